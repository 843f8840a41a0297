/*
 * Shows one observation record or class dynamic in detail and lets the teacher comment, reply,
 * like, change parent visibility, edit, share or delete it. initData picks one of three detail
 * URLs from the intent extras. getRecordInfo parses the reply into a DynamicModel and
 * initDynamicInfo hands it to CommonUtils, whose messages on photoHandler lead to initDynamicModel
 * filling the views and starting getCommentList. Replies go through EventBus: the overlay's reply
 * action posts a MyEventModel that this same activity receives, which sets the reply fields that
 * sendComment later reads. Results of likes, share changes, comment changes and record deletion
 * are posted as EventBusModel events, and the activity stays registered with EventBus from
 * onCreate until onDestroy.
 */
package melvelor.teacher.teachermanage.ui.record;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.FlowLayout;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.txt.EmojiUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.album.consign.MakeConsign;
import melvelor.teacher.album.mvp.AlbumMethod;
import melvelor.teacher.album.mvp.EventAlbumData;
import melvelor.teacher.album.ui.AddClassAlbumFileActivity;
import melvelor.teacher.album.ui.ClassAlbumMakeDialogFragment;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.CommonUtils;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.common.utils.NetConnectUtils;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.utils.StartVideoUtils;
import melvelor.teacher.common.widget.DefaultPopupWindow;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.home.model.E_Dynamic_Type;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.AddCommentModel;
import melvelor.teacher.model.AddGoodModel;
import melvelor.teacher.model.CommentModel;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.DynamicVideoModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.PhotoModel;
import melvelor.teacher.observation.ui.AddObservationRecordActivity;
import melvelor.teacher.teachermanage.adapter.ActivityCommentAdapter;
import melvelor.teacher.teachermanage.adapter.ImageRecordAdapter;
import melvelor.teacher.teachermanage.adapter.VideoRecordAdapter;
import melvelor.teacher.teachermanage.dialog.CommentDialogFragment;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.UpdateShareModel;
import melvelor.teacher.teachermanage.ui.CommentActivity;
import melvelor.teacher.teachermanage.ui.ShowMorePhotoActivity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

/**
 * Detail screen for a single record. Clicks on its own views arrive through onClick, taps on
 * comment rows arrive through commentItemClick from ActivityCommentAdapter, and the three
 * onEventMainThread methods react to EventBus posts, including ones this class posts itself.
 */
public class ObservationRecordInfoActivity extends BaseActivity implements ActivityCommentAdapter.OnCommentClickListener, View.OnClickListener{
    private RecyclerView mFileRecyclerView;
    private ImageViewFillet mImgAuthorHead;
    private TextView mTxtAuthorName;
    private TextView mTxtPushTime;
    private TextView mTxtRecordName;
    private TextView mTxtRecordIntro;
    /**
     * Reply prefix "@" + sender name + ":" written into the input by replayComment; empty means
     * the next comment is top-level. sendComment strips it from the text, the delete-key listener
     * clears the whole input when the cursor sits inside it, and a successful addComment resets it
     * to empty.
     */
    private String userName = "";
    private String teacherId = "";
    /**
     * Id and sender id of the shown record, copied from the model in initDynamicModel. Every new
     * comment is attached to objectId, and the comment list is reloaded by objectId after an add
     * or delete.
     */
    private String objectId = "";
    private String objectSenderId = "";
    /**
     * Parent and reply ids for the next reply, set by the MyEventModel handler for types 52 and
     * 53. They are sent only when the text still begins with userName; otherwise sendComment sends
     * empty strings instead.
     */
    private String commentParentId = "";
    private String replyId = "";
    /**
     * Intent extra keys read in initData; RECORD_POSITION is declared further down.
     */
    public static final String FLAG_CLASS_ID = "FLAG_CLASS_ID";
    public static final String RECORD_ID = "RECORD_ID";
    public static final String FROM_TYPE = "FROM_TYPE";
    public static final String IS_HOME_TASKS = "is_home_tasks";
    private RelativeLayout mReReturn;
    private ImageView mImgEdit;
    private RelativeLayout mReEdit;
    private TextView mTvTitle;
    private FlowLayout mTagFollowView;
    private LinearLayout mLlAddAuthorHeadBar;
    private TextView mTxtCommentNext;
    private LinearLayout mLlHeadAndCommentNum;
    private TextView mTxtCommentNum;
    private View mViewTopLine;
    private RecyclerView mRecyclerActivityComment;
    private ActivityCommentAdapter commentAdapter;
    private ImageView mImgAddGood;
    private LinearLayout mLlAddGoodBar;
    private TextView tvEmpty;
    private TextView mTvGoodList;
    private TextView mTvRemarks;
    private TextView mTvRemarksContent;
    private ImageRecordAdapter imgAdapter;
    /**
     * When fromType is not 1, chooses the home-record detail URL over the ordinary one; the reload
     * after an upload event makes the same choice.
     */
    private boolean isHomeTasks = false;

    /**
     * recordId drives every detail request, and an empty value makes initData skip loading.
     * classId is only forwarded to the edit screen and to the album maker.
     */
    private String recordId;
    private String classId;
    private EditText etContent;
    private Button btnSend;
    private RelativeLayout mLlCommentBar;
    /**
     * Holds the list from the latest what==1 message on photoHandler; the single-image delete
     * event edits its first model. Messages with what==2 do not touch it.
     */
    private ArrayList<DynamicModel> mlist;
    private StartVideoUtils mStartVideoUtils;

    /**
     * Remembered by showCommentDialog so the overlay's reply and delete actions know which comment
     * was tapped and which reply event type to post.
     */
    private boolean mIsParentReply;
    private CommentModel clickCommentModel;
    private LinearLayout llDialog;
    private ClassAlbumMakeDialogFragment makeDialogFragment;
    private DefaultPopupWindow popupWindow;
    private TextView mTvShowStatus;
    /**
     * Model currently on screen. The like and share handlers change it in place and re-render from
     * it, so it has to be the object initDynamicModel last displayed.
     */
    private DynamicModel mDynamicModel;
    /**
     * RECORD_POSITION extra, 0 when the key is missing; passed on unchanged in the delete event
     * and to the photo screens.
     */
    private int position;
    private CommonUtils mUtils;
    private CommentDialogFragment mCommentDialogFragment;

    public static final String RECORD_POSITION = "record_position";

    private int fromType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. Without it the onEventMainThread methods receive
        // nothing, including the reply events that the overlay's reply action posts to this same
        // activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_observation_record_info);
        initView();
        initData();
    }

    /**
     * Looks up views and wires click listeners. The edit button starts visible and
     * initDynamicModel later hides it unless isManage is 1; the reply/delete overlay starts
     * hidden.
     */
    private void initView() {
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("详情");

        mImgEdit = findViewById(R.id.img_edit);
        mImgEdit.setImageResource(R.drawable.icon_black_edit);
        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setVisibility(View.VISIBLE);
        mReEdit.setOnClickListener(this);

        mViewTopLine = findViewById(R.id.view_top_line);
        mImgAuthorHead = findViewById(R.id.img_author_head);
        mTxtAuthorName = findViewById(R.id.txt_author_name);
        mTxtPushTime = findViewById(R.id.txt_push_time);
        mTxtRecordName = findViewById(R.id.txt_record_name);
        mTxtRecordIntro = findViewById(R.id.txt_record_intro);
        mFileRecyclerView = findViewById(R.id.file_recycler_view);
        mTagFollowView = findViewById(R.id.tag_follow_view);
        mLlAddAuthorHeadBar = findViewById(R.id.ll_add_author_head_bar);
        mTxtCommentNext = findViewById(R.id.txt_comment_next);
        mLlHeadAndCommentNum = findViewById(R.id.ll_head_and_comment_num);
        mLlCommentBar = findViewById(R.id.ll_comment_bar);
        mTvRemarks = findViewById(R.id.tv_remarks);
        mTvRemarksContent = findViewById(R.id.tv_remarks_content);

        mImgAddGood = findViewById(R.id.img_add_good);
        mTvGoodList = findViewById(R.id.tv_good_list);
        mTxtCommentNum = findViewById(R.id.txt_comment_num);
        mLlAddGoodBar = findViewById(R.id.ll_add_good_bar);

        mViewTopLine = findViewById(R.id.view_top_line);
        mRecyclerActivityComment = findViewById(R.id.record_info_comment);
        tvEmpty = findViewById(R.id.tv_empty);
        etContent = findViewById(R.id.et_comment_content);
        btnSend = findViewById(R.id.btn_comment_send);
        btnSend.setOnClickListener(this);

        mViewTopLine.setVisibility(View.GONE);

        // Overlay holding the reply and delete actions for a tapped comment. showCommentDialog
        // shows it; tapping either action or the overlay itself hides it again in onClick.
        llDialog = findViewById(R.id.ll_dialog);
        TextView tvReply = findViewById(R.id.tv_reply);
        TextView tvDel = findViewById(R.id.tv_del);
        llDialog.setVisibility(View.GONE);
        llDialog.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        tvReply.setOnClickListener(this);

        // Treats the reply prefix as one block: pressing delete while the cursor is inside it
        // wipes the whole input instead of one character.
        etContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Example: with userName "@T:" (3 chars) and text "@T:ok", a delete press with the
                // cursor at 3 or less clears the text, while with the cursor at 5 a normal delete
                // happens. Nothing special occurs when no reply is pending, because userName is
                // then empty.
                if (userName.length() != 0 && etContent.getText().toString().contains(userName)){
                    if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        int selectionStart = etContent.getSelectionStart();
                        if (selectionStart <= userName.length()){
                            etContent.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still process the key; after a clear the
                // normal delete has nothing left to remove.
                return false;
            }
        });
        etContent.addTextChangedListener(contentChange);

        mImgAddGood.setOnClickListener(this);
        mTvShowStatus = findViewById(R.id.tv_show_status);
    }
    TextWatcher contentChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String string = s.toString();
            if (!string.trim().isEmpty()){
                btnSend.setClickable(true);
                btnSend.setBackgroundResource(R.drawable.selector_chat_bottom_send_btn);

            }else {
                btnSend.setClickable(false);
                btnSend.setBackgroundResource(R.drawable.shape_cha_send_disabled);
            }
        }
    };
    /**
     * Sets up the comment list and loads the record. It runs again on an upload-success album
     * event, which rebuilds mUtils, mlist and the comment adapter before fetching anew.
     */
    private void initData() {
        // photoHandler is a field initializer, so it already exists when this runs; CommonUtils
        // reports back through it, and that path ends in initDynamicModel.
        mUtils = new CommonUtils(this, photoHandler);
        mlist = new ArrayList<>();
        teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        mStartVideoUtils = new StartVideoUtils(this);
        LinearLayoutManager layoutManager= new LinearLayoutManager(this);

        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 把RecyclerView的显示方式设为垂直显示
        mRecyclerActivityComment.setLayoutManager(layoutManager);
        mRecyclerActivityComment.setHasFixedSize(true);
        mRecyclerActivityComment.setNestedScrollingEnabled(false);
        commentAdapter = new ActivityCommentAdapter(this);
        commentAdapter.setOnCommentClickListener(this);
        mRecyclerActivityComment.setAdapter(commentAdapter);

        // With no extras or an empty RECORD_ID nothing is requested, and the screen keeps its
        // layout defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            isHomeTasks = bundle.getBoolean(IS_HOME_TASKS, false);
            recordId = bundle.getString(RECORD_ID,"");
            classId = bundle.getString(FLAG_CLASS_ID,"");
            position = bundle.getInt(RECORD_POSITION);
            fromType = bundle.getInt(FROM_TYPE,0);//0观察记录入口 1班级动态入口
            if (!TextUtils.isEmpty(recordId)){
                teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
                String url = "";
                // fromType 1 always uses the album dynamic URL, whatever isHomeTasks says. Only
                // for other values does isHomeTasks choose between the home-record URL and the
                // ordinary record URL.
                if (fromType == 1){
                    url = AlbumMethod.getDynamicInfo(recordId,teacherId);
                }else {
                    if (isHomeTasks){
                        url = TeachPlanMethod.getHomeRecordInfo(recordId,teacherId);
                    }
                    else {
                        url = TeachPlanMethod.getRecordInfo(recordId,teacherId);
                    }
                }
                getRecordInfo(url);
            }
        }
    }

    /**
     * 获取记录详情
     * @param url
     */
    private void getRecordInfo(String url) {
        // Fetches the record and passes the parsed model to initDynamicInfo. The failure paths
        // close the progress dialog opened in onStart, but on success it stays up until
        // getCommentList receives its reply.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("正在加载");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.trim().toString();
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(result);
                // Status 1 means the data field holds the record JSON. Gson, with
                // StringNullAdapter registered for String, maps it onto DynamicModel.
                if (resultModel.getResponseStatus() == 1) {
                    GsonBuilder gb = new GsonBuilder();
                    gb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson g = gb.create();
                    DynamicModel dynamicModel = g.fromJson(resultModel.getData(), DynamicModel.class);
                    initDynamicInfo(dynamicModel);
                } else {
                    ToastUtils.shortToastMessage("加载数据失败");
                    closeProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
                closeProgressDialog();
            }
        });
    }

    /**
     * Wraps the single model in a list because CommonUtils.setOnePhotoOrVideoSize takes a list.
     * The model reaches the views only when a message comes back on photoHandler.
     */
    private void initDynamicInfo(DynamicModel dynamicModel) {
        ArrayList<DynamicModel> dm = new ArrayList<>();
        dm.add(dynamicModel);
        mUtils.setOnePhotoOrVideoSize(dm);
    }

    /**
     * Counts what==1 messages received on photoHandler until their number reaches the message's
     * arg1, then goes back to 0.
     */
    private int indexPhoto = 0;
    private Handler photoHandler = new MyHandler(this);

    /**
     * Static, with only a weak reference to the activity, so queued messages do not keep a
     * finished activity alive; once it has been collected, messages are dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<ObservationRecordInfoActivity> weakReference;

        MyHandler(ObservationRecordInfoActivity instance) {
            weakReference = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            ObservationRecordInfoActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Each message replaces mlist with its own list and increments indexPhoto.
                // Example: with arg1 3, the first two messages only update mlist; the third resets
                // indexPhoto to 0 and renders the list carried by that third message.
                case 1:
                    activity.mlist.clear();
                    ArrayList<DynamicModel> dynamicList = (ArrayList<DynamicModel>) msg.obj;
                    activity.mlist.addAll(dynamicList);
                    activity.indexPhoto++;
                    int onePhotoCount = msg.arg1;

                    if (activity.indexPhoto == onePhotoCount) {
                        activity.indexPhoto = 0;
                        activity.initDynamicModel(dynamicList);
                    }
                    break;
                // Renders at once, without counting and without updating mlist.
                case 2:
                    activity.initDynamicModel((ArrayList<DynamicModel>) msg.obj);
                    break;
            }
        }
    }

    /**
     * Fills every part of the screen from the first model in the list: author, time, title, text,
     * share status, media, tags, student avatars, likes and notes. It also starts the comment
     * request. A null or empty list leaves the screen unchanged.
     */
    private void initDynamicModel(ArrayList<DynamicModel> dynamicList) {
        if (dynamicList != null && dynamicList.size() > 0) {
            final DynamicModel model = dynamicList.get(0);
            // Stored before the null check, so a null first element also clears mDynamicModel,
            // which the like, edit and share actions check or read.
            mDynamicModel = model;
            if (model == null){
                return;
            }
            objectId = model.getDynamicId();
            objectSenderId = model.getSenderId();
            // The first comment load passes isAddorDel false, so no count event is posted for it.
            getCommentList(model.getDynamicId(),false);
            ImageLoaderEngine.getInstance().displayImage(model.getSenderPhoto(), mImgAuthorHead);
            mTxtAuthorName.setText(TextUtils.isEmpty(model.getSenderName()) ? "" : model.getSenderName());
            if (TextUtils.isEmpty(model.getAddDate())) {
                mTxtPushTime.setText("");
            } else {
                String time = DateUtils.getAccurateTime(model.getAddDate());
                mTxtPushTime.setText(time);
            }

            // isManage decides both this edit entry and, in lintShareStatus, whether the share
            // status can be toggled.
            mReEdit.setVisibility(model.getIsManage() == 1 ? View.VISIBLE : View.GONE);
            if (TextUtils.isEmpty(model.getDynamicTitle())) {
                mTxtRecordName.setVisibility(View.GONE);
            } else {
                mTxtRecordName.setVisibility(View.VISIBLE);
                mTxtRecordName.setText(model.getDynamicTitle());
            }
            lintShareStatus(model);
            if (TextUtils.isEmpty(model.getContent())) {
                mTxtRecordIntro.setVisibility(View.GONE);
            } else {
                mTxtRecordIntro.setVisibility(View.VISIBLE);
                mTxtRecordIntro.setText(model.getContent());
            }

            // Images take precedence: the video list is only consulted when there are no images.
            if (model.getImageList() != null && model.getImageList().size() > 0){
                mFileRecyclerView.setVisibility(View.VISIBLE);
                int photoCount = 0;
                if (model.getImageList() == null) {
                    photoCount = 0;
                } else if (model.getImageList().size() > 9) {
                    photoCount = 9;
                } else {
                    photoCount = model.getImageList().size();
                }
                // Column choice, traced: 1 photo gives 1 column; 2 or 4 give 2; 8 matches the %8
                // test first and gives 3; 3, 5, 6, 7 and 9 fall through to 3. More than 9 images
                // count as 9, so 12 images also give 3 columns.
                int cn = 0;
                if (photoCount == 1) {
                    cn = 1;
                } else if (photoCount == 2) {
                    cn = 2;
                } else if (photoCount % 8 == 0) {
                    cn = 3;
                } else if (photoCount % 4 == 0) {
                    cn = 2;
                } else if (photoCount % 2 == 0 && photoCount % 3 != 0) {
                    cn = 3;
                } else {
                    cn = 3;
                }
                // Side of each square cell in pixels. Example: a screen width of 1080 with 2
                // columns gives (1080 - 30) / 2 = 525; with 3 columns it gives 350.
                int widthHeight = (ScreenUtils.getScreenWidth(this) - 30) / cn;
                mFileRecyclerView.setHasFixedSize(true);
                mFileRecyclerView.setLayoutManager(new GridLayoutManager(this, cn));
                mFileRecyclerView.setNestedScrollingEnabled(false);
                imgAdapter = new ImageRecordAdapter(this,widthHeight,widthHeight);
                imgAdapter.setUnfold(true);
                imgAdapter.setClickImgListener(new ImageRecordAdapter.clickImgListener() {
                    @Override
                    public void clickImg(int itemPosition) {
                        // position here is the activity's RECORD_POSITION field, not the tapped
                        // cell; the cell index is itemPosition.
                        goToPhotoView(model, position, itemPosition);
                    }
                });
                mFileRecyclerView.setAdapter(imgAdapter);
                imgAdapter.initMDatas(model.getImageList());
            }else {
                ArrayList<DynamicVideoModel> videoList = model.getVideoList();
                // Only a list with exactly one video is shown, in a one-column grid; zero or
                // several videos hide the media area.
                if (videoList != null && videoList.size() == 1) {
                    mFileRecyclerView.setVisibility(View.VISIBLE);
                    mFileRecyclerView.setHasFixedSize(true);
                    mFileRecyclerView.setLayoutManager(new GridLayoutManager(this,1));
                    mFileRecyclerView.setNestedScrollingEnabled(false);
                    VideoRecordAdapter dynamicVideoAdapter = new VideoRecordAdapter(this);
                    mFileRecyclerView.setAdapter(dynamicVideoAdapter);
                    dynamicVideoAdapter.setClickVideoListener(new VideoRecordAdapter.clickVideoListener() {
                        @Override
                        public void clickVideo(int itemPosition) {
                            // Reads the video from the model at click time and marks it with
                            // setShowMore(true) before handing it to StartVideoUtils.
                            DynamicVideoModel video = model.getVideoList().get(itemPosition);
                            video.setShowMore(true);
                            mStartVideoUtils.startVideo(video);
                        }
                    });
                    dynamicVideoAdapter.initMDatas(videoList);
                }else {
                    mFileRecyclerView.setVisibility(View.GONE);
                }
            }
            ArrayList<String> tagList = model.getTagList();
            if (tagList != null && tagList.size() > 0) {
                initFollowView(mTagFollowView, tagList);
                mTagFollowView.setVisibility(View.VISIBLE);
            } else {
                mTagFollowView.setVisibility(View.GONE);
            }
            // The avatar bar appears only when the server sent at least one student photo. Its
            // click opens CommentActivity for this dynamic id under the extra key "recoid_id",
            // spelled as the code uses it.
            ArrayList<String> appraiseStudentPhotoList = model.getAppraiseStudentPhotoList();
            if (appraiseStudentPhotoList != null && appraiseStudentPhotoList.size() > 0) {
                mLlCommentBar.setVisibility(View.VISIBLE);
                initStudentList(appraiseStudentPhotoList, model.getAppraiseStudentNum());
                mLlHeadAndCommentNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ObservationRecordInfoActivity.this, CommentActivity.class);
                        intent.putExtra("recoid_id", model.getDynamicId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                });
            } else {
                mLlCommentBar.setVisibility(View.GONE);
            }

            setGoodList(model);


            // Hidden on every render, whatever the comment count is.
            mTxtCommentNum.setVisibility(View.GONE);

            // The notes label and its content are shown or hidden together, based only on whether
            // the note is empty.
            if (TextUtils.isEmpty(model.getNote())) {
                mTvRemarks.setVisibility(View.GONE);
                mTvRemarksContent.setVisibility(View.GONE);
            } else {
                mTvRemarks.setVisibility(View.VISIBLE);
                mTvRemarksContent.setVisibility(View.VISIBLE);
                mTvRemarksContent.setText(model.getNote());
            }
        }
    }

    /**
     * Shows whether parents can see the record, with an icon to the left of the status text, and
     * turns the text into a toggle when isManage is 1. Returns early for a null model.
     */
    private void lintShareStatus(DynamicModel model) {
        if (model == null){
            return;
        }
        if (model.getIsShareToParent() == 1){
            Drawable topDrawable = getResources().getDrawable(R.drawable.icon_class_album_lock_open);
            // setCompoundDrawables draws with the drawable's own bounds, which start out empty, so
            // they are set to its minimum size first; otherwise the icon would draw at zero size.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            mTvShowStatus.setCompoundDrawables(topDrawable, null, null, null);
            mTvShowStatus.setText("家长可见");
        }else {
            Drawable topDrawable = getResources().getDrawable(R.drawable.icon_class_album_dynamic_lock_off);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            mTvShowStatus.setCompoundDrawables(topDrawable, null, null, null);
            mTvShowStatus.setText("家长不可见");
        }

        // The listener reads the model at click time and asks for the opposite state:
        // isShareToParent 1 sends 0, and any other value sends 1. updateShareStatus writes the new
        // value into mDynamicModel, the same object after initDynamicModel, so the next tap flips
        // it back.
        if (model.getIsManage() == 1){
            mTvShowStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int isShare = 0;
                    if (model.getIsShareToParent() == 1){
                        isShare = 0;
                    }else {
                        isShare = 1;
                    }
                    updateShareStatus(model.getDynamicId(), isShare);
                }
            });
        }
    }

    /**
     * Builds the like line from at most three names joined by "、" and sets the like icon from
     * isPraise. With a null or empty name list, the text keeps whatever it showed before.
     */
    private void setGoodList(DynamicModel model) {
        List<String> praiseList = model.getPraiseUserNameList();
        StringBuilder gb = new StringBuilder();
        if (praiseList != null && praiseList.size() > 0) {
            // Example: names [A, B, C, D] with praiseCount 4 give "A、B、C等4人觉得赞". Only the first
            // three names are used, and the number comes from praiseCount, not from the list size.
            if (praiseList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    gb.append(praiseList.get(i));
                    if (i != 2) {
                        gb.append("、");
                    }
                }
            } else {
                for (int i = 0; i < praiseList.size(); i++) {
                    gb.append(praiseList.get(i));
                    if (i != praiseList.size() - 1) {
                        gb.append("、");
                    }
                }
            }
            if (praiseList.size() > 3) {
                mTvGoodList.setText(gb + "等" + model.getPraiseCount() + "人觉得赞");
            } else {
                // Example: names [A, B] with praiseCount 2 give "A、B2人觉得赞", with the number
                // following the last name directly.
                mTvGoodList.setText(gb.toString() + model.getPraiseCount() + "人觉得赞");
            }
        }

        if (model.getIsPraise() == 1) {
            mImgAddGood.setImageResource(R.drawable.icon_notice_good_check);
        } else {
            mImgAddGood.setImageResource(R.drawable.icon_notice_good_un_check);
        }
    }

    //初始化标签
    private void initFollowView(FlowLayout layout, ArrayList<String> list) {
        // Clearing first keeps tags from piling up when the record is rendered again after a
        // reload. Each chip hides its delete icon and carries its label as the view tag.
        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.add_label_item, layout, false);
            TextView text = view.findViewById(R.id.tv_label_name);
            ImageView img = view.findViewById(R.id.img_label_del);
            img.setVisibility(View.GONE);
            text.setText(list.get(i));
            view.setTag(list.get(i));
            layout.addView(view);
        }
    }
    /**
     * 初始化按钮学生头像
     *
     * @param list
     */
    private void initStudentList(ArrayList<String> list, int TotalCount) {
        // Draws up to six overlapping 35dp student avatars and the count text beside them.
        // Removing the old views first keeps re-renders from appending to them.
        mLlAddAuthorHeadBar.removeAllViews();
        LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(DisplayUtils.dp2px(this, 35), DisplayUtils.dp2px(this, 35));
        // There are two LayoutParams objects because only avatars after the first get a -15 pixel
        // left margin (setMargins takes pixels), which makes each of them overlap the previous
        // one.
        final LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(DisplayUtils.dp2px(this, 35), DisplayUtils.dp2px(this, 35));
        ll.setMargins(-15, 0, 0, 0);
        ImageViewFillet img = null;
        if (list != null) {
            for (int i = 0, len = list.size(); i < len; i++) {
                if (i == 6) {
                    break;
                }
                //放置图片
                img = new ImageViewFillet(this, null);
                if (i == 0) {
                    img.setLayoutParams(ll2);
                } else {
                    img.setLayoutParams(ll);
                }
                ImageLoaderEngine.getInstance().displayImage(list.get(i), img);
                mLlAddAuthorHeadBar.addView(img);
            }
            // The count text uses TotalCount from the server, not the list size. Example: 4 gives
            // "4人>" and 8 gives "等8人>". A null list leaves both the avatars and the text empty.
            if (TotalCount <= 6) {
                mTxtCommentNext.setText(TotalCount + "人>");
            } else {
                mTxtCommentNext.setText("等" + TotalCount + "人>");
            }
        }
    }

    /**
     * 获取评论列表
     * @param dynamicId
     * @param isAddorDel 是否是添加或删除评论
     */
    private void getCommentList(String dynamicId, final boolean isAddorDel) {
        // Loads all comments of a dynamic. When isAddorDel is true, after a comment was added or
        // deleted, it also posts an EventBusModel with the dynamic id and the new comment count;
        // that branch reads mDynamicModel.
        String url = MoreMethod.getCommentList(dynamicId,GlobalVariable.getGlobalVariable().getTeacherId());
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.trim().toString();
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(result);
                // Also closes the loading dialog that getRecordInfo left open after a successful
                // record load.
                closeProgressDialog();
                if (resultModel.getResponseStatus() == 1) {
                    GsonBuilder gb = new GsonBuilder();
                    gb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson g = gb.create();
                    ArrayList<CommentModel> list = g.fromJson(resultModel.getData(), new TypeToken<ArrayList<CommentModel>>() {
                    }.getType());
                    if (list != null) {
                        if (isAddorDel){
                            EventBusModel eventBusModel= new EventBusModel();
                            eventBusModel.setType(E_Eventbus_Type.添加或删除评论成功.ordinal());
                            eventBusModel.setId(mDynamicModel.getDynamicId());
                            eventBusModel.setCount(list.size());
                            EventBus.getDefault().post(eventBusModel);
                        }
                        setCommentData(list);
                    }else {
                        // A null parse result is treated like an empty list: the list is hidden
                        // and the empty view is shown, but no count event is posted.
                        mRecyclerActivityComment.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.shortToastMessage("加载数据失败");
                    closeProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
                closeProgressDialog();
            }
        });
    }

    /**
     * A non-empty list is handed to the adapter's addModels. An empty one only swaps visibility
     * and leaves the adapter untouched.
     */
    private void setCommentData(ArrayList<CommentModel> list) {
        if (list.size()>0){
            mRecyclerActivityComment.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            if (commentAdapter != null){
                commentAdapter.addModels(list);
            }
        }else {
            mRecyclerActivityComment.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    //评论条目点击
    @Override
    public void commentItemClick(CommentModel model) {
        // A tap on a comment row opens the overlay with isParentReply false, so a reply chosen
        // there posts type 52.
        showCommentDialog(model,false);
    }

    //回复评论
    private void replayComment(CommentModel model) {
        // Starts a reply: clears the input, writes the "@name:" prefix into both the input and
        // userName, focuses the field, opens the keyboard and puts the cursor at the end. With
        // only the prefix present the cursor sits at its length, so a delete press right away
        // clears the whole prefix through the key listener.
        etContent.setText("");
        this.userName = "@" + model.getSenderName() + ":";
        etContent.setText(userName + etContent.getText().toString());
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
        etContent.findFocus();
        //弹出键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etContent, 0);
        //光标移动到文字后
        etContent.setSelection(etContent.getText().length());
        etContent.setTextColor(getResources().getColor(R.color.color_dynamic_title));
    }

    @Override
    public void onClick(View v) {
        // Single dispatcher for the back, edit, send, like and overlay clicks registered in
        // initView.
        switch (v.getId()) {
            case com.ejhttpupload.R.id.re_return:
                finish();
                break;
            case com.ejhttpupload.R.id.re_edit:
                // isFastDoubleClick filters rapid repeat taps. The popup is rebuilt on each
                // accepted tap; before any model has loaded, popupWindow is still null and nothing
                // is shown.
                if (!ClickUtils.isFastDoubleClick(v.getId())){
                    initPopuptWindow(mDynamicModel);
                    if (popupWindow != null) {
                        popupWindow.showAsDropDown(v, 0, 0, popupWindow);
                    }
                }
                break;
            case R.id.btn_comment_send:
                sendComment();
                break;
            case R.id.img_add_good:
                // Likes only when a model is loaded and not already liked; no path here removes a
                // like. The icon switches to the liked image before the request, and addGood puts
                // it back on any failure.
                if(mDynamicModel != null && mDynamicModel.getIsPraise() != 1){
                    mImgAddGood.setImageResource(R.drawable.icon_notice_good_check);
                    String url = MoreMethod.addGood();
                    AddGoodModel entity = new AddGoodModel();
                    entity.setDynamicType(mDynamicModel.getDynamicType());
                    entity.setObjectId(mDynamicModel.getDynamicId());
                    entity.setObjectSenderId(mDynamicModel.getSenderId());
                    entity.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                    // Stays disabled until addGood's callback enables it again, so a second tap
                    // cannot send another request while one is pending.
                    mImgAddGood.setEnabled(false);
                    addGood(url, entity, position);
                }
                break;
            case R.id.tv_reply:
                llDialog.setVisibility(View.GONE);
                MyEventModel myMoodModel = new MyEventModel();
                // Posts to EventBus instead of replying directly, and this activity's own
                // MyEventModel handler picks it up. Type 53, used when the overlay was opened by a
                // type 55 event, keeps the tapped comment's parent id; type 52 makes the tapped
                // comment the parent.
                if (mIsParentReply){
                    myMoodModel.setType(53);
                }else {
                    myMoodModel.setType(52);
                }

                myMoodModel.setCommentModel(clickCommentModel);
                EventBus.getDefault().post(myMoodModel);
                break;
            case R.id.tv_del:
                llDialog.setVisibility(View.GONE);
                // Nothing happens before a comment has been tapped. On confirm it first posts type
                // 56, which this activity handles by dropping focus and closing the keyboard, then
                // sends the delete request.
                if (clickCommentModel != null){
                    MyAlertDialog dialog = new MyAlertDialog();
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MyEventModel myMoodModel = new MyEventModel();
                            myMoodModel.setType(56);
                            EventBus.getDefault().post(myMoodModel);
                            delComment(MoreMethod.delComment(clickCommentModel.getCommentId(),GlobalVariable.getGlobalVariable().getTeacherId()));
                        }
                    };
                    dialog.showAlertDialog(this, "删除", "确认删除该条信息？", "确认",listener).show();
                }
                break;
            // Tapping the overlay outside its actions only hides it.
            case R.id.ll_dialog:
                llDialog.setVisibility(View.GONE);
                break;
        }
    }

    /**
     *  删除提示框
     */
    private void showDelDialog(final String dynamicId) {
        // Confirmation before deleting the whole record; only the positive button calls delRecord.
        new AlertDialog.Builder(this)
                .setMessage("确定要删除该动态？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                delRecord(dynamicId);
            }
        }).show();
    }

    /**
     * 删除记录
     * @param dynamicId
     */
    private void delRecord(String dynamicId) {
        // Deletes the record by id. When the data value is "true" it posts a 删除观察记录 event with
        // position and the record id, then finishes; any other reply only shows a failure message
        // and keeps the screen open.
        if (TextUtils.isEmpty(dynamicId)){
            return;
        }
        String url = TeachPlanMethod.delRecord(dynamicId);
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("正在加载");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                closeProgressDialog();
                String result = responseInfo.result.trim();
                HttpResultModel resuleModel = HttpResultModel.strToHttpResultModel(result);
                if (resuleModel.getResponseStatus() == 1){
                    // The data is compared with the literal text "true"; any other value counts as
                    // failure.
                    if (resuleModel.getData().equals("true")){
                        ToastUtils.shortToastMessage("删除成功");
                        EventBusModel ebm = new EventBusModel();
                        ebm.setType(E_Eventbus_Type.删除观察记录.ordinal());
                        ebm.setPosition(position);
                        ebm.setId(mDynamicModel.getDynamicId());
                        EventBus.getDefault().post(ebm);
                        finish();
                    }else {
                        ToastUtils.shortToastMessage("删除失败");
                    }
                }else {
                    ToastUtils.shortToastMessage("删除失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
                closeProgressDialog();
            }
        });
    }

    /**
     * 发送评论
     */
    private void sendComment() {
        // 判断网络连接情况
        if (!NetConnectUtils.isConnected(this)) {
            // Without a network connection the send stops here with an error message, and the
            // input is left as typed.
            ToastUtils.showErrorToast();
            return;
        } else {
            // The text is trimmed and then emoji-encoded by EmojiUtils, so every later check and
            // the request itself see the encoded form.
            String content = etContent.getText().toString().trim();
            String getsammyface = EmojiUtils.getEncodeEmojiStr(content);
            if (!TextUtils.isEmpty(getsammyface)){
                // Rejects a reply that holds nothing but the prefix, for example text "@T:" with
                // userName "@T:".
                if (getsammyface.equals(userName)) {
                    ToastUtils.shortToastMessage("添加回复内容");
                    return;
                } else {
                    String url = MoreMethod.addComment();
                    AddCommentModel entity = new AddCommentModel();
                    // Text that still begins with the pending prefix is sent as a reply: the
                    // prefix is cut off, and commentParentId and replyId go along. Otherwise it is
                    // a top-level comment with empty parent and reply ids, even if a reply was
                    // started earlier.
                    if (userName.length() != 0 && getsammyface.startsWith(userName)) {
                        // Example: userName "@T:" and text "@T:good" send the content "good".
                        String con = getsammyface.substring(userName.length(), getsammyface.length());
                        // Comment ids are created on the client, with a new random UUID for each
                        // send.
                        entity.setCommentId(UUID.randomUUID().toString());
                        entity.setContent(con);
                        entity.setTeacherId(teacherId);
                        // The dynamic type is always the ordinal of E_Dynamic_Type.班级活动 here,
                        // whatever type the shown record has.
                        entity.setDynamicType(E_Dynamic_Type.班级活动.ordinal());
                        entity.setObjectId(objectId);
                        entity.setObjectSenderId(objectSenderId);
                        entity.setParentId(commentParentId);
                        entity.setReplyId(replyId);
                    }else {
                        entity.setCommentId(UUID.randomUUID().toString());
                        entity.setContent(getsammyface);
                        entity.setTeacherId(teacherId);
                        entity.setDynamicType(E_Dynamic_Type.班级活动.ordinal());
                        entity.setObjectId(objectId);
                        entity.setObjectSenderId(objectSenderId);
                        entity.setParentId("");
                        entity.setReplyId("");
                    }
                    addComment(url, entity);
                    // Disabled right after the request is queued; both the success and the failure
                    // callbacks of addComment enable it again.
                    btnSend.setEnabled(false);
                }
            }else {
                ToastUtils.shortToastMessage("发送内容不能为空");
            }
        }
    }


    /**
     * 添加评论
     */
    protected void addComment(String url, AddCommentModel parames) {
        // Posts the comment as a UTF-8 JSON body. On status 1 it closes the keyboard, clears the
        // input and userName, and reloads the comments with isAddorDel true so the new count is
        // broadcast.
        HttpUtil httpUtil = new HttpUtil();
        RequestParams params = new RequestParams();
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson g = gb.create();
        String entityStr = g.toJson(parames);
        StringEntity stringEntity = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this constructor does not
            // throw and the body is always set.
            stringEntity = new StringEntity(entityStr, "UTF-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
        }
        httpUtil.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("正在加载");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                btnSend.setEnabled(true);
                closeProgressDialog();
                String result = responseInfo.result.trim();
                HttpResultModel httpResultModel = new HttpResultModel(result);
                if (httpResultModel.getResponseStatus() == 1) {
                    //关闭键盘
                    KeyBoardUtils.closeKeybord(etContent, ObservationRecordInfoActivity.this);
                    //清空回复对象和评论框内容
                    etContent.setText("");
                    // Clearing userName ends reply mode. commentParentId and replyId keep their
                    // old values but are ignored until a new reply prefix is set.
                    userName = "";
                    getCommentList(objectId,true);
                    ToastUtils.shortToastMessage("添加成功");
                } else {
                    ToastUtils.shortToastMessage("添加失败");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                btnSend.setEnabled(true);
                ToastUtils.showErrorNetWorkToast();
                closeProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy; otherwise EventBus would keep the destroyed activity
        // referenced and keep delivering posts to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reply and overlay events. Types 52 and 53 both take replyId from the given comment but
     * differ in commentParentId, and both ignore a missing comment. Type 55 opens the overlay in
     * parent-reply mode, and type 56 only closes the keyboard.
     */
    public void onEventMainThread(MyEventModel event) {
        if (event.getType() == 52){
            CommentModel commentModel = event.getCommentModel();
            if (commentModel == null){
                return;
            }
            // Type 52: the tapped comment becomes both parent and reply target. Example: comment
            // c1 gives parent c1 and reply c1.
            commentParentId = commentModel.getCommentId();
            replyId = commentModel.getCommentId();
            replayComment(commentModel);
        }else if (event.getType() == 53){
            CommentModel commentModel = event.getCommentModel();
            if (commentModel == null){
                return;
            }
            // Type 53: the tapped comment's own parent stays the parent. Example: reply r2 under
            // c1 gives parent c1 and reply r2.
            commentParentId = commentModel.getParentId();
            replyId = commentModel.getCommentId();
            replayComment(commentModel);
        }else if (event.getType() == 55){
            CommentModel clickModel = event.getCommentModel();
            showCommentDialog(clickModel,true);
        }else if (event.getType() == 56){
            etContent.clearFocus();
            KeyBoardUtils.closeKeybord(etContent, this);
        }
    }

    /**
     * An upload-success string reloads everything through initData. An update-success string
     * renders the model carried in the event through the same CommonUtils path as a fresh load.
     */
    public void onEventMainThread(EventAlbumData event) {
        if (event == null){
            return;
        }
        String data = event.getStrNet();
        if ("EDIT_CLASS_ALBUM_FILE_UPLOAD_SUCCESS".equals(data)) {
            initData();
        } else if ("EDIT_CLASS_ALBUM_FILE_UPDATE_SUCCESS".equals(data)) {
            try {
                // getT is cast to DynamicModel. A payload of another type throws
                // ClassCastException, which is caught and printed, so the screen keeps its old
                // contents.
                DynamicModel model = (DynamicModel) event.getT();
                initDynamicInfo(model);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles two EventBusModel types: removing one image from the shown record, and reloading
     * after media was uploaded.
     */
    public void onEventMainThread(EventBusModel event) {
        if (event.getType() == E_Eventbus_Type.删除单张图片刷新.ordinal()){
            // Relies on mlist, which only what==1 handler messages fill; while it is empty the
            // event is ignored.
            if (mlist!=null&&mlist.size()>0){
                DynamicModel model = mlist.get(0);
                String id = event.getId();
                // Removes the first image whose id equals the event id, then refreshes the grid.
                // If that was the last image, the screen closes.
                for (int i = 0; i < model.getImageList().size(); i++) {
                    if (model.getImageList().get(i).getId().equals(id)){
                        model.getImageList().remove(i);
                        break;
                    }
                }
                imgAdapter.initMDatas(mlist.get(0).getImageList());
                if (model.getImageList().size() == 0){
                    finish();
                }
            }
        }else if (event.getType() == E_Eventbus_Type.记录图片视频上传成功.ordinal()){
            // Builds the same detail URL as initData from fromType and isHomeTasks, then reloads
            // the record.
            String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
            String url = "";
            if (fromType == 1){
                url = AlbumMethod.getDynamicInfo(recordId,teacherId);
            }else if (isHomeTasks){
                url = TeachPlanMethod.getHomeRecordInfo(recordId,teacherId);
            }
            else {
                url = TeachPlanMethod.getRecordInfo(recordId,teacherId);
            }
            getRecordInfo(url);
        }
    }


    /**
     * Records which comment was tapped and in which mode, then shows the overlay; the reply and
     * delete actions in onClick read these fields.
     */
    private void showCommentDialog(CommentModel clickCommentModel, boolean isParentReply) {
        this.mIsParentReply = isParentReply;
        this.clickCommentModel = clickCommentModel;
        llDialog.setVisibility(View.VISIBLE);
    }
    /**
     * 删除评论
     */
    protected void delComment(String url) {
        // Deletes one comment. When the data value is "true", it reloads the list with isAddorDel
        // true, which broadcasts the new count. No progress dialog is shown for this request.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.trim();
                HttpResultModel httpResultModel = new HttpResultModel(result);
                if (httpResultModel.getResponseStatus() == 1) {
                    if (httpResultModel.getData().equals("true")) {
                        getCommentList(objectId,true);
                        ToastUtils.shortToastMessage("删除成功");
                    } else {
                        ToastUtils.shortToastMessage("删除失败");
                    }
                } else {
                    ToastUtils.shortToastMessage("删除失败！");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.showErrorToast();

            }
        });
    }

    /**
     * 点赞
     */
    protected void addGood(String url, AddGoodModel parames, int position) {
        // On a "true" reply, the count rises by one, isPraise becomes 1, the current teacher's
        // name plus "老师" is placed first in the name list, and an event carries the updated model.
        // Any other reply restores the icon and shows a failure toast.
        RequestParams params = new RequestParams();
        // Serializes the AddGoodModel built in onClick into a UTF-8 JSON body, the same way
        // addComment builds its body.
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson g = gb.create();
        String entityStr = g.toJson(parames);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(entityStr, "UTF-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Enabled again first, so the like icon becomes clickable whatever the reply says;
                // onClick still ignores taps once isPraise is 1.
                mImgAddGood.setEnabled(true);
                String result = responseInfo.result.trim();
                HttpResultModel httpResultModel = new HttpResultModel(result);
                if (httpResultModel.getResponseStatus() == 1) {
                    if (httpResultModel.getData() != null && !httpResultModel.getData().isEmpty()){
                        if (httpResultModel.getData().equals("true")) {
                            if (mDynamicModel != null) {
                                mDynamicModel.setPraiseCount(mDynamicModel.getPraiseCount() + 1);
                                mDynamicModel.setIsPraise(1);
                                ArrayList<String> list = new ArrayList<>();
                                list.clear();
                                list.add(GlobalVariable.getGlobalVariable().getTeacherName()+"老师");
                                if (mDynamicModel.getPraiseUserNameList() != null){
                                    list.addAll(mDynamicModel.getPraiseUserNameList());
                                }
                                mDynamicModel.setPraiseUserNameList(list);
                                setGoodList(mDynamicModel);
                                EventBusModel ebm = new EventBusModel();
                                ebm.setType(E_Eventbus_Type.点赞成功.ordinal());
                                ebm.setDynamicModel(mDynamicModel);
                                ebm.setId(mDynamicModel.getDynamicId());
                                EventBus.getDefault().post(ebm);
                            }
                        } else {
                            mImgAddGood.setImageResource(R.drawable.icon_dynamic_good);
                            ToastUtils.shortToastMessage("赞失败");
                        }
                    }else {
                        mImgAddGood.setImageResource(R.drawable.icon_dynamic_good);
                        ToastUtils.shortToastMessage("赞失败");
                    }
                } else {
                    mImgAddGood.setImageResource(R.drawable.icon_dynamic_good);
                    ToastUtils.shortToastMessage("赞失败");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.showErrorNetWorkToast();
                mImgAddGood.setEnabled(true);
                mImgAddGood.setImageResource(R.drawable.icon_dynamic_good);
            }
        });
    }

    /**
     * Builds a new popup for the record menu each time the edit button is accepted. For the 班级动态
     * dynamic type it shows edit, delete and share, and sets the text of the
     * create-observation-record entry. For any other type only delete stays visible.
     */
    protected void initPopuptWindow(final DynamicModel bean) {

        if (bean == null) {
            return;
        }

        // 获取弹出窗口布局
        View popupWindow_view = View.inflate(this, R.layout.home_edit_popwindow, null);
        TextView tvEdit = popupWindow_view.findViewById(R.id.txt_record_edit);
        TextView tvDel = popupWindow_view.findViewById(R.id.txt_record_delete);
        TextView tvShare = popupWindow_view.findViewById(R.id.txt_record_share);
        TextView txtAddObsRecord = popupWindow_view.findViewById(R.id.txt_add_obs_record);

        View viewLine1 = popupWindow_view.findViewById(R.id.view_line);
        View viewLine2 = popupWindow_view.findViewById(R.id.view_line1);
        View viewLine3 = popupWindow_view.findViewById(R.id.view_line2);

        if (bean.getDynamicType() == E_Dynamic_Type.班级动态.ordinal()) {
            tvEdit.setVisibility(View.VISIBLE);
            tvDel.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.VISIBLE);

            viewLine1.setVisibility(View.VISIBLE);
            viewLine2.setVisibility(View.VISIBLE);

            tvShare.setText("制作分享");
            txtAddObsRecord.setText("生成观察记录");
        } else {
            tvDel.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
            txtAddObsRecord.setVisibility(View.GONE);

            viewLine1.setVisibility(View.GONE);
            viewLine2.setVisibility(View.GONE);
            viewLine3.setVisibility(View.GONE);
        }

        // Delete closes the popup first, then asks for confirmation through showDelDialog.
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                showDelDialog(bean.getDynamicId());
            }
        });

        //生成观察记录
        txtAddObsRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens AddObservationRecordActivity with FROM_TYPE 2 and the whole model as a
                // Serializable extra.
                bundle.putInt("FROM_TYPE",2);
                bundle.putSerializable("DYNAMIC_MODEL",bean);
                Intent intent = new Intent(ObservationRecordInfoActivity.this, AddObservationRecordActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        //制作分享
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeDialogFragment = new ClassAlbumMakeDialogFragment();
                // The dynamic-album option is enabled only when the record has images. Both maker
                // choices close the dialog before handing the model to MakeConsign.
                makeDialogFragment.setMakeDynamicAlbumOpen(bean.getImageList() != null && bean.getImageList().size() > 0);
                makeDialogFragment.setClassAlbumMakeListener(new ClassAlbumMakeDialogFragment.OnClassAlbumMakeListener() {
                    @Override
                    public void makeGraphic() {
                        makeDialogFragment.dismiss();
                        MakeConsign.makeDGraphic(ObservationRecordInfoActivity.this, bean);
                    }

                    @Override
                    public void makeDynamicAlbum(boolean update) {
                        makeDialogFragment.dismiss();
                        MakeConsign.makeDDynamicAlbum(ObservationRecordInfoActivity.this, classId, bean);
                    }
                });
                makeDialogFragment.show(getSupportFragmentManager(), "makeDialogFragment");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // 编辑点击事件监听
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                Bundle bundle = new Bundle();
                bundle.putInt("FROM_TYPE", 2);
                // Edit opens AddClassAlbumFileActivity with FROM_TYPE 2, the record id and the
                // class id.
                bundle.putString("FLAG_MOOD_ID", bean.getDynamicId());
                bundle.putString("SEL_CLASS_ID",classId);
                Intent albumIntent = new Intent(ObservationRecordInfoActivity.this, AddClassAlbumFileActivity.class);
                albumIntent.putExtras(bundle);
                startActivity(albumIntent);
            }
        });

        // 创建PopupWindow对象
        popupWindow = new DefaultPopupWindow(this, popupWindow_view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置点击activity其它地方，弹出框消失
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * 关闭popupwindow
     */
    private void closePopupWindow() {
        // Dismisses and drops the popup only while it is showing; a popup that was built but is
        // hidden is kept.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Routes an image tap either to the full gallery screen or to the image preview screen.
     */
    private void goToPhotoView(DynamicModel dynamicModel, int position, int itemPosition) {
        // 图片数大于9且点击第9张时查看更多
        if (dynamicModel != null && dynamicModel.getImageList() != null && dynamicModel.getImageList().size() > 0
                && dynamicModel.getImageList().size() > 9 && itemPosition == 8) {
            // Taken only with more than 9 images and a tap on cell index 8. Example: with 12
            // images, a tap on index 8 opens ShowMorePhotoActivity; with 9 images, the same tap
            // opens the preview at index 8.
            Intent intent = new Intent(this, ShowMorePhotoActivity.class);
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("dynamic_model", dynamicModel);
            bundle2.putInt("dynamic_position", position);
            intent.putExtras(bundle2);
            startActivity(intent);

            // 查看大图
        } else {
            Intent intent = new Intent(this, PreviewViewActivity.class);
            ArrayList<MyPhotoModel> albums = new ArrayList<MyPhotoModel>();
            // Copies each PhotoModel into a MyPhotoModel for the preview screen, keeping the id,
            // description, manage flag, path and thumbnail.
            for (PhotoModel item : dynamicModel.getImageList()) {
                MyPhotoModel photo = new MyPhotoModel();
                photo.des = item.getDes();
                photo.id = item.getId();
                photo.isManage = item.getIsManage();
                photo.photoPath = item.getPhotoPath();
                photo.thumbnail = item.getThumbnail();
                albums.add(photo);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("photo_list_model", albums);
            bundle.putInt("ImagePosition", itemPosition);
            bundle.putInt("DYNAMIC_POSITION", position);
            // The preview offers deletion only when isManage is 1 and the dynamic type is not 2;
            // download and share are offered in every case.
            if (dynamicModel.getIsManage() == 1) {
                System.out.println(dynamicModel.getDynamicType());
                if (dynamicModel.getDynamicType() == 2) {
                    bundle.putBoolean("photo_is_show_del", false);
                } else {
                    bundle.putBoolean("photo_is_show_del", true);
                }
            } else {
                bundle.putBoolean("photo_is_show_del", false);
            }
            bundle.putBoolean("PHOTO_IS_SHOW_DOWNLOAD", true);
            bundle.putBoolean("PHOTO_IS_SHOW_SHARE", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Asks the server to set a record's parent visibility to share, 0 or 1 as passed by
     * lintShareStatus. On a "true" reply it updates mDynamicModel, redraws the status and posts a
     * 是否分享家长 event with the new value. Failures only show a message and leave the status as it
     * was.
     */
    public void updateShareStatus(String dynamicId,int share){
        UpdateShareModel updateShareModel = new UpdateShareModel();
        updateShareModel.setIsShare(share);
        updateShareModel.setRecordId(dynamicId);
        String url = TeachPlanMethod.updateShareStatus();
        RequestParams params = new RequestParams();
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson g = gb.create();
        String entityStr = g.toJson(updateShareModel);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(entityStr, "UTF-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.trim();
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(result);
                if (resultModel.getResponseStatus() == 1) {
                    if (resultModel.getData().equals("true")){
                        if (share == 1){
                            ToastUtils.shortToastMessage("操作成功");
                        }else {
                            ToastUtils.shortToastMessage("操作成功");
                        }
                        // Writing the flag into mDynamicModel before redrawing is what lets the
                        // next tap on the status ask for the opposite value.
                        mDynamicModel.setIsShareToParent(share);
                        lintShareStatus(mDynamicModel);
                        EventBusModel ebm = new EventBusModel();
                        ebm.setType(E_Eventbus_Type.是否分享家长.ordinal());
                        ebm.setIsShare(share);
                        ebm.setId(mDynamicModel.getDynamicId());
                        EventBus.getDefault().post(ebm);
                    }else {
                        ToastUtils.shortToastMessage("操作失败");
                    }
                } else {
                    ToastUtils.shortToastMessage("操作失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();

            }
        });
    }
}

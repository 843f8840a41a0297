/*
 * Displays one post together with its comment thread, and lets the signed-in teacher comment,
 * reply with an "@Name:" prefix, like, delete the post or a comment, and open its images, videos,
 * link or attachment. initData picks where the post comes from based on the intent extras: it
 * fetches the post by id, builds it from a NoticeModel, or takes a serialized DynamicModel. Each
 * path then calls loadComment to render the header, initFileLink to show the attachment and record
 * the read, and getCommentList to fill CommentListItemAdapter; the fetching paths do this only
 * once their request succeeds. The post (commentModel), its id (objectId) and the reply fields
 * (userName, commentParentId, replyId, isParentReply) are shared state that listeners and network
 * callbacks read and overwrite. Choosing Reply in the comment menu posts the chosen CommentModel
 * on the default EventBus, and this activity receives it in onEventMainThread, while successful
 * changes are broadcast as DynamicChangeModel events.
 */
package melvelor.teacher.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.enclosure.EnumFileType;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ClickUtils;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.ClassBlogImageAdapter;
import melvelor.teacher.adapter.ClassBlogVideoAdapter;
import melvelor.teacher.adapter.CommentListItemAdapter;
import melvelor.teacher.adapter.OnClassBlogFileListener;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.alert.mvp.AlertEvent;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.common.utils.NetConnectUtils;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.widget.DefaultPopupWindow;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.common.widget.MyListView;
import melvelor.teacher.home.exam.SubmitResultActivity;
import melvelor.teacher.home.model.E_Dynamic_Type;
import melvelor.teacher.home.widget.PostGoodListActivity;
import melvelor.teacher.method.ExamMethod;
import melvelor.teacher.method.HomePageMethod;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.AddCommentModel;
import melvelor.teacher.model.AddGoodModel;
import melvelor.teacher.model.AddNoticeViewModel;
import melvelor.teacher.model.CommentModel;
import melvelor.teacher.model.DynamicChangeModel;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.DynamicVideoModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.FaceModel;
import melvelor.teacher.model.LinkModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.NoticeModel;
import melvelor.teacher.model.PhotoModel;
import melvelor.teacher.more.YearBookWebActivity;
import melvelor.teacher.sqlitedal.HomeSqliteDal;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.UpdateShareModel;
import melvelor.teacher.teachermanage.ui.BatchCommentActivity;
import melvelor.teacher.teachermanage.ui.CommentActivity;
import melvelor.teacher.teachermanage.ui.ShowMorePhotoActivity;
import melvelor.teacher.teachermanage.ui.record.SearchRecordActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

/**
 * 评论
 */
public class CommentMainActivity extends BaseActivity implements CommentListItemAdapter.OnCommentClickListener,
        View.OnClickListener, OnClassBlogFileListener {

    /**
     * Intent extra key read near the end of initData into isNotifi, which is then copied into
     * BaseApplication.isNotification; when the intent has no extras at all, the flag stays false.
     */
    public static String IS_NOTIFICATION = "is_notification";    //是否消息推送
    /**
     * Intent extra key for isFromExam. When it is set, loadComment can show the paper tag and the
     * delete menu uses the exam-share endpoint instead of the post endpoint.
     */
    public static String IS_FROM_EXAM_SHARE = "is_from_exam_share";//是否从考试管理分享中
    /**
     * Intent extra key for teacherPaperId. It defaults to an empty string, and the paper tag is
     * shown only when this id is non-empty.
     */
    public static String IS_FROM_EXAM_PAPER_ID = "is_from_exam_paper_id";//分享的试卷id
    public static final String COMMENT_RESULT = "comment_result";
    /**
     * The post being shown, despite its field name. Depending on the entry path it is replaced by
     * a fetch result, by a model built from a notice, or by an EventBus update, and most handlers
     * below dereference it without a null check.
     */
    DynamicModel commentModel;
    LinearLayout llFileLink;        //链接文件
    TextView txtLinkFileName;       //链接文件名称

    /**
     * Comment chosen through showCommentDialog; the Reply and Delete entries in the overlay menu
     * act on it.
     */
    private CommentModel clickCommentModel; //选中的评论对象
    private EnumFileType mEnumFileType;//操作文件的类型

    /**
     * Id of the shown post. It is set by whichever entry path runs and is used for the comment
     * list URL, for the delete calls and as the object id in every DynamicChangeModel broadcast.
     * It stays null until then, so onPause can broadcast a null id.
     */
    private String objectId = null;
    /**
     * Filled in initData from GlobalVariable and sent with every comment, like and list request.
     */
    private String teacherId;
    /**
     * Created lazily by showDialog and set back to null by closeDialog, so every request that
     * shows a spinner after a dismissal gets a fresh dialog.
     */
    ProgressDialog waitDialog = null;// 滚动加载时旋转

    private LinearLayout llReturn;
    public CollapsibleTextView tvContent;
    public TextView tvDate, tvUserName, tvGoodCount, tvLinkTitle, tvTilte;
    private TextView tvCommentNum;
    public RelativeLayout rtLink;
    public ImageView imgHead, imgLink, imgGood;
    private LinearLayout llImgGood;
    public MyListView commentListView;
    CommentListItemAdapter adapter;
    /**
     * Static handler that CommentHandler sets. It is handed to the adapter only once, when
     * initData builds it, so a handler set after that does not reach an adapter that already
     * exists.
     */
    static Handler handler;
    private ImageButton btnSend;
    private EditText etContent;
    private LinearLayout mLlAddAuthorHeadBar;   // 头像集合
    private RelativeLayout mTtCommentBar;
    private TextView mTxtCommentNext;
    private LinearLayout llMainLayout;
    /**
     * Set from the "is_from_alert" extra. Alert posts are fetched by id, pull-to-refresh refetches
     * the whole post, and a successful delete also posts an AlertEvent.
     */
    private boolean isFromAlert;//是否来自于提醒推送过来
    private boolean isFromExam;//是否来自于考试管理推送过来
    private String teacherPaperId;//分享的试卷id
    /**
     * Read from the extras for the alert and notice paths, or copied from the post's dynamic type
     * in lineCommentModel; it is passed to HomePageMethod.getSingleDynamic when the post is
     * fetched or refreshed.
     */
    private int alertType;  //提醒类型
    /**
     * Card position taken from the extras and echoed back in the MyEventModel posted after the
     * read receipt succeeds.
     */
    private int cardIndex; //卡片index
    /**
     * Set from the "is_from_notice" extra. Notice posts are built locally from a NoticeModel,
     * refresh through getSingleDynamic, and are deleted through the class-notice endpoint.
     */
    private boolean isFromNotice;//是否来自于通知推送过来
    private boolean isCardNotice;//是否来自于通知卡片推送过来
    /**
     * Position of the post in the caller's list, taken from the extras. It is passed to the
     * comment adapter and to ShowMorePhotoActivity.
     */
    private int index = 0;
    public RecyclerView recyclerView;
    private int screenWidth;
    /**
     * Read from the IS_NOTIFICATION extra only when extras exist; initData always publishes it to
     * BaseApplication.
     */
    boolean isNotifi = false;
    String objectSenderId;
    private LinearLayout llClickComment; // 点击评论区
    private TextView tvNoComment;
    private FrameLayout frContent;

    /**
     * Paper tag view. It is shown only for exam shares that carry a paper id, and tapping it opens
     * SubmitResultActivity for that paper.
     */
    private TextView tvPaper; // 试卷

    /**
     * 更多
     */
    private LinearLayout llCommentMore;
    /**
     * Builds the emoji pager. It types selected faces into etContent and drives the dot indicator
     * in mDotsLayout.
     */
    private FaceHelper faceHelper;
    /**
     * 显示表情的ViewPager
     */
    private ViewPager mViewPager;
    /**
     * 表情按钮
     */
    private ImageView imgFace;
    /**
     * 点点集合的父容器
     */
    private LinearLayout mDotsLayout;
    /**
     * Face list loaded once in initData and shared with faceHelper.
     */
    private ArrayList<FaceModel> faceModels;

    private InputMethodManager imm;
    private LinearLayout llFaceEmoji;

    private LinearLayout llDialog;

    /**
     * Built fresh by initPopuptWindow on each tap of the More button; the delete and edit handlers
     * dismiss it before acting.
     */
    private DefaultPopupWindow editPopupWindow;//对记录进行操作的弹出框
    /**
     * Container for the post's tags; initFollowView rebuilds its children every time loadComment
     * runs.
     */
    private FlowLayout mTagFollowView;

    /**
     * Created by loadComment only when the post has images. onEventMainThread(EventBusModel)
     * refreshes it after a single image is deleted, and that handler skips the refresh while this
     * field is null.
     */
    private ClassBlogImageAdapter imageAdapter;
    private ClassBlogVideoAdapter videoAdapter;

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Set by pull-to-refresh so that getCommentList skips the progress dialog; every completion
     * path of getCommentList clears it again.
     */
    boolean isOnRefresh = false;
    private String replayCommetName;//回复的标签人名称
    /**
     * Parent id sent with a reply. It is the clicked comment's own id for top-level targets, or
     * the id of the top-level comment that owns a child reply.
     */
    private String commentParentId; //评论父Id
    /**
     * 用最后一行是否为@+Name的内容判断，(只能删第一次输入的@Name，如果又插入了字符就删不了了)
     */
    private String userName = "";
    /**
     * Id of the exact comment being answered; it is sent as replyId whenever the text still starts
     * with the prefix.
     */
    private String replyId;
    /**
     * Chooses how onEventMainThread(CommentModel) derives the parent: true takes the comment's own
     * id, false takes its parentId. The list item click sets it to true for managed comments, and
     * commentItemClick from the adapter sets it to false.
     */
    private boolean isParentReply;
    /**
     * Set after a successful send so that the next non-empty comment list load scrolls to the
     * bottom. Failures clear it, and an empty list leaves it set.
     */
    private boolean scrollAfterLoad = false;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // EventBus registration and setContentView come first. initView looks up views in that
        // layout, initData hands several of those views to FaceHelper and the adapter, and
        // setEvent attaches listeners to views that must already be assigned, so reordering these
        // calls would leave fields null.
        setSuperContextView();
        initView();
        initData();
        setEvent();
    }

    /**
     * Wires every listener that does not depend on the loaded post. Listeners that need post data,
     * such as those for the link, tags and like button, are attached in loadComment.
     */
    protected void setEvent() {
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A managed comment (isManage == 1) opens the Reply/Delete overlay and marks the
                // later reply as targeting this comment as its parent. Any other comment goes
                // straight into reply mode, with this comment as both parent and reply target.
                CommentModel commentModel = (CommentModel) adapterView.getItemAtPosition(i);
                if (commentModel.getIsManage() == 1) {
                    isParentReply = true;
                    showCommentDialog(commentModel);
                } else {
                    commentParentId = commentModel.getCommentId();
                    replayCommetName = commentModel.getSenderName();
                    replyId = commentModel.getCommentId();
                    replayComment(commentModel);
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh spinner is closed at once, and isOnRefresh keeps getCommentList from
                // showing its own progress dialog. Alert and notice posts are refetched in full,
                // which reloads the comments too; other entry paths reload only the comment list.
                smartRefreshLayout.finishRefresh();
                isOnRefresh = true;
                if (isFromAlert || isFromNotice) {
                    getSingleDynamic(HomePageMethod.getSingleDynamic(objectId, alertType, teacherId));
                } else {
                    getCommentList(MoreMethod.getCommentList(objectId, teacherId));
                }
            }
        });

        etContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Makes a backspace at or inside the reply prefix clear the whole field instead of
                // deleting one character. For example, with userName "@Jo:" (length 4) and the
                // text "@Jo:hi", a backspace with the cursor at 4 empties the field, while a
                // backspace at 5 only removes "h". Returning false lets the EditText handle the
                // key as usual afterwards. The prefix itself (userName) is not reset here.
                if (userName.length() == 0) {
                } else {
                    String content = etContent.getText().toString();
                    if (content.startsWith(userName)) {
                        if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            if (etContent.getSelectionStart() <= userName.length()) {
                                etContent.setText("");
                            }
                        }
                    }
                }
                return false;
            }
        });

        llReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Hides the soft keyboard and pauses the calling thread for 100 ms before
                // finishing the activity.
                imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });

        etContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Tapping the input closes the emoji panel and gives the field focus, so the
                // keyboard and the face pager are not shown together.
                if (llFaceEmoji.getVisibility() != View.GONE) {
                    llFaceEmoji.setVisibility(View.GONE);
                }
                etContent.setFocusable(true);
                etContent.setFocusableInTouchMode(true);
                etContent.requestFocus();
            }
        });

        imgFace.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Toggles the emoji panel. When opening it, the keyboard is hidden first and the
                // thread pauses for 200 ms before the panel appears; initView hides this button
                // from the start.
                if (llFaceEmoji.getVisibility() == View.GONE) {
                    imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    llFaceEmoji.setVisibility(View.VISIBLE);
                } else {
                    llFaceEmoji.setVisibility(View.GONE);
                }

            }
        });

        // 发送
        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Nothing is sent while offline. Otherwise the trimmed text must be non-empty and
                // must contain more than the bare reply prefix.
                if (!NetConnectUtils.isConnected(CommentMainActivity.this)) {
                    ToastUtils.showErrorToast();
                } else {
                    String content = etContent.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        if (content.equals(userName)) {
                            ToastUtils.shortToastMessage("添加回复内容");
                        } else {
                            // Builds the request in one of three ways. Without a prefix, it is a
                            // top-level comment with empty parent and reply ids. If the text still
                            // starts with the prefix, the prefix is stripped and the stored parent
                            // and reply ids are sent, so "@Jo:thanks" is sent as "thanks". If the
                            // prefix was edited away, the text goes out as a top-level comment.
                            // Each case encodes emoji and uses a fresh random UUID as the comment
                            // id.
                            AddCommentModel addCommentModel = new AddCommentModel();
                            // 判断是否为回复@Name，编码处理
                            if (userName.length() == 0) {
                                String str = EmojiUtils.getEncodeEmojiStr(content);
                                addCommentModel.setCommentId(UUID.randomUUID().toString());
                                addCommentModel.setContent(str);
                                addCommentModel.setTeacherId(teacherId);
                                addCommentModel.setDynamicType(commentModel.getDynamicType());
                                addCommentModel.setObjectId(objectId);
                                addCommentModel.setObjectSenderId(commentModel.getSenderId());
                                addCommentModel.setParentId("");
                                addCommentModel.setReplyId("");
                            } else {
                                if (content.startsWith(userName)) {
                                    content = content.substring(userName.length());
                                    String str = EmojiUtils.getEncodeEmojiStr(content);
                                    addCommentModel.setCommentId(UUID.randomUUID().toString());
                                    addCommentModel.setContent(str);
                                    addCommentModel.setTeacherId(teacherId);
                                    addCommentModel.setDynamicType(commentModel.getDynamicType());
                                    addCommentModel.setObjectId(objectId);
                                    addCommentModel.setObjectSenderId(commentModel.getSenderId());
                                    addCommentModel.setParentId(commentParentId);
                                    addCommentModel.setReplyId(replyId);
                                } else {
                                    String str = EmojiUtils.getEncodeEmojiStr(content);
                                    addCommentModel.setCommentId(UUID.randomUUID().toString());
                                    addCommentModel.setContent(str);
                                    addCommentModel.setTeacherId(teacherId);
                                    addCommentModel.setDynamicType(commentModel.getDynamicType());
                                    addCommentModel.setObjectId(objectId);
                                    addCommentModel.setObjectSenderId(commentModel.getSenderId());
                                    addCommentModel.setParentId("");
                                    addCommentModel.setReplyId("");
                                }
                            }
                            // The send button stays disabled until addComment's onSuccess or
                            // onFailure runs, because both callbacks re-enable it; this blocks a
                            // second submit of the same text while the first is in flight.
                            addComment(MoreMethod.addComment(), addCommentModel);
                            btnSend.setEnabled(false);
                        }
                    } else {
                        ToastUtils.shortToastMessage("发送内容不能为空");
                    }
                }
            }
        });

        tvGoodCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the list of likers for this post. It passes the current praise count and
                // the post id, and FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of that
                // activity in the task.
                Intent intent = new Intent(CommentMainActivity.this, PostGoodListActivity.class);
                String dynamicId = objectId;
                int tPraiseCount = commentModel.getPraiseCount();
                intent.putExtra("PraiseCount", tPraiseCount);
                intent.putExtra("objectId", dynamicId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    protected void initData() {
        // Teacher id and screen width must be in place before any branch below, because the
        // comment URLs and the grid cell sizes in loadComment depend on them.
        teacherId = new GlobalVariable(BaseApplication.getContext()).getTeacherId();
        screenWidth = ScreenUtils.getScreenWidth(this);

        // Loads the face list and builds the emoji pager over mViewPager, with the page-change
        // listener moving the dots in mDotsLayout.
        faceModels = FaceHelper.getFaceMap(this);
        // 加载表情及附件信息
        faceHelper = new FaceHelper(this, mDotsLayout, etContent,
                faceModels, mViewPager);
        faceHelper.InitViewPager();
        mViewPager.setOnPageChangeListener(faceHelper.new PageChange());

        Bundle extras = getIntent().getExtras();
        // Entry paths are checked in a fixed order, alert, then notice, then card notice, then a
        // plain serialized post, so an intent carrying several flags follows the first one set.
        // With no extras at all, nothing is loaded and the main layout stays hidden.
        if (extras != null) {
            isFromAlert = extras.getBoolean("is_from_alert", false);
            isFromNotice = extras.getBoolean("is_from_notice", false);
            isCardNotice = extras.getBoolean("is_from_card_notice", false);
            cardIndex = extras.getInt("card_index");
            isFromExam = extras.getBoolean(IS_FROM_EXAM_SHARE, false);
            teacherPaperId = extras.getString(IS_FROM_EXAM_PAPER_ID, "");

            // For an alert, the post is fetched by id and alert type. The layout, hidden by
            // initView, becomes visible only when getSingleDynamic answers.
            if (isFromAlert) {
                objectId = extras.getString("dynamic_id");
                alertType = extras.getInt("alert_type");
                getSingleDynamic(HomePageMethod.getSingleDynamic(objectId, alertType, teacherId));
            } else if (isFromNotice) {
                alertType = extras.getInt("alert_type");
                NoticeModel noticeModel = (NoticeModel) extras.getSerializable("notice_model");
                objectId = noticeModel.getNoticeId();
                commentModel = new DynamicModel();
                commentModel.setAddDate(noticeModel.getAddDate());
                commentModel.setCommentNum(noticeModel.getCommentNum());
                commentModel.setContent(noticeModel.getContent());
                commentModel.setDynamicId(noticeModel.getNoticeId());
                commentModel.setDynamicTitle(noticeModel.getTitle());
                if (alertType == 7) {
                    commentModel.setDynamicType(0);
                }
                if (alertType == 6) {
                    commentModel.setDynamicType(1);
                }
                if (alertType == 5) {
                    commentModel.setDynamicType(2);
                }
                commentModel.setImageList((ArrayList<PhotoModel>) noticeModel.getPhotoList());
                commentModel.setIsAllowComment(noticeModel.getIsAllowComment());
                // isManage is forced to 0, which keeps the More button hidden in loadComment and
                // therefore keeps post deletion away from notices opened on this path.
                commentModel.setIsManage(0);
                commentModel.setIsPraise(noticeModel.getIsGood());
                commentModel.setLink(noticeModel.getLink());
                commentModel.setPraiseCount(noticeModel.getGoodNum());
                commentModel.setPraiseUserNameList((ArrayList<String>) noticeModel.getGoodList());
                commentModel.setSenderId(noticeModel.getSenderId());
                commentModel.setSenderName(noticeModel.getSenderName());
                commentModel.setSenderPhoto(noticeModel.getSenderPhoto());
                commentModel.setFileLink(noticeModel.getFileLink());//通知附件链接

                // A notice carries at most one video, which is wrapped in a single-element list so
                // that the video grid in loadComment can render it.
                if (noticeModel.getVideo() != null) {
                    ArrayList<DynamicVideoModel> list = new ArrayList<>();
                    list.add(noticeModel.getVideo());
                    commentModel.setVideoList(list);
                }

                // Renders the header, then shows the attachment and sends the read receipt, then
                // starts the comment request. Exceptions from the attachment step are printed so
                // that they do not stop the comment load.
                loadComment();
                try {
                    initFileLink();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getCommentList(MoreMethod.getCommentList(objectId, teacherId));
            } else if (isCardNotice) {
                // A card notice is fetched through the school-notice endpoint, using the teacher
                // id from the global variable.
                objectId = extras.getString("dynamic_id");
                getSingleCardNotice(MoreMethod.getSingleSchoolNotice(objectId, GlobalVariable
                        .getGlobalVariable().getTeacherId()));
            } else {
                // The plain path takes the serialized post. If it is missing, nothing is rendered
                // or requested.
                commentModel = (DynamicModel) extras.getSerializable("dynamic_model");
                index = extras.getInt("index", 0);
                if (commentModel != null) {
                    lineCommentModel();
                }
            }

            isNotifi = getIntent().getBooleanExtra(IS_NOTIFICATION, false);
        }

        // The flag is written even when no extras were present, so it is reset to false for such
        // launches.
        BaseApplication.isNotification = isNotifi;
        // The adapter is created after the requests above have started; their results arrive later
        // through callbacks that call adapter.loadList, so the adapter must be assigned by then.
        adapter = new CommentListItemAdapter(this, handler,
                index, commentListView);
        adapter.setOnCommentClickListener(this);
        commentListView.setAdapter(adapter);
    }

    private void lineCommentModel() {
        // Re-renders the current post and reloads its comments. It is used by the plain entry path
        // and after an observation record is updated over EventBus, and it also realigns alertType
        // and objectId with the post's own values.
        alertType = commentModel.getDynamicType();
        objectId = commentModel.getDynamicId();
        loadComment();
        try {
            initFileLink();
        } catch (Exception e) {
            e.printStackTrace();
        }
        getCommentList(MoreMethod.getCommentList(objectId, teacherId));
    }

    private void getSingleCardNotice(String url) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The response body is trimmed before parsing. A status of 1 means success, and
                // the data is then deserialized with StringNullAdapter registered for String
                // fields.
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (httpResultModel.getResponseStatus() == 1) {
                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();
                    commentModel = gson.fromJson(httpResultModel.getData(), new TypeToken<DynamicModel>() {
                    }.getType());
                    // A null post leaves the layout hidden and the comment list unloaded; a failed
                    // status only shows a toast.
                    if (commentModel == null) return;
                    objectId = commentModel.getDynamicId();
                    loadComment();
                    try {
                        initFileLink();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getCommentList(MoreMethod.getCommentList(objectId, teacherId));
                    llMainLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败");
                }
            }


            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
            }
        });
    }

    /**
     * 初始化链接
     */
    private void initFileLink() throws Exception {
        // Every non-null post reaches addNotice, whether or not it has an attachment, so the read
        // receipt does not depend on the link. The title is written only when the link URL is
        // non-empty, with the size appended in kb when present: "plan.doc" with size "120" shows
        // "plan.doc(120kb )". With an empty URL the row is still shown and clickable, but
        // linkOpenClick ignores the tap.
        if (commentModel == null) return;
        LinkModel fileLink = commentModel.getFileLink();
        if (fileLink == null) {
            llFileLink.setVisibility(View.GONE);
            addNotice();
        } else {
            llFileLink.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(fileLink.getLinkUrl())) {
                if (!TextUtils.isEmpty(fileLink.getFileSize())) {
                    txtLinkFileName.setText(fileLink.getLinkTitle() + "(" + fileLink.getFileSize() + "kb )");
                } else {
                    txtLinkFileName.setText(fileLink.getLinkTitle());
                }
            }

            llFileLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linkOpenClick(fileLink);
                }
            });
            addNotice();
        }
    }

    /**
     * 记录通知已读
     */
    private void addNotice() {
        // A read receipt is sent only for dynamic types 0, 1 and 2, with the post id as the notice
        // id and the post type as the notice type.
        int dynamicType = commentModel.getDynamicType();
        if (dynamicType == 0 || dynamicType == 1 || dynamicType == 2) {
            AddNoticeViewModel addNoticeViewModel = new AddNoticeViewModel();
            addNoticeViewModel.setNoticeId(commentModel.getDynamicId());
            addNoticeViewModel.setNoticeType(commentModel.getDynamicType());
            addNoticeViewModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
            postAddNoticeView(addNoticeViewModel);
        }
    }

    /**
     * 附件link点击事件
     */
    private void linkOpenClick(LinkModel model) {
        // Nothing happens for a null model or an empty URL. Otherwise the link title is turned
        // into an output file name by OpenFileUtils, and the file is downloaded with the declared
        // size; any exception is printed and the click has no further effect.
        if (model == null) return;
        try {
            String url = model.getLinkUrl();
            String inputLenght = model.getFileSize();
            if (!TextUtils.isEmpty(url)) {
                String outputFileName = model.getLinkTitle();
                outputFileName = OpenFileUtils.getOutputFileName(outputFileName);
                OpenFileUtils.downloadAccessoryFile(this, url, model.getLinkTitle(),
                        inputLenght, outputFileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 提交通知已读
     */
    private void postAddNoticeView(AddNoticeViewModel noticeModel) {
        // Sends the receipt as a UTF-8 JSON body. On status 1 it posts a MyEventModel of type 11
        // carrying cardIndex for other EventBus subscribers; network failures are ignored.
        if (noticeModel == null) {
            return;
        }
        try {
            HttpUtil httpUtil = new HttpUtil();
            GsonBuilder gsonb = new GsonBuilder();
            gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
            Gson gson = gsonb.create();
            String muJson = gson.toJson(noticeModel);
            RequestParams params = new RequestParams();
            String url = MoreMethod.postAddNoticeView();
            try {
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // expected to run.
                params.setBodyEntity(new StringEntity(muJson, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            httpUtil.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    HttpResultModel httpResultMode = HttpResultModel.strToHttpResultModel(responseInfo.result.trim().toString());
                    if (httpResultMode.getResponseStatus() == 1) {
                        MyEventModel myEventModel = new MyEventModel();
                        myEventModel.setType(11);
                        myEventModel.setIndex(cardIndex);
                        EventBus.getDefault().post(myEventModel);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initView() {
        // Looks up all views. The main layout and the reply/delete overlay start hidden and the
        // emoji button is hidden. The image grid's RecyclerView id comes from the com.ejhttpupload
        // R class, not from this app's R.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        smartRefreshLayout = findViewById(R.id.refresh_layout);
        llReturn = findViewById(R.id.ll_comment_return);

        // 表情，表情包相关
        mViewPager = findViewById(R.id.comment_face_viewpager);
        mDotsLayout = findViewById(R.id.comment_face_dots);
        llFaceEmoji = findViewById(R.id.ll_comment_face_emoji);

        //评论
        btnSend = findViewById(R.id.img_comment_send);
        etContent = findViewById(R.id.et_comment_content);
        imgFace = findViewById(R.id.img_comment_face);

        //点赞
        imgHead = findViewById(R.id.img_comment_imgheader);
        tvContent = findViewById(R.id.tv_comment_Content);
        tvUserName = findViewById(R.id.tv_comment_UserName);
        recyclerView = findViewById(com.ejhttpupload.R.id.recycler_view);
        tvGoodCount = findViewById(R.id.tv_comment_goodCount);
        tvDate = findViewById(R.id.tv_comment_Date);
        imgGood = findViewById(R.id.img_comment_good);
        commentListView = findViewById(R.id.comment_listview);
        //分享
        tvTilte = findViewById(R.id.tv_comment_title);
        rtLink = findViewById(R.id.rt_comment_link);
        tvLinkTitle = findViewById(R.id.tv_comment_link);
        imgLink = findViewById(R.id.img_comment_link);
        //评论条

        tvCommentNum = findViewById(R.id.tv_comment_commentCount);
        llMainLayout = findViewById(R.id.comment_main_activity);
        llImgGood = findViewById(R.id.ll_img_commeng_good);
        frContent = findViewById(R.id.fr_comment_Content);
        tvPaper = findViewById(R.id.tv_comment_exam_test_paper);
        // The whole content area stays hidden until a post is rendered by loadComment or the fetch
        // callbacks, so an unresolved post never shows empty placeholders.
        llMainLayout.setVisibility(View.GONE);
        //链接
        llFileLink = findViewById(R.id.ll_link_file);
        txtLinkFileName = findViewById(R.id.txt_link_file_name);

        llDialog = findViewById(R.id.ll_dialog);
        TextView tvReply = findViewById(R.id.tv_reply);
        TextView tvDel = findViewById(R.id.tv_del);

        //标签
        mTagFollowView = findViewById(R.id.tag_follow_view);

        mTtCommentBar = findViewById(R.id.ll_comment_bar);
        mLlAddAuthorHeadBar = findViewById(R.id.ll_add_author_head_bar);
        mTxtCommentNext = findViewById(R.id.txt_comment_next);
        llClickComment = findViewById(R.id.ll_head_and_comment_num);
        tvNoComment = findViewById(R.id.tv_no_comment);

        //更多
        llCommentMore = findViewById(R.id.ll_comment_more);
        llDialog.setVisibility(View.GONE);

        // Overlay taps, the Reply and Delete entries and the More button all go to this activity's
        // onClick, which branches on the view id.
        llDialog.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        tvReply.setOnClickListener(this);
        llCommentMore.setOnClickListener(this);

        imgFace.setVisibility(View.GONE);
    }

    protected void setSuperContextView() {
        // Registration happens before any request starts, so events posted in response to early
        // callbacks can already reach the onEventMainThread handlers; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_comment_main);
    }

    /**
     * 评论中
     */
    public void loadComment() {
        // Renders the post header from commentModel and attaches the listeners that depend on it.
        // It returns early on null, and it can run several times (after a refresh, a refetch or an
        // observation update), each time rebinding every view.
        if (commentModel == null) return;
        llMainLayout.setVisibility(View.VISIBLE);
        objectSenderId = commentModel.getSenderId();
        ImageLoaderEngine.getInstance().displayFilletImage(commentModel.getSenderPhoto(), imgHead, 5);
        // The More menu appears only for posts the teacher manages (isManage not 0) whose dynamic
        // type is not 6.
        if (commentModel.getIsManage() == 0) {
            llCommentMore.setVisibility(View.GONE);
        } else {
            if (commentModel.getDynamicType() == 6) {
                llCommentMore.setVisibility(View.GONE);
            } else {
                llCommentMore.setVisibility(View.VISIBLE);
            }
        }

        // 试卷分享
        if (isFromExam && teacherPaperId != null && !teacherPaperId.isEmpty()) {
            frContent.setVisibility(View.VISIBLE);
            tvPaper.setVisibility(View.VISIBLE);
            tvPaper.setText("#" + "试卷" + "#");
            if (commentModel.getContent() == null || commentModel.getContent().isEmpty()) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setDesc("　　　　" + commentModel.getContent());
                tvContent.setVisibility(View.VISIBLE);
            }
        } else {
            tvPaper.setVisibility(View.GONE);
            if (commentModel.getContent() == null || commentModel.getContent().isEmpty()) {//内容为空
                frContent.setVisibility(View.GONE);
            } else {
                frContent.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                SpannableString ss = FaceHelper.getDynamicTextAndFace(commentModel.getContent(), this);
                tvContent.setDesc(ss);
            }
        }

        // The listener is attached on every render, but the tag can only be tapped when the exam
        // branch above made it visible.
        tvPaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent(CommentMainActivity.this, SubmitResultActivity.class);
                resultIntent.putExtra("teacher_paper_id", teacherPaperId);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(resultIntent);
            }
        });

        if (commentModel.getDynamicTitle() == null) {
            tvTilte.setVisibility(View.GONE);
        } else {
            tvTilte.setText(commentModel.getDynamicTitle());
        }
        // The link row needs a non-empty link URL, and a logo is loaded only when its URL is
        // non-empty. Tapping opens the link in YearBookWebActivity, passing the URL and the title.
        if (commentModel.getLink() != null) {
            if (!commentModel.getLink().getLinkUrl().isEmpty()) {
                rtLink.setVisibility(View.VISIBLE);
                tvLinkTitle.setText(commentModel.getLink().getLinkTitle());
                if (!commentModel.getLink().getLinkLogo().isEmpty()) {
                    ImageLoaderEngine.getInstance().displayImage(commentModel.getLink().getLinkLogo(), imgLink);
                }
                rtLink.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CommentMainActivity.this,
                                YearBookWebActivity.class);
                        intent.putExtra(
                                YearBookWebActivity.YEAR_BOOK_HTML_URL,
                                commentModel.getLink().getLinkUrl());
                        intent.putExtra(
                                YearBookWebActivity.YEAR_BOOK_STUDENT_NAME,
                                commentModel.getLink().getLinkTitle());
                        startActivity(intent);
                    }
                });
            } else {
                rtLink.setVisibility(View.GONE);
            }
        } else {
            rtLink.setVisibility(View.GONE);
        }

        tvUserName.setText(commentModel.getSenderName());
        //加载时间
        Date date = DateUtil.stringtoDate(commentModel.getAddDate().replace("T", " "), "yyyy-MM-dd HH:mm:ss");
        tvDate.setText(DateUtil.dateToString(date, "MM-dd HH:mm"));
        // Shows the post's own comment count, which addComment and the type-5 event handler later
        // update locally.
        tvCommentNum.setText("评论(" + commentModel.getCommentNum() + ")");

        if (commentModel.getIsPraise() == 1) {
            imgGood.setImageResource(R.drawable.icon_dynamic_already_good);
        } else {
            imgGood.setImageResource(R.drawable.icon_dynamic_good);
        }

        setPraiserUserList();

        //标签列表
        ArrayList<String> tagFollowList = commentModel.getTagList();
        // Tags are rebuilt only when the list is non-empty; otherwise the tag view is hidden.
        if (tagFollowList != null && tagFollowList.size() > 0) {
            initFollowView(mTagFollowView, tagFollowList);
            mTagFollowView.setVisibility(View.VISIBLE);
        } else {
            mTagFollowView.setVisibility(View.GONE);
        }

        //评价学生头像列表
        final ArrayList<String> headUrlList = commentModel.getAppraiseStudentPhotoList();
        // The student avatar bar appears only when the post lists appraised students, and tapping
        // it opens CommentActivity for this post's id.
        if (headUrlList == null || headUrlList.size() <= 0) {
            mTtCommentBar.setVisibility(View.GONE);
        } else {
            mTtCommentBar.setVisibility(View.VISIBLE);
            initStudentList(headUrlList, commentModel.getAppraiseStudentNum());
            llClickComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CommentMainActivity.this, CommentActivity.class);
                    intent.putExtra("recoid_id", commentModel.getDynamicId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            });
        }

        llImgGood.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A like is sent only when the post is not already liked, so a second tap sends
                // nothing. The icon switches before the request and addGood reverts it on failure,
                // while the button stays disabled until addGood's callback re-enables it.
                if (commentModel.getIsPraise() != 1) {
                    imgGood.setImageResource(R.drawable.icon_dynamic_already_good);
                    AddGoodModel addGoodModel = new AddGoodModel();
                    addGoodModel.setDynamicType(commentModel.getDynamicType());
                    addGoodModel.setObjectId(commentModel.getDynamicId());
                    addGoodModel.setObjectSenderId(commentModel.getSenderId());
                    addGoodModel.setTeacherId(teacherId);
                    llImgGood.setEnabled(false);
                    addGood(MoreMethod.addGood(), addGoodModel);
                }
            }
        });

        // At most 9 images count toward the layout. One image uses 1 column. Two images, or a
        // multiple of 4 that is not a multiple of 8, use 2 columns; everything else uses 3. Within
        // the cap that means 1 gives 1 column, 2 and 4 give 2, and 3, 5, 6, 7, 8 and 9 give 3. The
        // cells are square, with a side of (screenWidth - 30) / spanCount, so a 1080 px screen
        // with 3 columns gives 350 px cells.
        int imgCount = 0;
        if (commentModel.getImageList() != null) {
            imgCount = Math.min(commentModel.getImageList().size(), 9);
        }

        if (commentModel.getImageList() == null || imgCount <= 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            int spanCount = 3;     //1张单列，2张或4的倍数(非8的倍数)两列，其余三列
            if (imgCount == 1) {
                spanCount = 1;
            } else if (imgCount == 2 || (imgCount % 8 != 0 && imgCount % 4 == 0)) {
                spanCount = 2;
            }
            recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
            int width = (screenWidth - 30) / spanCount;
            int height = width;
            imageAdapter = new ClassBlogImageAdapter(this, width, height, true, 1,this);
            recyclerView.setAdapter(imageAdapter);
            // The adapter receives the full image list, not the capped count; itemClick treats
            // position 8 of a longer list as the entry to ShowMorePhotoActivity.
            imageAdapter.initMDatas(commentModel.getImageList());
            // Returning here means a post with images never shows its videos; the video grid below
            // is reached only when there are no images.
            return;
        }

        int videoCount = 0;
        if (commentModel.getVideoList() != null) {
            videoCount = Math.min(commentModel.getVideoList().size(), 9);
        }
        if (commentModel.getVideoList() == null || videoCount <= 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // Videos use the same column rule as images, but the cell side is screenWidth /
            // spanCount with no 30 px margin. When both lists are absent or empty, the grid stays
            // hidden.
            int spanCount = 3;     //1个单列，2个或4的倍数(非8的倍数)两列，其余三列
            if (videoCount == 1) {
                spanCount = 1;
            } else if (videoCount == 2 || (videoCount % 8 != 0 && videoCount % 4 == 0)) {
                spanCount = 2;
            }
            recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
            int width = screenWidth / spanCount;
            int height = width;
            videoAdapter = new ClassBlogVideoAdapter(this, width, height, false, 1,this);
            recyclerView.setAdapter(videoAdapter);
            videoAdapter.initMDatas(commentModel.getVideoList());
        }
    }

    /**
     * 更多弹出框
     */
    protected void initPopuptWindow(final DynamicModel model) {
        // Builds the More popup anew on each call. Edit, share, the observation entry and both
        // divider lines are hidden, and Delete is shown only when the post is managed (isManage ==
        // 1).
        View popView = View.inflate(this, R.layout.home_edit_popwindow, null);
        TextView txtEdit = popView.findViewById(R.id.txt_record_edit);
        TextView txtDelete = popView.findViewById(R.id.txt_record_delete);
        TextView txtShare = popView.findViewById(R.id.txt_record_share);
        TextView txtObserver = popView.findViewById(R.id.txt_add_obs_record);

        View viewLine = popView.findViewById(R.id.view_line);
        View viewLine1 = popView.findViewById(R.id.view_line1);
        viewLine.setVisibility(View.GONE);
        viewLine1.setVisibility(View.GONE);
        txtObserver.setVisibility(View.GONE);
        txtEdit.setVisibility(View.GONE);
        if (model.getIsManage() == 1) {
            txtDelete.setVisibility(View.VISIBLE);
        } else {
            txtDelete.setVisibility(View.GONE);
        }

        txtShare.setVisibility(View.GONE);
        //删除
        txtDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (editPopupWindow != null) {
                    editPopupWindow.dismiss();
                }
                new MyAlertDialog().showAlertDialog(
                        CommentMainActivity.this,
                        "删除", "确认删除该条信息?", "确认",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Each entry path deletes through its own endpoint: notices use
                                // delClassNotice, exam shares use delExamShare, and everything
                                // else uses delMood. Both delete handlers treat the response the
                                // same way.
                                if (isFromNotice) {
                                    delMood(MoreMethod.delClassNotice(objectId, teacherId));
                                } else if (isFromExam) {
                                    delExamShareMood(ExamMethod.delExamShare(objectId));
                                } else {
                                    delMood(HomePageMethod.delMood(objectId, teacherId));
                                }
                            }
                        }).show();
            }
        });

        txtEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (editPopupWindow != null) {
                    editPopupWindow.dismiss();
                }
                // Only child-observation posts open BatchCommentActivity for this post, with
                // from-type 1. ClickUtils.isFastDoubleClick drops a repeated tap so that two
                // screens are not opened.
                if (model.getDynamicType() == E_Dynamic_Type.儿童观察.ordinal()
                        && !ClickUtils.isFastDoubleClick()) {
                    // 查看儿童记录
                    Intent intent = new Intent(CommentMainActivity.this, BatchCommentActivity.class)
                            .putExtra(BatchCommentActivity.DYNAMIC_ID, model.getDynamicId())
                            .putExtra(BatchCommentActivity.FROM_TYPE, 1);
                    startActivity(intent);
                }
            }
        });

        // The popup spans the full width and wraps its height, and touches outside it dismiss it.
        editPopupWindow = new DefaultPopupWindow(this, popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        editPopupWindow.setOutsideTouchable(true);
    }

    private void setPraiserUserList() {
        //点赞学生集合
        if (commentModel.getPraiseUserNameList() == null || commentModel.getPraiseUserNameList().size() <= 0) {
            tvGoodCount.setVisibility(View.GONE);
        } else {
            tvGoodCount.setVisibility(View.VISIBLE);
            StringBuilder str = new StringBuilder();
            ArrayList<String> userNameList = commentModel.getPraiseUserNameList();
            if (userNameList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    str.append(userNameList.get(i));
                    if (i != 2) {
                        str.append("、");
                    }
                }
            } else {
                for (int i = 0; i < userNameList.size(); i++) {
                    str.append(userNameList.get(i));
                    if (i != (userNameList.size() - 1)) {
                        str.append("、");
                    }
                }
            }

            if (userNameList.size() > 3) {
                tvGoodCount.setText(str + "等" + commentModel.getPraiseCount() + "人觉得赞");
            } else {
                tvGoodCount.setText(str.toString() + commentModel.getPraiseCount() + "人觉得赞");
            }
        }
    }

    public static void CommentHandler(Handler handler) {
        // Stores the handler in a static field that later instances pass to their adapter in
        // initData; it has to be set before the activity reaches initData to take effect.
        CommentMainActivity.handler = handler;
    }

    private void showDialog() {
        // Creates the dialog once and reuses it until closeDialog clears it. It is not shown while
        // the activity is finishing, which keeps a window from being added to a closing activity.
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            waitDialog.setMessage("正在加载中...");
            waitDialog.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing()) {
            waitDialog.show();
        }
    }

    private void closeDialog() {
        // When the activity is already finishing, the dialog reference is kept rather than
        // dismissed.
        if (waitDialog != null && !isFinishing()) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    private void scrollMyListViewToBottom() {
        // Posting to the list's queue runs the selection after pending layout, so the row index
        // reflects the data just loaded. With an empty adapter the selected index is -1.
        commentListView.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                commentListView.setSelection(adapter.getCount() - 1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // StatService page tracking is paired with the onPause call below.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        // On every pause, including when another screen opens on top, this broadcasts a type-1
        // change whose comment count is the adapter's item count. That count is not the stored
        // commentNum that addComment broadcasts.
        DynamicChangeModel dynamicChangeModel = new DynamicChangeModel();
        dynamicChangeModel.setCommentNum(adapter.getCount());
        dynamicChangeModel.setType(1);
        dynamicChangeModel.setObjectId(objectId);
        EventBus.getDefault().post(dynamicChangeModel);
    }

    /**
     * 获取评论列表
     */
    private void getCommentList(String url) {
        // Fetches the comment thread and replaces the adapter's data. The progress dialog is
        // skipped during pull-to-refresh, and every completion path clears isOnRefresh.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (!isOnRefresh) {
                    showDialog();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                closeDialog();
                isOnRefresh = false;
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(resultInfo.result.trim());
                if (resultModel.getResponseStatus() == 1) {
                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();
                    ArrayList<CommentModel> commentModelList = gson.fromJson(resultModel.getData(), new TypeToken<ArrayList<CommentModel>>() {
                    }.getType());

                    isOnRefresh = false;
                    if (commentModelList != null) {
                        if (commentModelList.size() > 0) {
                            // 将回复信息逐条加入
                            for (int i = 0; i < commentModelList.size(); i++) {
                                // Each child reply is stamped with its top-level comment's id as
                                // parentId. When a child is later chosen through the adapter
                                // (isParentReply false), onEventMainThread(CommentModel) uses this
                                // value, so the reply threads under the top-level comment.
                                ArrayList<CommentModel> commentList = commentModelList.get(i).getChildComment();
                                if (commentList != null && commentList.size() > 0) {
                                    for (int j = 0; j < commentList.size(); j++) {
                                        CommentModel commentModel = commentList.get(j);
                                        commentModel.setParentId(commentModelList.get(i).getCommentId());
                                    }
                                }
                            }

                            // A non-empty list replaces the adapter data, hides the "no comments"
                            // label and performs the scroll requested by a successful send. An
                            // empty list shows the label and clears the adapter; a null list
                            // changes nothing.
                            adapter.loadList(commentModelList);
                            adapter.notifyDataSetChanged();
                            tvNoComment.setVisibility(View.GONE);
                            if (scrollAfterLoad) {
                                scrollAfterLoad = false;
                                scrollMyListViewToBottom();
                            }
                        } else {
                            tvNoComment.setVisibility(View.VISIBLE);
                            adapter.loadList(commentModelList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                    isOnRefresh = false;
                    scrollAfterLoad = false;
                }
            }


            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
                isOnRefresh = false;
                scrollAfterLoad = false;
                closeDialog();
            }
        });
    }

    /**
     * 添加评论
     */
    protected void addComment(String url, AddCommentModel addCommentModel) {
        // Posts the new comment as a UTF-8 JSON body with a progress dialog. Both callbacks
        // re-enable the send button that the click handler disabled.
        final HttpUtil httpUtil = new HttpUtil();
        RequestParams params = new RequestParams();

        GsonBuilder gsonb = new GsonBuilder();
        gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gsonb.create();
        String muJson = gson.toJson(addCommentModel);
        try {
            params.setBodyEntity(new StringEntity(muJson, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtil.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                btnSend.setEnabled(true);
                closeDialog();
                String result = resultInfo.result.trim();

                HttpResultModel resultModel = new HttpResultModel(result);
                if (resultModel.getResponseStatus() == 1) {
                    // On success the list reloads and then scrolls to the bottom through
                    // scrollAfterLoad; the direct scroll further down acts on the list as it was
                    // before the reload arrives.
                    scrollAfterLoad = true;
                    getCommentList(MoreMethod.getCommentList(objectId, teacherId));
                    // The local count goes up only for top-level comments, judged by whether the
                    // field still starts with the reply prefix. For example, "@Jo:thanks" with
                    // userName "@Jo:" counts as a reply and leaves the count alone. This check
                    // reads the field, so it has to run before the field is cleared below.
                    if (userName.length() == 0 || !etContent.getText().toString().trim().startsWith(userName)) {
                        commentModel.setCommentNum(commentModel.getCommentNum() + 1);
                        tvCommentNum.setText("评论(" + commentModel.getCommentNum() + ")");
                        DynamicChangeModel dynamicChangeModel = new DynamicChangeModel();
                        dynamicChangeModel.setType(1);
                        dynamicChangeModel.setObjectId(objectId);
                        dynamicChangeModel.setCommentNum(commentModel.getCommentNum());
                        EventBus.getDefault().post(dynamicChangeModel);
                    }

                    KeyBoardUtils.closeKeybord(etContent, CommentMainActivity.this);
                    etContent.setText("");
                    // Clearing both the text and the prefix here returns the next send to
                    // top-level mode.
                    userName = ""; //点击添加评论重置为空
                    scrollMyListViewToBottom(); // 当有评论添加时，控制滚动到最下方的位置。
                    ToastUtils.shortToastMessage("添加成功");
                    if (llFaceEmoji.getVisibility() != View.GONE) {
                        llFaceEmoji.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.shortToastMessage("添加失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                btnSend.setEnabled(true);
                ToastUtils.showErrorNetWorkToast();
                closeDialog();
            }
        });
    }

    /**
     * 删除记录
     */
    protected void delMood(String url) {
        // Deletes the post with a POST that has no body. Success needs status 1 and the data
        // "true". The post is then removed from the local HomeSqliteDal cache, a type-3 change is
        // broadcast, alert entries also get an AlertEvent(1, id), and the screen closes.
        final HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                closeDialog();
                String result = resultInfo.result.trim();
                final HttpResultModel resultModel = new HttpResultModel(result);
                if (resultModel.getResponseStatus() == 1) {
                    // 判断删除是否成功
                    if (resultModel.getData().equals("true")) {
                        HomeSqliteDal homeSqliteDal = HomeSqliteDal.getHomeSqliteDal(CommentMainActivity.this);
                        homeSqliteDal.delDynamic(objectId);
                        DynamicChangeModel dynamicChangeModel = new DynamicChangeModel();
                        dynamicChangeModel.setType(3);
                        dynamicChangeModel.setObjectId(objectId);
                        EventBus.getDefault().post(dynamicChangeModel);

                        if (isFromAlert) {
                            EventBus.getDefault().post(new AlertEvent(1, objectId));
                        }

                        ToastUtils.shortToastMessage("删除成功");
                        finish();
                    } else {
                        ToastUtils.shortToastMessage("删除失败");
                    }
                } else {
                    ToastUtils.shortToastMessage("删除失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
                closeDialog();
            }
        });
    }

    /**
     * 删除考试分享记录
     */
    protected void delExamShareMood(String url) {
        // Same flow as delMood but with the exam-share URL: success needs the data "true", after
        // which the cached post is removed, the same events are posted and the activity finishes.
        final HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                closeDialog();
                String result = resultInfo.result.trim();
                final HttpResultModel resultModel = new HttpResultModel(result);
                if (resultModel.getResponseStatus() == 1) {
                    // 判断删除是否成功
                    if (resultModel.getData().equals("true")) {
                        HomeSqliteDal homeSqliteDal = HomeSqliteDal.getHomeSqliteDal(CommentMainActivity.this);
                        homeSqliteDal.delDynamic(objectId);
                        DynamicChangeModel dynamicChangeModel = new DynamicChangeModel();
                        dynamicChangeModel.setType(3);
                        dynamicChangeModel.setObjectId(objectId);
                        EventBus.getDefault().post(dynamicChangeModel);

                        if (isFromAlert) {
                            EventBus.getDefault().post(new AlertEvent(1, objectId));
                        }

                        ToastUtils.shortToastMessage("删除成功");
                        finish();
                    } else {
                        ToastUtils.shortToastMessage("删除失败");
                    }
                } else {
                    ToastUtils.shortToastMessage("删除失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
                closeDialog();
            }
        });
    }

    /**
     * 点赞
     */
    protected void addGood(String url, AddGoodModel goodModel) {
        // Sends the like as a UTF-8 JSON body. Every callback re-enables the like button, and
        // every failure path resets the icon to the unliked state that the click handler had
        // replaced.
        RequestParams params = new RequestParams();
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gsonb.create();
        String muJson = gson.toJson(goodModel);
        try {
            params.setBodyEntity(new StringEntity(muJson, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }

        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                closeDialog();
                llImgGood.setEnabled(true);
                String result = resultInfo.result.trim();
                HttpResultModel resultModel = new HttpResultModel(result);
                if (resultModel.getResponseStatus() == 1) {
                    // Success needs status 1 and the data "true". The count then goes up by one,
                    // the post is marked as liked, and the current teacher's name with "老师" is
                    // placed first in the liker list before the label is redrawn.
                    if (resultModel.getData() != null && !resultModel.getData().isEmpty()) {
                        // 判断添加是否成功
                        if (resultModel.getData().equals("true")) {
                            commentModel.setPraiseCount(commentModel.getPraiseCount() + 1);
                            commentModel.setIsPraise(1);
                            if (commentModel.getIsPraise() == 1) {
                                imgGood.setImageResource(R.drawable.icon_dynamic_already_good);
                            } else {
                                imgGood.setImageResource(R.drawable.icon_dynamic_good);
                            }

                            ArrayList<String> tempList = new ArrayList<>();
                            tempList.clear();
                            tempList.add(GlobalVariable.getGlobalVariable().getTeacherName() + "老师");
                            if (commentModel.getPraiseUserNameList() != null) {
                                tempList.addAll(commentModel.getPraiseUserNameList());
                            }
                            commentModel.setPraiseUserNameList(tempList);

                            setPraiserUserList();

                            // Broadcasts a type-2 change with the new liker list and count for the
                            // post's id.
                            DynamicChangeModel dynamicChangeModel = new DynamicChangeModel();
                            dynamicChangeModel.setType(2);
                            dynamicChangeModel.setObjectId(objectId);
                            dynamicChangeModel.setUserNameList(commentModel.getPraiseUserNameList());
                            dynamicChangeModel.setPraiseCount(commentModel.getPraiseCount());
                            EventBus.getDefault().post(dynamicChangeModel);
                        } else {
                            ToastUtils.shortToastMessage("赞失败");
                            imgGood.setImageResource(R.drawable.icon_dynamic_good);
                        }
                    } else {
                        ToastUtils.shortToastMessage("赞失败");
                        imgGood.setImageResource(R.drawable.icon_dynamic_good);
                    }
                } else {
                    ToastUtils.shortToastMessage("赞失败");
                    imgGood.setImageResource(R.drawable.icon_dynamic_good);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
                imgGood.setImageResource(R.drawable.icon_dynamic_good);
                llImgGood.setEnabled(true);
                closeDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that setSuperContextView registered, so no events are
        // delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(DynamicChangeModel model) {//请求网络修改数据
        // Only type-5 changes are handled here. They copy the event's comment count into the label
        // and the post, and clear the input; other types are ignored.
        if (model.getType() == 5) {
            tvCommentNum.setText("评论(" + model.getCommentNum() + ")");
            commentModel.setCommentNum(model.getCommentNum());
            etContent.setText("");
        }
    }

    public void onEventMainThread(EventData model) {//修改观察记录之后刷新记录
        // After an observation record is updated elsewhere, the event's payload replaces the post
        // and the whole screen is re-rendered with its comments. Only the
        // "UPDATE_CHILD_OBSERVED_SUCCESS" tag is handled, and cast or render errors are printed.
        try {
            if (model != null) {
                if ("UPDATE_CHILD_OBSERVED_SUCCESS".equals(model.getStrNet())) {
                    Object object = model.getT();
                    if (object != null) {
                        commentModel = (DynamicModel) object;
                        lineCommentModel();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(CommentModel eventModel) {//获取回复人名称
        // Receives every CommentModel posted on the default bus, including the one this activity's
        // Reply entry posts. A top-level target (isParentReply) becomes its own parent; a child
        // target takes the parentId stamped by getCommentList. Either way the clicked comment
        // becomes replyId, and the field switches to reply mode.
        if (isParentReply) {
            commentParentId = eventModel.getCommentId();
            replayCommetName = eventModel.getSenderName();
            replyId = eventModel.getCommentId();
        } else {
            commentParentId = eventModel.getParentId();
            replayCommetName = eventModel.getSenderName();
            replyId = eventModel.getCommentId();
        }

        replayComment(eventModel);
    }

    /**
     * 回复评论
     */
    private void replayComment(CommentModel eventModel) {
        // Replaces any draft with the "@Name:" prefix: the field is cleared first, so appending
        // its text adds nothing. The field is then focused, the keyboard is forced open and the
        // cursor is moved to the end, so typing continues after the prefix.
        etContent.setText("");
        userName = "@" + eventModel.getSenderName() + ":";
        etContent.setText(userName + etContent.getText().toString());

        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
        etContent.setSelection(etContent.getText().length());
        etContent.setTextColor(getResources().getColor(R.color.color_dynamic_title));
    }

    /**
     * 查询某一条记录
     */
    void getSingleDynamic(String url) {
        // Fetches one post by URL and shows the layout as soon as any response arrives. If the
        // post is present, it becomes the screen's post and its comments load. A null post hides
        // the layout with a deleted-post toast, and a network failure hides it as well.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                llMainLayout.setVisibility(View.VISIBLE);
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(resultInfo.result.trim());
                if (resultModel.getResponseStatus() == 1) {
                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();
                    commentModel = gson.fromJson(resultModel.getData(), new TypeToken<DynamicModel>() {
                    }.getType());
                    if (commentModel != null) {
                        objectId = commentModel.getDynamicId();
                        loadComment();
                        try {
                            initFileLink();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        getCommentList(MoreMethod.getCommentList(objectId, teacherId));
                        llMainLayout.setVisibility(View.VISIBLE);
                    } else {
                        llMainLayout.setVisibility(View.GONE);
                        ToastUtils.shortToastMessage("该动态已被删除");
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                llMainLayout.setVisibility(View.GONE);
                ToastUtils.showErrorNetWorkToast();
            }
        });
    }

    /**
     * 被点击
     */
    @Override
    public void commentItemClick(CommentModel commentModel) {
        // Clicks coming from the adapter mark the target as not top-level, so a reply uses the
        // comment's parentId as its parent.
        isParentReply = false;
        showCommentDialog(commentModel);
    }

    private void showCommentDialog(CommentModel commentModel) {
        // Stores the target before showing the overlay, because the Reply and Delete handlers read
        // it from the field.
        clickCommentModel = commentModel;
        llDialog.setVisibility(View.VISIBLE);
    }

    /**
     * 删除评论
     */
    protected void delComment(String url, final String id) {
        // Deletes one comment without a progress dialog. When the data is "true", it posts
        // AlertEvent(0, id) and reloads the thread; the post's comment-count label is not changed
        // here.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                String result = resultInfo.result.trim();
                HttpResultModel resultModel = new HttpResultModel(result);
                if (resultModel.getResponseStatus() == 1) {
                    // 判断删除是否成功
                    if (resultModel.getData().equals("true")) {
                        EventBus.getDefault().post(new AlertEvent(0, id));
                        getCommentList(MoreMethod.getCommentList(objectId, teacherId));
                        ToastUtils.shortToastMessage("删除成功");
                    } else {
                        ToastUtils.shortToastMessage("删除失败");
                    }
                } else {
                    ToastUtils.shortToastMessage("删除失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reply hides the overlay and posts the stored comment on EventBus, which leads to
        // onEventMainThread(CommentModel). Delete hides it and asks for confirmation. A tap on the
        // overlay background just hides it. More builds the popup and opens it below the button.
        int vId = v.getId();
        if (vId == R.id.tv_reply) {
            llDialog.setVisibility(View.GONE);
            if (clickCommentModel != null) {
                EventBus.getDefault().post(clickCommentModel);
            }
        } else if (vId == R.id.tv_del) {
            llDialog.setVisibility(View.GONE);
            if (clickCommentModel != null) {
                new MyAlertDialog().showAlertDialog(
                        this,
                        "删除", "确认删除该条信息？", "确认",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                                // Before deleting, the input loses focus and the keyboard closes;
                                // the comment's own id is sent both in the URL and as the
                                // AlertEvent id.
                                etContent.clearFocus(); //取消聚焦，避免相互影响
                                KeyBoardUtils.closeKeybord(etContent, CommentMainActivity.this);

                                String url = MoreMethod.delComment(clickCommentModel.getCommentId(), GlobalVariable.getGlobalVariable().getTeacherId());
                                delComment(url, clickCommentModel.getCommentId());
                            }
                        }).show();
            }
        } else if (vId == R.id.ll_dialog) {
            llDialog.setVisibility(View.GONE);
        } else if (vId == R.id.ll_comment_more) {
            initPopuptWindow(commentModel);
            if (editPopupWindow != null) {
                editPopupWindow.showAsDropDown(llCommentMore, 0, 0, editPopupWindow);
            }
        }
    }

    /**
     * 学生头像集合
     */
    private void initStudentList(ArrayList<String> headUrlList, int num) {
        // Shows at most six avatars. The first is 35 dp with no margin, and each later one gets a
        // -15 px left margin so they overlap. The label uses the total from num, not the list
        // size: num 4 gives "4人>", and num 10 gives "等10人>".
        mLlAddAuthorHeadBar.removeAllViews();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dp2px(this, 35), DisplayUtils.dp2px(this, 35));
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtils.dp2px(this, 35), DisplayUtils.dp2px(this, 35));
        lp.setMargins(-15, 0, 0, 0);

        if (headUrlList != null) {
            int size = headUrlList.size();
            for (int i = 0; i < size; i++) {

                if (i == 6) {//最多只显示6个头像。
                    break;
                }

                ImageViewFillet imageHead = new ImageViewFillet(this, null);
                if (i == 0) {
                    imageHead.setLayoutParams(lp2);
                } else {
                    imageHead.setLayoutParams(lp);
                }
                ImageLoaderEngine.getInstance().displayImage(headUrlList.get(i), imageHead);
                mLlAddAuthorHeadBar.addView(imageHead);
            }

            if (num <= 6) {
                mTxtCommentNext.setText(num + "人>");
            } else {
                mTxtCommentNext.setText("等" + num + "人>");
            }
        }
    }

    /**
     * 标签列表
     */
    private void initFollowView(FlowLayout flowLayout, ArrayList<String> followList) {
        // Rebuilds one chip per tag with its delete icon hidden. Tapping a chip opens
        // SearchRecordActivity with that tag as the search text.
        flowLayout.removeAllViews();
        for (int i = 0; i < followList.size(); i++) {
            final String label = followList.get(i);
            View addView = LayoutInflater.from(this)
                    .inflate(R.layout.add_label_item, flowLayout, false);
            TextView tvName = addView.findViewById(R.id.tv_label_name);
            ImageView imgDel = addView.findViewById(R.id.img_label_del);
            imgDel.setVisibility(View.GONE);
            tvName.setText(label);
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳往搜索页面
                    Intent intent = new Intent(CommentMainActivity.this
                            , SearchRecordActivity.class);
                    intent.putExtra("search_content", label);
                    startActivity(intent);
                }
            });
            flowLayout.addView(addView);
        }
    }

    public void onEventMainThread(EventBusModel model) {
        // When one image is deleted elsewhere, the first image whose id matches is removed from
        // the post and the grid is refreshed. If that leaves no images, the screen closes; a post
        // with no images ignores the event.
        if (model.getType() == E_Eventbus_Type.删除单张图片刷新.ordinal()) {
            if (commentModel == null || commentModel.getImageList() == null
                    || commentModel.getImageList().size() <= 0) {
                return;
            }
            String id = model.getId();
            for (int i = 0; i < commentModel.getImageList().size(); i++) {
                if (commentModel.getImageList().get(i).getId().equals(id)) {
                    commentModel.getImageList().remove(i);
                    break;
                }
            }

            if (imageAdapter != null) {
                imageAdapter.initMDatas(commentModel.getImageList());
            }

            if (commentModel.getImageList().size() == 0) {
                finish();
            }
        }
    }

    /**
     * 更新分享状态
     */
    public void updateShareStatus(String recordId, final int share) {
        // Sends the parent-share flag for a record as a UTF-8 JSON body. On data "true" it updates
        // the post's share state and broadcasts an EventBusModel of the share type with the flag
        // and the post id; otherwise it shows a failure toast.
        UpdateShareModel updateShareModel = new UpdateShareModel();
        updateShareModel.setIsShare(share);
        updateShareModel.setRecordId(recordId);
        String url = TeachPlanMethod.updateShareStatus();
        final HttpUtil httpUtil = new HttpUtil();
        RequestParams params = new RequestParams();

        GsonBuilder gsonb = new GsonBuilder();
        gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gsonb.create();
        String muJson = gson.toJson(updateShareModel);
        try {
            params.setBodyEntity(new StringEntity(muJson, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        httpUtil.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                String result = resultInfo.result.trim();
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(result);
                if (httpResultModel != null) {
                    if (httpResultModel.getResponseStatus() == 1) {
                        if (httpResultModel.getData().equals("true")) {
                            if (share == 1) {
                                ToastUtils.shortToastMessage("分享成功");
                            } else {
                                ToastUtils.shortToastMessage("取消分享成功");
                            }
                            commentModel.setIsShareToParent(share);

                            //发送eventbus，通知更改数据
                            EventBusModel eventModel = new EventBusModel();
                            eventModel.setType(E_Eventbus_Type.是否分享家长.ordinal());
                            eventModel.setIsShare(share);
                            eventModel.setId(commentModel.getDynamicId());
                            EventBus.getDefault().post(eventModel);
                        } else {
                            ToastUtils.shortToastMessage("分享失败");
                        }
                    } else {
                        ToastUtils.shortToastMessage("分享失败");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
            }
        });
    }

    @Override
    public void itemClick(int position) {
        // Images take precedence over videos, just as in loadComment. With more than 9 images, the
        // ninth cell (position 8) opens ShowMorePhotoActivity with the whole post. Any other
        // tapped cell copies every PhotoModel into a MyPhotoModel and opens the preview at that
        // position.
        if (commentModel.getImageList() != null && commentModel.getImageList().size() > 0) {
            if (commentModel.getImageList().size() > 9 && position == 8) {//第9格图片时跳转到更多页面
                Intent intent = new Intent(this, ShowMorePhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dynamic_model", commentModel);
                bundle.putInt("dynamic_position", index);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Intent imgIntent = new Intent(this, PreviewViewActivity.class);
                imgIntent.putExtra("photo_is_show_more", false);
                ArrayList<MyPhotoModel> newList = new ArrayList<>();
                for (PhotoModel model : commentModel.getImageList()) {
                    MyPhotoModel myPhotoModel = new MyPhotoModel();
                    myPhotoModel.des = model.getDes();
                    myPhotoModel.id = model.getId();
                    myPhotoModel.isManage = model.getIsManage();
                    myPhotoModel.photoName = model.getPhotoName();
                    myPhotoModel.photoPath = model.getPhotoPath();
                    myPhotoModel.thumbnail = model.getThumbnail();
                    newList.add(myPhotoModel);
                }
                Bundle imgBundle = new Bundle();
                imgBundle.putSerializable("photo_list_model", newList);
                imgBundle.putInt("ImagePosition", position);
                imgIntent.putExtras(imgBundle);
                startActivity(imgIntent);
            }
        } else if (commentModel.getVideoList() != null && commentModel.getVideoList().size() > 0) {
            // The position indexes the video list directly. A missing video name falls back to the
            // default title "视频播放" before the player opens the MP4 URL.
            DynamicVideoModel videoModel = commentModel.getVideoList().get(position);
            Intent videoIntent = new Intent(this, VideoPlayerActivity.class);
            videoIntent.putExtra("EXTRA_VIDEO_NAME", videoModel.getVideoName() == null ? "视频播放" : videoModel.getVideoName());
            videoIntent.putExtra("EXTRA_VIDEO_PATH", videoModel.getMp4Url());
            startActivity(videoIntent);
        }
    }
}

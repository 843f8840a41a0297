/*
 * Shows one post (sender, photo, text, praise count, images or videos) above its comment list, and
 * lets the teacher comment on it, praise it or delete it. In onCreate, if an object id was passed,
 * the post is read from BaseApplication.commentModel and its comments are fetched. If only a
 * notification id was passed, the single post is fetched first, and its callback loads the post
 * and then requests the comments. Every TeacherService result arrives in eventHandler and is
 * dispatched by web method name. Each result updates the adapter and resizes the comment list, and
 * unless the screen came from a notification it also reports changes through the static handler
 * registered by CommentHandler.
 */
package melvelor.teacher.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.adapter.ClassBlogImageAdapter;
import melvelor.teacher.adapter.CommentListItemAdapter;
import melvelor.teacher.album.PhotoView;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.common.MyAlertDialog;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.common.ScreenUtils;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.imageshape.MelvelorImageLoader;
import melvelor.teacher.model.FaceModel;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.AddCommentModel;
import melvelor.teacher.teacherService.AddGoodModel;
import melvelor.teacher.teacherService.CommentModel;
import melvelor.teacher.teacherService.DynamicModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorCommentModel;
import melvelor.teacher.teacherService.VideoModel;
import melvelor.teacher.teacherService.WS_Enums;
import melvelor.teacher.teacherService.WS_Enums.E_Dynamic_Type;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The post header and the comment ListView both sit inside a pull-to-refresh scroll view, which is
 * why the list height is set by hand after each result.
 */
public class CommentMainActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate; the list position is read under the literal key "index"
     * rather than a constant.
     */
    public static String OBJECTID = "objectId";
    public static String NOTIFICATION_ID = "notification_id";
    public static String NOTIFICATION_TYPE = "notification_type";
    public static String IS_NOTIFICATION = "is_notification";
    public static String COMMENT_TYPE = "comment_type";
    public static final String COMMENT_RESULT = "comment_result";

    /**
     * Time of the previous pull gesture, used to build the last-updated label on the next pull and
     * then moved to the current time.
     */
    Long lastUpdateTime = System.currentTimeMillis();

    public ImageView imgHead;
    public TextView tvUserName, tvContent, tvDate, tvGoodCount, tvTilte;
    public LinearLayout llGood;
    public ImageView imgGood;
    public LinearLayout llImages, llDelete;
    public GridView gvImages;
    public ListView commentListView;

    /**
     * Static, so it is shared by every instance; it is set through CommentHandler and handed to
     * the adapter in onCreate. Messages sent: what 1 after a comment is added (obj holds the new
     * comment count, arg1 the list position), what 2 after a delete (arg1 the position), what 4
     * after a praise.
     */
    static Handler handler;
    PullToRefreshScrollView mListView;
    VectorCommentModel listCommentModel;

    ImageButton btnSend;
    EditText etContent;// 评论内容
    ImageView imgFace;// 表情按钮
    InputMethodManager imm;// 键盘管理器
    private ViewPager mViewPager;// 表情view

    private LinearLayout mDotsLayout;// 表情下标
    LinearLayout llFaceEmoji, llReturn, llMain;// 表情布局,返回按钮
    GridView gvFace;

    // 表情变量

    FaceHelper faceHelper;
    ArrayList<FaceModel> faceModels;
    int screenWidth;
    RelativeLayout rtComment;
    CommentListItemAdapter adapter;

    /**
     * Id of the post whose comments are shown; null when opened from a notification until
     * GetSingleDynamic returns and sets it to the post's dynamicId.
     */
    String objectId = null;

    /**
     * Sender of the post, copied from the model in loadComment and sent with each new comment.
     */
    String objectSenderId;

    // webservice
    TeacherService ts;
    // 上一个activity传过来的ID,用来判断是否为推送跳转过来的ACTIVITY
    String notificationId;
    // 传过来所属模块类型
    WS_Enums.E_Dynamic_Type dynamic_Type;
    /**
     * When true, no result messages are sent to the static handler.
     */
    boolean isNotifi = false;
    /**
     * Post shown in the header; it stays null until loadComment runs, and the send button ignores
     * taps until then.
     */
    DynamicModel commentModel; // 父页面传送过来的model
    /**
     * Position of the post in the caller's list, passed to the adapter and returned in handler
     * messages as arg1.
     */
    int index = 0;
    WS_Enums.E_Dynamic_Type dynamicTypeComment = null;
    /**
     * Single callback for every TeacherService request made by this screen; the results are told
     * apart by the web method name.
     */
    public IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {
        // Set by any failed request and cleared when a request ends.
        Boolean isError = false;

        public void Wsdl2CodeStartedRequest() {

        }

        public void Wsdl2CodeFinishedWithException(Exception ex) {
            isError = true;
        }

        public void Wsdl2CodeFinished(String methodName, Object Data) {
            if (methodName.equals("GetCommentList")) {
                if (Data != null) {
                    // The received vector replaces the list the adapter shows; a null result keeps
                    // the old list.
                    listCommentModel = ((VectorCommentModel) Data);
                    adapter.loadList(listCommentModel);
                }
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }

            } else if (methodName.equals("AddComment")) {
                // A null result means no comment was added, so the input field and the panels are
                // left as they are.
                CommentModel model = (CommentModel) Data;
                if (model != null) {
                    adapter.loadModel(model);
                    // Reports the new comment count and the post position back to the opening
                    // screen.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = adapter.getCount();
                    msg.arg1 = index;
                    if (!isNotifi) {
                        handler.sendMessage(msg);
                    }

                    // 清空数据，隐藏键盘和表情栏
                    etContent.setText("");
                    if (llFaceEmoji.getVisibility() != View.GONE) {
                        llFaceEmoji.setVisibility(View.GONE);
                    }
                    // Hides the keyboard once the comment has been accepted, so the user sees the
                    // list grow.
                    imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                }
                // Runs even when the server returned no comment.
                scrollMyListViewToBottom();

            } else if (methodName.equals("DelMood")) {
                if (Data != null) {
                    // The server answers with the string 1 on success and 0 on failure; any other
                    // value does nothing.
                    if (Data.toString().equals("1")) {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.arg1 = index;
                        if (!isNotifi) {
                            handler.sendMessage(msg);
                        }

                        // The message is sent before finishing, so the caller learns which
                        // position index was deleted.
                        finish();
                    } else if (Data != null && Data.toString().equals("0")) {
                        BaseApplication.showMsgToast("删除失败");
                    }
                }
            } else if (methodName.equals("AddOrDelGood")) {
                if (Data != null) {
                    // Re-enables the praise button that the click handler disabled while the
                    // request ran.
                    llGood.setEnabled(true);
                    // Only a 1 result changes the local state, and the count grows by one, so 4
                    // becomes 已赞(5). Because isPraise is set to 1 just before the check, the first
                    // branch is the one that runs.
                    if (Data.toString().equals("1")) {
                        commentModel.praiseCount++;
                        commentModel.isPraise = 1;
                        if (commentModel.isPraise == 1) {
                            tvGoodCount.setText("已赞(" + commentModel.praiseCount
                                    + ")");
                            imgGood.setImageResource(R.drawable.good_flower1);
                        } else {
                            tvGoodCount.setText("赞(" + commentModel.praiseCount
                                    + ")");
                            imgGood.setImageResource(R.drawable.good_flower);
                        }

                        Message msg = new Message();
                        msg.what = 4;
                        if (!isNotifi) {
                            handler.sendMessage(msg);
                        }
                    }
                }

            } else if (methodName.equals("GetSingleDynamic")) {
                if (Data != null) {
                    DynamicModel model = (DynamicModel) Data;
                    // Stored globally because loadComment reads the post from
                    // BaseApplication.commentModel, not from this result.
                    BaseApplication.commentModel = model;
                    loadComment();
                    // 获取评论列表
                    try {
                        // From here on objectId is set, so pull-to-refresh, sending and deleting
                        // all use the fetched post's id.
                        objectId = model.dynamicId;
                        ts.GetCommentListAsync(objectId,
                                BaseApplication.TeacherId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs after every finished call, including method names not matched above, so the
            // list height always follows the adapter's current count.
            adapter.notifyDataSetChanged();
            // 动态设置ListView的高度
            setListViewHeightBasedOnChildren(commentListView);
        }

        public void Wsdl2CodeEndedRequest() {
            // The error toast shows only when the device is offline at the end of the request. A
            // connected device clears the flag first, so a request that fails while online shows
            // no toast.
            if (NetConnectUtils.isConnected(CommentMainActivity.this))
                isError = false;
            if (isError) {
                BaseApplication.showErrorToast();
                isError = false;
            }
            if (mListView != null) {
                // Stops the refresh spinner after any request, including a failed one.
                mListView.onRefreshComplete();
            }
            // Re-enables praise after any request ends, failed or not.
            llGood.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_main);
        // Views are bound first because the intent handling and the listeners below all use them.
        imm = (android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 初始化控件及变量
        mListView = (PullToRefreshScrollView) findViewById(R.id.comment_main_listview);
        llReturn = (LinearLayout) findViewById(R.id.ll_comment_return);
        mViewPager = (ViewPager) findViewById(R.id.comment_face_viewpager);
        mDotsLayout = (LinearLayout) findViewById(R.id.comment_face_dots);
        llFaceEmoji = (LinearLayout) findViewById(R.id.ll_comment_face_emoji);
        btnSend = (ImageButton) findViewById(R.id.img_comment_send);
        etContent = (EditText) findViewById(R.id.et_comment_content);
        imgFace = (ImageView) findViewById(R.id.img_comment_face);
        imgHead = (ImageView) findViewById(R.id.img_comment_imgheader);
        tvContent = (TextView) findViewById(R.id.tv_comment_Content);
        tvUserName = (TextView) findViewById(R.id.tv_comment_UserName);
        llImages = (LinearLayout) findViewById(R.id.ll_comment_images);
        gvImages = (GridView) findViewById(R.id.comment_gridView);
        llDelete = (LinearLayout) findViewById(R.id.ll_comment_delete);
        llGood = (LinearLayout) findViewById(R.id.ll_comment_good);
        tvGoodCount = (TextView) findViewById(R.id.tv_comment_goodCount);
        tvDate = (TextView) findViewById(R.id.tv_comment_Date);
        imgGood = (ImageView) findViewById(R.id.img_comment_good);
        commentListView = (ListView) findViewById(R.id.comment_listview);
        tvTilte = (TextView) findViewById(R.id.tv_comment_title);
        llMain = (LinearLayout) findViewById(R.id.ll_main);

        listCommentModel = new VectorCommentModel();
        // All requests from this screen report back to eventHandler.
        ts = new TeacherService(eventHandler);
        screenWidth = ScreenUtils.getScreenWidth(this);
        faceModels = FaceHelper.getFaceMap(this);
        // Chosen emoji are inserted into etContent, and page dots are drawn into mDotsLayout as
        // the pager turns.
        faceHelper = new FaceHelper(this, mDotsLayout, etContent, faceModels, mViewPager);
        faceHelper.InitViewPager();
        mViewPager.setOnPageChangeListener(faceHelper.new PageChange());

        // 获取intent中的值
        if (this.getIntent().getExtras() != null) {
            objectId = getIntent().getStringExtra(OBJECTID);
            notificationId = getIntent().getStringExtra(NOTIFICATION_ID);
            dynamic_Type = (melvelor.teacher.teacherService.WS_Enums.E_Dynamic_Type) getIntent()
                    .getSerializableExtra(NOTIFICATION_TYPE);
            dynamicTypeComment = (melvelor.teacher.teacherService.WS_Enums.E_Dynamic_Type) getIntent()
                    .getSerializableExtra(COMMENT_TYPE);
            isNotifi = getIntent().getBooleanExtra(IS_NOTIFICATION, false);
            index = getIntent().getIntExtra("index", 0);
        }
        // Published through BaseApplication so code outside this activity can read it.
        BaseApplication.isNotification = isNotifi;
        // 加载数据
        if (objectId != null) {
            // Needs BaseApplication.commentModel already set by the opening screen, because
            // loadComment uses it without a null check.
            loadComment();
        }

        // 获取评论列表
        try {
            // If neither id is present, no request is sent and the screen stays empty.
            if (objectId != null) {
                ts.GetCommentListAsync(objectId, BaseApplication.TeacherId);
            } else if (notificationId != null) {
                // 获取通信单条动态
                ts.GetSingleDynamicAsync(BaseApplication.TeacherId,
                        notificationId, dynamic_Type, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created after the requests are sent; it receives whatever handler was registered through
        // CommentHandler at this moment.
        adapter = new CommentListItemAdapter(this, handler, index, commentListView);
        commentListView.setAdapter(adapter);

        // 初始化事件
        mListView
                .setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {
                    @Override
                    public void onPullEvent(
                            PullToRefreshBase<ScrollView> refreshView,
                            PullToRefreshBase.State state,
                            PullToRefreshBase.Mode direction) {
                        // The label shows the gap between now and the previous pull, then the
                        // stored time moves to now, so the next pull measures from this one.
                        refreshView
                                .getLoadingLayoutProxy()
                                .setLastUpdatedLabel(
                                        BaseApplication.getLastUpdateTime(
                                                System.currentTimeMillis(),
                                                lastUpdateTime));
                        lastUpdateTime = System.currentTimeMillis();
                    }
                });
        mListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh( PullToRefreshBase<ScrollView> refreshView) {
                        try {
                            // Clears the local copy before reloading; the adapter gets the new
                            // list in the GetCommentList callback.
                            listCommentModel.clear();
                            ts.GetCommentListAsync(objectId,
                                    BaseApplication.TeacherId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        llDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new MyAlertDialog().showAlertDialog(CommentMainActivity.this,
                        "删除", "确认删除该条信息?", "确认", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Runs only after the user confirms; the answer is handled in
                                    // the DelMood branch.
                                    ts.DelMoodAsync(objectId,
                                            BaseApplication.TeacherId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }).show();

            }
        });
        llReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 隐藏键盘和表情
                imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                try {
                    // Blocks the UI thread for 100 ms between hiding the keyboard and finishing.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                CommentMainActivity.this.finish();
            }
        });

        etContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the input closes the emoji panel so that it and the keyboard are not
                // both open.
                if (llFaceEmoji.getVisibility() != View.GONE) {
                    llFaceEmoji.setVisibility(View.GONE);
                }
                etContent.setFocusable(true);
                etContent.setFocusableInTouchMode(true);
                etContent.requestFocus();
                // Returning false lets the EditText handle the touch as usual, so the cursor moves
                // and the keyboard opens.
                return false;
            }
        });
        imgFace.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the emoji panel. When showing it, the keyboard is hidden first and the
                // UI thread pauses 200 ms before the panel appears.
                if (llFaceEmoji.getVisibility() == View.GONE) {
                    // 隐藏键盘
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
        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are ignored until loadComment has set the post, for example while a
                // notification's post is still being fetched.
                if (commentModel == null) {
                    return;
                }
                String content = etContent.getText().toString();

                if (!TextUtils.isEmpty(content)) {
                    AddCommentModel addModel = new AddCommentModel();

                    // For the listed types, the post's type is copied into the request; for any
                    // other type the field keeps the value AddCommentModel starts with.
                    if (commentModel.dynamicType == E_Dynamic_Type.班级动态) {
                        addModel.dynamicType = E_Dynamic_Type.班级动态;
                    } else if (commentModel.dynamicType == E_Dynamic_Type.交流) {
                        addModel.dynamicType = E_Dynamic_Type.交流;
                    } else if (commentModel.dynamicType == E_Dynamic_Type.在成长公告) {
                        addModel.dynamicType = E_Dynamic_Type.在成长公告;
                    } else if (commentModel.dynamicType == E_Dynamic_Type.幼儿园公告) {
                        addModel.dynamicType = E_Dynamic_Type.幼儿园公告;
                    } else if (commentModel.dynamicType == E_Dynamic_Type.成长动态) {
                        addModel.dynamicType = E_Dynamic_Type.成长动态;
                    } else if (commentModel.dynamicType == E_Dynamic_Type.涂鸦板) {
                        addModel.dynamicType = E_Dynamic_Type.涂鸦板;
                    } else if (commentModel.dynamicType == E_Dynamic_Type.班级公告) {
                        addModel.dynamicType = E_Dynamic_Type.班级公告;
                    } else if (commentModel.dynamicType == E_Dynamic_Type.班级活动) {
                        addModel.dynamicType = E_Dynamic_Type.班级活动;
                    } else if (commentModel.dynamicType == E_Dynamic_Type.签到) {
                        addModel.dynamicType = E_Dynamic_Type.签到;
                    } else if (commentModel.dynamicType == E_Dynamic_Type.绘本推荐) {
                        addModel.dynamicType = E_Dynamic_Type.绘本推荐;
                    } else if (commentModel.dynamicType == E_Dynamic_Type.育儿文章) {
                        addModel.dynamicType = E_Dynamic_Type.育儿文章;
                    } else if (commentModel.dynamicType == E_Dynamic_Type.评价) {
                        addModel.dynamicType = E_Dynamic_Type.评价;
                    } else if (commentModel.dynamicType == E_Dynamic_Type.课程信息) {
                        addModel.dynamicType = E_Dynamic_Type.课程信息;
                    } else if (commentModel.dynamicType == E_Dynamic_Type.食谱) {
                        addModel.dynamicType = E_Dynamic_Type.食谱;
                    }

                    // The comment id is made on the device as a random UUID string.
                    addModel.commentId = UUID.randomUUID().toString();
                    addModel.content = content;
                    // Comments sent from this screen are always marked as coming from a teacher.
                    addModel.isTeacher = 1;
                    // 传过来的ID为动态或者通知ID
                    addModel.objectId = objectId;
                    addModel.objectSenderId = objectSenderId;
                    addModel.userId = BaseApplication.TeacherId;
                    try {
                        ts.AddCommentAsync(addModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    BaseApplication.showMsgToast("发送内容不能为空");
                }

            }
        });
        gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // PhotoView reads the image list from this static field, not from the intent.
                PhotoView.mPhotoModels = commentModel.imageList;

                // Images take priority. Videos open only when the post has no images, and then
                // position indexes the video list.
                if (PhotoView.mPhotoModels.size() > 0) {
                    Intent intent = new Intent(CommentMainActivity.this, PhotoView.class);
                    // The extra flag is passed only when the screen was opened with the 评价 comment
                    // type.
                    if (dynamicTypeComment != null
                            && dynamicTypeComment == E_Dynamic_Type.评价) {

                        intent.putExtra("dymaic_flag", E_Dynamic_Type.评价);
                    }
                    intent.putExtra("ImagePosition", position);
                    startActivity(intent);
                } else if (commentModel.videoList.size() > 0) {

                    VideoModel videoModel = commentModel.videoList.get(position);
                    Intent intent = new Intent(CommentMainActivity.this,
                            VideoPlayerActivity.class);
                    // Falls back to a fixed title when the video has no name.
                    intent.putExtra("EXTRA_VIDEO_NAME",
                            videoModel.videoName == null ? "视频播放"
                                    : videoModel.videoName);
                    intent.putExtra("EXTRA_VIDEO_PATH",
                            videoModel.mp4Url);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fills the header from BaseApplication.commentModel, wires the praise button and sizes the
     * media grid. It runs from onCreate when an id was passed, or from the GetSingleDynamic
     * callback.
     */
    public void loadComment() {
        int flag;
        commentModel = BaseApplication.commentModel;
        objectSenderId = commentModel.senderId;
        new MelvelorImageLoader(commentModel.senderPhoto, imgHead).SetDisplayRoundImage(3);

        // Delete is offered only when isManage is non-zero.
        if (commentModel.isManage == 0) {
            llDelete.setVisibility(View.GONE);
        } else {
            llDelete.setVisibility(View.VISIBLE);
        }
        // The text goes through FaceHelper so that emoji codes show as images.
        if (commentModel.content == null) {
            tvContent.setVisibility(View.GONE);
        } else {
            SpannableString sb = FaceHelper.getTextAndFace(commentModel.content, this);
            tvContent.setText(sb);
        }

        if (commentModel.dynamicTitle == null) {
            tvTilte.setVisibility(View.GONE);
        } else {
            tvTilte.setText(commentModel.dynamicTitle);
        }

        tvUserName.setText(commentModel.senderName);
        tvDate.setText(commentModel.addDate);
        if (commentModel.isPraise == 1) {
            tvGoodCount.setText("已赞(" + commentModel.praiseCount + ")");
            imgGood.setImageResource(R.drawable.good_flower1);
        } else {
            tvGoodCount.setText("赞(" + commentModel.praiseCount + ")");
            imgGood.setImageResource(R.drawable.good_flower);
        }
        // Praise can only be added here; while isPraise is 1, a tap sends nothing.
        llGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (commentModel.isPraise != 1) {
                        AddGoodModel goodModel = new AddGoodModel();
                        if (commentModel.dynamicType == E_Dynamic_Type.班级动态) {
                            goodModel.dynamicType = E_Dynamic_Type.班级动态;
                        } else if (commentModel.dynamicType == E_Dynamic_Type.交流) {
                            goodModel.dynamicType = E_Dynamic_Type.交流;
                        } else if (commentModel.dynamicType == E_Dynamic_Type.在成长公告) {
                            goodModel.dynamicType = E_Dynamic_Type.在成长公告;
                        } else if (commentModel.dynamicType == E_Dynamic_Type.幼儿园公告) {
                            goodModel.dynamicType = E_Dynamic_Type.幼儿园公告;
                        } else if (commentModel.dynamicType == E_Dynamic_Type.成长动态) {
                            goodModel.dynamicType = E_Dynamic_Type.成长动态;
                        } else if (commentModel.dynamicType == E_Dynamic_Type.涂鸦板) {
                            goodModel.dynamicType = E_Dynamic_Type.涂鸦板;
                        } else if (commentModel.dynamicType == E_Dynamic_Type.班级公告) {
                            goodModel.dynamicType = E_Dynamic_Type.班级公告;
                        } else if (commentModel.dynamicType == E_Dynamic_Type.班级活动) {
                            goodModel.dynamicType = E_Dynamic_Type.班级活动;
                        } else if (commentModel.dynamicType == E_Dynamic_Type.签到) {
                            goodModel.dynamicType = E_Dynamic_Type.签到;
                        } else if (commentModel.dynamicType == E_Dynamic_Type.绘本推荐) {
                            goodModel.dynamicType = E_Dynamic_Type.绘本推荐;
                        } else if (commentModel.dynamicType == E_Dynamic_Type.育儿文章) {
                            goodModel.dynamicType = E_Dynamic_Type.育儿文章;
                        } else if (commentModel.dynamicType == E_Dynamic_Type.评价) {
                            goodModel.dynamicType = E_Dynamic_Type.评价;
                        } else if (commentModel.dynamicType == E_Dynamic_Type.课程信息) {
                            goodModel.dynamicType = E_Dynamic_Type.课程信息;
                        } else if (commentModel.dynamicType == E_Dynamic_Type.食谱) {
                            goodModel.dynamicType = E_Dynamic_Type.食谱;
                        }

                        // Unlike the comment request, this request also marks its dynamicType as
                        // specified.
                        goodModel.dynamicTypeSpecified = true;
                        goodModel.objectId = commentModel.dynamicId;
                        goodModel.objectSenderId = commentModel.senderId;
                        goodModel.userId = BaseApplication.TeacherId;
                        // Disabled until the request ends, so a second tap cannot send a duplicate
                        // praise.
                        llGood.setEnabled(false);
                        ts.AddOrDelGoodAsync(goodModel);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // This local index shadows the field. It first holds the item count capped at nine, and
        // later the column count.
        int index;
        // At most nine items count toward the grid size, so 12 images give 9; the adapter still
        // receives the full list.
        if (commentModel.imageList.size() > 9) {
            index = 9;
        } else {
            index = commentModel.imageList.size();
        }
        int videoindex;
        if (commentModel.videoList.size() > 9) {
            videoindex = 9;
        } else {
            videoindex = commentModel.videoList.size();
        }

        if ((commentModel.imageList != null && index > 0)
                || (commentModel.videoList != null && videoindex > 0)) {

            if (commentModel.imageList != null && index > 0) {
                llImages.setVisibility(View.VISIBLE);
                flag = index;
                // For any count from 1 to 9, this chain of branches yields three columns.
                if (flag == 1) {
                    index = 3;
                } else if (flag % 8 == 0 || flag % 4 == 0) {
                    index = 3;
                } else if (flag % 2 == 0 && flag % 3 != 0 && flag % 4 == 0) {
                    index = 2;
                } else {
                    index = 3;
                }
                int gvHeight;
                // Rows are the ceiling of items divided by columns: 5 images give 5 / 3 + 1 = 2
                // rows, and 6 give exactly 2.
                if (flag % index == 0) {
                    gvHeight = flag / index;
                } else {
                    gvHeight = flag / index + 1;
                }

                // The cells are square and the grid spans the screen width. With 2 rows on a 1080
                // px screen the height is 1080 * 2 / 3 = 720 px, and each cell is screenWidth / 3
                // wide.
                int height = screenWidth * gvHeight / index;
                gvImages.setNumColumns(index);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) gvImages
                        .getLayoutParams();
                linearParams.height = height;
                gvImages.setLayoutParams(linearParams);
                // The last argument tells the adapter the items are images; the video branch
                // passes false.
                gvImages.setAdapter(new ClassBlogImageAdapter(CommentMainActivity.this,
                        commentModel.imageList, screenWidth / index, true));
            } else if (commentModel.videoList != null && videoindex > 0) {
                // Same layout rules as above, used only for posts that have videos and no images.
                llImages.setVisibility(View.VISIBLE);
                flag = videoindex;
                if (flag == 1) {
                    index = 3;
                } else if (flag % 8 == 0 || flag % 4 == 0) {
                    index = 3;
                } else if (flag % 2 == 0 && flag % 3 != 0 && flag % 4 == 0) {
                    index = 2;
                } else {
                    index = 3;
                }
                int gvHeight;
                if (flag % index == 0) {
                    gvHeight = flag / index;
                } else {
                    gvHeight = flag / index + 1;
                }

                int height = screenWidth * gvHeight / index;
                gvImages.setNumColumns(index);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) gvImages
                        .getLayoutParams();
                linearParams.height = height;
                gvImages.setLayoutParams(linearParams);
                gvImages.setAdapter(new ClassBlogImageAdapter(CommentMainActivity.this,
                        commentModel.videoList, screenWidth / index, false));
            }

        } else {
            // Posts with neither images nor videos hide the whole media area.
            llImages.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called before this activity is created for the adapter to get the handler. Result
     * messages use whatever handler is set at the moment they are sent.
     */
    public static void CommentHandler(Handler iHandler) {
        handler = iHandler;
    }

    // 计算listview的高
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Measures every row against the list's width and sums the heights, so the list can be
        // laid out at full height inside the scrolling container.
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                int desiredWidth = View.MeasureSpec.makeMeasureSpec(
                        listView.getWidth(), View.MeasureSpec.AT_MOST);
                // A height spec of 0 is unspecified with size 0, so each row reports its natural
                // height.
                listItem.measure(desiredWidth, 0);
                totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between rows: three 100 px rows with 2 px dividers give 300 + 2 *
            // 2 = 304 px, and an empty adapter gives 0.
            params.height = totalHeight
                    + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            listView.setLayoutParams(params);
        }

    }

    private void scrollMyListViewToBottom() {
        // Posted so that the selection happens after the list has laid out the newly added row.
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
        // Reports this screen to the statistics SDK, paired with the call in onPause below.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}

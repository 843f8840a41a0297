/*
 * Shows and posts teacher comments on one article whose id arrives as the OBJECTID intent extra.
 * onCreate binds the views, builds a TeacherService around eventHandler and requests the comment
 * list; pull-to-refresh clears the list and repeats that request, and the send button submits a
 * new comment. Every service reply comes back through eventHandler, which branches on the method
 * name to either fill the adapter or append the new comment. The touch, face and send paths keep
 * the emoji panel and the soft keyboard from staying open together.
 */
package melvelor.teacher.comment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.adapter.CommentArticleItemAdapter;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.common.ScreenUtils;
import melvelor.teacher.model.FaceModel;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.AddCommentModel;
import melvelor.teacher.teacherService.CommentModel;
import melvelor.teacher.teacherService.DynamicModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorCommentModel;
import melvelor.teacher.teacherService.WS_Enums;

import java.util.ArrayList;
import java.util.UUID;

public class CommentArticleMainActivity extends BaseActivity {
    PullToRefreshListView mListView;
    /**
     * Time of the last finished refresh, shown as the "last updated" label while the list is
     * pulled.
     */
    Long lastUpdateTime = System.currentTimeMillis();
    LinearLayout llReturn;
    CommentArticleItemAdapter adapter;
    RelativeLayout rtComment;
    DynamicModel commentModel;

    /**
     * Replaced wholesale by each GetCommentList reply and cleared before a manual refresh.
     */
    VectorCommentModel listCommentModel;
    ImageButton btnSend;
    EditText etContent;
    ImageView imgFace;
    LinearLayout llFaceEmoji;
    GridView gvFace;
    TeacherService ts;
    InputMethodManager imm;
    /**
     * Static and set only through CommentHandler; it is handed to the adapter in onCreate and
     * receives a message after each added comment.
     */
    static Handler handler;
    int screenWidth;
    //设置表情
    private ViewPager mViewPager;
    private LinearLayout mDotsLayout;
    ArrayList<FaceModel> faceModels;
    FaceHelper faceHelper;
    /**
     * Intent extra key that carries the article id.
     */
    public static String OBJECTID = "id";
    String objectId = null;
    //无评论显示
    LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_article_main);
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mListView = (PullToRefreshListView) findViewById(R.id.comment_article_main_listview);
        llReturn = (LinearLayout) findViewById(R.id.ll_article_comment_return);
        mViewPager = (ViewPager) findViewById(R.id.article_comment_face_viewpager);
        mDotsLayout = (LinearLayout) findViewById(R.id.article_comment_face_dots);
        llFaceEmoji = (LinearLayout) findViewById(R.id.ll_article_comment_face_emoji);
        btnSend = (ImageButton) findViewById(R.id.img_article_comment_send);
        etContent = (EditText) findViewById(R.id.et_article_comment_content);
        imgFace = (ImageView) findViewById(R.id.img_article_comment_face);
        llEmpty = (LinearLayout) findViewById(R.id.ll_comment_article_empty);

        listCommentModel = new VectorCommentModel();
        // eventHandler is a field initializer, so it already exists when this constructor receives
        // it.
        ts = new TeacherService(eventHandler);
        //屏幕宽度
        screenWidth = ScreenUtils.getScreenWidth(this);
        faceModels = FaceHelper.getFaceMap(this);
        faceHelper = new FaceHelper(this, mDotsLayout, etContent, faceModels, mViewPager);
        faceHelper.InitViewPager();
        mViewPager.setOnPageChangeListener(faceHelper.new PageChange());

        if (getIntent().getExtras() != null) {
            objectId = getIntent().getStringExtra(OBJECTID);
        }
        try {
            // Without the extra, objectId stays null and no list is requested here.
            if (objectId != null)
                ts.GetCommentListAsync(objectId, BaseApplication.TeacherId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter gets whatever handler CommentHandler stored before onCreate ran.
        adapter = new CommentArticleItemAdapter(this, handler);
        mListView.setAdapter(adapter);
        mListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView,
                                    PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(

                                BaseApplication.getLastUpdateTime(System.currentTimeMillis(),
                                        lastUpdateTime));
                // Resetting on RESET means the next pull measures its label from the end of the
                // previous refresh.
                if (state == PullToRefreshBase.State.RESET) {
                    lastUpdateTime = System.currentTimeMillis();
                }
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                try {
                    listCommentModel.clear();
                    ts.GetCommentListAsync(objectId, BaseApplication.TeacherId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden, the UI thread pauses 100 ms, then the activity finishes.
                imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                CommentArticleMainActivity.this.finish();

            }
        });

        //获取焦点
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field closes the emoji panel; returning false lets the EditText
                // still handle the touch, so the caret moves and the keyboard can open.
                if (llFaceEmoji.getVisibility() != View.GONE) {
                    llFaceEmoji.setVisibility(View.GONE);
                }
                etContent.setFocusable(true);
                etContent.setFocusableInTouchMode(true);
                etContent.requestFocus();
                return false;
            }
        });
        imgFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: when the panel is hidden, the keyboard is closed and the thread waits
                // 200 ms before the panel is shown; when it is shown, a click only hides it.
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
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString();
                // Empty text only shows a toast and nothing is sent.
                if (!TextUtils.isEmpty(content)) {
                    AddCommentModel addModel = new AddCommentModel();
                    // A fresh random UUID per tap, so each send creates a distinct comment id;
                    // isTeacher 1 and the teacher id mark the author.
                    addModel.commentId = UUID.randomUUID().toString();
                    addModel.content = content;
                    addModel.isTeacher = 1;
                    addModel.objectId = objectId;
                    addModel.dynamicType = WS_Enums.E_Dynamic_Type.育儿文章;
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

    }

    public IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {
        // Set by Wsdl2CodeFinishedWithException and read, then cleared, in Wsdl2CodeEndedRequest.
        Boolean isError = false;

        @Override
        public void Wsdl2CodeStartedRequest() {
        }

        @Override
        public void Wsdl2CodeFinished(String methodName, Object Data) {
            // Null data keeps the previous list, and an empty list shows llEmpty instead of rows;
            // in every case the refresh indicator is stopped and the adapter notified.
            if (methodName.equals("GetCommentList")) {
                if (Data != null) {
                    listCommentModel = (VectorCommentModel) Data;
                    if (listCommentModel.size() > 0) {
                        adapter.loadList(listCommentModel);
                    } else {
                        mListView.setEmptyView(llEmpty);
                    }
                }
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
                adapter.notifyDataSetChanged();
            } else if (methodName.equals("AddComment")) {
                // The reply is the saved comment; when it is null nothing is appended and the
                // input keeps its text.
                CommentModel model = (CommentModel) Data;
                if (model != null) {
                    adapter.loadModel(model);
                    adapter.notifyDataSetChanged();
                    // Scrolls to the new last row; the message with what 1 carries the new row
                    // count, for example 5 after appending to four rows.
                    mListView.setSelection(adapter.getCount() - 1);

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = adapter.getCount();
                    handler.sendMessage(msg);
                    etContent.setText("");
                    if (llFaceEmoji.getVisibility() != View.GONE) {
                        llFaceEmoji.setVisibility(View.GONE);
                    }
                    imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                }
            }
        }

        @Override
        public void Wsdl2CodeFinishedWithException(Exception ex) {
            isError = true;
        }

        @Override
        public void Wsdl2CodeEndedRequest() {
            // The error flag is dropped whenever the device reports a connection, so the error
            // toast only appears for failures while offline.
            if (NetConnectUtils.isConnected(CommentArticleMainActivity.this))
                isError = false;
            if (isError) {
                BaseApplication.showErrorToast();
                isError = false;
            }
            // Completing here too stops the refresh indicator after a request that failed before
            // Wsdl2CodeFinished ran.
            if (mListView != null) {
                mListView.onRefreshComplete();
            }
        }
    };

    /**
     * Needs to run before this activity is created, because onCreate hands the current value to
     * the adapter and the AddComment reply sends through it.
     */
    public static void CommentHandler(Handler iHandler) {
        handler = iHandler;
    }

    public void onResume() {
        super.onResume();
        // StatService page tracking, paired with the call in onPause.
        StatService.onResume(this);
    }


    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}

/*
 * Shows one course's details and lets the current teacher act on it and discuss it. onCreate binds
 * the views, creates the presenter, and then asks it for the course whose id came in the launching
 * Intent. The presenter answers through the view-contract callbacks. getCourseInfo hands the model
 * to initCourseInfoModel, which fills every section, picks which action buttons to show from
 * authorship and access, and requests the first page of comments. Button taps build request models
 * for the presenter; each result comes back to the callback of the same name, which updates
 * courseInfoModel in place and redraws through the lint* helpers. The comment callbacks record a
 * reply target (commentModel, commentPush, objectId) that the send button reads and then clears.
 */
package melvelor.teacher.teaching.course_center;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.ItemClickListener;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ScreenUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.common.widget.MyAlertDialog;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.SourceUrlLintUtils;
import com.eldevio.common.widget.txt.CSSTextView;
import com.eldevio.common.widget.txt.EmojiUtils;
import com.eldevio.common.widget.web.GrowingEditWebView;
import com.eldevio.speech.recognition.SoftKeyBoardListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.comment.CommentDetailsActivity;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.OpenFileUtils;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.common.utils.StartVideoUtils;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.teaching.adapter.CourseVideoFileAdapter;
import melvelor.teacher.teaching.adapter.DocumentAccessoryFileAdapter;
import melvelor.teacher.teaching.adapter.DynamicChildCommentAdapter;
import melvelor.teacher.teaching.adapter.DynamicCommentAdapter;
import melvelor.teacher.teaching.mvp.model.ActivityTypeModel;
import melvelor.teacher.teaching.mvp.model.AddCommentModel;
import melvelor.teacher.teaching.mvp.model.AddGoodModel;
import melvelor.teacher.teaching.mvp.model.AddPublishModel;
import melvelor.teacher.teaching.mvp.model.ArrangePlanModel;
import melvelor.teacher.teaching.mvp.model.AuthorModel;
import melvelor.teacher.teaching.mvp.model.CommentModel;
import melvelor.teacher.teaching.mvp.model.CourseCollectModel;
import melvelor.teacher.teaching.mvp.model.CourseCopyModel;
import melvelor.teacher.teaching.mvp.model.CourseInfoModel;
import melvelor.teacher.teaching.mvp.model.FileDataModel;
import melvelor.teacher.teaching.mvp.model.GuideTargetModel;
import melvelor.teacher.teaching.mvp.model.TargetContentModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherCourseCenterContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherCourseCenterPresenter;
import melvelor.teacher.teaching.widget.DynamicCommentPopWindow;
import melvelor.teacher.teaching.widget.TeacherCourseSchedulingDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 功能描述：教学中心-课程详情
 */

public class TeacherCourseDetailActivity extends BaseActivity
        implements View.OnClickListener,
        ITeacherCourseCenterContract.ITeacherCourseDetailView, DocumentAccessoryFileAdapter.onItemClickListener,
        DynamicCommentAdapter.OnCommentItemListener,
        DynamicCommentAdapter.OnCommentSeeMoreListener,
        DynamicChildCommentAdapter.OnChildCommentItemListener,
        CourseVideoFileAdapter.onItemClickListener {

    /**
     * Keys for the launching Intent's extras, read in initData. The preview and select-course taps
     * use the literal "COURSE_ID", which equals COURSE_ID, so both keys name the same extra.
     */
    public static final String COURSE_ID = "COURSE_ID";
    public static final String FROM_TYPE = "FROM_TYPE";
    public static final String MANAGE_TYPE = "MANAGE_TYPE";

    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private RelativeLayout mReEdit;
    private ImageView mImgCourseWareCover;
    private CSSTextView mTvCourseName;
    private TextView mTvCourseForAddress;
    private TextView mTvMakeTime;
    private TextView mTvSeries;
    private TextView mTvShowInfo;
    private TextView mTvCourseIntro;
    private ImageView mImgCourseGood;
    private TextView mTvCourseGood;
    private LinearLayout mLlCourseGood;
    private ImageView mImgCourseCollect;
    private TextView mTvCourseCollect;
    private LinearLayout mLlCourseCollect;
    private ImageView mImgCoursePush;
    private LinearLayout mLlCoursePush;
    private ImageView mImgCourseCopy;
    private LinearLayout mLlCourseCopy;
    private LinearLayout mLlCourseScheduling;
    private RecyclerView mRecyclerViewCourseSource;
    private RecyclerView mRecyclerViewTeachingCase;
    private TextView mTvReplyNum;
    private RelativeLayout mReCommentBox;
    private RecyclerView mRecyclerViewComment;

    private RelativeLayout mReNoSourceHint;
    private TextView mTvCoursePush;
    private TextView mTvCourseCopy;
    private LinearLayout mLlCourseWareWidget;
    private GrowingEditWebView mEditWebView;
    private ImageView mImgPreviewTag;
    private TextView mTvCoursePreview;
    private RelativeLayout mRePreview;
    private LinearLayout mLlPreview;
    private EditText mEditNoticeContent;
    private TextView mTvComment;
    private TextView mTvGood;
    private LinearLayout mLlCommentBox;
    private ImageView mImgSend;
    private LinearLayout mLlCommentBar;
    private TextView mTvSelCourse;
    private TextView mTvCourseNoSource;
    private TextView mTvTeachingNoSource;
    private TextView mTvDocumentNoSource;
    private NestedScrollView mNestedScrollView;
    private TextView mTvSort;

    /**
     * Created in initApiCallBack before initData runs. Every request and every later tap checks it
     * for null, so a missing presenter turns actions into no-ops rather than crashes.
     */
    private TeacherCourseCenterPresenter teacherCourseCenterPresenter;
    // 数据
    private String courseId; // 课程id
    private int fromType; // 0:默认正常；1：选择课程进来
    private int manageType; // 为 1 时课件始终可见
    /**
     * The last model delivered by getCourseInfo. Like, collect, copy and publish callbacks change
     * its flags and counters in place and redraw from it, so the screen shows the new state
     * without reloading the course.
     */
    private CourseInfoModel courseInfoModel;
    private String authorId; // 上传者id
    private int isAccess; // 是否可见 0 不可见 1 可见
    private int isGood; // 当前用户是否点赞  0 未赞  1 赞过
    private int isPublish; // 是否发布  1 已发布  0 未发布
    private int isCopy; // 当前用户是否复制  0 未复制  1 已复制
    private int isCollect; // 当前用户是否收藏  0 未收藏  1 已收藏

    private DocumentAccessoryFileAdapter accessoryFileAdapter;
    private CourseVideoFileAdapter videoFileAdapter;
    private DynamicCommentAdapter dynamicCommentAdapter;
    private DynamicCommentPopWindow commentPopWindow;
    /**
     * Comment being replied to, set by the comment callbacks. When it is null, the send button
     * posts a top-level comment on the course. It is cleared after each send and after a delete.
     */
    private CommentModel commentModel;

    private SmartRefreshLayout mSmartLayout;

    /**
     * When replying to a child comment, holds the id of the parent comment it sits under. It is
     * empty for replies to a top-level comment. It is also passed as the first argument of
     * postDelComment.
     */
    private String objectId;
    private String commentHint;
    private String adderId;
    /**
     * Page size for comment paging, kept as a string because the presenter's getCommentList takes
     * its paging values as strings.
     */
    private static final String ONE_PAGE_NUM = "20";
    private int commentPush; // 1 正常评论  2 二级评论
    /**
     * The initializer value is overwritten in initView with 2 (newest first), so the list starts
     * newest-first.
     */
    private int orderType = 1; // 1 按时间正序  2 按时间倒序  3 只看作者  4 只看自己
    private MenuPopWindow menuPopWindow;
    private TextView tvGuideRelationIntro;
    private TextView tvGuideRelationSource;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order is required: initView must bind the views before any callback can touch them,
        // and initApiCallBack must create the presenter before initData. Otherwise initData's null
        // check would skip the course request silently.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_course_detail);
        initView();
        initApiCallBack();
        initData();
    }

    /**
     * Reads the course id and the two mode flags, then asks for course info. Pull-to-refresh calls
     * it again, which refetches the course and, through initCourseInfoModel, reloads the first
     * comment page. With no extras, or an empty id, nothing is requested and the screen stays
     * blank.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            courseId = bundle.getString(COURSE_ID, "");
            fromType = bundle.getInt(FROM_TYPE, 0);
            manageType = bundle.getInt(MANAGE_TYPE, 0);
            if (!TextUtils.isEmpty(courseId) && teacherCourseCenterPresenter != null) {
                teacherCourseCenterPresenter.getCourseInfo(courseId, GlobalVariable.getGlobalVariable().getTeacherId());
            }
        }
    }

    // 初始化 api 回调
    private void initApiCallBack() {
        // The activity is passed both as the view callback target and as the context.
        teacherCourseCenterPresenter = new TeacherCourseCenterPresenter(this, TeacherCourseDetailActivity.this);
    }

    /**
     * Binds every view and wires listeners, adapters, the keyboard listener and the refresh
     * layout. The data-driven visibility is set later in initCourseInfoModel, once the course
     * arrives.
     */
    private void initView() {
        mReReturn = findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("课程详情");
        mTvEdit = findViewById(R.id.tv_edit);
        mReEdit = findViewById(R.id.re_edit);
        mImgCourseWareCover = findViewById(R.id.img_course_ware_cover);
        mTvCourseName = findViewById(R.id.tv_course_name);
        mTvCourseForAddress = findViewById(R.id.tv_course_for_address);
        mTvMakeTime = findViewById(R.id.tv_make_time);
        mTvSeries = findViewById(R.id.tv_series);
        mTvShowInfo = findViewById(R.id.tv_show_info);
        mTvCourseIntro = findViewById(R.id.tv_course_intro);
        mImgCourseGood = findViewById(R.id.img_course_good);
        mTvCourseGood = findViewById(R.id.tv_course_good);
        mLlCourseGood = findViewById(R.id.ll_course_good);
        mImgCourseCollect = findViewById(R.id.img_course_collect);
        mTvCourseCollect = findViewById(R.id.tv_course_collect);
        mLlCourseCollect = findViewById(R.id.ll_course_collect);
        mImgCoursePush = findViewById(R.id.img_course_push);
        mLlCoursePush = findViewById(R.id.ll_course_push);
        mImgCourseCopy = findViewById(R.id.img_course_copy);
        mLlCourseCopy = findViewById(R.id.ll_course_copy);
        mLlCourseScheduling = findViewById(R.id.ll_course_scheduling);
        mRecyclerViewCourseSource = findViewById(R.id.recycler_view_course_source);
        mRecyclerViewTeachingCase = findViewById(R.id.recycler_view_teaching_case);
        mTvReplyNum = findViewById(R.id.tv_reply_num);
        mReCommentBox = findViewById(R.id.re_comment_box);
        mRecyclerViewComment = findViewById(R.id.recycler_view_comment);
        mReNoSourceHint = findViewById(R.id.re_no_source_hint);
        mTvCoursePush = findViewById(R.id.tv_course_push);
        mTvCourseCopy = findViewById(R.id.tv_course_copy);
        mLlCourseWareWidget = findViewById(R.id.ll_course_ware_widget);
        mEditWebView = findViewById(R.id.edit_web_view);
        mImgPreviewTag = findViewById(R.id.img_preview_tag);
        mTvCoursePreview = findViewById(R.id.tv_course_preview);
        mRePreview = findViewById(R.id.re_preview);
        mLlPreview = findViewById(R.id.ll_preview);
        mEditNoticeContent = findViewById(R.id.edit_notice_content);
        mTvComment = findViewById(R.id.tv_comment);
        mTvGood = findViewById(R.id.tv_good);
        mLlCommentBox = findViewById(R.id.ll_comment_box);
        mImgSend = findViewById(R.id.img_send);
        mImgSend.setOnClickListener(this);
        mLlCommentBar = findViewById(R.id.ll_comment_bar);

        // 资源文件
        mRecyclerViewCourseSource.setHasFixedSize(true);
        // The resource-file list is the adapter whose clicks reach the three-argument
        // fileItemClickCallBack.
        mRecyclerViewCourseSource.setLayoutManager(new LinearLayoutManager(this));
        accessoryFileAdapter = new DocumentAccessoryFileAdapter(this);
        // The delete control on file items is turned off because this screen only views files.
        accessoryFileAdapter.setHideDel(true);
        accessoryFileAdapter.setItemClickListener(this);
        mRecyclerViewCourseSource.setAdapter(accessoryFileAdapter);

        // 评论
        mRecyclerViewComment.setHasFixedSize(true);
        mRecyclerViewComment.setLayoutManager(new LinearLayoutManager(this));
        // The comment adapter reports item clicks, long clicks, likes and "see more" back to this
        // activity through the four listener interfaces it implements.
        dynamicCommentAdapter = new DynamicCommentAdapter(this);
        dynamicCommentAdapter.setCommentSeeMoreListener(this);
        dynamicCommentAdapter.setOnChildCommentItemListener(this);
        dynamicCommentAdapter.setOnCommentItemListener(this);
        mRecyclerViewComment.setAdapter(dynamicCommentAdapter);

        // 监听键盘弹出事件
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //键盘弹出监听
                mLlCommentBox.setVisibility(View.GONE);
                // While typing, the comment box is hidden and the send icon shown; keyBoardHide
                // reverses this. mNestedScrollView and mSmartLayout are assigned further down in
                // initView, which works because this callback only runs after a later keyboard
                // event.
                mImgSend.setVisibility(View.VISIBLE);
                // Scrolls to the bottom so the input is visible above the keyboard.
                mNestedScrollView.fullScroll(View.FOCUS_DOWN);
                // Load-more is disabled while the keyboard is open so that a drag while typing
                // doesn't fetch another comment page; keyBoardHide turns it back on.
                mSmartLayout.setEnableLoadmore(false);
                mEditNoticeContent.setFocusable(true);
                mEditNoticeContent.setFocusableInTouchMode(true);
                mEditNoticeContent.requestFocus();

            }

            @Override
            public void keyBoardHide(int height) {
                //键盘消失监听
                mLlCommentBox.setVisibility(View.VISIBLE);
                mImgSend.setVisibility(View.GONE);
                mSmartLayout.setEnableLoadmore(true);
            }
        });
        mRePreview.setOnClickListener(this);
        mLlCourseGood.setOnClickListener(this);
        mLlCourseCollect.setOnClickListener(this);
        mLlCoursePush.setOnClickListener(this);
        mLlCourseCopy.setOnClickListener(this);
        mLlCourseScheduling.setOnClickListener(this);
        mTvGood.setOnClickListener(this);

        mTvSelCourse = findViewById(R.id.tv_sel_course);
        mTvSelCourse.setOnClickListener(this);
        mTvCourseNoSource = findViewById(R.id.tv_course_no_source);
        mTvTeachingNoSource = findViewById(R.id.tv_teaching_no_source);
        mTvDocumentNoSource = findViewById(R.id.tv_document_no_source);
        mNestedScrollView = findViewById(R.id.nested_scroll_view);
        mTvSort = findViewById(R.id.tv_sort);
        // Label and orderType are set together to the newest-first option, so the first request
        // and the sort label agree.
        mTvSort.setText("按时间倒序");
        orderType = 2;
        mTvSort.setOnClickListener(this);
        mSmartLayout = findViewById(R.id.smart_layout);
        mSmartLayout.setEnableRefresh(true);
        mSmartLayout.setEnableLoadmore(true);
        mSmartLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Finishes the spinner at once instead of waiting for the response; the list
                // updates later through getCommentList.
                closeLoading();
                try {
                    if (dynamicCommentAdapter != null) {
                        // An empty list has no last item to use as a cursor, so nothing is
                        // fetched.
                        if (dynamicCommentAdapter.getItemCount() <= 0) {
                            return;
                        }
                        ArrayList<CommentModel> mds = dynamicCommentAdapter.getMds();
                        // The id of the last loaded comment is the cursor for the next page. For
                        // example, if 20 comments are shown, the request asks for the 20 that
                        // follow the twentieth, in the current orderType. The final true makes the
                        // result go through the append branch of getCommentList.
                        String commentId = mds.get(mds.size() - 1).getCommentId();
                        if (teacherCourseCenterPresenter != null && courseInfoModel != null) {
                            teacherCourseCenterPresenter.getCommentList(courseInfoModel.getId(),
                                    GlobalVariable.getGlobalVariable().getTeacherId(),
                                    orderType + "",
                                    commentId,
                                    ONE_PAGE_NUM, true);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                closeLoading();
                // A full reload: course info is fetched again, and its callback refills every
                // section and the first comment page.
                initData();
            }
        });
        // 目标关联引导bar
        tvGuideRelationSource = findViewById(R.id.tv_guide_relation_source);
        tvGuideRelationIntro = findViewById(R.id.tv_guide_relation_intro);


    }

    /**
     * Stops whichever indicator the refresh layout is running. It checks each state first, so it
     * can be called when neither is active.
     */
    private void closeLoading() {
        if (mSmartLayout != null && mSmartLayout.isRefreshing()) {
            mSmartLayout.finishRefresh();
        }
        if (mSmartLayout != null && mSmartLayout.isLoading()) {
            mSmartLayout.finishLoadmore();
        }
    }

    @Override
    public void onClick(View v) {

        // One handler for every clickable view registered in initView.
        switch (v.getId()) {
            case R.id.re_return:
                finish();
                break;
            case R.id.img_send: {
                // 发送评论
                String sendContent = mEditNoticeContent.getText().toString();
                // The text is emoji-encoded before the empty check, so the check applies to the
                // encoded form.
                String encodeEmojiStr = EmojiUtils.getEncodeEmojiStr(sendContent);
                // The keyboard is closed before posting. keyBoardHide then shows the comment box
                // again and restores load-more.
                KeyBoardUtils.closeKeybord(mEditNoticeContent, this);
                if (!TextUtils.isEmpty(encodeEmojiStr)) {
                    AddCommentModel model = new AddCommentModel();
                    // The comment id is generated on the device as a random UUID string.
                    String commentId = UUID.randomUUID().toString();
                    model.setCommentId(commentId);
                    model.setContent(encodeEmojiStr);
                    model.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                    model.setObjectId(courseId);// 资源Id
                    model.setObjectSenderId(authorId);
                    // Type 19 marks the object as a course; liking the course uses the same type,
                    // while liking a comment uses 10.
                    model.setDynamicType(19);
                    if (commentModel != null) {
                        // A reply to a child comment (commentPush 2): the parent is the top-level
                        // comment saved in objectId, and the reply target is the child itself.
                        if (commentPush == 2) {
                            model.setParentId(objectId); // 评论Id
                            model.setReplyId(commentModel.getCommentId()); // 回复id
                        } else {
                            // A reply to a top-level comment (commentPush 1): that comment becomes
                            // the parent and there is no separate reply target.
                            if (commentPush == 1) {
                                model.setParentId(commentModel.getCommentId()); // 评论Id
                                model.setReplyId("");
                            }
                        }

                    } else {
                        // With no target chosen, the comment is posted directly on the course.
                        model.setParentId("");
                        model.setReplyId("");
                    }
                    if (teacherCourseCenterPresenter != null) {
                        teacherCourseCenterPresenter.postAddComment(model);
                        // The reply target is reset only after a request is actually sent, so the
                        // next comment defaults to top level.
                        commentModel = null;
                        objectId = "";
                        adderId = "";
                    }
                    mEditNoticeContent.setText("");
                    // Restores the default hint after a reply hint such as "回复" plus a sender name
                    // was shown.
                    mEditNoticeContent.setHint("  写评论");
                } else {
                    ToastUtils.shortToastMessage(BaseApplication.getContext(), "请输入评论内容");
                }

            }
            break;
            case R.id.re_preview: {
                // Repeated taps within the ClickUtils window are ignored, so only one courseware
                // page opens.
                if (!ClickUtils.isFastDoubleClick(R.id.re_preview)) {
                    // 课件可见时进入浏览课件页面
                    if (isAccess == 1) {
                        // When the course is not accessible, the tap does nothing; the label then
                        // shows "订阅可见" instead.
                        startActivity(new Intent(this, TeacherCourseWareDetailActivity.class).putExtra("COURSE_ID", courseId));
                    }
                }
            }
            break;
            case R.id.ll_course_good:
            case R.id.tv_good: {
                if (teacherCourseCenterPresenter != null) {
                    AddGoodModel model = new AddGoodModel();
                    model.setObjectId(courseId);
                    model.setDynamicType(19);
                    model.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                    model.setObjectSenderId(authorId);
                    // pushType 0 tells postAddGood's callback that the course was liked, not a
                    // comment.
                    teacherCourseCenterPresenter.postAddGood(model, 0);
                }
            }
            break;
            case R.id.ll_course_collect: {
                if (teacherCourseCenterPresenter != null) {
                    // Removing a favourite asks for confirmation first; adding one goes straight
                    // to the request.
                    if (isCollect == 1) {
                        MyAlertDialog.showAlertDialog(this, "取消收藏", "确定要取消收藏吗？", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                postCourseCollect();
                            }
                        }).show();
                    } else {
                        postCourseCollect();
                    }


                }
            }
            break;
            case R.id.ll_course_push: {
                if (teacherCourseCenterPresenter != null) {
                    // Withdrawing a published course asks for confirmation; publishing does not.
                    if (isPublish == 1) {
                        MyAlertDialog.showAlertDialog(this, "取消发布",
                                "确定要从本园课程库中撤回此课程吗？", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        postCoursePush();

                                    }
                                }).show();
                    } else {
                        postCoursePush();
                    }
                }
            }
            break;
            case R.id.ll_course_copy: {
                // 已复制则不再复制
                if (teacherCourseCenterPresenter != null && isCopy != 1) {
                    // Only sent when isCopy is not 1, so a course already copied by this teacher
                    // cannot be copied twice from here.
                    CourseCopyModel model = new CourseCopyModel();
                    model.setCourseId(courseId);
                    model.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                    teacherCourseCenterPresenter.postCopyCourse(model);
                }
            }
            break;
            case R.id.ll_course_scheduling: {
                // 手动排课弹框
                TeacherCourseSchedulingDialogFragment dialogFragment = new TeacherCourseSchedulingDialogFragment();
                dialogFragment.setCourseSchedulingListener(new TeacherCourseSchedulingDialogFragment.OnCourseSchedulingListener() {
                    @Override
                    public void courseScheduling(@NonNull String date, @NonNull ActivityTypeModel activityType) {
                        // The dialog returns the chosen date and activity type; lintPostScheduling
                        // turns them into the scheduling request.
                        lintPostScheduling(date, activityType);
                    }
                });
                dialogFragment.show(getSupportFragmentManager(), "schedulingDialogFragment");
            }
            break;
            case R.id.tv_sel_course: {
                if (!ClickUtils.isFastDoubleClick(R.id.tv_sel_course)) {
                    // Returns the chosen id to the calling screen; this button is visible only
                    // when fromType is 1.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("COURSE_ID", courseId));
                    finish();
                }
            }
            break;
            case R.id.tv_sort:
                // A second tap on the sort label closes the open menu instead of opening another.
                if (menuPopWindow != null && menuPopWindow.isShowing()) {
                    menuPopWindow.dismiss();
                } else {
                    // The four labels offered here are the same strings orderTypePost matches, so
                    // any choice maps to an orderType.
                    menuPopWindow = new MenuPopWindow(this, this, new ItemClickListener<String>() {
                        @Override
                        public void itemClick(String value) {
                            menuPopWindow.dismiss();
                            orderTypePost(value);
                        }
                    }, DisplayUtils.dp2px(this, 90), ViewGroup.LayoutParams.WRAP_CONTENT, "按时间正序", "按时间倒序", "只看作者", "只看自己");
                    // Anchored to the tapped sort label with an offset of 30.
                    menuPopWindow.showNougatApp(v, v, 30);
                }
                break;
            default:
                break;

        }

    }

    /**
     * Maps the menu label to the server order code: 1 oldest first, 2 newest first, 3 author only,
     * 4 own comments only. A label outside these four leaves orderType unchanged but still
     * relabels and reloads.
     */
    private void orderTypePost(String value) {
        switch (value) {
            case "按时间倒序":
                orderType = 2;
                break;
            case "按时间正序":
                orderType = 1;
                break;
            case "只看作者":
                orderType = 3;
                break;
            case "只看自己":
                orderType = 4;
                break;
        }

        // The label shows the chosen option, for example "只看作者" after choosing author-only, which
        // sets orderType 3.
        mTvSort.setText(value);
        // 执行调用数据的方法
        if (dynamicCommentAdapter != null) {
            // The current list is cleared first because the next request replaces it rather than
            // appending.
            dynamicCommentAdapter.deleteMDatas();
        }
        if (teacherCourseCenterPresenter != null && courseInfoModel != null) {
            // An empty cursor and isLoadMore false fetch the first page of 20 under the new order.
            teacherCourseCenterPresenter.getCommentList(courseInfoModel.getId(), GlobalVariable.getGlobalVariable().getTeacherId(), orderType + "", "", ONE_PAGE_NUM, false);
        }
    }

    /**
     * 功能描述：确定排课数据
     *
     * @param date         : 当前日期
     * @param activityType : 具体活动
     */
    private void lintPostScheduling(@NonNull String date, @NonNull ActivityTypeModel activityType) {
        // Builds a plan entry for the active class, current teacher and current semester from
        // GlobalVariable, linking this course to the picked date and activity type.
        if (teacherCourseCenterPresenter != null) {
            ArrangePlanModel model = new ArrangePlanModel();
            model.setClassId(GlobalVariable.getGlobalVariable().getActiveClassId());
            model.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
            model.setSemesterId(GlobalVariable.getGlobalVariable().getCurrentSemesterId());
            model.setCoursewareId(courseId);
            model.setDate(date);
            // Always sent as a whole-week plan; the dialog offers no choice here.
            model.setIsWholeWeek(true);
            model.setActivityTypeId(activityType.getId());
            // The single chosen activity goes both as the id and as a one-element list. It is
            // wrapped in ArrayList because Collections.singletonList returns a fixed-size list.
            model.setActivityTypeList(new ArrayList<>(Collections.singletonList(activityType))); // 具体活动

            // 调用接口确认排课
            teacherCourseCenterPresenter.postArrangePlanFromCourse(model);
        }
    }

    /**
     * 功能描述：课件发布、取消 操作
     */
    private void postCoursePush() {
        // Chooses between publishing and withdrawing from the cached isPublish. Withdrawing needs
        // only the course id, so the model built here is used only when publishing. Callers check
        // the presenter for null first.
        AddPublishModel model = new AddPublishModel();
        model.setCourseId(courseId);
        model.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
        // isPublish：0 未发布；1 已发布
        if (isPublish == 1) {
            // The outcome comes back through postDelCoursePublish; publishing reports through
            // postAddCoursePublish.
            teacherCourseCenterPresenter.postDelCoursePublish(courseId);
        } else {
            teacherCourseCenterPresenter.postAddCoursePublish(model);
        }
    }

    /**
     * 功能描述：课件收藏、取消 操作
     */
    private void postCourseCollect() {
        // Same toggle as publishing, driven by isCollect. Both branches send the same course and
        // teacher model to the presenter.
        CourseCollectModel model = new CourseCollectModel();
        model.setCourseId(courseId);
        model.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
        if (isCollect == 1) {
            teacherCourseCenterPresenter.postDelCourseCollect(model);
        } else {
            teacherCourseCenterPresenter.postAddCourseCollect(model);
        }
    }

    /**
     * The presenter's loading and error hooks do nothing on this screen; the only loading
     * indicator is the refresh layout, which closeLoading stops.
     */
    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String message) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String message) {

    }

    /**
     * A white status bar for this screen.
     */
    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public void getCourseInfo(CourseInfoModel model) {
        // 初始化课程数据
        initCourseInfoModel(model);

    }

    /**
     * On success, the first page is reloaded so the new comment appears in server order.
     */
    @Override
    public void postAddComment(boolean isSuccess) {
        if (isSuccess) {
            if (courseInfoModel != null) {
                int mDatasNum;
                if (dynamicCommentAdapter != null) {
                    mDatasNum = dynamicCommentAdapter.getItemCount();
                } else {
                    mDatasNum = 0;
                }

                // Asks for one more comment than is currently shown, so the new one fits in a
                // single page. For example, with 7 comments shown, 8 are requested; with none
                // shown, the normal page of 20 is used.
                getNetComment(courseInfoModel, mDatasNum == 0 ? 20 : mDatasNum + 1);
            }
        }
    }

    @Override
    public void postDelComment(boolean isSuccess, String commentObjectId, String commentId) {
        // Removes the comment locally from its ids rather than reloading the list.
        if (isSuccess) {
            if (dynamicCommentAdapter != null) {
                dynamicCommentAdapter.delItemComment(commentId, commentObjectId);
            }
        }
    }

    @Override
    public void postAddGood(boolean isSuccess, String objectId, int pushType) {
        // pushType tells which like succeeded: 1 for a comment (matched by objectId in the
        // adapter), 0 for the course.
        if (isSuccess) {
            if (dynamicCommentAdapter != null && pushType == 1) {
                dynamicCommentAdapter.lintItemGood(objectId);
            }
            if (pushType == 0) {
                if (courseInfoModel != null) {
                    // The count goes up only if the course was not already liked, so a repeat like
                    // on a liked course keeps the same number.
                    if (courseInfoModel.getIsGood() != 1) {
                        courseInfoModel.setGoodNum(courseInfoModel.getGoodNum() + 1);
                    }
                    courseInfoModel.setIsGood(1);
                    lintCourseGood(courseInfoModel);
                }
            }
        }
    }

    @Override
    public void getCommentList(ArrayList<CommentModel> mDatas, boolean isLoadMore) {
        // isLoadMore decides whether the page is added to the loaded comments or starts the list
        // over.
        if (dynamicCommentAdapter != null) {
            if (isLoadMore) {
                // 加载更多后续数据
                dynamicCommentAdapter.addDataModel(mDatas);
            } else {
                // An empty first page shows the no-comment hint instead of the list.
                if (mDatas != null && mDatas.size() != 0) {
                    mReNoSourceHint.setVisibility(View.GONE);
                    dynamicCommentAdapter.initMDatas(mDatas);
                } else {
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void itemChangeCallBack() {

    }

    /**
     * On success, the copy button changes to "已复制" and a confirmation dialog opens. Later taps are
     * then blocked by the isCopy check in onClick.
     */
    @Override
    public void postCopyCourse(boolean isSuccess) {
        if (isSuccess) {
            if (courseInfoModel != null) {
                this.courseInfoModel.setIsCopy(1);
                lintCourseCopy(courseInfoModel);
                MyAlertDialog.showAlertConfirmDialog(this, "复制成功",
                        "课程已成功复制到您的个人课件库", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    }

    @Override
    public void postAddCoursePublish(boolean isSuccess) {
        // Publishing updates the flag and redraws the push button before showing the confirmation
        // dialog.
        if (isSuccess) {
            if (courseInfoModel != null) {
                this.courseInfoModel.setIsPublish(1);
                lintCoursePush(courseInfoModel);
                MyAlertDialog.showAlertConfirmDialog(this, "发布成功",
                        "课程已成功发布到幼儿园课程库，本园的教师可以共享您的成果了！", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    }

    @Override
    public void postDelCoursePublish(boolean isSuccess) {
        // isSuccess true:取消发布成功 false: 取消发布失败
        if (isSuccess) {
            ToastUtils.shortToastMessage(this, "取消发布成功");
            // Sets the flag back to unpublished and redraws, so the next tap on the push button
            // publishes again.
            courseInfoModel.setIsPublish(0);
            lintCoursePush(courseInfoModel);
        } else {
            ToastUtils.shortToastMessage(this, "取消发布失败");
        }
    }

    @Override
    public void postAddCourseCollect(boolean isSuccess) {
        // On success the favourite counter goes up by one locally, matching the new collected
        // state.
        if (isSuccess) {
            if (courseInfoModel != null) {
                this.courseInfoModel.setIsCollect(1);
                this.courseInfoModel.setCollectionNum(courseInfoModel.getCollectionNum() + 1);
                lintCourseCollect(courseInfoModel);
            }
        }
    }

    @Override
    public void postDelCourseCollect(boolean isSuccess) {
        if (isSuccess) {
            this.courseInfoModel.setIsCollect(0);
            // The counter is lowered but never below zero: from 0 it stays 0, and from 3 it
            // becomes 2.
            this.courseInfoModel.setCollectionNum(courseInfoModel.getCollectionNum() > 0 ? this.courseInfoModel.getCollectionNum() - 1 : 0);
            lintCourseCollect(courseInfoModel);
        }
    }

    /**
     * Scheduling only reports success or failure with a long toast; nothing on this screen
     * changes.
     */
    @Override
    public void postArrangePlanFromCourse(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.longToastMessage(this, "排课成功");
        } else {
            ToastUtils.longToastMessage(this, "排课失败");
        }
    }

    /**
     * Fills the whole screen from one model and runs again after every refresh. A null model
     * leaves the previous content as it is.
     */
    private void initCourseInfoModel(CourseInfoModel courseInfoModel) {
        if (courseInfoModel == null) {
            return;
        }
        // Stored first so that the button callbacks and paging, which read this field, work on the
        // newly loaded course.
        this.courseInfoModel = courseInfoModel;

        // 课件封面图片
        String courseWareCoverImg = SourceUrlLintUtils.lintSourceUrl(courseInfoModel.getCoverImg(),
                mImgCourseWareCover);
        ImageLoaderEngine.getInstance().displayImage(courseWareCoverImg, mImgCourseWareCover);

        this.isAccess = courseInfoModel.getIsAccess();
        // Management mode forces the course to be accessible, whatever the server sent, so every
        // access-gated section below is shown.
        if(manageType == 1){
            // 管理类型为 1 时一定可见
            this.isAccess = 1;
        }
        // 显示预览按钮，可见时显示预览标记
        mLlPreview.setVisibility(View.VISIBLE);
        // The preview row is always shown. Its tag icon appears only when accessible, and the text
        // reads "预览课件" or "订阅可见".
        mImgPreviewTag.setVisibility(isAccess == 1 ? View.VISIBLE : View.GONE);
        if (isAccess == 1) {
            mTvCoursePreview.setText("预览课件");
        } else {
            mTvCoursePreview.setText("订阅可见");
        }


        // 课件名称
        String courseName = courseInfoModel.getCoursewareName();
        mTvCourseName.setText(TextUtils.isEmpty(courseName) ? "" : courseName);
        // Draws the "课件" badge on the name with an orange background, white text and size 12.
        mTvCourseName.setTextBgArrColor("课件", Color.parseColor("#FF8A00"), Color.WHITE, 12);

        // 上传者信息
        AuthorModel author = courseInfoModel.getAuthor();
        if (author != null) {
            String authorName = author.getAuthorName();
            this.authorId = author.getAuthorId();
            mTvCourseForAddress.setText(TextUtils.isEmpty(authorName) ? "" : authorName);
        }

        // 制作时间
        String addDate = courseInfoModel.getAddDate();
        // addDate is joined without a null check, so a missing date prints as the text null after
        // the prefix.
        mTvMakeTime.setText("制作于" + addDate);

        // The series label is shown only for series courses (getIsSeries 1) and hidden otherwise.
        boolean isSeries = courseInfoModel.getIsSeries() == 1;
        if (isSeries) {
            // 所属主题
            String themeName = courseInfoModel.getSeriesName();
            mTvSeries.setText(TextUtils.isEmpty(themeName) ? "" : themeName);
            mTvSeries.setVisibility(View.VISIBLE);
        } else {
            mTvSeries.setVisibility(View.GONE);
        }


        // 年级、科目信息
        String gradeName = courseInfoModel.getGradeName(); // 年级
        String subjectName = courseInfoModel.getSubjectName(); // 科目
        StringBuffer infoBuffer = new StringBuffer();
        // Grade and subject are joined with two spaces, for example grade "中班" and subject "科学"
        // give "中班  科学".
        infoBuffer.append(gradeName).append("  ")
                .append(subjectName);
        mTvShowInfo.setText(infoBuffer.toString());

        // 课件介绍
        String courseIntro = courseInfoModel.getIntro();
        // An empty introduction hides the view entirely rather than showing a blank line.
        mTvCourseIntro.setVisibility(TextUtils.isEmpty(courseIntro) ? View.GONE : View.VISIBLE);
        mTvCourseIntro.setText(TextUtils.isEmpty(courseIntro) ? "" : courseIntro);

        // 是否点赞  1:是
        // 点赞数量
        lintCourseGood(courseInfoModel);

        // The action buttons depend on two facts: whether authorId equals the current teacher, and
        // whether the course is original (1) or forwarded (0).
        int isOriginal = courseInfoModel.getIsOriginal(); // 是否原创 1 原创 0转发
        // 操作按钮可见性
        if (!TextUtils.isEmpty(authorId) && authorId.equals(GlobalVariable.getGlobalVariable().getTeacherId())
                && isOriginal == 1) {
            // 如果上传者是自己 && 并且是原创的

            // 当前创建者是否有发布课件入口
            if (courseInfoModel.getIsManage() == 1) {
                // Only managers of their own original course get the publish button with its
                // current state. For others, only the publish icon is hidden here.
                mLlCoursePush.setVisibility(View.VISIBLE);
                lintCoursePush(courseInfoModel);
            } else {
                // Collect and copy are hidden for the author's own original course, while
                // scheduling stays available.
                mImgCoursePush.setVisibility(View.GONE);
            }
            mLlCourseCollect.setVisibility(View.GONE);
            mLlCourseCopy.setVisibility(View.GONE);
            mLlCourseScheduling.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(authorId)
                && authorId.equals(GlobalVariable.getGlobalVariable().getTeacherId())
                && isOriginal == 0) {

            // For the author's own forwarded course, copy and collect are hidden too, and
            // scheduling stays.
            mLlCourseCopy.setVisibility(View.GONE);
            mLlCourseScheduling.setVisibility(View.VISIBLE);
            mLlCourseCollect.setVisibility(View.GONE);
        } else {
            // 如果上传者不是自己
            mLlCourseCopy.setVisibility(View.VISIBLE);
            // For anyone else's course, copy, collect and scheduling are all offered, with copy
            // and collect drawn in their current states.
            lintCourseCopy(courseInfoModel);
            mLlCourseScheduling.setVisibility(View.VISIBLE);
            mLlCourseCollect.setVisibility(View.VISIBLE);
            lintCourseCollect(courseInfoModel);
        }


        // 根据是否可见来决定内容的展示
        if (isAccess == 1) {
            // 目标关联
            ArrayList<GuideTargetModel> guideList = courseInfoModel.getGuideTargetList();
            // With a non-empty target list, the joined text is shown and the placeholder hidden;
            // otherwise the placeholder is shown.
            if (guideList != null && guideList.size() > 0) {
                tvGuideRelationIntro.setVisibility(View.VISIBLE);
                tvGuideRelationSource.setVisibility(View.GONE);
                // 目标关联内容：领域-分类-目标名称-内容
                StringBuffer guideRelationBuffer = new StringBuffer();

                // Builds one line per target content as field-type-target-content, with newlines
                // only between lines. For example, a target with contents A and B followed by a
                // target with none gives "f-t-n-A", "f-t-n-B" and "f2-t2-n2-" on three lines.
                for (int i = 0; i < guideList.size(); i++) {
                    GuideTargetModel targetModel = guideList.get(i);
                    List<TargetContentModel> contentList = targetModel.getContentList();
                    if (contentList != null && contentList.size() > 0) {
                        for (int j = 0; j < contentList.size(); j++) {
                            TargetContentModel contentModel = contentList.get(j);
                            guideRelationBuffer.append(targetModel.getFieldName())
                                    .append("-").append(targetModel.getTypeName())
                                    .append("-").append(targetModel.getTargetName())
                                    .append("-").append(contentModel.getContent());
                            // A newline follows every content except the last of this target; the
                            // outer loop adds the break before the next target.
                            if (j < contentList.size() - 1) {
                                guideRelationBuffer.append("\n");
                            }
                        }

                    } else {
                        // A target with no contents still gets a line, ending with a bare dash
                        // where the content would be.
                        guideRelationBuffer.append(targetModel.getFieldName())
                                .append("-").append(targetModel.getTypeName())
                                .append("-").append(targetModel.getTargetName())
                                .append("-");
                    }

                    // A line break goes between targets but not after the last one, so the text
                    // has no trailing empty line.
                    if (i < guideList.size() - 1) {
                        guideRelationBuffer.append("\n");
                    }
                }

                // The StringBuffer is passed as a CharSequence, so the view receives the built
                // text directly.
                tvGuideRelationIntro.setText(guideRelationBuffer);
            }else {
                tvGuideRelationIntro.setVisibility(View.GONE);
                tvGuideRelationSource.setVisibility(View.VISIBLE);
            }

        } else {
            // When the course is not accessible, the relation section shows "订阅可见" instead of any
            // target text.
            tvGuideRelationIntro.setVisibility(View.GONE);
            tvGuideRelationSource.setVisibility(View.VISIBLE);
            tvGuideRelationSource.setText("订阅可见");
        }

        // 课件资源
        if (isAccess == 1) {
            // 课件分享文件
            List<FileDataModel> resFileList = courseInfoModel.getResFileList();
            if (accessoryFileAdapter != null) {
                // Each server file record is copied into the shared FileModel type that
                // DocumentAccessoryFileAdapter shows.
                if (resFileList != null && resFileList.size() > 0) {
                    mTvCourseNoSource.setVisibility(View.GONE);
                    mRecyclerViewCourseSource.setVisibility(View.VISIBLE);

                    ArrayList<FileModel> sourceList = new ArrayList<>();

                    for (FileDataModel fileModel : resFileList) {
                        FileModel df = new FileModel();
                        df.setFileId(fileModel.getId());
                        df.setFilePath(fileModel.getFilePath());
                        df.setFileName(fileModel.getFileName());
                        df.setFileLength(fileModel.getFileSecond());
                        // The file type is folded into three groups: 0 stays 0 (image), 1 stays 1
                        // (video), and any other value, such as 5, becomes 2 (other file).
                        // fileItemClickCallBack branches on these three values.
                        df.setFileType(fileModel.getFileType() == 0 ? 0 : fileModel.getFileType() == 1 ? 1 : 2); // 0:图片 1:视频  2:其它
                        df.setThumbnail(fileModel.getThumbnail());

                        sourceList.add(df);

                    }

                    // The adapter gets a new list on every load, so a refresh replaces the files
                    // rather than adding to them.
                    accessoryFileAdapter.initMDatas(sourceList);
                } else {
                    mRecyclerViewCourseSource.setVisibility(View.GONE);
                    mTvCourseNoSource.setVisibility(View.VISIBLE);
                }
            } else {
                mRecyclerViewCourseSource.setVisibility(View.GONE);
                mTvCourseNoSource.setVisibility(View.VISIBLE);
            }
        } else {
            mRecyclerViewCourseSource.setVisibility(View.GONE);
            mTvCourseNoSource.setVisibility(View.VISIBLE);
            mTvCourseNoSource.setText("订阅可见");
        }

        // 教学实例
        if (isAccess == 1) {
            // The teaching-case videos are converted the same way as the resource files, except
            // that no file length is copied.
            List<FileDataModel> videoList = courseInfoModel.getVideoList();
            if (videoList != null && videoList.size() > 0) {
                mRecyclerViewTeachingCase.setVisibility(View.VISIBLE);
                mTvTeachingNoSource.setVisibility(View.GONE);
                ArrayList<FileModel> sourceList = new ArrayList<>();

                for (FileDataModel fileModel : videoList) {
                    FileModel df = new FileModel();
                    df.setFileId(fileModel.getId());
                    df.setFilePath(fileModel.getFilePath());
                    df.setFileName(fileModel.getFileName());
                    df.setFileType(fileModel.getFileType() == 0 ? 0 : fileModel.getFileType() == 1 ? 1 : 2); // 0:图片 1:视频  2:其它
                    df.setThumbnail(fileModel.getThumbnail());

                    sourceList.add(df);

                }

                // The layout manager and adapter are created anew on each load, so a refresh
                // rebuilds this grid from the new list.
                mRecyclerViewTeachingCase.setHasFixedSize(true);
                mRecyclerViewTeachingCase.setLayoutManager(new GridLayoutManager(this, 3));
                // Each cell is a third of the screen width after taking 30dp off. For example, on
                // a 1080px screen with 30dp equal to 90px, each cell is (1080 - 90) / 3 = 330px.
                int itemSize = (ScreenUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 30)) / 3;
                // Clicks on these cells reach the one-argument fileItemClickCallBack, which plays
                // only videos.
                videoFileAdapter = new CourseVideoFileAdapter(this, sourceList, itemSize);
                videoFileAdapter.setItemClickListener(this);
                mRecyclerViewTeachingCase.setAdapter(videoFileAdapter);
            } else {
                mRecyclerViewTeachingCase.setVisibility(View.GONE);
                mTvTeachingNoSource.setVisibility(View.VISIBLE);
            }
        } else {
            mRecyclerViewTeachingCase.setVisibility(View.GONE);
            mTvTeachingNoSource.setVisibility(View.VISIBLE);
            mTvTeachingNoSource.setText("订阅可见");
        }

        // 教案
        if (isAccess == 1) {
            // The lesson plan is shown as rich content inside the web view page; an empty plan
            // shows the no-content text instead.
            String teachPlan = courseInfoModel.getTeachPlan();
            if (!TextUtils.isEmpty(teachPlan)) {
                mTvDocumentNoSource.setVisibility(View.GONE);
                // 转义后放入 js 单引号字符串
                String escapedPlan = teachPlan.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\x25");
                // The page from GlobalVariable is loaded first, and the content is pushed in only
                // once the page reports full progress.
                mEditWebView.loadUrl(GlobalVariable.getGlobalVariable().getHtmlViewUrl());
                mEditWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // At 100 the page has finished loading, so the setContent function the
                        // script calls can run. Earlier calls would come before the page's script
                        // has loaded.
                        if (newProgress == 100) {
                            // escapedPlan sits inside a single-quoted JavaScript string.
                            // Backslashes are doubled first so the escapes added next are not
                            // doubled again. Quotes and line breaks are then escaped, and %
                            // becomes \x25, which keeps a literal percent out of the javascript:
                            // URL text. For example, it's becomes it\'s and a line break becomes
                            // \n.
                            mEditWebView.loadUrl("javascript:setContent('" + escapedPlan + "')");
                        }
                    }
                });
            } else {
                mTvDocumentNoSource.setVisibility(View.VISIBLE);
            }
        } else {
            mTvDocumentNoSource.setVisibility(View.VISIBLE);
            mTvDocumentNoSource.setText("订阅可见");
        }

        // 评论列表
        getNetComment(courseInfoModel, 20);
        // fromType 1 means the screen was opened to pick a course: the select button replaces the
        // comment bar, so no comment can be written in that mode.
        if (fromType == 1) {
            // 如果是从选择课程进来的,则显示底部的确定选择bar
            mTvSelCourse.setVisibility(View.VISIBLE);
            mLlCommentBar.setVisibility(View.GONE);
        } else {
            mTvSelCourse.setVisibility(View.GONE);
            mLlCommentBar.setVisibility(View.VISIBLE);
        }

        // Scrolls back to the top after the refill, because the sections above may have changed
        // height.
        mNestedScrollView.scrollTo(0, 0);
    }

    /**
     * Always asks for the first page (empty cursor, not load-more) in the current orderType.
     * pageNum sets how many comments come back, normally 20 and more after a new comment. A null
     * model sends nothing.
     */
    private void getNetComment(CourseInfoModel courseInfoModel, int pageNum) {
        if (courseInfoModel == null) {
            return;
        }
        if (teacherCourseCenterPresenter != null) {
            teacherCourseCenterPresenter.getCommentList(courseInfoModel.getId(),
                    GlobalVariable.getGlobalVariable().getTeacherId(),
                    orderType + "",
                    "",
                    pageNum + "", false);
        }
    }

    // 点赞
    private void lintCourseGood(CourseInfoModel courseInfoModel) {
        // Copies the like flag into isGood and redraws both like controls: the icon and counter in
        // the action row, and the counter in the bottom bar.
        this.isGood = courseInfoModel.getIsGood();
        int goodNum = courseInfoModel.getGoodNum();
        mImgCourseGood.setImageResource(this.isGood == 1 ? R.drawable.icon_course_detail_good_check
                : R.drawable.icon_course_detail_good_un_check);

        if (isGood == 1) {
            // Counts below 999 are shown as they are; 999 and above show as 999+. For example, 998
            // gives "已点赞998" and 1200 gives "已点赞999+".
            mTvCourseGood.setText(goodNum < 999 ? "已点赞" + goodNum : "已点赞999+");
        } else {
            mTvCourseGood.setText(goodNum < 999 ? "点赞" + goodNum : "点赞999+");
        }
        if (isGood == 1) {
            // 已赞
            Drawable acDrawable = getResources().getDrawable(R.drawable.icon_notice_good_check);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its own size first.
            acDrawable.setBounds(0, 0, acDrawable.getMinimumWidth(), acDrawable.getMinimumHeight());
            mTvGood.setCompoundDrawables(acDrawable, null, null, null);
        } else {
            // 未赞
            Drawable acDrawable = getResources().getDrawable(R.drawable.icon_notice_good_gray);
            acDrawable.setBounds(0, 0, acDrawable.getMinimumWidth(), acDrawable.getMinimumHeight());
            mTvGood.setCompoundDrawables(acDrawable, null, null, null);
        }
        // The bottom bar shows the raw count with no 999+ cap.
        mTvGood.setText(goodNum + "");
    }

    // 发布
    private void lintCoursePush(CourseInfoModel courseInfoModel) {
        // Caches isPublish for the next tap and shows the matching icon and "已发布" or "未发布".
        this.isPublish = courseInfoModel.getIsPublish();
        mImgCoursePush.setImageResource(this.isPublish == 1 ? R.drawable.icon_course_detail_push_check
                : R.drawable.icon_course_detail_push_un_check);
        mTvCoursePush.setText(this.isPublish == 1 ? "已发布" : "未发布");
    }

    // 复制
    private void lintCourseCopy(CourseInfoModel courseInfoModel) {
        // Caches isCopy, which onClick checks to block a second copy.
        this.isCopy = courseInfoModel.getIsCopy();
        mImgCourseCopy.setImageResource(this.isCopy == 1 ? R.drawable.icon_course_detail_copy_check
                : R.drawable.icon_course_detail_copy_un_check);
        mTvCourseCopy.setText(this.isCopy == 1 ? "已复制" : "复制");
    }

    // 收藏
    private void lintCourseCollect(CourseInfoModel courseInfoModel) {
        // Caches isCollect, which decides whether the next tap removes (with confirmation) or
        // adds.
        this.isCollect = courseInfoModel.getIsCollect();
        int modelNum = courseInfoModel.getCollectionNum();
        mImgCourseCollect.setImageResource(this.isCollect == 1 ? R.drawable.icon_course_detail_collect_check
                : R.drawable.icon_course_detail_collect_un_check);

        if (this.isCollect == 1) {

            // Uses the same 999+ cap as the like counter.
            mTvCourseCollect.setText(modelNum < 999 ? "已收藏" + modelNum : "已收藏999+");
        } else {

            mTvCourseCollect.setText(modelNum < 999 ? "收藏" + modelNum : "收藏999+");
        }
    }

    /**
     * Opens a tapped resource file by the type set when the list was built: 1 plays the video, 0
     * opens the image viewer, and anything else is downloaded and opened.
     */
    @Override
    public void fileItemClickCallBack(ArrayList<FileModel> mDatas, int position, FileModel model) {
        if (mDatas == null || mDatas.size() == 0 || model == null) {
            return;
        }

        int fileType = model.getFileType();
        if (fileType == 1) {
            new StartVideoUtils(this).startVideo(model.getFileName(), model.getFilePath());
        } else if (fileType == 0) {
            Intent intent = new Intent(this, PreviewViewActivity.class);
            // The viewer gets only the images from the list, so a mixed list shows just its
            // pictures.
            ArrayList<MyPhotoModel> mds = new ArrayList<>();
            for (FileModel fileModel : mDatas) {
                if (fileModel.getFileType() == 0) {
                    MyPhotoModel photoModel = new MyPhotoModel();
                    photoModel.id = fileModel.getFileId();
                    photoModel.photoPath = fileModel.getFilePath();
                    photoModel.thumbnail = fileModel.getThumbnail();
                    mds.add(photoModel);
                }
            }

            // Turns the tapped position in the full list into an index among images only, by
            // counting the images before it. For example, in [document, image, video, image],
            // tapping position 3 counts one earlier image and opens the viewer at 1.
            int imagePosition = 0;
            for (int i = 0; i < position && i < mDatas.size(); i++) {
                if (mDatas.get(i).getFileType() == 0) {
                    imagePosition++;
                }
            }

            Bundle b = new Bundle();
            b.putSerializable("photo_list_model", mds);
            // 点中项图片的位置
            b.putInt("ImagePosition", imagePosition);
            // The viewer is opened with deletion off, matching the read-only file list.
            b.putBoolean("photo_is_show_del", false);
            intent.putExtras(b);
            startActivity(intent);
        } else {
            String filePath = model.getFilePath();
            // The file size is passed as text. Files without a path are skipped.
            String fileSize = model.getFileLength() + "";
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            String fileName = model.getFileName();
            // The download target name comes from OpenFileUtils.getOutputFileName based on the
            // file's own name.
            OpenFileUtils.downloadAccessoryFile(this, filePath, fileName, fileSize,
                    OpenFileUtils.getOutputFileName(fileName));
        }
    }

    // 教学实例视频点击
    @Override
    public void fileItemClickCallBack(FileModel model) {
        // Only items of type 1 react; images and other files in this grid do nothing when tapped.
        if (model == null) {
            return;
        }
        if (model.getFileType() == 1) {
            new StartVideoUtils(this).startVideo(model.getFileName(), model.getFilePath());
        }
    }

    // 评论item点击事件
    @Override
    public void commentItemClick(View v, CommentModel mObject, String commentId, String senderId) {
        if (mObject == null) {
            return;
        }
        // Sets up a reply to a child comment. The incoming commentId, the parent thread's id, is
        // saved in objectId before the local variable is reused for the tapped comment's own id.
        // The send button then posts with parent objectId and reply target commentModel.
        commentModel = mObject;
        commentPush = 2;
        objectId = commentId;
        String senderName = mObject.getSenderName();
        commentId = mObject.getCommentId();
        commentHint = "回复" + senderName;
        // The sender id is kept in adderId, which the send button clears after posting.
        adderId = senderId;
        // The popup receives the tapped comment's own id, which its delete option removes.
        lintPopComment(v, mObject, commentId);
    }

    // 评论item点赞事件
    @Override
    public void commentItemGood(String commentId, String senderId) {
        // Comment likes use type 10 and pushType 1, so postAddGood's callback updates the comment
        // in the adapter rather than the course counters.
        if (teacherCourseCenterPresenter != null) {
            AddGoodModel model = new AddGoodModel();
            model.setDynamicType(10);
            model.setObjectId(commentId);
            model.setObjectSenderId(senderId);
            model.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
            teacherCourseCenterPresenter.postAddGood(model, 1);
        }
    }

    // 评论item长按事件
    @Override
    public void commentItemLongClick(View v, CommentModel mObject) {
        if (mObject == null) {
            return;
        }
        // A long press targets a top-level comment: commentPush 1 and an empty objectId make a
        // reply use this comment as its parent. The popup then offers reply, copy and, if allowed,
        // delete.
        commentModel = mObject;
        commentPush = 1;
        String senderName = mObject.getSenderName();
        String commentId = mObject.getCommentId();
        objectId = "";
        commentHint = "回复" + senderName;
        lintPopComment(v, mObject, commentId);

    }

    // 评论item点击事件
    @Override
    public void commentItemClick(View v, CommentModel mObject) {
        // A plain tap on a top-level comment skips the popup: it sets the same reply target as a
        // long press, shows the reply hint and opens the keyboard.
        if (mObject == null) {
            return;
        }
        commentModel = mObject;
        commentPush = 1;
        objectId = "";
        String senderName = mObject.getSenderName();
        commentHint = "回复" + senderName;
        mEditNoticeContent.setHint(commentHint);
        KeyBoardUtils.openKeybord(mEditNoticeContent, this);
    }

    /**
     * Called by the comment adapter's "see more"; the body is empty, so nothing happens here.
     */
    @Override
    public void commentSeeMore(String commentId) {
    }

    // 查看评论详情
    private void seeCommentInfo(String commentId) {
        // Opens the comment detail screen with the comment id as both COMMENT_ID and PARENT_ID and
        // the course id as NOTICE_ID. An empty id opens nothing.
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        startActivity(new Intent(this, CommentDetailsActivity.class)
                .putExtra("COMMENT_ID", commentId)
                .putExtra("NOTICE_ID", courseId)
                .putExtra("PARENT_ID", commentId)
                .putExtra("SENDER_ID", ""));
    }

    // 弹出回复框点击事件-当前用户所发布的评论点击
    private void lintPopComment(View v, CommentModel mObject, String commentId) {
        // The comment's isManage flag decides whether delete is offered: value 1 adds it as a
        // third option.
        int isManage = mObject.getIsManage();

        String[] datas = null;
        if (isManage == 1) { // 有移除功能
            datas = new String[]{"回复", "复制", "删除"};
        } else {
            datas = new String[]{"回复", "复制"};
        }
        // The popup is wider with three options (200dp) than with two (130dp), and 50dp tall
        // either way.
        int popWidth = DisplayUtils.dp2px(this, isManage == 1 ? 200 : 130);
        int popHeight = DisplayUtils.dp2px(this, 50);
        // The window is kept in a field so that the item listener can dismiss it before acting on
        // the choice.
        commentPopWindow = new DynamicCommentPopWindow(this, new ItemClickListener<String>() {
            @Override
            public void itemClick(String mObject) {
                commentPopWindow.dismiss();
                switch (mObject) {
                    case "回复":
                        // "回复" only shows the hint and opens the keyboard; the reply target was
                        // already stored by the callback that opened this popup.
                        mEditNoticeContent.setHint(commentHint);
                        KeyBoardUtils.openKeybord(mEditNoticeContent, TeacherCourseDetailActivity.this);
                        break;
                    case "复制": {
                        //获取剪贴板管理器：
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建普通字符型ClipData
                        ClipData mClipData = ClipData.newPlainText("str", commentModel.getContent());
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(mClipData);
                        // The copied text is commentModel's content, set by the same callback, as
                        // a plain-text clip labelled "str".
                        ToastUtils.shortToastMessage("内容已复制到剪切板");
                    }
                    break;
                    case "删除":
                        // Deleting needs confirmation in delComment; the id is the tapped
                        // comment's own id.
                        delComment(commentId);
                        break;
                }
            }
        }, popWidth, popHeight, datas);

        commentPopWindow.showNougatApp(v, v, 0);

    }

    /**
     * Confirms before deleting. The request uses objectId, the parent id for a child comment and
     * empty for a top-level one, together with the comment id.
     */
    private void delComment(String commentId) {
        MyAlertDialog.showAlertDialog(this, "提示:", "是否删除该评论？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (teacherCourseCenterPresenter != null) {
                    teacherCourseCenterPresenter.postDelComment(objectId, commentId, GlobalVariable.getGlobalVariable().getTeacherId());
                    // The reply target is cleared once the delete is sent, so a following send
                    // doesn't reply to a comment being removed.
                    commentModel = null;
                    objectId = "";
                }
            }
        }).show();
    }
}

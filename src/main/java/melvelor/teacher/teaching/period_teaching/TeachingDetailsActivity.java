/*
 * Shows one teaching session (云课堂) picked by the id in the launching intent, with a header and a
 * list that switches between viewpoints, a host summary and remarks. onCreate runs initView, then
 * initApiCallBack, then initData. initData asks the presenter for the session info. Its callback,
 * initTeachingInfo, stores the model and calls lintTabStatus. lintTabStatus swaps the shared
 * RecyclerView's adapter and requests that tab's list, which comes back through the TeachingView
 * callbacks. The fields addType, sortType, teachingInfoModel and localSummaryModel carry the state
 * between these calls, and EventBus events and pull-to-refresh restart the chain at initData.
 */
package melvelor.teacher.teaching.period_teaching;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eldevio.common.ItemClickListener;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.eyes.StatusBarUtils;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.widget.AppBarStateChangeListener;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.teaching.adapter.TeachingViewCommentAdapter;
import melvelor.teacher.teaching.adapter.TeachingViewPointAdapter;
import melvelor.teacher.teaching.adapter.TeachingViewSummaryAdapter;
import melvelor.teacher.teaching.mvp.model.TeachLocalSummaryModel;
import melvelor.teacher.teaching.mvp.model.TeachRemarkListModel;
import melvelor.teacher.teaching.mvp.model.TeachingInfoModel;
import melvelor.teacher.teaching.mvp.model.TeachingSaveModel;
import melvelor.teacher.teaching.mvp.model.ViewPointListModel;
import melvelor.teacher.teaching.mvp.presenter.CloudStudioTeachingPresenter;
import melvelor.teacher.teaching.mvp.presenter.ICloudTeachingPresenter;
import melvelor.teacher.teaching.mvp.view.TeachingView;
import melvelor.teacher.teaching.period_teaching.utils.MediaPlayerUtils;

import java.util.ArrayList;

/**
 * describe：云课堂详情页
 */
public class TeachingDetailsActivity extends BaseActivity implements View.OnClickListener
        , SwipeRefreshLayout.OnRefreshListener
        , TeachingViewPointAdapter.onTeachingViewPointDelItemInterface
        , TeachingViewCommentAdapter.onTeachingViewCommentDelItemInterface
        , TeachingViewSummaryAdapter.onTeachingViewSummaryDelItemInterface
{

    /**
     * One list view shared by all three tabs; lintTabStatus replaces its adapter on each tab
     * switch, so the adapters below are never shown at the same time.
     */
    private RecyclerView mRecyclerView;
    /**
     * Only enabled while the app bar is fully expanded; the offset listener at the end of the
     * class turns it on and off.
     */
    private SwipeRefreshLayout mSwipeRefresh;
    private TextView mTvTeachingName;
    private ImageViewFillet mImgAuthorHeader;
    private TextView mTvTeachingCompere;
    private TextView mTvTeachingAddNum;
    private TextView mTvTeachingIntro;
    private LinearLayout mAppBarImage;
    private Toolbar mToolbar;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private ImageView mCloudImgReturn;        //左侧返回按钮
    private RelativeLayout mReReturn;         //返回按钮布局
    private TextView mTvTeachingStudioName;   //标题（折叠时显示云课堂名称）
    private ImageView mCloudImgMenu;          //更多被按下的顶部的menu图片按钮
    private RelativeLayout mCloudReMore;      //更多的父布局
    private RelativeLayout mReTitle;          //标题布局
    private ImageView mImgAddTeaching;        //右侧发布观点按钮
    private TextView mTvRecordSave;           //右侧结课按钮
    private TextView mTvPrint;                //打印
    private RelativeLayout mReSummary;        //总结
    private TextView mTvSummary;              //总结
    private TextView mTvSummaryNum;           //总结数量
    private ImageView mImgIndicatorSummary;   //总结点击
    private RelativeLayout mReViewpoint;      //观点
    private TextView mTvViewpoint;            //观点
    private TextView mTvViewpointNum;         //观点数量
    private ImageView mImgIndicatorViewpoint; //观点点击状态下
    private RelativeLayout mReComment;        //评论
    private TextView mTvComment;              //评论
    private TextView mTvCommentNum;           //评论数量
    private ImageView mImgIndicatorComment;   //评论点击
    private TextView mTvSort;                 //分组
    private AppBarLayout mAppbar;
    private LinearLayout mLlTeachingNoSource; //无数据
    private TextView mTvNoSourceHint;         //没有数据

    /**
     * One popup field is shared by the sort menu and the edit/delete menus of the three adapters;
     * each opener first dismisses a showing popup and returns, so a tap while any menu is open
     * only closes it.
     */
    private MenuPopWindow menuPopWindow;
    /**
     * The value doubles as the last argument of getViewPointList, and lintTabStatus reads it on
     * every switch to the viewpoint tab, so the chosen filter survives tab changes and reloads.
     */
    private int sortType=0;                   //分组类型：0：时间倒序；1：我的观点；2：主持观点


    /**
     * Labels handed to the sort popup; the itemClick switch in onClick compares against these
     * exact strings, so changing a label here also needs the matching case changed there.
     */
    private static final String[] items = new String[]{"时间倒序", "主持观点", "我的观点"};
    /**
     * Created in initView so it already exists before the first info load; the summary and comment
     * adapters below are created lazily by lintTabStatus.
     */
    private TeachingViewPointAdapter viewPointAdapter;                //观点适配器
    private TeachingViewCommentAdapter teachingViewCommentAdapter;    //评论适配器
    private TeachingViewSummaryAdapter teachingViewSummaryAdapter;    //总结适配器

    private ICloudTeachingPresenter iCloudTeachingPresenter;
    /**
     * Stays null until the first getTeachingInfo callback; tab clicks and upload events check it
     * before calling lintTabStatus, which requires a non-null model.
     */
    private TeachingInfoModel teachingInfoModel;
    /**
     * Assigned only in initTeachingInfo when the session status is 1; while it is null the summary
     * tab shows the empty-data layout.
     */
    private TeachLocalSummaryModel localSummaryModel;                 //总结本地model
    private String teachingName;                                      //云课堂名称
    private String teachingId;                                        //云课堂Id
    /**
     * Taken from the info model and passed as the filter id when sorting by host viewpoints
     * (sortType 2).
     */
    private String compereId;                                         //主持人Id
    /**
     * Read from the intent in initData and only forwarded to the summary page by recordSave.
     */
    private String studioId;

    /**
     * Besides naming the tab, it decides what the add button opens in onClick: 0 opens the
     * viewpoint page, 2 the comment page, and 1 opens nothing. lintTabStatus reapplies it after
     * every info reload.
     */
    private int addType;                       //1：总结；2：评论; 0:发表观点
    /**
     * Used both to read the session id from this activity's intent and as the key when passing the
     * id on to TeachingJoinTeacherListActivity.
     */
    public static final String TEACHING_ID_TYPE = "TEACHING_ID_TYPE";
    public static final String TEACHING_STUDIO_ID ="TEACHING_STUDIO_ID";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: views must exist before the callbacks can fill them, and initData
        // only sends a request when the presenter from initApiCallBack is already set.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);              // 注册EventBus
        setContentView(R.layout.activity_teaching_details);

        initView();
        initApiCallBack();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; pausing the shared player stops audio from a
        // list item continuing after the page is gone.
        EventBus.getDefault().unregister(this);
        MediaPlayerUtils.getInstance().pause();
    }

    /**
     * describe: 订阅就必须有消息接收方法，名字必须为：onEventMainThread
     * 意思就是接收到消息之后运行在主线程
     *
     * @param event the event   发布的消息
     */
    public void onEventMainThread(EduEventData event) {

        // A null event is ignored, and so are types other than the two handled cases.
        if (event != null) {
            switch (event.getEduType()) {
                //发布云课堂
                case "TYPE_TEACHING_SAVE":
                    // A newly published session re-reads the intent extras and refetches the info,
                    // which ends in lintTabStatus with the current addType.
                    initData();
                break;
                //文件上传成功
                case "TYPE_TEACHING_FILE_UPLOAD_SUCCESS":
                    // The summary lives inside the teaching info itself, so a summary upload needs
                    // a full reload. Other uploads only refetch the current tab's list. That
                    // branch reads teachingInfoModel, so a full reload is done instead while the
                    // info has not loaded.
                    if (addType == 1 || teachingInfoModel == null)
                        initData();
                    else
                        lintTabStatus(teachingInfoModel,addType);
                break;
            }
        }

    }

    /**
     * Empty override: this screen sets no status-bar color here; instead initView pushes the
     * toolbar down by the status-bar height so it is drawn beneath the bar.
     */
    @Override
    public void updateStatusBarColor() {
    }

    private void showView(@NonNull View view) {
        view.setVisibility(View.VISIBLE);
    }

    private void hideView(@NonNull View view) {
        // INVISIBLE rather than GONE, so a hidden view keeps its space and the views beside it in
        // the title and tab rows do not shift.
        view.setVisibility(View.INVISIBLE);
    }

    private void initData() {

        // Extras are read again on each call, so a refresh or event reload always uses the
        // launching intent's id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            teachingId = bundle.getString(TEACHING_ID_TYPE, "");
            studioId = bundle.getString(TEACHING_STUDIO_ID,"");

            // A missing or empty id sends no request, and the page keeps its initial empty-data
            // layout.
            if (!TextUtils.isEmpty(teachingId)) {

                if (iCloudTeachingPresenter != null) {

                    // The current teacher id from GlobalVariable goes with every request; the
                    // result arrives in the getTeachingInfo callback below.
                    iCloudTeachingPresenter.getTeachingInfo(teachingId, GlobalVariable.getGlobalVariable().getTeacherId());
                }
            }
        }
    }

    //1，初始化回调信息
    private void initApiCallBack() {
        // The anonymous TeachingView is the only way results reach this activity; each callback
        // hands its data to a method of this class.
        iCloudTeachingPresenter = new CloudStudioTeachingPresenter(this, new TeachingView() {

            //获取云课堂信息回调
            @Override
            public void getTeachingInfo(TeachingInfoModel model) {
                initTeachingInfo(model);
            }

            //获取观点列表回调
            @Override
            public void getViewPointList(ArrayList<ViewPointListModel> mlists) {
                initViewPointList(mlists);
            }

            //获取评论列表回调
            @Override
            public void getTeachRemarkList(ArrayList<TeachRemarkListModel> mlists) {
                initTeachRemarkList(mlists);
            }

            //删除观点回调
            @Override
            public void postDelViewPoint(boolean status, String id) {
                // A successful delete removes the row locally by id instead of refetching. The
                // count label is redrawn from the adapter, e.g. 4 rows become 3 and show "3", and
                // the last deletion blanks it and shows the empty hint.
                if (status && !TextUtils.isEmpty(id)) {
                    if (viewPointAdapter != null) {
                        viewPointAdapter.delItem(id);
                        mTvViewpointNum.setText(viewPointAdapter.getItemCount() > 0
                                ? "" + viewPointAdapter.getItemCount() : "");
                        if (viewPointAdapter.getItemCount() == 0) {
                            mTvNoSourceHint.setText("马上点击发表你的观点吧");
                            mLlTeachingNoSource.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            //删除评论回调
            @Override
            public void postDelTeachRemark(boolean status, String id) {
                // Same local removal as for viewpoints, but only the empty hint is updated when
                // the last remark goes.
                if (status && !TextUtils.isEmpty(id)) {
                    if (teachingViewCommentAdapter != null) {
                        teachingViewCommentAdapter.delItem(id);
                        if (teachingViewCommentAdapter.getItemCount() == 0) {
                            mTvNoSourceHint.setText("马上点击发表你的评语吧");
                            mLlTeachingNoSource.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        });
    }

    //5，处理云课堂列表数据（显示）
    private void initTeachRemarkList(ArrayList<TeachRemarkListModel> mlists) {
        // Visibility is set before the adapter check: a null or empty list shows the empty layout,
        // and any non-empty list hides it.
        mLlTeachingNoSource.setVisibility(mlists != null && mlists.size() > 0 ? View.GONE : View.VISIBLE);
        if (teachingViewCommentAdapter != null) {
            //解析文件
            if (mlists != null && mlists.size() > 0) {
                for (TeachRemarkListModel model : mlists) {
                    // Each model parses its own file list before binding, so the adapter gets rows
                    // with attachments already split out.
                    model.lintFiles(model.getFiles());
                }
            }
            // The list is passed on even when null or empty; what the adapter shows then is
            // decided inside initMDatas.
            teachingViewCommentAdapter.initMDatas(mlists);
        }
    }

    //5，处理观点列表数据（显示）
    private void initViewPointList(ArrayList<ViewPointListModel> mlists) {
        mLlTeachingNoSource.setVisibility(mlists != null && mlists.size() > 0 ? View.GONE : View.VISIBLE);
        if (viewPointAdapter != null) {
            //解析文件
            if (mlists != null && mlists.size() > 0) {
                for (ViewPointListModel model : mlists) {
                    model.lintFiles(model.getFiles());
                }
                // The tab label shows the row count, e.g. 3 viewpoints give "3"; an empty or null
                // list blanks the label instead of showing "0".
                mTvViewpointNum.setText("" + mlists.size());
            } else
                mTvViewpointNum.setText("");
            viewPointAdapter.initMDatas(mlists);
        }
    }

    //4，初始化云课堂数据（显示）
    private void initTeachingInfo(TeachingInfoModel teachingInfoModel) {

        // A null result leaves the page and the stored model as they were.
        if (teachingInfoModel == null) return;

        this.teachingInfoModel = teachingInfoModel;

        // A name like "Reading" is shown as "# Reading"; an empty name shows nothing.
        mTvTeachingName.setText(!TextUtils.isEmpty(teachingInfoModel.getTeachingName())
                ? "# " + teachingInfoModel.getTeachingName()
                : "");

        teachingName = teachingInfoModel.getTeachingName();
        compereId=teachingInfoModel.getCompereId();

        ImageLoaderEngine.getInstance().displayImage(teachingInfoModel.getHeadPhoto(), mImgAuthorHeader);

        // Builds "nickname.time发布": addDate is parsed with the yyyy-MM-dd HH:mm:ss pattern, and
        // its millisecond value is formatted by DateUtils.getNewChatTime.
        StringBuffer compereStr = new StringBuffer().append(teachingInfoModel.getNickName()).append(".")
                .append(DateUtils.getNewChatTime(DateUtils
                        .stringtoDate(teachingInfoModel.getAddDate(), "yyyy-MM-dd HH:mm:ss").getTime()))
                .append("发布");

        mTvTeachingCompere.setText(compereStr.toString());

        int teacherNum = teachingInfoModel.getTeacherNum();
        // A count of 12 shows "12人参与"; this label is also clickable and opens the participant
        // list.
        mTvTeachingAddNum.setText(teacherNum + "人参与");

        String teachingContent = teachingInfoModel.getContent();
        mTvTeachingIntro.setText(TextUtils.isEmpty(teachingContent) ? "" : teachingContent);

        //结课&&是否为主持人
        int isFinish = teachingInfoModel.getIsFinish();
        int status = teachingInfoModel.getStatus();   // 是否结课

        // The end-class button appears only when isFinish is 1 and status is still 0; any other
        // pair hides it.
        if (isFinish == 1 && status == 0)
            showView(mTvRecordSave);
        else
            hideView(mTvRecordSave);

        // Marks the viewpoint rows as belonging to a finished session once status is 1.
        if (viewPointAdapter != null)
            viewPointAdapter.setPush(status == 1);


        //结课后，有主持人总结
        if (status == 1) {
            // After the session ends, the summary has no list request of its own; it is built here
            // from the info fields for the single-item summary adapter.
            localSummaryModel = new TeachLocalSummaryModel();
            localSummaryModel.setAdderId(teachingInfoModel.getCompereId());
            localSummaryModel.setId(teachingInfoModel.getId());
            localSummaryModel.setContent(teachingInfoModel.getSummary());
            localSummaryModel.setAdderName(teachingInfoModel.getNickName());
            localSummaryModel.setHeadPhoto(teachingInfoModel.getHeadPhoto());
            localSummaryModel.setAddDate(teachingInfoModel.getSummaryDate());
            localSummaryModel.setFiles(teachingInfoModel.getFiles());
            //1-是主持人，0-不是主持人
            localSummaryModel.setIsManage(!TextUtils.isEmpty(teachingInfoModel.getCompereId())
                    && teachingInfoModel.getCompereId().equals(GlobalVariable.getGlobalVariable().getTeacherId()) ? 1 : 0);
            localSummaryModel.lintFiles(localSummaryModel.getFiles());
        }

        // Passing the stored addType keeps a reload on the same tab; on the first load addType is
        // 0, so the viewpoint tab opens.
        lintTabStatus(teachingInfoModel, addType);
    }

    //5，处理Tab切换
    private void lintTabStatus(@NonNull TeachingInfoModel teachingInfoModel, @IntRange(from = 0, to = 2) int type) {

        int status = teachingInfoModel.getStatus(); // 是否结课
        int isComment = teachingInfoModel.getIsComment();// 是否发布评语 0-否 1-是

        // Switching tabs pauses any audio from the previous list's rows.
        MediaPlayerUtils.getInstance().pause();

        // For a finished session the summary tab is shown. If remarks are allowed (isComment 1),
        // the add button switches to the comment icon and addType becomes 2 before the tab switch
        // below. Case 0 then leaves it at 2, so on the viewpoint tab the button opens the comment
        // page.
        if (status == 1) {
            showView(mReSummary);
            hideView(mImgAddTeaching);
            if (isComment == 1) {  //发表了评论
                showView(mReComment);
                showView(mImgAddTeaching);
                mImgAddTeaching.setImageResource(R.drawable.icon_teaching_push_comment);
                addType = 2;
            } else {
                hideView(mReComment);
                hideView(mImgAddTeaching);
            }
        } else {
            showView(mImgAddTeaching);
            mImgAddTeaching.setImageResource(R.drawable.icon_teaching_push_point);
        }

        // Values outside 0 to 2 match no case, so only the header state above is applied.
        switch (type) {
            // The summary tab makes no request and shows localSummaryModel directly; the sort
            // label and add button are hidden.
            case 1:    //主持人（总结）
                hideView(mTvSort);
                hideView(mImgAddTeaching);
                showView(mImgIndicatorSummary);
                hideView(mImgIndicatorViewpoint);
                hideView(mImgIndicatorComment);
                addType = 1;
                if (teachingViewSummaryAdapter == null) {
                    teachingViewSummaryAdapter = new TeachingViewSummaryAdapter(this);
                    teachingViewSummaryAdapter.setViewSummaryDelItemInterface(this);
                    // setAdapter runs on both branches because another tab's adapter may be
                    // attached; creation happens only once per adapter.
                    mRecyclerView.setAdapter(teachingViewSummaryAdapter);
                } else
                    mRecyclerView.setAdapter(teachingViewSummaryAdapter);
                mLlTeachingNoSource.setVisibility(localSummaryModel != null ? View.GONE : View.VISIBLE);
                if (teachingViewSummaryAdapter != null && localSummaryModel != null)
                    teachingViewSummaryAdapter.initMData(localSummaryModel);
                break;
            // The remark tab fetches fresh data each time; the result reaches initTeachRemarkList
            // through the getTeachRemarkList callback.
            case 2: //评语
                mImgAddTeaching.setImageResource(R.drawable.icon_teaching_push_comment);
                hideView(mTvSort);
                showView(mImgIndicatorComment);
                hideView(mImgIndicatorViewpoint);
                hideView(mImgIndicatorSummary);
                addType = 2;
                mTvNoSourceHint.setText("马上点击发表你的评语吧");
                if (teachingViewCommentAdapter == null) {
                    teachingViewCommentAdapter = new TeachingViewCommentAdapter(this);
                    teachingViewCommentAdapter.setViewCommentDelItemInterface(this);
                    mRecyclerView.setAdapter(teachingViewCommentAdapter);
                } else
                    mRecyclerView.setAdapter(teachingViewCommentAdapter);
                if (iCloudTeachingPresenter != null)
                    iCloudTeachingPresenter.getTeachRemarkList(teachingId, GlobalVariable.getGlobalVariable().getTeacherId());
                break;
            case 0: //观点
                showView(mImgIndicatorViewpoint);
                hideView(mImgIndicatorComment);
                hideView(mImgIndicatorSummary);
                // For a finished session addType is left as set above, so the add button keeps its
                // comment action.
                if (status != 1)
                    addType = 0;
                showView(mTvSort);
                mTvNoSourceHint.setText("马上点击发表你的观点吧");
                if (viewPointAdapter == null) {
                    viewPointAdapter = new TeachingViewPointAdapter(this);
                    viewPointAdapter.setViewPointDelItemInterface(this);
                    mRecyclerView.setAdapter(viewPointAdapter);
                } else
                    mRecyclerView.setAdapter(viewPointAdapter);

                // Filter by sortType. Only case 2 passes compereId, limiting results to the host's
                // viewpoints; cases 0 and 1 send an empty id with their own mode number.
                switch (sortType) {
                    case 1: //我的观点
                        if (iCloudTeachingPresenter != null)
                            iCloudTeachingPresenter.getViewPointList(teachingId,
                                    GlobalVariable.getGlobalVariable().getTeacherId(), "", 1);
                        break;
                    case 2: //主持人观点
                        if (iCloudTeachingPresenter != null)
                            iCloudTeachingPresenter.getViewPointList(teachingId,
                                    GlobalVariable.getGlobalVariable().getTeacherId(), compereId, 2);
                        break;
                    case 0: //时间倒序
                        if (iCloudTeachingPresenter != null)
                            iCloudTeachingPresenter.getViewPointList(teachingId,
                                    GlobalVariable.getGlobalVariable().getTeacherId(), "", 0);
                        break;
                }
                break;
        }
    }

    //3，初始化View
    private void initView() {
        mTvTeachingName = findViewById(R.id.tv_teaching_name);
        mImgAuthorHeader = findViewById(R.id.img_author_header);
        mTvTeachingCompere = findViewById(R.id.tv_teaching_compere);
        mTvTeachingAddNum = findViewById(R.id.tv_teaching_add_num);
        mTvTeachingIntro = findViewById(R.id.tv_teaching_intro);
        mAppBarImage = findViewById(R.id.app_bar_image);
        mCloudImgReturn = findViewById(R.id.cloud_img_return);
        // These ids come from the com.ejhttpupload module's R class rather than this app's, so the
        // layout must contain views with those ids.
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvRecordSave = findViewById(R.id.tv_record_save);
        mTvRecordSave.setOnClickListener(this);
        mTvTeachingStudioName = findViewById(R.id.cloud_txt_title);
        mCloudImgMenu = findViewById(R.id.cloud_img_menu);
        mCloudReMore = findViewById(R.id.cloud_re_more);
        mReTitle = findViewById(R.id.re_title);
        mToolbar = findViewById(R.id.toolbar);
        // Adds a top margin equal to the status-bar height so the toolbar sits below the bar. The
        // cast needs the toolbar's parent to be a FrameLayout; otherwise the exception is printed
        // and the toolbar keeps its layout.
        try {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
            params.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            mToolbar.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        mTvViewpoint = findViewById(R.id.tv_viewpoint);
        mTvViewpointNum = findViewById(R.id.tv_viewpoint_num);
        mImgIndicatorViewpoint = findViewById(R.id.img_indicator_viewpoint);
        mReViewpoint = findViewById(R.id.re_viewpoint);
        mReViewpoint.setOnClickListener(this);
        mTvSummary = findViewById(R.id.tv_summary);
        mTvSummaryNum = findViewById(R.id.tv_summary_num);
        mImgIndicatorSummary = findViewById(R.id.img_indicator_summary);
        mReSummary = findViewById(R.id.re_summary);
        mReSummary.setOnClickListener(this);
        mTvComment = findViewById(R.id.tv_comment);
        mTvCommentNum = findViewById(R.id.tv_comment_num);
        mImgIndicatorComment = findViewById(R.id.img_indicator_comment);
        mReComment = findViewById(R.id.re_comment);
        mReComment.setOnClickListener(this);
        mTvSort = findViewById(R.id.tv_sort);
        mTvSort.setOnClickListener(this);
        // Matches the default sortType 0 so the label and the filter agree before any menu choice.
        mTvSort.setText("时间倒序");
        mAppbar = findViewById(R.id.appbar);
        mRecyclerView = findViewById(com.ejhttpupload.R.id.recycler_view);
        mSwipeRefresh = findViewById(R.id.swipe_refresh);
        mTvNoSourceHint = findViewById(R.id.tv_no_source_hint);
        mTvNoSourceHint.setText("马上点击发表你的观点吧");
        mLlTeachingNoSource = findViewById(R.id.ll_teaching_no_source);
        // Stays visible until a list callback reports data.
        mLlTeachingNoSource.setVisibility(View.VISIBLE);
        mTvTeachingAddNum.setOnClickListener(this);
        mImgAddTeaching = findViewById(R.id.img_add_teaching);
        mImgAddTeaching.setOnClickListener(this);
        mTvPrint = findViewById(R.id.tv_print);
        mTvPrint.setOnClickListener(this);

        //下拉刷新
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#24cfd6"));
        mSwipeRefresh.setBackgroundColor(Color.WHITE);
        mSwipeRefresh.setDistanceToTriggerSync(80);
        mSwipeRefresh.setProgressViewEndTarget(false, 200);
        mSwipeRefresh.setOnRefreshListener(this);
        //recycler view
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created here so it is non-null when initTeachingInfo calls setPush on the first load.
        viewPointAdapter = new TeachingViewPointAdapter(this);
        viewPointAdapter.setViewPointDelItemInterface(this);
        mRecyclerView.setAdapter(viewPointAdapter);

        //更多的父布局
        mCloudReMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The more-menu and print taps have listeners but do nothing.
            case R.id.cloud_re_more:
                break;
            case R.id.tv_teaching_add_num:      //参与人数
                // Returns without acting when ClickUtils.isFastDoubleClick reports a repeat tap on
                // this id.
                if (ClickUtils.isFastDoubleClick(R.id.tv_teaching_add_num))
                    return;
                if (!TextUtils.isEmpty(teachingId)) {
                    Intent intent = new Intent(this, TeachingJoinTeacherListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra(TEACHING_ID_TYPE, teachingId);
                    startActivity(intent);
                }
                break;
            case com.ejhttpupload.R.id.re_return:        //返回
                finish();
                break;
            case R.id.re_viewpoint:     //观点
                // Tab taps before the info has loaded are ignored, because lintTabStatus needs the
                // model.
                if (teachingInfoModel != null)
                    lintTabStatus(teachingInfoModel, 0);
                break;
            case R.id.re_summary:       //总结
                if (teachingInfoModel != null)
                    lintTabStatus(teachingInfoModel, 1);
                break;
            case R.id.re_comment:       //评论
                if (teachingInfoModel != null)
                    lintTabStatus(teachingInfoModel, 2);
                break;
            case R.id.img_add_teaching: //发布观点/评论
                // addType 1 (summary tab) opens nothing, so the add button has no action there.
                if (addType==0) {
                    Intent intent = new Intent(this, TeachingPushPointActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("TEACHING_ID", teachingId);
                    startActivity(intent);
                }else if (addType==2){
                    Intent intent = new Intent(this, TeachingPushCommentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("TEACHING_ID", teachingId);
                    startActivity(intent);
                }
                break;
            case R.id.tv_sort:          //分组
                // A second tap on the sort label closes the open menu instead of building a new
                // one.
                if (menuPopWindow != null && menuPopWindow.isShowing()) {
                    menuPopWindow.dismiss();
                    return;
                }
                menuPopWindow = new MenuPopWindow(this, this, new ItemClickListener<String>() {
                    @Override
                    public void itemClick(String item) {
                        // Each choice sets the label and sends the matching request; sortType
                        // changes only when the presenter exists, so a later tab switch repeats
                        // the same filter.
                        menuPopWindow.dismiss();
                        mTvNoSourceHint.setText("马上点击发表你的观点吧");
                        switch (item) {
                            case "我的观点":
                                mTvSort.setText("我的观点");
                                if (iCloudTeachingPresenter != null) {
                                    iCloudTeachingPresenter.getViewPointList(teachingId,
                                            GlobalVariable.getGlobalVariable().getTeacherId(), "", 1);
                                    sortType = 1;
                                }
                                break;
                            case "时间倒序":
                                mTvSort.setText("时间倒序");
                                if (iCloudTeachingPresenter != null) {
                                    iCloudTeachingPresenter.getViewPointList(teachingId,
                                            GlobalVariable.getGlobalVariable().getTeacherId(), "", 0);
                                    sortType = 0;
                                }
                                break;
                            case "主持观点":
                                mTvSort.setText("主持观点");
                                // The host-specific empty hint applies only when a compere id is
                                // known; otherwise the generic hint set above stays.
                                if (!TextUtils.isEmpty(compereId))
                                    mTvNoSourceHint.setText("主持人还没发表观点");
                                if (iCloudTeachingPresenter != null) {
                                    iCloudTeachingPresenter.getViewPointList(teachingId,
                                            GlobalVariable.getGlobalVariable().getTeacherId(), compereId, 2);
                                    sortType = 2;
                                }
                                break;
                        }
                    }
                }, DisplayUtils.dp2px(this, 100.0F)
                        , DisplayUtils.dp2px(this, 150.0F), items);
                menuPopWindow.showNougatApp(v, mTvSort, 30);
                break;
            case R.id.tv_print:         //打印
                break;
            case R.id.tv_record_save:   //结课
                recordSave();
                break;
            default:
                break;
        }
    }

    /**
     * 结课
     */
    private void recordSave() {
        // Opens the summary page for ending the class; before the info loads it sends an empty id
        // and isFinish 0.
        Intent intent = new Intent(this, TeachingPushSummaryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("TEACHING_ID", teachingInfoModel != null ?
                teachingInfoModel.getId() : "");
        bundle.putString(TEACHING_STUDIO_ID, studioId);
        bundle.putInt("TEACHING_IS_FINISH", teachingInfoModel != null ?
                teachingInfoModel.getIsFinish() : 0);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once, so the reload runs without a visible progress indicator.
        mSwipeRefresh.setRefreshing(false);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added in onResume and removed in onPause, so header changes run only while the page is
        // in the foreground and the listener is never added twice.
        mAppbar.addOnOffsetChangedListener(mOnOffsetChangedListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        mAppbar.removeOnOffsetChangedListener(mOnOffsetChangedListener);
    }

    /**
     * Only fully collapsed and fully expanded states are handled; any in-between state keeps the
     * last look.
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            if (state == State.COLLAPSED) {   //折叠
                mCloudImgReturn.setImageResource(R.drawable.m_icon_black_return);
                mCloudImgMenu.setImageResource(R.drawable.icon_search);
                mTvPrint.setTextColor(Color.parseColor("#333333"));
                mTvRecordSave.setTextColor(Color.parseColor("#333333"));

                // Once collapsed, the header holding the name has scrolled away, so the title bar
                // shows the stored name instead.
                mTvTeachingStudioName.setText(!TextUtils.isEmpty(teachingName) ? teachingName : "");
                mTvTeachingStudioName.setTextColor(Color.parseColor("#333333"));
                //添加背景颜色
                mToolbar.setBackgroundColor(Color.WHITE);
                //关闭下拉刷新
                mSwipeRefresh.setEnabled(false);

            } else if (state == State.EXPANDED) {   //展开
                // Expanded: the title is cleared and the icons and text turn white over the header
                // image.
                mTvTeachingStudioName.setText("");
                mTvTeachingStudioName.setText("");
                mTvTeachingStudioName.setTextColor(Color.WHITE);
                mTvPrint.setTextColor(Color.WHITE);
                mTvRecordSave.setTextColor(Color.WHITE);
                mCloudImgMenu.setImageResource(R.drawable.cloud_mine_search);
                mCloudImgReturn.setImageResource(R.drawable.icon_return);
                //添加背景颜色
                mToolbar.setBackgroundColor(Color.TRANSPARENT);
                //开启下拉刷新
                mSwipeRefresh.setEnabled(true);

            }
        }
    };

    /**
     * 编辑评论
     *
     * @param model
     */
    private void editViewComment(TeachRemarkListModel model) {
        // IS_EDIT_TYPE 1 and the parceled remark tell the comment page to edit an existing remark
        // instead of creating one.
        Intent intent = new Intent(this, TeachingPushCommentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putParcelable("TEACHING_REMARK_LIST_MODEL", model);
        bundle.putInt("IS_EDIT_TYPE", 1);
        bundle.putString("TEACHING_ID", teachingId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 删除评语
     *
     * @param id
     */
    private void delTeachingViewComment(String id) {
        // The outcome returns through postDelTeachRemark in initApiCallBack, which removes the
        // row.
        if (iCloudTeachingPresenter != null)
            iCloudTeachingPresenter.postDelTeachRemark(id);
    }

    @Override
    public void onTeachingViewCommentDelItem(View iv, TeachRemarkListModel teachRemarkListModel) {
        // A null model opens no menu.
        if (teachRemarkListModel == null) return;
        if (menuPopWindow != null && menuPopWindow.isShowing()) {
            menuPopWindow.dismiss();
            return;
        }

        // Remarks always get both edit and delete; the popup is sized 100 by 100 dp.
        menuPopWindow = new MenuPopWindow(
                this,
                this,
                new ItemClickListener<String>() {
                    @Override
                    public void itemClick(String item) {
                        menuPopWindow.dismiss();
                        switch (item) {
                            case "编辑":
                                editViewComment(teachRemarkListModel);
                                break;
                            case "删除":
                                delTeachingViewComment(teachRemarkListModel.getId());
                                break;
                        }
                    }
                }, DisplayUtils.dp2px(this, 100.0F)
                , DisplayUtils.dp2px(this, 100.0F), "编辑", "删除");
        menuPopWindow.showNougatApp(iv, iv, 30);
    }


    /**
     * 编辑观点
     *
     * @param model
     */
    private void editViewPoint(ViewPointListModel model) {
        // Same edit launch as for remarks, but the viewpoint model goes under its own key for
        // TeachingPushPointActivity.
        Intent intent = new Intent(this, TeachingPushPointActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putParcelable("TEACHING_VIEW_POINT_MODEL", model);
        bundle.putInt("IS_EDIT_TYPE", 1);
        bundle.putString("TEACHING_ID", teachingId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 删除观点
     *
     * @param id
     */
    private void delTeachingViewPoint(String id) {
        // The result comes back through postDelViewPoint, which also updates the viewpoint count
        // label.
        if (iCloudTeachingPresenter != null)
            iCloudTeachingPresenter.postDelViewPoint(id);
    }

    @Override
    public void onTeachingViewPointDelItem(View iv, ViewPointListModel model) {

        // Options come from the model's flags: isUpdate 1 with isDelete 0 gives only "编辑", and
        // both 0 give an empty list and no menu.
        if (model == null) return;

        int isDelete = model.getIsDelete();
        int isUpdate = model.getIsUpdate();
        ArrayList<String> sp = new ArrayList<>();
        if (isUpdate == 1)
            sp.add("编辑");
        if (isDelete == 1)
            sp.add("删除");
        if (sp.size() == 0)
            return;

        // This check runs only after the options are built, so for a row with no options an
        // already showing popup is left open.
        if (menuPopWindow != null && menuPopWindow.isShowing()) {
            menuPopWindow.dismiss();
            return;
        }

        // The list form of the popup is used so it shows only the options this row allows.
        menuPopWindow = new MenuPopWindow(
                this,
                this,
                new ItemClickListener<String>() {
                    @Override
                    public void itemClick(String item) {
                        menuPopWindow.dismiss();
                        switch (item) {
                            case "编辑":
                                editViewPoint(model);
                                break;
                            case "删除":
                                delTeachingViewPoint(model.getId());
                                break;
                        }
                    }
                }
                , DisplayUtils.dp2px(this, 100.0F)
                , DisplayUtils.dp2px(this, 100.0F)
                , sp);
        menuPopWindow.showNougatApp(iv, iv, 30);
    }

    /**
     * 编辑总结
     *
     * @param model
     */
    private void editTeachingSummary(TeachLocalSummaryModel model) {
        // Converts the local summary into the save model used by the summary page; the teaching id
        // comes from the model (the info id) and the archive id is left empty.
        TeachingSaveModel teachingSaveModel = new TeachingSaveModel();

        teachingSaveModel.setSummary(model.getContent());
        teachingSaveModel.setTeachArchivesId("");
        teachingSaveModel.setTeachingId(model.getId());
        teachingSaveModel.setFiles(model.getFileFileDataModel());
        teachingSaveModel.setVoiceFileModel(model.getVoiceFileModel());

        Intent intent = new Intent(this, TeachingPushSummaryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putParcelable("TEACHING_SAVE_MODEL", teachingSaveModel);
        // The summary page gets the parceled save model with IS_EDIT_TYPE 1, plus the session id
        // from this activity.
        bundle.putInt("IS_EDIT_TYPE", 1);
        bundle.putString("TEACHING_ID", teachingId);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public void onTeachingViewSummaryDelItem(View iv, TeachLocalSummaryModel model) {
        // A null model opens no menu; otherwise the same toggle rule as the other popups applies.
        if (model == null) return;
        if (menuPopWindow != null && menuPopWindow.isShowing()) {
            menuPopWindow.dismiss();
            return;
        }

        // The summary offers only "编辑"; no delete path exists for it here.
        menuPopWindow = new MenuPopWindow(
                this,
                this,
                new ItemClickListener<String>() {
                    @Override
                    public void itemClick(String item) {
                        menuPopWindow.dismiss();
                        switch (item) {
                            case "编辑":
                                editTeachingSummary(model);
                                break;
                        }
                    }
                }, DisplayUtils.dp2px(this, 100.0F)
                , DisplayUtils.dp2px(this, 100.0F), "编辑");
        menuPopWindow.showNougatApp(iv, iv, 30);
    }
}

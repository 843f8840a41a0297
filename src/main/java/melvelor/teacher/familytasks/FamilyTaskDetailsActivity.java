/*
 * Shows one family task, loaded by the id passed under WORK_ID, with a header, its attached media
 * and files, and a statistics tab and an activity tab below a collapsing app bar. getData asks
 * FamilyTaskPresenter for the task details and, through the module list in GlobalVariable, for the
 * classes the teacher may view. The anonymous FamilyTaskView receives both results: it fills the
 * header through setData, picks the school, grade and class ids, and rebuilds the tabs with them.
 * The ids, the current tab index and the chosen deadline are fields shared by these callbacks, the
 * popup menu actions and the EventBus handler. Managers can delete the task or change its deadline
 * from the popup. Both actions report success to other screens with EventBus events, and a class
 * chosen in TaskScopeActivity comes back to this screen as an event too.
 */
package melvelor.teacher.familytasks;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.ItemClickListener;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.AppBarStateChangeListener;
import com.eldevio.common.widget.EduViewPager;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.medialibrary.ItemVoicePlay;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.OpenFileUtils;
import melvelor.teacher.common.SwipeRefreshLayoutCompat;
import melvelor.teacher.common.recyclerview.MyItemDecoration;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.familytasks.adapter.TaskInfoFileAdapter;
import melvelor.teacher.familytasks.adapter.TaskInfoImageAdapter;
import melvelor.teacher.familytasks.mvp.model.FileModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkInfoModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkLimitSelectModel;
import melvelor.teacher.familytasks.mvp.presenter.FamilyTaskPresenter;
import melvelor.teacher.familytasks.mvp.view.FamilyTaskView;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.ModuleModel;
import melvelor.teacher.more.YearBookWebActivity;
import melvelor.teacher.teachermanage.adapter.AbFragmentPagerAdapter;
import melvelor.teacher.teachermanage.widget.CustomDatePicker;

import java.util.ArrayList;
import java.util.Date;

/**
 * 类描述：任务详情页面 (包含：统计/动态)<br>
 */
public class FamilyTaskDetailsActivity extends BaseActivity implements View.OnClickListener,
        OnRefreshListener, SwipeRefreshLayout.OnRefreshListener, TaskInfoFileAdapter.OnItemListener,
        ItemVoicePlay.onItemVoicePlayListener {
    /**
     * Extra key read from the launching intent, and also reused as the argument key for the work
     * id in both tab fragments.
     */
    public static final String WORK_ID = "work_id";

    // 主布局
    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private RelativeLayout mReEdit;
    private ImageView mImgEdt;

    //任务标题
    private ImageView mImgState;
    private TextView mTvTypeName;
    private ImageView mImgStatistics;
    private LinearLayout mLlTypeName;

    // 头部布局
    private AppBarLayout mAppbar;
    private ImageViewPlus mImgHead;
    private TextView mTvTeacherName;
    private TextView mTvInfo;
    private TextView mTvContent;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewFile;
    private TextView mTvClassName;
    private ImageView mImgDownArrow;
    private LinearLayout mLlClassName;
    private LinearLayout mLlStatistics;
    private TextView mTvTitleStatistic;
    private TextView mTvTitleDynamic;
    private EduViewPager mViewpager;
    private SwipeRefreshLayoutCompat mSwipeRefresh;
    private View viewLine;

    private TaskInfoImageAdapter adapter; //任务图片 and 视频 adapter
    private TaskInfoFileAdapter fileAdapter; //任务文件 adapter
    private AbFragmentPagerAdapter fragmentPagerAdapter; // tab

    private FamilyTaskPresenter familyTaskPresenter;
    /**
     * Set to false the first time the presenter asks for a loading dialog, so only the initial
     * load shows it; later reloads rely on the pull-to-refresh spinner.
     */
    private boolean isFirst = true;
    private String workId;  //任务id
    /**
     * classId, gradeId and schoolId hold the scope of the class being viewed. They are set by the
     * class list callback or by a scope event, and initTab copies them into the fragment
     * arguments.
     */
    private String classId;
    private String gradeId;
    private String schoolId;
    /**
     * Tab labels in pager order: index 0 is statistics and index 1 is activity, matching
     * setSelectTitle and the fragment order built in initTab.
     */
    private String[] titles = new String[]{"统计", "动态"};
    /**
     * Selected tab index. It is kept across initTab rebuilds and sent with the swipe refresh
     * event, so the fragment on that tab can reload.
     */
    private int currentPosition = 0;
    private HomeworkInfoModel mInfoModel;
    private MenuPopWindow menuPopWindow;
    private CustomDatePicker customDatePicker;
    /**
     * Deadline text in yyyy-MM-dd HH:mm. It starts as the current time in initData, then becomes
     * the last picked value, and the picker opens there next time.
     */
    private String selectDate = "";
    /**
     * Class choices last delivered by the presenter; gotoTaskScopeActivity rewrites their
     * selection flags in place before passing them on.
     */
    private ArrayList<HomeworkLimitSelectModel> homeworkLimitSelectModels;
    /**
     * Created on the first voice tap and reused for every later one; stopped on pause and released
     * on destroy.
     */
    private ItemVoicePlay itemVoicePlay;

    /**
     * The order of these calls matters. initView must look up the views before anything touches
     * them, and initApiCallBack must create the presenter before initData calls getData. The
     * EventBus registration here pairs with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_family_task_details1);
        initView();
        initApiCallBack();
        initData();
    }

    /**
     * Binds the views and wires the click listeners. The menu button starts hidden; setData shows
     * it only when the task reports isManage == 1. The date picker is built here, but its callback
     * reaches the presenter only when a date is picked.
     */
    private void initView() {
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("任务详情");
        mTvTitle.setOnClickListener(this);
        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);

        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mImgEdt = (ImageView) findViewById(R.id.img_edt);
        mImgEdt.setVisibility(View.VISIBLE);
        mTvEdit.setVisibility(View.GONE);
        mImgEdt.setImageResource(R.drawable.home_notice_more);
        mReEdit.setVisibility(View.GONE);
        mReEdit.setOnClickListener(this);
        mImgState = (ImageView) findViewById(R.id.img_state);
        mTvTypeName = (TextView) findViewById(R.id.tv_type_name);
        mImgStatistics = (ImageView) findViewById(R.id.img_statistics);
        mLlTypeName = (LinearLayout) findViewById(R.id.ll_type_name);
        mImgHead = (ImageViewPlus) findViewById(R.id.img_head);
        mTvTeacherName = (TextView) findViewById(R.id.tv_teacher_name);
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mRecyclerView = (RecyclerView) findViewById(com.ejhttpupload.R.id.recycler_view);
        mRecyclerViewFile = (RecyclerView) findViewById(R.id.recycler_view_file);
        mTvClassName = (TextView) findViewById(R.id.tv_class_name);
        mImgDownArrow = (ImageView) findViewById(R.id.img_down_arrow);
        mLlClassName = (LinearLayout) findViewById(R.id.ll_class_name);
        mLlStatistics = (LinearLayout) findViewById(R.id.ll_statistics);
        mTvTitleStatistic = (TextView) findViewById(R.id.tv_title_statistic);
        mTvTitleDynamic = (TextView) findViewById(R.id.tv_title_dynamic);
        mAppbar = (AppBarLayout) findViewById(R.id.appbar);
        mViewpager = (EduViewPager) findViewById(R.id.viewpager);
        viewLine = (View) findViewById(R.id.view_line);
        mSwipeRefresh = (SwipeRefreshLayoutCompat) findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#24cfd6"));
        mSwipeRefresh.setBackgroundColor(Color.WHITE);
        // The pull distance and end offset are passed as raw pixel values with no dp conversion,
        // so their on-screen size changes with screen density.
        mSwipeRefresh.setDistanceToTriggerSync(80);
        mSwipeRefresh.setProgressViewEndTarget(false, 200);
        mSwipeRefresh.setOnRefreshListener(this);
        mTvTitleStatistic.setOnClickListener(this);
        mTvTitleDynamic.setOnClickListener(this);
        // Pull-to-refresh is switched on and off by this listener, following how far the app bar
        // is collapsed.
        mAppbar.addOnOffsetChangedListener(mAppBarStateChangeListener);
        mRecyclerView.addItemDecoration(new MyItemDecoration(1, 5));
        initDatePicker();
        // Runs before the pager has an adapter, so its visible effect is the bold, selected style
        // on the statistics label.
        setSelectTitle(0);
    }

    private void initData() {
        /***------------------------recyclerview 任务文件列表---------------------------***/
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The file list and its adapter are set up once. The same adapter instance serves every
        // later reload and the voice playback callbacks.
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewFile.setLayoutManager(manager);
        mRecyclerViewFile.setHasFixedSize(true);
        fileAdapter = new TaskInfoFileAdapter(FamilyTaskDetailsActivity.this);
        mRecyclerViewFile.setAdapter(fileAdapter);
        fileAdapter.setOnItemListener(this);
        selectDate = DateUtils.getCurrDate("yyyy-MM-dd HH:mm");
        // Without extras, workId stays null and no request is sent, so the page stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            workId = bundle.getString(WORK_ID, "");
            getData();
        }
    }

    /**
     * 初始化tab
     */
    private void initTab() {
        // Builds a new statistics fragment and a new activity fragment, both given the work id and
        // the school, class and grade ids current at this moment. This runs after every class list
        // response, so each reload replaces the adapter and both fragments. The ids must be set
        // before this call.
        ArrayList<String> titleList = new ArrayList<>();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            titleList.add(titles[i]);
            if (i == 0) {
                TaskStatisticFragment taskStatisticFragment = new TaskStatisticFragment();
                Bundle bundle = new Bundle();
                bundle.putString(WORK_ID, workId);
                bundle.putString("school_id", schoolId);
                bundle.putString("class_id", classId);
                bundle.putString("grade_id", gradeId);
                taskStatisticFragment.setArguments(bundle);
                fragmentList.add(taskStatisticFragment);
            } else {
                TaskDynamicFragment dynamicFragment = new TaskDynamicFragment();
                Bundle bundle = new Bundle();
                bundle.putString(WORK_ID, workId);
                bundle.putString("school_id", schoolId);
                bundle.putString("class_id", classId);
                bundle.putString("grade_id", gradeId);
                dynamicFragment.setArguments(bundle);
                fragmentList.add(dynamicFragment);
            }
        }

        fragmentPagerAdapter = new AbFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        mViewpager.setAdapter(fragmentPagerAdapter);
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the label styling in step when the user swipes between pages instead of
                // tapping a label.
                setSelectTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Reopens the tab that was showing before the rebuild. For example, after a refresh on the
        // activity tab, currentPosition is 1 and the new pager opens on the activity fragment.
        mViewpager.setCurrentItem(currentPosition);
        setSelectTitle(currentPosition);
    }


    /**
     * Forces the collapsing header back to fully expanded: the behavior's offset is reset to 0,
     * then the app bar expands with animation. Nothing happens unless the app bar uses
     * AppBarLayout.Behavior.
     */
    public void scrollToTop() {
        if (mAppbar != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppbar.getLayoutParams();
            CoordinatorLayout.Behavior params1Behavior = params.getBehavior();
            if (params1Behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params1Behavior;
                behavior.getTopAndBottomOffset();
                behavior.setTopAndBottomOffset(0);
                mAppbar.setExpanded(true, true);
            }
        }
    }

    /**
     * 选择标题切换
     *
     * @param position
     */
    private void setSelectTitle(int position) {
        // Only 0 and 1 change the label styles, but any value becomes currentPosition. Calling
        // setCurrentItem from here and from onPageSelected does not recurse without end, because a
        // ViewPager reports a page selection only when the item actually changes.
        if (position == 0) {
            mTvTitleStatistic.setSelected(true);
            mTvTitleDynamic.setSelected(false);
            mTvTitleStatistic.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvTitleDynamic.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (position == 1) {
            mTvTitleStatistic.setSelected(false);
            mTvTitleDynamic.setSelected(true);
            mTvTitleStatistic.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvTitleDynamic.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        currentPosition = position;
        mViewpager.setCurrentItem(currentPosition);
    }

    /**
     * These callbacks run when presenter requests finish. Every path that ends a request closes
     * the pull-to-refresh spinner, so a refresh never stays spinning.
     */
    private void initApiCallBack() {
        familyTaskPresenter = new FamilyTaskPresenter(this, new FamilyTaskView() {
            @Override
            public void showLoadingProgressDialog() {
                if (isFirst) { //首次加载
                    isFirst = false;
                    showProgressDialog("正在加载……");
                }
            }

            @Override
            public void hideLoadingProgressDialog() {
                closeProgressDialog();
                closeRefresh();
            }

            @Override
            public void onError(String errorMsg) {
                // A failure only closes the dialog and the spinner and shows the message; the
                // fields and views keep their previous values.
                closeProgressDialog();
                ToastUtils.shortToastMessage(errorMsg);
                closeRefresh();
            }

            @Override
            public void getHomeworkInfo(HomeworkInfoModel model) {
                closeRefresh();
                // A null model is ignored, leaving the last shown details in place.
                if (model != null) {
                    mInfoModel = model;
                    setData(model);
                }
            }

            @Override
            public void getClassSelectLists(ArrayList<HomeworkLimitSelectModel> homeworkLimitSelectModelArrayList) {
                // If a class name is already shown, from an earlier load or a scope choice, the
                // ids are re-read from the entry whose name matches it. If no entry matches, the
                // old ids stay.
                homeworkLimitSelectModels = homeworkLimitSelectModelArrayList;
                String classStr = mTvClassName.getText().toString();
                if (!TextUtils.isEmpty(classStr)) {
                    for (HomeworkLimitSelectModel model : homeworkLimitSelectModelArrayList) {
                        if (model.getSelectName().equals(classStr)) {
                            schoolId = model.getSchoolId();
                            classId = model.getClassId();
                            gradeId = model.getGradeId();
                            break;
                        }
                    }
                } else {
                    // First load with one class: the arrow is hidden and the name row gets no
                    // click listener, so the scope screen cannot be opened. With several classes,
                    // the row becomes clickable.
                    if (homeworkLimitSelectModelArrayList != null && homeworkLimitSelectModelArrayList.size() > 0) {
                        if (homeworkLimitSelectModelArrayList.size() == 1) {
                            mImgDownArrow.setVisibility(View.GONE);
                            mTvClassName.setText(homeworkLimitSelectModelArrayList.get(0).getSelectName());
                            schoolId = homeworkLimitSelectModelArrayList.get(0).getSchoolId();
                            classId = homeworkLimitSelectModelArrayList.get(0).getClassId();
                            gradeId = homeworkLimitSelectModelArrayList.get(0).getGradeId();
                        } else {
                            mImgDownArrow.setVisibility(View.VISIBLE);
                            mLlClassName.setOnClickListener(FamilyTaskDetailsActivity.this);
                            boolean isShowIndex = false;
                            // The loop does not stop at the first match. With two entries flagged
                            // isSelected == 1, the later one wins; if none is flagged, the first
                            // entry below is used.
                            for (HomeworkLimitSelectModel model : homeworkLimitSelectModelArrayList) {
                                if (model.getIsSelected() == 1) {
                                    mTvClassName.setText(model.getSelectName());
                                    schoolId = model.getSchoolId();
                                    classId = model.getClassId();
                                    gradeId = model.getGradeId();
                                    isShowIndex = true;
                                }
                            }
                            if (!isShowIndex) {
                                mTvClassName.setText(homeworkLimitSelectModelArrayList.get(0).getSelectName());
                                schoolId = homeworkLimitSelectModelArrayList.get(0).getSchoolId();
                                classId = homeworkLimitSelectModelArrayList.get(0).getClassId();
                                gradeId = homeworkLimitSelectModelArrayList.get(0).getGradeId();
                            }
                        }
                    }
                }
                // The tabs are rebuilt on every response, using whatever ids the branches above
                // left in place.
                initTab();
            }

            @Override
            public void delHomework(boolean isSuccess, String homeworkId) {
                // On success, the deleted id is posted for other listeners before this screen
                // closes. A failed delete does nothing here.
                if (isSuccess) { //删除成功
                    EventBusModel eventBusModel = new EventBusModel();
                    eventBusModel.setType(E_Eventbus_Type.删除任务成功.ordinal());
                    eventBusModel.setId(homeworkId);
                    EventBus.getDefault().post(eventBusModel);
                    finish();
                }
            }

            @Override
            public void stopHomework(boolean isSuccess) {
                // After a deadline change, the details and class list are reloaded, and other
                // screens are told through an event that carries no id.
                if (isSuccess) { //修改期限成功
                    getData();
                    EventBusModel model = new EventBusModel();
                    model.setType(E_Eventbus_Type.更改期限成功.ordinal());
                    EventBus.getDefault().post(model);
                    ToastUtils.shortToastMessage("更改日期成功");
                }
            }

            @Override
            public void showLoadingProgressDialog(String loadingText) {

            }
        });
    }

    /**
     * Sends two independent requests: the task details, and the class choices. The class request
     * is sent once for each entry with module 7 in the module list JSON, using that entry's
     * isManage flag. With no such entry, or empty JSON, the class callback never runs and the tabs
     * are never built.
     */
    private void getData() {
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        familyTaskPresenter.getHomeworkInfo(workId, teacherId);

        //模块信息处理
        String modelListJson = GlobalVariable.getGlobalVariable().getModuleListJson();
        if (!TextUtils.isEmpty(modelListJson)) {
            // The JSON is parsed again on every call, so a refresh uses the current content of
            // GlobalVariable.
            Gson _gson = new Gson();  //获取解析类

            ArrayList<ModuleModel> listModels = _gson.fromJson(modelListJson,
                    new TypeToken<ArrayList<ModuleModel>>() {
                    }.getType());
            if (listModels != null && listModels.size() > 0) {
                for (int i = 0; i < listModels.size(); i++) {
                    if (listModels.get(i).getModule() == 7) {  //任务
                        int isManage = listModels.get(i).getIsManage();
                        String sId = GlobalVariable.getGlobalVariable().getSchoolId();
                        String gIds = GlobalVariable.getGlobalVariable().getGradeIds();
                        String sClassId = GlobalVariable.getGlobalVariable().getActiveClassId();
                        familyTaskPresenter.getClassSelectList(workId, teacherId, sId, gIds, sClassId, isManage);
                    }
                }
            }
        }
    }

    /**
     * 设置界面信息
     *
     * @param model
     */
    private void setData(HomeworkInfoModel model) {
        // The menu button, offering delete and change deadline, appears only when isManage is 1.
        if (model.getIsManage() == 1) {
            mReEdit.setVisibility(View.VISIBLE);
        } else {
            mReEdit.setVisibility(View.GONE);
        }

        mTvTypeName.setText(model.getWorkName());
        mTvContent.setText(model.getContent());
        // Empty content hides the text row, so no blank gap is left.
        mTvContent.setVisibility(TextUtils.isEmpty(model.getContent()) ? View.GONE : View.VISIBLE);
        ImageLoaderEngine.getInstance().displayImage(model.getHeadPhoto(), mImgHead);
        mTvTeacherName.setText(model.getTeacherName());
        mTvInfo.setText(model.getIntro());
        if (model.getIsStatistics() == 1) {
            mImgStatistics.setVisibility(View.VISIBLE);
            // When the statistics icon shows, the title is capped at the screen width minus 70 dp.
            // For example, on a 1080 px wide screen where dp2px returns 210 for 70 dp, the cap is
            // 870 px, leaving room for the icon beside the title.
            int screenWidth = ScreenUtils.getScreenWidth(this);
            int itemWidth = screenWidth - DisplayUtils.dp2px(this, 70);
            mTvTypeName.setMaxWidth(itemWidth);
        } else {
            mImgStatistics.setVisibility(View.GONE);
        }

        // The tabs, labels and divider are hidden for status 0 and shown for 1 and 2. Any other
        // status leaves them as they were.
        if (model.getStatus() == 0) { //未开始 不显示
            mLlStatistics.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            mViewpager.setVisibility(View.GONE);
        } else if (model.getStatus() == 1) { //进行中
            mLlStatistics.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            mViewpager.setVisibility(View.VISIBLE);
        } else if (model.getStatus() == 2) { //已结束
            mLlStatistics.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            mViewpager.setVisibility(View.VISIBLE);
        }
        // The long-task icon appears unless isSingle is 1.
        if (model.getIsSingle() == 1) {
            mImgState.setVisibility(View.GONE);
        } else {
            mImgState.setImageResource(R.drawable.icon_long_task);
            mImgState.setVisibility(View.VISIBLE);
        }

        /***------------------------recyclerview 任务图片/视频列表---------------------------***/
        if (model.getPhotoVideoList() != null && model.getPhotoVideoList().size() > 0) {
            // A single image or video gets one full-width column; more items are laid out three
            // per row. A new adapter is made on each load. A null or empty list leaves the
            // previous grid untouched.
            if (model.getPhotoVideoList().size() == 1) {
                //单张时一列显示
                mRecyclerView.setHasFixedSize(true);
                GridLayoutManager manager = new GridLayoutManager(FamilyTaskDetailsActivity.this, 1);
                mRecyclerView.setLayoutManager(manager);
                adapter = new TaskInfoImageAdapter(FamilyTaskDetailsActivity.this);
                mRecyclerView.setAdapter(adapter);
            } else {
                mRecyclerView.setHasFixedSize(true);
                GridLayoutManager manager = new GridLayoutManager(FamilyTaskDetailsActivity.this, 3);
                mRecyclerView.setLayoutManager(manager);
                adapter = new TaskInfoImageAdapter(FamilyTaskDetailsActivity.this);
                mRecyclerView.setAdapter(adapter);
            }
            adapter.initMDatas(model.getPhotoVideoList());
        }

        // Voice items come first, then links, then files, merged into one list for the same
        // adapter; itemFileClick tells links apart by file type.
        ArrayList<FileModel> fileModels = new ArrayList<>();
        if (model.getVoiceList() != null && model.getVoiceList().size() > 0) {
            fileModels.addAll(model.getVoiceList());
        }

        if (model.getLinkList() != null && model.getLinkList().size() > 0) {
            fileModels.addAll(model.getLinkList());
        }

        if (model.getFileList() != null && model.getFileList().size() > 0) {
            fileModels.addAll(model.getFileList());
        }

        // With no attachments, the adapter is not reset, so items from an earlier load stay
        // visible.
        if (fileModels.size() > 0 && fileAdapter != null) {
            fileAdapter.initMDatas(fileModels);
        }
    }

    @Override
    public void onClick(View v) {
        // re_edit is only tappable after setData shows it. ll_class_name gets this listener only
        // in the multi-class branch of getClassSelectLists.
        switch (v.getId()) {
            case com.ejhttpupload.R.id.re_return: //返回
                finish();
                break;
            case R.id.tv_title_statistic:
                setSelectTitle(0);
                break;
            case R.id.tv_title_dynamic:
                setSelectTitle(1);
                break;
            case com.ejhttpupload.R.id.re_edit:
                showMenuPopWindow(v);
                break;
            case R.id.ll_class_name:
                gotoTaskScopeActivity();
                break;
        }
    }

    /**
     * 显示任务详情 -- 删除、更改期限 选项 按钮popwindow
     */
    private void showMenuPopWindow(View renameImg) {
        // Tapping the menu button while the popup is open closes it; otherwise a new 90 x 80 dp
        // popup is made. Its item texts go straight to orderTypePost, so they must match that
        // method's case labels exactly.
        if (menuPopWindow != null && menuPopWindow.isShowing()) {
            menuPopWindow.dismiss();
        } else {
            menuPopWindow = new MenuPopWindow(FamilyTaskDetailsActivity.this, FamilyTaskDetailsActivity.this, new ItemClickListener<String>() {
                @Override
                public void itemClick(String data) { //删除、更改期限 选项 按钮 点击事件popwindow dismiss，并执行对应操作
                    menuPopWindow.dismiss();
                    orderTypePost(data);
                }
            }, DisplayUtils.dp2px(FamilyTaskDetailsActivity.this, 90), DisplayUtils.dp2px(FamilyTaskDetailsActivity.this, 80),
                    "删除", "更改期限");
            menuPopWindow.showNougatApp(renameImg, renameImg, 30);
        }
    }

    /**
     * 点击popWindow更多
     */
    private void orderTypePost(String data) {
        // Delete asks for confirmation and only then calls the presenter; the result arrives in
        // delHomework. Change deadline opens the picker at selectDate.
        switch (data) {
            case "删除":
                MyAlertDialog myAlertDialog = new MyAlertDialog();
                myAlertDialog.showAlertDialog(FamilyTaskDetailsActivity.this,
                        "删除", "确认删除该任务？",
                        "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                familyTaskPresenter.delHomework(workId);
                            }
                        }).show();
                break;
            case "更改期限":
                customDatePicker.show(selectDate);
                break;
        }
    }

    /**
     * 跳转修改 任务范围
     */
    private void gotoTaskScopeActivity() {
        // Marks the entry whose name equals the shown class as selected and all others as not,
        // changing the shared list in place. The list and the name are then passed to
        // TaskScopeActivity. The choice comes back as a 选择任务范围 event in onEventMainThread, not as
        // an activity result.
        Intent intent = new Intent(FamilyTaskDetailsActivity.this, TaskScopeActivity.class);
        String className = mTvClassName.getText().toString();
        if (!TextUtils.isEmpty(className)) {
            if (homeworkLimitSelectModels != null && homeworkLimitSelectModels.size() > 0) {
                for (int i = 0; i < homeworkLimitSelectModels.size(); i++) {
                    if (className.equals(homeworkLimitSelectModels.get(i).getSelectName())) {
                        homeworkLimitSelectModels.get(i).setIsSelected(1);
                    } else {
                        homeworkLimitSelectModels.get(i).setIsSelected(0);
                    }
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("home_work_limit_select_model", homeworkLimitSelectModels);
        bundle.putString("home_work_limit_select_name", className);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * init customDatePicker 更改任务日期
     */
    private void initDatePicker() {
        // The picker allows dates from today at 00:00 up to a fixed end. Both bounds and any value
        // passed to show must use the yyyy-MM-dd HH:mm format.
        String nowTime = DateUtils.getCurrDate("yyyy-MM-dd") + "  00:00";
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Parsing and reformatting puts the picked text into yyyy-MM-dd HH:mm before it is
                // stored and sent. A successful change comes back through stopHomework.
                Date date = DateUtils.stringtoDate(time, "yyyy-MM-dd HH:mm");
                selectDate = DateUtils.dateToString(date, "yyyy-MM-dd HH:mm");
                familyTaskPresenter.stopHomework(workId, selectDate);
            }
        }, nowTime, "2030-09-17 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }

    /**
     * Listener from the SmartRefresh library; it only reloads the details and the class list,
     * without the tab event that the swipe version posts.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh() {
        // Swipe refresh reloads this page and also posts 家庭任务下拉刷新 with the current tab index, so
        // the fragment on that tab can refresh itself.
        getData();
        EventBusModel eventBusModel = new EventBusModel();
        eventBusModel.setType(E_Eventbus_Type.家庭任务下拉刷新.ordinal());
        eventBusModel.setPosition(currentPosition);
        EventBus.getDefault().post(eventBusModel);
    }

    /**
     * 关闭下拉刷新
     */
    private void closeRefresh() {
        // Called from every callback that ends a request, whether or not a refresh was running.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops any voice attachment that is playing.
        if (itemVoicePlay != null) {
            itemVoicePlay.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player, then undoes the EventBus registration made in onCreate.
        if (itemVoicePlay != null) {
            itemVoicePlay.stop();
            itemVoicePlay = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 选择任务范围 / 回到顶部 事件处理
     *
     * @param eventBusModel
     */
    public void onEventMainThread(EventBusModel eventBusModel) {
        // greenrobot EventBus delivers to onEventMainThread methods on the main thread, so views
        // can be changed directly. A scope choice replaces the three ids and the shown class name;
        // the next getClassSelectLists matches ids by that name. The fragments are told through
        // 任务切换班级查看, without rebuilding the tabs.
        if (eventBusModel.getType() == E_Eventbus_Type.选择任务范围.ordinal()) { //选择任务范围
            HomeworkLimitSelectModel model = eventBusModel.getLimitSelectModel();
            schoolId = model.getSchoolId();
            gradeId = model.getGradeId();
            classId = model.getClassId();
            mTvClassName.setText(model.getSelectName());

            EventBusModel eventModel = new EventBusModel();
            eventModel.setType(E_Eventbus_Type.任务切换班级查看.ordinal());
            eventModel.setSchoolId(schoolId);
            eventModel.setGradeId(gradeId);
            eventModel.setClassId(classId);
            EventBus.getDefault().post(eventModel);

        } else if (eventBusModel.getType() == E_Eventbus_Type.点击回到任务详情顶部.ordinal()) { // 点击回到任务详情顶部
            // A request from elsewhere to expand the header back to the top.
            scrollToTop();
        }
    }

    /**
     * Pull-to-refresh is enabled only while the header is fully expanded. In the collapsed or any
     * in-between state it stays off, so a downward drag scrolls the header back instead of
     * starting a refresh.
     */
    private AppBarStateChangeListener mAppBarStateChangeListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            switch (state) {
                case EXPANDED:
                    // 展开状态
                    mSwipeRefresh.setEnabled(true);
                    break;
                case COLLAPSED:
                    // 折叠状态
                    mSwipeRefresh.setEnabled(false);
                    break;
                case IDLE:
                    // 中间状态
                    mSwipeRefresh.setEnabled(false);
                    break;
                default:
                    mSwipeRefresh.setEnabled(false);
                    break;
            }
        }
    };

    @Override
    public void itemFileClick(FileModel model) {
        // File type 2 opens the link in the in-app web page, using the item name as its title.
        // Every other type is treated as a downloadable file and is skipped when its path is
        // empty.
        if (model == null) return;
        if (model.getFileType() == 2) { //内容是链接
            String link = model.getFilePath();
            String titleName = model.getFileName();
            Intent intent = new Intent(this, YearBookWebActivity.class)
                    .putExtra(YearBookWebActivity.YEAR_BOOK_HTML_URL, link)
                    .putExtra(YearBookWebActivity.YEAR_BOOK_STUDENT_NAME, titleName)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else { //内容是文件
            String fileUrl = model.getFilePath();
            // The size becomes text by string concatenation before it is handed to the download
            // helper together with the local output name.
            String fileSizeStr = model.getFileSize() + "";
            if (TextUtils.isEmpty(fileUrl)) return;
            //文件名
            String fileName = model.getFileName();
            //输出文件地址
            String outFileName = OpenFileUtils.getOutputFileName(fileName);
            OpenFileUtils.downloadAccessoryFile(this, fileUrl, fileName, fileSizeStr, outFileName);
        }
    }

    @Override
    public void voiceItemPlayCallBack(String itemId, FileModel itemModel) {
        // One player serves all voice items. Each tap points it at the tapped item's id, URL and
        // play state, then calls voicePlay. The listener set on the player is this activity, whose
        // startVoicePlay and stopVoicePlay update the file list.
        if (itemModel == null) return;
        if (itemVoicePlay == null) {
            itemVoicePlay = new ItemVoicePlay();
            itemVoicePlay.setItemVoicePlayListener(this);
            itemVoicePlay.setSourceId(itemModel.getId());
            itemVoicePlay.setSourceUrl(itemModel.getFilePath());
            itemVoicePlay.setVoicePlay(itemModel.isVoicePlay());
        } else {
            itemVoicePlay.setSourceId(itemModel.getId());
            itemVoicePlay.setSourceUrl(itemModel.getFilePath());
            itemVoicePlay.setVoicePlay(itemModel.isVoicePlay());
        }
        itemVoicePlay.voicePlay();
    }

    @Override
    public void startVoicePlay(String soundId) {
        // Forwards the sound id to the file adapter so the matching row's playback state can
        // change; if the adapter is null, the call does nothing.
        if (fileAdapter != null) {
            fileAdapter.startAccessoryVoicePlay(soundId);
        }
    }

    @Override
    public void stopVoicePlay(String soundId) {
        // Counterpart of startVoicePlay: the file adapter is told to clear the playing state for
        // this sound id.
        if (fileAdapter != null) {
            fileAdapter.stopAccessoryVoicePlay(soundId);
        }
    }

    @Override
    public void clearAllVoicePlay() {

    }

    @Override
    public int getStatusBarColor() {
        // Fixed white status bar color for this screen.
        return Color.WHITE;
    }
}

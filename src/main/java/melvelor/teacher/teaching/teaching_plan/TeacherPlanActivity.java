/*
 * Drives a weekly teaching-plan screen: it loads the teacher's list of weeks, picks a week and a
 * plan source (a class or a grade), fetches that source's plan for the week, and fills the header,
 * theme, goals and the day-by-day activity pages from the result. All server calls go through
 * TeacherPlanPresenter, and each result comes back through the ITeacherPlanView callbacks in this
 * class, so the chain runs getWeekList, then lintTeachWeekListModel, then getSourceList,
 * getGradeSourceList or getClassList, then getTeachWeekInfo. Shared fields such as weekId,
 * sourceId, sourceType, classId, startDate, endDate and weekActivityEdit are written by one step
 * and read by the next, so later steps depend on earlier ones having run. Actions such as submit,
 * revoke, review, theme and goal changes, and copying a plan to a class or grade post through the
 * presenter and then reload the week plan or broadcast an EventBus message.
 */
package melvelor.teacher.teaching.teaching_plan;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.eldevio.common.ItemClickListener;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.AppBarStateChangeListener;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.common.widget.MyAlertDialog;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.widget.ServerPermissionsUtils;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.teaching.activity_theme.TeachingActivityThemeDetailActivity;
import melvelor.teacher.teaching.adapter.AbFragmentPagerAdapter;
import melvelor.teacher.teaching.adapter.TeachPlanWeekDetailsGoalAdapter;
import melvelor.teacher.teaching.adapter.TeacherPlanSelSourceAdapter;
import melvelor.teacher.teaching.adapter.TeacherPlanSelWeekAdapter;
import melvelor.teacher.teaching.adapter.TeacherPlanWeekActivityTypeAdapter;
import melvelor.teacher.teaching.mvp.model.ActivityTypeModel;
import melvelor.teacher.teaching.mvp.model.AddTeachWeekModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.GoalModel;
import melvelor.teacher.teaching.mvp.model.TeachWeekInfoModel;
import melvelor.teacher.teaching.mvp.model.TeachWeekListModel;
import melvelor.teacher.teaching.mvp.model.ThemelistModel;
import melvelor.teacher.teaching.mvp.model.UpdateActivityModel;
import melvelor.teacher.teaching.mvp.model.UseWeekModel;
import melvelor.teacher.teaching.mvp.model.WeekActivityListModel;
import melvelor.teacher.teaching.mvp.model.WeekSourcelistModel;
import melvelor.teacher.teaching.mvp.model.WeekTypeChildModel;
import melvelor.teacher.teaching.mvp.model.WeekVerifyModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherPlanContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherPlanPresenter;
import melvelor.teacher.teaching.widget.TeacherPlanSelSourcePopWindow;
import melvelor.teacher.teaching.widget.TeacherPlanSelWeekPopWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * @describe :教师计划
 */
public class TeacherPlanActivity extends BaseActivity implements View.OnClickListener, ITeacherPlanContract.ITeacherPlanView, MySetColorActionSheet.ActionSheetListener, TeacherPlanWeekInfoFragment.OnWeekDayActivityListener, TeachPlanWeekDetailsGoalAdapter.onTeachPlanGoalItemListener {

    /**
     * 来源类型
     */
    public static final String FROM_TYPE = "FROM_TYPE";
    /**
     * 年级id
     */
    public static final String GRADE_ID = "GRADE_ID";
    /**
     * 班级id
     */
    public static final String CLASS_ID = "CLASS_ID";
    /**
     * 状态
     */
    public static final String STATUS = "STATUS";
    /**
     * 教学周实体类Key
     */
    public static final String TEACH_WEEK_LIST_MODEL = "TEACH_WEEK_LIST_MODEL";

    private TeacherPlanPresenter teacherPlanPresenter;
    /**
     * 年级id
     */
    private String gradeId;
    /**
     * 班级id
     */
    private String classId;
    /**
     * 选择班级id
     */
    private String selClassId;
    /**
     * 周id
     */
    private String weekId;
    /**
     * 来源id
     */
    private String sourceId;
    /**
     * 来源类型
     */
    private int fromType;
    /**
     * 本周开始时间
     */
    private String startDate;
    /**
     * 本周结束时间
     */
    private String endDate;
    /**
     * 来源类型
     */
    private int sourceType;
    /**
     * 状态
     */
    private int status;

    /**
     * 刷新控件
     */
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * The offset listener is attached to this bar in onResume and removed in onPause, so
     * pull-to-refresh follows the collapse state only while the screen is in the foreground.
     */
    private AppBarLayout mAppBar;

    /**
     * 返回
     */
    private RelativeLayout mReReturn;
    /**
     * 查看项目源
     */
    private RelativeLayout mReTPlanSourceFrom;
    /**
     * 班级信息
     */
    private RelativeLayout mReTPlanManagementClass;
    /**
     * 班级名称
     */
    private TextView mTvTPlanManagementClassName;
    /**
     * 审阅
     */
    private TextView mTvTagReviewed;

    //==================================弹出窗-标题======================================
    private TeacherPlanSelWeekPopWindow teacherPlanSelWeekPopWindow;
    /**
     * Kept so that a second tap on the class selector dismisses the open window; it is set to null
     * on that toggle, so the next tap builds a new window from the current weekSourcelistModels.
     */
    private TeacherPlanSelSourcePopWindow teacherPlanSelSourcePopWindow;
    /**
     * Used only for the single "设为年级默认" option shown in the "引用" branch of lintStrEdit; tapping
     * again while it is showing dismisses it.
     */
    private MenuPopWindow menuPopWindow;

    /**
     * WeekName 选中
     */
    private String currentWeekName = "";
    /**
     * 班级数据
     */
    private ArrayList<DicModel> classDicModels;
    /**
     * 周行政班级
     */
    private WeekSourcelistModel selWeeekSourceListModel;
    /**
     * 周计划信息
     */
    private TeachWeekInfoModel teachWeekInfoModel;
    /**
     * 传递过来的实体类
     */
    private TeachWeekListModel teachWeekListModel;
    /**
     * 班级箭头
     */
    private ImageView mImgClassNextLeft;
    /**
     * Paired with mImgClassNextLeft: onClick moves to the next class in classDicModels, and does
     * nothing when the current class is the last one.
     */
    private ImageView mImgClassNextRight;
    /**
     * 选择班级
     */
    private TextView mTvSelClass;
    /**
     * 选择周
     */
    private TextView mTvSelTime;
    /**
     * 计划时间
     */
    private TextView mTvPlanTime;
    /**
     * 周计划
     */
    private LinearLayout mLlPlanTime;
    /**
     * The row and its text view below both open the same theme menu logic in onClick, so a tap
     * anywhere on the theme area behaves the same.
     */
    private LinearLayout mLlPlanTheme;
    /**
     * Filled from teachWeekInfoModel.getThemeName in getTeachWeekInfo, cleared in
     * postDelWeekTheme, and set right away in lintAddTheme before the server confirms the new
     * theme.
     */
    private TextView mTvPlanTheme;//!<----------周主题名称
    /**
     * 行政班级源是否填充计划 已填充||未填充
     */
    private ImageView mImgSourceIsFinished;
    /**
     * Holds the seven day fragments; getTeachWeekInfo asks it for the fragment at the pager's
     * current index and pushes only that page's activities into it.
     */
    private AbFragmentPagerAdapter pagerAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * The text of this view also selects the action: lintStrEdit switches on "提交", "引用" and "撤回",
     * and an empty text does nothing, so any change to the text set in getTeachWeekInfo changes
     * what a tap does.
     */
    private TextView mTvEdit;
    private ImageView mImgEdit;
    /**
     * The clickable container for the edit action; getTeachWeekInfo shows or hides it together
     * with the text it puts in mTvEdit.
     */
    private RelativeLayout mReEdit;
    //==================================头部结束=========================================

    //===================================活动类型===========================================
    /**
     * 活动类型列表
     */
    private RecyclerView mRecyclerViewActivityType;
    //===================================活动类型===========================================

    //=====================================OFFSET变化监听===================================
    /**
     * 监听AppBarLayout的offset变化
     */
    private AppBarStateChangeListener mAppBarStateChangeListener = new AppBarStateChangeListener() {
        // Pull-to-refresh is enabled only while the app bar is fully expanded, so a pull gesture
        // that lands while the bar is collapsed or part way scrolls the content and does not start
        // a reload.
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            if (state == State.EXPANDED) {
                mSwipeRefresh.setEnabled(true);
            } else {
                mSwipeRefresh.setEnabled(false);
            }
        }
    };
    //=====================================OFFSET变化监听===================================


    //===================================当天活动===========================================
    private ImageView mImgWeekInfoUnfinished;
    /**
     * 主题信息
     */
    private LinearLayout mLlThemeInfo;
    /**
     * 周主题布局
     */
    private LinearLayout mLlPlanThemeWidget;
    /**
     * 周目标
     */
    private RecyclerView mRecyclerViewTPWeekGoal;
    /**
     * 周目标列表适配器
     */
    private TeachPlanWeekDetailsGoalAdapter weekDetailsGoalAdapter;
    private GoalModel goalModel;

    /**
     * Request code for TeacherPlanSelActivityThemeActivity; onActivityResult matches it to apply
     * the chosen theme through lintAddTheme.
     */
    private static final int FLAG_ADD_THEME = 101;
    /**
     * 行政班
     */
    private ArrayList<WeekSourcelistModel> weekSourcelistModels;
    /**
     * 周列表
     */
    private ArrayList<TeachWeekListModel> teachWeekListModels;
    /**
     * 是否可编辑
     */
    private boolean weekActivityEdit = false;
    /**
     * 活动类型适配器
     */
    private TeacherPlanWeekActivityTypeAdapter weekActivityTypeAdapter;
    //===================================当天活动===========================================

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册Eventbus
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_teaching_teacher_plan);

        // initView must run before initData, because initData changes the visibility of views
        // found here and builds the pager into mViewPager; initApiCallBack must also run before
        // initData, because initData sends the first request through the presenter.
        initView();
        initApiCallBack();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAppBar != null) {
            // Attached here and removed in onPause, so each resume adds the listener exactly once.
            mAppBar.addOnOffsetChangedListener(mAppBarStateChangeListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAppBar != null) {
            mAppBar.removeOnOffsetChangedListener(mAppBarStateChangeListener);
        }
    }

    @Override
    protected void onDestroy() {
        // The unregister below pairs with the register call in onCreate, so EventBus stops
        // delivering onEventMainThread once the screen is gone.
        super.onDestroy();
        //销毁Eventbus
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus更新数据接口
     *
     * @param event
     */
    public void onEventMainThread(EventData event) {
        // Reacts only to the week-info change message, and only when its payload string equals the
        // weekId currently shown; it then refetches the plan for the selected source. A payload
        // that is not a String, or one that is null, throws inside the try and is only printed.
        try {
            //教师计划周信息模块变更
            if (event != null && event.getStrNet().equals("TYPE_TEACHER_PLAN_TEACH_WEEK_INFO_CHANGE")) {
                String sourceId = (String) event.getT();
                if (selWeeekSourceListModel != null) {
                    if (sourceId.equals(weekId)) {
                        lintPostTeachWeekInfo(selWeeekSourceListModel);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载数据
     */
    private void initData() {
        // Reads how the screen was opened. fromType 1 brings grade, class, status and a week model
        // from the extras; 2 and 3 only hide the theme block; a missing bundle leaves fromType at
        // 0.
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                fromType = bundle.getInt(FROM_TYPE, 0);
                if (fromType == 1) {
                    gradeId = bundle.getString(GRADE_ID, "");
                    classId = bundle.getString(CLASS_ID, "");
                    status = bundle.getInt(STATUS, -1);
                    // Stored so that getWeekList shows this week instead of the server's current
                    // week when fromType is 1.
                    teachWeekListModel = bundle.getParcelable(TEACH_WEEK_LIST_MODEL);

                    // When a class id was passed, the class switch row with the arrows replaces
                    // the source picker row.
                    if (!TextUtils.isEmpty(classId)) {
                        mReTPlanManagementClass.setVisibility(View.VISIBLE);
                        mReTPlanSourceFrom.setVisibility(View.GONE);
                    }
                } else if (fromType == 2 || fromType == 3) {
                    mLlThemeInfo.setVisibility(View.GONE);
                }
            }
        }

        if (teacherPlanPresenter != null) {
            // First request of the load chain; its result arrives in getWeekList, which picks a
            // week and goes on to load the sources.
            teacherPlanPresenter.getWeekList(GlobalVariable.getGlobalVariable().getTeacherId());
        }

        //动态生成响应个数的视图
        initViewPager();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Builds seven day pages titled Monday through Sunday. The pager is filled with fragments
        // before any plan data exists; getTeachWeekInfo fills the current page later.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<String>();
        titleList.add("一");
        titleList.add("二");
        titleList.add("三");
        titleList.add("四");
        titleList.add("五");
        titleList.add("六");
        titleList.add("日");
        // Each fragment gets this activity as its OnWeekDayActivityListener, so edit, delete and
        // add actions on any day come back to postScheduling, delWeekDayTimeTypeActivity and
        // addWeekCourseChange.
        for (int i = 0; i < 7; i++) {
            TeacherPlanWeekInfoFragment planWeekInfoFragment = TeacherPlanWeekInfoFragment.getInstance(this);
            fragmentList.add(planWeekInfoFragment);
        }

        pagerAdapter = new AbFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        // After the adapter is set, an offscreen limit of 7 keeps all seven day fragments alive,
        // so the instances that getTeachWeekInfo fetches through pagerAdapter.getItem stay in
        // place while the user swipes between days.
        mViewPager.setAdapter(pagerAdapter);
        //设置缓存页面
        mViewPager.setOffscreenPageLimit(7);
        //将TabLayout与ViewPager绑定在一起
        mTabLayout.setupWithViewPager(mViewPager);
        //指定Tab布局
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            // Each tab gets a custom view showing the weekday title plus the day of the month for
            // that position in the current real week.
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(!TextUtils.isEmpty(pagerAdapter.getPageTitle(i))
                        ? pagerAdapter.getPageTitle(i)
                        : "", i));
            }
        }

        //默认选中当前日期
        try {
            // The helper's value minus one is used as a page index and applied only when it falls
            // in 0 to 6; any other value, or an exception from the helper, leaves the pager on its
            // first page.
            int weekIndex = DateUtils.getCurrentWeekIndex(new Date());
            weekIndex -= 1;
            if (weekIndex >= 0 && weekIndex <= 6) {
                mViewPager.setCurrentItem(weekIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据时间更新顶部
     *
     * @param time
     */
    private void lintSelDayViewPager(String time) {
        // Relabels the day numbers of the existing tabs for the week containing the given date and
        // jumps to Monday; an empty date leaves the tabs unchanged.
        if (TextUtils.isEmpty(time)) return;

        //指定Tab布局
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                View v = tab.getCustomView();
                if (v != null) {
                    getTabView(time, v, i);
                }
            }
        }
        // Jumps to Monday after a week switch. onPageSelected fires only when the page really
        // changes, so if the pager is already on Monday no refetch comes from here; the new week's
        // data arrives through the source chain started by lintTeachWeekListModel.
        try {
            //默认选中第一天
            mViewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置第i个Tab的视图
     *
     * @param title
     * @param position
     * @return
     */
    public View getTabView(CharSequence title, int position) {
        // 给Tab按钮设置布局
        View view = LayoutInflater.from(this).inflate(R.layout.widget_t_plan_tab_view, null);
        // 设置Tab的标题
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_week_day);
        // The day number is worked out from today's date, not from a chosen week: today is parsed,
        // moved back to its week's Monday, and then moved forward by position days. Position 0
        // shows Monday's two-digit day, and position 6 shows Sunday's, which may fall in the next
        // month.
        tvTitle.setText(title);

        String currData = DateUtils.getCurrDate("yyyy-MM-dd");
        Date currDate = DateUtils.stringtoDate(currData, "yyyy-MM-dd");
        String weekDateMonday = DateUtils.getDateWeekMonday(currDate);
        Date mondayDate = DateUtils.stringtoDate(weekDateMonday, "yyyy-MM-dd");
        mondayDate = DateUtils.nextDay(mondayDate, position);
        String day = DateUtils.dateToString(mondayDate, "dd");

        TextView tvDay = (TextView) view.findViewById(R.id.tv_day);
        tvDay.setText(day);

        return view;
    }

    public View getTabView(String sourcetime, View v, int position) {
        // Same calculation as the other overload, but anchored to the given yyyy-MM-dd date
        // instead of today, so after a week switch the tabs show that week's Monday to Sunday day
        // numbers. The passed view is updated in place and returned.
        Date dateTime = DateUtils.stringtoDate(sourcetime, "yyyy-MM-dd");
        String weekDateMonday = DateUtils.getDateWeekMonday(dateTime);
        Date mondayDate = DateUtils.stringtoDate(weekDateMonday, "yyyy-MM-dd");
        mondayDate = DateUtils.nextDay(mondayDate, position);
        String day = DateUtils.dateToString(mondayDate, "dd");

        TextView tvDay = (TextView) v.findViewById(R.id.tv_day);
        tvDay.setText(day);

        return v;
    }

    /**
     * 初始化APICallBack
     */
    private void initApiCallBack() {
        // The presenter is given this activity as both context and view, so its results are
        // delivered to the callback methods of this class.
        teacherPlanPresenter = new TeacherPlanPresenter(this, this);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        //注册刷新
        mSwipeRefresh = findViewById(R.id.swipe_refresh);
        mAppBar = findViewById(R.id.app_bar);

        //===============头部布局========================
        //返回
        mReReturn = findViewById(R.id.re_return);
        // Each clickable header view shares onClick, which dispatches on the view id.
        mReReturn.setOnClickListener(this);
        //选择时间
        mTvSelTime = findViewById(R.id.tv_sel_time);
        mTvSelTime.setOnClickListener(this);
        //编辑
        mTvEdit = findViewById(R.id.tv_edit);
        mImgEdit = findViewById(R.id.img_edit);
        mImgEdit.setImageResource(R.drawable.icon_black_edit);
        // The edit icon and text get fixed styling here; getTeachWeekInfo later changes only the
        // text and the visibility.
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));

        mReEdit = findViewById(R.id.re_edit);
        mReEdit.setOnClickListener(this);
        //=========查看项目源===========
        mReTPlanSourceFrom = findViewById(R.id.re_t_plan_source_from);
        //选择班级
        mTvSelClass = findViewById(R.id.tv_sel_class);
        mTvSelClass.setOnClickListener(TeacherPlanActivity.this);
        //计划时间
        mTvPlanTime = findViewById(R.id.tv_plan_time);
        mTvPlanTheme = findViewById(R.id.tv_plan_theme);
        mLlPlanTime = findViewById(R.id.ll_plan_time);
        mLlPlanTheme = findViewById(R.id.ll_plan_theme);

        mImgSourceIsFinished = findViewById(R.id.img_source_is_finished);
        //选择主题,或者填写主题
        mLlPlanTheme.setOnClickListener(this);
        mTvPlanTheme.setOnClickListener(TeacherPlanActivity.this);

        //========Tab======
        mTabLayout = findViewById(R.id.tab_Layout);
        //======ViewPager=====
        mViewPager = findViewById(R.id.vp);
        //活动类型列表
        mRecyclerViewActivityType = findViewById(R.id.recycler_view_activity_type);
        //=========头部结束===========


        //========班级管理=======
        //班级
        mImgClassNextLeft = findViewById(R.id.img_class_next_left);
        mImgClassNextLeft.setOnClickListener(TeacherPlanActivity.this);
        mTvTPlanManagementClassName = findViewById(R.id.tv_t_plan_management_class_name);
        mImgClassNextRight = findViewById(R.id.img_class_next_right);
        mImgClassNextRight.setOnClickListener(TeacherPlanActivity.this);
        //班级管理
        mReTPlanManagementClass = findViewById(R.id.re_t_plan_management_class);

        //刷新
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#24cfd6"));
        mSwipeRefresh.setBackgroundColor(Color.WHITE);
        mSwipeRefresh.setDistanceToTriggerSync(80);
        mSwipeRefresh.setProgressViewEndTarget(false, 200);
        // A pull reloads only the week plan once a source has been chosen; before that it restarts
        // the whole chain from the week list.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (teacherPlanPresenter != null) {
                    if (selWeeekSourceListModel != null) {
                        lintPostTeachWeekInfo(selWeeekSourceListModel);
                    } else {
                        teacherPlanPresenter.getWeekList(GlobalVariable.getGlobalVariable().getTeacherId());
                    }
                }
                // The spinner is cleared at once instead of when the response arrives, so it does
                // not show how long the request takes.
                mSwipeRefresh.setRefreshing(false);
            }
        });

        //===================当天活动=========================
        mRecyclerViewActivityType.setHasFixedSize(true);
        // The activity-type column is a single adapter that getTeachWeekInfo refills on every load
        // with initMDatas or empties with deleteMDatas.
        mRecyclerViewActivityType.setLayoutManager(new LinearLayoutManager(this));
        weekActivityTypeAdapter = new TeacherPlanWeekActivityTypeAdapter(this);
        mRecyclerViewActivityType.setAdapter(weekActivityTypeAdapter);

        //监听ViewPage事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Only the current page's fragment is filled, so changing the day re-runs
            // getTeachWeekInfo on the cached model to rebuild that day's activities without a
            // network call; before the first plan has loaded nothing happens.
            @Override
            public void onPageSelected(int i) {
                //切换当天时间
                if (teachWeekInfoModel != null) {
                    getTeachWeekInfo(teachWeekInfoModel);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mImgWeekInfoUnfinished = findViewById(R.id.img_week_info_unfinished);
        //===================当天活动=========================


        //审核
        mLlThemeInfo = findViewById(R.id.ll_theme_info);
        mTvTagReviewed = findViewById(R.id.tv_tag_reviewed);
        // The review tag is clickable; onClick posts the review for the current weekId and hides
        // the tag.
        mTvTagReviewed.setOnClickListener(this);

        //===================周主题、周目标=======================
        //周主题
        mLlPlanThemeWidget = findViewById(R.id.ll_plan_theme_widget);
        //周目标
        mRecyclerViewTPWeekGoal = findViewById(R.id.recycler_view_t_p_week_goal);
        //===================周主题、周目标=======================

    }

    /**
     * 设置点击事件
     */
    @Override
    public void onClick(View v) {
        // Single dispatcher for every view that registered this activity as its click listener.
        switch (v.getId()) {
            case R.id.re_return:
                //返回
                finish();
                break;
            case R.id.tv_sel_time:
                //是否有符合条件的

                if (teachWeekListModels != null && teachWeekListModels.size() > 0) {

                    // Tapping the week selector while its window is open closes it; otherwise a
                    // new window is built from the loaded weeks. Nothing happens until getWeekList
                    // has stored a non-empty list.
                    if (null != teacherPlanSelWeekPopWindow && teacherPlanSelWeekPopWindow.isShowing()) {
                        teacherPlanSelWeekPopWindow.dismiss();
                        teacherPlanSelWeekPopWindow = null;
                    } else {
                        teacherPlanSelWeekPopWindow = new TeacherPlanSelWeekPopWindow(this, teachWeekListModels,
                                new TeacherPlanSelWeekAdapter.OnPlanSelWeekListener() {
                                    @Override
                                    public void planSelWeekCallBack(TeachWeekListModel teachWeekListModel) {
                                        // Choosing a week updates the shown name, reloads sources
                                        // and plan for its dates, relabels the tabs, and marks
                                        // only that week as current.
                                        teacherPlanSelWeekPopWindow.dismiss();

                                        currentWeekName = teachWeekListModel.getWeekName();

                                        //切换时间
                                        lintTeachWeekListModel(teachWeekListModel);

                                        //PS:默认选中 日期为第一天
                                        lintSelDayViewPager(teachWeekListModel.getStartDate());

                                        // Marks the chosen week by comparing week names, so if two
                                        // weeks share a name both are flagged as current, and
                                        // weeks with an empty name are never flagged.
                                        String selWeekName = teachWeekListModel.getWeekName();
                                        //设置选中
                                        for (TeachWeekListModel weekListModel : teachWeekListModels) {
                                            if (!TextUtils.isEmpty(weekListModel.getWeekName())
                                                    && weekListModel.getWeekName().equals(selWeekName)) {
                                                weekListModel.setIsCurrent(true);
                                            } else {
                                                weekListModel.setIsCurrent(false);
                                            }
                                        }

                                    }
                                });

                        teacherPlanSelWeekPopWindow.showNougatApp(v);
                    }
                }

                break;
            case R.id.re_edit:
                // The current text of the edit label decides the action; see lintStrEdit.
                String editStr = mTvEdit.getText().toString();
                lintStrEdit(v, editStr);
                break;
            case R.id.tv_sel_class:
                //是否有符合条件的(班级选择)
                if (weekSourcelistModels != null && weekSourcelistModels.size() > 0) {

                    // Same toggle as the week selector, applied to the source list; picking an
                    // entry runs lintWeekSourceListModel, which refetches the plan for that
                    // source.
                    if (null != teacherPlanSelSourcePopWindow && teacherPlanSelSourcePopWindow.isShowing()) {
                        teacherPlanSelSourcePopWindow.dismiss();
                        teacherPlanSelSourcePopWindow = null;
                    } else {
                        teacherPlanSelSourcePopWindow = new TeacherPlanSelSourcePopWindow(this, weekSourcelistModels,
                                new TeacherPlanSelSourceAdapter.OnSelSourceListener() {
                                    @Override
                                    public void selSourceCallBack(WeekSourcelistModel model) {
                                        teacherPlanSelSourcePopWindow.dismiss();

                                        lintWeekSourceListModel(model);
                                    }
                                });

                        teacherPlanSelSourcePopWindow.showNougatApp(v);
                    }
                }
                break;
            // Chooses which theme menu to show. With a theme set, it offers view and delete;
            // without one, it offers to link a theme. Both need weekActivityEdit together with
            // isAdministrator, except when no plan has loaded yet, where weekActivityEdit alone
            // allows linking.
            case R.id.ll_plan_theme:
                //主题编辑
                if (teachWeekInfoModel != null) {
                    //主题id
                    String themeId = teachWeekInfoModel.getThemeId();
                    //主题名
                    String themeName = teachWeekInfoModel.getThemeName();
                    //状态
                    int status = teachWeekInfoModel.getStatus();

                    // fromType 1 splits by whether both grade and class ids were passed (class
                    // view) or only the grade id (grade view); the two branches test the same
                    // conditions in a different order, so at most one sheet opens per tap.
                    if (fromType == 1) {
                        //点击班级行政
                        if (!TextUtils.isEmpty(gradeId) && !TextUtils.isEmpty(classId)) {
                            //显示主题编辑
                            if (!TextUtils.isEmpty(themeId) && !TextUtils.isEmpty(themeName) && weekActivityEdit && isAdministrator()) {
                                // The tag passed to MenuDAL comes back as MenuTag in
                                // onOtherButtonClick, and the order of the titles lines up with
                                // the MenuIcon values that method checks (0 view, 1 delete).
                                ArrayList<MenuModel> menuModels = MenuDAL.getMenuModelItems(this, "see_theme", "查看主题", "删除主题");
                                //底栏显示
                                showSheet(menuModels);
                            }

                            //关联主题
                            if (weekActivityEdit && isAdministrator() && (TextUtils.isEmpty(themeId) || TextUtils.isEmpty(themeName))) {
                                ArrayList<MenuModel> menuModels = MenuDAL.getMenuModelItems(this, "add_theme", "关联主题");
                                //底栏显示
                                showSheet(menuModels);
                            }
                        } else if (!TextUtils.isEmpty(gradeId)) {
                            //点击年级

                            //关联主题
                            if (weekActivityEdit && isAdministrator() && (TextUtils.isEmpty(themeId) || TextUtils.isEmpty(themeName))) {
                                ArrayList<MenuModel> menuModels = MenuDAL.getMenuModelItems(this, "add_theme", "关联主题");
                                //底栏显示
                                showSheet(menuModels);
                            }

                            //显示主题编辑
                            if (weekActivityEdit && isAdministrator() && !TextUtils.isEmpty(themeId) && !TextUtils.isEmpty(themeName)) {
                                ArrayList<MenuModel> menuModels = MenuDAL.getMenuModelItems(this, "see_theme", "查看主题", "删除主题");
                                //底栏显示
                                showSheet(menuModels);
                            }
                        }
                    } else {
                        //显示主题编辑
                        if (!TextUtils.isEmpty(themeId) && !TextUtils.isEmpty(themeName) && weekActivityEdit && isAdministrator()) {
                            ArrayList<MenuModel> menuModels = MenuDAL.getMenuModelItems(this, "see_theme", "查看主题", "删除主题");
                            //底栏显示
                            showSheet(menuModels);
                        } else if (weekActivityEdit && isAdministrator()) {
                            ArrayList<MenuModel> menuModels = MenuDAL.getMenuModelItems(this, "add_theme", "关联主题");
                            //底栏显示
                            showSheet(menuModels);
                        }
                    }
                } else {
                    // Before any plan has loaded, linking a theme needs only weekActivityEdit;
                    // onOtherButtonClick then opens the theme picker straight away, because
                    // teachWeekInfoModel is null.
                    if (weekActivityEdit) {
                        ArrayList<MenuModel> menuModels = MenuDAL.getMenuModelItems(this, "add_theme", "关联主题");
                        //底栏显示
                        showSheet(menuModels);
                    }
                }
                break;
            // Same decision table as ll_plan_theme, but a tap on the text does nothing while no
            // plan has loaded.
            case R.id.tv_plan_theme:
                //主题编辑
                if (teachWeekInfoModel != null) {
                    //主题id
                    String themeId = teachWeekInfoModel.getThemeId();
                    //主题名
                    String themeName = teachWeekInfoModel.getThemeName();
                    //状态
                    int status = teachWeekInfoModel.getStatus();

                    if (fromType == 1) {
                        //点击班级行政
                        if (!TextUtils.isEmpty(gradeId) && !TextUtils.isEmpty(classId)) {
                            //显示主题编辑
                            if (!TextUtils.isEmpty(themeId) && !TextUtils.isEmpty(themeName) && weekActivityEdit && isAdministrator()) {
                                ArrayList<MenuModel> menuModels = MenuDAL.getMenuModelItems(this, "see_theme", "查看主题", "删除主题");
                                //底栏显示
                                showSheet(menuModels);
                            }

                            //关联主题
                            if (weekActivityEdit && isAdministrator() && (TextUtils.isEmpty(themeId) || TextUtils.isEmpty(themeName))) {
                                ArrayList<MenuModel> menuModels = MenuDAL.getMenuModelItems(this, "add_theme", "关联主题");
                                //底栏显示
                                showSheet(menuModels);
                            }
                        } else if (!TextUtils.isEmpty(gradeId)) {
                            //点击年级

                            //关联主题
                            if (weekActivityEdit && isAdministrator() && (TextUtils.isEmpty(themeId) || TextUtils.isEmpty(themeName))) {
                                ArrayList<MenuModel> menuModels = MenuDAL.getMenuModelItems(this, "add_theme", "关联主题");
                                //底栏显示
                                showSheet(menuModels);
                            }

                            //显示主题编辑
                            if (weekActivityEdit && isAdministrator() && !TextUtils.isEmpty(themeId) && !TextUtils.isEmpty(themeName)) {
                                ArrayList<MenuModel> menuModels = MenuDAL.getMenuModelItems(this, "see_theme", "查看主题", "删除主题");
                                //底栏显示
                                showSheet(menuModels);
                            }
                        }
                    } else {
                        //显示主题编辑
                        if (!TextUtils.isEmpty(themeId) && !TextUtils.isEmpty(themeName) && weekActivityEdit && isAdministrator()) {
                            ArrayList<MenuModel> menuModels = MenuDAL.getMenuModelItems(this, "see_theme", "查看主题", "删除主题");
                            //底栏显示
                            showSheet(menuModels);
                        } else if (weekActivityEdit && isAdministrator()) {
                            ArrayList<MenuModel> menuModels = MenuDAL.getMenuModelItems(this, "add_theme", "关联主题");
                            //底栏显示
                            showSheet(menuModels);
                        }
                    }
                }
                break;
            case R.id.swipe_refresh:

                break;
            // Moves to the previous class in classDicModels relative to sourceId. For classes [A,
            // B, C] with B selected, left picks A; with A selected the index becomes -1 and
            // nothing happens. Fast repeated taps are ignored.
            case R.id.img_class_next_left:
                //左侧箭头 班级切换

                if (ClickUtils.isFastDoubleClick(R.id.img_class_next_left)) {

                    return;
                }

                if (classDicModels != null && classDicModels.size() > 0 && !TextUtils.isEmpty(sourceId)) {
                    // The loop stops at the first entry whose id matches sourceId; if none
                    // matches, sel stays -1 and the tap is ignored.
                    int sel = -1;
                    for (int i = 0; i < classDicModels.size(); i++) {
                        DicModel dicModel = classDicModels.get(i);
                        if (!TextUtils.isEmpty(dicModel.getId())
                                && dicModel.getId().equals(sourceId)) {
                            sel = i;
                            if (i == 0) {
                                sel = -1;
                            } else {
                                sel = i - 1;
                            }
                            break;
                        }
                    }
                    if (sel >= 0) {
                        DicModel dicModel = classDicModels.get(sel);
                        teachPlanManagementForClass(dicModel);
                    }
                }
                break;
            // Mirror of the left arrow: for [A, B, C] with B selected, right picks C; with C
            // selected nothing happens.
            case R.id.img_class_next_right:
                //右侧箭头 班级切换

                if (ClickUtils.isFastDoubleClick(R.id.img_class_next_right)) {

                    return;
                }

                if (classDicModels != null && classDicModels.size() > 0 && !TextUtils.isEmpty(sourceId)) {
                    int sel = -1;

                    for (int i = 0; i < classDicModels.size(); i++) {
                        DicModel dicModel = classDicModels.get(i);
                        if (!TextUtils.isEmpty(dicModel.getId())
                                && dicModel.getId().equals(sourceId)) {
                            sel = i;
                            if (i == classDicModels.size() - 1) {
                                sel = -1;
                            } else {
                                sel = i + 1;
                            }
                            break;
                        }
                    }
                    if (sel >= 0) {
                        DicModel dicModel = classDicModels.get(sel);
                        teachPlanManagementForClass(dicModel);
                    }
                }

                break;
            // Posts a review of the current week plan with this teacher as verifier; ignored on a
            // fast double tap or before a plan id is known.
            case R.id.tv_tag_reviewed:
                //审阅
                if (!ClickUtils.isFastDoubleClick(R.id.tv_tag_reviewed)
                        && teacherPlanPresenter != null && !TextUtils.isEmpty(weekId)) {
                    WeekVerifyModel verifyModel = new WeekVerifyModel();
                    verifyModel.setVerifierId(GlobalVariable.getGlobalVariable().getTeacherId());
                    verifyModel.setWeekId(weekId);
                    teacherPlanPresenter.postPassTeachWeek(verifyModel);
                    // The tag is hidden as soon as the request is sent; postPassTeachWeek then
                    // reloads the plan on success, and getTeachWeekInfo shows the tag again if the
                    // status is still 2.
                    mTvTagReviewed.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 编辑操作
     *
     * @param editStr
     */
    private void lintStrEdit(View v, String editStr) {
        // Runs the action named by the edit label: "提交" and "撤回" ask for confirmation and then
        // post with weekId; "引用" picks a copy target from fromType and sourceType. Any other text,
        // including the empty text set in some states, does nothing.
        if (TextUtils.isEmpty(editStr)) return;
        switch (editStr) {
            case "提交":

                MyAlertDialog.showAlertDialog(this, "提示：",
                        "确定提交当前周计划?",
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (teacherPlanPresenter != null && !TextUtils.isEmpty(weekId)) {
                                    teacherPlanPresenter.postCommitTeachWeek(weekId);
                                }
                            }
                        }).show();

                break;
            // With fromType 1, sourceType 2 copies the plan to a grade default and sourceType 0
            // opens a small menu offering the same copy from a class; with other fromType values,
            // sourceType 1 or 2 copies the plan into a class. Any other combination does nothing.
            case "引用":
                //周计划引用

                if (fromType == 1) {
                    if (sourceType == 2) {
                        //年级
                        postWeekPlanOtherGradeToGrade();
                    }
                    if (sourceType == 0) {
                        //班级
                        if (menuPopWindow != null && menuPopWindow.isShowing()) {
                            menuPopWindow.dismiss();
                        } else { //年级设为默认
                            // The menu has one item, so any item tap dismisses it and opens the
                            // confirmation for postWeekPlanToGrade.
                            menuPopWindow = new MenuPopWindow(TeacherPlanActivity.this, TeacherPlanActivity.this, new ItemClickListener<String>() {
                                @Override
                                public void itemClick(String item) {
                                    menuPopWindow.dismiss();
                                    //确认对话框
                                    postWeekPlanToGrade();
                                }
                            }, DisplayUtils.dp2px(TeacherPlanActivity.this, 100), ViewGroup.LayoutParams.WRAP_CONTENT, "设为年级默认");
                            menuPopWindow.showNougatApp(v, v, 30);
                        }
                    }
                } else {
                    if (sourceType == 1 || sourceType == 2) {
                        //引用到班级
                        postWeekPlanToClass();
                    }
                }

                break;
            case "撤回":

                MyAlertDialog.showAlertDialog(this, "提示：",
                        "确定撤回当前周计划?",
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                if (teacherPlanPresenter != null && !TextUtils.isEmpty(weekId)) {
                                    teacherPlanPresenter.postRevokeTeachWeek(weekId);
                                }
                            }
                        }).show();

                break;
        }
    }

    /**
     * 周计划引用到班级
     */
    private void postWeekPlanToClass() {
        // Copies the shown plan into a class: weekId, selClassId and the week's dates go into the
        // request. selClassId is set only when a class source (sourceType 0) was selected in
        // lintWeekSourceListModel, so without one it may be null.
        MyAlertDialog.showAlertDialog(this, "引用确认",
                "确定将该年级计划引用到班级？",
                "继续引用",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The request is built and sent only after the user confirms, and only
                        // once a plan has loaded.
                        if (teacherPlanPresenter != null && teachWeekInfoModel != null) {
                            UseWeekModel model = new UseWeekModel();
                            model.setWeekId(weekId);
                            model.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
                            model.setClassId(selClassId);
                            model.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());

                            model.setStartDate(startDate);
                            model.setEndDate(endDate);

                            teacherPlanPresenter.postUseWeekPlanToClass(model);
                        }
                    }
                }).show();
    }

    /**
     * 园年级计划引用为年级默认
     */
    private void postWeekPlanOtherGradeToGrade() {
        // Sends the same request as postWeekPlanToGrade, built from weekId and gradeId; only the
        // confirmation text differs.
        MyAlertDialog.showAlertDialog(this, "引用确认",
                "确定将该园年级计划引用为年级默认？",
                "继续引用",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if (teacherPlanPresenter != null && teachWeekInfoModel != null) {
                            UseWeekModel model = new UseWeekModel();
                            model.setWeekId(weekId);
                            model.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
                            model.setGradeId(gradeId);
                            model.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());

                            model.setStartDate(startDate);
                            model.setEndDate(endDate);

                            teacherPlanPresenter.postUseWeekPlanToGrade(model);
                        }
                    }
                }).show();
    }

    /**
     * 班级计划引用为年级默认
     */
    private void postWeekPlanToGrade() {
        // Copies the plan to the grade given by gradeId; on success postUseWeekPlanToGrade
        // broadcasts a change message and reloads the plan.
        MyAlertDialog.showAlertDialog(this, "引用确认",
                "确定将该班计划引用为年级默认？",
                "继续引用",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if (teacherPlanPresenter != null && teachWeekInfoModel != null) {
                            UseWeekModel model = new UseWeekModel();
                            model.setWeekId(weekId);
                            model.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
                            model.setGradeId(gradeId);
                            model.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());

                            model.setStartDate(startDate);
                            model.setEndDate(endDate);

                            teacherPlanPresenter.postUseWeekPlanToGrade(model);
                        }
                    }
                }).show();
    }

    /**
     * ACTION SHEET
     *
     * @param items
     */
    private void showSheet(ArrayList<MenuModel> items) {
        showActionSheet(items);
    }

    //==========================actionSheet底部弹出=========================
    public void showActionSheet(ArrayList<MenuModel> menuModels) {
        // Choices made in the sheet return to onOtherButtonClick through the listener set here;
        // tapping outside closes the sheet.
        MySetColorActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(menuModels)
                .setCancelableOnTouchOutside(true).setListener(this).show();

        setTheme(R.style.ActionSheetStyleIOS7);
    }

    /**
     * ActionSheet关闭
     *
     * @param actionSheet
     * @param b
     */
    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean b) {

    }

    //==========================================MVP API===========================================
    @Override
    public void getWeekList(ArrayList<TeachWeekListModel> teachWeekListModelList) {
        // Stores the weeks and picks one to show: the first week marked current, or the last week
        // if none is. For weeks [W1, W2, W3] with W2 current, the loop stops at W2; with none
        // current it ends on W3, and currentWeekName follows the same pick.
        if (teachWeekListModelList != null && teachWeekListModelList.size() > 0) {

            //当前周，没有当前周时取最后一周
            teachWeekListModels = teachWeekListModelList;
            TeachWeekListModel weekListModel = null;
            for (TeachWeekListModel teachWeekListModel : teachWeekListModelList) {
                weekListModel = teachWeekListModel;
                currentWeekName = teachWeekListModel.getWeekName();
                if (teachWeekListModel.isIsCurrent()) {
                    break;
                }
            }

            // A week passed in the intent with fromType 1 takes precedence over the server's
            // current week, and currentWeekName is reset to its name.
            if (fromType == 1 && teachWeekListModel != null) {
                currentWeekName = teachWeekListModel.getWeekName();
                //周展示
                lintTeachWeekListModel(teachWeekListModel);
            } else {
                //周展示
                lintTeachWeekListModel(weekListModel);
            }
        }
    }

    /**
     * 周展示
     *
     * @param teachWeekListModels
     */
    private void lintTeachWeekListModel(TeachWeekListModel teachWeekListModels) {
        // Shows the week name, stores the week and its start and end dates for every later
        // request, then asks for the plan sources of that week.
        mTvSelTime.setText(currentWeekName);

        //周
        teachWeekListModel = teachWeekListModels;

        startDate = teachWeekListModels.getStartDate();
        endDate = teachWeekListModels.getEndDate();

        // The unfinished marker is hidden for the current week and shown for other weeks until
        // getTeachWeekInfo sets it from the plan status.
        boolean isCurrent = teachWeekListModels.isIsCurrent();
        //PS:若是选择本周
        mImgSourceIsFinished.setVisibility(isCurrent ? View.GONE : View.VISIBLE);

        if (teacherPlanPresenter != null) {
            // Three ways to load sources: with a class id (fromType 1) the grade's class list,
            // with only a grade id the grade's sources for the week, otherwise the sources of the
            // teacher's active class. Each result is handled by its own callback, which goes on to
            // request the plan.
            if (fromType == 1 && !TextUtils.isEmpty(classId)) {
                teacherPlanPresenter.getClassList(gradeId);
            } else if (fromType == 1 && !TextUtils.isEmpty(gradeId)) {
                teacherPlanPresenter.getGradeSourceList(
                        GlobalVariable.getGlobalVariable().getSchoolId(),
                        gradeId,
                        startDate,
                        endDate
                );
            } else {
                teacherPlanPresenter.getSourceList(
                        GlobalVariable.getGlobalVariable().getSchoolId(),
                        GlobalVariable.getGlobalVariable().getActiveClassId(),
                        startDate,
                        endDate
                );
            }
        }
    }

    /**
     * 选择行政班包括年级班级
     */
    @Override
    public void getSourceList(ArrayList<WeekSourcelistModel> sourcelistModels) {
        // An empty or null result leaves the previous selection and plan on screen; otherwise the
        // first source is selected.
        if (sourcelistModels != null && sourcelistModels.size() > 0) {
            weekSourcelistModels = sourcelistModels;

            //默认选择第一个
            lintWeekSourceListModel(sourcelistModels.get(0));
        }
    }

    /**
     * 班级选择赋值
     *
     * @param model
     */
    private void lintWeekSourceListModel(@NonNull WeekSourcelistModel model) {
        // Records the chosen source and decides, from its type, whether the week's activities may
        // be edited, then requests that source's plan. The editing flag set here may be
        // overwritten by getTeachWeekInfo once the plan arrives.
        String sourceName = model.getSourceName();
        mTvSelClass.setText(TextUtils.isEmpty(sourceName) ? "" : sourceName);

        //记录-选中行政班
        selWeeekSourceListModel = model;
        sourceId = model.getSourceId();
        sourceType = model.getSourceType();

        // sourceType 0 is a class: editing is allowed and the source id becomes both classId and
        // selClassId, so later requests and copies target this class. Type 1 is editable only for
        // holders of module permission 9 or grade group leaders; any other type is read-only.
        if (sourceType == 0) {
            weekActivityEdit = true;
            //班级
            selClassId = classId = sourceId;
        } else if (sourceType == 1) {
            //年级

            //管理员可编辑,是否有操作周目标权限
            boolean permission = ServerPermissionsUtils.moduleManageModule(9);
            boolean isGradeGroupLeader = ServerPermissionsUtils.isGradeGroupLeader();
            if (permission || isGradeGroupLeader) {
                weekActivityEdit = true;
            } else {
                weekActivityEdit = false;
            }
        } else {
            weekActivityEdit = false;
        }

        // Fetches the week plan right after the selection fields are set, since the request reads
        // startDate and endDate set earlier by lintTeachWeekListModel.
        lintPostTeachWeekInfo(model);
    }

    /**
     * 获取所选来源的周计划
     */
    private void lintPostTeachWeekInfo(WeekSourcelistModel model) {
        // When gradeId is empty, the global current grade and active class are sent; otherwise
        // gradeId goes with classId, or with an empty string if no class is set. Source id and
        // type come from the given model, and the dates from the selected week.
        if (teacherPlanPresenter != null) {
            teacherPlanPresenter.getTeachWeekInfo(
                    GlobalVariable.getGlobalVariable().getSchoolId(),
                    TextUtils.isEmpty(gradeId) ? GlobalVariable.getGlobalVariable().getCurrentGradeId() : gradeId,
                    TextUtils.isEmpty(gradeId) ? GlobalVariable.getGlobalVariable().getActiveClassId() : (TextUtils.isEmpty(classId) ? "" : classId),
                    model.getSourceId(),
                    "" + model.getSourceType(),
                    startDate,
                    endDate);
        }
    }

    /**
     * 周计划信息
     */
    @Override
    public void getTeachWeekInfo(TeachWeekInfoModel teachWeekInfoModel) {
        // Applies one week plan to the whole screen: edit button and editing flag, date range,
        // theme, goals, status markers and the current day's activities. A null result is ignored
        // and keeps the previous plan.
        if (teachWeekInfoModel == null) return;

        //记录
        this.teachWeekInfoModel = teachWeekInfoModel;

        // Status values used below: 1 shows "提交" for a class source, 2 is awaiting review, 3 is
        // reviewed, and other values are drawn as unfinished. classWeekPlanStatus 0 together with
        // status 3 is what allows copying.
        int classWeekPlanStatus = teachWeekInfoModel.getClassWeekPlanStatus();
        //状态
        int status = teachWeekInfoModel.getStatus();

        //编辑按钮显示
        if (fromType == 1) {
            //点击班级
            if (!TextUtils.isEmpty(gradeId) && !TextUtils.isEmpty(classId)) {
                //当前班级是不是属于当前用户
                if (classId.equals(GlobalVariable.getGlobalVariable().getActiveClassId())) {
                    // In the class view, a status of 1 on the teacher's own active class shows the
                    // edit container with an empty label, so a tap on it does nothing in
                    // lintStrEdit.
                    if (status == 1) {
                        mTvEdit.setText("");
                        mReEdit.setVisibility(View.VISIBLE);
                    }
                }

                if (status == 2 && isAdministrator()) {//待审核并且有权限操作
                    mTvTagReviewed.setVisibility(View.VISIBLE);
                } else {
                    mTvTagReviewed.setVisibility(View.GONE);
                }

                // In the class view, editing is turned on for users who fail the isAdministrator
                // check and off for those who pass it.
                weekActivityEdit = !isAdministrator();

                //允许引用
                if (status == 3 && classWeekPlanStatus == 0) {
                    // Here the label is set to "引用" but the text is hidden and only the icon
                    // shows; a tap still reads the label, so it runs the copy branch.
                    mTvEdit.setText("引用");
                    mTvEdit.setVisibility(View.GONE);
                    mImgEdit.setVisibility(View.VISIBLE);
                    mReEdit.setVisibility(View.VISIBLE);
                }
            } else if (!TextUtils.isEmpty(gradeId)) {
                //管理员可编辑,是否有操作周目标权限
                if (isAdministrator()) {
                    weekActivityEdit = true;
                }

                //审核
                if (status == 2 && isAdministrator()) {//待审核并且有权限操作
                    mTvTagReviewed.setVisibility(View.VISIBLE);
                } else {
                    mTvTagReviewed.setVisibility(View.GONE);
                }
                //允许引用
                if (classWeekPlanStatus == 0 && status == 3 && sourceType == 2) {
                    // In the grade view, copying is offered only for sourceType 2 with a reviewed
                    // plan and classWeekPlanStatus 0; otherwise the edit container is hidden.
                    mTvEdit.setText("引用");
                    mReEdit.setVisibility(View.VISIBLE);
                } else {
                    mTvEdit.setText("");
                    mReEdit.setVisibility(View.GONE);
                }
            }
        } else if (fromType == 0) {

            //班级
            if (sourceType == 0) {
                // For a class source opened normally (fromType 0): status 1 offers submit, 2
                // offers revoke, 3 allows editing without an edit button, and any other status
                // hides the button. weekActivityEdit keeps the value from lintWeekSourceListModel
                // when status is none of 1 to 3.
                if (status == 1) {
                    mTvEdit.setText("提交");
                    mReEdit.setVisibility(View.VISIBLE);

                    weekActivityEdit = true;
                } else if (status == 2) {
                    mTvEdit.setText("撤回");
                    mReEdit.setVisibility(View.VISIBLE);

                    weekActivityEdit = true;
                } else {
                    mTvEdit.setText("");
                    mReEdit.setVisibility(View.GONE);
                }

                if (status == 3) {
                    weekActivityEdit = true;
                }
            }

            //允许引用
            if (classWeekPlanStatus == 0 && status == 3 && sourceType != 0) {
                // For non-class sources a reviewed plan with classWeekPlanStatus 0 offers "引用";
                // for a reviewed class plan the button stays hidden.
                mTvEdit.setText("引用");
                mReEdit.setVisibility(View.VISIBLE);
            } else if (sourceType == 0 && status == 3) {
                mTvEdit.setText("");
                mReEdit.setVisibility(View.GONE);
            }
        }

        //开始时间
        String sStartDate = teachWeekInfoModel.getStartDate();
        // Reformats the start and end dates from yyyy-MM-dd to the longer year-month-day pattern;
        // if parsing or formatting throws, the raw string from the model is shown instead.
        String sStartDatestr = "";
        //时间
        try {
            Date sDate = DateUtil.stringtoDate(sStartDate, "yyyy-MM-dd");
            sStartDatestr = DateUtil.dateToString(sDate, "yyyy年MM月dd日");
        } catch (Exception e) {
            e.printStackTrace();
            sStartDatestr = teachWeekInfoModel.getStartDate();
        }

        //结束时间
        String sEndDate = teachWeekInfoModel.getEndDate();
        String sEndDatestr = "";
        //时间
        try {
            Date sEndDateTime = DateUtil.stringtoDate(sEndDate, "yyyy-MM-dd");
            sEndDatestr = DateUtil.dateToString(sEndDateTime, "yyyy年MM月dd日");
        } catch (Exception e) {
            e.printStackTrace();
            sEndDatestr = teachWeekInfoModel.getEndDate();
        }

        // The plan id becomes weekId, which every later post in this screen (submit, revoke,
        // review, theme, goals, copies) sends.
        weekId = teachWeekInfoModel.getId();

        // The range text is built when either end is non-empty, so a missing end still shows the
        // other side with the separator.
        if (!TextUtils.isEmpty(sStartDatestr) || !TextUtils.isEmpty(sEndDatestr)) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(sStartDatestr);
            stringBuffer.append(" 至 ");
            stringBuffer.append(sEndDatestr);
            mTvPlanTime.setText(stringBuffer);
        } else {
            mTvPlanTime.setText("");
        }

        //开始时间
        String themeStartDate = teachWeekInfoModel.getStartDate();
        // Normalises the start date to yyyy-MM-dd for the day mapping below; if that throws, the
        // model's end date is used instead.
        String themeSDate = "";
        //时间
        try {
            Date sDate = DateUtil.stringtoDate(themeStartDate, "yyyy-MM-dd");
            themeSDate = DateUtil.dateToString(sDate, "yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
            themeSDate = teachWeekInfoModel.getEndDate();
        }

        //解析主题
        String themeName = teachWeekInfoModel.getThemeName();
        // With no theme, the theme row is shown empty only to users who may edit it and pass
        // isAdministrator, so they can tap it to link one; others see no theme row.
        if (TextUtils.isEmpty(themeName)) {
            if (weekActivityEdit && isAdministrator()) {
                mLlPlanThemeWidget.setVisibility(View.VISIBLE);
                mTvPlanTheme.setText("");
            } else {
                mLlPlanThemeWidget.setVisibility(View.GONE);
            }
        } else {
            mTvPlanTheme.setText(themeName);
            mLlPlanThemeWidget.setVisibility(View.VISIBLE);
        }

        //============================周目标=======================
        ArrayList<GoalModel> goalModels = (ArrayList) teachWeekInfoModel.getGoalList();
        // Goals are listed when present. With none, editors who pass isAdministrator get a single
        // blank GoalModel so there is a row to tap; goalItemCallBack treats a goal with an empty
        // id or name as a request to add one.
        if (goalModels != null && goalModels.size() > 0) {
            mRecyclerViewTPWeekGoal.setVisibility(View.VISIBLE);
            initTeachPlanGoalAdapter(goalModels);
        } else {
            if (weekActivityEdit && isAdministrator()) {
                mRecyclerViewTPWeekGoal.setVisibility(View.VISIBLE);
                GoalModel goal = new GoalModel();
                ArrayList<GoalModel> goalModel = new ArrayList<>(Collections.singletonList(goal));
                initTeachPlanGoalAdapter(goalModel);
            } else {
                mRecyclerViewTPWeekGoal.setVisibility(View.GONE);
            }
        }
        //============================周目标=======================

        if (fromType == 1) {
            // fromType 1 class view: status is shown by mImgWeekInfoUnfinished (awaiting review,
            // reviewed or unfinished), while the source marker is hidden.
            if (!TextUtils.isEmpty(gradeId) && !TextUtils.isEmpty(classId)) {
                mImgSourceIsFinished.setVisibility(View.GONE);
                //点击班级
                switch (status) {
                    case 2:
                        //待审阅
                        mImgWeekInfoUnfinished.setVisibility(View.VISIBLE);
                        mImgWeekInfoUnfinished.setImageResource(R.drawable.icon_t_p_to_review);
                        break;
                    case 3:
                        //已审阅
                        mImgWeekInfoUnfinished.setVisibility(View.VISIBLE);
                        mImgWeekInfoUnfinished.setImageResource(R.drawable.icon_t_p_has_been_reviewed);
                        break;
                    default:
                        //未完成
                        mImgWeekInfoUnfinished.setVisibility(View.VISIBLE);
                        mImgWeekInfoUnfinished.setImageResource(R.drawable.icon_t_p_unfinished);
                        break;
                }
            } else if (!TextUtils.isEmpty(gradeId)) {
                //点击年级
                mImgWeekInfoUnfinished.setVisibility(View.GONE);
                // In the grade view only the source marker is used: hidden for status 1 and 3, the
                // awaiting-review icon for 2, and the unfinished icon for any other value.
                switch (status) {
                    case 1:
                        mImgSourceIsFinished.setVisibility(View.GONE);
                        break;
                    case 2:
                        //待审阅
                        mImgSourceIsFinished.setVisibility(View.VISIBLE);
                        mImgSourceIsFinished.setImageResource(R.drawable.icon_t_p_to_review);
                        break;
                    case 3:
                        //已审阅
                        mImgSourceIsFinished.setVisibility(View.GONE);
                        break;
                    default:
                        //未完成
                        mImgSourceIsFinished.setVisibility(View.VISIBLE);
                        mImgSourceIsFinished.setImageResource(R.drawable.icon_t_p_unfinished);
                        break;
                }
            }
        } else {
            mImgWeekInfoUnfinished.setVisibility(View.GONE);
            // For other entry types, a reviewed plan shows its marker only for class sources
            // (sourceType 0); status 2 and unfinished plans always show it.
            switch (status) {
                case 2:
                    //待审阅
                    mImgSourceIsFinished.setVisibility(View.VISIBLE);
                    mImgSourceIsFinished.setImageResource(R.drawable.icon_t_p_to_review);
                    break;
                case 3:
                    //已审阅
                    if (sourceType != 0) {
                        mImgSourceIsFinished.setVisibility(View.GONE);
                    } else {
                        mImgSourceIsFinished.setVisibility(View.VISIBLE);
                    }
                    mImgSourceIsFinished.setImageResource(R.drawable.icon_t_p_has_been_reviewed);
                    break;
                default:
                    //未完成
                    mImgSourceIsFinished.setVisibility(View.VISIBLE);
                    mImgSourceIsFinished.setImageResource(R.drawable.icon_t_p_unfinished);
                    break;
            }
        }

        //活动类型数据
        ArrayList<ActivityTypeModel> activityTypeModels = (ArrayList<ActivityTypeModel>) teachWeekInfoModel.getActivityTypeList();
        // Holds the last activity examined in the matching loop below.
        WeekActivityListModel activityListModel = null;

        // Without the type adapter nothing below can be drawn, so the method ends here after the
        // header, theme and goals are set.
        if (weekActivityTypeAdapter == null) return;

        if (activityTypeModels != null && activityTypeModels.size() > 0) {

            // Sorting uses ActivityTypeModel's own ordering, so the morning/afternoon split
            // computed next depends on that order.
            Collections.sort(activityTypeModels);

            //timePeriod (1:上午 ，2：下午)
            int amLastIndex = 0;
            // Finds the first type with timePeriod 1 and takes the index just before it, never
            // below 0. For periods [1, 1, 2] this gives 0; for [2, 2, 1] it gives 1; if no type
            // has period 1 it stays 0. The adapter and the day fragment both receive this value.
            for (int i = 0; i < activityTypeModels.size(); i++) {
                ActivityTypeModel activityTypeModel = activityTypeModels.get(i);
                int timePeriod = activityTypeModel.getTimePeriod();
                if (timePeriod == 1) {
                    amLastIndex = i;
                    if (amLastIndex > 0) {
                        amLastIndex -= 1;
                    }
                    break;
                }
            }

            weekActivityTypeAdapter.setAmLastIndex(amLastIndex);
            weekActivityTypeAdapter.initMDatas(activityTypeModels);

            //当前页对应的日期
            String weekDateMonday = DateUtils.getDateWeekMonday(DateUtils.stringtoDate(themeSDate, "yyyy-MM-dd"));
            // The date for the visible day is the Monday of the plan's start week plus the pager
            // index; index 0 uses Monday itself, so index 2 gives that week's Wednesday in
            // yyyy-MM-dd.
            int index = mViewPager.getCurrentItem();
            if (index > 0) {
                Date mondayDate = DateUtils.stringtoDate(weekDateMonday, "yyyy-MM-dd");
                mondayDate = DateUtils.nextDay(mondayDate, index);
                weekDateMonday = DateUtils.dateToString(mondayDate, "yyyy-MM-dd");
            }

            // Builds one child row per activity type for the visible day, each carrying the type,
            // the day's date, week info, ids and the week status the fragment needs for its edit
            // actions.
            List<WeekActivityListModel> activityListModels = teachWeekInfoModel.getActivityList();
            ArrayList<WeekTypeChildModel> childModels = new ArrayList<>();
            for (int i = 0; i < activityTypeModels.size(); i++) {
                ActivityTypeModel activityTypeModel = activityTypeModels.get(i);
                String typeId = activityTypeModel.getId();
                WeekTypeChildModel childModel = new WeekTypeChildModel();
                childModel.setActivityTypeModel(activityTypeModel);
                childModel.setActivityTypeId(activityTypeModel.getId());
                childModel.setTimePeriod(activityTypeModel.getTimePeriod());
                childModel.setActivityDate(weekDateMonday);
                childModel.setCurrentWeekName(currentWeekName);

                // The week start comes from the selected week list entry and the end from the
                // loaded plan, so teachWeekListModel must already be set by
                // lintTeachWeekListModel.
                childModel.setWeekStartDate(teachWeekListModel.getStartDate());
                childModel.setWeekEndDate(this.teachWeekInfoModel.getEndDate());
                childModel.setWeekStatus(status);

                // With fromType 1 the passed grade and class ids are used; otherwise a grade
                // source (type 1) sends its id as grade and an empty class, and any other source
                // sends the global current grade with the source id as class.
                if (fromType == 1) {
                    childModel.setGradeId(gradeId);
                    childModel.setClassId(classId);
                } else {
                    //判定是否班级
                    childModel.setGradeId(sourceType == 1 ? sourceId : GlobalVariable.getGlobalVariable().getCurrentGradeId());
                    childModel.setClassId(sourceType == 1 ? "" : sourceId);
                }

                //是否合并
                childModel.setIsMerge(activityTypeModel.getIsMerge());
                // Each child row is linked to the plan by weekId, which was just set from this
                // plan.
                childModel.setWeekId(weekId);

                // Without activities the child rows keep only their type data, and their item
                // height is not set here.
                if (activityListModels != null && activityListModels.size() > 0) {
                    ArrayList<WeekActivityListModel> childActivityListModels = new ArrayList<>();
                    //判断日期
                    for (int j = 0; j < activityListModels.size(); j++) {
                        activityListModel = activityListModels.get(j);
                        String activityTypeId = activityListModel.getTypeId();

                        String sSetTime = activityListModel.getActivityDate();
                        // The activity date is parsed and formatted again so that a value with
                        // extra parts compares equal to the yyyy-MM-dd date of the visible day.
                        sSetTime = DateUtils.dateToString(DateUtils.stringtoDate(sSetTime, "yyyy-MM-dd"), "yyyy-MM-dd");

                        // An activity belongs to this type's row when its typeId matches and it is
                        // a whole-week activity, which appears on every day, or when its date
                        // equals the visible day.
                        if (!TextUtils.isEmpty(activityTypeId)
                                && activityTypeId.equals(typeId)
                                && activityListModel.isIsWholeWeek()
                                ) {
                            //整周活动
                            childActivityListModels.add(activityListModel);
                        } else if (!TextUtils.isEmpty(activityTypeId)
                                && activityTypeId.equals(typeId)
                                && sSetTime.equals(weekDateMonday)) {
                            childActivityListModels.add(activityListModel);
                        }
                    }

                    // The row height is the number of activities matched on this day, and the same
                    // count is written onto the type model, so the type column and the day page
                    // line up row by row.
                    childModel.setWeekActivityListModels(childActivityListModels);
                    childModel.setItemHeight(childActivityListModels.size());
                    activityTypeModel.setItemHeight(childActivityListModels.size());
                }
                childModels.add(childModel);
            }

            if (pagerAdapter != null) {
                // Only the fragment for the visible index is updated; the other six keep whatever
                // they last received until their page is selected.
                Fragment item = pagerAdapter.getItem(index);

                if (item instanceof TeacherPlanWeekInfoFragment) {
                    TeacherPlanWeekInfoFragment weekInfoFragment = (TeacherPlanWeekInfoFragment) item;
                    weekInfoFragment.setWeekActivityChilds(childModels, amLastIndex);

                    //活动是否可编辑
                    weekInfoFragment.setIsActivityEdit(weekActivityEdit);

                    // The fragment gets the sorted types and an entry type mapped from fromType: 2
                    // becomes 1, 3 becomes 2, and every other value, including 1, becomes 0.
                    weekInfoFragment.setActivityTypeModels(activityTypeModels);

                    //来源类型
                    weekInfoFragment.setFromType(fromType == 2 ? 1 : fromType == 3 ? 2 : 0);

                    if (weekActivityTypeAdapter != null) {
                        weekActivityTypeAdapter.notifyDataSetChanged();
                    }
                }

            }
        } else {
            //删除
            weekActivityTypeAdapter.deleteMDatas();

            // With no activity types, the type column is cleared and the visible day gets an empty
            // list with an AM split index of 0, so stale rows from a previous plan disappear.
            if (pagerAdapter != null) {
                int index = mViewPager.getCurrentItem();
                Fragment item = pagerAdapter.getItem(index);

                if (item instanceof TeacherPlanWeekInfoFragment) {
                    TeacherPlanWeekInfoFragment weekInfoFragment = (TeacherPlanWeekInfoFragment) item;
                    weekInfoFragment.setWeekActivityChilds(new ArrayList<>(), 0);

                    //活动是否可编辑
                    weekInfoFragment.setIsActivityEdit(weekActivityEdit);

                    weekInfoFragment.setActivityTypeModels(activityTypeModels);

                    //来源类型
                    weekInfoFragment.setFromType(fromType == 2 ? 1 : fromType == 3 ? 2 : 0);

                    if (weekActivityTypeAdapter != null) {
                        weekActivityTypeAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 查看管理员或者教研组长
     *
     * @return
     */
    private boolean isAdministrator() {
        //管理员可编辑,是否有操作周目标权限
        boolean permission = ServerPermissionsUtils.moduleManageModule(9);
        //是否是教研组长
        boolean isGradeGroupLeader = ServerPermissionsUtils.isGradeGroupLeader();
        // True when the user holds module-management permission 9 or is a grade group leader; both
        // are asked on every call, so a change in permissions applies to the next tap or reload.
        if (permission || isGradeGroupLeader) {
            return true;
        }

        return false;
    }

    /**
     * 周目标列表
     */
    private void initTeachPlanGoalAdapter(ArrayList<GoalModel> goalModel) {
        // A new adapter is created on every load instead of updating the old one, and this
        // activity is registered as its item listener, so taps on goals reach goalItemCallBack.
        mRecyclerViewTPWeekGoal.setVisibility(View.VISIBLE);
        mRecyclerViewTPWeekGoal.setHasFixedSize(true);
        mRecyclerViewTPWeekGoal.setLayoutManager(new LinearLayoutManager(this));
        weekDetailsGoalAdapter = new TeachPlanWeekDetailsGoalAdapter(this, goalModel);
        weekDetailsGoalAdapter.setTeachPlanGoalItemListener(this);
        mRecyclerViewTPWeekGoal.setAdapter(weekDetailsGoalAdapter);
    }

    /**
     * 周主题设置
     *
     * @param b
     */
    @Override
    public void postSetWeekTheme(boolean b) {
        // Only a success toast; the theme text was already set in lintAddTheme before the request.
        if (b) {
            ToastUtils.shortToastMessage(this, "设置成功");
        }
    }

    /**
     * 周主题删除
     *
     * @param b
     */
    @Override
    public void postDelWeekTheme(boolean b) {
        // On success only the theme name is cleared on the cached model and screen; the theme id
        // stays on the model until the next reload.
        if (b) {
            ToastUtils.shortToastMessage(this, "删除成功");
            if (teachWeekInfoModel != null) {
                teachWeekInfoModel.setThemeName("");
            }
            mTvPlanTheme.setText("");
        } else {
            ToastUtils.shortToastMessage(this, "删除失败");
        }
    }

    /**
     * 编辑活动
     *
     * @param b
     */
    @Override
    public void postUpdateActivityTime(boolean b) {
        // After an activity's time is changed through postScheduling, the plan is reloaded so
        // every row shows the change.
        if (b) {
            reloadTeachWeekInfo();
        }
    }

    /**
     * 重新加载当前周计划
     */
    private void reloadTeachWeekInfo() {
        // Reloads the shown plan: through the selected source when there is one, otherwise with
        // the stored grade, class, source id and type, as after a class switch with the arrows.
        if (selWeeekSourceListModel != null) {
            lintPostTeachWeekInfo(selWeeekSourceListModel);
        } else if (teacherPlanPresenter != null && !TextUtils.isEmpty(sourceId)) {
            teacherPlanPresenter.getTeachWeekInfo(
                    GlobalVariable.getGlobalVariable().getSchoolId(),
                    gradeId,
                    classId,
                    sourceId,
                    "" + sourceType,
                    startDate,
                    endDate);
        }
    }

    /**
     * Not used by this screen: new plans are created through the listener passed to
     * postAddTeachWeek in onOtherButtonClick and addWeekPlanTarget.
     */
    @Override
    public void postAddTeachWeek(boolean b) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String pTitle) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    /**
     * Errors are not shown; the screen keeps its previous state.
     */
    @Override
    public void onError(String pContent) {

    }

    /**
     * 删除活动
     */
    @Override
    public void postDelActivity(boolean b) {
        // After a delete confirmed in delWeekDayTimeTypeActivity, the plan is reloaded so the
        // removed activity disappears from its day.
        if (b) {
            ToastUtils.shortToastMessage(this, "删除成功");
            //删除成功
            reloadTeachWeekInfo();
        }
    }

    /**
     * 获取年级行政班
     */
    @Override
    public void getGradeSourceList(ArrayList<WeekSourcelistModel> weekSourcelistModelList) {
        // Same as getSourceList but for a grade's sources; the first source is selected and its
        // plan is requested.
        if (weekSourcelistModelList != null && weekSourcelistModelList.size() > 0) {
            weekSourcelistModels = weekSourcelistModelList;

            //默认选择第一个
            lintWeekSourceListModel(weekSourcelistModelList.get(0));
        }
    }

    /**
     * 返回班级
     *
     * @param classListModels
     */
    @Override
    public void getClassList(ArrayList<DicModel> classListModels) {

        //定位传递班级
        if (classListModels != null && classListModels.size() > 0) {

            // The class list is used only when a class id was passed in; it is stored for the
            // arrow buttons and the matching class is opened, or the first class if the passed id
            // is not in the list.
            if (!TextUtils.isEmpty(classId)) {
                classDicModels = classListModels;

                //PS:选择默认
                DicModel selDicModel = null;
                for (DicModel dicModel : classListModels) {
                    if (!TextUtils.isEmpty(dicModel.getId())
                            && dicModel.getId().equals(classId)) {
                        selDicModel = dicModel;
                        break;
                    }
                }
                if (selDicModel == null){
                    selDicModel = classListModels.get(0);
                }
                teachPlanManagementForClass(selDicModel);
            }

        }
    }

    /**
     * 切换管理的班级
     *
     * @param dicModel
     */
    private void teachPlanManagementForClass(DicModel dicModel) {

        // The class display name is written into currentWeekName, which later goes into each child
        // row and into the week name of new plans built by getAddTeachWeekModel.
        currentWeekName = dicModel.getDisplayName();

        mTvTPlanManagementClassName.setText(!TextUtils.isEmpty(currentWeekName) ? currentWeekName : "");

        sourceId = dicModel.getId();

        //替换
        classId = sourceId;

        //班级
        sourceType = 0;

        if (teacherPlanPresenter != null) {
            // Switching class makes that class the plan source (type 0) and requests its plan for
            // the same week; selWeeekSourceListModel is not changed here.
            teacherPlanPresenter.getTeachWeekInfo(
                    GlobalVariable.getGlobalVariable().getSchoolId(),
                    gradeId,
                    classId,
                    sourceId,
                    "" + 0,
                    startDate,
                    endDate);
        }
    }

    /**
     * 删除周目标
     *
     * @param b
     */
    @Override
    public void postDelWeekGoal(boolean b, String id) {
        // On success the goal is removed from the adapter by id; if that leaves the list empty, a
        // blank goal is put back so the user can still tap to add one.
        if (b) {
            ToastUtils.shortToastMessage(this, "删除成功");

            if (weekDetailsGoalAdapter != null) {
                weekDetailsGoalAdapter.delItem(id);
                if (weekDetailsGoalAdapter.getItemCount() == 0) {
                    GoalModel goalModel = new GoalModel();
                    ArrayList<GoalModel> goalModels = new ArrayList<>(Collections.singletonList(goalModel));
                    weekDetailsGoalAdapter.initMDatas(goalModels);
                }
            }
        } else {
            ToastUtils.shortToastMessage(this, "删除失败");
        }
    }

    /**
     * 撤回
     */
    @Override
    public void postRevokeTeachWeek(boolean b) {
        // After a successful revoke the plan is reloaded, so getTeachWeekInfo swaps the "撤回"
        // button back according to the new status.
        if (b) {
            ToastUtils.shortToastMessage(this, "已撤回");
            if (selWeeekSourceListModel != null) {
                lintPostTeachWeekInfo(selWeeekSourceListModel);
            }
        } else {
            ToastUtils.shortToastMessage(this, "撤回失败");
        }
    }

    /**
     * 提交
     */
    @Override
    public void postCommitTeachWeek(boolean b) {
        // After a successful submit the plan is reloaded; with status 2 the button becomes "撤回".
        if (b) {
            ToastUtils.shortToastMessage(this, "已提交");
            if (selWeeekSourceListModel != null) {
                lintPostTeachWeekInfo(selWeeekSourceListModel);
            }
        } else {
            ToastUtils.shortToastMessage(this, "提交失败");
        }
    }

    /**
     * 审阅状态
     */
    @Override
    public void postPassTeachWeek(boolean b) {
        if (b) {
            ToastUtils.shortToastMessage(this, "审阅成功");

            // Tells other screens listening on EventBus that a managed plan changed, then reloads
            // this one.
            EventBus.getDefault().post(new EventData<>("TYPE_T_MANAGEMENT_PLAN_CHANGE"));
            if (selWeeekSourceListModel != null) {
                lintPostTeachWeekInfo(selWeeekSourceListModel);
            }
        } else {
            ToastUtils.shortToastMessage(this, "审阅失败");
        }
    }

    /**
     * 引用到班级
     */
    @Override
    public void postUseWeekPlanToClass(boolean b) {
        // Copying to a class shows a toast only; the shown plan is not reloaded.
        if (b) {
            ToastUtils.shortToastMessage(this, "设置成功");
        } else {
            ToastUtils.shortToastMessage(this, "设置失败");
        }
    }

    /**
     * 引用为年级默认
     */
    @Override
    public void postUseWeekPlanToGrade(boolean b) {
        // Unlike a copy to a class, a copy to the grade also broadcasts the change message and
        // reloads the shown plan.
        if (b) {
            ToastUtils.shortToastMessage(this, "设置成功");

            EventBus.getDefault().post(new EventData<>("TYPE_T_MANAGEMENT_PLAN_CHANGE"));

            if (selWeeekSourceListModel != null) {
                lintPostTeachWeekInfo(selWeeekSourceListModel);
            }
        } else {
            ToastUtils.shortToastMessage(this, "设置失败");
        }
    }

    //=================================================END============================================

    /**
     * 主题、周目标 ActionSheet选择回调
     *
     * @param actionSheet
     * @param item
     */
    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel item) {
        // Routes sheet choices by the tag given to MenuDAL and by MenuIcon, which the branches
        // read as the position of the chosen title (0 first, 1 second, 2 third).
        if (!TextUtils.isEmpty(item.MenuTag) && item.MenuTag.equals("add_theme")) {
            //关联主题
            if (item.MenuIcon == 0) {
                // Status 0 means no plan has been created for this week yet, so one is created
                // first; only after the server reports success is the plan reloaded, a change
                // broadcast, and the theme picker opened.
                if (teachWeekInfoModel != null && teachWeekInfoModel.getStatus() == 0) {
                    if (teacherPlanPresenter != null) {
                        AddTeachWeekModel addTeachWeekModel = getAddTeachWeekModel();
                        teacherPlanPresenter.postAddTeachWeek(addTeachWeekModel, new ITeacherPlanContract.ITeacherPlanWeekAddListener() {
                            @Override
                            public void postAddTeachWeek(boolean b) {
                                if (b) {
                                    if (selWeeekSourceListModel != null) {
                                        lintPostTeachWeekInfo(selWeeekSourceListModel);
                                    }

                                    EventBus.getDefault().post(new EventData<>("TYPE_T_MANAGEMENT_PLAN_CHANGE"));

                                    // The chosen theme returns through onActivityResult with
                                    // FLAG_ADD_THEME and is applied in lintAddTheme.
                                    startActivityForResult(
                                            new Intent(TeacherPlanActivity.this, TeacherPlanSelActivityThemeActivity.class),
                                            FLAG_ADD_THEME
                                    );
                                }
                            }
                        });
                    }
                } else {
                    // For an existing plan, or when none has loaded, the picker opens straight
                    // away.
                    startActivityForResult(
                            new Intent(this, TeacherPlanSelActivityThemeActivity.class),
                            FLAG_ADD_THEME
                    );
                }
            }
        } else if (!TextUtils.isEmpty(item.MenuTag) && item.MenuTag.equals("see_theme")) {
            // View opens the theme detail screen with the theme id; delete posts with weekId and
            // is confirmed in postDelWeekTheme.
            if (item.MenuIcon == 0) {
                //查看主题
                if (teachWeekInfoModel != null) {
                    String themeId = teachWeekInfoModel.getThemeId();
                    startActivity(new Intent(this, TeachingActivityThemeDetailActivity.class)
                            .putExtra("THEME_ID", themeId));
                }
            } else if (item.MenuIcon == 1) {
                //删除主题
                if (teacherPlanPresenter != null) {
                    teacherPlanPresenter.postDelWeekTheme(weekId);
                }
            }
        } else if (!TextUtils.isEmpty(item.MenuTag) && item.MenuTag.equals("add_target")) {
            //添加目标
            addWeekPlanTarget();
        } else if (!TextUtils.isEmpty(item.MenuTag) && item.MenuTag.equals("see_target")) {
            // In the goal sheet, 0 adds a goal, 1 edits the goal last tapped (stored in goalModel
            // by goalItemCallBack), and 2 deletes it.
            if (item.MenuIcon == 0) {
                //新增目标
                addWeekPlanTarget();
            } else if (item.MenuIcon == 1) {
                //编辑目标
                if (teachWeekInfoModel != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("WEEK_ID", weekId);

                    bundle.putInt("FROM_TYPE", 1);
                    // Edit mode passes FROM_TYPE 1 together with the tapped goal and the plan id
                    // to the goal editor.
                    bundle.putParcelable("GOAL_MODEL", goalModel);

                    startActivity(new Intent(this, AddWeekTargetActivity.class).putExtras(bundle));
                }
            } else if (item.MenuIcon == 2) {
                //删除目标
                if (goalModel != null) {
                    delGoalModel(goalModel);
                }
            }
        }
    }

    /**
     * 添加周目标
     */
    private void addWeekPlanTarget() {
        // Adding a goal needs an existing plan id: for status 0 the plan is created first and the
        // goal editor opens only on success; otherwise it opens straight away with the current
        // weekId.
        if (teachWeekInfoModel != null) {
            if (teachWeekInfoModel.getStatus() == 0) {
                //周计划尚未创建，先创建再添加目标
                if (teacherPlanPresenter != null) {
                    AddTeachWeekModel addTeachWeekModel = getAddTeachWeekModel();
                    teacherPlanPresenter.postAddTeachWeek(addTeachWeekModel, new ITeacherPlanContract.ITeacherPlanWeekAddListener() {
                        @Override
                        public void postAddTeachWeek(boolean b) {
                            if (b) {
                                if (selWeeekSourceListModel != null) {
                                    lintPostTeachWeekInfo(selWeeekSourceListModel);
                                }

                                EventBus.getDefault().post(new EventData<>("TYPE_T_MANAGEMENT_PLAN_CHANGE"));

                                startActivity(new Intent(TeacherPlanActivity.this, AddWeekTargetActivity.class).putExtra("WEEK_ID", weekId));
                            }
                        }
                    });
                }
            } else {
                startActivity(new Intent(this, AddWeekTargetActivity.class).putExtra("WEEK_ID", weekId));
            }
        }
    }

    /**
     * 构建新增周计划参数
     */
    private AddTeachWeekModel getAddTeachWeekModel() {
        // Builds the body for creating a week plan. With fromType 1 the passed ids decide class or
        // grade; otherwise sourceType 0 means a class and any other type is sent as a grade, and
        // the unused id is sent empty.
        AddTeachWeekModel tAddTeachWeekModel = new AddTeachWeekModel();

        if (fromType == 1) {
            //班级
            if (!TextUtils.isEmpty(gradeId) && !TextUtils.isEmpty(classId)) {
                tAddTeachWeekModel.setClassId(classId);
                tAddTeachWeekModel.setGradeId("");
            } else if (!TextUtils.isEmpty(gradeId)) {
                //年级
                tAddTeachWeekModel.setClassId("");
                tAddTeachWeekModel.setGradeId(gradeId);
            }
        } else {
            //判定是否班级
            if (sourceType == 0) {
                //班级
                tAddTeachWeekModel.setGradeId("");
                tAddTeachWeekModel.setClassId(sourceId);
            } else {
                //年级
                tAddTeachWeekModel.setGradeId(sourceId);
                tAddTeachWeekModel.setClassId("");
            }
        }
        // Dates come from the selected week entry and the activity types from the loaded plan, so
        // both teachWeekListModel and teachWeekInfoModel must be set; the callers check only the
        // latter.
        tAddTeachWeekModel.setEndDate(teachWeekListModel.getEndDate());
        tAddTeachWeekModel.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
        tAddTeachWeekModel.setStartDate(teachWeekListModel.getStartDate());
        tAddTeachWeekModel.setActivityTypeList(teachWeekInfoModel.getActivityTypeList());
        tAddTeachWeekModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
        tAddTeachWeekModel.setSemesterId(GlobalVariable.getGlobalVariable().getCurrentSemesterId());
        tAddTeachWeekModel.setId(weekId);
        tAddTeachWeekModel.setWeekName(currentWeekName);

        return tAddTeachWeekModel;
    }

    /**
     * 周目标，删除目标
     *
     * @param goalModel
     */
    private void delGoalModel(GoalModel goalModel) {
        //删除周目标
        if (teacherPlanPresenter != null) {
            // The result comes back in postDelWeekGoal with the same id, which removes the row
            // locally.
            teacherPlanPresenter.postDelWeekGoal(goalModel.getId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker leaves the theme unchanged.
        if (resultCode == RESULT_OK) {//匹配requestCode
            switch (requestCode) {
                case FLAG_ADD_THEME:
                    //关联主题
                    lintAddTheme(data);
                    break;
            }
        }
    }

    //===================================================
    private void lintAddTheme(Intent data) {

        // Reads the chosen theme from the "THEME_LIST_MODEL" extra, updates the cached plan and
        // the label at once, then posts the link for the current weekId; a missing extra does
        // nothing.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                ThemelistModel themelistModel = bundle.getParcelable("THEME_LIST_MODEL");

                if (themelistModel != null) {
                    String themeName = themelistModel.getThemeName();
                    if (teachWeekInfoModel != null) {
                        teachWeekInfoModel.setThemeName(themeName);
                        teachWeekInfoModel.setThemeId(themelistModel.getThemeId());
                    }
                    mTvPlanTheme.setText(TextUtils.isEmpty(themeName) ? "" : themeName);

                    //关联主题
                    if (teacherPlanPresenter != null) {
                        teacherPlanPresenter.postSetWeekTheme(weekId, themelistModel.getThemeId());
                    }
                }
            }
        }
    }
    //===================================================

    /**
     * 编辑活动
     *
     * @param updateActivityModel
     */
    @Override
    public void postScheduling(UpdateActivityModel updateActivityModel) {
        // Called by a day fragment when an activity is rescheduled; the result returns in
        // postUpdateActivityTime, which reloads the plan.
        if (teacherPlanPresenter != null) {
            teacherPlanPresenter.postUpdateActivityTime(updateActivityModel);
        }
    }

    /**
     * 删除活动
     *
     * @param activityId
     */
    @Override
    public void delWeekDayTimeTypeActivity(String activityId) {
        // Asks for confirmation before deleting; an empty id is ignored. The result returns in
        // postDelActivity.
        if (!TextUtils.isEmpty(activityId)) {
            MyAlertDialog.showAlertDialog(this, "提示：",
                    "是否删除该活动？",
                    "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            //删除活动
                            if (teacherPlanPresenter != null) {
                                teacherPlanPresenter.postDelActivity(activityId);
                            }

                        }
                    }).show();

        }
    }

    /**
     * A day fragment reports that an activity was added, so the plan for the selected source is
     * reloaded; without a selected source nothing happens.
     */
    @Override
    public void addWeekCourseChange() {
        //添加
        if (selWeeekSourceListModel != null) {
            lintPostTeachWeekInfo(selWeeekSourceListModel);
        }
    }

    /**
     * 周目标
     *
     * @param goalModel
     */
    @Override
    public void goalItemCallBack(GoalModel goalModel) {
        //全局赋值-捕捉到修改编辑事件
        if (goalModel != null) {

            // Remembers the tapped goal so the edit and delete options in onOtherButtonClick act
            // on it, then offers a menu depending on how the screen was opened and whether the
            // goal is blank. Reading the status requires teachWeekInfoModel, which is set whenever
            // goals are shown.
            this.goalModel = goalModel;

            //目标id
            String id = goalModel.getId();
            //目标名
            String name = goalModel.getName();
            //状态
            int status = teachWeekInfoModel.getStatus();


            // With fromType 1, the class view only offers adding a goal, and only for a blank
            // goal; the grade view offers adding for a blank goal and add, edit or delete for a
            // filled one.
            if (fromType == 1) {
                //点击班级行政
                if (!TextUtils.isEmpty(gradeId) && !TextUtils.isEmpty(classId)) {

                    // In the class view, a filled goal shows no menu.
                    if ((TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) && weekActivityEdit && isAdministrator()) {
                        ArrayList<MenuModel> menuModels = MenuDAL.getMenuModelItems(this, "see_target", "新增目标");
                        //底栏显示
                        showSheet(menuModels);
                    }

                } else if (!TextUtils.isEmpty(gradeId)) {
                    //点击年级（弹出编辑目标）

                    if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name) && weekActivityEdit && isAdministrator()) {
                        ArrayList<MenuModel> menuModels = MenuDAL.getMenuModelItems(this, "see_target", "新增目标");
                        //底栏显示
                        showSheet(menuModels);
                    }

                    //查看目标
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name) && weekActivityEdit && isAdministrator()) {
                        ArrayList<MenuModel> menuModels = MenuDAL.getMenuModelItems(this, "see_target", "新增目标", "编辑目标", "删除目标");
                        //底栏显示
                        showSheet(menuModels);
                    }
                }
            } else {
                //查看目标
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name) && weekActivityEdit) {
                    // For other entry types only weekActivityEdit is needed: a filled goal offers
                    // add, edit and delete, a blank one only add.
                    ArrayList<MenuModel> menuModels = MenuDAL.getMenuModelItems(this, "see_target", "新增目标", "编辑目标", "删除目标");
                    //底栏显示
                    showSheet(menuModels);
                } else if (weekActivityEdit) {
                    ArrayList<MenuModel> menuModels = MenuDAL.getMenuModelItems(this, "see_target", "新增目标");
                    showSheet(menuModels);
                }
            }


        }
    }

    /**
     * 状态栏颜色
     *
     * @return
     */
    @Override
    public int getStatusBarColor() {
        // The status bar is drawn white to match this screen's white header.
        return Color.WHITE;
    }

}

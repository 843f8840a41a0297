/*
 * Shows attendance statistics for a whole school, a grade or one class over either a calendar
 * month or a custom date range, as four summary counts, a daily line chart, a sick-leave pie chart
 * and a per-class or per-student list. On first view creation it asks the presenter for the
 * selectable classes and grades, and getClassSelectList turns that reply into a scope (selectType,
 * schoolId, gradeId, classId) before the first statistics request. Every reload reads its period
 * from currentDate (a month) first, falling back to currentStartDate and currentEndDate (a range),
 * and uses selectType to choose between the grade-level and class-level presenter calls. The two
 * presenter callbacks share the summary views, both charts and one RecyclerView, and differ only
 * in which list container and adapter they fill. The date picker, the source picker activity, list
 * taps, pull-to-refresh and the export dialog all write into the same fields, so the fields hold
 * the state that the next request uses.
 */
package melvelor.teacher.check_in_out_duty.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.eldevio.common.mvp.MVPBaseFragment;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.CheckDutyExportDialogFragment;
import melvelor.teacher.check_in_out_duty.SelTimePopWindow;
import melvelor.teacher.check_in_out_duty.adapter.CheckDutyClassStatisticsAdapter;
import melvelor.teacher.check_in_out_duty.adapter.CheckDutyGradeAdapter;
import melvelor.teacher.check_in_out_duty.mvp.model.ClassAttendStatisticsModel;
import melvelor.teacher.check_in_out_duty.mvp.model.ClassAttendlistModel;
import melvelor.teacher.check_in_out_duty.mvp.model.EveryDayAttendlistModel;
import melvelor.teacher.check_in_out_duty.mvp.model.HomeworkLimitSelectModel;
import melvelor.teacher.check_in_out_duty.mvp.model.SickSatisticsModel;
import melvelor.teacher.check_in_out_duty.mvp.model.StudentAttendStatisticsModel;
import melvelor.teacher.check_in_out_duty.mvp.model.StudentAttendlistModel;
import melvelor.teacher.check_in_out_duty.mvp.presenter.CheckDutyStatisticsPresenter;
import melvelor.teacher.check_in_out_duty.mvp.presenter.ICheckInOutDutyContract;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.widget.ServerPermissionsUtils;
import melvelor.teacher.home.mvp.model.SelectLimitModel;
import melvelor.teacher.more.StudentDetailsActivity;
import melvelor.teacher.sqlitedal.ClassInformationDal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 考勤统计
 */
public class CheckDutyStatisticsFragment extends MVPBaseFragment<ICheckInOutDutyContract.ICheckDutyStatisticsView, CheckDutyStatisticsPresenter> implements View.OnClickListener, ICheckInOutDutyContract.ICheckDutyStatisticsView, CheckDutyGradeAdapter.OnCheckDutyGradeListener, CheckDutyClassStatisticsAdapter.OnCheckDutyClassListener {

    /**
     * Cached root view; onCreateView inflates and initializes only while this is null, so a second
     * call returns the same view without re-running setup or re-sending the class list request.
     */
    private View view;
    //选取回调
    private static final int FLAG_SEL_SOURCE_TYPE = 0x65;
    //折线图
    private LineChart mChartTheDayDuty;
    //折线图 数据集合
    private List<EveryDayAttendlistModel> everyDayAttendList;
    //饼状图
    private PieChart mChartDiseaseStatistics;
    //选择时间
    private SelTimePopWindow selTimePopWindow;
    /**
     * Heading above the list, rewritten by whichever statistics callback ran last to name
     * per-class or per-student mode.
     */
    private TextView mTvStatisticsType;
    /**
     * One RecyclerView serves both modes; initGradeStatisticsAdapter and
     * initClassStatisticsAdapter each attach a new adapter to it just before their request is
     * sent.
     */
    private RecyclerView mRecyclerView;
    /**
     * Only one of these containers is visible at a time: the grade container with the per-class
     * list, the class container with the per-student list.
     */
    private LinearLayout mLlCheckDutyGradeStatistics, mLlCheckDutyClassStatistics;
    //年级统计adapter
    private CheckDutyGradeAdapter checkDutyGradeAdapter;
    //班级统计adapter
    private CheckDutyClassStatisticsAdapter classStatisticsAdapter;
    /**
     * mReReturn finishes the host activity; mReTabDiseaseWidget is shown and hidden together with
     * the pie chart.
     */
    private RelativeLayout mReReturn, mReTabDiseaseWidget;
    //选择日期。切换控件
    private TextView mTvSelDay;
    /**
     * Period state. currentDate holds a month as "yyyy年MM月" and takes precedence whenever
     * non-empty; currentStartDate and currentEndDate hold a range as "yyyy年MM月dd日"; currentDayDate
     * is today, set once in initData. The picker handlers fill one form and set the other to "".
     */
    private String currentDate, currentStartDate, currentEndDate, currentDayDate;
    //切换
    private TextView mTvSelSource;
    //学校id
    private String schoolId = "";
    //年级id
    private String gradeId = "";
    //班级id
    private String classId = "";
    //班级名称
    private String className = "";
    //1=年级选择 2=老师班级选择
    private int selectType;
    //导出报表
    private TextView mTvEdit;
    /**
     * Clickable container of the title bar's export text; its click builds and shows the export
     * dialog.
     */
    private RelativeLayout mReEdit;
    //下拉刷新
    private SmartRefreshLayout mSmartLayout;
    //导出弹窗
    private CheckDutyExportDialogFragment exportDialogFragment;

    /**
     * These four counters are overwritten by both statistics callbacks with the values turned into
     * text by string concatenation.
     */
    private TextView mTvAllStudent;     //共x人
    private TextView mTvBeToDay;        //出勤人
    private TextView mTvSickLeaveDay;   //病假人
    private TextView mTvThingsLeaveDay; //事假人

    /**
     * initView must run before the other two steps, because initSelSources hands work to the
     * presenter whose replies touch these views, and initData writes the date label.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_duty_statistics, container, false);
            // Finds views, wires click and refresh listeners and configures both charts before any
            // data arrives.
            initView(view);
            //初始化切换弹窗
            initSelSources();
            // Sets the default period; the statistics request itself is only sent once a scope is
            // chosen from the class list reply.
            initData();
        }
        return view;
    }

    /**
     * 初始化切换班级和年级
     */
    private void initSelSources() {
        // Teacher, school, grade ids and the active class come from global session state; schoolId
        // and classId are kept in fields for later requests.
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
        String gradeIds = GlobalVariable.getGlobalVariable().getGradeIds();
        classId = GlobalVariable.getGlobalVariable().getActiveClassId();

        // The last argument is "1" when ServerPermissionsUtils reports module 2 as manageable,
        // otherwise "0"; the reply arrives in getClassSelectList.
        mPresenter.getClassSelectList(teacherId, schoolId, gradeIds, classId, ServerPermissionsUtils.moduleManageModule(2) ? "1" : "0");
    }

    /**
     * 有初始时间选择默认为当月
     */
    private void initData() {
        // Runs only while the range is empty, which holds on first creation because the fields
        // start null; the default is a range from the first day of the current month to today,
        // plus the current month in currentDate.
        if (TextUtils.isEmpty(currentStartDate) || TextUtils.isEmpty(currentEndDate)) {
            currentDayDate = DateUtil.getCurrDate("yyyy年MM月dd日");
            // Today's date string is parsed back into a Date so DateUtils can compute day 01 of
            // the same month in the same "yyyy年MM月dd日" format.
            currentStartDate = DateUtils.getFirstDayOfMonth(DateUtil.stringtoDate(currentDayDate, "yyyy年MM月dd日"), "yyyy年MM月dd日");
            currentEndDate = currentDayDate;
            currentDate = DateUtil.getCurrDate("yyyy年MM月");
            // The label shows the month form, matching currentDate, which wins over the range in
            // every loader.
            mTvSelDay.setText(currentDate);
            schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
            // An empty gradeId is the same value changeSelectModel stores for the all-classes
            // choice.
            gradeId = "";
        }
    }

    /**
     * 是否是管理员
     *
     * @return - true：是管理员；false:不是管理员
     */
    private boolean isAdministrator() {
        //对应应用的管理权限还是否具备
        boolean isM = ServerPermissionsUtils.moduleManageModule(2);
        //是否是年级组长
        boolean isGradeGroupLeader = ServerPermissionsUtils.isGradeGroupLeader();
        // True when either the module-2 management permission or the grade group leader flag is
        // held.
        if (isM || isGradeGroupLeader) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 初始化年级统计
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     */
    private void initGradeStatistics(String startDate, String endDate) {
        //初始化RecyclerView 适配器
        initGradeStatisticsAdapter();
        // The adapter is recreated before the request so the grade callback has a fresh adapter to
        // fill; gradeId may be empty after an all-classes choice.
        mPresenter.getClassAttendStatisticsByTimespan(schoolId, gradeId, startDate, endDate);
    }

    /**
     * 初始化班级统计
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     */
    private void initClassStatistics(String startDate, String endDate) {
        //初始化RecyclerView 适配器
        initClassStatisticsAdapter();
        // Same pattern as the grade path, but keyed by classId and answered by
        // getStudentAttendStatisticsByTimespan.
        mPresenter.getStudentAttendStatisticsByTimespan(schoolId, classId, startDate, endDate);
    }

    private void initView(View view) {
        // The return, list and edit views use ids from the com.ejhttpupload resources, while the
        // statistics views use this module's ids.
        mReReturn = view.findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvSelSource = view.findViewById(R.id.tv_sel_source);
        mTvSelDay = view.findViewById(R.id.tv_sel_day);

        //选择時間
        mTvSelDay.setOnClickListener(this);

        mTvAllStudent = view.findViewById(R.id.tv_all_student);
        mTvBeToDay = view.findViewById(R.id.tv_be_to_day);
        mTvSickLeaveDay = view.findViewById(R.id.tv_sick_leave_day);
        mTvThingsLeaveDay = view.findViewById(R.id.tv_things_leave_day);

        mChartTheDayDuty = view.findViewById(R.id.chart_the_day_duty);
        mChartDiseaseStatistics = view.findViewById(R.id.chart_disease_statistics);
        mTvStatisticsType = view.findViewById(R.id.tv_statistics_type);
        mRecyclerView = view.findViewById(com.ejhttpupload.R.id.recycler_view);
        mReTabDiseaseWidget = view.findViewById(R.id.re_tab_disease_widget);

        //导出
        mTvEdit = view.findViewById(com.ejhttpupload.R.id.tv_edit);
        mReEdit = view.findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        // The title bar's edit slot is reused as an export action, with its label and color set
        // here.
        mTvEdit.setText("导出");
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));

        mLlCheckDutyGradeStatistics = view.findViewById(R.id.ll_check_duty_grade_statistics);
        mLlCheckDutyClassStatistics = view.findViewById(R.id.ll_check_duty_class_statistics);
        //加载饼状图
        initChartDiseaseStatistics();
        //加载折线图
        initLineChartStatistics();

        //切换
        mTvSelSource.setOnClickListener(this);

        //初始化刷新
        mSmartLayout = view.findViewById(R.id.smart_layout);
        // Pull-to-refresh only; load-more is turned off.
        mSmartLayout.setEnableRefresh(true);
        mSmartLayout.setEnableLoadmore(false);
        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is closed immediately, before the reload is sent, so it
                // never waits for the presenter's answer.
                closeRefresh();
                lintRefreshData();
            }
        });
    }

    /**
     * Reloads the current scope: selectType 2 goes to the class loader and any other value to the
     * grade loader. In the else branch, when the range is also empty, currentDate receives today's
     * date in the "yyyy年MM月dd日" form and the label receives the current month before the loader
     * runs.
     */
    private void lintRefreshData() {
        //日历
        if (!TextUtils.isEmpty(currentDate)) {
            //班级统计
            if (selectType == 2) {
                initSelClassStatistics();
            } else {//年级统计
                initSelGradeStatistics();
            }
        }
        //区域控件
        else {
            if (TextUtils.isEmpty(currentStartDate) || TextUtils.isEmpty(currentEndDate)) {
                currentDate = DateUtil.getCurrDate("yyyy年MM月dd日");
                mTvSelDay.setText(DateUtils.getCurrDate("yyyy年MM月"));
            }
            //班级统计
            if (selectType == 2) {
                initSelClassStatistics();
            } else {//年级统计
                initSelGradeStatistics();
            }
        }
    }

    /**
     * 关闭刷新
     */
    private void closeRefresh() {
        // Each finish call is guarded by the layout's state, and the null check covers calls made
        // before initView has found the layout.
        if (mSmartLayout != null && mSmartLayout.isRefreshing()) {
            mSmartLayout.finishRefresh();
        }
        if (mSmartLayout != null && mSmartLayout.isLoading()) {
            mSmartLayout.finishLoadmore();
        }
    }

    /**
     * 初始化折线图
     */
    private void initLineChartStatistics() {
        // A disabled Description object hides the chart's corner description text; the no-data
        // text shows while no data has been set.
        Description description = new Description();
        description.setEnabled(false);
        mChartTheDayDuty.setDescription(description);
        mChartTheDayDuty.setNoDataText("暂无统计数据");

        // 启用左，右移动图表
        mChartTheDayDuty.setDragDecelerationEnabled(true);
        mChartTheDayDuty.setTouchEnabled(true);
        mChartTheDayDuty.setDragEnabled(true);
        mChartTheDayDuty.setScaleXEnabled(true);
        // Only horizontal scaling is allowed, so users can zoom into days while the count axis
        // stays fixed.
        mChartTheDayDuty.setScaleYEnabled(false);
        XAxis xAxis = mChartTheDayDuty.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.parseColor("#E3E3E3"));
        // Maps an x value back to a day: generateDataLine uses the list index as x, so x 3.0 (or
        // 3.7, truncated) reads the 4th EveryDayAttendlistModel's date. Negative or past-the-end
        // indexes get an empty label. The field is read at draw time, so labels follow the list
        // from the latest callback.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if (index < 0) {
                    return "";
                }
                if (index <= everyDayAttendList.size() - 1) {
                    EveryDayAttendlistModel everyDayAttendListData = everyDayAttendList.get(index);
                    return everyDayAttendListData.getDate();
                } else {
                    return "";
                }
            }
        });
        YAxis leftAxis = mChartTheDayDuty.getAxisLeft();
        // Up to seven labels without forcing exact spacing; the axis starts at zero since all
        // series are head counts.
        leftAxis.setLabelCount(7, false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        YAxis rightAxis = mChartTheDayDuty.getAxisRight();
        rightAxis.setDrawGridLines(false);
        // The right axis and its grid are hidden, leaving the left axis as the only value scale.
        rightAxis.setEnabled(false);

    }

    /**
     * 初始化饼状图
     */
    private void initChartDiseaseStatistics() {
        // 启用百分比值
        mChartDiseaseStatistics.setUsePercentValues(true);
        // Hides the pie chart's description text.
        mChartDiseaseStatistics.getDescription().setEnabled(false);
        // 反摩擦系数
        mChartDiseaseStatistics.setDragDecelerationFrictionCoef(0.95f);
        // Draws a white hole of radius 48 with a translucent white ring of radius 45 at alpha 110.
        mChartDiseaseStatistics.setDrawHoleEnabled(true);
        mChartDiseaseStatistics.setHoleColor(Color.WHITE);
        mChartDiseaseStatistics.setTransparentCircleColor(Color.WHITE);
        mChartDiseaseStatistics.setTransparentCircleAlpha(110);
        mChartDiseaseStatistics.setHoleRadius(48f);
        mChartDiseaseStatistics.setTransparentCircleRadius(45f);
        // Center text is off, so the color and size set on the next lines only show if it is
        // turned on.
        mChartDiseaseStatistics.setDrawCenterText(false);
        mChartDiseaseStatistics.setCenterTextColor(Color.parseColor("#333333"));
        mChartDiseaseStatistics.setCenterTextSize(15f);
        mChartDiseaseStatistics.setRotationEnabled(false);
        //图例
        Legend legend = mChartDiseaseStatistics.getLegend();
        // The legend is vertical, centered on the right and drawn inside the chart area, where it
        // lists the leave reasons.
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(true);

        legend.setEnabled(true);
        // Slice labels are styled white at 12, but each callback turns them off with
        // setDrawEntryLabels(false).
        mChartDiseaseStatistics.setEntryLabelColor(Color.WHITE);
        mChartDiseaseStatistics.setEntryLabelTextSize(12f);
    }

    /**
     * 初始化年级统计Adapter
     */
    private void initGradeStatisticsAdapter() {
        // A new layout manager and adapter are created on every grade request; the previous
        // adapter is dropped, and this fragment is registered so row taps reach
        // checkDutyGradeClassItemCallBack.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        checkDutyGradeAdapter = new CheckDutyGradeAdapter(getActivity());
        checkDutyGradeAdapter.setCheckDutyGradeListener(this);
        mRecyclerView.setAdapter(checkDutyGradeAdapter);
    }

    /**
     * 初始化班级统计Adapter
     */
    private void initClassStatisticsAdapter() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Same as the grade version, but taps on student rows arrive in
        // checkDutyClassItemCallBack.
        classStatisticsAdapter = new CheckDutyClassStatisticsAdapter(getActivity());
        classStatisticsAdapter.setCheckDutyClassListener(this);
        mRecyclerView.setAdapter(classStatisticsAdapter);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id for the export action, the back button, the date label and the
        // scope label.
        switch (v.getId()) {
            //编辑
            case com.ejhttpupload.R.id.re_edit: {
                //考勤导出
                exportDialogFragment = new CheckDutyExportDialogFragment();
                //接口需要的初始日期
                String endStringDate = DateUtil.getCurrDate("yyyy-MM");
                // The export range runs from DateUtil.nextMonth of the current month with offset
                // -12 up to the current month, both as "yyyy-MM".
                Date endDate = DateUtil.stringtoDate(endStringDate, "yyyy-MM");
                Date startDate = DateUtil.nextMonth(endDate, -12);
                String startStringDate = DateUtil.dateToString(startDate, "yyyy-MM");
                //导出年月范围值
                exportDialogFragment.setStartDate(startStringDate);
                exportDialogFragment.setEndDate(endStringDate);
                // The dialog's preselected month is the chosen month if one is set, else the month
                // of the range end, else the current month; a range ending on day 10 of some month
                // preselects that month as "yyyy-MM".
                if (!TextUtils.isEmpty(currentDate)) {
                    Date selDate = DateUtil.stringtoDate(currentDate, "yyyy年MM月");
                    String stringSelDate = DateUtil.dateToString(selDate, "yyyy-MM");
                    //默认的年月日展示
                    exportDialogFragment.setSelDate(stringSelDate);
                } else if (!TextUtils.isEmpty(currentEndDate)) {
                    Date selDate = DateUtil.stringtoDate(currentEndDate, "yyyy年MM月dd日");
                    String stringSelDate = DateUtil.dateToString(selDate, "yyyy-MM");
                    //默认的年月日展示
                    exportDialogFragment.setSelDate(stringSelDate);
                } else {
                    exportDialogFragment.setSelDate(endStringDate);
                }
                exportDialogFragment.setCheckDutyExportListener(new CheckDutyExportDialogFragment.OnCheckDutyExportListener() {
                    @Override
                    public void export(int year, int month) {//导出功能
                        // The scope fields are read when export is tapped, not when the dialog
                        // opened; the reply reaches postExportStudentAttendStatistics or onError.
                        mPresenter.postExportStudentAttendStatistics(schoolId, gradeId, classId, year, month);
                    }
                });
                // A new dialog is created on each click and stored in exportDialogFragment so the
                // presenter callbacks can update the one showing.
                exportDialogFragment.show(getChildFragmentManager(), "exportDialogFragment");
                break;
            }
            //返回
            case com.ejhttpupload.R.id.re_return:
                // Back finishes the whole host activity.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            //日期选择
            case R.id.tv_sel_day:
                // Repeated taps on the date label within the fast-click window are ignored.
                if (ClickUtils.isFastDoubleClick(R.id.tv_sel_day)) {
                    return;
                }
                // Any popup still open is dismissed before a new one replaces the field.
                if (selTimePopWindow != null && selTimePopWindow.isShowing()) {
                    selTimePopWindow.dismiss();
                }
                // Month mode: the popup receives a selectable span from 12 months back to this
                // month and the current month as its initial pick, all as "yyyy-MM".
                if (!TextUtils.isEmpty(currentDate)) {
                    //接口需要的初始日期
                    String endStringDate = DateUtil.getCurrDate("yyyy-MM");
                    Date endDate = DateUtil.stringtoDate(endStringDate, "yyyy-MM");
                    Date startDate = DateUtil.nextMonth(endDate, -12);
                    String startStringDate = DateUtil.dateToString(startDate, "yyyy-MM");

                    // The one-argument handler receives a month as "yyyy-MM", stores it in label
                    // form and clears the range; the two-argument handler receives "yyyy-MM-dd"
                    // bounds, clears the month and shows "start 至 end". Both then reload by
                    // selectType.
                    selTimePopWindow = new SelTimePopWindow(getContext(), getActivity(), new SelTimePopWindow.ResultHandler() {
                        @Override
                        public void handle(String sel) {
                            String stringTime = DateUtil.dateToString(DateUtil.stringtoDate(sel, "yyyy-MM"), "yyyy年MM月");
                            currentDate = stringTime;
                            mTvSelDay.setText(currentDate);
                            currentStartDate = "";
                            currentEndDate = "";
                            //班级统计」老师选择
                            if (selectType == 2) {
                                initSelClassStatistics();
                            } else {//年级统计」全部选择
                                initSelGradeStatistics();
                            }
                        }

                        @Override
                        public void handle(String startTime, String endTime) {
                            // Clearing currentDate is required because every loader checks the
                            // month first and would otherwise ignore the new range.
                            currentDate = "";
                            currentStartDate = DateUtil.dateToString(DateUtil.stringtoDate(startTime, "yyyy-MM-dd"), "yyyy年MM月dd日");
                            currentEndDate = DateUtil.dateToString(DateUtil.stringtoDate(endTime, "yyyy-MM-dd"), "yyyy年MM月dd日");
                            mTvSelDay.setText(currentStartDate + " 至 " + currentEndDate);
                            //班级统计」老师选择
                            if (selectType == 2) {
                                initSelClassStatistics();
                            } else {//年级统计」全部选择
                                initSelGradeStatistics();
                            }
                        }
                    }, startStringDate, endStringDate, DateUtil.dateToString(DateUtil.stringtoDate(currentDate, "yyyy年MM月"), "yyyy-MM"));
                }
                //区域选择
                else if (!TextUtils.isEmpty(currentStartDate) && !TextUtils.isEmpty(currentEndDate)) {
                    //接口需要的初始日期
                    String endStringDate = DateUtil.getCurrDate("yyyy-MM-dd");
                    Date endDate = DateUtil.stringtoDate(endStringDate, "yyyy-MM-dd");
                    Date startDate = DateUtil.nextMonth(endDate, -12);
                    String startStringDate = DateUtil.dateToString(startDate, "yyyy-MM-dd");
                    //默认时间
                    String startSelStringDate = DateUtil.dateToString(DateUtil.stringtoDate(currentStartDate, "yyyy年MM月dd日"), "yyyy-MM-dd");
                    String endSelStringDate = DateUtil.dateToString(DateUtil.stringtoDate(currentEndDate, "yyyy年MM月dd日"), "yyyy-MM-dd");
                    // These handlers update the fields the same way as in month mode.
                    selTimePopWindow = new SelTimePopWindow(getContext(), getActivity(), new SelTimePopWindow.ResultHandler() {
                        @Override
                        public void handle(String sel) {
                            String stringTime = DateUtil.dateToString(DateUtil.stringtoDate(sel, "yyyy-MM"), "yyyy年MM月");
                            currentDate = stringTime;
                            mTvSelDay.setText(currentDate);
                            currentStartDate = "";
                            currentEndDate = "";
                            //班级统计」老师选择
                            if (selectType == 2) {
                                initSelClassStatistics();
                            } else {//年级统计」全部选择
                                initSelGradeStatistics();
                            }
                        }

                        @Override
                        public void handle(String startTime, String endTime) {
                            currentDate = "";
                            currentStartDate = DateUtil.dateToString(DateUtil.stringtoDate(startTime, "yyyy-MM-dd"), "yyyy年MM月dd日");
                            currentEndDate = DateUtil.dateToString(DateUtil.stringtoDate(endTime, "yyyy-MM-dd"), "yyyy年MM月dd日");
                            mTvSelDay.setText(currentStartDate + " 至 " + currentEndDate);
                            //班级统计」老师选择
                            if (selectType == 2) {
                                initSelClassStatistics();
                            } else {//年级统计」全部选择
                                initSelGradeStatistics();
                            }
                        }
                    }, startStringDate, endStringDate, startSelStringDate, endSelStringDate);
                }
                // The popup is anchored on the tapped date label.
                selTimePopWindow.showNougatApp(v, v, 0);
                break;
            //切换
            case R.id.tv_sel_source:
                // Launched through the host activity's startActivityForResult with
                // FLAG_SEL_SOURCE_TYPE, so the result arrives at the activity rather than at this
                // fragment; the extras carry the current scope for the picker to preselect.
                if (getActivity() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("SOURCE_TYPE", selectType);
                    bundle.putString("SOURCE_ID", schoolId);
                    bundle.putString("GRADE_ID", gradeId);
                    bundle.putString("CLASS_ID", classId);
                    Intent intent = new Intent(getActivity(), SelSourceActivity.class).putExtras(bundle);
                    getActivity().startActivityForResult(intent, FLAG_SEL_SOURCE_TYPE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 老师班级和年级选择结果回调接收
     *
     * @param model 选择切换实体类参数
     */
    public void changeSelectModel(HomeworkLimitSelectModel model) {
        // Applies a chosen scope. Type 1 keeps the grade and clears the class, type 2 keeps
        // school, grade and class, and any other value means all classes, clearing grade and
        // class. Each branch sets the label and then loads grade or class statistics for the
        // current period.
        selectType = model.getSelectType();
        //年级选择
        if (selectType == 1) {
            schoolId = model.getSchoolId();
            gradeId = model.getGradeId();
            // className is cleared so the export file name carries no stale class name in grade
            // mode.
            classId = "";
            className = "";
            mTvSelSource.setText(model.getSelectName());
            //初始化年级统计
            initSelGradeStatistics();
        }
        //老师班级选择
        else if (selectType == 2) {
            schoolId = model.getSchoolId();
            gradeId = model.getGradeId();
            classId = model.getClassId();
            className = model.getSelectName();
            mTvSelSource.setText(className);
            //初始化班级统计
            if (!TextUtils.isEmpty(currentDate)) {
                // A month expands to its full span: a 30-day month becomes day 01 to day 30 of
                // that month in "yyyy年MM月dd日".
                Date date = DateUtil.stringtoDate(currentDate, "yyyy年MM月");
                String stringStartDate = DateUtils.getFirstDayOfMonth(date, "yyyy年MM月dd日");
                String stringEndDate = DateUtils.getLastDayOfMonth(date, "yyyy年MM月dd日");
                initClassStatistics(stringStartDate, stringEndDate);
            } else if (!TextUtils.isEmpty(currentStartDate) && !TextUtils.isEmpty(currentEndDate)) {
                // A range is passed through unchanged; with neither a month nor a full range, no
                // request is sent.
                initClassStatistics(currentStartDate, currentEndDate);
            }
        }
        //全部选择
        else {
            schoolId = model.getSchoolId();
            classId = "";
            className = "";
            gradeId = "";
            // The all-classes choice sends the grade request with an empty gradeId.
            mTvSelSource.setText("全部班级");
            //初始化年级统计
            initSelGradeStatistics();
        }
    }

    /**
     * 班级统计」老师选择
     */
    private void initSelClassStatistics() {
        // Month first, then the range; if neither is set, nothing is requested and the screen
        // keeps its old data.
        if (!TextUtils.isEmpty(currentDate)) {
            Date date = DateUtil.stringtoDate(currentDate, "yyyy年MM月");
            String stringStartDate = DateUtils.getFirstDayOfMonth(date, "yyyy年MM月dd日");
            String stringEndDate = DateUtils.getLastDayOfMonth(date, "yyyy年MM月dd日");
            initClassStatistics(stringStartDate, stringEndDate);
        } else if (!TextUtils.isEmpty(currentStartDate) && !TextUtils.isEmpty(currentEndDate)) {
            initClassStatistics(currentStartDate, currentEndDate);
        }
    }

    /**
     * 年级统计」全部选择
     */
    private void initSelGradeStatistics() {
        // Same period logic as the class loader, ending in the grade request.
        if (!TextUtils.isEmpty(currentDate)) {
            Date date = DateUtil.stringtoDate(currentDate, "yyyy年MM月");
            String stringStartDate = DateUtils.getFirstDayOfMonth(date, "yyyy年MM月dd日");
            String stringEndDate = DateUtils.getLastDayOfMonth(date, "yyyy年MM月dd日");
            initGradeStatistics(stringStartDate, stringEndDate);
        } else if (!TextUtils.isEmpty(currentStartDate) && !TextUtils.isEmpty(currentEndDate)) {
            initGradeStatistics(currentStartDate, currentEndDate);
        }
    }

    /**
     * The loading dialog hooks are left empty in this fragment.
     */
    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    protected CheckDutyStatisticsPresenter createPresenter() {
        // The view is attached before the presenter is returned, so its first callbacks can reach
        // this fragment.
        CheckDutyStatisticsPresenter checkDutyStatisticsPresenter = new CheckDutyStatisticsPresenter(getActivity());
        checkDutyStatisticsPresenter.attachView(this);
        return checkDutyStatisticsPresenter;
    }

    /**
     * Grade-level answer: fills the summary, the daily line chart, the sick-leave pie and the
     * per-class list.
     */
    @Override
    public void getClassAttendStatisticsByTimespan(ClassAttendStatisticsModel data) {
        //各班统计
        if (data != null) {
            mTvAllStudent.setText(data.getStudentCount() + "");
            mTvBeToDay.setText(data.getAvgAttendCount() + "");
            mTvSickLeaveDay.setText(data.getSickLeaveCount() + "");
            mTvThingsLeaveDay.setText(data.getLeaveOfAbsenceCount() + "");
            // Kept in a field because the x-axis formatter reads day labels from it at draw time.
            everyDayAttendList = data.getEveryDayAttendList();
            // An empty or null day list hides the chart; otherwise new data is set and drawn with
            // a 750 ms animation along x.
            if (everyDayAttendList != null && everyDayAttendList.size() != 0) {
                //折线图数据
                mChartTheDayDuty.setVisibility(View.VISIBLE);
                mChartTheDayDuty.setData(generateDataLine((ArrayList<EveryDayAttendlistModel>) everyDayAttendList));
                //动画
                mChartTheDayDuty.animateX(750);
            } else {
                mChartTheDayDuty.setVisibility(View.GONE);
            }

            List<SickSatisticsModel> sickStatistics = data.getSickStatistics();

            //病假类型统计
            if (sickStatistics != null && sickStatistics.size() > 0) {
                mReTabDiseaseWidget.setVisibility(View.VISIBLE);
                mChartDiseaseStatistics.setVisibility(View.VISIBLE);
                //饼状图 病假统计数据
                ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
                // Each slice starts as the reason's count divided by the summary's sick-leave
                // total, e.g. counts 6 and 2 with total 10 give 0.6 and 0.2. Since
                // usePercentValues is on, the chart shows each slice as a share of the slice sum,
                // so these display as 75% and 25%.
                float totalSickCount = (float) data.getSickLeaveCount();
                for (SickSatisticsModel s : sickStatistics) {
                    float sickCount = (float) s.getSickCount();
                    //占比
                    float proportion = sickCount / totalSickCount;
                    yVals1.add(new PieEntry(proportion, s.getLeaveReason()));
                }
                // An empty dataset label keeps the legend to the reason names.
                PieDataSet dataSet = new PieDataSet(yVals1, "");
                //饼状图区域连接线颜色
                dataSet.setValueLineColor(Color.parseColor("#666666"));
                //设置两块之间的间隔
                dataSet.setSliceSpace(3f);
                //被选中图块松开
                dataSet.setSelectionShift(18f);
                //区域连线长度
                dataSet.setValueLinePart1Length(0.5F);
                dataSet.setValueLinePart2Length(0.3F);
                //引线初始显示位置。外部显示
                dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                // 饼状图区域颜色
                ArrayList<Integer> colors = new ArrayList<Integer>();
                colors.add(Color.parseColor("#BFD45F"));
                colors.add(Color.parseColor("#F3AC14"));
                colors.add(Color.parseColor("#F2D517"));
                colors.add(Color.parseColor("#F98770"));
                colors.add(Color.parseColor("#86d1c4"));
                dataSet.setColors(colors);
                PieData pieData = new PieData(dataSet);
                // PercentFormatter appends the percent sign to values the chart has already turned
                // into percentages.
                pieData.setValueFormatter(new PercentFormatter());
                pieData.setValueTextSize(11f);
                pieData.setValueTextColor(Color.BLACK);

                mChartDiseaseStatistics.setData(pieData);
                // Clears any highlight carried over from the previous data.
                mChartDiseaseStatistics.highlightValues(null);
                mChartDiseaseStatistics.setDrawEntryLabels(false);
                // Value drawing is switched on for each dataset, of which this pie has one.
                for (IDataSet<?> set : mChartDiseaseStatistics.getData().getDataSets()) {
                    set.setDrawValues(true);//饼状图上百分比
                }
                // Forces a redraw with the new pie data.
                mChartDiseaseStatistics.invalidate();
            } else {
                mReTabDiseaseWidget.setVisibility(View.GONE);
                mChartDiseaseStatistics.setVisibility(View.GONE);
            }
            //各班统计
            mTvStatisticsType.setText("各班统计");
            mLlCheckDutyGradeStatistics.setVisibility(View.VISIBLE);
            mLlCheckDutyClassStatistics.setVisibility(View.GONE);

            ArrayList<ClassAttendlistModel> classAttendList = (ArrayList<ClassAttendlistModel>) data.getClassAttendList();
            // The adapter is checked for null before filling, since this callback can run when no
            // grade adapter has been created.
            if (checkDutyGradeAdapter != null) {
                checkDutyGradeAdapter.initMDatas(classAttendList);
            }
        }
    }

    /**
     * 初始化折线图数据
     *
     * @param dataList 折线图数据源
     * @return 统计表单
     */
    private LineData generateDataLine(ArrayList<EveryDayAttendlistModel> dataList) {
        //总人数
        ArrayList<Entry> studentCountList = new ArrayList<Entry>();
        //出勤人数
        ArrayList<Entry> attendCountList = new ArrayList<Entry>();
        //病假人数
        ArrayList<Entry> sickLeaveCountList = new ArrayList<Entry>();
        //事假人数
        ArrayList<Entry> leaveOfAbsenceCountList = new ArrayList<Entry>();

        // 曲线集合，一个LineDataSet代表一条线
        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();

        // The list index is the x value, matching the index lookup in the x-axis formatter; three
        // days give x 0, 1 and 2 in all four series.
        for (int i = 0; i < dataList.size(); i++) {
            EveryDayAttendlistModel s = dataList.get(i);
            studentCountList.add(new Entry(i, (float) s.getStudentCount()));
            attendCountList.add(new Entry(i, (float) s.getAttendCount()));
            sickLeaveCountList.add(new Entry(i, (float) s.getSickLeaveCount()));
            leaveOfAbsenceCountList.add(new Entry(i, (float) s.getLeaveOfAbsenceCount()));
        }
        XAxis xAxis = mChartTheDayDuty.getXAxis();
        // Labels are capped at seven; a four-day list gets four labels, one per day.
        if (dataList.size() >= 7) {
            xAxis.setLabelCount(7, false);
        } else {
            xAxis.setLabelCount(dataList.size(), false);
        }
        // The four series differ only in data, legend name and color, which reuse the first four
        // pie colors.
        LineDataSet d1 = new LineDataSet(studentCountList, "总人数");
        //宽度
        d1.setLineWidth(1.5f);
        d1.setCircleRadius(1.5f);
        d1.setHighLightColor(Color.rgb(244, 117, 117));
        // Highlighting is off for each series, so tapping the chart selects nothing.
        d1.setHighlightEnabled(false);
        //颜色
        d1.setColor(Color.parseColor("#BFD45F"));
        //圆点颜色
        d1.setCircleColor(Color.parseColor("#BFD45F"));
        //数据点上不显示数值
        d1.setDrawValues(false);

        LineDataSet d2 = new LineDataSet(attendCountList, "出勤人数");
        //宽度
        d2.setLineWidth(1.5f);
        d2.setCircleRadius(1.5f);
        d2.setHighLightColor(Color.rgb(244, 117, 117));
        d2.setHighlightEnabled(false);
        //颜色
        d2.setColor(Color.parseColor("#F3AC14"));
        //圆点颜色
        d2.setCircleColor(Color.parseColor("#F3AC14"));
        //数据点上不显示数值
        d2.setDrawValues(false);

        LineDataSet d3 = new LineDataSet(sickLeaveCountList, "病假人数");
        //宽度
        d3.setLineWidth(1.5f);
        d3.setCircleRadius(1.5f);
        d3.setHighLightColor(Color.rgb(244, 117, 117));
        d3.setHighlightEnabled(false);
        //颜色
        d3.setColor(Color.parseColor("#F2D517"));
        //圆点颜色
        d3.setCircleColor(Color.parseColor("#F2D517"));
        //数据点上不显示数值
        d3.setDrawValues(false);

        LineDataSet d4 = new LineDataSet(leaveOfAbsenceCountList, "事假人数");
        //宽度
        d4.setLineWidth(1.5f);
        d4.setCircleRadius(1.5f);
        d4.setHighLightColor(Color.rgb(244, 117, 117));
        d4.setHighlightEnabled(false);
        //颜色
        d4.setColor(Color.parseColor("#F98770"));
        //圆点颜色
        d4.setCircleColor(Color.parseColor("#F98770"));
        //数据点上不显示数值
        d4.setDrawValues(false);
        // Insertion order sets legend order and drawing order, with later lines drawn over earlier
        // ones.
        sets.add(d1);
        sets.add(d2);
        sets.add(d3);
        sets.add(d4);

        return new LineData(sets);
    }

    /**
     * Class-level answer: same summary, charts and pie math as the grade callback, but it fills
     * the per-student list.
     */
    @Override
    public void getStudentAttendStatisticsByTimespan(StudentAttendStatisticsModel data) {
        //班级统计
        if (data != null) {
            mTvAllStudent.setText(data.getStudentCount() + "");
            mTvBeToDay.setText(data.getAvgAttendCount() + "");
            mTvSickLeaveDay.setText(data.getSickLeaveCount() + "");
            mTvThingsLeaveDay.setText(data.getLeaveOfAbsenceCount() + "");
            // Replaces the list the x-axis formatter reads, so labels follow this class's days.
            everyDayAttendList = data.getEveryDayAttendList();
            if (everyDayAttendList != null && everyDayAttendList.size() != 0) {
                //折线图数据
                mChartTheDayDuty.setVisibility(View.VISIBLE);
                mChartTheDayDuty.setData(generateDataLine((ArrayList<EveryDayAttendlistModel>) everyDayAttendList));
                //动画
                mChartTheDayDuty.animateX(750);
            } else {
                mChartTheDayDuty.setVisibility(View.GONE);
            }
            List<SickSatisticsModel> sickStatistics = data.getSickStatistics();

            //病假类型统计
            if (sickStatistics != null && sickStatistics.size() > 0) {
                mReTabDiseaseWidget.setVisibility(View.VISIBLE);
                mChartDiseaseStatistics.setVisibility(View.VISIBLE);
                //饼状图 病假统计数据
                ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
                // Same proportion math as the grade callback; the chart's percent mode rescales
                // against the slice sum.
                float totalSickCount = (float) data.getSickLeaveCount();
                for (SickSatisticsModel s : sickStatistics) {
                    float sickCount = (float) s.getSickCount();
                    //占比
                    float proportion = sickCount / totalSickCount;
                    yVals1.add(new PieEntry(proportion, s.getLeaveReason()));
                }
                PieDataSet dataSet = new PieDataSet(yVals1, "");
                //饼状图区域连接线颜色
                dataSet.setValueLineColor(Color.parseColor("#666666"));
                //设置两块之间的间隔
                dataSet.setSliceSpace(3f);
                //被选中图块松开
                dataSet.setSelectionShift(18f);
                //区域连线长度
                dataSet.setValueLinePart1Length(0.5F);
                dataSet.setValueLinePart2Length(0.3F);
                //引线初始显示位置。外部显示
                dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                // 饼状图区域颜色
                ArrayList<Integer> colors = new ArrayList<Integer>();
                colors.add(Color.parseColor("#BFD45F"));
                colors.add(Color.parseColor("#F3AC14"));
                colors.add(Color.parseColor("#F2D517"));
                colors.add(Color.parseColor("#F98770"));
                colors.add(Color.parseColor("#86d1c4"));
                dataSet.setColors(colors);
                PieData pieData = new PieData(dataSet);
                pieData.setValueFormatter(new PercentFormatter());
                pieData.setValueTextSize(11f);
                pieData.setValueTextColor(Color.BLACK);

                mChartDiseaseStatistics.setData(pieData);
                mChartDiseaseStatistics.highlightValues(null);
                mChartDiseaseStatistics.setDrawEntryLabels(false);

                for (IDataSet<?> set : mChartDiseaseStatistics.getData().getDataSets()) {
                    set.setDrawValues(true);//饼状图上百分比
                }
                mChartDiseaseStatistics.invalidate();
            } else {
                mReTabDiseaseWidget.setVisibility(View.GONE);
                mChartDiseaseStatistics.setVisibility(View.GONE);
            }
            //幼儿统计
            mTvStatisticsType.setText("幼儿统计");
            mLlCheckDutyGradeStatistics.setVisibility(View.GONE);
            mLlCheckDutyClassStatistics.setVisibility(View.VISIBLE);

            ArrayList<StudentAttendlistModel> studentAttendList = (ArrayList<StudentAttendlistModel>) data.getStudentAttendList();
            // The class adapter is checked for null before it is filled.
            if (classStatisticsAdapter != null) {
                classStatisticsAdapter.initMDatas(studentAttendList);
            }
        }
    }

    /**
     * An empty URL counts as a failed export; either way, the dialog is only updated while it is
     * still showing.
     */
    @Override
    public void postExportStudentAttendStatistics(String downLoadUrl, int year, int month) {
        //导出失败
        if (TextUtils.isEmpty(downLoadUrl)) {
            if (exportDialogFragment != null && exportDialogFragment.getDialog() != null && exportDialogFragment.getDialog().isShowing()) {
                exportDialogFragment.changeExportFailure();
            }
        } else {
            if (exportDialogFragment != null && exportDialogFragment.getDialog() != null && exportDialogFragment.getDialog().isShowing()) {//导出成功
                StringBuffer sbBuffer = new StringBuffer();
                String monthS = "";
                // Months are padded to two digits, so 3 becomes "03" and 12 stays "12".
                if (month < 10) {
                    monthS = "0" + month;
                } else {
                    monthS = "" + month;
                }
                String schoolName = GlobalVariable.getGlobalVariable().getSchoolName();
                // Name is school name + className + year + month + "考勤表"; in grade or all-classes
                // mode className is empty, so year Y and month 3 give the school name followed by
                // Y03 and the suffix.
                sbBuffer.append(schoolName).append(className).append(year).append(monthS).append("考勤表");
                exportDialogFragment.setExportUrl(downLoadUrl, sbBuffer);
            }
        }
    }

    @Override
    public void getClassSelectList(ArrayList<HomeworkLimitSelectModel> models) {
        // A null or empty list, or a detached fragment, leaves the scope unset, and no statistics
        // are loaded.
        if (models != null && models.size() != 0) {
            if (getActivity() == null) {
                return;
            }
            //获取默认选中班级
            ClassInformationDal dal = new ClassInformationDal(getActivity().getApplicationContext());
            String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
            // The saved default uses 0 for grade and 1 for class, while this fragment uses 1 and
            // 2, so the branches below map one to the other.
            SelectLimitModel selectLimitModel = dal.getSelectLimitModelGroupClassCheckNoDefault(teacherId);

            if (selectLimitModel != null) {
                String selectId = selectLimitModel.getSelectId();
                // This local shadows the field; assignments to the fragment's mode use
                // this.selectType.
                int selectType = selectLimitModel.getSelectType();
                boolean defaultExist = false;
                HomeworkLimitSelectModel defaultSelectModel;
                // Stops at the first model whose class id (saved type 1) or grade id (saved type
                // 0) equals the saved id, copying its grade, class and name.
                for (int i = 0; i < models.size(); i++) {
                    defaultSelectModel = models.get(i);
                    //班级选中
                    if (selectType == 1 && !TextUtils.isEmpty(defaultSelectModel.getClassId()) && defaultSelectModel.getClassId().equals(selectId)) {
                        defaultExist = true;
                        gradeId = defaultSelectModel.getGradeId();
                        classId = defaultSelectModel.getClassId();
                        className = defaultSelectModel.getSelectName();
                        break;
                    }
                    //年级选中
                    else if (selectType == 0 && !TextUtils.isEmpty(defaultSelectModel.getGradeId()) && defaultSelectModel.getGradeId().equals(selectId)) {
                        defaultExist = true;
                        gradeId = defaultSelectModel.getGradeId();
                        classId = defaultSelectModel.getClassId();
                        className = defaultSelectModel.getSelectName();
                        break;
                    }
                }
                if (defaultExist) {
                    //年级
                    if (selectType == 0) {
                        this.selectType = 1;
                        schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
                        //切换名称标题
                        mTvSelSource.setText(selectLimitModel.getDisplayName());
                        //初始化年级统计
                        initSelGradeStatistics();
                    }
                    //班级
                    if (selectType == 1) {
                        this.selectType = 2;
                        mTvSelSource.setText(className);
                        //初始化班级统计
                        initSelClassStatistics();
                    }
                } else {
                    // The saved default is not in the list, so the list's own selection flag
                    // decides.
                    lintSelectedClassModel(models);
                }
            } else {
                lintSelectedClassModel(models);
            }
        }
    }

    /**
     * 获取切换选中的班级或年级
     *
     * @param models 选中班级或年级集合
     */
    private void lintSelectedClassModel(ArrayList<HomeworkLimitSelectModel> models) {
        // Picks the first model flagged isSelected == 1, else the first model: with three models
        // and the second flagged, the second wins; with none flagged, the first. The caller has
        // already checked that the list is non-empty.
        HomeworkLimitSelectModel selectModel = null;
        for (int i = 0; i < models.size(); i++) {
            HomeworkLimitSelectModel selectModelTemp = models.get(i);
            if (i == 0) {
                selectModel = selectModelTemp;
            }
            if (selectModelTemp.getIsSelected() == 1) {
                selectModel = selectModelTemp;
                break;
            }
        }
        if (selectModel != null) {
            // Applies the pick through the same path as a choice made in the picker.
            changeSelectModel(selectModel);
        }
    }

    /**
     * 异常信息信息反馈
     *
     * @param errorMessage 异常信息
     */
    @Override
    public void onError(String errorMessage) {
        // Only the "export_error" message is handled; other errors leave the screen unchanged.
        if (!TextUtils.isEmpty(errorMessage) && "export_error".equals(errorMessage)) {
            if (exportDialogFragment != null && exportDialogFragment.getDialog() != null && exportDialogFragment.getDialog().isShowing()) {
                exportDialogFragment.changeExportFailure();
            }
        }
    }

    /**
     * 各班统计」年级item被点击
     *
     * @param data 班级实体
     */
    @Override
    public void checkDutyGradeClassItemCallBack(ClassAttendlistModel data) {
        // Tapping a class row in per-class mode drills into that class: mode becomes 2, schoolId
        // and gradeId stay, and class statistics load for the current month or range.
        if (data != null) {
            classId = data.getClassId();
            selectType = 2;
            className = data.getClassName();
            mTvSelSource.setText(className);
            //初始化班级统计
            if (!TextUtils.isEmpty(currentDate)) {
                Date date = DateUtil.stringtoDate(currentDate, "yyyy年MM月");
                String stringStartDate = DateUtils.getFirstDayOfMonth(date, "yyyy年MM月dd日");
                String stringEndDate = DateUtils.getLastDayOfMonth(date, "yyyy年MM月dd日");
                initClassStatistics(stringStartDate, stringEndDate);
            } else if (!TextUtils.isEmpty(currentStartDate) && !TextUtils.isEmpty(currentEndDate)) {
                initClassStatistics(currentStartDate, currentEndDate);
            }
        }
    }

    /**
     * 幼儿统计」item跳转幼儿详情
     *
     * @param id 跳转详情标识
     */
    @Override
    public void checkDutyClassItemCallBack(String id) {
        // Empty ids are ignored, and fast repeat taps are dropped.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (!ClickUtils.isFastDoubleClick()) {
            Intent intent = new Intent(getActivity(), StudentDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("student_id", id);
            // The current classId goes along with the student id to the details screen.
            bundle.putString("SELECT_LIMIT_CLASS_ID", classId);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}

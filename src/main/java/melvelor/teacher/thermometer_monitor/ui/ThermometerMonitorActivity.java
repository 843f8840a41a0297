/*
 * Shows one day's body-temperature check results for a kindergarten scope: all classes, one grade,
 * or one class. It has four count tiles, a pie chart and a list below them. On start it asks the
 * presenter for the classes this teacher may choose from. getClassSelectList picks a starting
 * scope, either a saved choice found in that list or a flagged or first entry, and requests
 * statistics for it. Replies arrive through the view callbacks, which fill the tiles, chart and
 * list. Whether classId is empty decides which request every date change, refresh or scope change
 * sends: a per-class summary for a grade or school, or a per-student list for one class. The
 * student reply is kept, so a tile tap can re-filter the list without a new request.
 */
package melvelor.teacher.thermometer_monitor.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.CheckDutyCalendarPopWindow;
import melvelor.teacher.check_in_out_duty.CheckDutyExportDialogFragment;
import melvelor.teacher.check_in_out_duty.mvp.model.HomeworkLimitSelectModel;
import melvelor.teacher.check_in_out_duty.ui.SelSourceActivity;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.widget.ServerPermissionsUtils;
import melvelor.teacher.home.mvp.model.SelectLimitModel;
import melvelor.teacher.sqlitedal.ClassInformationDal;
import melvelor.teacher.thermometer_monitor.adapter.ThermometerMonitorClassAdapter;
import melvelor.teacher.thermometer_monitor.adapter.ThermometerMonitorGradeAdapter;
import melvelor.teacher.thermometer_monitor.mvp.model.ClassTemperatureStatisticsModel;
import melvelor.teacher.thermometer_monitor.mvp.model.EveryClassTemperatureModel;
import melvelor.teacher.thermometer_monitor.mvp.model.StudentTemperatureListModel;
import melvelor.teacher.thermometer_monitor.mvp.model.StudentTemperatureStatisticsModel;
import melvelor.teacher.thermometer_monitor.mvp.presenter.IThermometerMonitorContract;
import melvelor.teacher.thermometer_monitor.mvp.presenter.ThermometerMonitorPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the presenter's view and as the listener for class rows in the grade list. The fields
 * below hold the current scope (schoolId, gradeId, classId, selectType), the chosen day and the
 * last student reply, and every request is built from them.
 */
public class ThermometerMonitorActivity extends MVPBaseActivity<IThermometerMonitorContract.IThermometerMonitorView, ThermometerMonitorPresenter> implements View.OnClickListener, IThermometerMonitorContract.IThermometerMonitorView, ThermometerMonitorGradeAdapter.OnThermometerMonitorGradeListener {
    private RelativeLayout mReTitleBar;//标题栏
    private LinearLayout mLlAllClassTitle;//全部班级标题
    private LinearLayout mLlChartWidget;//图表控件

    private RelativeLayout mReReturn;//返回按钮
    private TextView mTvSelSource;//选择来源
    private RelativeLayout mReEdit;//导出
    private TextView mTvEdit;//编辑

    private ImageView mImgNextLeft;//左切换日期点亮
    private TextView mTvSelDay;//选择日期
    private LinearLayout mLlSelCalendarWidget;//选择日历控件
    private ImageView mImgNextRight;//右切换日期
    private TextView mTvAllStudent;//幼儿总数
    private TextView mTvNumAllStudent;//所有幼儿数值
    private RelativeLayout mReAllStudent;//幼儿总数Layout RelativeLayout
    private TextView mTvNormal;//体温正常
    private RelativeLayout mReNormal;//体温正常Layout RelativeLayout
    private TextView mTvNumNormal;//体温正常 数值
    private TextView mTvTemperature;//体温异常
    private TextView mTvNumTemperature;//体温异常数值
    private RelativeLayout mReTemperature;//体温异常Layout RelativeLayout
    private TextView mTvNoDetected;//未检测
    private TextView mTvNumNoDetected;//未检测数值
    private RelativeLayout mReNoDetected;//未检测Layout RelativeLayout

    private PieChart mChartTemperature;
    private TextView mTvStatisticsType;//统计类型标题
    private LinearLayout mLlItemWidget;//幼儿数据控件
    private RecyclerView mRecyclerMonitorView;//数据view
    private SmartRefreshLayout mSmartLayout;//刷新，加载

    /**
     * Always holds a day in the "yyyy年MM月dd日" pattern, the same text as mTvSelDay. Every
     * statistics request sends it in that form, and the arrows and calendar parse it back with
     * that pattern.
     */
    private String mSelDate;//选择日期
    private String schoolId;
    private String gradeId;
    /**
     * An empty or null value means a grade or the whole school is shown, so requests go to the
     * per-class summary. A non-empty value switches every request to the per-student list of that
     * class.
     */
    private String classId;
    private String className;

    /**
     * Request code that ties the SelSourceActivity result back to onActivityResult.
     */
    private final static int FLAG_SEL_SOURCE_TYPE = 0x65;
    private ThermometerMonitorGradeAdapter monitorGradeAdapter;//年级
    private NestedScrollView mNestedScrollView;
    /**
     * 1 means one grade, 2 means one class, and any other value means all classes, as set in
     * changeSelectModel. The four tiles react to taps only while it is 2. It is also sent to
     * SelSourceActivity as SOURCE_TYPE.
     */
    private int selectType;//列表来源，是否选择了班级
    /**
     * Last per-student reply. Tile taps filter this stored list, so switching tiles sends no new
     * request.
     */
    private StudentTemperatureListModel temperatureListModel;
    /**
     * Kept as a field so the asynchronous export result can update the same dialog that started
     * the export.
     */
    private CheckDutyExportDialogFragment exportDialogFragment;
    private ThermometerMonitorClassAdapter monitorClassAdapter;//班级
    /**
     * Kept across reloads until another tile is clicked or another class is shown.
     */
    private int selectItemType;//列表选择情况，0:全部幼儿1:体温正常2:体温异常3:未检测

    /**
     * initView must run before initSelSources, because the selection reply writes into views and
     * reads mSelDate, and initView sets both up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thermonmeter_monitor);
        initView();
        initSelSources();
    }

    /**
     * Reads the teacher, school, grade list and active class from the global session and asks the
     * presenter for the selectable classes. The answer comes back in getClassSelectList.
     */
    private void initSelSources() {
        String userId = GlobalVariable.getGlobalVariable().getTeacherId();
        schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
        String gradeIds = GlobalVariable.getGlobalVariable().getGradeIds();
        classId = GlobalVariable.getGlobalVariable().getActiveClassId();

        // The permission flag is sent as the string "1" when
        // ServerPermissionsUtils.moduleManageModule(2) returns true and "0" otherwise.
        String powerParam = "0";
        if (ServerPermissionsUtils.moduleManageModule(2))
            powerParam = "1";
        mPresenter.getClassSelectList(userId, schoolId, gradeIds, classId, powerParam);
    }

    /**
     * The presenter is attached to this activity before it is returned, so its callbacks have a
     * view to reach.
     */
    @Override
    protected ThermometerMonitorPresenter createPresenter() {
        ThermometerMonitorPresenter monitorPresenter = new ThermometerMonitorPresenter(this);
        monitorPresenter.attachView(this);
        return monitorPresenter;
    }

    /**
     * Binds every view and wires the click targets. It also sets the refresh behaviour and starts
     * on the current day with the right arrow state computed for it.
     */
    private void initView() {
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);

        mTvSelSource = (TextView) findViewById(R.id.tv_sel_source);
        mTvSelSource.setOnClickListener(this);
        // Placeholder label until the selection reply sets the real scope name.
        mTvSelSource.setText("全部班级");

        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mTvEdit.setText("导出");
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));

        mSmartLayout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        mImgNextLeft = (ImageView) findViewById(R.id.img_next_left);
        mTvSelDay = (TextView) findViewById(R.id.tv_sel_day);
        mLlSelCalendarWidget = (LinearLayout) findViewById(R.id.ll_sel_calendar_widget);
        mLlSelCalendarWidget.setOnClickListener(this);
        mImgNextRight = (ImageView) findViewById(R.id.img_next_right);
        mTvAllStudent = (TextView) findViewById(R.id.tv_all_student);
        mTvNumAllStudent = (TextView) findViewById(R.id.tv_num_all_student);
        mReAllStudent = (RelativeLayout) findViewById(R.id.re_all_student);
        mReAllStudent.setOnClickListener(this);
        mTvNormal = (TextView) findViewById(R.id.tv_normal);
        mReNormal = (RelativeLayout) findViewById(R.id.re_normal);
        mReNormal.setOnClickListener(this);
        mTvTemperature = (TextView) findViewById(R.id.tv_temperature);
        mReTemperature = (RelativeLayout) findViewById(R.id.re_temperature);
        mReTemperature.setOnClickListener(this);
        mTvNoDetected = (TextView) findViewById(R.id.tv_no_detected);
        mReNoDetected = (RelativeLayout) findViewById(R.id.re_no_detected);
        mReNoDetected.setOnClickListener(this);
        mChartTemperature = (PieChart) findViewById(R.id.chart_temperature);
        initChartTemperature();
        mTvStatisticsType = (TextView) findViewById(R.id.tv_statistics_type);
        mLlItemWidget = (LinearLayout) findViewById(R.id.ll_item_widget);
        mRecyclerMonitorView = (RecyclerView) findViewById(R.id.recycler_monitor_view);
        // Only pull-to-refresh is used. Load-more is turned off, so the list is never paged.
        mSmartLayout.setEnableRefresh(true);//下拉刷新
        mSmartLayout.setEnableLoadmore(false);// 禁止上拉加载更多
        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is stopped at once, before the new data arrives. The refresh reply
                // then updates the screen without any loading indicator.
                closeRefresh();
                // The same classId rule as the arrows and the calendar: an empty id asks for the
                // class summary, with a null gradeId sent as "".
                if (TextUtils.isEmpty(classId)) {
                    //班级统计
                    mPresenter.getClassTemperatureStatisticsByDay(schoolId, TextUtils.isEmpty(gradeId) ? "" : gradeId, mSelDate);
                } else {
                    //幼儿统计
                    mPresenter.getStudentTemperatureStatisticsByDay(classId, mSelDate);
                }
            }
        });
        // The day starts as the current date, formatted in the pattern every later parse expects.
        mSelDate = DateUtils.getCurrDate("yyyy年MM月dd日");
        mTvSelDay.setText(mSelDate);
        mTvNumNormal = (TextView) findViewById(R.id.tv_num_normal);
        mTvNumTemperature = (TextView) findViewById(R.id.tv_num_temperature);
        mTvNumNoDetected = (TextView) findViewById(R.id.tv_num_no_detected);
        mImgNextLeft.setOnClickListener(this);
        mImgNextRight.setOnClickListener(this);
        mReTitleBar = (RelativeLayout) findViewById(R.id.re_title_bar);
        mLlAllClassTitle = (LinearLayout) findViewById(R.id.ll_all_class_title);
        mLlChartWidget = (LinearLayout) findViewById(R.id.ll_chart_widget);
        mNestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        // Builds the day after mSelDate. Formatting it and parsing it back through the day-only
        // pattern drops the time of day. The right arrow is enabled only when DateUtil.dayDiff
        // from that day to now is positive. Otherwise it is disabled and shown with the default
        // icon, so the user cannot step past the allowed range.
        Date oldDate = DateUtil.stringtoDate(DateUtils.dateToString(DateUtils.nextDay(DateUtil.stringtoDate(mSelDate, "yyyy年MM月dd日"), 1), "yyyy年MM月dd日"), "yyyy年MM月dd日");
        Date nowDate = new Date();
        long dayInterval = DateUtil.dayDiff(oldDate, nowDate);
        if (dayInterval > 0) {
            mImgNextRight.setEnabled(true);
            mImgNextRight.setImageResource(R.drawable.icon_check_duty_sel_day_right);
        } else {
            mImgNextRight.setEnabled(false);
            mImgNextRight.setImageResource(R.drawable.icon_check_duty_sel_day_right_default);
        }
    }

    /**
     * 改变控件字体大小
     *
     * @param tv
     * @param fontSize 单位：sp
     */
    private void changeFontSize(TextView tv, int fontSize) {
        // A null view is skipped. TextView.setTextSize with one argument uses sp, so 24 marks the
        // selected tile and 20 the others.
        if (tv != null) {
            tv.setTextSize(fontSize);
        }
    }

    /**
     * 初始化数据适配器，年级适配器
     */
    private void initGradeDataAdapter() {
        // Switches the list to per-class rows and shows the all-classes header. A new adapter is
        // made on each switch, so rows from an earlier scope are dropped.
        mLlAllClassTitle.setVisibility(View.VISIBLE);
        mRecyclerMonitorView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerMonitorView.setLayoutManager(linearLayoutManager);
        monitorGradeAdapter = new ThermometerMonitorGradeAdapter(this);
        // Registers this activity so a tap on a class row comes back through
        // thermometerMonitorGradeClassItemCallBack.
        monitorGradeAdapter.setThermometerMonitorGradeListener(this);
        mRecyclerMonitorView.setAdapter(monitorGradeAdapter);
    }

    /**
     * 初始化数据适配器，班级适配器
     */
    private void initClassDataAdapter() {
        // Switches the list to per-student rows and hides the all-classes header.
        // initStudentMonitorModelItem fills monitorClassAdapter, which stays null until this has
        // run once.
        mLlAllClassTitle.setVisibility(View.GONE);
        mRecyclerMonitorView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerMonitorView.setLayoutManager(linearLayoutManager);
        monitorClassAdapter = new ThermometerMonitorClassAdapter(this);
        mRecyclerMonitorView.setAdapter(monitorClassAdapter);
    }

    /**
     * 初始化体温饼图
     */
    private void initChartTemperature() {
        mChartTemperature.setNoDataText("暂无数据");
        // With percent values on, the chart turns each slice into its share of the sum of all
        // entries. The callbacks' own division by the total does not change the shown percentages.
        mChartTemperature.setUsePercentValues(true);
        mChartTemperature.getDescription().setEnabled(false);

        mChartTemperature.setDragDecelerationFrictionCoef(0.95f);

        // The pie is drawn solid, without a centre hole.
        mChartTemperature.setDrawHoleEnabled(false);
        mChartTemperature.setHoleColor(Color.WHITE);

        mChartTemperature.setTransparentCircleColor(Color.WHITE);
        mChartTemperature.setTransparentCircleAlpha(110);

        mChartTemperature.setHoleRadius(58f);
        mChartTemperature.setTransparentCircleRadius(55f);

        mChartTemperature.setDrawCenterText(false);

        mChartTemperature.setCenterTextColor(Color.parseColor("#333333"));
        mChartTemperature.setCenterTextSize(15f);

        mChartTemperature.setRotationEnabled(false);

        // The legend is drawn inside the chart area, stacked vertically at the right edge and
        // centred.
        Legend l = mChartTemperature.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(true);
        l.setEnabled(true);
        mChartTemperature.setEntryLabelColor(Color.WHITE);
        mChartTemperature.setEntryLabelTextSize(12f);
    }

    /**
     * Finishes whichever of refresh or load-more is running. Calling it when neither is active
     * does nothing.
     */
    private void closeRefresh() {
        if (mSmartLayout != null) {
            if (mSmartLayout.isRefreshing()) {
                mSmartLayout.finishRefresh();
            }
        }
        if (mSmartLayout != null) {
            if (mSmartLayout.isLoading()) {
                mSmartLayout.finishLoadmore();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Tile cases only act when selectType is 2. In grade or all-class views the tiles show
        // totals but a tap does nothing.
        switch (view.getId()) {
            case com.ejhttpupload.R.id.re_return:
                finish();
                break;
            case R.id.tv_sel_source:
                Bundle bundle = new Bundle();
                // Passes the current scope so the chooser can open on it. gradeId and classId may
                // be null or empty here.
                bundle.putInt("SOURCE_TYPE", selectType);
                bundle.putString("SOURCE_ID", schoolId);
                bundle.putString("GRADE_ID", gradeId);
                bundle.putString("CLASS_ID", classId);
                // The chosen scope comes back through onActivityResult with FLAG_SEL_SOURCE_TYPE.
                startActivityForResult(new Intent(ThermometerMonitorActivity.this, SelSourceActivity.class).putExtras(bundle), FLAG_SEL_SOURCE_TYPE);
                break;
            case com.ejhttpupload.R.id.re_edit:
                exportDialogFragment = new CheckDutyExportDialogFragment();
                String selData = DateUtil.getCurrDate("yyyy-MM");
                // The export range runs from 12 months before the current month up to the current
                // month. For month M of year Y, the start is month M of year Y-1, both as
                // "yyyy-MM".
                String startDate = DateUtil.dateToString(DateUtil.nextMonth(DateUtil.stringtoDate(selData, "yyyy-MM"), -12), "yyyy-MM");
                exportDialogFragment.setStartDate(startDate);
                exportDialogFragment.setEndDate(selData);
                // The dialog opens on the month of the displayed day, turned from the Chinese day
                // pattern into "yyyy-MM". It falls back to the current month if no day is set.
                if (!TextUtils.isEmpty(mSelDate)) {
                    String outData = DateUtil.dateToString(DateUtil.stringtoDate(mSelDate, "yyyy年MM月dd日"), "yyyy-MM");
                    exportDialogFragment.setSelDate(outData);
                } else {
                    exportDialogFragment.setSelDate(selData);
                }
                exportDialogFragment.setCheckDutyExportListener(new CheckDutyExportDialogFragment.OnCheckDutyExportListener() {
                    @Override
                    public void export(int sedD, int selM) {
                        // Exports for the current scope. The result comes back asynchronously in
                        // postExportStudentTemperatureStatistics.
                        mPresenter.postExportStudentTemperatureStatistics(schoolId, gradeId, classId, sedD, selM);
                    }
                });
                exportDialogFragment.show(getSupportFragmentManager(), "exportDialogFragment");
                break;
            case R.id.img_next_left:
                frontDay();//左点击逻辑
                break;
            case R.id.img_next_right:
                nextDay();//右点击逻辑
                break;
            case R.id.ll_sel_calendar_widget:
                // The calendar opens on the day now displayed, split into year, month and day by
                // parsing the label.
                String selDate = mTvSelDay.getText().toString();
                CheckDutyCalendarPopWindow calendarPopWindow = new CheckDutyCalendarPopWindow(this, new CheckDutyCalendarPopWindow.OnCheckDutyCalendarListener() {
                    @Override
                    public void selCalendarMonthForDay(String sel) {
                        // The picked day replaces both the label and mSelDate, so the arrows and
                        // the next request use the same value.
                        mTvSelDay.setText(sel);
                        mSelDate = sel;
                        // Unlike initView and nextDay, this check uses the picked day itself
                        // rather than the day after it.
                        Date oldDate = DateUtil.stringtoDate(sel, "yyyy年MM月dd日");
                        Date nowDate = new Date();
                        long dayInterval = DateUtil.dayDiff(oldDate, nowDate);
                        if (dayInterval > 0) {
                            mImgNextRight.setEnabled(true);
                            mImgNextRight.setImageResource(R.drawable.icon_check_duty_sel_day_right);
                        } else {
                            mImgNextRight.setEnabled(false);
                            mImgNextRight.setImageResource(R.drawable.icon_check_duty_sel_day_right_default);
                        }
                        if (TextUtils.isEmpty(classId)) {
                            mPresenter.getClassTemperatureStatisticsByDay(schoolId, TextUtils.isEmpty(gradeId) ? "" : gradeId, mSelDate);
                        } else {
                            mPresenter.getStudentTemperatureStatisticsByDay(classId, mSelDate);
                        }
                    }
                }, DateUtil.getYear(DateUtil.stringtoDate(selDate, "yyyy年MM月dd日")), DateUtil.getMonth(DateUtil.stringtoDate(selDate, "yyyy年MM月dd日")), DateUtil.getDay(DateUtil.stringtoDate(selDate, "yyyy年MM月dd日")));
                // The calendar popup is anchored to the title bar.
                calendarPopWindow.showNougatApp(mReTitleBar, mReTitleBar, Gravity.NO_GRAVITY);
                break;
            case R.id.re_all_student:
                if (selectType == 2) {
                    // Each tile's layout, label and number are switched together. Exactly one tile
                    // is selected and enlarged, and the other three are cleared.
                    changeWidgetSelected(true, mReAllStudent, mTvAllStudent, mTvNumAllStudent);
                    changeWidgetSelected(false, mReNormal, mTvNormal, mTvNumNormal);
                    changeWidgetSelected(false, mReTemperature, mTvTemperature, mTvNumTemperature);
                    changeWidgetSelected(false, mReNoDetected, mTvNoDetected, mTvNumNoDetected);
                    changeFontSize(mTvAllStudent, 24);
                    changeFontSize(mTvNormal, 20);
                    changeFontSize(mTvTemperature, 20);
                    changeFontSize(mTvNoDetected, 20);
                    selectItemType = 0;
                    // The header shows the tile's current count text, which the statistics
                    // callbacks write into mTvAllStudent.
                    mTvStatisticsType.setText("幼儿总数(" + mTvAllStudent.getText().toString() + ")");
                    // Filters the stored reply rather than sending a request, so the list matches
                    // the last loaded day.
                    initStudentMonitorModelItem(temperatureListModel, 0);
                }
                break;
            case R.id.re_normal:
                if (selectType == 2) {
                    changeWidgetSelected(false, mReAllStudent, mTvAllStudent, mTvNumAllStudent);
                    changeWidgetSelected(true, mReNormal, mTvNormal, mTvNumNormal);
                    changeWidgetSelected(false, mReTemperature, mTvTemperature, mTvNumTemperature);
                    changeWidgetSelected(false, mReNoDetected, mTvNoDetected, mTvNumNoDetected);
                    changeFontSize(mTvAllStudent, 20);
                    changeFontSize(mTvNormal, 24);
                    changeFontSize(mTvTemperature, 20);
                    changeFontSize(mTvNoDetected, 20);
                    selectItemType = 1;
                    mTvStatisticsType.setText("体温正常(" + mTvNormal.getText().toString() + ")");
                    initStudentMonitorModelItem(temperatureListModel, 1);
                }
                break;
            case R.id.re_temperature:
                if (selectType == 2) {
                    changeWidgetSelected(false, mReAllStudent, mTvAllStudent, mTvNumAllStudent);
                    changeWidgetSelected(false, mReNormal, mTvNormal, mTvNumNormal);
                    changeWidgetSelected(true, mReTemperature, mTvTemperature, mTvNumTemperature);
                    changeWidgetSelected(false, mReNoDetected, mTvNoDetected, mTvNumNoDetected);
                    // The abnormal and not-checked tiles scroll down by the chart height, so the
                    // filtered list comes into view. The all-students and normal tiles leave the
                    // scroll position as it is.
                    mNestedScrollView.smoothScrollTo(0, mLlChartWidget.getHeight());
                    changeFontSize(mTvAllStudent, 20);
                    changeFontSize(mTvNormal, 20);
                    changeFontSize(mTvTemperature, 24);
                    changeFontSize(mTvNoDetected, 20);
                    selectItemType = 2;
                    mTvStatisticsType.setText("体温异常(" + mTvTemperature.getText().toString() + ")");
                    initStudentMonitorModelItem(temperatureListModel, 2);
                }
                break;
            case R.id.re_no_detected:
                if (selectType == 2) {
                    changeWidgetSelected(false, mReAllStudent, mTvAllStudent, mTvNumAllStudent);
                    changeWidgetSelected(false, mReNormal, mTvNormal, mTvNumNormal);
                    changeWidgetSelected(false, mReTemperature, mTvTemperature, mTvNumTemperature);
                    changeWidgetSelected(true, mReNoDetected, mTvNoDetected, mTvNumNoDetected);
                    mNestedScrollView.smoothScrollTo(0, mLlChartWidget.getHeight());
                    changeFontSize(mTvAllStudent, 20);
                    changeFontSize(mTvNormal, 20);
                    changeFontSize(mTvTemperature, 20);
                    changeFontSize(mTvNoDetected, 24);
                    selectItemType = 3;
                    mTvStatisticsType.setText("未检测 (" + mTvNoDetected.getText().toString() + ")");
                    initStudentMonitorModelItem(temperatureListModel, 3);
                }
                break;
        }
    }

    /**
     * 班级列表data赋值关联
     */
    private void initStudentMonitorModelItem(StudentTemperatureListModel temperatureListModel, int clickType) {
        // A missing model returns before the adapter is cleared, so whatever rows were shown
        // before stay on screen. An empty student list clears the adapter.
        if (temperatureListModel == null) return;
        // The casts to ArrayList further down need the model to hold an ArrayList for this list.
        List<StudentTemperatureStatisticsModel> studentList = temperatureListModel.getStudentTemperatureList();
        if (monitorClassAdapter != null) {
            monitorClassAdapter.deleteMDatas();
        }
        if (studentList == null || studentList.size() == 0) return;
        // clickType uses the same codes as selectItemType. A value outside 0 to 3 leaves the list
        // cleared.
        if (clickType == 0) {
            if (monitorClassAdapter != null) {
                monitorClassAdapter.initMDatas((ArrayList<StudentTemperatureStatisticsModel>) studentList);
            }
        } else if (clickType == 1) {//体温正常
            ArrayList<StudentTemperatureStatisticsModel> modelItemList = new ArrayList<>();
            Iterator<StudentTemperatureStatisticsModel> iterator = studentList.iterator();
            while (iterator.hasNext()) {
                StudentTemperatureStatisticsModel model = iterator.next();
                // Status codes used by the filters are 0 for normal, 1 for abnormal and 2 for not
                // checked. For example, statuses [0, 2, 0, 1] give two rows under tile 1, one
                // under tile 2 and one under tile 3.
                if (model.getStatus() == 0) {
                    modelItemList.add(model);
                }
            }
            if (monitorClassAdapter != null) {
                monitorClassAdapter.initMDatas(modelItemList);
            }
        } else if (clickType == 2) {//体温异常
            ArrayList<StudentTemperatureStatisticsModel> modelItemList = new ArrayList<>();
            Iterator<StudentTemperatureStatisticsModel> iterator = studentList.iterator();
            while (iterator.hasNext()) {
                StudentTemperatureStatisticsModel model = iterator.next();
                if (model.getStatus() == 1) {
                    modelItemList.add(model);
                }
            }
            if (monitorClassAdapter != null) {
                monitorClassAdapter.initMDatas(modelItemList);
            }
        } else if (clickType == 3) {//未检测
            ArrayList<StudentTemperatureStatisticsModel> modelItemList = new ArrayList<>();
            Iterator<StudentTemperatureStatisticsModel> iterator = studentList.iterator();
            while (iterator.hasNext()) {
                StudentTemperatureStatisticsModel model = iterator.next();
                if (model.getStatus() == 2) {
                    modelItemList.add(model);
                }
            }
            if (monitorClassAdapter != null) {
                monitorClassAdapter.initMDatas(modelItemList);
            }
        }
    }

    /**
     * 更改控件的状态
     *
     * @param isSel
     * @param views
     */
    private void changeWidgetSelected(boolean isSel, View... views) {
        // Applies one selected flag to every passed view. A null or empty argument list is
        // ignored.
        if (views == null || views.length == 0) return;
        for (View view : views) {
            view.setSelected(isSel);
        }
    }

    /**
     * 左一天
     */
    private void frontDay() {
        // Steps back one day from the label's date. Moving back always leaves a later day to
        // return to, so the right arrow is enabled without any check.
        mSelDate = DateUtils.dateToString(DateUtils.nextDay(DateUtil.stringtoDate(mTvSelDay.getText().toString(), "yyyy年MM月dd日"), -1), "yyyy年MM月dd日");
        mImgNextRight.setEnabled(true);
        mImgNextRight.setImageResource(R.drawable.icon_check_duty_sel_day_right);
        mTvSelDay.setText(mSelDate);
        if (TextUtils.isEmpty(classId)) {
            mPresenter.getClassTemperatureStatisticsByDay(schoolId, TextUtils.isEmpty(gradeId) ? "" : gradeId, mSelDate);
        } else {
            mPresenter.getStudentTemperatureStatisticsByDay(classId, mSelDate);
        }
    }

    /**
     * 右一天
     */
    private void nextDay() {
        // Steps forward one day and then checks whether the day after the new one is still
        // reachable. For example, after stepping onto the last allowed day, dayDiff is no longer
        // positive and the arrow is disabled.
        String nextDate = DateUtils.dateToString(DateUtils.nextDay(DateUtil.stringtoDate(mTvSelDay.getText().toString(), "yyyy年MM月dd日"), 1), "yyyy年MM月dd日");
        mSelDate = nextDate;
        Date oldDate = DateUtil.stringtoDate(nextDate, "yyyy年MM月dd日");
        Date nowDate = new Date();
        long dayInterval = DateUtil.dayDiff(oldDate, nowDate);
        if (dayInterval > 0) {
            mImgNextRight.setEnabled(true);
            mImgNextRight.setImageResource(R.drawable.icon_check_duty_sel_day_right);
        } else {
            mImgNextRight.setEnabled(false);
            mImgNextRight.setImageResource(R.drawable.icon_check_duty_sel_day_right_default);
        }
        mTvSelDay.setText(mSelDate);
        if (TextUtils.isEmpty(classId)) {
            mPresenter.getClassTemperatureStatisticsByDay(schoolId, TextUtils.isEmpty(gradeId) ? "" : gradeId, mSelDate);
        } else {
            mPresenter.getStudentTemperatureStatisticsByDay(classId, mSelDate);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored and the current scope stays. On RESULT_OK the
        // reply Intent must carry extras.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FLAG_SEL_SOURCE_TYPE:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        HomeworkLimitSelectModel selectModel = bundle.getParcelable("SEL_SOURCE_MODEL");
                        // The chosen model, which may be null, goes through the same path as the
                        // start-up default, so both lead to the same scope setup.
                        changeSelectModel(selectModel);
                    }
                    break;
            }
        }
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    /**
     * 年级选择、班级选择关联
     *
     * @param selectModel
     */
    private void changeSelectModel(HomeworkLimitSelectModel selectModel) {
        // Sets the scope fields, the label, the adapter and the tiles for the chosen scope, then
        // requests that scope's data. A null model changes nothing.
        if (selectModel != null) {
            selectType = selectModel.getSelectType();
            // Grade scope: classId is cleared, so later date and refresh actions ask for the class
            // summary of this grade.
            if (selectType == 1) {//年级
                schoolId = selectModel.getSchoolId();
                gradeId = selectModel.getGradeId();
                classId = "";
                className = "";
                mTvSelSource.setText(selectModel.getSelectName());
                // The grade adapter is created before the request, so the class-summary reply has
                // an adapter to fill.
                initGradeDataAdapter();
                mPresenter.getClassTemperatureStatisticsByDay(schoolId, !TextUtils.isEmpty(gradeId) ? gradeId : "", mSelDate);
                mTvStatisticsType.setText("各班统计");
                // The tiles are shown unselected and at normal size, because filtering by tile
                // only applies to a single class.
                changeWidgetSelected(false, mReAllStudent, mTvAllStudent, mTvNumAllStudent);
                changeWidgetSelected(false, mReNormal, mTvNormal, mTvNumNormal);
                changeWidgetSelected(false, mReTemperature, mTvTemperature, mTvNumTemperature);
                changeWidgetSelected(false, mReNoDetected, mTvNoDetected, mTvNumNoDetected);
                changeFontSize(mTvAllStudent, 20);
                changeFontSize(mTvNormal, 20);
                changeFontSize(mTvTemperature, 20);
                changeFontSize(mTvNoDetected, 20);
            } else if (selectType == 2) {//班级
                schoolId = selectModel.getSchoolId();
                gradeId = selectModel.getGradeId();
                classId = selectModel.getClassId();
                className = selectModel.getSelectName();
                mTvSelSource.setText(className);
                // The filter is reset to all students before the request, so the reply lists the
                // whole class.
                selectItemType = 0;
                // A fresh class adapter replaces the grade list before the student reply arrives.
                initClassDataAdapter();
                mPresenter.getStudentTemperatureStatisticsByDay(classId, mSelDate);
                mTvStatisticsType.setText("幼儿总数");
                changeWidgetSelected(true, mReAllStudent, mTvAllStudent, mTvNumAllStudent);
                changeWidgetSelected(false, mReNormal, mTvNormal, mTvNumNormal);
                changeWidgetSelected(false, mReTemperature, mTvTemperature, mTvNumTemperature);
                changeWidgetSelected(false, mReNoDetected, mTvNoDetected, mTvNumNoDetected);
                changeFontSize(mTvAllStudent, 24);
                changeFontSize(mTvNormal, 20);
                changeFontSize(mTvTemperature, 20);
                changeFontSize(mTvNoDetected, 20);
            } else {
                // Any other selectType means all classes. gradeId is cleared, so the summary
                // request sends an empty grade.
                schoolId = selectModel.getSchoolId();
                classId = "";
                className = "";
                gradeId = "";
                mTvSelSource.setText("全部班级");
                initGradeDataAdapter();
                mPresenter.getClassTemperatureStatisticsByDay(schoolId, !TextUtils.isEmpty(gradeId) ? gradeId : "", mSelDate);
                mTvStatisticsType.setText("各班统计");
                changeWidgetSelected(false, mReAllStudent, mTvAllStudent, mTvNumAllStudent);
                changeWidgetSelected(false, mReNormal, mTvNormal, mTvNumNormal);
                changeWidgetSelected(false, mReTemperature, mTvTemperature, mTvNumTemperature);
                changeWidgetSelected(false, mReNoDetected, mTvNoDetected, mTvNumNoDetected);
                changeFontSize(mTvAllStudent, 20);
                changeFontSize(mTvNormal, 20);
                changeFontSize(mTvTemperature, 20);
                changeFontSize(mTvNoDetected, 20);
            }
        }
    }

    @Override
    public void postExportStudentTemperatureStatistics(String url, int selY, int selM) {
        // An empty URL means the export failed. The dialog shows this only if it is still open,
        // and the result is dropped when the dialog has been closed.
        if (TextUtils.isEmpty(url)) {//导出失败
            if (exportDialogFragment != null) {
                if (exportDialogFragment.getDialog() != null && exportDialogFragment.getDialog().isShowing()) {
                    exportDialogFragment.changeExportFailure();
                }
            }
        } else {//导出成功
            if (exportDialogFragment != null) {
                // The file name is school name, scope label, year, two-digit month and "体温表". For
                // example, selM 3 is written as "03" and selM 11 as "11".
                if (exportDialogFragment.getDialog() != null && exportDialogFragment.getDialog().isShowing()) {
                    StringBuffer stringBuffer = new StringBuffer();
                    //学校名+年级名+班级名/年级名称+月份+体温表
                    stringBuffer.append(GlobalVariable.getGlobalVariable().getSchoolName());
                    stringBuffer.append(mTvSelSource.getText().toString());
                    stringBuffer.append(selY);
                    stringBuffer.append((selM < 10 ? ("0" + selM) : selM));
                    stringBuffer.append("体温表");
                    // The open dialog gets both the download URL and the built name.
                    exportDialogFragment.setExportUrl(url, stringBuffer);
                }
            }
        }
    }

    @Override
    public void getStudentTemperatureStatisticsByDay(StudentTemperatureListModel temperatureListModel) {
        // A null reply leaves the previous counts, chart and list on screen.
        if (temperatureListModel == null) return;
        // Stored so later tile taps can filter this reply without another request.
        this.temperatureListModel = temperatureListModel;
        // The counts are written into the tiles' label views as whole numbers, rounded from the
        // float values.
        float allStudent = temperatureListModel.getStudentCount();
        mTvAllStudent.setText(String.valueOf(Math.round(allStudent)));
        float noDetected = temperatureListModel.getNoCheckCount();
        mTvNoDetected.setText(String.valueOf(Math.round(noDetected)));
        float tempNormal = temperatureListModel.getNormalCount();
        mTvNormal.setText(String.valueOf(Math.round(tempNormal)));
        float tempAn = temperatureListModel.getAbnormalCount();
        mTvTemperature.setText(String.valueOf(Math.round(tempAn)));

        ArrayList<PieEntry> entries = new ArrayList<>();//扇区集合
        ArrayList<Integer> colors = new ArrayList<>();
        // A slice and its colour are added together only for a count above zero, so the colour
        // list stays in step with the slices. For example, 30 children with 24 normal, 2 abnormal
        // and 4 not checked give 0.8, 0.067 and 0.133, shown as 80%, 6.7% and 13.3%.
        if (tempNormal > 0) {
            entries.add(new PieEntry(tempNormal / allStudent, "正常"));
            colors.add(Color.parseColor("#9BCD2F"));
        }
        if (tempAn > 0) {
            entries.add(new PieEntry(tempAn / allStudent, "异常"));
            colors.add(Color.parseColor("#F55F4F"));
        }
        if (noDetected > 0) {
            entries.add(new PieEntry(noDetected / allStudent, "未检测"));
            colors.add(Color.parseColor("#F8AB05"));
        }

        // The slice values are drawn outside the slices on leader lines, formatted as percentages.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setValueLineColor(Color.parseColor("#666666"));//百分比数据引线颜色
        dataSet.setSliceSpace(3f);//扇区之间间距
        dataSet.setSelectionShift(12.f);//扇区点击后的变化程度

        dataSet.setValueLinePart1OffsetPercentage(75.f);//百分比文字逼近扇区长度（相当于百分比数据到饼中心的距离）
        dataSet.setValueLinePart1Length(0.5f);
        dataSet.setValueLinePart2Length(1f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        //添加颜色
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);//百分比数据大小
        data.setValueTextColor(Color.BLACK);//百分比数据颜色
        mChartTemperature.setData(data);

        // Any slice highlighted on the previous day's chart is cleared when the data is replaced.
        mChartTemperature.highlightValues(null);//清除高亮
        mChartTemperature.setDrawEntryLabels(false);//饼图中是否显示具体代表xxx数据

        //百分比数据显示
        for (IDataSet iDataSet : ((PieData) mChartTemperature.getData()).getDataSets()) {
            iDataSet.setDrawValues(true);
        }
        mChartTemperature.invalidate();//刷新布局

        // The list is re-filtered with the tile that was active before the reply, so a refresh or
        // date change keeps the user's tile.
        initStudentMonitorModelItem(this.temperatureListModel, selectItemType);
        // Under the all-students tile, the header is rebuilt from the count in the reply. Other
        // tiles keep the header text their tap wrote.
        if (selectItemType == 0) {
            mTvStatisticsType.setText(String.valueOf("幼儿总数 " + temperatureListModel.getStudentCount()));
        }
    }//班级数据返回，幼儿数据赋值

    @Override
    public void getClassTemperatureStatisticsByDay(ClassTemperatureStatisticsModel temperatureListModel) {
        // Fills the same tiles and chart from the grade or school totals. This reply is not
        // stored, because class rows are not filtered by tile.
        if (temperatureListModel == null) return;
        float allStudent = temperatureListModel.getStudentCount();
        mTvAllStudent.setText(String.valueOf(Math.round(allStudent)));
        float noDetected = temperatureListModel.getNoCheckCount();
        mTvNoDetected.setText(String.valueOf(Math.round(noDetected)));
        float tempNormal = temperatureListModel.getNormalCount();
        mTvNormal.setText(String.valueOf(Math.round(tempNormal)));
        float tempAn = temperatureListModel.getAbnormalCount();
        mTvTemperature.setText(String.valueOf(Math.round(tempAn)));

        ArrayList<PieEntry> entries = new ArrayList<>();//扇区集合
        ArrayList<Integer> colors = new ArrayList<>();
        if (tempNormal > 0) {
            entries.add(new PieEntry(tempNormal / allStudent, "正常"));
            colors.add(Color.parseColor("#9BCD2F"));
        }
        if (tempAn > 0) {
            entries.add(new PieEntry(tempAn / allStudent, "异常"));
            colors.add(Color.parseColor("#F55F4F"));
        }
        if (noDetected > 0) {
            entries.add(new PieEntry(noDetected / allStudent, "未检测"));
            colors.add(Color.parseColor("#F8AB05"));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setValueLineColor(Color.parseColor("#666666"));//百分比数据引线颜色
        dataSet.setSliceSpace(3f);//扇区之间间距
        dataSet.setSelectionShift(12.f);//扇区点击后的变化程度

        dataSet.setValueLinePart1OffsetPercentage(75.f);//百分比文字逼近扇区长度（相当于百分比数据到饼中心的距离）
        dataSet.setValueLinePart1Length(0.5f);
        dataSet.setValueLinePart2Length(1f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        //添加颜色
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);//百分比数据大小
        data.setValueTextColor(Color.BLACK);//百分比数据颜色
        mChartTemperature.setData(data);

        mChartTemperature.highlightValues(null);//清除高亮
        mChartTemperature.setDrawEntryLabels(false);//饼图中是否显示具体代表xxx数据

        //百分比数据显示
        for (IDataSet iDataSet : ((PieData) mChartTemperature.getData()).getDataSets()) {
            iDataSet.setDrawValues(true);
        }
        mChartTemperature.invalidate();//刷新布局
        // The per-class rows go into the grade adapter. That adapter exists only after
        // initGradeDataAdapter, and the cast needs the model's list to be an ArrayList.
        if (monitorGradeAdapter != null) {
            monitorGradeAdapter.initMDatas((ArrayList<EveryClassTemperatureModel>) temperatureListModel.getEveryClassTemperatureList());
        }
    }

    @Override
    public void getClassSelectList(ArrayList<HomeworkLimitSelectModel> selectModels) {
        // An empty or null list leaves the screen in its initial state, with no data request sent.
        if (selectModels == null || selectModels.size() == 0) return;
        // Looks up the teacher's saved default scope in the local class database.
        SelectLimitModel selectLimitModel = new ClassInformationDal(getApplicationContext()).getSelectLimitModelGroupClassCheckNoDefault(GlobalVariable.getGlobalVariable().getTeacherId());
        if (selectLimitModel != null) {
            String selectId = selectLimitModel.getSelectId();
            // This local variable hides the field. The saved codes differ from the field's codes:
            // 0 is a grade and 1 is a class, so the field is set through this.selectType below.
            int selectType = selectLimitModel.getSelectType();
            boolean isDef = false;
            // The saved scope is used only if its id is in the server list: a class id for saved
            // classes, or a grade id for saved grades. A saved scope missing from the list falls
            // back to the default pick.
            for (int i = 0; i < selectModels.size(); i++) {
                HomeworkLimitSelectModel model = selectModels.get(i);
                if (selectType == 1 && !TextUtils.isEmpty(model.getClassId()) && model.getClassId().equals(selectId)) {//班级
                    isDef = true;
                    break;
                } else if (selectType == 0 && !TextUtils.isEmpty(model.getGradeId()) && model.getGradeId().equals(selectId)) {//年级
                    isDef = true;
                    break;
                }
            }
            if (isDef) {
                // Saved grade: stored code 0 is mapped to field value 1 and the class summary for
                // that grade is requested.
                if (selectType == 0) {//年级
                    schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
                    gradeId = selectLimitModel.getSelectId();
                    classId = "";
                    className = "";
                    this.selectType = 1;
                    mTvSelSource.setText(selectLimitModel.getDisplayName());
                    initGradeDataAdapter();
                    mPresenter.getClassTemperatureStatisticsByDay(schoolId, !TextUtils.isEmpty(gradeId) ? gradeId : "", mSelDate);
                    mTvStatisticsType.setText("各班统计");
                }

                // Saved class: stored code 1 is mapped to field value 2. The grade comes from the
                // session's current grade, not from the saved entry.
                if (selectType == 1) {
                    schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
                    classId = selectLimitModel.getSelectId();
                    className = selectLimitModel.getDisplayName();
                    gradeId = GlobalVariable.getGlobalVariable().getCurrentGradeId();
                    mTvSelSource.setText(className);
                    this.selectType = 2;
                    mPresenter.getStudentTemperatureStatisticsByDay(classId, mSelDate);
                    changeWidgetSelected(true, mReAllStudent, mTvAllStudent, mTvNumAllStudent);
                    changeWidgetSelected(false, mReNormal, mTvNormal, mTvNumNormal);
                    changeWidgetSelected(false, mReTemperature, mTvTemperature, mTvNumTemperature);
                    changeWidgetSelected(false, mReNoDetected, mTvNoDetected, mTvNumNoDetected);
                    changeFontSize(mTvAllStudent, 24);
                    changeFontSize(mTvNormal, 20);
                    changeFontSize(mTvTemperature, 20);
                    changeFontSize(mTvNoDetected, 20);
                    // The class adapter is created here, after the student request has been sent.
                    initClassDataAdapter();
                }
            } else {
                //默认选择，设置默认班级
                lintSelectedClassModel(selectModels);
            }

        } else {
            //默认选择，设置默认班级
            lintSelectedClassModel(selectModels);
        }
    }

    /**
     * Picks the start-up scope from the server list: the first entry flagged isSelected == 1, or
     * the first entry if none is flagged. For example, with flags [0, 1, 1], the second entry is
     * chosen.
     */
    private void lintSelectedClassModel(ArrayList<HomeworkLimitSelectModel> selectModels) {
        HomeworkLimitSelectModel limitSelectModel = null;
        for (int i = 0; i < selectModels.size(); i++) {
            HomeworkLimitSelectModel selectModel = selectModels.get(i);
            if (i == 0) {
                limitSelectModel = selectModel;
            }
            if (selectModel.getIsSelected() == 1) {
                limitSelectModel = selectModel;
                break;
            }
        }
        // The pick goes through changeSelectModel, which sets up the adapter, tiles and request
        // for that scope.
        if (limitSelectModel != null) {
            changeSelectModel(limitSelectModel);
        }
    }

    @Override
    public void thermometerMonitorGradeClassItemCallBack(EveryClassTemperatureModel everyClassTemperatureModel) {
        // Drilling into a class row switches to that class's student view. schoolId and gradeId
        // are kept from the grade view, so the source chooser still knows the grade.
        if (everyClassTemperatureModel != null) {
            classId = everyClassTemperatureModel.getClassId();
            className = everyClassTemperatureModel.getClassName();
            mTvSelSource.setText(className);
            // Setting 2 turns on tile taps, and the filter goes back to all students for the new
            // class.
            selectType = 2;
            selectItemType = 0;
            changeWidgetSelected(true, mReAllStudent, mTvAllStudent, mTvNumAllStudent);
            changeWidgetSelected(false, mReNormal, mTvNormal, mTvNumNormal);
            changeWidgetSelected(false, mReTemperature, mTvTemperature, mTvNumTemperature);
            changeWidgetSelected(false, mReNoDetected, mTvNoDetected, mTvNumNoDetected);
            changeFontSize(mTvAllStudent, 24);
            changeFontSize(mTvNormal, 20);
            changeFontSize(mTvTemperature, 20);
            changeFontSize(mTvNoDetected, 20);
            // The student list replaces the class rows before the request for the tapped class is
            // sent.
            initClassDataAdapter();
            mPresenter.getStudentTemperatureStatisticsByDay(classId, mSelDate);
            mTvStatisticsType.setText("幼儿总数");
        }
    }
}

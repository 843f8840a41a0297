/*
 * Shows one day's attendance for a chosen school, grade or class, and lets a permitted teacher
 * sign students in or out and assign duties for that day. Once the view is built, the presenter's
 * list of selectable scopes comes back to getClassSelectList. That method picks a grade or class
 * from a cached choice or from the list, then loads either per-class statistics (grade and school
 * scopes) or per-student statistics (class scope). initRefresh re-runs whichever load matches the
 * panel now visible; it is called after a date change, a pull to refresh, a successful sign change
 * or duty assignment, or a sign-status event. Presenter callbacks fill two pie charts, four count
 * tiles and one of two lists, sharing state through selectType, selectItemType, mSelDate and the
 * school, grade and class ids. Sign and duty actions return early unless the class scope is active
 * and the class passes the permission check.
 */
package melvelor.teacher.check_in_out_duty.ui;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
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
import android.widget.TimePicker;

import androidx.annotation.NonNull;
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
import com.google.android.material.appbar.AppBarLayout;
import com.eldevio.common.ItemClickListener;
import com.eldevio.common.mvp.MVPBaseFragment;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.FlowLayout;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.common.widget.MyAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.CheckDutyCalendarPopWindow;
import melvelor.teacher.check_in_out_duty.adapter.CheckDutyGradeAdapter;
import melvelor.teacher.check_in_out_duty.adapter.CheckDutyOneDayClassAdapter;
import melvelor.teacher.check_in_out_duty.mvp.model.AddDutyModel;
import melvelor.teacher.check_in_out_duty.mvp.model.ClassAttendlistModel;
import melvelor.teacher.check_in_out_duty.mvp.model.DayClassAttendStatisticsModel;
import melvelor.teacher.check_in_out_duty.mvp.model.DayStudentAttendStatisticModel;
import melvelor.teacher.check_in_out_duty.mvp.model.DayStudentAttendlistModel;
import melvelor.teacher.check_in_out_duty.mvp.model.DicModel;
import melvelor.teacher.check_in_out_duty.mvp.model.HomeworkLimitSelectModel;
import melvelor.teacher.check_in_out_duty.mvp.model.SickSatisticsModel;
import melvelor.teacher.check_in_out_duty.mvp.model.StudentSignInModel;
import melvelor.teacher.check_in_out_duty.mvp.model.StudentSignOutModel;
import melvelor.teacher.check_in_out_duty.mvp.presenter.CheckDutyOneDayPresenter;
import melvelor.teacher.check_in_out_duty.mvp.presenter.ICheckInOutDutyContract;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.widget.ServerPermissionsUtils;
import melvelor.teacher.common.widget.SignDialogFragment;
import melvelor.teacher.home.mvp.model.SelectLimitModel;
import melvelor.teacher.sqlitedal.ClassInformationDal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 值日考勤当天
 */
public class CheckDutyOneDayFragment extends MVPBaseFragment<ICheckInOutDutyContract.ICheckDutyOneDayView, CheckDutyOneDayPresenter>
        implements View.OnClickListener, ICheckInOutDutyContract.ICheckDutyOneDayView, CheckDutyOneDayClassAdapter.OnCheckDutyOnDayClassListener
        , CheckDutyGradeAdapter.OnCheckDutyGradeListener {
    /**
     * Pull-to-refresh container; only refresh is enabled, and each pull re-runs initRefresh for
     * the current scope and date.
     */
    private SmartRefreshLayout mSmartLayout;
    private NestedScrollView mNestedScrollView;
    private TextView mTvStatisticsType;
    /**
     * reTitleBar is the anchor for the calendar popup. mReEdit opens the batch sign menu; it is
     * hidden in grade and school scope and, in class scope, shown only when the permission check
     * accepts classId.
     */
    private RelativeLayout reTitleBar,mReReturn,mReEdit;
    /**
     * Four-slice ring chart (attended, sick leave, personal leave, absent), each slice a fraction
     * of the student count, with the attendance rate as centre text.
     */
    private PieChart mChartTheDayDuty;
    /**
     * Four tiles: all, attended/absent, sick leave and personal leave. In class scope, tapping a
     * tile filters the student list; in other scopes taps are ignored.
     */
    private RelativeLayout mReAllStudent , mReBeToDay,mReSickLeaveDay,mReThingsLeaveDay,mReTabDiseaseWidget;
    /**
     * mTvAllStudent, mTvBeToDay, mTvSickLeaveDay and mTvThingsLeaveDay hold the numbers, while the
     * mTvNum* views hold captions. mTvNumBeToDay's caption switches between grade and class
     * wording. mTvSelTime shows the selected scope name, and tapping it opens the scope picker.
     */
    private TextView mTvSelTime,mTvAllStudent,mTvBeToDay,mTvSickLeaveDay,mTvNumAllStudent,mTvNumBeToDay,mTvNumSickLeaveDay,mTvNumThingsLeaveDay,mTvThingsLeaveDay;
    /**
     * Ring chart with one slice per sick-leave reason, shown as a percentage; it and its tab are
     * hidden when the response has no reasons.
     */
    private PieChart mChartDiseaseStatistics;
    /**
     * Per-class rows used in grade and school scope; tapping a row switches the fragment to that
     * class through checkDutyGradeClassItemCallBack.
     */
    private RecyclerView mRecyclerView;
    private CheckDutyGradeAdapter checkDutyGradeAdapter;
    private CheckDutyOneDayClassAdapter checkDutyOneDayClassAdapter;
    /**
     * Per-student rows used in class scope; its adapter calls back into checkDutySignInOrOut and
     * checkDutyArrangeDuty.
     */
    private RecyclerView mRecyclerViewClass;
    /**
     * mLlGradeStatistics's visibility is the switch initRefresh reads to decide between grade and
     * class loading. mLlBottomDuty is the duty-tag panel opened by checkDutyArrangeDuty.
     */
    private LinearLayout mLlTopWidget,mLlSelCalendarWidget,mLlClassStatistics,mLlGradeStatistics,mLlBottomDuty;
    private ImageView mImgNextLeft,mImgNextRight,mImgClose;
    private TextView mTvSelDay,mTvStudentListHint;
    private View view;
    /**
     * Captured once in initView and never advanced, so the time picker opens at the hour and
     * minute when the view was first created.
     */
    private Calendar calendar;
    //选择机构
    private static final int FLAG_SEL_SOURCE_TYPE = 0x65;
    /**
     * Kept in the same pattern used to parse and format dates throughout; it is sent to the
     * presenter, used as the duty date, and is the prefix of custom sign times.
     */
    private String mSelDate;//选择的日期
    /**
     * selectType is 1 for grade, 2 for class and any other value for school; only 2 enables tiles,
     * signing and duties. selectItemType is the list filter: 0 all, 1 absent (status 1), 2
     * personal leave (status 3), 3 sick leave (status 4).
     */
    private int selectType,selectItemType;//选择的类型
    private MenuPopWindow menuPopWindow;
    private String schoolId = "";//学校id(全部学校,默认为空)
    private String gradeId = "";//年级id(全部年级,默认为空)
    /**
     * Set when a student's duty slot is tapped, then read when a duty tag in the bottom panel is
     * clicked, so the two taps must happen in that order.
     */
    private String studentId = ""; //小朋友 Id
    private String classId = "";//班级id(全部班级,默认为空)
    private String className = "";//展示的信息
    private FlowLayout  mFlowLayout;
    private AppBarLayout mAppBar;
    //考勤信息
    private ArrayList<DayStudentAttendlistModel> mSignInModels = new ArrayList<>();
    private ArrayList<DayStudentAttendlistModel> mSignOutModels = new ArrayList<>();
    /**
     * Last class-scope response, kept so tile taps can re-filter the list without a new request;
     * it stays null until the first class response arrives.
     */
    private DayStudentAttendStatisticModel studentAttendStatisticModel;
    //缺勤人数
    private int absenceCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive while no view
        // exists; onEventMainThread's catch absorbs the resulting errors.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired once and then reused, so the selected date, scope and
        // filter survive the view being recreated; initSelSources runs only on that first build.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_duty_one_day, container, false);
            initView(view);
            initSelSources();
        }
        return view;
    }

    private void initSelSources(){
        // classId starts as the active class id; the scope chosen in getClassSelectList may
        // replace it.
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
        String gradeIds = GlobalVariable.getGlobalVariable().getGradeIds();
        classId = GlobalVariable.getGlobalVariable().getActiveClassId();
        // The final flag is "1" when moduleManageModule(2) passes, otherwise "0"; the list comes
        // back through getClassSelectList.
        mPresenter.getClassSelectList(teacherId, schoolId, gradeIds, classId,
                ServerPermissionsUtils.moduleManageModule(2) ? "1" : "0");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread because of the method name. Only the sign-status
     * string triggers a reload; a null string or views not yet created throw inside the try and
     * are only printed.
     */
    public void onEventMainThread(EventData eventData) {
        try {
            if (eventData != null) {
                if (eventData.getStrNet().equals("TYPE_SIGN_STATUS_CHANGE")) {
                    initRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 各班统计
     */
    private void initGradeCheckDuty(){
        // Sends the global school id rather than the schoolId field, and the field gradeId, which
        // is empty in school scope.
        mPresenter.getClassAttendStatisticsByDay(GlobalVariable.getGlobalVariable().getSchoolId(),gradeId, mSelDate);
        mRecyclerViewClass.setVisibility(View.GONE);
        // Showing the grade panel here is what makes later initRefresh calls keep loading grade
        // statistics.
        mRecyclerView.setVisibility(View.VISIBLE);
        mLlClassStatistics.setVisibility(View.GONE);
        mLlGradeStatistics.setVisibility(View.VISIBLE);
        mTvStatisticsType.setText("各班统计");
        mTvStudentListHint.setVisibility(View.GONE);
    }

    /**
     * 班级统计
     */
    private void initClassCheckDuty(){
        // Two independent requests: the statistics return through getStudentAttendStatisticsByDay
        // and the duty list through getDutyItem, in whatever order they arrive.
        mPresenter.getStudentAttendStatisticsByDay( GlobalVariable.getGlobalVariable().getSchoolId(), classId, mSelDate);
        mPresenter.getDutyItem(classId);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerViewClass.setVisibility(View.VISIBLE);
        mLlClassStatistics.setVisibility(View.VISIBLE);
        mLlGradeStatistics.setVisibility(View.GONE);
        mTvStudentListHint.setVisibility(View.VISIBLE);
        // className must be set before this runs, because it is written to the scope label here.
        mTvSelTime.setText(className);
    }


    private void initView(View view) {
        reTitleBar = view.findViewById(R.id.re_title_bar);
        mSmartLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_layout);
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);
        // Some ids come from another module's R class, so these widgets must exist under those ids
        // in this layout.
        mReReturn = view.findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvSelTime = view.findViewById(R.id.tv_sel_time);
        mTvSelTime.setOnClickListener(this);
        mReEdit = view.findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mLlTopWidget = view.findViewById(R.id.ll_top_widget);
        mLlSelCalendarWidget = view.findViewById(R.id.ll_sel_calendar_widget);
        mLlSelCalendarWidget.setOnClickListener(this);
        mImgNextLeft = view.findViewById(R.id.img_next_left);
        mImgNextLeft.setOnClickListener(this);
        mTvSelDay = view.findViewById(R.id.tv_sel_day);
        mImgNextRight = view.findViewById(R.id.img_next_right);
        mImgNextRight.setOnClickListener(this);
        // The date starts at today, so moving forward is blocked until an earlier day is picked.
        mImgNextRight.setEnabled(false);
        mTvStudentListHint = view.findViewById(R.id.tv_student_list_hint);
        mTvAllStudent = view.findViewById(R.id.tv_all_student);
        mTvBeToDay = view.findViewById(R.id.tv_be_to_day);
        mTvSickLeaveDay = view.findViewById(R.id.tv_sick_leave_day);
        mReAllStudent = view.findViewById(R.id.re_all_student);
        mReAllStudent.setOnClickListener(this);
        mReBeToDay = view.findViewById(R.id.re_be_to_day);
        mReBeToDay.setOnClickListener(this);
        mReSickLeaveDay = view.findViewById(R.id.re_sick_leave_day);
        mReSickLeaveDay.setOnClickListener(this);
        mReThingsLeaveDay = view.findViewById(R.id.re_things_leave_day);
        mReThingsLeaveDay.setOnClickListener(this);
        mTvNumAllStudent = view.findViewById(R.id.tv_num_all_student);
        mTvNumBeToDay = view.findViewById(R.id.tv_num_be_to_day);
        mTvNumSickLeaveDay = view.findViewById(R.id.tv_num_sick_leave_day);
        mTvNumThingsLeaveDay = view.findViewById(R.id.tv_num_things_leave_day);
        mTvThingsLeaveDay = view.findViewById(R.id.tv_things_leave_day);
        mChartTheDayDuty = view.findViewById(R.id.chart_the_day_duty);
        mReTabDiseaseWidget = view.findViewById(R.id.re_tab_disease_widget);
        mChartDiseaseStatistics = view.findViewById(R.id.chart_disease_statistics);
        mRecyclerView = view.findViewById(com.ejhttpupload.R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both adapters are created here with this fragment as their listener; the row callbacks
        // further down depend on this wiring.
        checkDutyGradeAdapter = new CheckDutyGradeAdapter(getActivity());
        checkDutyGradeAdapter.setCheckDutyGradeListener(this);
        mRecyclerView.setAdapter(checkDutyGradeAdapter);
        initChartTheDayDuty();
        initChartDiseaseStatistics();
        mLlClassStatistics = view.findViewById(R.id.ll_class_statistics);
        mLlGradeStatistics = view.findViewById(R.id.ll_grade_statistics);
        mRecyclerViewClass = view.findViewById(R.id.recycler_view_class);
        mRecyclerViewClass.setHasFixedSize(true);
        mRecyclerViewClass.setLayoutManager(new LinearLayoutManager(getActivity()));
        checkDutyOneDayClassAdapter = new CheckDutyOneDayClassAdapter(getActivity());
        checkDutyOneDayClassAdapter.setCheckDutyOnDayClassListener(this);
        mRecyclerViewClass.setAdapter(checkDutyOneDayClassAdapter);
        calendar = Calendar.getInstance();
        mImgClose = view.findViewById(R.id.img_close);
        mLlBottomDuty = view.findViewById(R.id.ll_bottom_duty);
        mImgClose.setOnClickListener(this);
        mSmartLayout.setEnableRefresh(true);
        mSmartLayout.setEnableLoadmore(false);
        // The spinner is closed at once rather than when data returns; the reload itself runs
        // afterwards.
        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                closeRefresh();
                initRefresh();
            }
        });
        mTvStatisticsType = view.findViewById(R.id.tv_statistics_type);
        // Today's date in the pattern that frontDay, nextDay and the calendar popup parse back
        // from mTvSelDay.
        mSelDate = DateUtils.getCurrDate("yyyy年MM月dd日");
        mTvSelDay.setText(mSelDate);
        mAppBar = (AppBarLayout) view.findViewById(R.id.app_bar);
        mFlowLayout = (FlowLayout) view.findViewById(R.id.flow_layout);
    }

    /**
     * Chooses by panel visibility, not by selectType; for example, after drilling into a class the
     * grade panel is hidden, so a refresh loads that class again.
     */
    private void initRefresh(){
        if ( mLlGradeStatistics.getVisibility() == View.VISIBLE){
            initGradeCheckDuty();
        }else {
            initClassCheckDuty();
        }
    }

    //更改字体
    private void changeFontSize(TextView view, int fontSize){
        if (view != null){
            view.setTextSize(fontSize);
        }
    }

    /**
     * 关闭上拉刷新、下拉加载动画
     */
    private void closeRefresh() {
        if (mSmartLayout != null && mSmartLayout.isRefreshing()) {
            mSmartLayout.finishRefresh();
        }
        if (mSmartLayout != null && mSmartLayout.isLoading()) {
            mSmartLayout.finishLoadmore();
        }
    }

    @Override
    public void onClick(View view) {
        // The tile cases act only when selectType is 2. The tapped tile is selected and enlarged
        // to 24 while the other three drop to 20.
        switch (view.getId()){
            case com.ejhttpupload.R.id.re_return:
                if (getActivity() != null){
                    getActivity().finish();
                }
                break;
            case R.id.re_all_student:  //班级全部学生
                if (selectType == 2) {
                    changeWidgetSelected(true, mReAllStudent, mTvAllStudent, mTvNumAllStudent);
                    changeWidgetSelected(false, mReBeToDay, mTvBeToDay, mTvNumBeToDay);
                    changeWidgetSelected(false, mReSickLeaveDay, mTvSickLeaveDay, mTvNumSickLeaveDay);
                    changeWidgetSelected(false, mReThingsLeaveDay, mTvThingsLeaveDay, mTvNumThingsLeaveDay);
                    changeFontSize(mTvAllStudent, 24);
                    changeFontSize(mTvBeToDay, 20);
                    changeFontSize(mTvSickLeaveDay, 20);
                    changeFontSize(mTvThingsLeaveDay, 20);
                    mTvStatisticsType.setText("出勤详情");
                    // The filter is stored before the list is filtered, so the next class response
                    // in getStudentAttendStatisticsByDay reapplies the same tab.
                    selectItemType = 0;
                    // Filters the cached response; nothing is shown if no class response has
                    // arrived yet.
                    initDayStudentAttendListModelItem(studentAttendStatisticModel, 0);
                }
                break;
            case R.id.img_next_left:  //前一天
                frontDay();
                break;
            case R.id.img_next_right:
                nextDay();
                break;
            case R.id.ll_sel_calendar_widget:
                if (getActivity() == null) {
                    return;
                }
                // The popup opens on the date currently displayed, split into year, month and day
                // after parsing the label.
                String seDay = mTvSelDay.getText().toString();
                CheckDutyCalendarPopWindow monthPopWindow = new CheckDutyCalendarPopWindow(getActivity(), new CheckDutyCalendarPopWindow.OnCheckDutyCalendarListener() {
                    @Override
                    public void selCalendarMonthForDay(String month) {
                        mTvSelDay.setText(month);
                        mSelDate = month;
                        // A positive day difference between the chosen date and now enables the
                        // forward arrow; any other value disables it and shows the default icon.
                        long diff = DateUtil.dayDiff(DateUtil.stringtoDate(mSelDate, "yyyy年MM月dd日"), new Date());
                        if (diff > 0) {
                            mImgNextRight.setEnabled(true);
                            mImgNextRight.setImageResource(R.drawable.icon_check_duty_sel_day_right);
                        }else {
                            mImgNextRight.setEnabled(false);
                            mImgNextRight.setImageResource(R.drawable.icon_check_duty_sel_day_right_default);
                        }
                        initRefresh();
                    }
                }, DateUtil.getYear(DateUtil.stringtoDate(seDay, "yyyy年MM月dd日")),
                        DateUtil.getMonth(DateUtil.stringtoDate(seDay, "yyyy年MM月dd日")),
                        DateUtil.getDay(DateUtil.stringtoDate(seDay, "yyyy年MM月dd日")));
                monthPopWindow.showNougatApp(reTitleBar, reTitleBar, 0);
                break;
            case R.id.tv_sel_time://选择班级（年级）
                if (getActivity() != null) {
                    Bundle bundle = new Bundle();
                    // Passes the current scope type and ids; schoolId falls back to the global
                    // school id when the field is empty.
                    bundle.putInt("SOURCE_TYPE",selectType);
                    bundle.putString("SOURCE_ID",TextUtils.isEmpty(schoolId)
                            ? GlobalVariable.getGlobalVariable().getSchoolId() : schoolId);
                    bundle.putString("GRADE_ID", gradeId);
                    bundle.putString("CLASS_ID", classId);
                    // Launched from the activity, so FLAG_SEL_SOURCE_TYPE is seen by the
                    // activity's result handler.
                    getActivity().startActivityForResult(new Intent(getActivity(), SelSourceActivity.class).putExtras(bundle), FLAG_SEL_SOURCE_TYPE);
                }
                break;
            case R.id.re_be_to_day://出勤(缺勤)
                if (selectType == 2) {
                    changeWidgetSelected(false, mReAllStudent, mTvAllStudent, mTvNumAllStudent);
                    changeWidgetSelected(true, mReBeToDay, mTvBeToDay, mTvNumBeToDay);
                    changeWidgetSelected(false, mReSickLeaveDay, mTvSickLeaveDay, mTvNumSickLeaveDay);
                    changeWidgetSelected(false, mReThingsLeaveDay, mTvThingsLeaveDay, mTvNumThingsLeaveDay);
                    changeFontSize(mTvAllStudent, 20);
                    changeFontSize(mTvBeToDay, 24);
                    changeFontSize(mTvSickLeaveDay, 20);
                    changeFontSize(mTvThingsLeaveDay, 20);
                    // The title uses absenceCount from the last class response, not the tile text.
                    mTvStatisticsType.setText("缺勤(" + absenceCount + ")");
                    selectItemType = 1;
                    initDayStudentAttendListModelItem(studentAttendStatisticModel, 1);
                }
                break;
            case R.id.re_sick_leave_day:  //病假
                if (selectType == 2) {
                    changeWidgetSelected(false, mReAllStudent, mTvAllStudent, mTvNumAllStudent);
                    changeWidgetSelected(false, mReBeToDay, mTvBeToDay, mTvNumBeToDay);
                    changeWidgetSelected(true, mReSickLeaveDay, mTvSickLeaveDay, mTvNumSickLeaveDay);
                    changeWidgetSelected(false, mReThingsLeaveDay, mTvThingsLeaveDay, mTvNumThingsLeaveDay);
                    changeFontSize(mTvAllStudent, 20);
                    changeFontSize(mTvBeToDay, 20);
                    changeFontSize(mTvSickLeaveDay, 24);
                    changeFontSize(mTvThingsLeaveDay, 20);
                    // The title copies the count from the tile text. Note the filter value here is
                    // 3 while the personal-leave tile uses 2.
                    mTvStatisticsType.setText("病假(" + mTvSickLeaveDay.getText().toString() + ")");
                    selectItemType = 3;
                    initDayStudentAttendListModelItem(studentAttendStatisticModel, 3);
                }
                break;
            case R.id.re_things_leave_day://事假
                if (selectType == 2) {
                    changeWidgetSelected(false, mReAllStudent, mTvAllStudent, mTvNumAllStudent);
                    changeWidgetSelected(false, mReBeToDay, mTvBeToDay, mTvNumBeToDay);
                    changeWidgetSelected(false, mReSickLeaveDay, mTvSickLeaveDay, mTvNumSickLeaveDay);
                    changeWidgetSelected(true, mReThingsLeaveDay, mTvThingsLeaveDay, mTvNumThingsLeaveDay);
                    changeFontSize(mTvAllStudent, 20);
                    changeFontSize(mTvBeToDay, 20);
                    changeFontSize(mTvSickLeaveDay, 20);
                    changeFontSize(mTvThingsLeaveDay, 24);
                    selectItemType = 2;
                    mTvStatisticsType.setText("事假(" + mTvThingsLeaveDay.getText().toString() + ")");
                    initDayStudentAttendListModelItem(studentAttendStatisticModel, 2);
                }
                break;
            case R.id.img_close:
                // Hides the duty-tag panel without sending anything, dropping any pending duty
                // assignment.
                mLlBottomDuty.setVisibility(View.GONE);
                break;
            case com.ejhttpupload.R.id.re_edit://编辑
                // Fast repeat taps are ignored; a tap while the menu is open closes it instead of
                // opening a second one.
                if (!ClickUtils.isFastDoubleClick(com.ejhttpupload.R.id.re_edit)) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (menuPopWindow != null && menuPopWindow.isShowing()) {
                        menuPopWindow.dismiss();
                        return;
                    }
                    menuPopWindow = new MenuPopWindow(getActivity(), getActivity(), new ItemClickListener<String>() {
                        @Override
                        public void itemClick(String str) {
                            menuPopWindow.dismiss();
                            // The chosen label is matched by text in lintMenuStr, so both strings
                            // must stay identical in the two places.
                            lintMenuStr(str);
                        }
                    }, DisplayUtils.dp2px(getActivity(),90), ViewGroup.LayoutParams.WRAP_CONTENT,"批量签到","批量签退");
                    // Shown 30 units from the tapped view, which is mReEdit here.
                    menuPopWindow.showNougatApp(view,view,30);
                }
                break;
        }
    }

    private void changeWidgetSelected(boolean selected,View ...views){
        // Sets the same selected state on every given view; an empty argument list changes
        // nothing.
        if (views!= null && views.length !=0){
            for (View view :views){
                view.setSelected(selected);
            }
        }
    }

    //批量签到签退
    private void lintMenuStr(String str){
        // Batch sign-in runs only when students are waiting. A single record with status 5
        // (holiday) blocks the whole batch with a notice. If the list is empty, a toast is shown;
        // this is always the case for a class other than the active one, since the lists are
        // filled only for that class.
        if ("批量签到".equals(str)){
            if (mSignInModels != null && mSignInModels.size() >0){
                boolean isHoliday = false;
                for (DayStudentAttendlistModel model : mSignInModels){
                    if (model.getAttendStatus() == 5){//当为节假日时，不签到
                        isHoliday = true;
                        break;
                    }
                }
                if (isHoliday){
                    MyAlertDialog.showAlertConfirmDialog(getActivity(), "提示:", "当前日期为节假日不必签到", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                    return;
                }
                // SIGN_TYPE 0 means sign-in; the date and the waiting students travel in the
                // bundle; SINGLE_TOP reuses an existing top instance.
                Intent intent = new Intent(getActivity(), SignStudentBatchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("SIGN_TYPE",0);
                bundle.putString("SEL_DATE" , mSelDate);
                bundle.putParcelableArrayList("SIGN_MODES",mSignInModels);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtras(bundle);
                startActivity(intent);
            }else {
                ToastUtils.shortToastMessage("没有需要签到的小朋友");
            }
        }else if ("批量签退".equals(str)){
            if (mSignOutModels != null && mSignOutModels.size() >0){
                boolean isHoliday  = false;
                for (DayStudentAttendlistModel model : mSignOutModels){
                    if (model.getAttendStatus() == 5){//当为节假日时，不签退
                        isHoliday = true;
                        break;
                    }
                }
                if (isHoliday){
                    MyAlertDialog.showAlertConfirmDialog(getActivity(), "提示:", "当前日期为节假日不必签退", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), SignStudentBatchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("SIGN_TYPE",1);
                bundle.putString("SEL_DATE" , mSelDate);
                bundle.putParcelableArrayList("SIGN_MODES",mSignOutModels);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtras(bundle);
                startActivity(intent);
            }else {
                ToastUtils.shortToastMessage("没有需要签退的小朋友");
            }
        }
    }

    /**
     * 当天值日
     */
    private void initChartTheDayDuty(){
        // Configures the attendance ring once. Each data rebuild in lintDutyOnDayChart replaces
        // only the data, centre text and value visibility.
        mChartTheDayDuty.setNoDataText("暂无数据");
        mChartTheDayDuty.setUsePercentValues(false);
        mChartTheDayDuty.getDescription().setEnabled(false);
        //滑动减速摩擦系数
        mChartTheDayDuty.setDragDecelerationFrictionCoef(0.95f);
        //饼状图距离左侧的距离
        mChartTheDayDuty.setExtraLeftOffset(20.f);
        //半径
        mChartTheDayDuty.setDrawHoleEnabled(true);
        mChartTheDayDuty.setHoleColor(Color.WHITE);
        mChartTheDayDuty.setTransparentCircleColor(Color.WHITE);
        mChartTheDayDuty.setTransparentCircleAlpha(110);
        // Hole and translucent ring radii are percentages of the chart radius in MPAndroidChart;
        // 58 against 55 leaves the translucent ring hidden behind the hole.
        mChartTheDayDuty.setHoleRadius(58f);
        mChartTheDayDuty.setTransparentCircleRadius(55f);
        //环内文字
        mChartTheDayDuty.setDrawCenterText(true);
        mChartTheDayDuty.setCenterTextColor(Color.parseColor("#333333"));
        mChartTheDayDuty.setCenterTextSize(15f);
        //旋转
        mChartTheDayDuty.setRotationEnabled(false);
        // Vertical legend, centred on the right; the left offset above leaves room so the ring and
        // legend don't overlap.
        Legend l = mChartTheDayDuty.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);//垂直居中
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);//数字居右
        l.setOrientation(Legend.LegendOrientation.VERTICAL);//垂直
        l.setFormSize(10f);
        l.setXEntrySpace(2f);
        l.setYEntrySpace(10f);
        l.setYOffset(0f);
        mChartTheDayDuty.setEntryLabelColor(Color.WHITE);
        mChartTheDayDuty.setEntryLabelTextSize(12f);
    }


    /**
     * 疾病统计
     */
    private void initChartDiseaseStatistics(){
        mChartDiseaseStatistics.setNoDataText("暂无数据");
        // Percent mode plus PercentFormatter shows each slice as its share of the slice total. For
        // example, reasons with 2 and 1 cases show as about 66.7 % and 33.3 %.
        mChartDiseaseStatistics.setUsePercentValues(true);
        mChartDiseaseStatistics.getDescription().setEnabled(false);
        //滑动减速摩擦系数
        mChartDiseaseStatistics.setDragDecelerationFrictionCoef(0.95f);
        //半径
        mChartDiseaseStatistics.setDrawHoleEnabled(true);
        mChartDiseaseStatistics.setHoleColor(Color.WHITE);
        mChartDiseaseStatistics.setTransparentCircleColor(Color.WHITE);
        mChartDiseaseStatistics.setTransparentCircleAlpha(110);
        mChartDiseaseStatistics.setHoleRadius(48f);
        mChartDiseaseStatistics.setTransparentCircleRadius(45f);
        //环内文字
        mChartDiseaseStatistics.setDrawCenterText(false);
        mChartDiseaseStatistics.setCenterTextColor(Color.parseColor("#333333"));
        mChartDiseaseStatistics.setCenterTextSize(15f);
        //旋转
        mChartDiseaseStatistics.setRotationEnabled(false);
        Legend l = mChartDiseaseStatistics.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);//垂直居中
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);//数字居右
        l.setOrientation(Legend.LegendOrientation.VERTICAL);//垂直
        // The legend is drawn inside the chart area, unlike the attendance chart.
        l.setDrawInside(true);
        l.setEnabled(true);
        mChartDiseaseStatistics.setEntryLabelColor(Color.WHITE);
        mChartDiseaseStatistics.setEntryLabelTextSize(12f);
    }

    //前一天
    private void frontDay(){
        // Steps from the displayed label, not from mSelDate; both hold the same string after every
        // date change.
        String currDate = mTvSelDay.getText().toString();
        //转换成Date
        Date date = DateUtil.stringtoDate(currDate, "yyyy年MM月dd日");
        date = DateUtils.nextDay(date,-1);//前一天
        currDate = DateUtils.dateToString(date, "yyyy年MM月dd日");//当前日期
        mSelDate = currDate;
        // The forward arrow is enabled on every step back, without comparing to today.
        mImgNextRight.setEnabled(true);
        mImgNextRight.setImageResource(R.drawable.icon_check_duty_sel_day_right);
        mTvSelDay.setText(mSelDate);
        initRefresh();
    }

    //后一天
    private void nextDay(){
        String currDate = mTvSelDay.getText().toString();
        //转换成Date
        Date date = DateUtil.stringtoDate(currDate, "yyyy年MM月dd日");
        date = DateUtils.nextDay(date,1);//下一天
        currDate = DateUtils.dateToString(date, "yyyy年MM月dd日");//当前日期
        mSelDate = currDate;
        //判断是当天时间不可点开
        long diff = DateUtil.dayDiff(DateUtil.stringtoDate(mSelDate, "yyyy年MM月dd日"), new Date());
        if (diff > 0) {
            mImgNextRight.setEnabled(true);
            mImgNextRight.setImageResource(R.drawable.icon_check_duty_sel_day_right);
        }else {
            mImgNextRight.setEnabled(false);
            mImgNextRight.setImageResource(R.drawable.icon_check_duty_sel_day_right_default);
        }
        mTvSelDay.setText(mSelDate);
        initRefresh();
    }

    @Override
    protected CheckDutyOneDayPresenter createPresenter() {
        // The view is attached here, so presenter results reach the callbacks below.
        CheckDutyOneDayPresenter checkDutyOneDayPresenter = new CheckDutyOneDayPresenter(getActivity());
        checkDutyOneDayPresenter.attachView(this);
        return checkDutyOneDayPresenter;
    }

    @Override
    public void getClassAttendStatisticsByDay(DayClassAttendStatisticsModel model) {
        if (model != null){
            //班级统计【图表展示】
            initGladeTheDayDuty(model);
            List<SickSatisticsModel> sickStatistics = model.getSickStatistics();
            if (sickStatistics != null && sickStatistics.size() >0){
                mReTabDiseaseWidget.setVisibility(View.VISIBLE);
                mChartDiseaseStatistics.setVisibility(View.VISIBLE);
                ArrayList<PieEntry> entries = new ArrayList<>();
                //病假人数
                float sickLeaveCount = model.getSickLeaveCount();
                for (SickSatisticsModel sickModel : sickStatistics){
                    float sickCount = sickModel.getSickCount();
                    entries.add(new PieEntry(sickCount/sickLeaveCount,sickModel.getLeaveReason()));
                }
                PieDataSet dataSet = new PieDataSet(entries, "");
                dataSet.setValueLineColor(Color.parseColor("#666666"));
                dataSet.setSliceSpace(3f);
                dataSet.setSelectionShift(18f);
                dataSet.setValueLinePart1Length(0.5f);
                dataSet.setValueLinePart2Length(0.3f);
                //设置value在外边
                dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                // Four colours for any number of slices; the library reuses them in order when
                // there are more slices than colours.
                ArrayList<Integer> colors = new ArrayList<Integer>();
                colors.add(Color.parseColor("#BFD45F"));
                colors.add(Color.parseColor("#F3AC14"));
                colors.add(Color.parseColor("#F2D517"));
                colors.add(Color.parseColor("#F98770"));
                dataSet.setColors(colors);
                PieData data = new PieData(dataSet);
                data.setValueFormatter(new PercentFormatter());
                data.setValueTextSize(11f);
                data.setValueTextColor(Color.BLACK);
                mChartDiseaseStatistics.setData(data);
                // Clears any highlight left over from the previous data.
                mChartDiseaseStatistics.highlightValues(null);
                mChartDiseaseStatistics.setDrawEntryLabels(false);
                // Numeric labels are forced on for every data set, drawn outside the slices with
                // leader lines.
                for (IDataSet set : mChartDiseaseStatistics.getData().getDataSets()){
                    set.setDrawValues(true);
                }
                mChartDiseaseStatistics.invalidate();
            }else {
                mReTabDiseaseWidget.setVisibility(View.GONE);
                mChartDiseaseStatistics.setVisibility(View.GONE);
            }
            //班级列表
            ArrayList<ClassAttendlistModel> list = (ArrayList<ClassAttendlistModel>) model.getClassAttendList();
            if (checkDutyGradeAdapter != null){
                // Replaces the per-class rows; the class-scope list is not cleared here but is
                // hidden by initGradeCheckDuty.
                checkDutyGradeAdapter.initMDatas(list);
            }
        }
    }

    /**
     * 班级统计
     */
    private void initGladeTheDayDuty(DayClassAttendStatisticsModel model){
        int studentCount = model.getStudentCount();
        mTvAllStudent.setText(String.valueOf(studentCount));
        int attendCount = model.getAttendCount();
        mTvBeToDay.setText(String.valueOf(attendCount));
        mTvNumBeToDay.setText("出勤人数");
        int sickLeaveCount = model.getSickLeaveCount();
        mTvSickLeaveDay.setText(String.valueOf(sickLeaveCount));
        int leaveOfAbsenceCount = model.getLeaveOfAbsenceCount();
        mTvThingsLeaveDay.setText(String.valueOf(leaveOfAbsenceCount));
        float absenceCount = model.getAbsenceCount();
        // The ring is hidden when all four counts are zero; otherwise it is rebuilt from the
        // totals.
        if (attendCount == 0 && absenceCount == 0 && sickLeaveCount ==0 && leaveOfAbsenceCount ==0){
           mChartTheDayDuty.setVisibility(View.GONE);
        }else {
            mChartTheDayDuty.setVisibility(View.VISIBLE);
            lintDutyOnDayChart(model.getStudentCount(), model.getAttendCount(),sickLeaveCount,leaveOfAbsenceCount, absenceCount,model.getAttendRate());
        }
    }

    /**
     * 班级
     */
     private void initClassTheDayDuty(DayStudentAttendStatisticModel model){
         int studentCount = model.getStudentCount();
         mTvAllStudent.setText(String.valueOf(studentCount));
         int attendCount = model.getAttendCount();
         mTvBeToDay.setText(String.valueOf(model.getAbsenceCount()));
         mTvNumBeToDay.setText("缺勤人数");
         int sickLeaveCount = model.getSickLeaveCount();
         mTvSickLeaveDay.setText(String.valueOf(sickLeaveCount));
         int leaveOfAbsenceCount = model.getLeaveOfAbsenceCount();
         mTvThingsLeaveDay.setText(String.valueOf(leaveOfAbsenceCount));
         float absenceCount = model.getAbsenceCount();//缺勤
         this.absenceCount = model.getAbsenceCount();
         // Same empty rule as the grade view: no attended, absent, sick or personal-leave students
         // hides the ring.
         if (attendCount == 0 && absenceCount == 0 && sickLeaveCount ==0 && leaveOfAbsenceCount ==0){
             mChartTheDayDuty.setVisibility(View.GONE);
         }else {
             mChartTheDayDuty.setVisibility(View.VISIBLE);
             lintDutyOnDayChart( model.getStudentCount(),model.getAttendCount(),sickLeaveCount,leaveOfAbsenceCount, model.getAbsenceCount(),model.getAttendRate());
         }
    }

    /**
     * Each slice is a count over the student total. For example, 30 students with 24 attended, 2
     * sick, 1 on personal leave and 3 absent gives 0.8, 0.067, 0.033 and 0.1. The counts are
     * floats, so a zero total gives non-finite values rather than an exception.
     */
    private void lintDutyOnDayChart(float StudentCount,float ActualCount,float SickCount,float ThingsCount,float AbsenceCount,int AttendRate){
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(ActualCount / StudentCount,"实到"));
        entries.add(new PieEntry(SickCount / StudentCount,"病假"));
        entries.add(new PieEntry(ThingsCount / StudentCount,"事假"));
        entries.add(new PieEntry(AbsenceCount / StudentCount,"缺勤"));
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(12f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#BFD45F"));
        colors.add(Color.parseColor("#F3AC14"));
        colors.add(Color.parseColor("#F2D517"));
        colors.add(Color.parseColor("#F98770"));
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        mChartTheDayDuty.setData(data);
        mChartTheDayDuty.highlightValues(null); //清除高亮
        // The rate comes from the server as an integer and is not computed from the slices; for
        // example, 80 shows as 80% above the caption.
        mChartTheDayDuty.setCenterText(AttendRate + "%" + "\n出勤率");
        mChartTheDayDuty.setDrawEntryLabels(false);
        //切换数值的显示
        for (IDataSet set : mChartTheDayDuty.getData().getDataSets()){
            set.setDrawValues(!set.isDrawValuesEnabled());
        }
        mChartTheDayDuty.invalidate();
    }

    @Override
    public void getStudentAttendStatisticsByDay(DayStudentAttendStatisticModel model) {
        if (model != null) {
            studentAttendStatisticModel = model;
            //班级统计【图表展示】
            initClassTheDayDuty(model);
            List<SickSatisticsModel> sickStatistics = model.getSickStatistics();
            if (sickStatistics != null && sickStatistics.size() > 0) {
                mReTabDiseaseWidget.setVisibility(View.VISIBLE);
                mChartDiseaseStatistics.setVisibility(View.VISIBLE);
                ArrayList<PieEntry> entries = new ArrayList<>();
                //病假人数
                float sickLeaveCount = model.getSickLeaveCount();
                for (SickSatisticsModel sickModel : sickStatistics) {
                    float sickCount = sickModel.getSickCount();
                    entries.add(new PieEntry(sickCount / sickLeaveCount, sickModel.getLeaveReason()));
                }
                PieDataSet dataSet = new PieDataSet(entries, "");
                dataSet.setValueLineColor(Color.parseColor("#666666"));
                dataSet.setSliceSpace(3f);
                dataSet.setSelectionShift(18f);
                dataSet.setValueLinePart1Length(0.5f);
                dataSet.setValueLinePart2Length(0.3f);
                //设置value在外边
                dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                ArrayList<Integer> colors = new ArrayList<Integer>();
                colors.add(Color.parseColor("#BFD45F"));
                colors.add(Color.parseColor("#F3AC14"));
                colors.add(Color.parseColor("#F2D517"));
                colors.add(Color.parseColor("#F98770"));
                dataSet.setColors(colors);
                PieData data = new PieData(dataSet);
                data.setValueFormatter(new PercentFormatter());
                data.setValueTextSize(11f);
                data.setValueTextColor(Color.BLACK);
                mChartDiseaseStatistics.setData(data);
                mChartDiseaseStatistics.highlightValues(null);
                mChartDiseaseStatistics.setDrawEntryLabels(false);
                for (IDataSet set : mChartDiseaseStatistics.getData().getDataSets()) {
                    set.setDrawValues(true);
                }
                mChartDiseaseStatistics.invalidate();
            } else {
                mReTabDiseaseWidget.setVisibility(View.GONE);
                mChartDiseaseStatistics.setVisibility(View.GONE);
            }
            //班级表格
            initDayStudentAttendListModelItem(model, selectItemType);
            if (selectItemType == 0) { //为选择全部时
                mTvStatisticsType.setText("出勤详情");
            }
            //所有小朋友考勤
            ArrayList<DayStudentAttendlistModel> dayStudentAttendList = (ArrayList<DayStudentAttendlistModel>) model.getDayStudentAttendList();
            // The batch lists are emptied before every rebuild, so a class other than the active
            // one leaves them empty.
            mSignOutModels.clear();
            mSignInModels.clear();
            if (dayStudentAttendList != null && dayStudentAttendList.size() >0){
                if (!TextUtils.isEmpty(classId) && classId.equals(GlobalVariable.getGlobalVariable().getActiveClassId())){
                    mSignOutModels.clear();
                    mSignInModels.clear();
                    //批量
                    for (DayStudentAttendlistModel attendModel : dayStudentAttendList){
                        //签到
                        if (attendModel.getIsSignIn() == 0){
                            mSignInModels.add(attendModel);
                        }
                        //签退
                        if (attendModel.getIsSignIn() == 1 && attendModel.getIsSignOut() ==0){
                            mSignOutModels.add(attendModel);
                        }
                    }
                }
            }
            // The edit button follows the permission check for the selected class on every class
            // response.
            mReEdit.setVisibility(ServerPermissionsUtils.isSelectLimitActiveClassId(classId) ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Shows the full list or a filtered copy of the cached response. A null model or an empty
     * student list returns before the adapter is cleared, so the previous rows stay visible.
     */
    private void initDayStudentAttendListModelItem(DayStudentAttendStatisticModel model,int selectItemType){
        if (model == null){
            return;
        }
        ArrayList<DayStudentAttendlistModel> list = (ArrayList<DayStudentAttendlistModel>) model.getDayStudentAttendList();
        if (list == null || list.size() ==0){
            return;
        }
        ArrayList<DayStudentAttendlistModel> newList = new ArrayList<>();
        if (checkDutyOneDayClassAdapter != null){
            checkDutyOneDayClassAdapter.deleteMDatas();
        }
        // Filter 0 shows every student and always shows the class panel.
        if (selectItemType == 0){//全部出勤
            mLlClassStatistics.setVisibility(View.VISIBLE);
            if (checkDutyOneDayClassAdapter != null){
                checkDutyOneDayClassAdapter.initMDatas(list);
            }
        }else {//为缺勤、事假、病假
            // Filters 1, 2 and 3 keep attend status 1, 3 and 4 respectively; any other filter
            // value yields an empty list.
            if (selectItemType ==1){//缺勤
                for (DayStudentAttendlistModel studentModel : list) {
                    if (studentModel.getAttendStatus() ==1){
                        newList.add(studentModel);
                    }
                }
            }else if (selectItemType ==2){//事假
                for (DayStudentAttendlistModel studentModel : list) {
                    if (studentModel.getAttendStatus() ==3){
                        newList.add(studentModel);
                    }
                }
            }else if (selectItemType ==3){//病假
                for (DayStudentAttendlistModel studentModel : list) {
                    if (studentModel.getAttendStatus() ==4){
                        newList.add(studentModel);
                    }
                }
            }
            if (checkDutyOneDayClassAdapter != null){
                checkDutyOneDayClassAdapter.initMDatas(newList);
                // An empty filtered list hides the class panel; this panel is separate from the
                // grade panel that initRefresh checks.
                if (newList.size() ==0){
                    mLlClassStatistics.setVisibility(View.GONE);
                }else {
                    mLlClassStatistics.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 获取值日项目
     */
    @Override
    public void getDutyItem(ArrayList<DicModel> list) {
        // Rebuilds the duty tags; an empty or null list returns before the old tags are removed,
        // so they stay.
        linetDutyItem(list);
    }

    private void linetDutyItem(ArrayList<DicModel> list){
        if (list == null || list.size() ==0){
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Existing tags are removed first, so repeated responses don't add duplicates.
        mFlowLayout.removeAllViews();
        mFlowLayout.setmVerticalSpacing(DisplayUtils.dp2px(getActivity(), 15));
        mFlowLayout.setmHorizontalSpacing(DisplayUtils.dp2px(getActivity(), 13));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (DicModel dicModel : list) {
            TextView tv = new TextView(getActivity());
            tv.setBackgroundResource(R.drawable.shape_duty_tag_bg);
            tv.setPadding(DisplayUtils.dp2px(getActivity(), 15), DisplayUtils.dp2px(getActivity(), 6), DisplayUtils.dp2px(getActivity(), 15), DisplayUtils.dp2px(getActivity(), 6));
            tv.setText(dicModel.getDisplayName());
            tv.setTextColor(Color.parseColor("#333333"));
            // The model rides on the view's tag and is read back at click time.
            tv.setTag(dicModel);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = tv.getTag();
                    if (tag instanceof  DicModel){
                        DicModel model = (DicModel) tag;
                        // Each assignment gets a random id. It uses the current class, the student
                        // picked in checkDutyArrangeDuty, the teacher and the selected date, then
                        // hides the panel and posts; the result arrives in postAssignStudentDuty.
                        AddDutyModel addDutyModel = new AddDutyModel();
                        addDutyModel.setClassId(classId);
                        addDutyModel.setId(UUID.randomUUID().toString());
                        addDutyModel.setStudentId(studentId);
                        addDutyModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                        addDutyModel.setDutyId(model.getId());
                        addDutyModel.setDutyDate(mSelDate);
                        mLlBottomDuty.setVisibility(View.GONE);
                        mPresenter.postAssignStudentDuty(addDutyModel);
                    }
                }
            });
            mFlowLayout.addView(tv, params);
        }
    }

    /**
     * 添加值日安排的信息
     */
    @Override
    public void postAssignStudentDuty(boolean isOk, String message) {
        // On success the whole class view reloads; the server message is not shown.
        if (isOk) {
            ToastUtils.shortToastMessage(getActivity(), "添加成功");
            initRefresh();
        } else {
            ToastUtils.shortToastMessage(getActivity(), "添加失败");
        }
    }

    @Override
    public void postDelStudentDuty(boolean isOk, String id) {
        // Deletion updates the adapter in place by the duty id instead of reloading.
        if (isOk) {
            ToastUtils.shortToastMessage(getActivity(), "删除成功");
            if (checkDutyOneDayClassAdapter != null){
                checkDutyOneDayClassAdapter.cancelDutyArrange(id);
            }
        } else {
            ToastUtils.shortToastMessage(getActivity(), "删除失败");
        }
    }

    @Override
    public void postSignInStudent(boolean isOk) {
        // The sign callbacks reload only on success; failures are silent because onError and the
        // loading hooks are empty.
        if (isOk) {
            initRefresh();
        }
    }

    @Override
    public void postDelStudentSignIn(boolean isOk) {
        if (isOk) {
            initRefresh();
        }
    }

    @Override
    public void postSignOutStudent(boolean isOk) {
        if (isOk) {
            initRefresh();
        }
    }

    @Override
    public void postDelStudentSignOut(boolean isOk) {
        if (isOk) {
            initRefresh();
        }
    }


    /**
     * 获取班级列表 (班级列表 首选年级、首班级 选择)
     */
    @Override
    public void getClassSelectList(ArrayList<HomeworkLimitSelectModel> list) {
        // Picks the starting scope. A cached choice is used when it matches an entry in the list;
        // otherwise the list's preselected or first entry is used. An empty list or detached
        // fragment leaves the screen unloaded.
        if (list == null || list.size() ==0){
            return;
        }
        if (getActivity() == null) {
            return;
        }
        //获取选中班级缓存信息
        ClassInformationDal classInformationDal = new ClassInformationDal(getActivity().getApplicationContext());
        // The cached selectType uses 1 for a class and 0 for a grade, which this method maps to
        // the fragment's 2 and 1.
        SelectLimitModel group = classInformationDal.getSelectLimitModelGroupClassCheckNoDefault(GlobalVariable.getGlobalVariable().getTeacherId());
        if (group != null){
            String selectId = group.getSelectId();
            int selectType = group.getSelectType();
            boolean IsClassOk = false;
            for (HomeworkLimitSelectModel limitModel : list){
                //班级
                if (selectType ==1 && !TextUtils.isEmpty(limitModel.getClassId()) && limitModel.getClassId().equals(selectId)){
                    classId = limitModel.getClassId();
                    className = limitModel.getSelectName();
                    gradeId = limitModel.getGradeId();
                    IsClassOk = true;
                    break;
                }else if (selectType ==0 && !TextUtils.isEmpty(limitModel.getGradeId()) && limitModel.getGradeId().equals(selectId)){//年级
                    gradeId = limitModel.getGradeId();
                    // This classId is overwritten with an empty string below once the grade match
                    // is confirmed.
                    classId = limitModel.getClassId();
                    IsClassOk = true;
                    break;
                }
            }
            if (IsClassOk){//匹配成功
                // Grade match: the grade id comes from the cached id and the label from the cached
                // display name, then grade statistics load.
                if (selectType ==0){ //年级
                    this.selectType = 1;
                    schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
                    gradeId = group.getSelectId();
                    classId = "";
                    mTvSelTime.setText(group.getDisplayName());
                    mReEdit.setVisibility(View.GONE);
                    initGradeCheckDuty();
                }
                // Class match: the label uses the name from the list entry, the tiles reset to
                // all, and class statistics load.
                if (selectType ==1){ //班级
                    schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
                    mTvSelTime.setText(className);
                    this.selectType = 2;
                    mReEdit.setVisibility(ServerPermissionsUtils.isSelectLimitActiveClassId(classId) ? View.VISIBLE : View.GONE);
                    changeWidgetSelected(true, mReAllStudent, mTvAllStudent, mTvNumAllStudent);
                    changeWidgetSelected(false, mReBeToDay, mTvBeToDay, mTvNumBeToDay);
                    changeWidgetSelected(false, mReSickLeaveDay, mTvSickLeaveDay, mTvNumSickLeaveDay);
                    changeWidgetSelected(false, mReThingsLeaveDay, mTvThingsLeaveDay, mTvNumThingsLeaveDay);
                    changeFontSize(mTvAllStudent, 24);
                    changeFontSize(mTvBeToDay, 20);
                    changeFontSize(mTvSickLeaveDay, 20);
                    changeFontSize(mTvThingsLeaveDay, 20);
                    initClassCheckDuty();
                }
            }else{
                // No entry matched the cached id, so the default choice from the list is used.
                lintSeletedClassModel( list);
            }
        }else{
            lintSeletedClassModel( list);
        }
    }

    /**
     * Takes the first entry flagged isSelected == 1, else the first entry. For example, in a list
     * of three where only the second is flagged, the second is used; with no flags, the first.
     */
    private void lintSeletedClassModel(ArrayList<HomeworkLimitSelectModel> list){
        HomeworkLimitSelectModel selectModel = null;
        for (int i =0 ; i< list.size() ; i++){
            HomeworkLimitSelectModel limitSelectModel = list.get(i);
            if (i==0){
                selectModel = limitSelectModel;
            }
            if (limitSelectModel.getIsSelected() == 1){
                selectModel = limitSelectModel;
                break;
            }
        }
        if (selectModel != null){
            changeSelectModel(selectModel);
        }
    }

    /**
     * 签到、签退选项
     */
    @Override
    public void checkDutySignInOrOut(DayStudentAttendlistModel model) {
        // Row tap on a student's sign slot. It does nothing outside class scope or when the
        // permission check rejects the class.
        if (model == null) {
            return;
        }
        if (selectType != 2) { //不是班级
            return;
        }
        if (!ServerPermissionsUtils.isSelectLimitActiveClassId(classId)){
            return;
        }
        int attendStatus = model.getAttendStatus();
        //请假或节假日时不可签到/取消签到
        String msg = "";
        // Statuses 3 and 4 (leave) and 5 (holiday) only show a notice; they never reach the sign
        // dialogs.
        if (attendStatus == 3 || attendStatus == 4){
            msg = "当前日期小朋友请假不必签到/取消签到";
        } else if (attendStatus == 5) {
            msg = "当前日期为节假日不必签到/取消签到";
        }
        if (!TextUtils.isEmpty(msg)){
            MyAlertDialog.showAlertConfirmDialog(getActivity(), "提示:", msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
            return;
        }
        // Not signed in opens the sign-in dialog. Signed in but not out offers sign-out or cancel
        // sign-in. Signed out, with isSignIn 0 or 1, asks to delete the sign-out. Any other flag
        // combination does nothing.
        if (model.getIsSignIn() == 0 && model.getIsSignOut() == 0) {//当没有签到(没有签退）
            signIn(model);
        } else if (model.getIsSignIn() == 1 && model.getIsSignOut() == 0) {//已经签到(没有签退)
            final String[] items = { "签退","取消签到"};
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Matched by label text, so the cases must use exactly the strings in
                            // items.
                            switch (items[which]) {
                                case "签退":
                                    signOut(model);
                                    break;
                                case "取消签到":
                                    isDelSignIn(model);
                                    break;
                            }

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else if ((model.getIsSignIn() == 1 || model.getIsSignIn() ==0) && model.getIsSignOut() ==1 ){//已经签退
            isDelSiginOut(model);
        }
    }

    private void isDelSignIn(DayStudentAttendlistModel model){
        // The deletion uses the record's sign status id, and success reloads through
        // postDelStudentSignIn.
        String signStatusId = model.getSignStatusId();
        MyAlertDialog.showAlertDialog(getActivity(),"提示:","确定要删除签到信息？","确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mPresenter.postDelStudentSignIn(signStatusId);
            }
        }).show();
    }

    private void isDelSiginOut(DayStudentAttendlistModel model){
        // Same as cancelling sign-in, but success arrives through postDelStudentSignOut.
        String signStatusId = model.getSignStatusId();
        MyAlertDialog.showAlertDialog(getActivity(), "提示:", "确定要删除签退信息？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mPresenter.postDelStudentSignOut(signStatusId);
            }
        }).show();
    }

    //签退
    private void signOut(DayStudentAttendlistModel model){
        showRetroactiveFragment(model,1);
    }

    //签到
    private void signIn(DayStudentAttendlistModel model){
        showRetroactiveFragment(model,0);
    }

    /**
     * type 0 opens the dialog for sign-in and 1 for sign-out. The dialog gets the student, date
     * and class, and posts through the presenter or asks for a custom time.
     */
    private void showRetroactiveFragment( DayStudentAttendlistModel model,int type){
        final SignDialogFragment signDialogFragment = new SignDialogFragment();
        signDialogFragment.setListen(new SignDialogFragment.onSignDialogListen() {
            @Override
            public void signIn(StudentSignInModel model) {
                mPresenter.postSignInStudent(model);
            }

            @Override
            public void signOut(StudentSignOutModel model) {
                mPresenter.postSignOutStudent(model);
            }

            @Override
            public void custom(String studentId,String SignStatusId,int type) {
                //选择自定义时间
                selTheDayTime(studentId,SignStatusId,type);
            }
        });
        signDialogFragment.setSignAndDutyModel(model);
        signDialogFragment.setSelDate(mSelDate);
        signDialogFragment.setSignType(type);
        signDialogFragment.setClassId(classId);
        // Shown with the child fragment manager, so it is tied to this fragment's lifecycle.
        signDialogFragment.show(getChildFragmentManager(), "signDialogFragment");
    }

    /**
     * Lets the teacher pick a custom sign time; a missing student id returns before the picker
     * opens.
     */
    private void selTheDayTime(final String studentId, final String SignStatusId, final int signType) {
        if (TextUtils.isEmpty(studentId)) {
            return;
        }
        new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String hour = "";
                String min = "";
                // Zero-pads both parts; for example, 7 and 5 become 07:05.
                if (hourOfDay < 10) {
                    hour = "0" + hourOfDay;
                } else {
                    hour = hourOfDay + "";
                }
                if (minute < 10) {
                    min = "0" + minute;
                } else {
                    min = minute + "";
                }
                if (TextUtils.isEmpty(hour) || TextUtils.isEmpty(min)) {
                    return;
                }
                String selTime = hour + ":" + min;
                // Parsing and re-formatting the text normalises it; an empty result stops the
                // post.
                Date selectDate = DateUtil.stringtoDate(selTime,"HH:mm");
                String theDayTime = DateUtil.dateToString(selectDate, "HH:mm");
                if (TextUtils.isEmpty(theDayTime)) {
                    return;
                }
                if (signType ==0){
                    StudentSignInModel model = new StudentSignInModel();
                    model.setStudentId(studentId);
                    model.setSignStatusId(SignStatusId);
                    // The time is the selected day's label, a space and HH:mm; only the sign-in
                    // model carries the class id.
                    model.setSignTime(mSelDate + " " + theDayTime);
                    model.setClassId(classId);
                    mPresenter.postSignInStudent(model);
                }else if (signType ==1){
                    StudentSignOutModel model = new StudentSignOutModel();
                    model.setStudentId(studentId);
                    model.setSignStatusId(SignStatusId);
                    model.setSignTime(mSelDate + " " + theDayTime);
                    mPresenter.postSignOutStudent(model);
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    /**
     * 值日安排
     */
    @Override
    public void checkDutyArrangeDuty(DayStudentAttendlistModel model) {
        // Row tap on a student's duty slot; it uses the same guards and leave or holiday notices
        // as signing.
        if (model == null) {
            return;
        }
        if (selectType != 2) { //不是班级
            return;
        }
        if (!ServerPermissionsUtils.isSelectLimitActiveClassId(classId)){
            return;
        }
        int attendStatus = model.getAttendStatus();
        String msg = "";
        if (attendStatus == 3 || attendStatus== 4) {
            msg =  "当前日期小朋友请假不必安排值日";
        } else if (attendStatus == 5){
            msg = "当前日期为节假日不必安排值日";
        }
        if (!TextUtils.isEmpty(msg)){
            MyAlertDialog.showAlertConfirmDialog(getActivity(), "提示:", msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            return;
        }
            // An existing duty is deleted by its duty id after confirmation. Otherwise the student
            // is remembered and the tag panel opens, and picking a tag there completes the
            // assignment.
            if (model.getIsDuty() == 1) { //为删除
                final String studentDutyId = model.getStudentDutyId();
                MyAlertDialog.showAlertDialog(getActivity(), "提示:", "确定要删除值日安排？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    cancelDutyArrange(studentDutyId);
                      }
                }).show();
            } else {  //添加值日
                studentId = model.getStudentId();
                mLlBottomDuty.setVisibility(View.VISIBLE);
            }
    }

    private void cancelDutyArrange(String id) {
        // The result arrives in postDelStudentDuty, which removes the row's duty locally.
        mPresenter.postDelStudentDuty(id);
    }

    @Override
    public void checkDutyGradeClassItemCallBack(ClassAttendlistModel model) {
        if (model != null){ //进入班级考勤
            classId = model.getClassId();
            selectType = 2;
            selectItemType = 0;
            className = model.getClassName();
            changeWidgetSelected(true, mReAllStudent, mTvAllStudent, mTvNumAllStudent);
            changeWidgetSelected(false, mReBeToDay, mTvBeToDay, mTvNumBeToDay);
            changeWidgetSelected(false, mReSickLeaveDay, mTvSickLeaveDay, mTvNumSickLeaveDay);
            changeWidgetSelected(false, mReThingsLeaveDay, mTvThingsLeaveDay, mTvNumThingsLeaveDay);
            changeFontSize(mTvAllStudent, 24);
            changeFontSize(mTvBeToDay, 20);
            changeFontSize(mTvSickLeaveDay, 20);
            changeFontSize(mTvThingsLeaveDay, 20);
            initClassCheckDuty();
        }
    }

    /**
     * Loading indicators and errors are ignored; the refresh spinner is closed separately in
     * closeRefresh.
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
    public void onError(String msg) {

    }

    /**
     * Applies a scope from a picker entry whose selectType is 1 for grade, 2 for class or anything
     * else for school. All four tiles are deselected before the branch.
     */
    public void changeSelectModel(HomeworkLimitSelectModel model){
        changeWidgetSelected(false, mReAllStudent, mTvAllStudent, mTvNumAllStudent);
        changeWidgetSelected(false, mReBeToDay, mTvBeToDay, mTvNumBeToDay);
        changeWidgetSelected(false, mReSickLeaveDay, mTvSickLeaveDay, mTvNumSickLeaveDay);
        changeWidgetSelected(false, mReThingsLeaveDay, mTvThingsLeaveDay, mTvNumThingsLeaveDay);
        selectType = model.getSelectType();
        if (selectType ==1){ //选择年级
            // Grade scope clears classId so later requests and the permission check see no class,
            // and the edit button is hidden.
            schoolId = model.getSchoolId();
            gradeId = model.getGradeId();
            classId = "";
            mTvSelTime.setText(model.getSelectName());
            initGradeCheckDuty();
            mReEdit.setVisibility(View.GONE);
            changeWidgetSelected(false, mReAllStudent, mTvAllStudent, mTvNumAllStudent);
            changeWidgetSelected(false, mReBeToDay, mTvBeToDay, mTvNumBeToDay);
            changeWidgetSelected(false, mReSickLeaveDay, mTvSickLeaveDay, mTvNumSickLeaveDay);
            changeWidgetSelected(false, mReThingsLeaveDay, mTvThingsLeaveDay, mTvNumThingsLeaveDay);
            changeFontSize(mTvAllStudent, 20);
            changeFontSize(mTvBeToDay, 20);
            changeFontSize(mTvSickLeaveDay, 20);
            changeFontSize(mTvThingsLeaveDay, 20);
        } else if (selectType ==2){ //选择班级
            schoolId = model.getSchoolId();
            gradeId = model.getGradeId();
            classId = model.getClassId();
            mReEdit.setVisibility(ServerPermissionsUtils.isSelectLimitActiveClassId(classId) ? View.VISIBLE : View.GONE);
            // className is set before initClassCheckDuty because that method writes it to the
            // scope label; the filter is reset to all first.
            className = model.getSelectName();
            selectItemType = 0;
            initClassCheckDuty();
            changeWidgetSelected(true, mReAllStudent, mTvAllStudent, mTvNumAllStudent);
            changeWidgetSelected(false, mReBeToDay, mTvBeToDay, mTvNumBeToDay);
            changeWidgetSelected(false, mReSickLeaveDay, mTvSickLeaveDay, mTvNumSickLeaveDay);
            changeWidgetSelected(false, mReThingsLeaveDay, mTvThingsLeaveDay, mTvNumThingsLeaveDay);
            changeFontSize(mTvAllStudent, 24);
            changeFontSize(mTvBeToDay, 20);
            changeFontSize(mTvSickLeaveDay, 20);
            changeFontSize(mTvThingsLeaveDay, 20);
        }else {  //学校
            // School scope empties both grade and class ids and reuses the grade-statistics load,
            // so the per-class list covers the whole school.
            schoolId = model.getSchoolId();
            gradeId = "";
            classId = "";
            mTvSelTime.setText("全部班级");
            initGradeCheckDuty();
            mReEdit.setVisibility(View.GONE);
            changeWidgetSelected(false, mReAllStudent, mTvAllStudent, mTvNumAllStudent);
            changeWidgetSelected(false, mReBeToDay, mTvBeToDay, mTvNumBeToDay);
            changeWidgetSelected(false, mReSickLeaveDay, mTvSickLeaveDay, mTvNumSickLeaveDay);
            changeWidgetSelected(false, mReThingsLeaveDay, mTvThingsLeaveDay, mTvNumThingsLeaveDay);
            changeFontSize(mTvAllStudent, 20);
            changeFontSize(mTvBeToDay, 20);
            changeFontSize(mTvSickLeaveDay, 20);
            changeFontSize(mTvThingsLeaveDay, 20);
        }
    }
}

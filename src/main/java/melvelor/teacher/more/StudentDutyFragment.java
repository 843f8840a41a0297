/*
 * Shows one student's attendance for a chosen month, as a pie chart and counts in a list header
 * plus one row per day in the list below. The first load runs from initLazyData over the current
 * month. Later loads come from the month picker, which rewrites startDate and endDate, or from a
 * pull-to-refresh event on the EventBus, which reuses them. Each reply is parsed in the request
 * callback and passed to lintStudentCheckDuty, the summary labels and the adapter. Success and
 * failure both end by closing the loading dialog and posting an event that stops the
 * pull-to-refresh indicator.
 */
package melvelor.teacher.more;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.StudentDutyAdapter;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.education.ui.BaseFragment;
import melvelor.teacher.method.StudentListMethod;
import melvelor.teacher.model.DayAttendStatisticModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.SingleStudentAttendStatisticsModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StudentDutyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key shared by newInstance, which writes the student id, and onCreate, which reads it
     * back.
     */
    private static final String STUDENT_ID = "student_id";
    private View view;
    private TextView mTvSelectMonth;
    private TextView mTvAttendanceDay;
    private TextView mTvAbsenceDay;
    private XRecyclerView mDutyRecyclerView;
    private StudentDutyAdapter adapter;
    //学生id
    private String mStudentId;
    private String startDate;//开始时间
    private String endDate;//结束时间
    /**
     * First-of-month string built by Datelistener in "yyyy-MM-dd" form, then parsed again in
     * updateDate.
     */
    private String date_format;
    private TextView mTvAllStudent;
    private TextView mTvBeToDay;
    private TextView mTvSickLeaveDay;
    private TextView mTvThingsLeaveDay;
    private PieChart mChartTheDayDuty;
    /**
     * One ProgressDialog is created lazily and reused by every load, so showDialog and closeDialog
     * always act on the same instance.
     */
    private ProgressDialog mDialog;
    private boolean isPrepared;
    /**
     * Set by onEventMainThread just before a refresh request, then read and cleared in the next
     * onStart, so only refresh-triggered loads skip the blocking dialog.
     */
    private boolean isRefresh;


    /**
     * The id goes into the fragment arguments rather than a field, so onCreate can still read it
     * when the system re-creates the fragment.
     */
    public static StudentDutyFragment newInstance(String studentId) {
        StudentDutyFragment fragment = new StudentDutyFragment();
        Bundle args = new Bundle();
        args.putString(STUDENT_ID, studentId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime and unregistered in onDestroy, so refresh
        // events reach onEventMainThread only while the fragment exists.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mStudentId = bundle.getString(STUDENT_ID);
        }
        isPrepared = true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across onCreateView calls, so initView and the widget
        // lookups run only once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.student_duty_fragment, container, false);
            initView(view);
        }
        // A cached view may still be attached to its old container, and Android throws when a view
        // with a parent is added again, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }


    //初始化view
    private void initView(View view) {
        mTvSelectMonth = (TextView) view.findViewById(R.id.tv_select_month);
        mTvAttendanceDay = (TextView) view.findViewById(R.id.tv_attendance_day);
        mTvAbsenceDay = (TextView) view.findViewById(R.id.tv_absence_day);
        mDutyRecyclerView = (XRecyclerView) view.findViewById(R.id.duty_recycler_view);
        // The month label is the only click target; onClick routes it to the date picker.
        mTvSelectMonth.setOnClickListener(this);
    }

    // 初始化数据
    private void initData() {
        // Called from initLazyData before the first request, because the callback writes to the
        // header views, the chart and the adapter created here.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        try {
            // The header is inflated without a parent and handed to the XRecyclerView; any
            // exception here is only printed, so the list is still set up without a header.
            View mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.widget_student_day_duty, null);
            if (null != mHeadView) {
                this.mTvAllStudent = (TextView) mHeadView.findViewById(R.id.tv_all_student);
                this.mTvBeToDay = (TextView) mHeadView.findViewById(R.id.tv_be_to_day);
                this.mTvSickLeaveDay = (TextView) mHeadView.findViewById(R.id.tv_sick_leave_day);
                this.mTvThingsLeaveDay = (TextView) mHeadView.findViewById(R.id.tv_things_leave_day);
                mChartTheDayDuty = (PieChart) mHeadView.findViewById(R.id.chart_the_day_duty);
                initChartTheDayDuty();
                mDutyRecyclerView.addHeaderView(mHeadView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pulling and load-more are switched off in the list itself; refreshes arrive as EventBus
        // events instead.
        mDutyRecyclerView.setPullRefreshEnabled(false);
        mDutyRecyclerView.setLoadingMoreEnabled(false);
        mDutyRecyclerView.setLayoutManager(linearLayoutManager);
        mDutyRecyclerView.setHasFixedSize(true);
        adapter = new StudentDutyAdapter(getActivity());
        mDutyRecyclerView.setAdapter(adapter);
    }

    //初始化fragment数据
    @Override
    protected void initLazyData() {
        initData();
        // The default range is the first to the last day of the current month, in the same format
        // the month picker later produces.
        startDate = DateUtils.getFirstDayOfMonth("yyyy-MM-dd");
        endDate = DateUtils.getLastDayOfMonth("yyyy-MM-dd");
        int month = DateUtils.getMonth(new Date());
        mTvSelectMonth.setText(month + "月");
        getData(startDate, endDate);
    }

    //获取签到以及值日情况
    private void getData(String startDate, String endDate) {
        // The request URL combines the global school id, this student's id and the inclusive date
        // range.
        String url = StudentListMethod.getSingleStudentAttendStatistics(GlobalVariable.getGlobalVariable().getSchoolId(), mStudentId, startDate, endDate);
        getSignAndDutyList(url);
    }

    //获取签到列表
    private void getSignAndDutyList(String url) {
        HttpUtil htp = new HttpUtil();
        htp.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart runs for every request, so clearing the flag here means the next
                // non-refresh load shows the dialog again.
                if (!isRefresh) {
                    showDialog();
                }
                isRefresh = false;
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The raw body is trimmed before parsing into the common result wrapper.
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                int responseStatus = resultModel.getResponseStatus();
                if (responseStatus == 1) {
                    /**** 表示操作成功  ****/
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // The custom adapter is registered for the String type, so it handles every
                    // String field in the statistics model.
                    gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonBuilder.create();
                    SingleStudentAttendStatisticsModel statisticsModel = gson.fromJson(resultModel.getData(), SingleStudentAttendStatisticsModel.class);
                    if (statisticsModel != null) {
                        // The header and chart are filled first; the summary labels and the daily
                        // rows follow from the same model.
                        lintStudentCheckDuty(statisticsModel);
                        mTvAttendanceDay.setText(String.valueOf("出勤:" + statisticsModel.getAttendDayCount() + "天"));
                        mTvAbsenceDay.setText(String.valueOf("缺勤:" + statisticsModel.getAbsenceDayCount() + "天"));
                        ArrayList<DayAttendStatisticModel> dayAttendStatisticModelList = (ArrayList<DayAttendStatisticModel>) statisticsModel.getDayAttendList();
                        // An empty list is still passed to the adapter and notified, so a month
                        // with no days still refreshes the rows.
                        if (dayAttendStatisticModelList != null) {
                            if (dayAttendStatisticModelList.size() > 0) {
                                adapter.addModels(dayAttendStatisticModelList);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.addModels(dayAttendStatisticModelList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
                // Both outcomes of a completed response close the dialog and post the
                // close-refresh event, so no spinner is left running.
                closeDialog();
                setEventBus();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The failure path does the same cleanup as success, with a generic error toast
                // instead of data.
                ToastUtils.showErrorToast();
                closeDialog();
                setEventBus();
            }
        });
    }

    //初始化图表
    private void initChartTheDayDuty() {
        // Shown when the chart has no data, which is the state after clear() for a month with zero
        // total days.
        mChartTheDayDuty.setNoDataText("暂无数据");
        mChartTheDayDuty.setUsePercentValues(false);
        mChartTheDayDuty.getDescription().setEnabled(false);
        mChartTheDayDuty.setDragDecelerationFrictionCoef(0.95f);
        // The extra left offset, together with the legend placed right-centre and vertical, leaves
        // room for the legend beside the pie.
        mChartTheDayDuty.setExtraLeftOffset(20);
        //饼图镂空
        mChartTheDayDuty.setDrawHoleEnabled(true);
        mChartTheDayDuty.setHoleColor(Color.WHITE);
        mChartTheDayDuty.setTransparentCircleColor(Color.WHITE);
        mChartTheDayDuty.setTransparentCircleAlpha(110);
        // The hole keeps the middle free for the attendance-rate text set in lintStudentCheckDuty.
        mChartTheDayDuty.setHoleRadius(58f);
        mChartTheDayDuty.setTransparentCircleRadius(55f);
        mChartTheDayDuty.setDrawCenterText(true);
        mChartTheDayDuty.setCenterTextColor(Color.parseColor("#333333"));
        mChartTheDayDuty.setCenterTextSize(15);
        // 是否允许旋转
        mChartTheDayDuty.setRotationEnabled(false);
        Legend mLegend = mChartTheDayDuty.getLegend();
        //设置图例的位置及样式
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        mLegend.setOrientation(Legend.LegendOrientation.VERTICAL);
        mLegend.setFormSize(10);
        mLegend.setXEntrySpace(2);
        mLegend.setYEntrySpace(10);
        //设置偏移
        mLegend.setYOffset(0);
        // Entry labels are styled here, but lintStudentCheckDuty later turns their drawing off, so
        // the legend carries the names.
        mChartTheDayDuty.setEntryLabelColor(Color.WHITE);
        mChartTheDayDuty.setEntryLabelTextSize(12);
    }

    //填充学生出勤统计数据
    private void lintStudentCheckDuty(SingleStudentAttendStatisticsModel statisticsModel) {
        // Every slice below is a count divided by this total. With a total of 0 there are no
        // slices, and the chart is cleared instead.
        float attendTotalDayCount = statisticsModel.getAttendTotalDayCount();
        // The total and attended labels show the model's own values; the float copies above are
        // used only for the slice fractions.
        mTvAllStudent.setText(String.valueOf(statisticsModel.getAttendTotalDayCount()));
        float attendDayCount = statisticsModel.getAttendDayCount();
        mTvBeToDay.setText(String.valueOf(statisticsModel.getAttendDayCount()));
        Double sickLeaveDayCount = statisticsModel.getSickLeaveDayCount();
        //整数天数不显示小数
        if (sickLeaveDayCount.intValue() - sickLeaveDayCount.doubleValue() == 0) {
            mTvSickLeaveDay.setText(String.valueOf(sickLeaveDayCount.intValue()));
        } else {
            mTvSickLeaveDay.setText(String.valueOf(sickLeaveDayCount));
        }

        Double leaveOfAbsenceDayCount = statisticsModel.getLeaveOfAbsenceDayCount();
        // Personal-leave days follow the same whole-number display rule as sick days.
        if (leaveOfAbsenceDayCount.intValue() - leaveOfAbsenceDayCount.doubleValue() == 0) {
            mTvThingsLeaveDay.setText(String.valueOf(leaveOfAbsenceDayCount.intValue()));
        } else {
            mTvThingsLeaveDay.setText(String.valueOf(leaveOfAbsenceDayCount));
        }

        float absenceDayCount = statisticsModel.getAbsenceDayCount();
        // The labels above are already set before this return, so a zero-total month still shows
        // its counts while the chart falls back to its no-data text.
        if (attendTotalDayCount == 0) {
            mChartTheDayDuty.clear();
            return;
        }
        ArrayList<PieEntry> yValues = new ArrayList<>();
        // Each slice is a fraction of the total: with 20 total, 18 attended, 1 sick, 0.5 personal
        // and 0.5 absent, the values are 0.9, 0.05, 0.025 and 0.025.
        yValues.add(new PieEntry(attendDayCount / attendTotalDayCount, "实到"));
        yValues.add(new PieEntry((float) (sickLeaveDayCount.doubleValue() / attendTotalDayCount), "病假"));
        yValues.add(new PieEntry((float) (leaveOfAbsenceDayCount.doubleValue() / attendTotalDayCount), "事假"));
        yValues.add(new PieEntry(absenceDayCount / attendTotalDayCount, "缺勤"));
        PieDataSet mPieDataSet = new PieDataSet(yValues, "");
        mPieDataSet.setDrawIcons(false);
        mPieDataSet.setSliceSpace(3);
        mPieDataSet.setSelectionShift(12);
        // The colours are applied by index, in the same order as the entries: attended, sick
        // leave, personal leave, absent.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#BFD45F"));
        colors.add(Color.parseColor("#F3AC14"));
        colors.add(Color.parseColor("#F2D517"));
        colors.add(Color.parseColor("#F98770"));
        mPieDataSet.setColors(colors);
        PieData mPieData = new PieData(mPieDataSet);
        mChartTheDayDuty.setData(mPieData);
        // Clears any slice highlighted on the previous data set.
        mChartTheDayDuty.highlightValues(null);
        // The centre text uses the rate from the server, not a value computed from the slices.
        int attendRate = statisticsModel.getAttendRate();
        mChartTheDayDuty.setCenterText(attendRate + "%\n出勤率");
        mChartTheDayDuty.setDrawEntryLabels(false);
        // This flips each data set's value-drawing flag. A new PieDataSet is built on every call,
        // so the flip starts from the library default each time and does not build up across
        // reloads.
        for (IDataSet<?> set : mChartTheDayDuty.getData().getDataSets())
            set.setDrawValues(!set.isDrawValuesEnabled());
        // Forces a redraw so the new data and centre text appear at once.
        mChartTheDayDuty.invalidate();
    }

    //通知关闭下拉刷新
    private void setEventBus() {
        // Every response posts this close-refresh type, so whatever started the pull-to-refresh
        // can stop its indicator.
        EventBusModel dataModel = new EventBusModel();
        dataModel.setType(E_Eventbus_Type.关闭下拉刷新.ordinal());
        EventBus.getDefault().post(dataModel);
    }

    //显示数据加载dialog
    private void showDialog() {
        // No dialog is shown once the host activity is finishing.
        if (!getActivity().isFinishing()) {
            if (mDialog == null) {
                mDialog = new ProgressDialog(getActivity());
            }
            // Touches outside the dialog do not dismiss it, so it stays up until closeDialog runs.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("正在加载请稍后...");
            mDialog.show();
        }
    }

    //关闭数据加载dialog
    private void closeDialog() {
        // The callback may arrive after the fragment has detached, so a null activity is checked
        // before the finishing state.
        if (null != getActivity()) {
            if (!getActivity().isFinishing()) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Eventbus接收
     *
     * @param dataModel eventBus 传递的数据模型
     */
    public void onEventMainThread(EventBusModel dataModel) {
        // Position tells tabs apart on a shared refresh event; this fragment reacts only to
        // position 1.
        int type = dataModel.getType();
        int position = dataModel.getPosition();
        if (type == E_Eventbus_Type.下拉刷新.ordinal()) {
            if (position == 1) {
                // The flag is set before getData, so the onStart of this request suppresses the
                // dialog, and the current startDate and endDate are reused.
                isRefresh = true;
                getData(startDate, endDate);
            }
        }
    }

    private void showDatePicker() {
        // The picker always opens on today's date, not on the month currently selected.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar), Datelistener, year, month, day) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Framework view ids are looked up by name at runtime. Each lookup can return 0 or
                // a missing view, so every found view is null-checked before use.
                LinearLayout mSpinners = (LinearLayout) findViewById(getContext().getResources().getIdentifier("android:id/pickers", null, null));
                if (mSpinners != null) {
                    NumberPicker mMonthSpinner = (NumberPicker) findViewById(getContext().getResources().getIdentifier("android:id/month", null, null));
                    NumberPicker mYearSpinner = (NumberPicker) findViewById(getContext().getResources().getIdentifier("android:id/year", null, null));
                    // Clearing the spinner row and re-adding only month and then year fixes their
                    // order and leaves out the day spinner.
                    mSpinners.removeAllViews();
                    if (mMonthSpinner != null) {
                        mSpinners.addView(mMonthSpinner);
                    }
                    if (mYearSpinner != null) {
                        mSpinners.addView(mYearSpinner);
                    }
                }
                // The day spinner is hidden as well, so only month and year can be chosen; the day
                // is always forced to 01 in onDateSet.
                View mDay = findViewById(getContext().getResources().getIdentifier("android:id/day", null, null));
                if (mDay != null) {
                    mDay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                super.onDateChanged(view, year, monthOfYear, dayOfMonth);
            }
        };
        datePickerDialog.show();
    }

    /**
     * Shared listener for every picker instance; it turns the chosen month into a date range and
     * reloads.
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // DatePicker months are 0-based, so index 8 becomes 9.
            month = month + 1;
            // Months below 10 get a leading zero so the string matches "yyyy-MM-dd": month 9 gives
            // "-09-01" and month 11 gives "-11-01".
            if (month < 10) {
                date_format = year + "-0" + (month) + "-01";
            } else {
                date_format = year + "-" + (month) + "-01";
            }
            updateDate(month);
        }

        private void updateDate(int month) {
            mTvSelectMonth.setText(month + "月");
            // The first-of-month string is parsed back to a Date so DateUtils can compute the
            // first and last day of that month for the request.
            Date date = DateUtils.stringtoDate(date_format, "yyyy-MM-dd");
            startDate = DateUtils.getFirstDayOfMonth(date, "yyyy-MM-dd");
            endDate = DateUtils.getLastDayOfMonth(date, "yyyy-MM-dd");
            getData(startDate, endDate);
        }

    };


    //view点击事件
    @Override
    public void onClick(View v) {
        // Only the month label has this listener, so other ids fall through without action.
        int id = v.getId();
        if (id == R.id.tv_select_month) {
            showDatePicker();
        }
    }
}

/*
 * Shows attendance for one attendance group, either for a single day or for a whole month, with
 * four summary chips, an oval progress chart and a list of people. onCreateView builds the views
 * and asks the presenter for the groups. getAttendGroupList picks the first group and starts the
 * day query, and the presenter then calls back getDayGroupAttendDetail or
 * getMonthGroupAttendDetail to fill the screen. typeSwitchItem filters the cached rows locally.
 * selDateType picks day or month mode, and the two date labels hold the chosen date that every
 * query, picker and export parses back. dicModel must be set before any query or export.
 */
package melvelor.teacher.more.attendance.ui.manage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.mvp.MVPBaseFragment;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.widget.OvalView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.CheckDutyExportDialogFragment;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.model.DicModel;
import melvelor.teacher.more.attendance.AttendanceSelFromConsign;
import melvelor.teacher.more.attendance.adapter.AttendanceDayManageAdapter;
import melvelor.teacher.more.attendance.adapter.AttendanceFromSetAdapter;
import melvelor.teacher.more.attendance.adapter.AttendanceMonthManageAdapter;
import melvelor.teacher.more.attendance.adapter.TypeSwitchAdapter;
import melvelor.teacher.more.attendance.mvp.model.DayGroupAttendDetailModel;
import melvelor.teacher.more.attendance.mvp.model.DayGroupAttendListModel;
import melvelor.teacher.more.attendance.mvp.model.MonthGroupAttendDetailModel;
import melvelor.teacher.more.attendance.mvp.model.MonthGroupAttendListModel;
import melvelor.teacher.more.attendance.mvp.model.TypeModel;
import melvelor.teacher.more.attendance.mvp.presenter.AttendanceManagePresenter;
import melvelor.teacher.more.attendance.mvp.presenter.IAttendanceContract;
import melvelor.teacher.teachermanage.widget.CustomDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the presenter's view contract, so the presenter can push group lists, day and month
 * details, export results and errors back into this screen. Chip taps from TypeSwitchAdapter
 * arrive through typeSwitchItem.
 */
public class AttendanceManageFragment extends MVPBaseFragment<IAttendanceContract.IAttendanceManageView, AttendanceManagePresenter>
        implements View.OnClickListener, IAttendanceContract.IAttendanceManageView, TypeSwitchAdapter.OnTypeSwitchItemClickListener {

    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private RelativeLayout mReEdit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected AttendanceManagePresenter createPresenter() {
        // The view is attached before the presenter is returned, so the callbacks for the request
        // made in initData have a view to reach.
        AttendanceManagePresenter managePresenter = new AttendanceManagePresenter(getActivity());
        managePresenter.attachView(this);
        return managePresenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_manage, container, false);
        // initView runs before initData because getAttendGroupList and the detail callbacks write
        // into the views and adapters that initView creates.
        initView(view);
        initData();
        return view;
    }

    /**
     * 获取全部的数据
     */
    private void initData() {
        // The school and teacher ids come from the app-wide GlobalVariable singleton. The result
        // arrives through getAttendGroupList.
        mPresenter.getAttendGroupList(GlobalVariable.getGlobalVariable().getSchoolId(),
                GlobalVariable.getGlobalVariable().getTeacherId());
    }


    /**
     * 初始化视图
     */
    private void initView(View view) {
        // The back, title and export controls are looked up through com.ejhttpupload.R ids rather
        // than this module's R. The title doubles as the group picker and the right-hand button as
        // export.
        mReReturn = (RelativeLayout) view.findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) view.findViewById(com.ejhttpupload.R.id.tv_title);
        // This placeholder stays until getAttendGroupList replaces it with the first group's
        // display name.
        mTvTitle.setText("全部");
        mTvTitle.setOnClickListener(this);
        mTvEdit = (TextView) view.findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvEdit.setText("导出");
        mReEdit = (RelativeLayout) view.findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);

        //标题栏
        mReTitle = view.findViewById(R.id.re_title);
        mTvDay = view.findViewById(R.id.tv_day);
        mTvDay.setOnClickListener(this);
        mTvMonth = view.findViewById(R.id.tv_month);
        mTvMonth.setOnClickListener(this);
        mTvSelDay = view.findViewById(R.id.tv_sel_day);
        mTvSelDay.setOnClickListener(this);
        mTvSelMonth = view.findViewById(R.id.tv_sel_month);
        mTvSelMonth.setOnClickListener(this);

        //饼图 和 类型切换
        mVOvalWidget = view.findViewById(R.id.v_oval_widget);
        mRecyclerSwitchTypeView = view.findViewById(R.id.recycler_switch_type_view);
        mVItemType = view.findViewById(R.id.v_item_type);
        mTvAttendanceSwitch = view.findViewById(R.id.tv_attendance_switch);
        mRecyclerAttendanceView = view.findViewById(R.id.recycler_attendance_view);

        //1、展示4各组
        mRecyclerSwitchTypeView.setHasFixedSize(true);
        // Four columns keep the four summary chips in one row. They start at count 0 with the
        // first one selected, until a day or month response replaces them.
        mRecyclerSwitchTypeView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        ArrayList<TypeModel> typeModels = new ArrayList<>();
        // The last argument is the chip's tag, which typeSwitchItem uses both as the position to
        // highlight and as the filter index. Day and month chips reuse tags 0 to 3 with different
        // meanings.
        TypeModel typeModel1 = new TypeModel(0, "应到人数", true, 0);
        TypeModel typeModel2 = new TypeModel(0, "实到人数", false, 1);
        TypeModel typeModel3 = new TypeModel(0, "迟到早退", false, 2);
        TypeModel typeModel4 = new TypeModel(0, "请假人数", false, 3);
        typeModels.add(typeModel1);
        typeModels.add(typeModel2);
        typeModels.add(typeModel3);
        typeModels.add(typeModel4);
        typeSwitchAdapter = new TypeSwitchAdapter(getActivity(), typeModels, this);
        mRecyclerSwitchTypeView.setAdapter(typeSwitchAdapter);

        //2、添加主view
        mRecyclerAttendanceView.setHasFixedSize(true);
        mRecyclerAttendanceView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The day adapter is created once and reused. lintPostMonth swaps the RecyclerView to the
        // month adapter and lintPostDay swaps it back.
        attendanceDayManageAdapter = new AttendanceDayManageAdapter(getActivity());
        mRecyclerAttendanceView.setAdapter(attendanceDayManageAdapter);

        //设置显示状态
        mTvDay.setSelected(true);
        mTvMonth.setSelected(false);
        mTvSelDay.setVisibility(View.VISIBLE);
        mTvSelMonth.setVisibility(View.GONE);

        //默认为天数显示,当前的时间
        String toDay = DateUtils.getCurrDate("yyyy年MM月dd日");
        String toMonth = DateUtils.getCurrDate("yyyy年MM月");
        mTvSelDay.setText(toDay);
        mTvSelMonth.setText(toMonth);

        mConstraintMonthTitleBar = (ConstraintLayout) view.findViewById(R.id.constraint_month_title_bar);
        mVOval = (OvalView)view.findViewById(R.id.v_oval);
        mTvAttendAllP = (TextView) view.findViewById(R.id.tv_attend_all_p);
        mTvAttendAllTag = (TextView) view.findViewById(R.id.tv_attend_all_tag);

        //下拉刷新
        mSmartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        mSmartRefresh.setEnableRefresh(true);
        mSmartRefresh.setEnableLoadmore(false);
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is stopped at once, before the new query is made, so it
                // does not wait for the presenter's callback.
                mSmartRefresh.finishRefresh();
                // Reloads whichever mode is showing, using the dates currently in the labels.
                if(selDateType == 1){
                   lintPostMonth();
                } else {
                   lintPostDay();
                }
            }
        });

        //暂无数据
        mReNoSourceHint = view.findViewById(R.id.re_no_source_hint);
        mTvNoHint = view.findViewById(R.id.tv_no_hint);
        mTvNoHint.setText("暂无内容");
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == com.ejhttpupload.R.id.re_return) {
            if (getActivity() != null)
                getActivity().finish();
        }
        //导出
        else if (v.getId() == com.ejhttpupload.R.id.re_edit) {
            // dicModel stays null until getAttendGroupList receives a non-empty list, so export
            // taps before then are ignored.
            if(dicModel == null)
                return;

            exportDialogFragment = new CheckDutyExportDialogFragment();
            String toDay = DateUtil.getCurrDate("yyyy-MM");

            //往前12个月
            Date beginDate =   DateUtil.nextMonth(DateUtil.stringtoDate(toDay, "yyyy-MM"), -12);
            String minDate = DateUtil.dateToString(beginDate, "yyyy-MM");

            //最小和 最大
            exportDialogFragment.setStartDate(minDate);
            exportDialogFragment.setEndDate(toDay);

            // The dialog opens on the month of the date now shown. In day mode the day label is
            // reduced to its month as "yyyy-MM", and in month mode the month label is converted.
            // An empty label falls back to the current month.
            if (selDateType == 0) {
                String curDate = mTvSelDay.getText().toString();
                if (!TextUtils.isEmpty(curDate))
                    exportDialogFragment.setSelDate(DateUtil.dateToString(DateUtil.stringtoDate(curDate, "yyyy年MM月dd日"), "yyyy-MM"));
                else
                    exportDialogFragment.setSelDate(toDay);
            } else if (selDateType == 1) {
                String curDate = mTvSelMonth.getText().toString();
                if (!TextUtils.isEmpty(curDate))
                    exportDialogFragment.setSelDate(DateUtil.dateToString(DateUtil.stringtoDate(curDate, "yyyy年MM月"), "yyyy-MM"));
                else
                    exportDialogFragment.setSelDate(toDay);
            }

            exportDialogFragment.setCheckDutyExportListener(new CheckDutyExportDialogFragment.OnCheckDutyExportListener() {
                @Override
                public void export(int year, int month) {
                    //导出excel
                    mPresenter.postExportMonthGroupAttendList(GlobalVariable.getGlobalVariable().getSchoolId(),
                            GlobalVariable.getGlobalVariable().getTeacherId(), dicModel.getId(), year, month);
                }
            });
            exportDialogFragment.show(getChildFragmentManager(), "exportDialogFragment");

        }
        //选择考勤组
        else if (v.getId() == com.ejhttpupload.R.id.tv_title) {
            // Taps that ClickUtils.isFastDoubleClick reports as a fast double click are ignored.
            // Without a group list there is nothing to pick from, so the popup is not shown.
            if (ClickUtils.isFastDoubleClick(com.ejhttpupload.R.id.tv_title))
                return;
            if (dicModel == null)
                return;

            // The popup lists the groups saved by getAttendGroupList and is given the current
            // group's name.
            consign = new AttendanceSelFromConsign(getActivity(), dicModel.getDisplayName(), selFromDicModels,
                    new AttendanceFromSetAdapter.OnAttendanceItemClickListener() {
                        @Override
                        public void attendanceItemClick(DicModel sDicModel) {
                            // Choosing a group replaces the shared dicModel used by every later
                            // query and by export. The visible mode is then reloaded for the same
                            // date.
                            dicModel = sDicModel;
                            mTvAttendanceSwitch.setText(sDicModel.getDisplayName());
                            mTvTitle.setText(sDicModel.getDisplayName());
                            consign.hidePopWindow();
                            //请求数据
                            if (selDateType == 1)
                                lintPostMonth();
                            else
                                lintPostDay();
                        }
                    });
            consign.showPopWindow(mReTitle);
        }
        //天
        else if (v.getId() == R.id.tv_day) {
            mTvDay.setSelected(true);
            mTvMonth.setSelected(false);
            mTvSelDay.setVisibility(View.VISIBLE);
            mTvSelMonth.setVisibility(View.GONE);
            // selDateType is set before the query so that later refreshes and group picks also
            // query day data. The month title bar is only shown in month mode.
            selDateType = 0;
            mConstraintMonthTitleBar.setVisibility(View.GONE);
            lintPostDay();
        }
        //月
        else if (v.getId() == R.id.tv_month) {
            mTvDay.setSelected(false);
            mTvMonth.setSelected(true);
            mTvSelDay.setVisibility(View.GONE);
            mTvSelMonth.setVisibility(View.VISIBLE);
            // Switching to month mode keeps the month label's own date; it is not derived from the
            // selected day.
            selDateType = 1;
            mConstraintMonthTitleBar.setVisibility(View.VISIBLE);

            lintPostMonth();
        }
        //选择天
        else if (v.getId() == R.id.tv_sel_day) {
            selDay();
        }
        //选择月份
        else if (v.getId() == R.id.tv_sel_month) {
            selMonth();
        }
    }

    /**
     * 月考勤
     */
    private void lintPostMonth() {
        // Without a selected group no request is made, but the adapter swap below still happens.
        // Month mode therefore always shows the month list, even when it is empty.
        if (dicModel != null) {
            String yyyy_MM_dd_log = mTvSelMonth.getText().toString();
            // The month label "yyyy年MM月" is expanded to its first and last days in "yyyy年MM月dd日"
            // form. That pair is the range sent to the month query.
            String firstDay = DateUtils.getFirstDayOfMonth(DateUtils.stringtoDate(yyyy_MM_dd_log, "yyyy年MM月"), "yyyy年MM月dd日");
            String lastDay = DateUtils.getLastDayOfMonth(DateUtils.stringtoDate(yyyy_MM_dd_log, "yyyy年MM月"), "yyyy年MM月dd日");

            //数据请求👌
            mPresenter.getMonthGroupAttendDetail(GlobalVariable.getGlobalVariable().getSchoolId(),
                    GlobalVariable.getGlobalVariable().getTeacherId(), dicModel.getId(), firstDay, lastDay);
        }
        //显示日期选择
        if(attendanceMonthManageAdapter == null)
            attendanceMonthManageAdapter = new AttendanceMonthManageAdapter(getActivity());
        // This listener lets the month adapter ask for the date to show. It reads the label at the
        // moment of the call, so it follows later month changes.
        attendanceMonthManageAdapter.setOnDayManageSelMonthDateListener(new AttendanceMonthManageAdapter.OnDayManageSelMonthDateListener() {
            @Override
            public String getSelMonth() {
                String yyyy_MM_dd = mTvSelMonth.getText().toString();
                int leadMonth = DateUtils.getMonth(DateUtils.stringtoDate(yyyy_MM_dd, "yyyy年MM月"));
                // If the label is the current month of the current year, today's day is appended to the
                // label (yyyy年MM月 + dd + 日). Otherwise the first day of the month is returned.
                if (leadMonth == DateUtils.getToMonth() && yyyy_MM_dd.equals(DateUtils.getCurrDate("yyyy年MM月"))) {
                    //本月
                    String toDay = DateUtils.getToday();
                    return yyyy_MM_dd + toDay + "日";
                }
                // For any other month the first day of that month is returned, in "yyyy年MM月dd日"
                // form.
                return DateUtils.getFirstDayOfMonth(DateUtils.stringtoDate(yyyy_MM_dd, "yyyy年MM月"), "yyyy年MM月dd日");
            }
        });

        // Both adapters are emptied after the swap, so no rows from the previous group or date
        // stay visible before getMonthGroupAttendDetail refills the month adapter.
        mRecyclerAttendanceView.setAdapter(attendanceMonthManageAdapter);
        attendanceDayManageAdapter.deleteMDatas();
        attendanceMonthManageAdapter.deleteMDatas();
    }

    /**
     * 天
     */
    private void lintPostDay() {
        // The day query sends the label text as it is, in "yyyy年MM月dd日" form. The month query
        // instead sends a first and last day.
        if (dicModel != null) {
            String yyyy_MM_dd_log = mTvSelDay.getText().toString();

            //数据请求👌
            mPresenter.getDayGroupAttendDetail(GlobalVariable.getGlobalVariable().getSchoolId(),
                    GlobalVariable.getGlobalVariable().getTeacherId(), dicModel.getId(), yyyy_MM_dd_log);

            // Old rows in both adapters are cleared. The month adapter is null until month mode or
            // month data has appeared once, hence the check.
            attendanceDayManageAdapter.deleteMDatas();
            //月
            if (null != attendanceMonthManageAdapter)
                attendanceMonthManageAdapter.deleteMDatas();
            //添加设置日期事件监听
            attendanceDayManageAdapter.setOnDayManageSelDayDateListener(new AttendanceDayManageAdapter.OnDayManageSelDayDateListener() {
                @Override
                public String getSelDay() {
                    return mTvSelDay.getText().toString();
                }
            });
            // Unlike lintPostMonth, the adapter is swapped back only when a group is selected.
            mRecyclerAttendanceView.setAdapter(attendanceDayManageAdapter);
        }
    }

    /**
     * 选择天
     */
    private void selDay() {
        // Any parse or picker exception is caught and printed, so an unparsable label leaves the
        // picker unopened instead of ending the screen.
        try {
            //重置当前时间类型 yyyy年MM月dd日
            String currDate = mTvSelDay.getText().toString();
            // The picker works in "yyyy-MM-dd". The label is converted into that form here and
            // back into the label form in handle.
            String curVal = DateUtils.dateToString(DateUtils.stringtoDate(currDate, "yyyy年MM月dd日"), "yyyy-MM-dd");

            Calendar calendar = Calendar.getInstance();
            // clear() followed by setting only YEAR gives midnight on January 1 of the current
            // year, the earliest selectable day.
            calendar.clear();
            calendar.set(Calendar.YEAR, DateUtils.getToYear());
            String minStrtime = DateUtils.dateToString(calendar.getTime(), "yyyy-MM-dd");

            Calendar calendar1 = Calendar.getInstance();
            calendar1.clear();
            calendar1.set(Calendar.YEAR, DateUtils.getToYear());
            // roll changes DAY_OF_YEAR without carrying into YEAR. Stepping back one day from
            // January 1 therefore wraps to December 31 of the same year, so the picker covers
            // exactly the current calendar year.
            calendar1.roll(Calendar.DAY_OF_YEAR, -1);
            String maxStrtime = DateUtils.dateToString(calendar1.getTime(), "yyyy-MM-dd");

            CustomDatePicker customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    String lastReadTime = DateUtils.dateToString(DateUtils.stringtoDate(time, "yyyy-MM-dd"), "yyyy年MM月dd日");
                    mTvSelDay.setText(lastReadTime);
                    // After the label changes, the day query is repeated for the new date.
                    lintPostDay();
                }
            }, minStrtime, maxStrtime, "yyyy-MM-dd");

            customDatePicker.setIsLoop(false);
            customDatePicker.show(curVal);
            customDatePicker.showSpecificTime(false);
            customDatePicker.setSelectedTime(curVal);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 选择月份
     */
    private void selMonth() {
        try {
            //重置当前时间月 yyyy年MM月
            String toDay = DateUtils.getCurrDate("yyyy-MM-dd");
            //往前10年
            Date beginDate =   DateUtil.nextMonth(DateUtils.stringtoDate(toDay, "yyyy-MM-dd"), -120);
            String minDate = DateUtils.dateToString(beginDate, "yyyy-MM-dd");

            String currDate = mTvSelMonth.getText().toString();
            // The month label becomes the first day of that month in "yyyy-MM-dd", used as the
            // picker's start value. The picked value is cut back to "yyyy年MM月" in handle.
            String curVal = DateUtil.dateToString(DateUtils.stringtoDate(currDate, "yyyy年MM月"), "yyyy-MM-dd");
            CustomDatePicker customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    String lastReadTime = DateUtils.dateToString(DateUtils.stringtoDate(time, "yyyy-MM-dd"), "yyyy年MM月");
                    mTvSelMonth.setText(lastReadTime);
                    lintPostMonth();
                }
            }, minDate, toDay, "yyyy-MM-dd");
            customDatePicker.setIsLoop(false);
            customDatePicker.show(curVal);
            customDatePicker.showSpecificDay(false);
            customDatePicker.setSelectedTime(curVal);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 查询失败
     */
    @Override
    public void onError(String errorContent) {
        // Only the "postExport" marker is acted on; other error texts, and an empty one, are
        // ignored here.
        if (TextUtils.isEmpty(errorContent))
            return;
        if (errorContent.equals("postExport")) {
            // The failure state is shown only while the export dialog is on screen. Once it is
            // dismissed, the error is dropped.
            if (exportDialogFragment != null && exportDialogFragment.getDialog() != null
                    && exportDialogFragment.getDialog().isShowing())
                exportDialogFragment.changeExportFailure();
        }
    }

    @Override
    public void getAttendGroupList(ArrayList<DicModel> sDicModels) {
        // A null or empty list leaves dicModel null, which keeps export, the group picker and the
        // queries inactive.
        if (sDicModels == null || sDicModels.size() == 0)
            return;
        selFromDicModels = sDicModels;
        dicModel = selFromDicModels.get(0);
        mTvTitle.setText(dicModel.getDisplayName());
        String curDate = selDateType == 1 ? mTvSelMonth.getText().toString() : mTvSelDay.getText().toString();

        //请求默认的考勤组的数据
        if (selDateType == 0)
            mPresenter.getDayGroupAttendDetail(GlobalVariable.getGlobalVariable().getSchoolId(),
                    GlobalVariable.getGlobalVariable().getTeacherId(), dicModel.getId(), curDate);

    }

    /**
     * 天的详情
     */
    @Override
    public void getDayGroupAttendDetail(DayGroupAttendDetailModel dayGroupAttendDetailModel) {
        int oughtCount = dayGroupAttendDetailModel.getTotalCount();
        int realCount = dayGroupAttendDetailModel.getAttendCount();
        int lateOrEarlyCount =  dayGroupAttendDetailModel.getLaterCount();
        int askForLeaveCount = dayGroupAttendDetailModel.getLeaveCount();

        ArrayList<TypeModel> typeModels = new ArrayList<>();
        // The chips are rebuilt with this response's counts. The first one is marked selected
        // here, and typeSwitchItem below then moves the highlight to the saved filter.
        TypeModel typeModel1 = new TypeModel(oughtCount, "应到人数", true, 0);
        TypeModel typeModel2 = new TypeModel(realCount, "实到人数", false, 1);
        TypeModel typeModel3 = new TypeModel(lateOrEarlyCount, "迟到早退", false, 2);
        TypeModel typeModel4 = new TypeModel(askForLeaveCount, "请假人数", false, 3);
        typeModels.add(typeModel1);
        typeModels.add(typeModel2);
        typeModels.add(typeModel3);
        typeModels.add(typeModel4);
        typeSwitchAdapter.initMDatas(typeModels);

        // The full list is kept in attendList so chip taps can filter it locally without a new
        // request.
        attendList = dayGroupAttendDetailModel.getAttendList();

        //显示暂无数据
        mReNoSourceHint.setVisibility(attendList == null || attendList.size() == 0 ? View.VISIBLE : View.GONE);

        attendanceDayManageAdapter.initMDatas((ArrayList<DayGroupAttendListModel>) attendList);

        //切换状态
        if (selDayType == 0)
            typeSwitchItem(new TypeModel(oughtCount, "应到人数", true, 0));
        else if (selDayType == 1)
            typeSwitchItem(new TypeModel(realCount, "实到人数", true, 1));
        else if (selDayType == 2)
            typeSwitchItem(new TypeModel(lateOrEarlyCount, "迟到早退", true, 2));
        else if (selDayType == 3)
            typeSwitchItem(new TypeModel(askForLeaveCount, "请假人数", true, 3));

        // Float division gives the attended share for the oval. For example, 18 attended out of 20
        // gives 0.9 and the text "18/20". With a total of 0 the division yields NaN or Infinity
        // rather than throwing.
        float attendCount = dayGroupAttendDetailModel.getAttendCount();
        float totalCount = dayGroupAttendDetailModel.getTotalCount();
        mVOval.setProgress(attendCount/totalCount);
        mTvAttendAllP.setText(String.valueOf(realCount+"/"+oughtCount));
        mTvAttendAllTag.setText("已出勤/总人数");
    }


    /**
     * 月的详情
     */
    @Override
    public void getMonthGroupAttendDetail(MonthGroupAttendDetailModel sMonthGroupAttendDetailModel) {
        int allCount = sMonthGroupAttendDetailModel.getTotalCount();
        int lateOrEarlyCount = sMonthGroupAttendDetailModel.getLaterCount();
        int askForLeaveCount = sMonthGroupAttendDetailModel.getLeaveCount();
        int differentPlace = sMonthGroupAttendDetailModel.getTravelCount();

        ArrayList<TypeModel> typeModels = new ArrayList<>();
        // Month chips reuse the same four tag positions with other meanings, which is why
        // selMonthType is tracked apart from selDayType.
        TypeModel typeModel1 = new TypeModel(allCount, "全部人数", true, 0);
        TypeModel typeModel2 = new TypeModel(lateOrEarlyCount, "迟到早退", false, 1);
        TypeModel typeModel3 = new TypeModel(askForLeaveCount, "请假人数", false, 2);
        TypeModel typeModel4 = new TypeModel(differentPlace, "出差人数", false, 3);
        typeModels.add(typeModel1);
        typeModels.add(typeModel2);
        typeModels.add(typeModel3);
        typeModels.add(typeModel4);
        typeSwitchAdapter.initMDatas(typeModels);

        // The attendance rate is passed to the oval as a fraction and shown with a % suffix.
        mVOval.setProgress((float)sMonthGroupAttendDetailModel.getAttendRate() / 100f);
        // A rate of 85 sets the oval to 0.85 and the text to "85%". The cast to float makes the
        // division fractional.
        mTvAttendAllP.setText(String.valueOf(sMonthGroupAttendDetailModel.getAttendRate()+"%"));
        mTvAttendAllTag.setText("平均出勤率");

        monthAttendList = sMonthGroupAttendDetailModel.getAttendList();
        //显示暂无数据
        mReNoSourceHint.setVisibility(monthAttendList == null || monthAttendList.size() == 0 ? View.VISIBLE : View.GONE);

        // If month data arrives before lintPostMonth has created the adapter, it is created and
        // attached here.
        if (attendanceMonthManageAdapter == null) {
            attendanceMonthManageAdapter = new AttendanceMonthManageAdapter(getActivity());
            mRecyclerAttendanceView.setAdapter(attendanceMonthManageAdapter);
        }
        attendanceMonthManageAdapter.initMDatas((ArrayList<MonthGroupAttendListModel>) monthAttendList);

        //切换状态
        if (selMonthType == 0)
            typeSwitchItem(new TypeModel(allCount, "全部人数", true, 0));
        else if (selMonthType == 1)
            typeSwitchItem(new TypeModel(lateOrEarlyCount, "迟到早退", true, 1));
        else if (selMonthType == 2)
            typeSwitchItem(new TypeModel(askForLeaveCount, "请假人数", true, 2));
        else if (selMonthType == 3)
            typeSwitchItem(new TypeModel(differentPlace, "出差人数", true, 3));
    }

    /**
     * 导出考勤表
     */
    @Override
    public void postExportMonthGroupAttendList(String exportUrl, int year, int month) {
        // An empty URL counts as a failure and shows the dialog's failure state, as the
        // "postExport" case in onError does.
        if (TextUtils.isEmpty(exportUrl)) {
            if (exportDialogFragment != null && exportDialogFragment.getDialog() != null
                    && exportDialogFragment.getDialog().isShowing())
                exportDialogFragment.changeExportFailure();
        } else {
            if (exportDialogFragment != null && exportDialogFragment.getDialog() != null
                    && exportDialogFragment.getDialog().isShowing()) {
                // The title of the exported sheet is made of the school name, the group name, the
                // year and a two-digit month, followed by a fixed suffix. Month 3 is appended as
                // "03" and month 11 as "11".
                StringBuffer sbTitle = new StringBuffer();
                sbTitle.append(GlobalVariable.getGlobalVariable().getSchoolName());
                sbTitle.append(dicModel.getDisplayName());
                sbTitle.append(year);
                sbTitle.append(month < 10 ? ("0" + month) : month);
                sbTitle.append("考勤表");
                exportDialogFragment.setExportUrl(exportUrl, sbTitle);
            }

        }
    }

    /**
     * 切换状态
     *
     * @param typeModel
     */
    @Override
    public void typeSwitchItem(TypeModel typeModel) {
        // The tag picks both the chip to highlight and the filter to apply. selDateType decides
        // whether it is read as a day filter or a month filter.
        int tag = typeModel.getTag();
        //改变
        typeSwitchAdapter.changeSelected(tag);

        String title = typeModel.getTypeName();
        mTvAttendanceSwitch.setText(title);
        //天数
        if (selDateType == 0) {
            // The chosen filter is saved even when there are no rows, so it is re-applied when
            // getDayGroupAttendDetail next delivers data.
            selDayType = tag;
            // With no rows, the list and the no-data hint are left as getDayGroupAttendDetail set
            // them.
            if (attendList == null || attendList.size() == 0)
                return;
            attendanceDayManageAdapter.deleteMDatas();
            if (tag == 0) {
                attendanceDayManageAdapter.initMDatas((ArrayList<DayGroupAttendListModel>) attendList);
            } else {
                ArrayList<DayGroupAttendListModel> models = new ArrayList<>();
                // Tag 1 keeps rows whose status is 1, 2 or 3, and tag 2 keeps only 2 or 3, so its
                // rows are a subset of tag 1's. Tag 3 keeps status 6. Rows with any other status
                // appear only under tag 0.
                if (tag == 1) {
                    for (DayGroupAttendListModel model : attendList) {
                        if (model.getStatus() != 1 && model.getStatus() != 2 && model.getStatus() != 3)
                            continue;
                        models.add(model);
                    }
                }
                if (tag == 2) {
                    for (DayGroupAttendListModel model : attendList) {
                        if (model.getStatus() != 2 && model.getStatus() != 3)
                            continue;
                        models.add(model);
                    }
                }
                if (tag == 3) {
                    for (DayGroupAttendListModel model : attendList) {
                        if (model.getStatus() != 6)
                            continue;
                        models.add(model);
                    }
                }
                attendanceDayManageAdapter.initMDatas(models);
            }
            // The hint follows the filtered count, so a filter that matches nothing shows the
            // no-data hint even though the day has rows.
            mReNoSourceHint.setVisibility(attendanceDayManageAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        }
        //月数
        if (selDateType == 1) {
            // Month filters test each row's counts instead of a status: tag 1 keeps rows with a
            // positive late count, tag 2 rows with leave, and tag 3 rows with travel. Tag 0
            // restores the whole list.
            selMonthType = tag;
            attendanceMonthManageAdapter.deleteMDatas();
            if (tag == 0) {
                attendanceMonthManageAdapter.initMDatas((ArrayList<MonthGroupAttendListModel>) monthAttendList);
            } else if (monthAttendList != null) {
                ArrayList<MonthGroupAttendListModel> models = new ArrayList<>();
                if (tag == 1) {
                    for (MonthGroupAttendListModel model : monthAttendList) {
                        if (model.getLaterCount() > 0)
                            models.add(model);
                    }
                }
                if (tag == 2) {
                    for (MonthGroupAttendListModel model : monthAttendList) {
                        if (model.getLeaveCount() > 0)
                            models.add(model);
                    }
                }
                if (tag == 3) {
                    for (MonthGroupAttendListModel model : monthAttendList) {
                        if (model.getTravelCount() > 0)
                            models.add(model);
                    }
                }
                attendanceMonthManageAdapter.initMDatas(models);
            }
            mReNoSourceHint.setVisibility(attendanceMonthManageAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The loading-dialog methods of the view contract do nothing on this screen.
     */
    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String message) {

    }



    /**********************标题栏 conItem************************************/
    private RelativeLayout mReTitle;//标题栏
    private TextView mTvDay;
    private TextView mTvMonth;
    private TextView mTvSelDay;
    private TextView mTvSelMonth;

    /**
     * Created lazily by lintPostMonth or getMonthGroupAttendDetail, so it is null until month mode
     * or month data first appears. Code that can run earlier checks it for null.
     */
    private AttendanceMonthManageAdapter attendanceMonthManageAdapter;//月度

    /********************** 饼图 balItem************************************/
    private View mVOvalWidget;//饼图
    private RecyclerView mRecyclerSwitchTypeView;//类型切换
    private View mVItemType;//各组的名称
    private TextView mTvAttendanceSwitch;//出勤组名称
    private RecyclerView mRecyclerAttendanceView;//主内容view


    private ConstraintLayout mConstraintMonthTitleBar;

    private OvalView mVOval;//饼图 自定义
    private TextView mTvAttendAllP;//--》文本 已出勤/总人数 平均出勤率
    private TextView mTvAttendAllTag; //--》总人数或者平均出勤率


    private int selDateType = 0;//天 0 月 1
    private int selDayType = 0;//应到 0 实到 1 迟到或早退 2 请假 3
    private int selMonthType = 0; //全部 0  迟到 1 请假 2 出差 3
    private SmartRefreshLayout mSmartRefresh;
    private DicModel dicModel;//当前的考勤组
    private ArrayList<DicModel> selFromDicModels;//考勤组
    /**
     * Holds the unfiltered day rows from the last day response. typeSwitchItem builds its filtered
     * lists from it.
     */
    private List<DayGroupAttendListModel> attendList;//天数的主数据
    private List<MonthGroupAttendListModel> monthAttendList;//月数的主数据

    private TypeSwitchAdapter typeSwitchAdapter;//头部的类型切换
    private AttendanceDayManageAdapter attendanceDayManageAdapter;//综合出勤概述View

    //无数据
    private RelativeLayout mReNoSourceHint;
    private TextView mTvNoHint;


    /**
     * Rebuilt on each title tap. The item callback closes the popup through this field.
     */
    private AttendanceSelFromConsign consign;//选择考勤组 listView 选择

    /**
     * Kept so that later export callbacks and errors can update the dialog that is open. It is
     * replaced on each export tap.
     */
    private CheckDutyExportDialogFragment exportDialogFragment;//导出
}

/*
 * Shows one teacher's attendance for a chosen day and, optionally, a summary and list for that
 * day's month, with export and contact-the-manager actions. onCreate reads the arguments, and
 * onCreateView then runs initView before iniData, because iniData reads and drives views that
 * initView looks up. Day and month requests go out through mPresenter. Their results come back
 * through getDayPersonalAttendDetail and getMonthPersonalAttendDetail, which refill the adapters.
 * The month list is filtered by four summary tabs whose choice is kept in selMothType.
 * managerList, filled by each day result, feeds the call or chat dialog.
 */
package melvelor.teacher.more.attendance.ui.manage;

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
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.feima.calendar.CalendarLayout;
import com.feima.calendar.CalendarView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.mvp.MVPBaseFragment;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.phone.PhoneCallUtils;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;
import com.eldevio.common.widget.txt.CSSTextView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.CheckDutyExportDialogFragment;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.more.attendance.AttendanceAllManageSelDialogFragment;
import melvelor.teacher.more.attendance.adapter.AttendancePersonalDayAdapter;
import melvelor.teacher.more.attendance.adapter.AttendancePersonalMonthAdapter;
import melvelor.teacher.more.attendance.adapter.TypeSwitchAdapter;
import melvelor.teacher.more.attendance.mvp.model.AttendGroupMangerModel;
import melvelor.teacher.more.attendance.mvp.model.DayPersonalAttendDetailModel;
import melvelor.teacher.more.attendance.mvp.model.MonthPersonalAttendDetailModel;
import melvelor.teacher.more.attendance.mvp.model.MonthPersonalAttendListModel;
import melvelor.teacher.more.attendance.mvp.model.SignModel;
import melvelor.teacher.more.attendance.mvp.model.TypeModel;
import melvelor.teacher.more.attendance.mvp.presenter.AttendancePresenter;
import melvelor.teacher.more.attendance.mvp.presenter.IAttendanceContract;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.method.ChatMethod;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.ui.ChatActivity;
import melvelor.teacher.recipes.CalendarLinearLayout;
import melvelor.teacher.teachermanage.widget.CustomDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 考勤--管理端
 */
public class AttendanceFragment extends MVPBaseFragment<IAttendanceContract.IAttendanceView, AttendancePresenter>
        implements View.OnClickListener, IAttendanceContract.IAttendanceView, TypeSwitchAdapter.OnTypeSwitchItemClickListener
        ,CalendarLayout.OnCalendarWindowChangeListener {
    private CalendarLinearLayout mCalendarLinearLayout; //整体布局
    private CalendarLayout mCalendarLayout;  //日历外包布局
    private ConstraintLayout mConstraintMonthPersonal;  //月度个人考勤信息
    private NestedScrollView mNestedScrollView;   //可滚动头部区域
    private ConstraintLayout mConstraintCalendarStatus;  //日历状态
    private ImageView mImgCalendarStatus;    //日历展开关闭
    private LinearLayout mLlIndicatorTitle;   //月度个人考勤状态栏标题
    private LinearLayout mLlAttendanceWidget; //考勤控件
    private RelativeLayout mReNoSourceHint; //月度考勤无数据
    private TextView mTvNoHint;
    private SmartRefreshLayout mSmartRefresh;       //内容
    /***头部取返****/
    private RelativeLayout mReReturn;
    private RelativeLayout mReEdit;
    private TextView mTvTitle;
    private TextView mTvEdit;
    /***日历内容****/
    private TextView mTvSelDay;
    /***日历内容****/
    private CalendarView mCalendarView;
    /***月度考勤头部内容****/
    private TextView mTvMonthAttendance;
    private TextView mTvSelectMonth;

    /***考勤标题内容****/
    private RecyclerView mRecyclerSwitchTypeView;
    private TypeSwitchAdapter typeSwitchAdapter;

    /***月度考勤内容****/
    private RecyclerView mRecyclerMonthAttendanceView;

    /***日考勤内容****/
    private Group mGroupDayAttendance,mGroupNoAttendance;
    private TextView mTvClassName,mTvAttendIntro;
    private RecyclerView mRecyclerDayAttendanceView;
    private TextView mTvPayByCardRecord;    //刷卡记录
    private CSSTextView mTvCssCallManage,mTvHelpManage;
    /**
     * Set only from a day result. Stays null until the first non-null day result arrives, and both
     * contact links check it before opening the manager dialog.
     */
    private List<AttendGroupMangerModel> managerList;

    private String teacherId;   //老师ID
    private String teacherName; //老师名字
    private String schoolId;    //学校Id
    /**
     * Decides whether the header's export button is shown. Defaults to true when the arguments
     * omit it, as the first getInstance overload does.
     */
    private boolean isShowExport = true;    //展示导出
    private boolean isShowMonthPersonal = true;  //展示月度个人考勤
    /**
     * Day to open on, in the "yyyy年MM月dd日" pattern. onCreate falls back to today when the key is
     * absent or null, so it is empty only without arguments or when "" is passed. iniData appends
     * a midnight time to it.
     */
    private String selDate;     //选择日期
    private boolean isMineAttend;   //是否是我的考勤

    private AttendancePersonalDayAdapter attendancePersonalDayAdapter;
    private AttendancePersonalMonthAdapter personalMonthAdapter;
    private List<MonthPersonalAttendListModel> attendList;
    /**
     * Index 0 to 3 of the summary tab in use. It starts at 0 and is kept across month reloads so
     * that getMonthPersonalAttendDetail can reapply the same filter.
     */
    private int selMothType;
    /***考勤导出****/
    private CheckDutyExportDialogFragment exportDialogFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its Java default, so isShowExport and
        // isShowMonthPersonal stay true and selDate stays null.
        Bundle bundle = getArguments();
        if(null != bundle){
            teacherId = bundle.getString("TEACHER_ID","");
            schoolId = bundle.getString("SCHOOL_ID","");
            teacherName = bundle.getString("TEACHER_NAME","");
            isShowExport = bundle.getBoolean("SHOW_EXPORT",true);
            isShowMonthPersonal = bundle.getBoolean("IS_SHOW_MONTH_PERSONAL",true);
            isMineAttend = bundle.getBoolean("IS_MINE_ATTEND",false);
            // Bundle.getString with a default also returns that default when a null was stored. A
            // null selDate passed to the second getInstance overload therefore becomes today's
            // date.
            selDate= bundle.getString("SEL_DATE", DateUtils.getCurrDate("yyyy年MM月dd日"));
        }
    }


    /**
     * Builds a fragment for the title "我的考勤" or the teacher's name. It sets no export, month or
     * date keys, so onCreate uses its defaults for them: export shown, month section shown, today
     * selected.
     */
    public static AttendanceFragment getInstance(String teacherId,String teacherName,String schoolId,boolean isMineAttend){
        AttendanceFragment personalAttendanceFragment = new AttendanceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TEACHER_ID",teacherId);
        bundle.putString("TEACHER_NAME",teacherName);
        bundle.putString("SCHOOL_ID",schoolId);
        bundle.putBoolean("IS_MINE_ATTEND",isMineAttend);
        personalAttendanceFragment.setArguments(bundle);
        return personalAttendanceFragment;
    }

    /**
     * Builds a fragment that shows the teacher's name as title and lets the caller choose export
     * visibility, the month section and the starting day. selDate should use the "yyyy年MM月dd日"
     * pattern that iniData parses.
     */
    public static AttendanceFragment getInstance(String teacherId,String teacherName,String schoolId,boolean isShowExport,boolean isShowMonthPersonal,String selDate){
        AttendanceFragment attendanceFragment = new AttendanceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TEACHER_ID",teacherId);
        bundle.putString("TEACHER_NAME",teacherName);
        bundle.putString("SCHOOL_ID",schoolId);
        bundle.putBoolean("SHOW_EXPORT",isShowExport);
        bundle.putBoolean("IS_SHOW_MONTH_PERSONAL",isShowMonthPersonal);
        bundle.putString("SEL_DATE",selDate);
        attendanceFragment.setArguments(bundle);
        return attendanceFragment;
    }


    @Override
    protected AttendancePresenter createPresenter() {
        // The presenter gets this fragment as its view, so its results return through the
        // IAttendanceView callbacks below.
        AttendancePresenter attendancePresenter = new AttendancePresenter(getActivity());
        attendancePresenter.attachView(this);
        return attendancePresenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance,container,false);
        initView(view);
        iniData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /***
     * 初始化数据
     */
    private void iniData(){

        // The empty branch loads directly from the date shown in mTvSelDay, which initView has set
        // to today. Its local selDate hides the field of the same name.
        if (TextUtils.isEmpty(selDate)) {
            String selDate = mTvSelDay.getText().toString();
            mPresenter.getDayPersonalAttendDetail(teacherId,selDate);
            if (isShowMonthPersonal){
                // The month range is built from the same day: the first and last day of its month,
                // both in the "yyyy年MM月dd日" pattern the presenter receives.
                String start = DateUtils.getFirstDayOfMonth(DateUtils.stringtoDate(selDate, "yyyy年MM月dd日"), "yyyy年MM月dd日");
                String end = DateUtils.getLastDayOfMonth(DateUtils.stringtoDate(selDate, "yyyy年MM月dd日"), "yyyy年MM月dd日");
                mPresenter.getMonthPersonalAttendDetail(schoolId,teacherId,start,end);
            }
        }else{
            // This branch sends no request itself. It only shows the date and moves the calendar
            // to it.
            mTvSelDay.setText(selDate);
            // The time suffix makes the string match the "yyyy年MM月dd日 HH:mm:ss" pattern on the
            // next line. The field itself keeps the suffix afterwards.
            selDate+=" 00:00:00";
            Date date = DateUtils.stringtoDate(selDate, "yyyy年MM月dd日 HH:mm:ss");
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(date);
            // Calendar.MONTH counts from 0 and the calendar view counts from 1, so March, read as
            // 2, is passed as 3.
            mCalendarView.scrollToCalendar(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    private  void initView(View  view){
        // The header views come from the com.ejhttpupload resource package, and onClick compares
        // against those same ids.
        mReReturn = (RelativeLayout) view.findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) view.findViewById(com.ejhttpupload.R.id.tv_title);
        mTvEdit = (TextView) view.findViewById(com.ejhttpupload.R.id.tv_edit);
        mReEdit = (RelativeLayout) view.findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mTvSelDay = (TextView) view.findViewById(R.id.tv_sel_day);
        mCalendarView = (CalendarView) view.findViewById(R.id.calendarView);
        mImgCalendarStatus = (ImageView) view.findViewById(R.id.img_calendar_status);
        mConstraintCalendarStatus = view.findViewById(R.id.constraint_calendar_status);
        mTvClassName = view.findViewById(R.id.tv_class_name);
        mTvAttendIntro = view.findViewById(R.id.tv_attend_intro);
        mRecyclerDayAttendanceView = view.findViewById(R.id.recycler_day_attendance_view);
        mTvPayByCardRecord = view.findViewById(R.id.tv_pay_by_card_record);
        mTvHelpManage = view.findViewById(R.id.tv_help_manage);
        mTvMonthAttendance = view.findViewById(R.id.tv_month_attendance);
        mTvSelectMonth = view.findViewById(R.id.tv_select_month);
        mTvSelectMonth.setOnClickListener(this);
        mRecyclerSwitchTypeView = view.findViewById(R.id.recycler_switch_type_view);
        mLlIndicatorTitle = view.findViewById(R.id.ll_indicator_title);
        mRecyclerMonthAttendanceView = view.findViewById(R.id.recycler_month_attendance_view);
        mCalendarLinearLayout = view.findViewById(R.id.calendar_linear_layout);
        mCalendarLayout = view.findViewById(R.id.calendarLayout);
        mCalendarLayout.setOnCalendarWindowChangeListener(this);
        mConstraintMonthPersonal = view.findViewById(R.id.constraint_month_personal);
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);

        // Title order: "我的考勤" when isMineAttend is set, otherwise the teacher's name, and "教师考勤"
        // when no name was given.
        mTvTitle.setText(isMineAttend ? "我的考勤" : (TextUtils.isEmpty(teacherName) ? "教师考勤" : teacherName));
        mTvEdit.setText("导出");
        // Shows the export button only when the arguments allow it. The button's clicks are
        // handled in onClick.
        mReEdit.setVisibility(isShowExport ? View.VISIBLE : View.GONE);
        mTvSelDay.setText(DateUtils.getCurrDate("yyyy年MM月dd日"));
        mTvSelectMonth.setText(DateUtils.getCurrDate("yyyy年MM月"));

        mRecyclerSwitchTypeView.setHasFixedSize(true);
        mRecyclerSwitchTypeView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Placeholder tiles with zero counts. Tab 0 starts selected, matching selMothType's
        // default. Each tile's last argument is the tag that typeSwitchItem uses as the filter
        // index.
        ArrayList<TypeModel> typeModels=new ArrayList<>();
        typeModels.add(new TypeModel(0, "应到天数", true, 0));
        typeModels.add(new TypeModel(0, "出勤天数", false, 1));
        typeModels.add(new TypeModel(0, "迟到早退", false, 2));
        typeModels.add(new TypeModel(0, "请假天数", false, 3));
        typeSwitchAdapter=new TypeSwitchAdapter(getActivity(), typeModels, this);
        mRecyclerSwitchTypeView.setAdapter(typeSwitchAdapter);
        // Nested scrolling is turned off so that this grid, like the two lists below, scrolls with
        // the surrounding scroll view.
        mRecyclerSwitchTypeView.setNestedScrollingEnabled(false);



        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.feima.calendar.Calendar calendar) { }

            @Override
            public void onCalendarSelect(com.feima.calendar.Calendar calendar, boolean isClick) {
                // Builds the date in the same "yyyy年MM月dd日" pattern used everywhere else.
                // formatTimeUnit pads single digits, so month 7 gives "07".
                String selDate = calendar.getYear()+"年"+formatTimeUnit(calendar.getMonth()) +"月"+ formatTimeUnit(calendar.getDay())+"日";
                mTvSelDay.setText(selDate);
                // The old day records are cleared and the no-schedule group is shown until
                // getDayPersonalAttendDetail sets the visibility from the new result.
                attendancePersonalDayAdapter.deleteMDatas();
                mGroupNoAttendance.setVisibility(View.VISIBLE);
                mGroupDayAttendance.setVisibility(View.GONE);
                mPresenter.getDayPersonalAttendDetail(teacherId,selDate);
                // The month list is cleared even when the month section is hidden. The month
                // request and month label are updated only when isShowMonthPersonal is set.
                personalMonthAdapter.deleteMDatas();
                if (isShowMonthPersonal){
                    mTvSelectMonth.setText(calendar.getYear()+"年"+formatTimeUnit(calendar.getMonth())+"月");
                    String start = DateUtils.getFirstDayOfMonth(DateUtils.stringtoDate(selDate,"yyyy年MM月dd日"), "yyyy年MM月dd日");
                    String end = DateUtils.getLastDayOfMonth(DateUtils.stringtoDate(selDate,"yyyy年MM月dd日"), "yyyy年MM月dd日");
                    mPresenter.getMonthPersonalAttendDetail(schoolId,teacherId,start,end);
                }
            }
        });

        // The select listener reads these groups only when it fires, so assigning them after it is
        // registered works as long as no selection happens inside initView.
        mGroupDayAttendance = view.findViewById(R.id.group_day_attendance);
        mGroupNoAttendance = view.findViewById(R.id.group_no_attendance);
        mTvCssCallManage = view.findViewById(R.id.tv_css_call_manage);
        mTvCssCallManage.setText("今日未安排班次，联系管理员");
        // Only the "联系管理员" part of the text is colored and clickable. Clicking it opens the
        // manager dialog when managerList has entries, and otherwise shows a notice that no
        // manager data is available yet.
        mTvCssCallManage.setTextArrColor("联系管理员", Color.parseColor("#38C1BA"), new CSSTextView.OnClickSpan() {
            @Override
            public void onClick(String str) {
                //联系管理员
                if (null != managerList && managerList.size() > 0) {
                    showCallManageDialog();
                } else {
                    AlertDialog alertDialog = MyAlertDialog.showAlertConfirmDialog(getActivity(), "", "未获取到管理员信息，请稍后再试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }); alertDialog.show();
                    // Adjusts the notice's window after show. The dialog is shown before this call
                    // is made.
                    MyAlertDialog.lintAlertDialogWindows(getActivity(), alertDialog);
                }
            }
        });
        mTvHelpManage.setText("考勤记录有问题？联系管理员");
        // Same behavior as the link above, placed under the day records.
        mTvHelpManage.setTextArrColor("联系管理员", Color.parseColor("#38C1BA"), new CSSTextView.OnClickSpan() {
            @Override
            public void onClick(String str) {
                if (null != managerList && managerList.size() > 0) {
                    showCallManageDialog();
                } else {
                    AlertDialog alertDialog = MyAlertDialog.showAlertConfirmDialog(getActivity(), "", "未获取到管理员信息，请稍后再试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }); alertDialog.show();
                    MyAlertDialog.lintAlertDialogWindows(getActivity(), alertDialog);
                }
            }
        });

        mRecyclerDayAttendanceView.setHasFixedSize(true);
        mRecyclerDayAttendanceView.setLayoutManager(new LinearLayoutManager(getActivity()));
        attendancePersonalDayAdapter = new AttendancePersonalDayAdapter(getActivity());
        mRecyclerDayAttendanceView.setAdapter(attendancePersonalDayAdapter);
        mRecyclerDayAttendanceView.setNestedScrollingEnabled(false);

        mRecyclerMonthAttendanceView.setHasFixedSize(true);
        mRecyclerMonthAttendanceView.setLayoutManager(new LinearLayoutManager(getActivity()));
        personalMonthAdapter = new AttendancePersonalMonthAdapter(getActivity());
        mRecyclerMonthAttendanceView.setAdapter(personalMonthAdapter);
        // Same setup as the day list: a vertical list that scrolls with the page.
        mRecyclerMonthAttendanceView.setNestedScrollingEnabled(false);
        /**按月份拉取**/
        mConstraintMonthPersonal.setVisibility(isShowMonthPersonal ? View.VISIBLE : View.GONE);
        /**本月无数据提示**/
        mLlAttendanceWidget=view.findViewById(R.id.ll_attendance_widget);
        mReNoSourceHint=view.findViewById(R.id.re_no_data_hint);
        mTvNoHint=view.findViewById(R.id.tv_no_data_hint);
        // mReNoSourceHint is made visible or hidden later, after each month result or tab change,
        // from the month adapter's item count.
        mTvNoHint.setText("暂无内容");

        mSmartRefresh=view.findViewById(R.id.smart_refresh);
        mSmartRefresh.setEnableLoadmore(false);     //上拉加载
        // Both gestures start disabled. expand turns pull-to-refresh on while the calendar is
        // open, and shrink turns it off again.
        mSmartRefresh.setEnableRefresh(false);      //下拉刷新
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // No data is reloaded here. The gesture finishes right away and only scrolls the
                // calendar back to the day shown in mTvSelDay, using the same midnight suffix and
                // 0-based month correction as iniData.
                mSmartRefresh.finishRefresh();
                //滚动到所选日期
                String selectDateStr = mTvSelDay.getText().toString() + " 00:00:00";
                Date date = DateUtils.stringtoDate(selectDateStr, "yyyy年MM月dd日 HH:mm:ss");
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTime(date);
                mCalendarView.scrollToCalendar(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH));
            }
        });
    }

    /***
     * 显示联系管理员框
     */
    private void showCallManageDialog() {
        AttendanceAllManageSelDialogFragment attendanceAllManageSelDialogFragment = new AttendanceAllManageSelDialogFragment();
        // The cast requires the list from the day result to be an ArrayList at runtime.
        attendanceAllManageSelDialogFragment.setAttendGroupMangerModels((ArrayList<AttendGroupMangerModel>) managerList);
        attendanceAllManageSelDialogFragment.setOnDAttendCallManageListener(new AttendanceAllManageSelDialogFragment.OnDAttendCallManageListener() {
            @Override
            public void callManage(String phone) {
                if (getActivity() != null)
                    PhoneCallUtils.callPhone(getActivity(), phone);
            }

            @Override
            public void sendMsg(String accountId) {
                if (getActivity() == null) return;
                // When no local chat exists with this account for the signed-in teacher, the chat
                // info is fetched from the server, stored locally and then opened. Otherwise the
                // local copy is used.
                if (!ChatSqlIoUtils.getInstance(getActivity()).isChatThereLocal(accountId, GlobalVariable.getGlobalVariable().getTeacherId())) {
                    //本地无会话
                    String url = ChatMethod.getChatInfo(accountId, "", GlobalVariable.getGlobalVariable().getTeacherId());
                    HttpUtil util = new HttpUtil();
                    util.sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            HttpResultModel resultModel = new HttpResultModel(responseInfo.result);
                            // A response status of 1 is treated as success. Any other status, or a
                            // body that parses to null, shows "初始化会话失败".
                            if (resultModel.getResponseStatus() == 1) {
                                GsonBuilder gsonb = new GsonBuilder();
                                // The StringNullAdapter is registered for String fields before
                                // parsing the chat data.
                                gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                                Gson gson = gsonb.create();
                                ChatInfoModel model = gson.fromJson(resultModel.getData(), ChatInfoModel.class);
                                if (model != null) {
                                    ChatSqlIoUtils.getInstance(getActivity()).insertChat(model);
                                    // The TYPE_CHAT_ADD event is posted before the chat screen
                                    // opens, on both the server path and the local path.
                                    EventBus.getDefault().post(new EventData<>("TYPE_CHAT_ADD"));
                                    goToChatActivity(model);
                                }
                                if (model == null) {
                                    ToastUtils.shortToastMessage("初始化会话失败");
                                }
                            } else {
                                ToastUtils.shortToastMessage("初始化会话失败");
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            ToastUtils.showErrorToast();
                        }
                    });
                } else {
                    // A local chat marked as deleted is restored first, so that getLocalChat can
                    // return it.
                    if (ChatSqlIoUtils.getInstance(getActivity()).isChatThereLocalDel(accountId, GlobalVariable.getGlobalVariable().getTeacherId())) {
                        ChatSqlIoUtils.getInstance(getActivity()).recoveryChatIsDel(accountId, GlobalVariable.getGlobalVariable().getTeacherId());
                    }
                    // Checked again because the database calls above use the activity.
                    if (getActivity() == null) return;
                    ChatInfoModel model = ChatSqlIoUtils.getInstance(getActivity()).getLocalChat(accountId);
                    if (model != null) {
                        EventBus.getDefault().post(new EventData<>("TYPE_CHAT_ADD"));
                        goToChatActivity(model);
                    }
                }
            }
        });

        // The dialog is shown only while the fragment manager is available, otherwise nothing
        // happens.
        if (null != getFragmentManager()) {
            attendanceAllManageSelDialogFragment.show(getFragmentManager(), "AttendanceAllManageSelDialogFragment");
        }
    }

    /***
     * 前往聊天视图
     * @param model 会话信息
     */
    private void goToChatActivity(ChatInfoModel model) {
        if (model != null) {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            // FLAG_ACTIVITY_SINGLE_TOP reuses a ChatActivity that is already on top of the stack,
            // delivering the intent to it instead of stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bundle bundle = new Bundle();
            bundle.putParcelable("CHAT_INFO_MODEL", model);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Opens a month picker that runs from 120 months before today up to today. The chosen month
     * updates the month label and reloads that month's summary and list.
     */
    private void selMonth(){
        try {
            String dateStr = DateUtils.getCurrDate("yyyy-MM-dd");
            Date currDate = DateUtils.stringtoDate(dateStr, "yyyy-MM-dd");
            //前十年
            Date startDate = DateUtil.nextMonth(currDate, -120);
            String startTimeStr = DateUtils.dateToString(startDate, "yyyy-MM-dd");

            CustomDatePicker customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) { // 回调接口，获得选中的时间
                    // The picker returns "yyyy-MM-dd". It is shown as "yyyy年MM月", and that text is
                    // then parsed back to find the month's first and last day.
                    mTvSelectMonth.setText(DateUtils.dateToString(DateUtils.stringtoDate(time,"yyyy-MM-dd"), "yyyy年MM月"));
                    personalMonthAdapter.deleteMDatas();
                    String selectMonth = mTvSelectMonth.getText().toString();
                    if (isShowMonthPersonal){
                        String start = DateUtils.getFirstDayOfMonth(DateUtils.stringtoDate(selectMonth,"yyyy年MM月"), "yyyy年MM月dd日");
                        String end = DateUtils.getLastDayOfMonth(DateUtils.stringtoDate(selectMonth,"yyyy年MM月"), "yyyy年MM月dd日");
                        mPresenter.getMonthPersonalAttendDetail(schoolId,teacherId,start,end);
                    }
                }
            }, startTimeStr, dateStr, "yyyy-MM-dd"); // 初始化时间格式
            customDatePicker.setIsLoop(false); // 不允许循环滚动
            customDatePicker.show(dateStr); // 显示picker
            // Hides the day column so the picker selects only a year and month, starting at today.
            customDatePicker.showSpecificDay(false);
            customDatePicker.setSelectedTime(dateStr);
        }catch (Exception e){
            // Any exception while building the picker is only printed, and no picker appears.
            e.printStackTrace();
        }
    }

    /**
     * Pads to two digits: 7 becomes "07", and 12 stays "12".
     */
    private String formatTimeUnit(int unit) {
        return unit < 10 ? "0" + String.valueOf(unit) : String.valueOf(unit);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == com.ejhttpupload.R.id.re_return) {
            //关闭界面
            if (getActivity() == null) return;
            getActivity().finish();
        } else if (view.getId() == R.id.tv_select_month) {
            selMonth();
        } else if (view.getId()==com.ejhttpupload.R.id.re_edit) {
            // Export offers the last twelve months, from the current month minus 12 to the current
            // month, all in "yyyy-MM". It preselects the month of the day shown in the calendar
            // and falls back to the current month.
            exportDialogFragment = new CheckDutyExportDialogFragment();
            String currDate = DateUtil.getCurrDate("yyyy-MM");
            Date nextMonth = DateUtil.nextMonth(DateUtil.stringtoDate(currDate, "yyyy-MM"), -12);
            String startDate = DateUtil.dateToString(nextMonth, "yyyy-MM");
            exportDialogFragment.setStartDate(startDate);
            exportDialogFragment.setEndDate(currDate);
            String selDate = mTvSelDay.getText().toString();
            if (!TextUtils.isEmpty(selDate)) {
                Date date = DateUtil.stringtoDate(selDate, "yyyy年MM月dd日");
                String selectDate = DateUtil.dateToString(date, "yyyy-MM");
                exportDialogFragment.setSelDate(selectDate);
            } else {
                exportDialogFragment.setSelDate(currDate);
            }

            exportDialogFragment.setCheckDutyExportListener(new CheckDutyExportDialogFragment.OnCheckDutyExportListener() {
                @Override
                public void export(int year, int month) {
                    // The chosen year and month go to the presenter. The outcome returns through
                    // postExportMonthPersonalAttendList, or through onError with "postExport".
                    mPresenter.postExportMonthPersonalAttendList(schoolId,teacherId,year, month);
                }
            });
            exportDialogFragment.show(getChildFragmentManager(), "exportDialogFragment");
        }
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

    @Override
    public void getDayPersonalAttendDetail(DayPersonalAttendDetailModel data) {
        // The day records group is shown only for a non-null result whose isArrangeWorktime is
        // nonzero. A null or unscheduled day shows the no-schedule group instead.
        mGroupNoAttendance.setVisibility(data != null && data.getIsArrangeWorktime() != 0 ? View.GONE : View.VISIBLE);
        mGroupDayAttendance.setVisibility(data != null && data.getIsArrangeWorktime() != 0 ? View.VISIBLE : View.GONE);
        // A null result returns before managerList is replaced, so the previous managers stay
        // available.
        if (data == null) return;

        managerList = data.getManagerList();

        mTvClassName.setText(TextUtils.isEmpty(data.getWorktimeName()) ? "":data.getWorktimeName());
        StringBuffer stringBuffer = new StringBuffer();
        // The summary reads "共需打卡" plus the count and "次", followed by a space and the server's
        // time-range text.
        String s = "共需打卡" + (data.getSignCount()) + "次";
        stringBuffer.append((String.valueOf(s))).append(" ").append(data.getSignTimeRange());
        mTvAttendIntro.setText(stringBuffer);

        // Sign records are added in a fixed order: first in, first out, second in, second out,
        // third in, third out. Missing ones are skipped, so the list holds zero to six entries.
        ArrayList<SignModel> signModelList = new ArrayList<>();
        if (data.getFirstSignIn() != null) {
            signModelList.add(new SignModel(data.getFirstSignIn()));
        }

        if (data.getFirstSignOut() != null) {
            signModelList.add(new SignModel(data.getFirstSignOut()));
        }

        if (data.getSecondSignIn() != null) {
            signModelList.add(new SignModel(data.getSecondSignIn()));
        }

        if (data.getSecondSignOut() != null) {
            signModelList.add(new SignModel(data.getSecondSignOut()));
        }

        if (data.getThirdSignIn() != null) {
            signModelList.add(new SignModel(data.getThirdSignIn()));
        }

        if (data.getThirdSignOut() != null) {
            signModelList.add(new SignModel(data.getThirdSignOut()));
        }

        attendancePersonalDayAdapter.addDataModel(signModelList);

        // An empty record string shows "刷卡记录：无". Otherwise the server's text follows the label.
        mTvPayByCardRecord.setText(TextUtils.isEmpty(data.getSignRecord()) ? "刷卡记录：无" : "刷卡记录：" + data.getSignRecord());
    }

    @Override
    public void getMonthPersonalAttendDetail(MonthPersonalAttendDetailModel data) {
        int attendArriveCount = data.getAttendDayCount();  //出勤天数
        int totalAttendCount = data.getTotalDayCount(); //应出勤数
        int lateOrEarlyCount = data.getLaterCount();   //迟到早退
        int leaveCount = data.getLeaveCount();    //请假天数
        ArrayList<TypeModel> typeModels=new ArrayList<>();
        // The tiles are rebuilt with the real counts. Only tile 0 is flagged as selected here, and
        // typeSwitchItem below moves the highlight to the tab in use.
        typeModels.add(new TypeModel(totalAttendCount, "应到天数", true, 0));
        typeModels.add(new TypeModel(attendArriveCount, "出勤天数", false, 1));
        typeModels.add(new TypeModel(lateOrEarlyCount, "迟到早退", false, 2));
        typeModels.add(new TypeModel(leaveCount, "请假天数", false, 3));
        typeSwitchAdapter.initMDatas(typeModels);
        attendList = data.getAttendList();
        // The full list is loaded first and then replaced by typeSwitchItem's filtered view for
        // the current tab. The cast requires an ArrayList at runtime.
        personalMonthAdapter.initMDatas((ArrayList<MonthPersonalAttendListModel>) attendList);
        /**当前的切换状态初始化**/
        if (selMothType==0){
            typeSwitchItem(new TypeModel(totalAttendCount, "应到天数", true, 0));
        }else if (selMothType==1){
            typeSwitchItem(new TypeModel(attendArriveCount, "出勤天数", true, 1));
        }else if (selMothType==2){
            typeSwitchItem(new TypeModel(lateOrEarlyCount, "迟到早退", true, 2));
        }else if (selMothType==3){
            typeSwitchItem(new TypeModel(leaveCount, "请假天数", true, 3));
        }

        /***本月无数据提示****/
        int itemCount = personalMonthAdapter.getItemCount();
        // Runs after the filter, so the hint reflects the entries of the current tab, not the
        // whole month.
        mReNoSourceHint.setVisibility(itemCount>0?View.GONE:View.VISIBLE);
    }

    @Override
    public void postExportMonthPersonalAttendList(String url, int year, int month) {
        // An empty URL marks the export as failed, and a URL is handed over as the download. Both
        // happen only while the export dialog is still showing.
        if (TextUtils.isEmpty(url)) {
            if (null != exportDialogFragment && null != exportDialogFragment.getDialog() && exportDialogFragment.getDialog().isShowing()) {
                exportDialogFragment.changeExportFailure();
            }
        } else {
            if (null != exportDialogFragment && null != exportDialogFragment.getDialog() && exportDialogFragment.getDialog().isShowing()) {
                StringBuffer dutyUrlName = new StringBuffer();
                dutyUrlName
                        .append(GlobalVariable.getGlobalVariable().getSchoolName())
                        .append(teacherName)
                        .append(year)
                        .append(month < 10 ? "0" + month : month)
                        .append("考勤表");
                exportDialogFragment.setExportUrl(url, dutyUrlName);
            }
        }
    }

    @Override
    public void onError(String s) {
        // Only the "postExport" tag is handled, by marking the export as failed. Every other error
        // message is ignored here.
        if (!TextUtils.isEmpty(s) && s.equals("postExport")) {
            if (null != exportDialogFragment && null != exportDialogFragment.getDialog() && exportDialogFragment.getDialog().isShowing()) {
                exportDialogFragment.changeExportFailure();
            }
        }
    }


    @Override
    public void typeSwitchItem(TypeModel model) {
        // The tag picks the filter: 0 is the whole month, 1 keeps statuses 1, 2 and 3, 2 keeps
        // statuses 2 and 3, and 3 keeps status 6. For entries with statuses 1, 2 and 6, tab 1
        // shows 2 rows, tab 2 shows 1 row and tab 3 shows 1 row.
        int index=model.getTag();
        typeSwitchAdapter.changeSelected(index);
        // The selection is stored before the empty check, so a tab picked while there is no data
        // is still applied to the next month result.
        selMothType=index;
        if (null==attendList||attendList.size()==0){
            // With no month data the list is left alone and the no-data hint keeps the state set
            // by the last month result.
            return;
        }
        /**切换数据源，然后重新初始化**/
        personalMonthAdapter.deleteMDatas();
        if (index==0){
            personalMonthAdapter.initMDatas((ArrayList<MonthPersonalAttendListModel>) attendList);
        }else {
            // A tag outside 1 to 3 matches none of the filters below, so the list ends up empty
            // and the hint shows.
            ArrayList<MonthPersonalAttendListModel> tempList=new ArrayList<>();
            if (index==1){
                for (MonthPersonalAttendListModel personalAttendListModel:attendList) {
                    if (personalAttendListModel.getStatus()==1||personalAttendListModel.getStatus()==2||personalAttendListModel.getStatus()==3){
                        tempList.add(personalAttendListModel);
                    }
                }
            }
            if (index==2){
                for (MonthPersonalAttendListModel personalAttendListModel:attendList) {
                    if (personalAttendListModel.getStatus()==2||personalAttendListModel.getStatus()==3){
                        tempList.add(personalAttendListModel);
                    }
                }
            }

            if (index==3){
                for (MonthPersonalAttendListModel personalAttendListModel:attendList) {
                    if (personalAttendListModel.getStatus()==6){
                        tempList.add(personalAttendListModel);
                    }
                }
            }
            personalMonthAdapter.initMDatas(tempList);
        }
        int itemCount = personalMonthAdapter.getItemCount();
        mReNoSourceHint.setVisibility(itemCount>0?View.GONE:View.VISIBLE);
    }

    @Override
    public void expand() {
            // Called by the calendar layout when it opens. Enabling refresh here lets a pull-down
            // scroll the calendar back to the selected day.
            mImgCalendarStatus.setImageResource(R.drawable.icon_baby_recipes_calendar_off);
            mSmartRefresh.setEnableRefresh(true);
    }

    @Override
    public void shrink() {
            // Called when the calendar folds. Refresh is turned off again, so the pull-down only
            // works while the calendar is open.
            mImgCalendarStatus.setImageResource(R.drawable.shape_baby_recipes_calendar_open);
            mSmartRefresh.setEnableRefresh(false);
    }
}

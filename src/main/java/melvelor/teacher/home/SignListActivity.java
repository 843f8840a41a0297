/*
 * Shows the attendance and duty list for the logged-in class on one selected day, and lets the
 * teacher move that day, pick a date, refresh, open a student's details or assign a duty. Every
 * change of day funnels into the same step: rebuild a date string from mYear, mMonth and mDay,
 * hand it to the adapter, and call TeacherService. Replies from the service arrive in
 * eventHandler, which branches on the remote method name to fill the totals, the list or the duty
 * grid. The Handler lets the list adapter ask for a reload or report the chosen student. The
 * isFirst and result fields are shared between these paths and decide whether a progress dialog
 * appears and whether the totals bar is shown.
 */
package melvelor.teacher.home;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.adapter.DutyGridviewAdapter;
import melvelor.teacher.adapter.SignListAdapter;
import melvelor.teacher.common.DateUtil;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.AddDutyModel;
import melvelor.teacher.teacherService.DicModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.StudentSignAndDutyModel;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorDicModel;
import melvelor.teacher.teacherService.VectorStudentSignAndDutyModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

/**
 * 签到列表
 */
public class SignListActivity extends BaseActivity {

    private LinearLayout leftArrow;
    private LinearLayout rightArrow;
    private GridView gridView;
    private LinearLayout llCalendar;
    private LinearLayout llReturn;
    /**
     * Bottom panel holding the duty grid; it is passed to SignListAdapter and hidden here on every
     * day change, list item click, close tap and duty assignment.
     */
    private LinearLayout llDutyBottom;

    /**
     * Together with mMonth and mDay this is the selected day, not the current one; mMonth keeps
     * Calendar's zero-based index, so every date string adds 1 to it.
     */
    private int mYear;//当前年
    private int mMonth;//当前月
    private int mDay;//当前日

    /**
     * Calendar.DAY_OF_WEEK of the selected day as text, converted to a weekday label by
     * DateUtil.DateToWeek.
     */
    private String mWeek;
    /**
     * Today's date in "year-month-day" form, set once in DisplayDateTitel and used as the fixed
     * reference by dateComparison.
     */
    private String mNowDate;

    private Calendar calendar;
    private TextView tvDate;

    private TextView tvStatistics;//统计

    private TextView tvTotal;//总数
    private TextView tvAttend;//出席
    private TextView tvAbsence;//缺席

    private PullToRefreshListView listView;
    private SignListAdapter adapter;
    private TextView tvEmpty;

    /**
     * Totals bar; it stays hidden until a non-empty list arrives for a day that is not after
     * today.
     */
    private RelativeLayout rtShowAttend;

    private TextView tvClose;
    /**
     * Filled only by handler message 2; the duty grid click sends whatever value was last stored
     * here.
     */
    private String studentId;//学生编号

    private DutyGridviewAdapter gridviewAdapter;

    private TeacherService ts;
    /**
     * When true, the next service request shows the progress dialog; pull-to-refresh clears it so
     * the pull indicator is the only feedback.
     */
    private boolean isFirst = true;
    /**
     * Time of the last completed pull, used to build the "last updated" label.
     */
    private Long lastUpdateTime = System.currentTimeMillis();
    /**
     * Result of dateComparison for the selected day: 0 for today, negative for a future day,
     * positive for a past day.
     */
    private int result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_list);

        leftArrow = (LinearLayout) findViewById(R.id.ll_sign_left_arrow);
        rightArrow = (LinearLayout) findViewById(R.id.ll_right_arrow);
        llCalendar = (LinearLayout) findViewById(R.id.ll_date);
        llReturn = (LinearLayout) findViewById(R.id.ll_sign_list_return);
        tvStatistics = (TextView) findViewById(R.id.tv_sign_statistics);
        tvDate = (TextView) findViewById(R.id.tv_date);

        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvAttend = (TextView) findViewById(R.id.tv_attend);
        tvAbsence = (TextView) findViewById(R.id.tv_absence);

        listView = (PullToRefreshListView) findViewById(R.id.sign_list_listview);
        tvEmpty = (TextView) findViewById(R.id.tv_no_sign_list);
        rtShowAttend = (RelativeLayout) findViewById(R.id.rt_bottom);
        rtShowAttend.setVisibility(View.GONE);

        llDutyBottom = (LinearLayout) findViewById(R.id.ll_bottom_duty);
        tvClose = (TextView) findViewById(R.id.tv_close);
        gridView = (GridView) findViewById(R.id.gv_duty_list);

        // Must run before the adapter is built, because it sets mNowDate and the date fields the
        // adapter and the first request use.
        DisplayDateTitel();
        // handler is an instance field, so it is already constructed when it is passed here.
        adapter = new SignListAdapter(SignListActivity.this, handler, llDutyBottom, mNowDate);
        listView.setAdapter(adapter);

        gridviewAdapter = new DutyGridviewAdapter(SignListActivity.this);
        gridView.setAdapter(gridviewAdapter);

        // Every reply from ts, for any of its calls in this class, goes to eventHandler.
        ts = new TeacherService(eventHandler);
        try {
            // Unpadded: month index 2 and day 5 give "...-3-5".
            String date = mYear + "-" + (mMonth + 1) + "-" + mDay;
            adapter.setDate(date);
            // Two requests start at once; their results are told apart by methodName in
            // Wsdl2CodeFinished.
            ts.GetStudentSignAndDutyAsync(BaseApplication.ClassId, date);
            ts.GetDutyItemAsync(BaseApplication.ClassId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The label is recomputed on every pull state change, comparing now against the
                // last completed pull.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(BaseApplication.getLastUpdateTime(System.currentTimeMillis(), lastUpdateTime));
                // RESET marks the end of a pull, so the next label counts from this moment.
                if (state == PullToRefreshBase.State.RESET) {
                    lastUpdateTime = System.currentTimeMillis();
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    String date = mYear + "-" + (mMonth + 1) + "-" + mDay;
                    adapter.setDate(date);
                    // Suppresses the progress dialog for this reload.
                    isFirst = false;
                    ts.GetStudentSignAndDutyAsync(BaseApplication.ClassId, date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes an open duty panel before leaving the screen.
                if (llDutyBottom.getVisibility() == View.VISIBLE) {
                    llDutyBottom.setVisibility(View.GONE);
                }
                StudentSignAndDutyModel model = (StudentSignAndDutyModel) parent.getItemAtPosition(position);

                Intent intent = new Intent(SignListActivity.this, SignInfoActivity.class);
                // SignInfoActivity receives the tapped row's student id and name under its own key
                // constants.
                intent.putExtra(SignInfoActivity.STUDENT_ID, model.studentId);
                intent.putExtra(SignInfoActivity.STUDENT_NAME, model.studentName);
                startActivity(intent);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DicModel dicModel = (DicModel) parent.getItemAtPosition(position);
                AddDutyModel dutyModel = new AddDutyModel();
                dutyModel.classIdField = BaseApplication.ClassId;
                dutyModel.dutyId = dicModel.id;
                // Each assignment gets a fresh random id.
                dutyModel.id = UUID.randomUUID().toString();
                dutyModel.studentId = studentId;
                dutyModel.teacherId = BaseApplication.TeacherId;
                // The unpadded date string is parsed and reformatted through DateUtil with the
                // "yyyy-MM-dd" pattern before it is sent.
                dutyModel.dutyDate = DateUtil.dateToString(
                        DateUtil.stringtoDate(mYear + "-" + (mMonth + 1) + "-" + mDay, "yyyy-MM-dd"), "yyyy-MM-dd");
                try {
                    ts.AssignStudentDutyAsync(dutyModel);
                    Animation animation = AnimationUtils.loadAnimation(SignListActivity.this, R.anim.from_up_todown);
                    llDutyBottom.startAnimation(animation);
                    // The panel closes right after the request starts; success or failure is
                    // reported later through Wsdl2CodeFinished.
                    llDutyBottom.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvClose.setOnClickListener(listener);
        leftArrow.setOnClickListener(listener);
        rightArrow.setOnClickListener(listener);
        llCalendar.setOnClickListener(listener);
        tvStatistics.setOnClickListener(listener);

    }

    /**
     * Loads today into the date fields and the shared calendar, which DisplayDate and the date
     * picker later reuse.
     */
    private void DisplayDateTitel() {
        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mNowDate = mYear + "-" + (mMonth + 1) + "-" + mDay;
        mWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        String week = DateUtil.DateToWeek(mWeek);
        updateDisplay(week);
    }

    private void updateDisplay(String week) {
        String date = mYear + "-" + (mMonth + 1) + "-" + mDay;
        // Also refreshes result, which Wsdl2CodeFinished reads when deciding whether to show the
        // totals bar.
        result = dateComparison(date);
        if (result == 0) {
            tvDate.setText("今天");
        } else {
            // Pads month and day to two digits: month index 2, day 5, weekday label 三 gives
            // "…年03月05日周三".
            tvDate.setText(mYear + "年"
                    + ((mMonth + 1) < 10 ? "0" + (mMonth + 1) + "月" : (mMonth + 1) + "月")
                    + (mDay < 10 ? "0" + mDay + "日" : mDay + "日")
                    + "周" + week);
        }

    }

    /**
     * Shifts the selected day by day (-1 or 1 from the arrows) and reloads the list for the new
     * day.
     */
    private void DisplayDate(int day) {
        if (llDutyBottom.getVisibility() == View.VISIBLE) {
            llDutyBottom.setVisibility(View.GONE);
        }
        // Resetting from the fields and then adding to DAY_OF_YEAR lets Calendar roll over months
        // and years: day 31 of month index 0 plus one becomes day 1 of month index 1.
        calendar.set(mYear, mMonth, mDay);
        calendar.add(Calendar.DAY_OF_YEAR, day);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        String week = DateUtil.DateToWeek(mWeek);
        updateDisplay(week);
        try {
            String date = mYear + "-" + (mMonth + 1) + "-" + mDay;
            result = dateComparison(date);
            adapter.setDate(date);
            // Day navigation shows the progress dialog again.
            isFirst = true;
            ts.GetStudentSignAndDutyAsync(BaseApplication.ClassId, date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses both strings with "yyyy-MM-dd" and compares today against newDate, so the sign is
     * negative when newDate is later.
     */
    private int dateComparison(String newDate) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar nowCalendar = Calendar.getInstance();
        Calendar newCalendar = Calendar.getInstance();
        // If parsing fails, both calendars keep the current instant, so the result does not depend
        // on newDate.
        try {
            nowCalendar.setTime(df.parse(mNowDate));
            newCalendar.setTime(df.parse(newDate));
        } catch (ParseException e) {
            Log.d("dateFormat", "格式不正确");
        }
        //来比较两个日期的大小
        return nowCalendar.compareTo(newCalendar);
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves the arrows, the date title, the statistics link and the duty
            // panel's close button.
            switch (v.getId()) {
                case R.id.ll_sign_left_arrow:
                    DisplayDate(-1);
                    break;
                case R.id.ll_date:
                    pickDateShow();
                    break;
                case R.id.ll_right_arrow:
                    DisplayDate(1);
                    break;
                case R.id.tv_sign_statistics:
                    Intent intent = new Intent(SignListActivity.this, StatisticsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_close:
                    Animation animation = AnimationUtils.loadAnimation(SignListActivity.this, R.anim.from_up_todown);
                    llDutyBottom.startAnimation(animation);
                    llDutyBottom.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * 日期选择器
     */
    private void pickDateShow() {
        // The picker always opens on today, not on the currently selected day.
        Calendar cal = Calendar.getInstance();
        final DatePickerDialog mDialog;
        // No date-set callback is given; the positive button below reads the picker directly
        // instead.
        mDialog = new DatePickerDialog(SignListActivity.this, null, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DATE));
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking a date shows the progress dialog for the reload.
                isFirst = true;
                DatePicker datePicker = mDialog.getDatePicker();
                mYear = datePicker.getYear();
                mMonth = datePicker.getMonth();
                mDay = datePicker.getDayOfMonth();
                try {
                    // The shared calendar is moved to the picked day only to read its weekday;
                    // updateDisplay then refreshes the title and result.
                    calendar.set(mYear, mMonth, mDay);
                    mWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
                    String week = DateUtil.DateToWeek(mWeek);
                    updateDisplay(week);
                    String date = mYear + "-" + (mMonth + 1) + "-" + mDay;
                    adapter.setDate(date);
                    ts.GetStudentSignAndDutyAsync(BaseApplication.ClassId, date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        mDialog.show();

    }

    /**
     * Receives requests from SignListAdapter, which is given this handler, and from eventHandler.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 reloads the current day with the progress dialog.
                case 1:
                    try {
                        isFirst = true;
                        String date = mYear + "-" + (mMonth + 1) + "-" + mDay;
                        ts.GetStudentSignAndDutyAsync(BaseApplication.ClassId, date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Message 2 carries the student to whom the next duty is assigned.
                case 2:
                    studentId = msg.obj.toString();
                    break;
                // Message 3 ends the pull-to-refresh state, sent when a request fails.
                case 3:
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                    break;
            }
        }
    };


    /**
     * Callback for every TeacherService request; it runs start, result or failure, and end
     * callbacks around each call.
     */
    IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {
        // Created on the first request that needs it and reused afterwards.
        ProgressDialog dialog;

        @Override
        public void Wsdl2CodeStartedRequest() {
            // Pull-to-refresh reloads skip the dialog because isFirst is false then.
            if (isFirst) {
                if (dialog == null) {
                    dialog = new ProgressDialog(SignListActivity.this);
                    dialog.setMessage("正在加载......");
                    dialog.setCanceledOnTouchOutside(true);
                }
                dialog.show();
            }
        }

        @Override
        public void Wsdl2CodeFinishedWithException(Exception ex) {
            // A failed request only stops the refresh indicator; totals and list keep their
            // previous values.
            Message msg = new Message();
            msg.what = 3;
            handler.sendMessage(msg);
        }

        @Override
        public void Wsdl2CodeFinished(String methodName, Object Data) {
            // Branches on the remote method name, since one callback handles all three calls.
            if (methodName.equals("GetStudentSignAndDuty")) {
                int attend = 0;
                int absence = 0;
                // A null result leaves the screen and isFirst unchanged.
                if (Data != null) {
                    isFirst = false;
                    VectorStudentSignAndDutyModel models = (VectorStudentSignAndDutyModel) Data;
                    if (models.size() > 0) {
                        int total = models.size();
                        for (int i = 0; i < models.size(); i++) {
                            // Only isAttend equal to 1 counts as present; any other value counts
                            // as absent, so 5 rows with 3 ones give total 5, attend 3, absence 2.
                            if (((StudentSignAndDutyModel) models.get(i)).isAttend == 1) {
                                attend++;
                            } else {
                                absence++;
                            }
                        }
                        tvTotal.setText("" + total);
                        tvAttend.setText("" + attend);
                        tvAbsence.setText("" + absence);

                        // A future day (result below 0) hides the totals; today or a past day
                        // shows them.
                        if(result < 0){
                            rtShowAttend.setVisibility(View.GONE);
                        }else{
                            rtShowAttend.setVisibility(View.VISIBLE);
                        }
                        adapter.loadList(models);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty list clears the rows and totals and sets the empty view.
                        tvTotal.setText("0");
                        tvAttend.setText("0");
                        tvAbsence.setText("0");
                        adapter.loadList(models);
                        adapter.notifyDataSetChanged();
                        listView.setEmptyView(tvEmpty);
                    }
                }
            } else if (methodName.equals("GetDutyItem")) {
                // Fills the duty grid from which the teacher picks a duty for a student.
                if (Data != null) {
                    VectorDicModel models = (VectorDicModel) Data;
                    gridviewAdapter.setList(models);
                    gridviewAdapter.notifyDataSetChanged();
                }
            } else if (methodName.equals("AssignStudentDuty")) {
                // "1" reloads the day so the new duty appears; "0" shows a failure toast; any
                // other reply does nothing.
                if (Data.toString().equals("1")) {
                    try {
                        String date = mYear + "-" + (mMonth + 1) + "-" + mDay;
                        isFirst = true;
                        ts.GetStudentSignAndDutyAsync(BaseApplication.ClassId, date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (Data.toString().equals("0")) {
                    BaseApplication.showMsgToast("安排值日失败！");
                }
            }

        }

        @Override
        public void Wsdl2CodeEndedRequest() {

            // Runs after every request, so a lost connection shows an error toast even when a
            // result was handled.
            if (!NetConnectUtils.isConnected(BaseApplication.getContext())) {
                BaseApplication.showErrorToast();
            }

            if (listView != null) {
                listView.onRefreshComplete();
            }

            // Dismisses the dialog whether or not this request showed it.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

}

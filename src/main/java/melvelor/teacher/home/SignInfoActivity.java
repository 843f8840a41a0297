/*
 * Shows one student's sign-in records from the first of the current month to today, and lets the
 * teacher assign that student a duty item. onCreate first builds the date range, then asks
 * TeacherService for the sign list and the duty items. Every result comes back through
 * eventHandler, which fills SignInfoAdapter and DutyGridviewAdapter according to the method name.
 * Tapping a duty in the grid sends AssignStudentDuty with signDate, and signDate is only set by a
 * type 2 message on handler. A "1" reply posts a type 1 message that reloads the list, and isFirst
 * decides whether each request shows a progress dialog.
 */
package melvelor.teacher.home;

import melvelor.teacher.home.widget.MySingnInfoPullListView;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.adapter.DutyGridviewAdapter;
import melvelor.teacher.adapter.SignInfoAdapter;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.AddDutyModel;
import melvelor.teacher.teacherService.DicModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorDicModel;
import melvelor.teacher.teacherService.VectorStudentSignAndDutyModel;

import java.util.Calendar;
import java.util.UUID;

/**
 * 签到Activity
 */
public class SignInfoActivity extends BaseActivity {
    /**
     * Keys for the intent extras that carry the student id and name. They are public and not
     * final, so other code can reassign them.
     */
    public static String STUDENT_ID = "student_id";
    public static String STUDENT_NAME = "student_name";
    private MySingnInfoPullListView listView;
    private LinearLayout llDutyBottom;
    private TextView tvClose;
    private TeacherService ts;
    private GridView gridView;
    private SignInfoAdapter adapter;
    private DutyGridviewAdapter gridviewAdapter;
    private TextView tvEmpty;
    private String studentId;
    private String studentName;
    private String mNowDate;
    private String mStartDate;
    private LinearLayout llReturn;
    /**
     * When true, Wsdl2CodeStartedRequest shows the progress dialog. Pull-to-refresh and any
     * non-null list result clear it, and reloading after a duty assignment sets it again.
     */
    private boolean isFirst = true;
    private TextView tvStudentName;
    private TextView tvDate;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int startYear;
    private int startMonth;
    private int startDay;
    private Calendar calendar;

    /**
     * Holds whatever a type 2 message last delivered and stays null until then. The grid click
     * copies its value at the moment of the tap into dutyDate.
     */
    private String signDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_info);

        listView = (MySingnInfoPullListView) findViewById(R.id.sign_info_listview);
        tvEmpty = (TextView) findViewById(R.id.tv_no_sign_info_list);
        tvDate = (TextView) findViewById(R.id.tv_sign_info_date);
        llDutyBottom = (LinearLayout) findViewById(R.id.ll_sign_info_duty);
        tvClose = (TextView) findViewById(R.id.tv_close);
        tvStudentName = (TextView) findViewById(R.id.sing_student_name);
        gridView = (GridView) findViewById(R.id.gv_duty_list);
        llReturn = (LinearLayout) findViewById(R.id.ll_sign_info_return);
        gridviewAdapter = new DutyGridviewAdapter(SignInfoActivity.this);
        gridView.setAdapter(gridviewAdapter);
        //设置标题上的日期
        DisplayDateTitel();
        ts = new TeacherService(eventHandler);

        Bundle bundle = getIntent().getExtras();
        // Without extras no request is sent, and studentId and studentName stay null even though
        // the adapter below still receives them.
        if (bundle != null) {
            studentId = bundle.getString(STUDENT_ID);
            studentName = bundle.getString(STUDENT_NAME);
            tvStudentName.setText(studentName);
            // Both calls share one TeacherService and therefore one eventHandler, which tells the
            // replies apart only by method name.
            try {
                ts.GetSingleStudentSignListAsync(studentId, mStartDate, mNowDate);
                ts.GetDutyItemAsync(BaseApplication.ClassId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapter receives handler and the duty panel, and handler's type 2 message is the
        // only path that sets signDate.
        adapter = new SignInfoAdapter(SignInfoActivity.this, handler, llDutyBottom, studentName, studentId);
        listView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid items are the DicModel entries that the GetDutyItem result put into
                // gridviewAdapter.
                DicModel dicModel = (DicModel) parent.getItemAtPosition(position);
                AddDutyModel dutyModel = new AddDutyModel();
                dutyModel.classIdField = BaseApplication.ClassId;
                dutyModel.dutyId = dicModel.id;
                // Each assignment gets a fresh random UUID as its record id, so repeated taps
                // create separate records.
                dutyModel.id = UUID.randomUUID().toString();
                dutyModel.studentId = studentId;
                dutyModel.teacherId = BaseApplication.TeacherId;
                dutyModel.dutyDate = signDate;
                // The panel closes as soon as the request is issued, not when it succeeds. A "0"
                // reply only shows a toast.
                try {
                    ts.AssignStudentDutyAsync(dutyModel);
                    //点击后关闭值日选择栏
                    Animation animation = AnimationUtils.loadAnimation(SignInfoActivity.this, R.anim.from_up_todown);
                    llDutyBottom.startAnimation(animation);
                    llDutyBottom.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The label shows the time elapsed since lastUpdateTime, which starts at
                // construction and is moved forward on each RESET.
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(BaseApplication.getLastUpdateTime(System.currentTimeMillis(), lastUpdateTime));
                // RESET ends a pull, so the next pull measures its label from here.
                if (state == PullToRefreshBase.State.RESET) {
                    lastUpdateTime = System.currentTimeMillis();
                }
            }

        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    // Pull refreshes skip the progress dialog because the pull header already
                    // shows progress.
                    isFirst = false;
                    ts.GetSingleStudentSignListAsync(studentId, mStartDate, mNowDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(SignInfoActivity.this, R.anim.from_up_todown);
                llDutyBottom.startAnimation(animation);
                llDutyBottom.setVisibility(View.GONE);
            }
        });

        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 显示日期
     */
    private void DisplayDateTitel() {
        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1. For example, on the 15th of March with
        // year Y, mNowDate is "Y-3-15" and mStartDate is "Y-3-1", with no zero padding in the
        // strings sent to the service.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH) + 1;
        startDay = 1;

        mNowDate = mYear + "-" + mMonth + "-" + mDay;
        mStartDate = startYear + "-" + startMonth + "-" + startDay;
        updateDisplay();
    }

    /**
     * Unlike the request strings, the title pads months and days below 10. The example above gives
     * "Y年03月01日 至 Y年03月15日".
     */
    private void updateDisplay() {
        tvDate.setText(new StringBuilder()
                .append(startYear + "年")
                .append(startMonth < 10 ? "0" + startMonth + "月" : startMonth + "月")
                .append(startDay < 10 ? "0" + startDay + "日" : startDay + "日")
                .append(" " + "至" + " ")
                .append(mYear + "年")
                .append(mMonth < 10 ? "0" + mMonth + "月" : mMonth + "月")
                .append(mDay < 10 ? "0" + mDay + "日" : mDay + "日")
        );
    }

    //间隔时间刷新的记录时间
    private Long lastUpdateTime = System.currentTimeMillis();

    /**
     * Message types: 3 stops the pull animation after a failed request, 2 stores the date carried
     * in obj as signDate, and 1 reloads the sign list with the dialog shown. Other types are
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            switch (msg.what) {
                case 3:
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                    break;
                case 2:
                    signDate = (String) msg.obj;
                    break;
                case 1:
                    try {
                        // Reloading after a successful assignment shows the dialog again, because
                        // isFirst is true.
                        isFirst = true;
                        ts.GetSingleStudentSignListAsync(studentId, mStartDate, mNowDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {
        ProgressDialog dialog;

        @Override
        public void Wsdl2CodeEndedRequest() {
            // Runs when a request ends. It shows the error toast if there is no network, stops any
            // pull animation and dismisses the dialog if one was ever created.
            if (!NetConnectUtils.isConnected(BaseApplication.getContext())) {
                BaseApplication.showErrorToast();
            }
            if (listView != null) {
                listView.onRefreshComplete();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void Wsdl2CodeFinished(String methodName, Object Data) {
            // The method name decides how Data is cast. Null Data for the two list methods is
            // silently skipped.
            if (methodName.equals("GetSingleStudentSignList")) {
                if (Data != null) {
                    isFirst = false;
                    VectorStudentSignAndDutyModel models = (VectorStudentSignAndDutyModel) Data;
                    // For an empty result loadList is not called, so the adapter keeps whatever it
                    // already held. The empty view is only attached to the list.
                    if (models.size() > 0) {
                        adapter.loadList(models);
                        adapter.notifyDataSetChanged();
                    } else {
                        listView.setEmptyView(tvEmpty);
                    }
                }
            } else if (methodName.equals("GetDutyItem")) {
                if (Data != null) {
                    VectorDicModel models = (VectorDicModel) Data;
                    gridviewAdapter.setList(models);
                    gridviewAdapter.notifyDataSetChanged();
                }
            } else if (methodName.equals("AssignStudentDuty")) {
                // The reply is compared as text. "1" triggers a reload through handler, "0" shows
                // a failure toast, and any other value does nothing.
                if (Data.toString().equals("1")) {
                    try {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (Data.toString().equals("0")) {
                    BaseApplication.showMsgToast("安排值日失败！");
                }
            }
        }

        @Override
        public void Wsdl2CodeFinishedWithException(Exception ex) {
            // Failures go through handler as a type 3 message so that onRefreshComplete runs from
            // handleMessage.
            Message msg = new Message();
            msg.what = 3;
            handler.sendMessage(msg);
        }

        @Override
        public void Wsdl2CodeStartedRequest() {
            if (isFirst) {
                // The dialog is created lazily once and reused for later requests. Touching
                // outside it cancels it.
                if (dialog == null) {
                    dialog = new ProgressDialog(SignInfoActivity.this);
                    dialog.setMessage("正在加载......");
                    dialog.setCanceledOnTouchOutside(true);
                }
                dialog.show();
            }


        }
    };
}

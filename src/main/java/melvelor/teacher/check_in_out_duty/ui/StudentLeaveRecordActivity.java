/*
 * Lists one student's leave records in the active class, 20 per page, with pull-to-refresh and
 * load-more through LeaveStudentRecordPresenter. Results come back in getStudentLeaveRecordList,
 * which replaces the list on a first-page load and appends on load-more. Both kinds of load also
 * update the two leave counters. The activity is subscribed to EventBus from onCreate to
 * onDestroy. This lets cancel and confirm events, including ones posted by this screen, change
 * adapter rows in place. Tapping a row opens LeaveDetailActivity. Tapping confirm on a confirmable
 * record asks first, then posts a ConfirmModel.
 */
package melvelor.teacher.check_in_out_duty.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.adapter.CheckDutyLeaveManageAdapter;
import melvelor.teacher.check_in_out_duty.mvp.model.ConfirmModel;
import melvelor.teacher.check_in_out_duty.mvp.model.LeaveRecordlistModel;
import melvelor.teacher.check_in_out_duty.mvp.model.StudentLeaveManagerModel;
import melvelor.teacher.check_in_out_duty.mvp.presenter.ICheckInOutDutyContract;
import melvelor.teacher.check_in_out_duty.mvp.presenter.LeaveStudentRecordPresenter;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;

import java.util.ArrayList;

/**
 * 学生请假记录
 */
public class StudentLeaveRecordActivity extends MVPBaseActivity<ICheckInOutDutyContract.ICheckStudentLeaveRecordView, LeaveStudentRecordPresenter> implements ICheckInOutDutyContract.ICheckStudentLeaveRecordView, View.OnClickListener, CheckDutyLeaveManageAdapter.OnCheckDutyLeaveItemListener {

    /**
     * Extra key for the student id. If the intent has no extras, studentId stays null for every
     * request.
     */
    public static final String STUDENT_ID = "STUDENT_ID";

    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvSickLeaveDay;
    private TextView mTvThingsLeaveDay;
    private RecyclerView mRecyclerView;
    private CheckDutyLeaveManageAdapter checkDutyLeaveManageAdapter;
    private SmartRefreshLayout mSmartLayout;
    private String studentId;
    /**
     * Page number counted from 1. Refresh resets it to 1 and each load-more adds 1.
     */
    private int pageIndex = 1;
    /**
     * The page size is kept as a string because the presenter takes page values as strings.
     */
    private static final String ONE_PAGE_NUM = "20";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limits event delivery to this activity's
        // lifetime.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_check_duty_student_leave_record);
        initView();
        initData();
    }

    /**
     * Under greenrobot EventBus, a handler with this name runs on the main thread. Both event
     * kinds carry a leave id in getT. A payload that is not a String throws a ClassCastException,
     * which is caught below.
     */
    public void onEventMainThread(EventData data) {
        if (null == data) {
            return;
        }
        try {
            if ("TYPE_DEL_LEAVE_INFORM".equals(data.getStrNet())) {
                // 取消请假
                String leaveId = (String) data.getT();
                if (checkDutyLeaveManageAdapter != null) {
                    checkDutyLeaveManageAdapter.delLeaveItem(leaveId);
                }
            } else if ("TYPE_AFFIRM_LEAVE_INFORM".equals(data.getStrNet())) {
                // 已确认假条
                String leaveId = (String) data.getT();
                if (checkDutyLeaveManageAdapter != null) {
                    checkDutyLeaveManageAdapter.changeLeaveAffirmStatus(leaveId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            studentId = extras.getString(STUDENT_ID, "");
        }
        // Requests the first page with isLoadMore false, so the result replaces the list. Refresh
        // calls this method again.
        mPresenter.getStudentLeaveRecordList(GlobalVariable.getGlobalVariable().getActiveClassId(), studentId, pageIndex + "", ONE_PAGE_NUM, false);
    }

    @Override
    protected LeaveStudentRecordPresenter createPresenter() {
        LeaveStudentRecordPresenter leaveStudentRecordPresenter = new LeaveStudentRecordPresenter(this);
        leaveStudentRecordPresenter.attachView(this);
        return leaveStudentRecordPresenter;
    }

    private void initView() {

        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("请假记录");
        mTvSickLeaveDay = (TextView) findViewById(R.id.tv_sick_leave_day);
        mTvThingsLeaveDay = (TextView) findViewById(R.id.tv_things_leave_day);

        mRecyclerView = (RecyclerView) findViewById(com.ejhttpupload.R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 假条列表数据
        checkDutyLeaveManageAdapter = new CheckDutyLeaveManageAdapter(this);
        checkDutyLeaveManageAdapter.setCheckDutyLeaveItemListener(this);
        mRecyclerView.setAdapter(checkDutyLeaveManageAdapter);
        mSmartLayout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        mSmartLayout.setEnableRefresh(true);
        mSmartLayout.setEnableLoadmore(true);
        mSmartLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The spinner is stopped right away, before the request answers.
                closeRefreshAndMore();
                // Example: after the first page, pageIndex becomes 2, and "2" is sent with page
                // size "20".
                pageIndex++;
                mPresenter.getStudentLeaveRecordList(GlobalVariable.getGlobalVariable().getActiveClassId(), studentId, pageIndex + "", ONE_PAGE_NUM, true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                closeRefreshAndMore();
                // 刷新从第一页重新加载
                pageIndex = 1;
                initData();
            }
        });
    }

    private void closeRefreshAndMore() {
        if (mSmartLayout.isRefreshing()) {
            mSmartLayout.finishRefresh();
        }
        if (mSmartLayout.isLoading()) {
            mSmartLayout.finishLoadmore();
        }
    }

    @Override
    public void postAddLeaveConfirm(boolean isNormal, String leaveId) {
        if (isNormal) {
            ToastUtils.shortToastMessage(this, "确认成功");
            // Two events are posted. This activity is registered too, so its own onEventMainThread
            // receives the confirm event as well as the direct update below.
            EventBus.getDefault().post(new EventData<String>(leaveId, "TYPE_AFFIRM_LEAVE_INFORM"));
            EventBus.getDefault().post(new EventData<String>(leaveId, "TYPE_LEAVE_RECORD_CHANGE_INFORM"));

            // An empty id skips the direct adapter update.
            if (!TextUtils.isEmpty(leaveId)) {
                if (checkDutyLeaveManageAdapter != null) {
                    checkDutyLeaveManageAdapter.changeLeaveAffirmStatus(leaveId);
                }
            }
        } else {
            ToastUtils.shortToastMessage(this, "确认失败");
        }
    }

    @Override
    public void getStudentLeaveRecordList(StudentLeaveManagerModel studentLeaveManagerModel, boolean isLoadMore) {
        // Both branches update the counters the same way and differ only in appending versus
        // replacing rows. A null model is ignored and the shown data is kept.
        if (isLoadMore) {
            if (null == studentLeaveManagerModel) {
                return;
            }
            // 事假
            int sickLeaveCount = studentLeaveManagerModel.getLeaveOfAbsenceCount();
            mTvThingsLeaveDay.setText("" + sickLeaveCount);
            // 病假
            int leaveOfAbsenceCount = studentLeaveManagerModel.getSickLeaveCount();
            mTvSickLeaveDay.setText("" + leaveOfAbsenceCount);
            // 列表数据
            ArrayList<LeaveRecordlistModel> studentLeaveRecordList = (ArrayList<LeaveRecordlistModel>) studentLeaveManagerModel.getStudentLeaveRecordList();
            if (checkDutyLeaveManageAdapter != null) {
                checkDutyLeaveManageAdapter.addDataModel(studentLeaveRecordList);
            }
        } else {
            if (null == studentLeaveManagerModel) {
                return;
            }
            // 事假
            int sickLeaveCount = studentLeaveManagerModel.getLeaveOfAbsenceCount();
            mTvThingsLeaveDay.setText("" + sickLeaveCount);
            // 病假
            int leaveOfAbsenceCount = studentLeaveManagerModel.getSickLeaveCount();
            mTvSickLeaveDay.setText("" + leaveOfAbsenceCount);
            // 列表数据
            ArrayList<LeaveRecordlistModel> studentLeaveRecordList = (ArrayList<LeaveRecordlistModel>) studentLeaveManagerModel.getStudentLeaveRecordList();
            if (checkDutyLeaveManageAdapter != null) {
                checkDutyLeaveManageAdapter.initMDatas(studentLeaveRecordList);
            }
        }
    }


    /**
     * Empty callbacks: this screen shows no progress indicator or error text itself.
     */
    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ejhttpupload.R.id.re_return:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void checkDutyLeaveItemClickCallBack(String id) {
        // An empty id opens nothing. The detail screen is started with an empty SEL_CLASS_ID.
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(this, LeaveDetailActivity.class);
            intent.putExtra("LEAVE_ID", id);
            intent.putExtra("SEL_CLASS_ID", "");
            startActivity(intent);
        }
    }

    @Override
    public void checkDutyLeaveItemAffirmClickCallBack(LeaveRecordlistModel leaveRecordlistModel) {
        if (null == leaveRecordlistModel) {
            return;
        }
        int canConfirm = leaveRecordlistModel.getCanConfirm();
        int isConfirm = leaveRecordlistModel.getIsConfirm();
        String leaveId = leaveRecordlistModel.getLeaveId();
        // Confirmation is offered only when canConfirm is 1 and isConfirm is 0. For example,
        // tapping an already confirmed record (isConfirm 1) does nothing.
        if (canConfirm == 1 && isConfirm == 0) {
            // 确认假条
            MyAlertDialog.showAlertDialog(this, "提示：", "确认该假条?",
                    "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Sends this leave id with the current teacher id. The result returns
                            // to postAddLeaveConfirm.
                            mPresenter.postAddLeaveConfirm(new ConfirmModel(leaveId, GlobalVariable.getGlobalVariable().getTeacherId()));
                        }
                    }).show();
        }
    }
}

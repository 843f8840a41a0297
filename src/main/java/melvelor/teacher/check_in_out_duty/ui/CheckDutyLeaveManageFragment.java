/*
 * Shows a teacher's paged list of leave records for a chosen school, grade or class scope, and
 * lets the teacher confirm a leave slip. The view is built once; initSelSources then asks the
 * presenter for the selectable scopes. Its reply, getClassSelectList, picks a starting scope,
 * either from a stored default or from the list itself through lintSelectedClassModel and
 * changeSelectModel, and then requests page 1. schoolId, gradeId, classId, selectType and
 * pageIndex are shared by every request and callback. EventBus events posted elsewhere remove rows
 * or mark them confirmed.
 */
package melvelor.teacher.check_in_out_duty.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.mvp.MVPBaseFragment;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.adapter.CheckDutyLeaveManageAdapter;
import melvelor.teacher.check_in_out_duty.mvp.model.ConfirmModel;
import melvelor.teacher.check_in_out_duty.mvp.model.HomeworkLimitSelectModel;
import melvelor.teacher.check_in_out_duty.mvp.model.LeaveRecordlistModel;
import melvelor.teacher.check_in_out_duty.mvp.presenter.ICheckInOutDutyContract;
import melvelor.teacher.check_in_out_duty.mvp.presenter.LeaveManagePresenter;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.widget.ServerPermissionsUtils;
import melvelor.teacher.home.mvp.model.SelectLimitModel;
import melvelor.teacher.sqlitedal.ClassInformationDal;

import java.util.ArrayList;

/**
 * Acts as the presenter's view and as the adapter's listener for row taps and confirm taps.
 */
public class CheckDutyLeaveManageFragment
        extends MVPBaseFragment<ICheckInOutDutyContract.ICheckDutyLeaveManageView, LeaveManagePresenter>
        implements View.OnClickListener, ICheckInOutDutyContract.ICheckDutyLeaveManageView, CheckDutyLeaveManageAdapter.OnCheckDutyLeaveItemListener {
    /**
     * Cached root view, so a later onCreateView returns the same tree instead of inflating and
     * initialising again.
     */
    private View view;
    private RelativeLayout mReReturn; // 返回键
    private TextView mTvSelTime; // 筛选年级班级

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartLayout;
    private RelativeLayout mReNoLeaveHint;

    private CheckDutyLeaveManageAdapter checkDutyLeaveManageAdapter;
    private String classId;
    private String className;
    private String schoolId;
    private String gradeId;

    /**
     * 1 means a whole grade, 2 means a single class, and any other value means all classes;
     * confirming is only allowed when it is 2.
     */
    private int selectType; // 筛选类型

    // 每页显示条数
    private static final String ONE_PAGE_NUM = "20";

    /**
     * The 1-based page last requested; load-more increments it before asking and rolls it back
     * when that page comes back empty.
     */
    private int pageIndex; // 页码

    /**
     * Request code for SelSourceActivity; because the fragment starts it through getActivity(),
     * the result goes to the host activity's onActivityResult.
     */
    private static final int FLAG_SEL_SOURCE_TYPE = 101;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered for the fragment's whole lifetime rather than the view's, matching the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * 注册 events 事件回调
     */
    public void onEventMainThread(EventData eventData) {
        if (eventData == null) return;

        try {
            // The payload from getT() is cast to a String leave id; an unexpected type throws, and
            // the catch below only prints the trace.
            if (eventData.getStrNet().equals("TYPE_DEL_LEAVE_INFORM")) {
                // 删除后，刷新页面
                String leaveId = (String) eventData.getT();

                if (checkDutyLeaveManageAdapter != null) {
                    checkDutyLeaveManageAdapter.delLeaveItem(leaveId);
                }
            } else if (eventData.getStrNet().equals("TYPE_AFFIRM_LEAVE_INFORM")) {
                String leaveId = (String) eventData.getT();

                if (checkDutyLeaveManageAdapter != null) {
                    // 修改为确认状态
                    checkDutyLeaveManageAdapter.changeLeaveAffirmStatus(leaveId);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Initialisation runs only on the first call, so the chosen scope and loaded rows survive
        // a view rebuild.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_duty_leave, container, false);

            initView(view);
            initSelSources();
        }

        return view;
    }

    /**
     * 初始化选择 资源
     */
    private void initSelSources() {
        // classId starts as the active class until the scope callback replaces it.
        pageIndex = 1;
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
        String gradeIds = GlobalVariable.getGlobalVariable().getGradeIds();
        classId = GlobalVariable.getGlobalVariable().getActiveClassId();

        // 是否具备模块管理权限
        boolean master = ServerPermissionsUtils.moduleManageModule(2);

        // The last argument tells the presenter whether module 2 management permission is held
        // ("1") or not ("0"); the reply arrives in getClassSelectList.
        mPresenter.getClassSelectList(teacherId, schoolId, gradeIds, classId, (master) ? "1" : "0");
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        // The return button and the list use ids from the com.ejhttpupload module's R class, not
        // this app's.
        mReReturn = view.findViewById(com.ejhttpupload.R.id.re_return); // 返回键
        mReReturn.setOnClickListener(this);
        mTvSelTime = view.findViewById(R.id.tv_sel_time); // 筛选年级班级
        mRecyclerView = view.findViewById(com.ejhttpupload.R.id.recycler_view);
        mSmartLayout = view.findViewById(R.id.smart_layout);
        mSmartLayout.setEnableRefresh(true);
        mSmartLayout.setEnableLoadmore(true);
        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed at once, before the request is sent, so it does not wait
                // for the data.
                closeRefresh();

                // Refresh goes back to page 1 and passes false, so the callback replaces the rows
                // instead of appending.
                pageIndex = 1;
                mPresenter.getLeaveRecordList(schoolId, gradeId, classId, GlobalVariable.getGlobalVariable().getActiveClassId(), pageIndex + "", ONE_PAGE_NUM, false);
            }
        });
        mSmartLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                closeRefresh();

                // Example: pages 1 and 2 are loaded, so this asks for page 3; if page 3 is empty
                // the callback steps pageIndex back to 2, and the next load-more asks for 3 again.
                pageIndex++;
                mPresenter.getLeaveRecordList(schoolId, gradeId, classId, GlobalVariable.getGlobalVariable().getActiveClassId(), pageIndex + "", ONE_PAGE_NUM, true);
            }
        });

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        checkDutyLeaveManageAdapter = new CheckDutyLeaveManageAdapter(getActivity());
        checkDutyLeaveManageAdapter.setCheckDutyLeaveItemListener(this);
        mRecyclerView.setAdapter(checkDutyLeaveManageAdapter);

        mTvSelTime.setOnClickListener(this);
        mReNoLeaveHint = view.findViewById(R.id.re_no_leave_hint);
    }

    /**
     * 关闭刷新、加载框
     */
    private void closeRefresh() {
        // Refresh and load-more are checked separately because either spinner may be showing.
        if (mSmartLayout != null && mSmartLayout.isRefreshing()) {
            mSmartLayout.finishRefresh();
        }

        if (mSmartLayout != null && mSmartLayout.isLoading()) {
            mSmartLayout.finishLoadmore();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.ejhttpupload.R.id.re_return) {
            if (getActivity() != null)
                getActivity().finish();
        } else if (id == R.id.tv_sel_time) {
            // 选择筛选范围
            if (getActivity() == null) return;
            // Passes the current scope so the selection screen can open on it.
            Bundle bundle = new Bundle();
            bundle.putInt("SOURCE_TYPE", selectType);
            bundle.putString("SOURCE_ID", schoolId);
            bundle.putString("GRADE_ID", gradeId);
            bundle.putString("CLASS_ID", classId);
            Intent intent = new Intent(getActivity(), SelSourceActivity.class).putExtras(bundle);
            getActivity().startActivityForResult(intent, FLAG_SEL_SOURCE_TYPE);
        }
    }

    /**
     * 选择筛选范围后，回调刷新数据
     */
    public void changeSelectModel(HomeworkLimitSelectModel selectLimitModel) {
        // Both grade scope and all-classes scope set classId to "", and all-classes also sets
        // gradeId to "", so the request is not narrowed below that level.
        selectType = selectLimitModel.getSelectType();

        if (selectType == 1) {
            // 按年级筛选
            schoolId = selectLimitModel.getSchoolId();
            gradeId = selectLimitModel.getGradeId();
            classId = "";

            mTvSelTime.setText(selectLimitModel.getSelectName());
        } else if (selectType == 2) {
            // 按班级筛选
            schoolId = selectLimitModel.getSchoolId();
            gradeId = selectLimitModel.getGradeId();
            classId = selectLimitModel.getClassId();
            className = selectLimitModel.getSelectName();
            mTvSelTime.setText(className);
        } else {
            // 全部班级
            schoolId = selectLimitModel.getSchoolId();
            gradeId = "";
            classId = "";

            mTvSelTime.setText("全部班级");
        }

        if (checkDutyLeaveManageAdapter != null) {
            // Old rows are cleared at once, so the previous scope's records do not stay visible
            // while the new request is pending.
            checkDutyLeaveManageAdapter.deleteMDatas();
        }

        // 切换筛选后从第一页重新加载
        pageIndex = 1;
        mPresenter.getLeaveRecordList(schoolId, gradeId, classId, GlobalVariable.getGlobalVariable().getActiveClassId(), pageIndex + "", ONE_PAGE_NUM, false);
    }

    @Override
    protected LeaveManagePresenter createPresenter() {
        LeaveManagePresenter leaveManagePresenter = new LeaveManagePresenter(getActivity());
        leaveManagePresenter.attachView(this);
        return leaveManagePresenter;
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
    public void onError(String msg) {

    }

    /**
     * 获取 请假记录 回调
     */
    @Override
    public void getLeaveRecordList(ArrayList<LeaveRecordlistModel> lists, boolean isLoadMore) {
        // A load-more result is appended and never touches the empty-state hint; only a first-page
        // result decides whether the hint shows.
        if (isLoadMore) {
            if (lists == null || lists.size() == 0) {
                //没有数据
                if (pageIndex > 1) {
                    // An empty extra page means nothing more exists, so the counter returns to the
                    // last page that had data; it never drops below 1.
                    pageIndex = pageIndex - 1;
                }
            }

            if (checkDutyLeaveManageAdapter != null)
                checkDutyLeaveManageAdapter.addDataModel(lists);
        } else {
            if (lists == null || lists.size() == 0) {
                //没有数据 显示暂无数据图片
                mReNoLeaveHint.setVisibility(View.VISIBLE);
            } else {
                mReNoLeaveHint.setVisibility(View.GONE);
            }

            if (checkDutyLeaveManageAdapter != null)
                checkDutyLeaveManageAdapter.initMDatas(lists);
        }
    }

    /**
     * 确认请假条 回调
     */
    @Override
    public void postAddLeaveConfirm(boolean bool, String leaveId) {
        // On success the row is updated in place and an event is posted for pending-count
        // listeners, so the list is not reloaded.
        if (bool) {
            // 提示成功
            ToastUtils.shortToastMessage(getActivity(), "确认成功");

            if (!TextUtils.isEmpty(leaveId)) {
                if (checkDutyLeaveManageAdapter != null) {
                    // 修改为确认状态
                    checkDutyLeaveManageAdapter.changeLeaveAffirmStatus(leaveId);

                    // 发送消息，修改待办数量
                    EventBus.getDefault().post(new EventData<>(leaveId, "TYPE_EVENT_CHANGE_UPCOMING_COUNT"));
                }
            }
        } else {
            // 提示失败
            ToastUtils.shortToastMessage(getActivity(), "确认失败");
        }
    }

    /**
     * 获取 班级筛选 回调
     */
    @Override
    public void getClassSelectList(ArrayList<HomeworkLimitSelectModel> selectLimitModels) {
        // With no scopes, or no attached activity, nothing is requested and the list stays empty.
        if (selectLimitModels == null || selectLimitModels.size() == 0) return;
        if (getActivity() == null) return;

        ClassInformationDal classInformationDal = new ClassInformationDal(getActivity().getApplicationContext());

        // The teacher's stored default scope, read from the local database. It uses 0 for a grade
        // and 1 for a class, which is translated below into this fragment's 1 and 2.
        SelectLimitModel template = classInformationDal.getSelectLimitModelGroupClassCheckNoDefault(GlobalVariable.getGlobalVariable().getTeacherId());
        schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
        if (template != null) {
            String selectId = template.getSelectId();
            int selectType = template.getSelectType();

            boolean hasRes = false;
            // Matches the stored selectId against classId for a class default or against gradeId
            // for a grade default; the first match wins.
            for (int i = 0; i < selectLimitModels.size(); i++) {
                HomeworkLimitSelectModel selectModel = selectLimitModels.get(i);
                if (selectType == 1 && !TextUtils.isEmpty(selectModel.getClassId()) && selectModel.getClassId().equals(selectId)) {
                    gradeId = selectModel.getGradeId();
                    classId = selectModel.getClassId();
                    className = selectModel.getSelectName();
                    hasRes = true;
                    break;
                } else if (selectType == 0 && !TextUtils.isEmpty(selectModel.getGradeId()) && selectModel.getGradeId().equals(selectId)) {
                    gradeId = selectModel.getGradeId();
                    classId = selectModel.getClassId();
                    className = selectModel.getSelectName();
                    hasRes = true;
                    break;
                }
            }

            // If the stored default is missing from the server's list, the fallback below picks a
            // scope instead.
            if (hasRes) {
                // The local selectType shadows the field, so the second check still tests the
                // stored type and at most one of these blocks runs.
                if (selectType == 0) {
                    // 年级
                    this.selectType = 1;
                    schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
                    mTvSelTime.setText(className);

                    // pageIndex is still 1 from initSelSources, so this loads the first page
                    // without clearing the adapter, which has no rows yet.
                    mPresenter.getLeaveRecordList(schoolId, gradeId, classId, GlobalVariable.getGlobalVariable().getActiveClassId(), pageIndex + "", ONE_PAGE_NUM, false);
                }

                if (selectType == 1) {
                    schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
                    mTvSelTime.setText(className);

                    this.selectType = 2;
                    mPresenter.getLeaveRecordList(schoolId, gradeId, classId, GlobalVariable.getGlobalVariable().getActiveClassId(), pageIndex + "", ONE_PAGE_NUM, false);
                }
            } else {
                lintSelectedClassModel(selectLimitModels);
            }
        } else {
            lintSelectedClassModel(selectLimitModels);
        }
    }

    /**
     * 寻找选择班级
     */
    private void lintSelectedClassModel(ArrayList<HomeworkLimitSelectModel> selectLimitModels) {
        // The first entry is the default; the first entry with isSelected == 1 overrides it.
        // Example: [A(0), B(1), C(1)] picks B.
        HomeworkLimitSelectModel selectModel = null;
        for (int i = 0; i < selectLimitModels.size(); i++) {
            HomeworkLimitSelectModel limitSelectModel = selectLimitModels.get(i);
            if (i == 0) {
                selectModel = limitSelectModel;
            }

            if (limitSelectModel.getIsSelected() == 1) {
                selectModel = limitSelectModel;
                break;
            }
        }

        // selectModel is null only for an empty list, which getClassSelectList already rejects.
        if (selectModel != null) {
            changeSelectModel(selectModel);
        }
    }

    /**
     * itemclick 回调
     */
    @Override
    public void checkDutyLeaveItemClickCallBack(String leaveId) {
        // 跳转到详情
        if (!TextUtils.isEmpty(leaveId)) {
            // Leave id is required; the SEL_CLASS_ID extra carries the result of
            // ServerPermissionsUtils.isGradeGroupIncludeClassId for the current classId.
            startActivity(new Intent(getActivity(), LeaveDetailActivity.class).putExtra("LEAVE_ID", leaveId).putExtra("SEL_CLASS_ID", ServerPermissionsUtils.isGradeGroupIncludeClassId(classId)));
        }
    }

    /**
     * 请假头部提示确认功能 回调
     * 是否具备权限确认 请假条
     * 1. 权限具备
     * 2. 是按班级筛选，排除年级
     * 3. 未被确认过
     */
    @Override
    public void checkDutyLeaveItemAffirmClickCallBack(LeaveRecordlistModel model) {
        if (model == null) return;

        // Confirming is offered only in single-class scope and only when classId passes
        // isSelectLimitActiveClassId; otherwise the tap is ignored.
        if (selectType != 2) return;
        if (!ServerPermissionsUtils.isSelectLimitActiveClassId(classId)) return;

        int canConfirm = model.getCanConfirm();
        int isConfirm = model.getIsConfirm();
        final String leaveId = model.getLeaveId();
        // Only rows the teacher may confirm (canConfirm 1) that are not yet confirmed (isConfirm
        // 0) open the dialog; other rows do nothing.
        if (canConfirm == 1 && isConfirm == 0) {
            MyAlertDialog.showAlertDialog(getActivity(), "提示：", "确认该假条?", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();

                    // 确认接口
                    mPresenter.postAddLeaveConfirm(new ConfirmModel(leaveId, GlobalVariable.getGlobalVariable().getTeacherId()));
                }
            }).show();
        }
    }
}

/*
 * Shows the research management team as a list of groups: one group of teaching research admins,
 * followed by one group per grade, each with its managers. initData asks the presenter for both
 * lists for the current school. The admins arrive in getTeachManagerList and the grade groups in
 * getGradeManagerList, and both feed one adapter. Tapping a grade group opens
 * TeacherManagementSelTeacherActivity for that grade, and the EventBus event that screen posts
 * after an add clears and reloads this list. Tapping a manager stores its grade and teacher ids in
 * fields, shows an action sheet and then a confirm dialog, and only then sends the delete request;
 * the reply removes that one row.
 */
package melvelor.teacher.teaching.teaching_management;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.teaching.adapter.TeacherManagementTimeGroupAdapter;
import melvelor.teacher.teaching.adapter.TeacherManagementTimeGroupMemberAdapter;
import melvelor.teacher.teaching.mvp.model.AddGradeManagerModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.GradeGroupModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherManagementContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherManagementPresenter;

import java.util.ArrayList;

/**
 * 教研管理团队
 */
public class TeacherTimeManagementActivity extends BaseActivity
        implements View.OnClickListener, ITeacherManagementContract.ITeacherTimeView,
        TeacherManagementTimeGroupAdapter.OnTimeGroupItemListener, TeacherManagementTimeGroupMemberAdapter.OnTimeGroupTeacherItemListener, MySetColorActionSheet.ActionSheetListener {
    private RelativeLayout mReReturn;

    private TextView mTvTitle;

    private TextView mTvEdit;

    private RelativeLayout mReEdit;

    private RecyclerView mRecyclerView;

    private RelativeLayout mReNoSourceHint;

    private TeacherManagementPresenter teacherManagementPresenter;

    private TeacherManagementTimeGroupAdapter timeGroupAdapter;

    /**
     * Together with teacherId, this carries the tapped manager from timeGroupTeacherItemCallBack
     * to the confirm dialog; both are reset to empty once the delete request is sent.
     */
    private String gradeId;// 班级id

    private String teacherId;// 删除的管理者id

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the first load and is undone in onDestroy, so adds made on
        // the selection screen reach this activity while it sits underneath.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_teacher_tim_management);
        initView();
        initApiCallBack();
        initData();
    }

    /**
     * Only the tag posted after a successful add is handled. The rows are cleared first, so the
     * reload starts from an empty adapter instead of adding to the old groups.
     */
    public void onEventMainThread(EventData event) {
        if (event == null) {
            return;
        }
        if (event.getStrNet().equals("TYPE_T_MANAGEMENT_GROUP_ADD_TEACHER")) {
            if (timeGroupAdapter != null) {
                timeGroupAdapter.deleteMDatas();
            }
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始数据
     */
    private void initData() {
        if (teacherManagementPresenter != null) {
            // Both requests use the same school id and reply separately through the two view
            // callbacks below.
            String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
            // 请求教研管理人员
            teacherManagementPresenter.getTeachManagerList(schoolId);
            // 请求班级
            teacherManagementPresenter.getGradeManagerList(schoolId);
        }
    }

    private void initApiCallBack() {
        teacherManagementPresenter = new TeacherManagementPresenter(this, this);
    }

    private void initView() {
        mReReturn = (RelativeLayout) findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("教研管理团队");

        mTvEdit = (TextView) findViewById(R.id.tv_edit);

        mReEdit = (RelativeLayout) findViewById(R.id.re_edit);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mReNoSourceHint = (RelativeLayout) findViewById(R.id.re_no_source_hint);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        timeGroupAdapter = new TeacherManagementTimeGroupAdapter(this);
        timeGroupAdapter.setTimeGroupItemListener(this);
        timeGroupAdapter.setOnTimeGroupTeacherItemListener(this);
        mRecyclerView.setAdapter(timeGroupAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.re_return) {
            finish();
        }
    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String hint) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void getTeachManagerList(ArrayList<DicModel> dataList) {
        // The admin group is built locally from the reply, titled as teaching research admins with
        // showAdd false, and handed to initMDataToOne. A null or empty reply leaves the adapter
        // unchanged.
        if (dataList != null && dataList.size() > 0) {
            GradeGroupModel gradeGroupModel = new GradeGroupModel();
            gradeGroupModel.setManagerList(dataList);
            gradeGroupModel.setGradeName("教研教学管理员");
            gradeGroupModel.setShowAdd(false);
            if (timeGroupAdapter != null) timeGroupAdapter.initMDataToOne(gradeGroupModel);
        }
    }

    @Override
    public void getGradeManagerList(ArrayList<GradeGroupModel> dataList) {
        // The reply goes straight to addDataModel, including a null or empty one; mReNoSourceHint
        // is not touched here.
        if (timeGroupAdapter != null) timeGroupAdapter.addDataModel(dataList);
    }

    @Override
    public void postDelGradeManager(boolean isSuccess, String gradeId, String teacherId) {
        // The grade and teacher ids come back with the reply rather than from the fields, which
        // are already reset when the request is sent, and delGroupTeacher uses them to remove the
        // matching row.
        if (isSuccess) {
            ToastUtils.shortToastMessage(this, "删除成功");
            if (timeGroupAdapter != null) timeGroupAdapter.delGroupTeacher(gradeId, teacherId);
        } else {
            ToastUtils.shortToastMessage(this, "删除失败");
        }
    }

    @Override
    public void timeGroupItemCallBack(String gradeId) {
        // Empty grade ids are ignored, and a fast repeat tap is dropped so that one tap opens the
        // selection screen only once.
        if (!TextUtils.isEmpty(gradeId)) {
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            // The grade id travels under GRADE_ID and becomes the gradeId of the add request built
            // on the selection screen.
            startActivity(new Intent(this, TeacherManagementSelTeacherActivity.class).putExtra(TeacherManagementSelTeacherActivity.GRADE_ID, gradeId));
        }
    }

    @Override
    public void timeGroupTeacherItemCallBack(String gradeId, String teacherId) {
        if (!TextUtils.isEmpty(gradeId) && !TextUtils.isEmpty(teacherId)) {
            // Both ids are kept in fields because the action sheet and dialog callbacks receive
            // only the menu item, not the tapped manager.
            this.gradeId = gradeId;
            this.teacherId = teacherId;
            // 显示Action Sheet
            showActionSheet(MenuDAL.getMenuModelItems(this, "", "删除该管理员"));
        }

    }

    /**
     * 显示Action Sheet
     */
    public void showActionSheet(ArrayList<MenuModel> menuModels) {
        // The sheet has a cancel button and the items built by MenuDAL from the delete label.
        // Tapping outside dismisses it, and item clicks come back to onOtherButtonClick.
        MySetColorActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(menuModels)
                .setCancelableOnTouchOutside(true).setListener(this).show();
        setTheme(R.style.ActionSheetStyleIOS7);
    }

    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel index) {
        // This proceeds only when the chosen item's MenuIcon is 0 and a manager is still stored; a
        // repeat click after the fields were reset fails the empty check.
        if (index.MenuIcon == 0 && !TextUtils.isEmpty(gradeId) && !TextUtils.isEmpty(teacherId)) {
            MyAlertDialog.showAlertDialog(this, "删除确认:", "确定要删除该教师的管理权限吗？", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (teacherManagementPresenter != null) {
                        AddGradeManagerModel managerModel = new AddGradeManagerModel();
                        managerModel.setGradeId(gradeId);
                        managerModel.setTeacherId(teacherId);
                        teacherManagementPresenter.postDelGradeManager(managerModel);
                        // Clearing the fields after the request means a stored selection is used
                        // once; the reply supplies its own ids for removing the row.
                        gradeId = "";
                        teacherId = "";
                    }
                }
            }).show();
        }
    }
}

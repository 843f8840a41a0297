/*
 * Screen listing the activity plan categories of the current school and teacher, with add, edit
 * and delete. onCreate sets up the views and adapter, creates the presenter with this activity as
 * its view, and requests the list; pull-to-refresh repeats that request. Results come back through
 * getActivityPlanTypeList, which fills the adapter and shows an empty-state hint when nothing is
 * returned. Tapping an item whose CanManage is 1 opens a menu: edit starts
 * AddTeacherActivityPlanTypeActivity with the item, and delete, after confirmation, sends a
 * DelModel whose success callback removes the row by id.
 */
package melvelor.teacher.teaching.teaching_management;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.ItemClickListener;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.common.widget.MyAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.teaching.adapter.TeacherManagementActivityPlanAdapter;
import melvelor.teacher.teaching.mvp.model.ActivityPlanTypelistModel;
import melvelor.teacher.teaching.mvp.model.DelModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherManagementContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherManagementPresenter;

import java.util.ArrayList;

/**
 * 教师活动方案管理(活动方案类别)
 */
public class TeacherActivityPlanManagementActivity extends BaseActivity implements View.OnClickListener, ITeacherManagementContract.ITeacherActivityView
        , TeacherManagementActivityPlanAdapter.onManagementActivityPlanItemListener {

    private RelativeLayout mReReturn;//返回按钮
    private TextView mTvTitle;//标题
    private ImageView mImgEdit;//右边加号按钮
    private RelativeLayout mReEdit; //右边按钮
    private RecyclerView mRecyclerView;//列表
    private RelativeLayout mReNoSourceHint;//没有资源 提示

    private SmartRefreshLayout mSmartLayout;//刷新
    private TeacherManagementPresenter teacherManagementPresenter;
    private TeacherManagementActivityPlanAdapter managementActivityPlanAdapter;

    /**
     * Kept in a field so the item callback inside the menu can dismiss the window it belongs to; a
     * new window replaces it on each manageable item tap.
     */
    private MenuPopWindow menuPopWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_m_activity_plan);

        initView();

        initApiCallBack();

        initData();
    }

    private void initData() {
        if (teacherManagementPresenter != null) {
            teacherManagementPresenter.getActivityPlanTypeList(GlobalVariable.getGlobalVariable().getSchoolId(), GlobalVariable.getGlobalVariable().getTeacherId());
        }
    }

    private void initApiCallBack() {
        teacherManagementPresenter = new TeacherManagementPresenter(this, this);
    }

    private void initView() {
        mReReturn = (RelativeLayout) findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("活动方案类别");

        mImgEdit = (ImageView) findViewById(R.id.img_edit);
        mImgEdit.setImageResource(R.drawable.icon_black_add);
        mReEdit = (RelativeLayout) findViewById(R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mReEdit.setVisibility(View.VISIBLE);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        managementActivityPlanAdapter = new TeacherManagementActivityPlanAdapter(this);
        managementActivityPlanAdapter.setManagementActivityPlanItemListener(this);
        mRecyclerView.setAdapter(managementActivityPlanAdapter);

        mReNoSourceHint = (RelativeLayout) findViewById(R.id.re_no_source_hint);

        mSmartLayout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        mSmartLayout.setEnableRefresh(true);//启用刷新功能
        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is ended right away, before the request is sent, so its
                // end does not depend on the result callback.
                closeRefresh();

                initData();
            }
        });
    }

    /**
     * 关闭掉刷新功能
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
    public void onClick(View v) {
        if (v.getId() == R.id.re_return) {
            this.finish();
        } else if (v.getId() == R.id.re_edit) {
            // Returns early when ClickUtils reports a repeat tap for this view id, so a quick
            // double tap does not open two add screens.
            if (ClickUtils.isFastDoubleClick(R.id.re_edit)) {
                return;
            }

            //新增 活动方案类别
            startActivity(new Intent(this, AddTeacherActivityPlanTypeActivity.class));
        }
    }

    @Override
    public void getActivityPlanTypeList(ArrayList<ActivityPlanTypelistModel> activityPlanTypeList) {
        // A null or empty result shows the hint and clears the adapter; in either case the result
        // is then handed to initMDatas.
        if (activityPlanTypeList == null || activityPlanTypeList.size() == 0) {
            mReNoSourceHint.setVisibility(View.VISIBLE);
            if (managementActivityPlanAdapter != null) managementActivityPlanAdapter.deleteMDatas();
        } else {
            mReNoSourceHint.setVisibility(View.GONE);
        }

        if (managementActivityPlanAdapter != null) {
            managementActivityPlanAdapter.initMDatas(activityPlanTypeList);
        }
    }

    @Override
    public void postDelActivityPlanType(boolean flag, String typeId) {
        // Only a successful delete touches the list, and the row is removed by the typeId the
        // callback reports rather than by position.
        if (flag) {
            if (managementActivityPlanAdapter != null) {
                managementActivityPlanAdapter.delItem(typeId);
            }
        }
    }

    @Override
    public void managementActivityPlanItemCallBack(View itemView, ActivityPlanTypelistModel activityPlanTypelistModel) {
        if (activityPlanTypelistModel != null) {
            // Items with CanManage other than 1 ignore the tap and get no menu. The menu is 90 dp
            // wide and is anchored to the tapped row.
            if (activityPlanTypelistModel.getCanManage() == 1) {
                //编辑 弹框
                menuPopWindow = new MenuPopWindow(this, this, new ItemClickListener<String>() {
                    @Override
                    public void itemClick(String item) {
                        menuPopWindow.dismiss();
                        type(item, activityPlanTypelistModel);
                    }
                }, DisplayUtils.dp2px(this, 90.0F), ViewGroup.LayoutParams.WRAP_CONTENT, "编辑", "删除");
                menuPopWindow.showNougatApp(itemView, itemView, 30);
            }
        }
    }

    /**
     * Dispatches on the menu label text, so these strings have to stay identical to the labels
     * passed to MenuPopWindow. Edit passes FROM_TYPE 1 plus the item as a Parcelable extra; delete
     * asks for confirmation first, and only the confirm button sends the request.
     */
    private void type(String str, ActivityPlanTypelistModel activityPlanTypelistModel) {
        String typeId = activityPlanTypelistModel.getTypeId();
        if (str.equals("编辑")) {
            //编辑
            Bundle bundle = new Bundle();
            bundle.putInt("FROM_TYPE", 1);
            bundle.putParcelable("ACTIVITY_PLAN_TYPE_LIST_MODEL", activityPlanTypelistModel);
            startActivity(new Intent(this, AddTeacherActivityPlanTypeActivity.class).putExtras(bundle));
        } else if (str.equals("删除")) {
            //删除
            MyAlertDialog.showAlertDialog(this,
                "提示：",
                "确定删除该活动文案类别？",
                "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            postDelDocumentModel(typeId);
                        }
                    }).show();
        }
    }

    private void postDelDocumentModel(String typeId) {
        // An empty id is skipped without any message. DelModel carries the current teacher as the
        // deleting user and the category id as the target.
        if (!TextUtils.isEmpty(typeId)) {
            if (teacherManagementPresenter != null) {
                DelModel delModel = new DelModel();
                delModel.setDelById(GlobalVariable.getGlobalVariable().getTeacherId());//操作人Id
                delModel.setObjectId(typeId);//删除的Id；
                teacherManagementPresenter.postDelActivityPlanType(delModel);
            }
        }
    }

    @Override
    public int getStatusBarColor() {
        return -1;
    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }
}

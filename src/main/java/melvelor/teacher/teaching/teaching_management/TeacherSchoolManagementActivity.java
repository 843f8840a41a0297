/*
 * Lists the school's teaching groups and opens a three-item popup menu for the tapped group,
 * routing each choice to a separate management screen. onCreate registers with EventBus before
 * building the views, the presenter and the first request, and onDestroy unregisters. The group
 * list is requested by school id and delivered to getTeachGroupList, which fills the adapter or
 * shows the empty hint. An event tagged TYPE_T_MANAGEMENT_UPDATE_GROUP_PERMISSION sends the same
 * request again, so the list refreshes while this screen is alive.
 */
package melvelor.teacher.teaching.teaching_management;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.ItemClickListener;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.widget.MenuPopWindow;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.teaching.adapter.TeacherManagementTeacherGroupAdapter;
import melvelor.teacher.teaching.mvp.model.TeachGroupModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherManagementContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherManagementPresenter;

import java.util.ArrayList;

public class TeacherSchoolManagementActivity extends BaseActivity
        implements View.OnClickListener, ITeacherManagementContract.ITeacherSchoolView, TeacherManagementTeacherGroupAdapter.onManagementTeacherGroupListener {
    private RelativeLayout mReReturn;

    private TextView mTvTitle;

    private TextView mTvEdit;

    private RelativeLayout mReEdit;

    private RecyclerView mRecyclerView;

    private RelativeLayout mReNoSourceHint;

    private TeacherManagementPresenter teacherManagementPresenter;

    private TeacherManagementTeacherGroupAdapter teacherGroupAdapter;

    /**
     * Popup for the last tapped group, kept in a field so its own item listener can dismiss it.
     */
    private MenuPopWindow menuPopWindow;

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate and is undone in onDestroy, so refresh events arrive
        // for the whole life of the activity, including while other screens cover it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_teacher_school_management);
        initView();
        initApiCallBack();
        initData();
    }

    /**
     * EventBus calls this on the main thread for each posted EventData. Only the permission-update
     * tag reloads the group list; other tags are ignored.
     */
    public void onEventMainThread(EventData event) {
        if (event == null) {
            return;
        }
        if (event.getStrNet().equals("TYPE_T_MANAGEMENT_UPDATE_GROUP_PERMISSION")) {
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
        // Reloads go through the presenter, and the reply returns asynchronously through
        // getTeachGroupList, which hands it to the adapter.
        if (teacherManagementPresenter != null) {
            teacherManagementPresenter.getTeachGroupList(GlobalVariable.getGlobalVariable().getSchoolId());
        }
    }

    private void initApiCallBack() {
        teacherManagementPresenter = new TeacherManagementPresenter(this, this);
    }

    private void initView() {
        mReReturn = (RelativeLayout) findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("幼儿园组别");

        mTvEdit = (TextView) findViewById(R.id.tv_edit);

        mReEdit = (RelativeLayout) findViewById(R.id.re_edit);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mReNoSourceHint = (RelativeLayout) findViewById(R.id.re_no_source_hint);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        teacherGroupAdapter = new TeacherManagementTeacherGroupAdapter(this);
        teacherGroupAdapter.setManagementTeacherGroupListener(this);
        mRecyclerView.setAdapter(teacherGroupAdapter);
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
    public void getTeachGroupList(ArrayList<TeachGroupModel> dataList) {
        // A null or empty reply shows the no-data hint and clears the adapter; initMDatas is then
        // called with the list either way.
        if (dataList == null || dataList.size() == 0) {
            mReNoSourceHint.setVisibility(View.VISIBLE);
            if (teacherGroupAdapter != null) teacherGroupAdapter.deleteMDatas();
        } else {
            mReNoSourceHint.setVisibility(View.GONE);
        }
        if (teacherGroupAdapter != null) teacherGroupAdapter.initMDatas(dataList);
    }

    @Override
    public void managementTeacherGroupItemCallBack(View v, TeachGroupModel model) {
        if (model == null) {
            return;
        }

        // A new popup is built for each tap, 90 dp wide with wrapping height, holding the labels
        // for content management, kindergarten management and permission management. The chosen
        // label first dismisses the popup and is then passed to type together with the tapped
        // model.
        menuPopWindow = new MenuPopWindow(this, this, new ItemClickListener<String>() {
            @Override
            public void itemClick(String type) {
                menuPopWindow.dismiss();
                type(type, model);
            }
        }, DisplayUtils.dp2px(this, 90.0F), ViewGroup.LayoutParams.WRAP_CONTENT, "内容管理", "幼儿园管理", "权限管理");

        menuPopWindow.showNougatApp(v, v, 30);
    }

    /**
     * Matching is by exact label text, so these strings must stay identical to the popup labels,
     * or a choice does nothing.
     */
    private void type(String type, TeachGroupModel model) {
        // Content management and kindergarten management receive only the group id under GROUP_ID.
        // For example, choosing the first label opens the content screen for that group id.
        if ("内容管理".equals(type)) {
            startActivity(new Intent(this, TeacherManagementGroupContentActivity.class)
                    .putExtra("GROUP_ID", model.getGroupId()));
        } else if ("幼儿园管理".equals(type)) {
            startActivity(new Intent(this, TeacherManagementGroupSchoolActivity.class)
                    .putExtra("GROUP_ID", model.getGroupId()));
        } else if ("权限管理".equals(type)) {
            // Permission management instead receives the whole group model as a Parcelable under
            // TEACHER_GROUP_MODEL.
            Bundle bundle = new Bundle();
            bundle.putParcelable("TEACHER_GROUP_MODEL", model);
            startActivity(new Intent(this, TeacherManagementPermissionsActivity.class).putExtras(bundle));
        }
    }
}

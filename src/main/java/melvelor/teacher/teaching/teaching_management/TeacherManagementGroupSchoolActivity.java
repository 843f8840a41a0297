/*
 * Lists the members of one group with pull-to-refresh and no paging, fetching them through the
 * presenter for the GROUP_ID intent extra. onCreate builds the views and adapter, creates the
 * presenter with this activity as its view, then requests the member list. Results arrive in
 * getTeachGroupMemberList, which swaps the adapter data and toggles the empty hint.
 */
package melvelor.teacher.teaching.teaching_management;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import melvelor.teacher.R;
import melvelor.teacher.teaching.adapter.TeacherManagementGroupSchoolAdapter;
import melvelor.teacher.teaching.mvp.model.TeachGroupMemberModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherManagementContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherManagementPresenter;

import java.util.ArrayList;

/**
 * 教研管理-分组幼儿园
 */
public class TeacherManagementGroupSchoolActivity extends BaseActivity implements
        View.OnClickListener,
        ITeacherManagementContract.ITeacherGroupSchoolView {
    /**
     * 群组Id
     */
    public static final String GROUP_ID = "GROUP_ID";

    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private RelativeLayout mReEdit;

    private RecyclerView mRecyclerView;

    private SmartRefreshLayout mSmartLayout;
    private RelativeLayout mReNoSourceHint;
    private TeacherManagementGroupSchoolAdapter schoolAdapter;
    private TeacherManagementPresenter teacherManagementPresenter;
    /**
     * Set from the intent on each initData call. When it is empty or absent, no request is sent
     * and the shown list is left unchanged.
     */
    private String groupId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_m_group_school);

        initView();
        initApiCallBack();
        // initData calls the presenter with no null check, so it has to follow initApiCallBack.
        initData();
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupId = extras.getString(GROUP_ID, "");
            // Refresh comes back here through initData, reads the same extra again and requests
            // the whole member list anew, with no cursor.
            if (!TextUtils.isEmpty(groupId)) {
                // 拉取数据
                teacherManagementPresenter.getTeachGroupMemberList(groupId);
            }
        }
    }

    private void initApiCallBack() {
        teacherManagementPresenter = new TeacherManagementPresenter(this, this);
    }

    private void initView() {
        mReReturn = findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("幼儿园管理");
        mTvEdit = findViewById(R.id.tv_edit);
        mReEdit = findViewById(R.id.re_edit);
        mRecyclerView = findViewById(R.id.recycler_view);
        mReNoSourceHint = findViewById(R.id.re_no_source_hint);
        mSmartLayout = findViewById(R.id.smart_layout);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        schoolAdapter = new TeacherManagementGroupSchoolAdapter(this);
        mRecyclerView.setAdapter(schoolAdapter);

        mSmartLayout.setEnableRefresh(true);
        // Only a refresh listener is attached, so the whole list is fetched by a single request on
        // each pull.
        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed before the request is sent, so it never shows whether the
                // reload has finished.
                closeRefresh();
                initData();
            }
        });
    }

    /**
     * 关闭刷新操作
     */
    private void closeRefresh() {
        // Each finish call is made only while its state is active, and a null layout is tolerated.
        if (mSmartLayout != null && mSmartLayout.isRefreshing()) {
            mSmartLayout.finishRefresh();
        }
        if (mSmartLayout != null && mSmartLayout.isLoading()) {
            mSmartLayout.finishLoadmore();
        }
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String dialogContent) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the back button uses this listener, and any other id does nothing.
        if (viewId == R.id.re_return) {
            finish();
        }
    }


    /**
     * 获取分组中的成员
     *
     * @param arrayList 获取数据
     */
    @Override
    public void getTeachGroupMemberList(ArrayList<TeachGroupMemberModel> arrayList) {
        // A null or empty result clears the list and shows the hint. A non-empty result hides the
        // hint and replaces the adapter data.
        if (schoolAdapter != null) {
            if (arrayList == null || arrayList.size() == 0) {
                mReNoSourceHint.setVisibility(View.VISIBLE);
                schoolAdapter.deleteMDatas();
            } else {
                mReNoSourceHint.setVisibility(View.GONE);
                schoolAdapter.initMDatas(arrayList);
            }
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of homework items in a RecyclerView, with an add button and
 * a back button in the title bar. getData reads the module permissions stored in GlobalVariable
 * and asks FamilyTaskPresenter for one 20-row window, either from row 1 or after the rows already
 * held. The presenter answers through the anonymous FamilyTaskView, which merges the rows into
 * listModels, pushes them to FamilyListAdapter and sets isOver. EventBus events sent elsewhere
 * either reload the first page or remove a deleted row from both the adapter and listModels.
 */
package melvelor.teacher.familytasks;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.familytasks.adapter.FamilyListAdapter;
import melvelor.teacher.familytasks.mvp.model.HomeworkListModel;
import melvelor.teacher.familytasks.mvp.presenter.FamilyTaskPresenter;
import melvelor.teacher.familytasks.mvp.view.FamilyTaskView;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.ModuleModel;

import java.util.ArrayList;

/**
 * 家庭小任务
 */
public class FamilyListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener, View.OnClickListener {

    private RecyclerView mRecyclerFamilyView;
    private SmartRefreshLayout mSmartRefresh;
    private FamilyListAdapter adapter;
    /**
     * Rows loaded so far, in order; its size sets the next load-more offset, so it must always
     * match what the adapter shows.
     */
    private ArrayList<HomeworkListModel> listModels;
    private RelativeLayout mReEdit, mReReturn;
    private TextView mTvTitle;
    private ImageView mEdtImg;
    private FamilyTaskPresenter familyTaskPresenter;
    private TextView mTvEmpty;
    private final int ONCE_LOAD = 20;//单次加载数据量
    /**
     * One-based first row of the last requested window; endNum is the inclusive last row, so a
     * full page spans startNum to startNum + 19.
     */
    private int startNum = 1;
    private int endNum;
    /**
     * True once the last page came back short or empty; onLoadmore then stops calling the server.
     */
    private boolean isOver;
    /**
     * Lets the progress dialog appear only for the first request, so later refreshes rely on the
     * refresh header alone.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread only receives events
        // while this activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_family_list);

        // Views must be found and the presenter built before initData, because initData calls
        // getData, which uses mReEdit and familyTaskPresenter at once.
        initView();
        initApiCallBack();
        initData();
    }

    private void initView() {
        mRecyclerFamilyView = findViewById(R.id.recycler_family_view);
        mSmartRefresh = findViewById(R.id.smart_refresh);
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("家庭小任务");
        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);
        mEdtImg = findViewById(R.id.img_edit);
        mEdtImg.setImageResource(R.drawable.icon_black_add);
        mReEdit.setOnClickListener(this);
        mTvEmpty = findViewById(R.id.tv_empty);
    }

    private void initData() {
        mSmartRefresh.setOnRefreshListener(FamilyListActivity.this);
        mSmartRefresh.setOnLoadmoreListener(FamilyListActivity.this);

        mRecyclerFamilyView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerFamilyView.setLayoutManager(layoutManager);
        adapter = new FamilyListAdapter(FamilyListActivity.this);
        mRecyclerFamilyView.setAdapter(adapter);

        listModels = new ArrayList<HomeworkListModel>();

        //初始加载第一页数据
        getData(false);
    }

    private void initApiCallBack() {
        familyTaskPresenter = new FamilyTaskPresenter(this, new FamilyTaskView() {

            @Override
            public void showLoadingProgressDialog() {
                // A failed first request clears isFirst in onError too, so no later call shows the
                // dialog.
                if (isFirst) {
                    isFirst = false;
                    showProgressDialog("正在加载……");
                }
            }

            @Override
            public void hideLoadingProgressDialog() {
                closeProgressDialog();
            }

            @Override
            public void showLoadingProgressDialog(String msg) {

            }

            @Override
            public void onError(String apiException) {
                // Ends any running refresh or load-more animation so the layout does not stay
                // stuck in its loading state after an error.
                closeRefresh();
                ToastUtils.shortToastMessage(apiException);
                closeProgressDialog();
                isFirst = false;
            }

            @Override
            public void getHomeworkList(ArrayList<HomeworkListModel> list, boolean isLoadMore) {
                closeProgressDialog();
                closeRefresh();
                // A load-more page is appended to the rows already held, and the adapter receives
                // the whole accumulated list rather than only the new page; an empty load-more
                // page changes nothing on screen.
                if (isLoadMore) {
                    if (list != null && list.size() > 0) {
                        listModels.addAll(list);
                        adapter.initMDatas(listModels);
                    }
                } else {
                    // A refresh replaces everything; when it returns no rows the list is hidden
                    // and the empty-state text shown instead.
                    listModels.clear();
                    if (list != null && list.size() > 0) {
                        listModels.addAll(list);
                        adapter.initMDatas(listModels);
                        mRecyclerFamilyView.setVisibility(View.VISIBLE);
                        mTvEmpty.setVisibility(View.GONE);
                    } else {
                        mRecyclerFamilyView.setVisibility(View.GONE);
                        mTvEmpty.setVisibility(View.VISIBLE);
                    }
                }

                // A page shorter than ONCE_LOAD marks the end of the list. An empty or null
                // load-more page also marks the end; an empty or null refresh leaves isOver as it was.
                if (list != null && list.size() > 0) {
                    if (list.size() < ONCE_LOAD) {
                        isOver = true;
                    } else {
                        isOver = false;
                    }
                } else if (isLoadMore) {
                    isOver = true;
                }
            }

        });
    }

    private void getData(boolean isLoadMore) {
        // Permissions are stored as a JSON array of ModuleModel; with no JSON, no matching entry
        // or an empty array, no request is sent and only the refresh animation is stopped.
        String moduleListJson = GlobalVariable.getGlobalVariable().getModuleListJson();

        if (!TextUtils.isEmpty(moduleListJson)) {
            Gson gson = new Gson();
            ArrayList<ModuleModel> moduleModels = gson.fromJson(moduleListJson, new TypeToken<ArrayList<ModuleModel>>() {
            }.getType());

            if (moduleModels != null && moduleModels.size() > 0) {
                for (int i = 0; i < moduleModels.size(); i++) {
                    // Only the entry whose module value is 7 is used: its isAdd flag shows or
                    // hides the add button, and its isManage value is passed unchanged to the
                    // presenter.
                    if (moduleModels.get(i).getModule() == 7) {
                        if (moduleModels.get(i).getIsAdd() == 1) {
                            mReEdit.setVisibility(View.VISIBLE);
                        } else {
                            mReEdit.setVisibility(View.GONE);
                        }
                        int isMange = moduleModels.get(i).getIsManage();
                        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
                        String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
                        String gradeIds = GlobalVariable.getGlobalVariable().getGradeIds();

                        if (isLoadMore) {
                            // The load-more offset comes from the rows already held, so with 20
                            // rows the next request asks for startNum 21 and endNum 40.
                            startNum = listModels.size() + 1;
                            endNum = startNum + ONCE_LOAD - 1;
                            familyTaskPresenter.getHomeworkList(teacherId, schoolId, isMange, gradeIds, startNum, endNum, true);
                        } else {
                            startNum = 1;
                            endNum = ONCE_LOAD;
                            familyTaskPresenter.getHomeworkList(teacherId, schoolId, isMange, gradeIds, startNum, endNum, false);
                        }

                        // Stops at the first matching entry, so a later duplicate entry for the
                        // same module is ignored and closeRefresh below is skipped, leaving the
                        // presenter callbacks to end the animation.
                        return;
                    }
                }
            }
        }
        // Reached only when no request was made, so the pull animation must be ended here or it
        // would keep spinning.
        closeRefresh();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // With isOver set, pulling up shows a toast and ends the animation instead of requesting
        // rows past the end.
        if (isOver) {
            ToastUtils.shortToastMessage("全部加载完成");
            closeRefresh();
        } else {
            getData(true);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData(false);
    }

    private void closeRefresh() {
        if (mSmartRefresh != null) {
            // Checks each state separately because either the refresh header or the load-more
            // footer may be active, and only the active one is finished.
            if (mSmartRefresh.isRefreshing()) {
                mSmartRefresh.finishRefresh();
            }
            if (mSmartRefresh.isLoading()) {
                mSmartRefresh.finishLoadmore();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.ejhttpupload.R.id.re_return) {
            finish();

        } else if (i == com.ejhttpupload.R.id.re_edit) {
            Intent intent2 = new Intent(FamilyListActivity.this, AddFamilyTaskActivity.class);
            // SINGLE_TOP means a repeated tap does not stack a second add screen when it is
            // already on top of the task.
            intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent2);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventBusModel model) {
        // The type is compared with enum ordinals; two of the E_Eventbus_Type constants reload the
        // first page, and a third removes the row whose id the event carries.
        if (model.getType() == E_Eventbus_Type.添加家庭小任务成功.ordinal() || model.getType() == E_Eventbus_Type.更改期限成功.ordinal()) {//刷新列表
            getData(false);
        } else if (model.getType() == E_Eventbus_Type.删除任务成功.ordinal()) {//删除
            String id = model.getId();
            // The adapter and listModels are updated separately, so both must drop the row to keep
            // the next load-more offset in step with what is shown.
            adapter.removeModel(id);
            removeModel(id);
        }
    }

    public void removeModel(String id) {
        if (listModels != null && listModels.size() > 0) {
            for (int i = 0; i < listModels.size(); i++) {
                // Removes only the first row with this id and stops, so one event drops at most
                // one row; an unknown id leaves the list unchanged.
                if (listModels.get(i).getId().equals(id)) {
                    listModels.remove(i);
                    break;
                }
            }
        }
    }


}

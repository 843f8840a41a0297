/*
 * Shows a single-choice list of task scopes and reports the confirmed choice back over EventBus.
 * onCreate wires the views, then builds the presenter, then fills the list. It uses models passed
 * in the launching intent or, if none were passed, asks the presenter for them using ids from
 * GlobalVariable. The presenter's callback, which pull-to-refresh also reaches, stops the refresh
 * animation, marks the entry whose name equals the passed selectName and hands the list to the
 * adapter. Tapping confirm posts the adapter's selected model as a 选择任务范围 event and closes the
 * screen.
 */
package melvelor.teacher.familytasks;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.familytasks.adapter.TaskScopeAdapter;
import melvelor.teacher.familytasks.mvp.model.HomeworkLimitSelectModel;
import melvelor.teacher.familytasks.mvp.presenter.FamilyTaskPresenter;
import melvelor.teacher.familytasks.mvp.view.FamilyTaskView;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.ModuleModel;

import java.util.ArrayList;

public class TaskScopeActivity extends BaseActivity implements View.OnClickListener,
        OnRefreshListener {

    /**
     * Extra keys: a parcelable list of scope models to show directly, and the name of the scope
     * that should start out selected once data is fetched.
     */
    public static final String HOME_WORK_LIMIT_SELECT_MODEL = "home_work_limit_select_model";
    public static final String HOME_WORK_LIMIT_SELECT_NAME = "home_work_limit_select_name";

    private RelativeLayout mReReturn;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefresh;
    private TextView mTvTitle;
    private RelativeLayout mReEdit;
    private TextView mTvEdit;
    private FamilyTaskPresenter familyTaskPresenter;
    private TaskScopeAdapter adapter;
    /**
     * Holds the list last shown; a non-null presenter result replaces it, while a null result
     * leaves it as it was.
     */
    private ArrayList<HomeworkLimitSelectModel> limitSelectModels;
    private String selectName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_scope);
        // initApiCallBack must run before initData, because initData may call getData, which uses
        // familyTaskPresenter; in the reverse order that call would reach a null presenter.
        initView();
        initApiCallBack();
        initData();
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_task_code_view);
        mSmartRefresh = findViewById(R.id.smart_refresh);
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("任务范围");
        mTvEdit = findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvEdit.setText("确定");
        mTvEdit.setTextColor(Color.parseColor("#16A8A7"));
        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mReEdit.setVisibility(View.VISIBLE);
    }

    private void initData() {
        mSmartRefresh.setOnRefreshListener(this);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new TaskScopeAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // Without extras nothing is loaded here, and the list stays empty until a pull to refresh.
        // A passed non-empty list is shown as is, without applying selectName; an empty or missing
        // list triggers a fetch instead.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            limitSelectModels = bundle.getParcelableArrayList(HOME_WORK_LIMIT_SELECT_MODEL);
            selectName = bundle.getString(HOME_WORK_LIMIT_SELECT_NAME, "");
            if (limitSelectModels != null && limitSelectModels.size() > 0) {
                adapter.initMDatas(limitSelectModels);
            } else {
                getData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.ejhttpupload.R.id.re_return) {
            finish();
        } else if (id == com.ejhttpupload.R.id.re_edit) {
            // Posts whatever adapter.getSelectModel returns, keyed by the enum constant's ordinal
            // that subscribers compare against, then finishes.
            if (adapter != null) {
                HomeworkLimitSelectModel model = adapter.getSelectModel();
                EventBusModel busModel = new EventBusModel();
                busModel.setLimitSelectModel(model);
                busModel.setType(E_Eventbus_Type.选择任务范围.ordinal());
                EventBus.getDefault().post(busModel);
                finish();
            }
        }
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
    }

    private void closeRefresh() {
        if (mSmartRefresh != null) {
            if (mSmartRefresh.isRefreshing()) {
                mSmartRefresh.finishRefresh();
            }
            if (mSmartRefresh.isLoading()) {
                mSmartRefresh.finishLoadmore();
            }
        }
    }

    /**
     * Parses the cached module list JSON with Gson. For each entry whose module number is 7 it
     * requests the selectable scopes, passing that entry's isAdd value as the type along with the
     * teacher, school, grade and active-class ids. Several matching entries give several requests.
     * With an empty JSON string or no matching entry no request is made, so nothing calls
     * closeRefresh.
     */
    private void getData() {
        String json = GlobalVariable.getGlobalVariable().getModuleListJson();
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            ArrayList<ModuleModel> list = gson.fromJson(json, new TypeToken<ArrayList<ModuleModel>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getModule() == 7) {
                        int type = list.get(i).getIsAdd();
                        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
                        String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
                        String gradeIds = GlobalVariable.getGlobalVariable().getGradeIds();
                        String classIds = GlobalVariable.getGlobalVariable().getActiveClassId();
                        familyTaskPresenter.getClassSelectList(teacherId, schoolId, gradeIds, classIds, type);
                    }
                }
            }
        }
    }


    private void initApiCallBack() {
        familyTaskPresenter = new FamilyTaskPresenter(this, new FamilyTaskView() {
            @Override
            public void showLoadingProgressDialog() {

            }

            @Override
            public void showLoadingProgressDialog(String message) {

            }

            @Override
            public void hideLoadingProgressDialog() {
                closeRefresh();
            }

            @Override
            public void onError(String error) {
                closeRefresh();
            }

            @Override
            public void getClassSelectList(ArrayList<HomeworkLimitSelectModel> mDatas) {
                closeRefresh();
                // The selection is recomputed from selectName: entries whose name equals it get
                // isSelected 1 and all others get 0. For example, selectName "B" with names A, B,
                // C gives flags 0, 1, 0. An empty selectName leaves the flags as received.
                if (mDatas != null) {
                    limitSelectModels = mDatas;
                }
                if (adapter != null) {
                    if (!TextUtils.isEmpty(selectName) && limitSelectModels != null && limitSelectModels.size() > 0) {
                        for (int i = 0; i < limitSelectModels.size(); i++) {
                            if (selectName.equals(limitSelectModels.get(i).getSelectName())) {
                                limitSelectModels.get(i).setIsSelected(1);
                            } else {
                                limitSelectModels.get(i).setIsSelected(0);
                            }
                        }
                    }
                    adapter.initMDatas(limitSelectModels);
                }
            }
        });
    }
}

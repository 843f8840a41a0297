/*
 * Shows the works list for the teacher's current class in a pull-to-refresh grid. It fills the
 * grid first from the local works cache and then from the server. The class comes from a default
 * or selected-class lookup at start, and the class picker can change it; its result triggers a
 * reload. A pull and certain EventBus task types also reload. Each reload goes through
 * getWorkBookList, which hands the result to the adapter and cache and dismisses the loading
 * dialog. The add button is shown only when the chosen class passes the server permission check.
 */
package melvelor.teacher.works;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.WorksAdapter;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.ActivityCollector;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.widget.LoadingDilaog;
import melvelor.teacher.common.widget.ServerPermissionsUtils;
import melvelor.teacher.home.mvp.model.SelectLimitModel;
import melvelor.teacher.home.ui.SelectClassActivity;
import melvelor.teacher.method.WorkBookMethod;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.model.WorkbookListModel;
import melvelor.teacher.sqlitedal.ClassInformationDal;
import melvelor.teacher.sqlitedal.WorkCollectionSqliteDal;
import melvelor.teacher.swipeback.BaseActivity;

import java.util.ArrayList;

/**
 * 作品页面
 */
public class WorksActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Backing copy of the grid's items. localDal recreates it, and only a non-empty server result
     * replaces its contents.
     */
    private ArrayList<WorkbookListModel> workbookListModels;//GridView资源

    /**
     * Start of the interval shown as the pull header's last-updated label; it is reset each time
     * the pull view returns to its reset state.
     */
    private Long lastUpdateTime = System.currentTimeMillis();

    private PullToRefreshGridView mGridView;

    private LinearLayout llReturn, llAddWorks;

    private TextView tvEmpty;

    private WorksAdapter adapter;
    private LoadingDilaog pDialog;
    private TextView mTvSelClass;
    /**
     * classId and teacherId stay unset until a class is found in initData or picked in
     * lintSelClass, and every reload builds its request from their current values.
     */
    private String classId;
    private String teacherId;

    /**
     * Request code that ties the class picker's result back to onActivityResult.
     */
    private final int SELECT_CLASS = 306;// 请求码 选择班级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activities tracked by ActivityCollector are finished and the EventBus subscription is
        // made before the superclass setup runs.
        ActivityCollector.finishAll();
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works);
        // initView must run first because initData writes to the class label and add button that
        // initView looks up.
        initView();
        initData();
        setEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        ClassInformationDal dal = new ClassInformationDal(this);
        SelectLimitModel selectLimitModel;
        // 查询默认班级
        selectLimitModel = dal.getSelectLimitModelClassCheckNoDefault(GlobalVariable.getGlobalVariable()
                .getTeacherId());
        // The selected class is only a fallback when no default class is found. If neither exists,
        // the label, ids and hidden add button stay as initView left them.
        if (selectLimitModel == null) {
            // 查询选中班级
            selectLimitModel = dal.getSelectLimitModelClassSelected(GlobalVariable.getGlobalVariable()
                    .getTeacherId());
        }
        if (selectLimitModel != null) {
            String displayName = selectLimitModel.getDisplayName();
            mTvSelClass.setText(displayName);
            classId = selectLimitModel.getSelectId();
            teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
            // Add button visibility follows the permission check on this class id.
            if (ServerPermissionsUtils.isSelectLimitActiveClassId(selectLimitModel.getSelectId())) {
                llAddWorks.setVisibility(View.VISIBLE);
            } else {
                llAddWorks.setVisibility(View.GONE);
            }
        }

        int screenWidth = ScreenUtils.getScreenWidth(this);
        // The adapter must exist before localDal, which pushes cached models into it.
        adapter = new WorksAdapter(this, screenWidth);
        mGridView.setAdapter(adapter);
        localDal();
        // 联网获取数据
        String netWorkbookParam = WorkBookMethod.getWorkBookList(classId, teacherId);
        // The network request follows the cache load, so cached items show first and the server
        // result then replaces them.
        getWorkBookList(netWorkbookParam);
    }

    /**
     * 本地数据库加载数据
     */
    private void localDal() {
        workbookListModels = new ArrayList<>();
        WorkCollectionSqliteDal sqliteDal = new WorkCollectionSqliteDal(this);
        ArrayList<WorkbookListModel> list = sqliteDal.getWorkCollectionList();
        // With no cached rows the loading dialog is shown; getWorkBookList's callbacks are what
        // dismiss it.
        if (list != null && list.size() > 0) {
            workbookListModels.addAll(list);
            adapter.addModels(workbookListModels);
        } else {
            showDialog();
        }
    }

    /**
     * 事件处理
     */
    private void setEvent() {
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (mGridView != null) {
            mGridView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<GridView>() {
                @Override
                public void onPullEvent(PullToRefreshBase<GridView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                    // The label shows the time elapsed since lastUpdateTime, as formatted by
                    // BaseApplication.getLastUpdateTime.
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(BaseApplication.getLastUpdateTime(System.currentTimeMillis(), lastUpdateTime));
                    if (state == PullToRefreshBase.State.RESET) {
                        // Resetting only on State.RESET means the next pull measures from when the
                        // previous one finished.
                        lastUpdateTime = System.currentTimeMillis();
                    }
                }
            });
            mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
                @Override
                public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                    // A pull reloads with the current class ids, which may have changed since
                    // onCreate through the picker.
                    String netWorkbookParam = WorkBookMethod.getWorkBookList(classId, teacherId);
                    getWorkBookList(netWorkbookParam);
                }
            });
        }
        // 进入 创建作品（二级）页面
        llAddWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorksActivity.this, CreateWorksActivity.class);
                // works_type 0 and SINGLE_TOP are passed to CreateWorksActivity; with SINGLE_TOP,
                // a launch while that activity is already on top reuses the existing instance.
                intent.putExtra("works_type", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
    }


    /**
     * 初始化控件
     */
    private void initView() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        mGridView = findViewById(R.id.gr_work);
        llReturn = findViewById(R.id.ll_works_return);
        llAddWorks = findViewById(R.id.ll_works_add);
        llAddWorks.setVisibility(View.GONE);
        tvEmpty = findViewById(R.id.tv_works_empty);
        mTvSelClass = (TextView) findViewById(R.id.tv_sel_class);
        mTvSelClass.setOnClickListener(this);
    }

    /**
     * 用互联网获取数据
     *
     * @param json 参数
     */
    private void getWorkBookList(String json) {
        HttpUtil http = new HttpUtil();
        // The callback feeds the result into the adapter and cache; the overridden onStart and
        // onLoading only defer to the defaults.
        http.sendSignGetAsyncRequest(json, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;
                String strMessage = response.toString().trim();
                Log.d("works", responseInfo.toString());
                // The dialog is closed before parsing, so it disappears whatever the response
                // status.
                closeDialog();
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(strMessage);
                // Status 1 is treated as success, and the data field is parsed as a JSON array of
                // works.
                if (httpResultModel.getResponseStatus() == 1) {
                    GsonBuilder builder = new GsonBuilder();
                    // StringNullAdapter is registered for every String field during this parse.
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson mGson = builder.create();
                    // 将json解析成对应的model
                    ArrayList<WorkbookListModel> model = mGson.fromJson(httpResultModel.getData(),
                            new TypeToken<ArrayList<WorkbookListModel>>() {
                            }.getType());
                    WorkCollectionSqliteDal sqliteDal = new WorkCollectionSqliteDal(WorksActivity.this);
                    // A null or empty result still goes to the adapter and cache and turns on the
                    // empty view, while workbookListModels keeps its old contents; only a
                    // non-empty result replaces that list.
                    if (model == null) {
                        adapter.addModels(model);
                        sqliteDal.addCollectionList(model);
                        mGridView.setEmptyView(tvEmpty);
                    } else if (model.size() > 0) {
                        workbookListModels.clear();
                        workbookListModels.addAll(model);
                        adapter.addModels(model);
                        sqliteDal.addCollectionList(model);
                    } else {
                        adapter.addModels(model);
                        sqliteDal.addCollectionList(model);
                        mGridView.setEmptyView(tvEmpty);
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                    closeDialog();
                }
                // Ending the refresh here, after both branches, stops the pull indicator even when
                // the status is not 1.
                if (mGridView != null) {
                    mGridView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure the grid keeps whatever it already shows; only the error toast,
                // refresh end and dialog close happen.
                ToastUtils.showErrorToast();
                if (mGridView != null) {
                    mGridView.onRefreshComplete();
                }
                closeDialog();
            }
        });
    }

    /**
     * dip转化为像素
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int dp2px(Context context, float pxValue) {
        // Rounds to the nearest pixel. With density 2.0, 10 gives 10*2.0+0.5 = 20.5, cast to 20;
        // with density 1.5, 3 gives 4.5+0.5 = 5.0, so 5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }

    // 显示dialog
    private void showDialog() {
        if (!isFinishing()) {
            // The dialog is created once and reused by later calls; nothing is created or shown
            // while the activity is finishing.
            if (pDialog == null) {
                pDialog = new LoadingDilaog(this, R.style.dialogP);
            }
        }
        if (!isFinishing()) {
            pDialog.show();
            // Touching outside cannot dismiss it, so it stays until closeDialog runs.
            pDialog.setCanceledOnTouchOutside(false);
        }
    }

    // 关闭dialog
    private void closeDialog() {
        if (!isFinishing()) {
            if (pDialog != null) {
                pDialog.dismiss();
            }
        }
    }

    /**
     * EventBus消息处理
     *
     * @param eventModel
     */
    public void onEventMainThread(MyEventModel eventModel) {
        // Only the listed task types trigger a reload with the current class; any other type is
        // ignored.
        switch (eventModel.getTaskType()) {
            case 12:
            case 13:
            case 14:
            case 16:
            case 17:
            case 18:
            case 22:
            case 24:
            case 25:

                String json = WorkBookMethod.getWorkBookList(classId, teacherId);
                getWorkBookList(json);

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sel_class:
                // The picker opens only when ClickUtils.isFastDoubleClick returns false for this
                // view id.
                if (!ClickUtils.isFastDoubleClick(v.getId())) {
                    Intent intent = new Intent(WorksActivity.this, SelectClassActivity.class);
                    intent.putExtra("FEATURES_TYPE", 1);
                    // The current classId is passed as SELECT_ID along with FEATURES_TYPE 1, and
                    // the chosen class comes back through SELECT_CLASS.
                    intent.putExtra("SELECT_ID", classId);
                    startActivityForResult(intent, SELECT_CLASS);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_CLASS:// 选班级
                // A cancelled picker, or one that returns no extras, leaves the current class
                // unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        SelectLimitModel selectLimitModel = extras
                                .getParcelable("SELECT_LIMIT_MODEL");
                        lintSelClass(selectLimitModel);
                    }
                }
                break;
        }
    }

    /**
     * 选择班级回调后的处理
     *
     * @param selectLimitModel
     */
    private void lintSelClass(SelectLimitModel selectLimitModel) {
        // A null model is ignored. Otherwise this repeats initData's class setup and then reloads
        // the list for the new class.
        if (selectLimitModel != null) {
            // classId comes from the picked class; teacherId is taken from the current teacher.
            classId = selectLimitModel.getSelectId();
            teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
            if (ServerPermissionsUtils.isSelectLimitActiveClassId(classId)) {
                llAddWorks.setVisibility(View.VISIBLE);
            } else {
                llAddWorks.setVisibility(View.GONE);
            }
            String displayName = selectLimitModel.getDisplayName();
            // An empty or null display name clears the label instead of keeping the old class
            // name.
            mTvSelClass.setText(TextUtils.isEmpty(displayName) ? "" : displayName);
            String json = WorkBookMethod.getWorkBookList(classId, teacherId);
            getWorkBookList(json);
        }
    }
}

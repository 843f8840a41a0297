/*
 * Lets the teacher pick a scope, meaning a class or a group, and returns it to the caller as a
 * Parcelable extra named `SELECT_LIMIT_MODEL` with `RESULT_OK`. `initData` reads the extras and
 * first fills the list from the local `ClassInformationDal` cache. It then asks the presenter for
 * a `FilterModel`, and `getFilterModel` replaces the list with the server data. The item callbacks
 * open an action sheet to edit or delete a group, and editing or creating one launches
 * `AddGroupingActivity`. Add and update events that come back over EventBus trigger a fresh server
 * load. When `featuresType` is 1, only entries of select type 0 or 1 are kept and group editing is
 * hidden.
 */
package melvelor.teacher.home.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.common.widget.ServerPermissionsUtils;
import melvelor.teacher.home.adapter.SelectClassAdapter;
import melvelor.teacher.home.mvp.EditGroupingEventData;
import melvelor.teacher.home.mvp.model.DelModel;
import melvelor.teacher.home.mvp.model.FilterModel;
import melvelor.teacher.home.mvp.model.SelectLimitModel;
import melvelor.teacher.home.mvp.presenter.IHomeContract;
import melvelor.teacher.home.mvp.presenter.SelectClassPresenter;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.sqlitedal.ClassInformationDal;

import java.util.ArrayList;
import java.util.List;

/**
 * 范围界面
 */
public class SelectClassActivity extends MVPBaseActivity<IHomeContract.ISelectClassView, SelectClassPresenter> implements
        IHomeContract.ISelectClassView, SelectClassAdapter.OnSelItemListener, View.OnClickListener,
        MySetColorActionSheet.ActionSheetListener {

    private RecyclerView mRecyclerSelectClassView;

    /**
     * Created in `initView`, which `onCreate` runs before `initData`, so it is non-null by the
     * time any data arrives.
     */
    private SelectClassAdapter adapter;//adapter
    /**
     * Id of the entry to show as checked, read from `SELECT_ID`; it defaults to an empty string
     * when the extra is missing.
     */
    private String selectId;//传递过来的id
    private int fromType;//类型
    private RelativeLayout reEdit;//编辑分组的父类
    /**
     * The row whose action sheet was opened last; the edit and delete handlers act on it after the
     * sheet closes.
     */
    private SelectLimitModel selectLimitModel;// 点击列表的某个项
    public static final String FROM_TYPE = "FROM_TYPE"; // 新建和编辑分组
    public static final String SELECT_ID = "SELECT_ID"; // 类型id
    public static final String FEATURES_TYPE = "FEATURES_TYPE"; // 为1时只显示班级
    /**
     * Read from `FEATURES_TYPE` and 0 when absent; 1 restricts the list to select types 0 and 1.
     */
    private int featuresType;//选择范例区分开
    /**
     * Server list kept for building the group editor; it stays null until a server response
     * arrives, and it is filtered in place when `featuresType` is 1.
     */
    private List<SelectLimitModel> filterList;//过滤的班级列表
    private SmartRefreshLayout mSmartRefresh;
    private String mTeacherId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_class);
        // Registration is paired with the unregister in `onDestroy`; EventBus delivers
        // `onEventMainThread` on the main thread by its method name.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    public void onEventMainThread(EditGroupingEventData eventAction) {
        if (eventAction == null)
            return;
        // Only group additions and updates reload the list; every other event type is ignored.
        if (eventAction.getEventType().equals("ADD_GROUPING") || eventAction.getEventType().equals("UPDATE_GROUPING")) {
            mPresenter.getFilterModel(GlobalVariable.getGlobalVariable().getSchoolId(), mTeacherId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected SelectClassPresenter createPresenter() {
        SelectClassPresenter classPresenter = new SelectClassPresenter(this);
        // The view is attached here, before the presenter is returned, so `mPresenter` can call
        // back into this activity from the first request onward.
        classPresenter.attachView(this);
        return classPresenter;
    }

    /**
     * Also re-run on pull-to-refresh, so the extras, visibility and both data loads are redone
     * each time.
     */
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            featuresType = bundle.getInt(FEATURES_TYPE, 0);
            selectId = bundle.getString(SELECT_ID, "");
            // The adapter is switched to class-only mode before any data reaches it.
            if (adapter != null && featuresType == 1) {
                adapter.setOnlyClass(true);
            }
        }
        if (featuresType == 1) {
            reEdit.setVisibility(View.GONE);
        } else {
            // 获取权限，是否显示编辑分组

            boolean hasSchoolSysPermission = ServerPermissionsUtils.moduleManageModule(9);
            boolean leader = ServerPermissionsUtils.isGradeGroupLeader();

            if (hasSchoolSysPermission||leader)
                reEdit.setVisibility(View.VISIBLE);

        }
        // The teacher id must be set before `localData`, because the cache query is keyed by it.
        mTeacherId = new GlobalVariable(BaseApplication.getContext()).getTeacherId();
        localData();
        // The server request goes out after the cached rows are shown; its result replaces them in
        // `getFilterModel`.
        mPresenter.getFilterModel(GlobalVariable.getGlobalVariable().getSchoolId(), mTeacherId);
    }

    /**
     * 加载本地数据库数据
     */
    private void localData() {
        // Cached rows appear at once, before the network responds; an empty or missing cache
        // leaves the adapter untouched.
        List<SelectLimitModel> localList = (new ClassInformationDal(this)).getSelectLimitModel(mTeacherId);
        if (localList != null && localList.size() > 0) {
            if (featuresType == 1) {
                for (int i = 0; i < localList.size(); i++) {
                    SelectLimitModel selectLimitModel = localList.get(i);
                    // Removes every entry whose type is not 0 or 1; `i--` re-checks the slot that
                    // the next element shifts into. For types [1, 2, 0], removing index 1 moves
                    // the 0 into index 1, which the next pass then checks.
                    if (selectLimitModel.getSelectType() != 1 && selectLimitModel.getSelectType() != 0) {
                        localList.remove(i);
                        i--;
                    }
                }
            }
            // The cast needs the DAL to return an `ArrayList`.
            adapter.initMDatas((ArrayList<SelectLimitModel>) localList);
            // Marks the entry whose id equals `selectId` as checked.
            adapter.changeCheck(selectId);
        }
    }

    protected void initView() {
        findViewById(R.id.re_return).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("选择范围");
        reEdit = findViewById(R.id.re_edit);
        reEdit.setOnClickListener(this);
        TextView t1 = findViewById(R.id.tv_edit);
        t1.setTextColor(Color.parseColor("#38C1BA"));
        t1.setText("新建分组");
        mRecyclerSelectClassView = findViewById(R.id.recycler_select_class_view);
        mSmartRefresh = findViewById(R.id.smart_refresh);
        mSmartRefresh.setEnableRefresh(true);
        // Pull-to-refresh only; nothing pages in more rows.
        mSmartRefresh.setEnableLoadmore(false);
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is closed straight away, so it does not wait for the
                // server reply that `initData` requests.
                closeRefresh();
                initData();
            }
        });
        mRecyclerSelectClassView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerSelectClassView.setHasFixedSize(true);
        adapter = new SelectClassAdapter(this);
        adapter.setSelItemListener(this);
        mRecyclerSelectClassView.setAdapter(adapter);
    }

    /**
     * Ends whichever refresh or load-more animation is still running, if any.
     */
    private void closeRefresh() {
        if (mSmartRefresh != null) {
            if (mSmartRefresh.isRefreshing())
                mSmartRefresh.finishRefresh();
            if (mSmartRefresh.isLoading())
                mSmartRefresh.finishLoadmore();
        }
    }

    /**
     * A null model is ignored and the current rows stay. Otherwise the adapter is cleared and
     * rebuilt: the server filter list first, then a 我的班级 header followed by the teacher's own
     * classes.
     */
    @Override
    public void getFilterModel(FilterModel mFilterModel) {
        if (mFilterModel != null) {
            if (adapter != null)
                adapter.deleteMDatas();
            filterList = mFilterModel.getFilterList();
            List<SelectLimitModel> myClassList = mFilterModel.getMyClassList();
            if (filterList != null) {
                if (featuresType == 1) {
                    for (int i = 0; i < filterList.size(); i++) {
                        SelectLimitModel selectLimitModel = filterList.get(i);
                        if (selectLimitModel.getSelectType() != 1 && selectLimitModel.getSelectType() != 0) {
                            filterList.remove(i);
                            i--;
                        }
                    }
                }
                adapter.initMDatas((ArrayList<SelectLimitModel>) filterList);
                if (myClassList != null && myClassList.size() > 0) {
                    for (SelectLimitModel selectLimitModel : myClassList) {
                        // Own classes whose `isSelected` is 0 are flagged as old classes so the
                        // adapter can treat them differently.
                        if (selectLimitModel.getIsSelected() == 0) {
                            selectLimitModel.setIsOldClass(1);
                        }
                    }
                    // A synthetic header row of select type 0 is inserted at index 0 of
                    // `myClassList`, ahead of the classes.
                    SelectLimitModel limitModel = new SelectLimitModel();
                    limitModel.setDisplayName("我的班级");
                    limitModel.setSelectType(0);
                    myClassList.add(0, limitModel);
                }
                adapter.addDataModel((ArrayList<SelectLimitModel>) myClassList);
            } else {
                // Without a filter list, the own-class list with its header becomes the whole data
                // set.
                if (myClassList != null && myClassList.size() > 0) {
                    for (SelectLimitModel selectLimitModel : myClassList) {
                        if (selectLimitModel.getIsSelected() == 0) {
                            selectLimitModel.setIsOldClass(1);
                        }
                    }
                    SelectLimitModel limitModel = new SelectLimitModel();
                    limitModel.setDisplayName("我的班级");
                    limitModel.setSelectType(0);
                    myClassList.add(0, limitModel);
                }
                adapter.initMDatas((ArrayList<SelectLimitModel>) myClassList);
            }
            // Re-applies the incoming selection, because the rebuilt rows replaced the ones marked
            // earlier.
            adapter.changeCheck(selectId);
        }
    }

    @Override
    public void postDelClassGroup(boolean success, String id) {
        if (success) {
            ToastUtils.shortToastMessage(this, "删除成功");
            if (adapter != null) {
                adapter.delGroupingItem(id);
            }
        } else
            ToastUtils.shortToastMessage(this, "删除失败");
    }

    @Override
    public void selCheckCallBack(SelectLimitModel selectLimitModel) {
        if (selectLimitModel != null) {
            String selectId = selectLimitModel.getSelectId();
            if (featuresType != 1)
                (new ClassInformationDal(this)).updateSelectLimitModelSelected(GlobalVariable.getGlobalVariable().getTeacherId(), selectId);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("SELECT_LIMIT_MODEL", selectLimitModel);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void selItemCallBack(SelectLimitModel selectLimitModel) {
        if (selectLimitModel != null) {
            showActionSheet();
            // The row is stored right after the sheet is shown; the sheet's buttons read it only
            // when tapped.
            this.selectLimitModel = selectLimitModel;
        }
    }

    /**
     * action sheet
     */
    public void showActionSheet() {
        // These titles are matched literally in `onOtherButtonClick`, so renaming one means
        // renaming the matching case there too.
        ArrayList<MenuModel> list = MenuDAL.getMenuModelItems("编辑分组", "删除分组");

        MySetColorActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(list)
                .setCancelableOnTouchOutside(true)
                .setListener(this)
                .show();

        setTheme(R.style.ActionSheetStyleIOS7);
    }

    @Override
    public void onClick(View v) {
        // A tap on the edit row creates a new group (type 0, empty id), and `isFastDoubleClick`
        // drops repeated taps; the return row closes the screen.
        switch (v.getId()) {
            case R.id.re_edit:
                // 新建分组
                if (!ClickUtils.isFastDoubleClick(v.getId())) {
                    editGroupingInfo(0, "");
                }
                break;
            case R.id.re_return:
                finish();
                break;
        }
    }

    /**
     * 编辑和新建分组信息
     */
    private void editGroupingInfo(int fromType, String id) {
        if (filterList != null) {
            ArrayList<SelectLimitModel> listMod = new ArrayList<>();
            if (filterList != null && filterList.size() > 0) {
                for (SelectLimitModel selectLimitModel : filterList) {
                    if (selectLimitModel.getSelectType() == 0 || selectLimitModel.getSelectType() == 1) {
                        if (fromType == 0) {
                            selectLimitModel.setCheck(false);
                        }
                        listMod.add(selectLimitModel);
                    }
                }
            }
            if (listMod.size() > 0) {
                //跳转编辑分组界面
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("CLASS_FILTER_SET", listMod);
                bundle.putInt(FROM_TYPE, fromType);
                bundle.putString("GROUP_ID", id);
                startActivity(new Intent(this, AddGroupingActivity.class).putExtras(bundle));
            }
        }
    }

    /**
     * Closing the sheet needs no action; `selectLimitModel` is kept for the next sheet.
     */
    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel menuModel) {
        switch (menuModel.MenuName) {
            case "编辑分组":
                // Editing reuses the group editor in mode 1 with the stored row's id.
                if (selectLimitModel != null) {
                    // 编辑分组
                    editGroupingInfo(1, selectLimitModel.getSelectId());
                }
                break;
            case "删除分组":
                // Deletion runs only after the user confirms in this dialog.
                MyAlertDialog.showAlertDialog(this, "删除",
                        "确定要删除该分组？", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                delGrouping();
                            }
                        }).show();
                break;
        }
    }

    /**
     * 删除分组
     */
    private void delGrouping() {
        if (selectLimitModel != null) {
            // The request names the current teacher as deleter and the stored group as the object;
            // the presenter reports the outcome through `postDelClassGroup`.
            DelModel delModel = new DelModel();
            delModel.setDelById(GlobalVariable.getGlobalVariable().getTeacherId());
            delModel.setObjectId(selectLimitModel.getSelectId());
            mPresenter.postDelClassGroup(delModel);
        }
    }


    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String message) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    /**
     * Errors are not shown, so a failed load leaves whatever rows are already displayed.
     */
    @Override
    public void onError(String message) {

    }
}

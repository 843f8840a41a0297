/*
 * Lists the teacher's document-type categories in a pull-to-refresh list and offers add, edit and
 * delete actions. onCreate builds the views, creates the presenter and requests the list. The
 * presenter reports back through getDocumentTypeList and postDelDocumentType. Tapping a manageable
 * row opens a menu: edit passes the model to AddTeacherTeacherDocumentTypeActivity, and delete
 * asks for confirmation and then sends a DelModel carrying the type id. The
 * TYPE_MANAGEMENT_DOCUMENT_TYPE_CHANGE EventBus event triggers a reload.
 */
package melvelor.teacher.teaching.teaching_management;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.teaching.adapter.TeacherManagementTeacherDocumentAdapter;
import melvelor.teacher.teaching.mvp.model.DelModel;
import melvelor.teacher.teaching.mvp.model.DocumentTypelistModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherManagementContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherManagementPresenter;

import java.util.ArrayList;

/**
 * 教师文案管理
 */
public class TeacherDocumentManagementActivity extends BaseActivity implements View.OnClickListener,
        ITeacherManagementContract.ITeacherDocumentView,
        TeacherManagementTeacherDocumentAdapter.onManagementDocumentItemListener{

    private SmartRefreshLayout mSmartLayout; // 刷新
    private RecyclerView mRecyclerView; // 列表
    private TextView mTvTitle; // 标题
    private ImageView mImgEdit; // 添加图标
    private RelativeLayout mReEdit; // 添加按钮
    private RelativeLayout mReReturn; // 返回
    private RelativeLayout mReNoSourceHint; // 无数据

    /**
     * Created in initView with this activity as row listener, so taps arrive at
     * managementDocumentItemCallBack.
     */
    private TeacherManagementTeacherDocumentAdapter managementTeacherDocumentAdapter;
    /**
     * Null until initApiCallBack runs; initData and postDelDocumentModel both check for that.
     */
    private TeacherManagementPresenter teacherManagementPresenter;
    private MenuPopWindow menuPopWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onEventMainThread to receive events; the unregister in onDestroy stops
        // delivery to a destroyed activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_teacher_document_management);
        // Views come first so the adapter exists for presenter callbacks, and the presenter comes
        // before initData, which skips the request when it is null.
        initView();
        initApiCallBack();
        initData();
    }

    /**
     * 文案类别变更后刷新列表
     */
    public void onEventMainThread(EventData eventData) {
        if (eventData != null) {

            // The constant is on the left of equals, so a null getStrNet simply fails the test
            // instead of throwing.
            if ("TYPE_MANAGEMENT_DOCUMENT_TYPE_CHANGE".equals(eventData.getStrNet())) {

                initData();

            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取列表
     */
    private void initData() {

        if (null != teacherManagementPresenter) {
            // Scoped to the school id and teacher id from the shared GlobalVariable instance.
            teacherManagementPresenter.getDocumentTypeList(GlobalVariable.getGlobalVariable().getSchoolId(),
                    GlobalVariable.getGlobalVariable().getTeacherId());
        }

    }

    /**
     * 接口回调
     */
    private void initApiCallBack() {
        teacherManagementPresenter = new TeacherManagementPresenter(this,this);
    }

    /**
     * 初始化View
     */
    private void initView() {
        mReReturn = (RelativeLayout) findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("教师文案类别");
        mImgEdit = (ImageView) findViewById(R.id.img_edit);
        mImgEdit.setImageResource(R.drawable.icon_black_add);
        mReEdit = (RelativeLayout) findViewById(R.id.re_edit);
        mReEdit.setVisibility(View.VISIBLE);
        mReEdit.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        managementTeacherDocumentAdapter = new TeacherManagementTeacherDocumentAdapter(this);
        managementTeacherDocumentAdapter.setManagementDocumentItemListener(this);
        mRecyclerView.setAdapter(managementTeacherDocumentAdapter);

        mReNoSourceHint = (RelativeLayout) findViewById(R.id.re_noSourceHint);

        mSmartLayout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        mSmartLayout.setEnableRefresh(true);
        // Only a refresh listener is set; nothing here handles load-more.
        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed before the reload is requested, not when the data comes
                // back.
                closeRefresh();
                initData();
            }
        });

    }

    /**
     * 关闭刷新
     */
    private void closeRefresh(){

        if (null != mSmartLayout && mSmartLayout.isRefreshing()) {
            mSmartLayout.finishRefresh();
        }

        // Also ends a load-more in progress. Each finish call is guarded, so it runs only while
        // that state is active.
        if (null != mSmartLayout && mSmartLayout.isLoading()) {
            mSmartLayout.finishLoadmore();
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.re_return) {
            finish();
        } else if (view.getId() == R.id.re_edit) {
            // ClickUtils ignores a tap on this id that follows the previous one too quickly, which
            // prevents opening two add screens.
            if (!ClickUtils.isFastDoubleClick(R.id.re_edit)) {
                // 添加文案类别
                startActivity(new Intent(TeacherDocumentManagementActivity.this,AddTeacherTeacherDocumentTypeActivity.class));
            }
        }
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String s) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    /**
     * 教师文案列表
     */
    @Override
    public void getDocumentTypeList(ArrayList<DocumentTypelistModel> models) {

        // A null or empty result shows the hint and clears the adapter; otherwise the hint is
        // hidden.
        if (null == models || models.size() == 0) {
            mReNoSourceHint.setVisibility(View.VISIBLE);
            if (null != managementTeacherDocumentAdapter) managementTeacherDocumentAdapter.deleteMDatas();
        } else {
            mReNoSourceHint.setVisibility(View.GONE);
        }

        // Runs in both branches, so the adapter receives the result even after deleteMDatas has
        // cleared it.
        if (null != managementTeacherDocumentAdapter) {

            managementTeacherDocumentAdapter.initMDatas(models);
        }

    }

    @Override
    public void postDelDocumentType(boolean success, String s) {

        // The id to remove arrives with the result in s rather than from a stored field. On
        // failure nothing changes and no message is shown.
        if (success) {

            if (null != managementTeacherDocumentAdapter) {
                managementTeacherDocumentAdapter.delItem(s);
            }

        }
    }

    @Override
    public void managementDocumentItemCallBack(View view, DocumentTypelistModel model) {
        // Only a non-null model with canManage equal to 1 opens the 90 dp wide edit/delete menu,
        // anchored to the tapped row.
        if (null != model && model.getCanManage() == 1) {
            menuPopWindow = new MenuPopWindow(this, this, new ItemClickListener<String>() {
                @Override
                public void itemClick(String data) {
                    menuPopWindow.dismiss();
                    // Passes the chosen label on to type(), which compares it with the same two
                    // strings given to the popup.
                    type(data,model);
                }
            }, DisplayUtils.dp2px(this, 90),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    "编辑","删除");
            menuPopWindow.showNougatApp(view, view, 30);

        }
    }

    /**
     * 处理菜单选择：编辑或删除
     */
    private void type(String data, DocumentTypelistModel model) {

        // Read before the dialog opens, so the confirm callback deletes the row that was tapped.
        String typeId = model.getTypeId();
        if (data.equals("编辑")) {
            // 编辑的跳转
            Bundle bundle = new Bundle();
            // FROM_TYPE 1 and the Parcelable model are sent as extras; the add button starts the
            // same screen without them.
            bundle.putInt("FROM_TYPE",1);
            bundle.putParcelable("DOCUMENT_LIST_TYPE_MODEL",model);
            startActivity(new Intent(this, AddTeacherTeacherDocumentTypeActivity.class).putExtras(bundle));
        } else if (data.equals("删除")) {

            // 删除文案类别
            MyAlertDialog.showAlertDialog(this, "提示：", "确定删除该文案类别？",
                    "确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            postDelDocumentModel(typeId);

                        }

                    }).show();
        }

    }

    /**
     * 请求删除文案类别
     */
    private void postDelDocumentModel(String typeId) {

        // A null or empty id sends nothing.
        if (!TextUtils.isEmpty(typeId)) {
            if (null != teacherManagementPresenter) {
                DelModel delModel = new DelModel();
                // Records the current teacher as the deleting user and the type id as the object
                // to delete.
                delModel.setDelById(GlobalVariable.getGlobalVariable().getTeacherId());
                delModel.setObjectId(typeId);
                teacherManagementPresenter.postDelDocumentType(delModel);
            }

        }
    }
}

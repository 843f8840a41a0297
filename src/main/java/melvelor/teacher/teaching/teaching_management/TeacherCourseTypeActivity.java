/*
 * Shows the teacher's course series in a pull-to-refresh list and lets the teacher add, edit or
 * delete a series. onCreate builds the views, then the presenter, then requests the list. The
 * presenter answers through getSeriesList, which fills the adapter or shows the no-data hint, and
 * through postDelSeries, which removes one row. Tapping a manageable row opens a two-item menu:
 * "编辑" opens AddTeacherCourseTypeActivity with the model, and "删除" asks for confirmation, records
 * the id in seriesId and sends a DelModel. An EventBus event named
 * TYPE_T_MANAGEMENT_ADD_COURSE_TYPE reloads the list.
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
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.common.widget.MyAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.teaching.adapter.TeacherManagementCourseTypeAdapter;
import melvelor.teacher.teaching.mvp.model.DelModel;
import melvelor.teacher.teaching.mvp.model.SerieslistModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherManagementContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherManagementPresenter;

import java.util.ArrayList;

/**
 * 老师课程系列
 */
public class TeacherCourseTypeActivity extends BaseActivity implements View.OnClickListener,
        ITeacherManagementContract.ITeacherCourseTypeView,
        TeacherManagementCourseTypeAdapter.onManagementCourseTypeItemListener {
    /**
     * Wraps the list; only pull-to-refresh is active, because initView switches load-more off.
     */
    private SmartRefreshLayout mSmartLayout;
    private RecyclerView mRecyclerView;
    private ImageView mImgEdit;
    private RelativeLayout mReEdit;
    private RelativeLayout mReReturn;
    /**
     * Made visible when getSeriesList receives no items, and hidden again when items arrive.
     */
    private RelativeLayout mReNoSourceHint;
    private TextView mTvTitle;

    /**
     * Created in initView with this activity as its row listener, so row taps come back to
     * managementActivityPlanItemCallBack.
     */
    private TeacherManagementCourseTypeAdapter courseTypeAdapter;

    /**
     * Created in initApiCallBack with this activity as both context and view. It is null before
     * that, which is why initData checks it.
     */
    private TeacherManagementPresenter teacherManagementPresenter;
    /**
     * Kept in a field so the anonymous item listener can dismiss the popup it belongs to.
     */
    private MenuPopWindow menuPopWindow;

    /**
     * Id of the series whose delete was last confirmed. type() sets it before the request goes
     * out, and postDelSeries reads it to know which row to drop.
     */
    private String seriesId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the bus deliver EventData to onEventMainThread on the main thread; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_t_m_course_type);

        // Order matters. initView creates the adapter that the presenter callbacks write to, and
        // initApiCallBack must run before initData, or initData's null check skips the first
        // request.
        initView();
        initApiCallBack();
        initData();
    }
    /**
     * 刷新课程系列
     */
    public void onEventMainThread(EventData eventData) {
        if (eventData != null) {

            // Matched by exact text; any other event name leaves the list as it is.
            if (eventData.getStrNet().equals("TYPE_T_MANAGEMENT_ADD_COURSE_TYPE")) {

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
     * 获取数据
     */
    private void initData() {
        // Does nothing if the presenter has not been created yet.
        if (null != teacherManagementPresenter) {
            // The list is scoped to the school id and teacher id held by the shared GlobalVariable
            // instance.
            teacherManagementPresenter.getSeriesList(GlobalVariable.getGlobalVariable().getSchoolId(),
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
     * 控件
     */
    private void initView() {
        mReReturn = (RelativeLayout) findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("课程系列");
        mImgEdit = (ImageView) findViewById(R.id.img_edit);
        mImgEdit.setImageResource(R.drawable.icon_black_add);
        mReEdit = (RelativeLayout) findViewById(R.id.re_edit);
        mReEdit.setVisibility(View.VISIBLE);
        mReEdit.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mReNoSourceHint = (RelativeLayout) findViewById(R.id.re_noSourceHint);

        mSmartLayout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        mSmartLayout.setEnableLoadmore(false);
        mSmartLayout.setEnableRefresh(true);
        mSmartLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed at once rather than when the response arrives, and the
                // reload is then requested.
                closeRefresh();
                initData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }
        });
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full relayout.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        courseTypeAdapter = new TeacherManagementCourseTypeAdapter(this);
        courseTypeAdapter.setManagementCourseTypeItemListener(this);
        mRecyclerView.setAdapter(courseTypeAdapter);

    }

    /**
     * 关闭刷新相关
     */
    private void closeRefresh(){

        // finishRefresh is called only while a refresh is running, so calling closeRefresh at
        // other times has no effect.
        if (null != mSmartLayout && mSmartLayout.isRefreshing()) {
            mSmartLayout.finishRefresh();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_return:
                finish();
                break;
            case R.id.re_edit:
                // 添加新的课程系列
                if (!ClickUtils.isFastDoubleClick(R.id.re_edit)) {
                    startActivity(new Intent(this,AddTeacherCourseTypeActivity.class));
                }
                break;
        }
    }

    /**
     * 课程系列
     */
    @Override
    public void getSeriesList(ArrayList<SerieslistModel> models) {
        if (null != courseTypeAdapter) {
            // A null or empty result clears the list and shows the no-data hint.
            if (null == models || models.size() == 0) {
                courseTypeAdapter.deleteMDatas();
                mReNoSourceHint.setVisibility(View.VISIBLE);
            } else {
                courseTypeAdapter.initMDatas(models);
                mReNoSourceHint.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void postDelSeries(boolean success) {
        // On failure only the toast is shown, and the row stays in the list.
        if (success) {
            ToastUtils.shortToastMessage(TeacherCourseTypeActivity.this,"删除成功");
            if (null != courseTypeAdapter) {
                // Removes the row whose id was stored in seriesId when the delete was confirmed
                // in type().
                courseTypeAdapter.delItem(seriesId);
            }
        } else {
            ToastUtils.shortToastMessage(TeacherCourseTypeActivity.this,"删除失败");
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

    @Override
    public void managementActivityPlanItemCallBack(View view, SerieslistModel model) {
        // Only a non-null model with canManage equal to 1 gets the menu; any other tap does
        // nothing.
        if (null != model && model.getCanManage() == 1) {
            // The listener receives the label of the chosen entry, which type() compares with the
            // same two strings passed at the end of this call. The width is 90 dp converted to
            // pixels for the screen density, and the height wraps the content.
            menuPopWindow = new MenuPopWindow(this, this, new ItemClickListener<String>() {
                @Override
                public void itemClick(String data) {
                    menuPopWindow.dismiss();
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
    private void type(String data, SerieslistModel model) {

        // Labels are compared by exact text, so they must match the strings given to
        // MenuPopWindow. Any other label does nothing.
        if (data.equals("编辑")) {
            // 编辑的跳转
            Bundle bundle = new Bundle();
            // FROM_TYPE 1 and the Parcelable model travel as extras for the add screen to read.
            // The add button opens the same screen with no extras.
            bundle.putInt("FROM_TYPE",1);
            bundle.putParcelable("SERIES_MODEL",model);
            startActivity(new Intent(this,AddTeacherCourseTypeActivity.class).putExtras(bundle));
        } else if (data.equals("删除")) {
            // 删除课程系列
            MyAlertDialog.showAlertDialog(this, "提示：", "确定要删除该课程系列吗？",
                    "确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            // Stored when the delete is confirmed; postDelSeries later reads it to
                            // remove the deleted row.
                            seriesId = model.getSeriesId();
                            postDelDocumentModel(seriesId);

                        }

                    }).show();
        }

    }

    /**
     * 请求删除课程系列
     */
    private void postDelDocumentModel(String seriesId) {
        // TextUtils.isEmpty is true for both null and "", so neither sends a request.
        if (!TextUtils.isEmpty(seriesId)) {
            if (null != teacherManagementPresenter) {
                DelModel delModel = new DelModel();
                // The current teacher is recorded as the deleting user, and the series id as the
                // object to delete.
                delModel.setDelById(GlobalVariable.getGlobalVariable().getTeacherId());
                delModel.setObjectId(seriesId);
                teacherManagementPresenter.postDelSeries(delModel);
            }

        }

    }
}

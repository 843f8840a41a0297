/*
 * Shows a pageable list of activity themes for the current school and teacher and lets the user
 * pick one to hand back to the screen that opened it. onCreate builds the views and adapter, then
 * the presenter, then asks for the first page, whose results come back through
 * getThemeListForSelect. Tapping a row stores it in themelistModel and opens an action sheet.
 * onOtherButtonClick then reads that stored row, either opening its detail screen or returning it
 * as the result and finishing.
 */
package melvelor.teacher.teaching.teaching_plan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ClickUtils;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.teaching.activity_theme.TeachingActivityThemeDetailActivity;
import melvelor.teacher.teaching.adapter.TeachingActivityThemeAdapter;
import melvelor.teacher.teaching.mvp.model.ThemelistModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherPlanContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherPlanPresenter;

import java.util.ArrayList;

public class TeacherPlanSelActivityThemeActivity extends BaseActivity implements View.OnClickListener, ITeacherPlanContract.ITeacherPlanSelActivityView, TeachingActivityThemeAdapter.OnSelActivityThemeListener, MySetColorActionSheet.ActionSheetListener {

    /**
     * Page size sent as a string with every request, both for the first page and for each
     * load-more page.
     */
    private static final String ONE_PAGE_NUM = "20";

    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private ImageView mImgEdit;
    private RelativeLayout mReEdit;
    private TeacherPlanPresenter teacherPlanPresenter;
    /**
     * Row most recently tapped; it is set before the action sheet opens, so the sheet's choice
     * always acts on that row.
     */
    private ThemelistModel themelistModel;
    private XRecyclerView mXRecyclerViewActivityTheme;
    private TeachingActivityThemeAdapter selActivityThemeAdapter;//活动主题选择器
    private RelativeLayout mReNoSourceHint;//无数据


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_p_sel_activity_theme);
        initView();
        initApiCallBack();
        initData();
    }

    /**
     * Requests the first page with an empty offset id and isLoadMore false, so the response
     * replaces the list instead of extending it. It is used at start-up and on pull-to-refresh.
     */
    private void initData() {
        if (teacherPlanPresenter != null) {
            teacherPlanPresenter.getThemeListForSelect(GlobalVariable.getGlobalVariable().getSchoolId(), GlobalVariable.getGlobalVariable().getTeacherId(), "", ONE_PAGE_NUM, false);
        }
    }

    /**
     * Must run before initData in onCreate, because initData silently skips the request while the
     * presenter is still null.
     */
    private void initApiCallBack() {
        teacherPlanPresenter = new TeacherPlanPresenter(this, this);
    }

    private void initView() {
        mReReturn = findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("活动主题");
        mImgEdit = findViewById(R.id.img_edit);
        mImgEdit.setImageResource(R.drawable.icon_black_add);
        mReEdit = findViewById(R.id.re_edit);
        mReEdit.setVisibility(View.VISIBLE);
        mReEdit.setOnClickListener(this);

        mXRecyclerViewActivityTheme = findViewById(R.id.x_recycler_view_activity_theme);
        mXRecyclerViewActivityTheme.setPullRefreshEnabled(true);
        mXRecyclerViewActivityTheme.setLoadingMoreEnabled(true);

        mXRecyclerViewActivityTheme.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Ends the pull indicator straight away rather than waiting for data; the reloaded
                // first page later replaces the adapter contents.
                mXRecyclerViewActivityTheme.refreshComplete();
                initData();
            }

            @Override
            public void onLoadMore() {
                // Pages by cursor: the theme id of the last row shown is the offset, so with 20
                // rows whose last id is "T20", the next request asks for up to 20 themes after
                // "T20" and appends them. When the list is empty, no request is made.
                mXRecyclerViewActivityTheme.refreshComplete();
                if (selActivityThemeAdapter != null) {
                    ArrayList<ThemelistModel> mds = selActivityThemeAdapter.getMds();
                    if (mds != null && mds.size() > 0) {
                        ThemelistModel themelistModel = mds.get(mds.size() - 1);
                        String OffsetId = themelistModel.getThemeId();
                        if (teacherPlanPresenter != null) {
                            teacherPlanPresenter.getThemeListForSelect(GlobalVariable.getGlobalVariable().getSchoolId(), GlobalVariable.getGlobalVariable().getTeacherId(), OffsetId, ONE_PAGE_NUM, true);
                        }
                    }
                }

            }

        });
        //固定高度
        mXRecyclerViewActivityTheme.setHasFixedSize(true);
        mXRecyclerViewActivityTheme.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here, during initView, before any request is sent, so
        // getThemeListForSelect finds it non-null when results arrive.
        selActivityThemeAdapter = new TeachingActivityThemeAdapter(this);
        selActivityThemeAdapter.setSelActivityThemeListener(this);
        mXRecyclerViewActivityTheme.setAdapter(selActivityThemeAdapter);

        mReNoSourceHint = findViewById(R.id.re_no_source);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_edit:
                break;
            case R.id.re_return:
                finish();
                break;
        }

    }


    @Override
    public void getThemeListForSelect(ArrayList<ThemelistModel> data, boolean isLoadMor) {
        if (selActivityThemeAdapter != null) {
            if (isLoadMor) {
                //加载更多
                selActivityThemeAdapter.addDataModel(data);
            } else {
                // An empty first page shows the no-data hint and clears the adapter, so rows
                // shown earlier do not stay.
                if (data != null && data.size() != 0) {
                    mReNoSourceHint.setVisibility(View.GONE);
                    selActivityThemeAdapter.initMDatas(data);
                } else {
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                    selActivityThemeAdapter.deleteMDatas();
                }
            }
        }
    }

    @Override
    public void selActivityThemeCallBack(ThemelistModel themelistModel) {
        // Drops rapid repeated taps, so a burst of taps opens a single action sheet rather than
        // stacking several.
        if (!ClickUtils.isFastDoubleClick()) {
            if (themelistModel != null) {
                this.themelistModel = themelistModel;
                // The two entries are the view-detail and choose-this-theme options that
                // onOtherButtonClick acts on.
                ArrayList<MenuModel> listModels = MenuDAL.getMenuModelItems(this, "", "查看活动主题详情", "选择该活动主题");
                showActionSheet(listModels);
            }
        }
    }


    public void showActionSheet(ArrayList<MenuModel> menuModels) {
        // The sheet reports choices and dismissal back to this activity through the
        // ActionSheetListener methods, and a touch outside closes it without a choice.
        MySetColorActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(menuModels)
                .setCancelableOnTouchOutside(true).setListener(TeacherPlanSelActivityThemeActivity.this).show();
        setTheme(R.style.ActionSheetStyleIOS7);
    }

    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel menuModel) {
        // Dispatches on the entry's MenuIcon value: 0 opens the detail screen and keeps this list
        // open behind it, while 1 returns the stored row and closes this screen.
        switch (menuModel.MenuIcon) {
            case 0:
                //查看活动主题详情
                if (themelistModel != null) {
                    String themeId = themelistModel.getThemeId();
                    // The detail screen receives only the theme id, under the "THEME_ID" key, not
                    // the whole model.
                    startActivity(new Intent(this, TeachingActivityThemeDetailActivity.class).putExtra("THEME_ID", themeId));
                }
                break;
            case 1:
                //选择该活动主题
                Bundle bundle = new Bundle();
                // The chosen model travels as a Parcelable under "THEME_LIST_MODEL" with
                // RESULT_OK, for the activity that started this one for a result.
                bundle.putParcelable("THEME_LIST_MODEL", themelistModel);
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
                break;
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }
}

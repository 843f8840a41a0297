/*
 * Shows a paged list of teaching activity themes for the current school and teacher, which can be
 * filtered by source and by grade. onCreate registers with EventBus, builds the views and the
 * presenter, then calls initData, which asks the presenter for the filter options and the first
 * page. Results come back through the view-contract callbacks getThemeFilter and getThemeList.
 * Load-more sends the last loaded theme id as a cursor. Picking a filter clears the list and
 * reloads from the first page. Theme-change events schedule a delayed reload through mHandler,
 * delete events remove one item locally, and onDestroy unregisters and drops any pending reload.
 */
package melvelor.teacher.teaching.activity_theme;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ClickUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.teaching.adapter.TeachingActivityThemeAdapter;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.ThemeFilterModel;
import melvelor.teacher.teaching.mvp.model.ThemelistModel;
import melvelor.teacher.teaching.mvp.presenter.ITeachingActivityThemeContract;
import melvelor.teacher.teaching.mvp.presenter.TeachingActivityThemePresenter;
import melvelor.teacher.teaching.widget.SearchPopWindow;

import java.util.ArrayList;

/**
 * 教学活动 - 活动主题列表页
 */
public class TeachingActivityThemeListActivity extends BaseActivity
        implements View.OnClickListener, TeachingActivityThemeAdapter.OnSelActivityThemeListener, ITeachingActivityThemeContract.ITeachingActivityThemeListView {

    /**
     * Page size, passed as a string with every list request, both first-page and load-more.
     */
    private static final String ONE_PAGE_NUM = "20";

    private XRecyclerView mXRecyclerViewActivityTheme;
    //无数据
    private RelativeLayout mReNoSourceHint;

    /**
     * Holds the loaded themes. The id of its last item is the cursor for the next page, so its
     * order must match the server's paging order.
     */
    private TeachingActivityThemeAdapter selActivityThemeAdapter;

    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private ImageView mImgEdit;
    private RelativeLayout mReEdit;

    private ImageView mImgFrom;
    private TextView mTvFrom;
    private RelativeLayout mReFrom;
    private ImageView mImgClass;
    private TextView mTvClass;
    private RelativeLayout mReClass;

    //年级筛选
    private ArrayList<DicModel> gradeList;
    //来源筛选
    private ArrayList<DicModel> sourceList;
    //筛选弹出框
    private SearchPopWindow searchPopWindow;
    //广播延时刷新
    private TeachingActivityThemeListActivity.MyHandler mHandler;
    /**
     * The reload task posted by theme-change events. onDestroy removes this same instance, so
     * posts and removals must keep using this one object.
     */
    private Runnable runnable;

    /**
     * These three filters start empty, matching the "all" labels set in initView, and are sent
     * with every list request. sourceId and gradeLevel are replaced by the picked DicModel id;
     * searchKey is never changed in this class.
     */
    private String sourceId = "";//来源id 默认为空 ‘’
    private String gradeLevel = "";//年级等级标识 默认为空 ‘’
    private String searchKey = "";//搜索关键字 默认为空 ‘’

    private TeachingActivityThemePresenter teachingActivityThemePresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_t_activity_theme_list);

        mHandler = new MyHandler();
        initView();
        // The presenter must exist before initData runs, because initData does nothing while the
        // presenter is null.
        initApiCallBack();
        initData();

    }

    /**
     * 事件分发消息
     * @param eventData
     */
    public void onEventMainThread(EventData eventData){

        if (eventData != null) {
            // A theme change reloads after a 2000 ms delay, or right away if no handler exists.
            // Each event posts the runnable again, so three quick events lead to three reloads.
            if ("TYPE_TEACHING_THEME_CHANGE".equals(eventData.getStrNet())) {
                if (mHandler != null) {
                    mHandler.postDelayed(runnable, 2000);
                }else {
                    initData();
                }
            } else if ("TYPE_TEACH_ACTIVITY_THEME_DEL".equals(eventData.getStrNet())) {
                //删除教学活动主题
                String themeId = (String) eventData.getT();
                // A deletion is applied to the adapter by theme id without asking the server
                // again.
                if (selActivityThemeAdapter != null){
                    selActivityThemeAdapter.delItem(themeId);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing the pending runnable stops a delayed initData from running after the activity
        // is gone.
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    private void initData() {

        if (teachingActivityThemePresenter != null) {

            // Filter options and the first page are requested together. The popups stay inert
            // until the filter callback has filled gradeList and sourceList.
            teachingActivityThemePresenter.getThemeFilter(
                    GlobalVariable.getGlobalVariable().getSchoolId(),
                    GlobalVariable.getGlobalVariable().getTeacherId());

            // An empty cursor asks for the first page, and isLoadMore false makes the callback
            // replace the list rather than append to it.
            teachingActivityThemePresenter.getThemeList(
                    GlobalVariable.getGlobalVariable().getSchoolId(),
                    GlobalVariable.getGlobalVariable().getTeacherId(),
                    sourceId,
                    gradeLevel,
                    searchKey,
                    "",//刷新后都是第一页
                    ONE_PAGE_NUM, false);

        }

    }

    /**
     * API数据回调初始化
     */
    private void initApiCallBack() {

        teachingActivityThemePresenter = new TeachingActivityThemePresenter(this, this);

    }

    @Override
    public int getStatusBarColor() {
        return -1;
    }

    private void initView() {

        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("活动主题");

        mImgEdit = (ImageView) findViewById(R.id.img_edit);
        mImgEdit.setImageResource(R.drawable.icon_black_add);
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mReEdit.setVisibility(View.VISIBLE);

        mTvFrom = (TextView) findViewById(R.id.tv_from);
        mReFrom = (RelativeLayout) findViewById(R.id.re_from);
        mReFrom.setOnClickListener(this);
        mTvClass = (TextView) findViewById(R.id.tv_class);
        mReClass = (RelativeLayout) findViewById(R.id.re_class);
        mReClass.setOnClickListener(this);

        mXRecyclerViewActivityTheme = (XRecyclerView) findViewById(R.id.x_recycler_view_activity_theme);
        mReNoSourceHint = (RelativeLayout) findViewById(R.id.re_note_source_Plat_hint);

        mTvFrom.setText("全部来源");
        mTvClass.setText("全部年级");

        mXRecyclerViewActivityTheme.setHasFixedSize(true);
        mXRecyclerViewActivityTheme.setLayoutManager(new LinearLayoutManager(this));
        selActivityThemeAdapter = new TeachingActivityThemeAdapter(this);
        //XRecycleView上拉加载更多，下拉刷新。
        selActivityThemeAdapter.setSelActivityThemeListener(this);
        selActivityThemeAdapter.setXRecyclerView(mXRecyclerViewActivityTheme);
        //初始化原始数据
        mXRecyclerViewActivityTheme.setAdapter(selActivityThemeAdapter);
        mXRecyclerViewActivityTheme.setPullRefreshEnabled(true);
        mXRecyclerViewActivityTheme.setLoadingMoreEnabled(true);
        mXRecyclerViewActivityTheme.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is stopped at once, before the new data arrives.
                mXRecyclerViewActivityTheme.refreshComplete();
                initData();
            }

            @Override
            public void onLoadMore() {
                mXRecyclerViewActivityTheme.refreshComplete();
                //加载更多
                if (selActivityThemeAdapter != null) {
                    ArrayList<ThemelistModel> mDatas = selActivityThemeAdapter.getMds();
                    // With no loaded items, no request is sent. With 20 themes loaded, the 20th
                    // theme's id becomes the cursor for the next 20.
                    if (mDatas != null && mDatas.size() > 0) {
                        String lastThemeId = mDatas.get(mDatas.size() - 1).getThemeId();
                        if (teachingActivityThemePresenter != null) {
                            teachingActivityThemePresenter.getThemeList(
                                    GlobalVariable.getGlobalVariable().getSchoolId(),
                                    GlobalVariable.getGlobalVariable().getTeacherId(),
                                    sourceId,
                                    gradeLevel,
                                    searchKey,
                                    lastThemeId,
                                    ONE_PAGE_NUM, true);
                        }
                    }
                }
            }
        });

        mImgFrom = (ImageView) findViewById(R.id.img_from);
        mImgClass = (ImageView) findViewById(R.id.img_class);

        // The reload runnable is built here, after mHandler exists, and is then used by
        // onEventMainThread and onDestroy.
        runnable = new Runnable() {
            @Override
            public void run() {
                initData();
            }
        };

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.ejhttpupload.R.id.re_return:
                finish();
                break;
            case com.ejhttpupload.R.id.re_edit:
                // The double-click guard is keyed by the view id, so rapid repeat taps open only
                // one add screen.
                if (!ClickUtils.isFastDoubleClick(com.ejhttpupload.R.id.re_edit)) {
                    startActivity(new Intent(this, AddActivityThemeActivity.class));
                }
                break;
            case R.id.re_class:
                // Type 1 means grade and type 0 means source. The same number comes back in the
                // popup callback and decides which filter field is updated.
                showPopWindow(v, mImgClass, 1, gradeList);
                break;
            case R.id.re_from:
                showPopWindow(v, mImgFrom, 0, sourceList);
                break;
        }
    }

    /**
     * 显示筛选弹出框
     * @param v
     * @param imgDown 操作筛选弹出框条目的箭头
     * @param type 筛选条件的弹出框类型 0、来源  1、年级等级
     * @param list 弹出框的列表展示数据
     */
    private void showPopWindow(@NonNull View v, @NonNull ImageView imgDown, int type, ArrayList<DicModel> list){
        //数据
        if(list == null || list.size() == 0){ return;}

        // Tapping either filter while a popup is open only closes that popup; a second tap is
        // needed to open one.
        if (searchPopWindow != null && searchPopWindow.isShowing()){
            searchPopWindow.dismiss();
            return;
        }
        //箭头旋转动画
        final ObjectAnimator animator = ObjectAnimator.ofFloat(imgDown,"rotation",0f,180f);
        animator.setDuration(200);
        animator.start();
        searchPopWindow = new SearchPopWindow(this, list, type,
                new SearchPopWindow.onPopWindowClickListener() {
                    @Override
                    public void popWindowClickCallBack(DicModel dicModel, int type) {
                        // The picked entry's display name replaces the label, and its id replaces
                        // the matching filter before the first page is fetched again.
                        String content = dicModel.getDisplayName();
                        if(type == 0){//来源
                            mTvFrom.setText(content);
                            sourceId = dicModel.getId();
                        }else if(type == 1){//年级等级
                            mTvClass.setText(content);
                            gradeLevel = dicModel.getId();
                        }
                        switchTypePost();
                    }
                    @Override
                    public void dismissEventUi() {
                        animator.removeAllListeners();
                        animator.cancel();
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(imgDown,"rotation",180f,0f);
                        animator1.setDuration(500);
                        animator1.start();
                    }
                });
           searchPopWindow.showNougatApp(v);

    }

    /**
     * 筛选类型提交需要重新访问接口获取数据
     */
    private void switchTypePost(){

        // Clearing first removes the old items from view while the filtered request is in flight.
        if(selActivityThemeAdapter != null){
            //先清除数据
            selActivityThemeAdapter.deleteMDatas();
        }

        if (teachingActivityThemePresenter != null) {
            teachingActivityThemePresenter.getThemeList(
                    GlobalVariable.getGlobalVariable().getSchoolId(),
                    GlobalVariable.getGlobalVariable().getTeacherId(),
                    sourceId,
                    gradeLevel,
                    searchKey,
                    "",//刷新后都是第一页
                    ONE_PAGE_NUM, false);
        }

    }

    /**
     * Loading and error callbacks are left empty, so failures and progress show nothing on screen.
     */
    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String hint) {

    }

    @Override
    public void onError(String messageError) {

    }

    /**
     * 获取搜索接口过滤项数据回调
     *
     * @param model
     */
    @Override
    public void getThemeFilter(ThemeFilterModel model) {
        // A null model keeps the previous lists. If none ever arrived, tapping a filter does
        // nothing.
        if (model != null) {
            //年级
            gradeList = model.getGradeList();
            //来源
            sourceList = model.getSourceList();
        }
    }

    /**
     * 获取主题列表数据
     *
     * @param listActivityModels
     */
    @Override
    public void getThemeList(ArrayList<ThemelistModel> listActivityModels, boolean isLoadMore) {

        if (selActivityThemeAdapter != null) {
            // Load-more results are appended without touching the empty-state hint. A refresh with
            // items replaces the data and shows the list. An empty or null refresh shows the hint
            // and hides the list, but does not clear the adapter's existing data.
            if (isLoadMore){
                //加载更多 使用addItem
                selActivityThemeAdapter.addDataModel(listActivityModels);
            } else if (listActivityModels != null && listActivityModels.size() != 0) {//刷新 使用initValues
                mReNoSourceHint.setVisibility(View.GONE);
                selActivityThemeAdapter.initMDatas(listActivityModels);
                mXRecyclerViewActivityTheme.setVisibility(View.VISIBLE);
            } else {//没有数据
                mReNoSourceHint.setVisibility(View.VISIBLE);
                mXRecyclerViewActivityTheme.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 活动主题Item点击事件
     *
     * @param themelistModel
     */
    @Override
    public void selActivityThemeCallBack(ThemelistModel themelistModel) {
        // The detail screen receives the theme id under the "THEME_ID" extra.
        if(themelistModel != null){
            String themeId = themelistModel.getThemeId();
            startActivity(new Intent(this, TeachingActivityThemeDetailActivity.class)
                    .putExtra("THEME_ID", themeId));
        }
    }

    /**
     * 静态内部类，不持有Activity实例
     */
    private static class MyHandler extends Handler {
        /**
         * No messages are handled here; the handler only posts and removes the reload runnable.
         * Being a static nested class, it holds no reference to the activity.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

}

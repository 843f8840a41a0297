/*
 * Shows the class photos related to one child. The header shows the child's avatar and name, and
 * the list loads 20 entries per request through `ClassChildAlbumDetailPresenter`, using the
 * teacher id from `GlobalVariable`. `SwipeRefreshLayout` reloads the first page, and the
 * `XRecyclerView` load-more uses the last entry's add date as the paging point. The presenter's
 * result either replaces or extends the adapter list. An app bar offset listener, active only
 * between `onResume` and `onPause`, switches the status bar style, toolbar margin and back icon.
 * It also enables pull refresh only while the header is fully expanded.
 */
package melvelor.teacher.album.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.jcodecraeer.xrecyclerview.AppBarStateChangeListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.eyes.Eyes;
import com.eldevio.common.eyes.StatusBarUtils;
import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.album.adapter.AlbumDetailListAdapter;
import melvelor.teacher.album.mvp.model.AlbumClassDynamicModel;
import melvelor.teacher.album.mvp.presenter.ClassChildAlbumDetailPresenter;
import melvelor.teacher.album.mvp.presenter.IAlbumContract;
import melvelor.teacher.common.GlobalVariable;

import java.util.ArrayList;

/**
 * 班级相册-孩子相关照片
 */
public class ChildAlbumDetailActivity extends MVPBaseActivity<IAlbumContract.IClassChildAlbumDetailView, ClassChildAlbumDetailPresenter>
        implements View.OnClickListener, IAlbumContract.IClassChildAlbumDetailView {

    /**
     * Intent extra keys read in `initData`; a missing key yields an empty string.
     */
    public static final String FLAG_SEL_CLASS_ID = "FLAG_SEL_CLASS_ID"; // 该参数保存的为所选择的班级id
    public static final String FLAG_CHILD_ID = "FLAG_CHILD_ID"; // 孩子id
    public static final String FLAG_CHILD_NAME = "FLAG_CHILD_NAME"; // 孩子名称
    public static final String FLAG_CHILD_COVER = "FLAG_CHILD_COVER"; // 孩子头像
    private Toolbar mToolBar; // toolBar
    private AppBarLayout mAppBar; // appBar
    private ImageView mImgCover; // 头部背景
    private ImageView mImgReturn; // 返回按钮
    private TextView mTvChildName; // 孩子名称
    private TextView mTvNoSourceHint; // 暂无图片提示
    private XRecyclerView mXRecyclerChildAlbumListView; // XRecyclerView
    private AlbumDetailListAdapter albumDetailListAdapter; // AlbumDetailListAdapter
    private RelativeLayout mReReturn; // 返回
    private SwipeRefreshLayout mSwipeRefresh; // 下拉刷新
    private String classId; // 班级id
    private String studentId; // 孩子id
    private String studentName; // 孩子名称
    private String studentCover; // 孩子头像

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_album_detail);
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            classId = bundle.getString(FLAG_SEL_CLASS_ID, "");
            studentId = bundle.getString(FLAG_CHILD_ID, "");
            studentName = bundle.getString(FLAG_CHILD_NAME, "");
            studentCover = bundle.getString(FLAG_CHILD_COVER, "");
        }
        // If the Intent carried no extras, the four fields stay null and are used as they are here
        // and in the request.
        ImageLoaderEngine.getInstance().displayImage(studentCover, mImgCover, false); // 显示孩子头像
        // A null or empty name is shown as an empty label.
        mTvChildName.setText(TextUtils.isEmpty(studentName) ? "" : studentName); // 显示孩子名称
        // An empty date with false loads the first 20 entries and replaces the list.
        mPresenter.getRelationPhotoListByStudent(classId, studentId, GlobalVariable.getGlobalVariable().getTeacherId(),
                "", "20", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in `onPause`, so app bar state changes are handled only while
        // the screen is in the foreground.
        mAppBar.addOnOffsetChangedListener(appBarStateChangeListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAppBar.removeOnOffsetChangedListener(appBarStateChangeListener);
    }

    @Override
    protected ClassChildAlbumDetailPresenter createPresenter() {
        ClassChildAlbumDetailPresenter presenter = new ClassChildAlbumDetailPresenter(this);
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void updateStatusBarColor() {

    }

    private void initView() {
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mToolBar = findViewById(R.id.tool_bar);
        mAppBar = findViewById(R.id.app_bar);
        mImgCover = findViewById(R.id.img_cover);
        mTvNoSourceHint = findViewById(R.id.tv_no_source_hint);
        mXRecyclerChildAlbumListView = findViewById(R.id.x_recycler_child_album_list_view);
        mSwipeRefresh = findViewById(R.id.swipe_refresh);
        mImgReturn = findViewById(R.id.img_return);
        mTvChildName = findViewById(R.id.tv_child_name);
        mXRecyclerChildAlbumListView.setHasFixedSize(true);
        mXRecyclerChildAlbumListView.setLayoutManager(new LinearLayoutManager(this));
        albumDetailListAdapter = new AlbumDetailListAdapter(this);
        mXRecyclerChildAlbumListView.setAdapter(albumDetailListAdapter);
        // The hint view stands in for the list whenever the adapter has no entries.
        mXRecyclerChildAlbumListView.setEmptyView(mTvNoSourceHint);
        mXRecyclerChildAlbumListView.setLoadingMoreEnabled(true);
        // XRecyclerView's own pull refresh is off because the surrounding `SwipeRefreshLayout`
        // handles refreshing.
        mXRecyclerChildAlbumListView.setPullRefreshEnabled(false);
        mXRecyclerChildAlbumListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The footer is reset at once; new entries come back through
                // `getRelationPhotoListByStudent`.
                mXRecyclerChildAlbumListView.refreshComplete();
                if (albumDetailListAdapter != null) {
                    ArrayList<AlbumClassDynamicModel> models = albumDetailListAdapter.getMds();
                    // With no entries there is no add date to page from, so load more does
                    // nothing.
                    if (models != null && models.size() > 0) {
                        // The last entry's add date marks where the next page starts, e.g. with 20
                        // entries loaded, entry 19's date is sent.
                        AlbumClassDynamicModel m = models.get(albumDetailListAdapter.getMds().size() - 1);
                        mPresenter.getRelationPhotoListByStudent(classId, studentId,
                                GlobalVariable.getGlobalVariable().getTeacherId(), m.getAddDate(), "20", true);
                    }
                }
            }
        });
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#24cfd6"));
        mSwipeRefresh.setBackgroundColor(Color.WHITE);
        // The drag distance that triggers a refresh is set to 80 pixels.
        mSwipeRefresh.setDistanceToTriggerSync(80);
        // The spinner settles 200 pixels down without scaling in.
        mSwipeRefresh.setProgressViewEndTarget(false, 200);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared immediately; the reload below replaces the list when it
                // returns.
                mSwipeRefresh.setRefreshing(false);
                mPresenter.getRelationPhotoListByStudent(classId, studentId,
                        GlobalVariable.getGlobalVariable().getTeacherId(), "", "20", false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.ejhttpupload.R.id.re_return) { // 返回
            finish();
        }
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
    public void onError(String err) {

    }

    @Override
    public void getRelationPhotoListByStudent(ArrayList<AlbumClassDynamicModel> mds, boolean isShow) {
        if (albumDetailListAdapter != null) {
            // True appends a following page; false replaces the list with a fresh first page.
            if (isShow) {
                albumDetailListAdapter.addDataModel(mds);
            } else {
                albumDetailListAdapter.initMDatas(mds);
            }
        }
    }

    private AppBarStateChangeListener appBarStateChangeListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            // Expanded header: pull refresh is allowed, the status bar goes translucent, and the
            // light back icon is used.
            if (state == State.EXPANDED) { // 展开
                mSwipeRefresh.setEnabled(true);
                Eyes.translucentStatusBar(ChildAlbumDetailActivity.this);
                mImgReturn.setImageResource(R.drawable.icon_return);
                try {
                    // The toolbar is pushed down by the status bar height so it sits below the
                    // translucent bar; the cast fails if its parent does not supply `FrameLayout`
                    // params, which the catch absorbs.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mToolBar.getLayoutParams();
                    params.setMargins(0, StatusBarUtils.getStatusBarHeight(getApplicationContext()), 0, 0);
                    mToolBar.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (state == State.COLLAPSED) { // 折叠
                // Collapsed: the status bar turns white in light mode, so the toolbar margin is
                // dropped and the dark back icon is used.
                Eyes.setStatusBarLightMode(ChildAlbumDetailActivity.this, Color.WHITE);
                try {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mToolBar.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    mToolBar.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Pull refresh is disabled once collapsed so a downward drag scrolls the header
                // instead.
                mSwipeRefresh.setEnabled(false);
                mImgReturn.setImageResource(R.drawable.m_icon_black_return);
            } else {
                // Intermediate states also disable refresh; it works only when the header is fully
                // expanded.
                mSwipeRefresh.setEnabled(false);
            }
        }
    };
}

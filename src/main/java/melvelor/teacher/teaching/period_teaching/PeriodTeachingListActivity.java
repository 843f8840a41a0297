/*
 * Shows two lists for the current school, teaching activities and teaching archives, and is the
 * entry point for adding to either. onCreate registers with EventBus, builds the views and
 * adapters, creates the presenter, then calls initData; the presenter returns each list through
 * its own TeachingView callback, which feeds the matching adapter. EventBus notifications,
 * pull-to-refresh and a successful archive add all lead back to initData or to the archive request
 * alone. The add buttons appear only when one of two permission checks passes, and item taps open
 * detail screens with the current studioId as an extra.
 */
package melvelor.teacher.teaching.period_teaching;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jcodecraeer.xrecyclerview.AppBarStateChangeListener;
import com.eldevio.common.base.BaseActivity;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.widget.ServerPermissionsUtils;
import melvelor.teacher.teaching.adapter.TeachingListAdapter;
import melvelor.teacher.teaching.adapter.TeachingRecordListAdapter;
import melvelor.teacher.teaching.mvp.model.AddTeachArchivesModel;
import melvelor.teacher.teaching.mvp.model.TeachArchivesListModel;
import melvelor.teacher.teaching.mvp.model.TeachingListModel;
import melvelor.teacher.teaching.mvp.presenter.CloudStudioTeachingPresenter;
import melvelor.teacher.teaching.mvp.presenter.ICloudTeachingPresenter;
import melvelor.teacher.teaching.mvp.view.TeachingView;
import melvelor.teacher.teaching.period_teaching.widget.AddTeachingRecordDialogFragment;

import java.util.ArrayList;

/**
 * 教研档案首页
 */
public class PeriodTeachingListActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        TeachingListAdapter.onTeachingItemClickInterface,
        TeachingRecordListAdapter.onTeachingRecordItemClickInterface {

    private RelativeLayout mReReturn;
    private TextView mCloudTxtTitle;
    private View view;
    private AppBarLayout mAppbar;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerTeachingView;
    private TeachingListAdapter teachingListAdapter;
    private TeachingRecordListAdapter teachingRecordListAdapter;
    private LinearLayout mAppBarImage;
    private ImageView mImgAdd;
    private String studioId;
    private AddTeachingRecordDialogFragment addTeachingRecordDialogFragment;
    private ICloudTeachingPresenter iCloudTeachingPresenter;
    private LinearLayout mLlTeachingNoSource;
    private ImageView mImgAddTeaching;
    private TextView mTvNoSourceHint;
    private int manageLevel;

    /**
     * 数据改变通知
     *
     * @param data
     */
    public void onEventMainThread(EduEventData data) {
        // Turns the event's type string into a numeric code, then acts on that code in a second
        // switch. Switching on a String requires getEduType to be non-null.
        if (data != null) {
            // Stays -1 when the string matches no case, so the second switch does nothing for
            // unknown events.
            int eventType = -1;
            String str = data.getEduType();
            switch (str) {
                case "TYPE_ADD_TEACHING_SUCCESS":
                    eventType = 4;
                    //添加教研档案、教研档案列表
                    break;

                case "TYPE_TEACHING_RECORD_CHANGE":
                    eventType = 1;
                    //修改最新的教研档案
                    break;

                case "TYPE_TEACHING_SAVE":
                    eventType = 2;
                    //保存教研档案后 更新教研档案列表
                    break;

                case "TYPE_TEACHING_DEL":
                    eventType = 3;
                    //删除教研档案列表、并且刷新首页
                    break;
            }

            switch (eventType) {
                case 1:
                    // Reloads only the archive list, not the activity list. The empty check guards
                    // against studioId not yet having been set by initData.
                    if (!TextUtils.isEmpty(studioId)) {
                        iCloudTeachingPresenter.getTeachArchivesList(studioId);
                    }
                    break;

                case 2:
                case 3:
                case 4:
                    // Saving, deleting or adding reloads both lists, because any of them can
                    // change what the page shows.
                    initData();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first load, so change events posted while this screen is open are
        // received.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_period_teaching);
        // Order matters: initView creates the adapters the callbacks fill, and initApiCallBack
        // must create the presenter before initData, which skips both requests while the presenter
        // is null.
        initView();
        initApiCallBack();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Re-read on every call, so each reload uses whatever school id GlobalVariable holds at
        // that moment.
        studioId = GlobalVariable.getGlobalVariable().getSchoolId();
        if (iCloudTeachingPresenter != null) {
            // Each request's result arrives through the matching TeachingView callback set up in
            // initApiCallBack.
            iCloudTeachingPresenter.getTeachingList(studioId, GlobalVariable.getGlobalVariable().getTeacherId(), "1", "10", true);
            iCloudTeachingPresenter.getTeachArchivesList(studioId);
        }
    }

    /**
     * 初始化接口回调
     */
    private void initApiCallBack() {
        // Only the three callbacks below are overridden. Each one routes a result into this
        // activity.
        iCloudTeachingPresenter = new CloudStudioTeachingPresenter(this, new TeachingView() {

            /**
             * 集团教研活动列表
             * @param teachingListModels
             */
            @Override
            public void getTeachingList(ArrayList<TeachingListModel> teachingListModels, boolean isMore) {
                // isMore is ignored: the adapter's data is replaced with whatever this response
                // carries.
                initTeachingList(teachingListModels);
            }

            /**
             * 教研档案列表
             * @param teachArchivesListModels
             */
            @Override
            public void getTeachArchivesList(ArrayList<TeachArchivesListModel> teachArchivesListModels) {
                initTeachingArchivesList(teachArchivesListModels);
            }

            /**
             * 添加一则记录
             * @param isSuccess
             */
            @Override
            public void postAddTeachArchives(boolean isSuccess) {
                // Only a successful add reloads both lists so the new archive appears; a failure
                // leaves the screen unchanged.
                if (isSuccess) {
                    initData();
                }
            }

        });
    }

    /**
     * 初始化教研活动列表
     *
     * @param teachingListModels
     */
    private void initTeachingList(ArrayList<TeachingListModel> teachingListModels) {
        if (teachingListAdapter != null) {
            teachingListAdapter.initMDatas(teachingListModels);
        }
    }

    /**
     * 初始化教研档案列表
     *
     * @param teachArchivesListModels
     */
    private void initTeachingArchivesList(ArrayList<TeachArchivesListModel> teachArchivesListModels) {
        // Shows the empty-state hint when the list is null or has no items, and hides it
        // otherwise. It runs before the adapter check, so the hint is updated even without an
        // adapter.
        mLlTeachingNoSource.setVisibility(teachArchivesListModels != null && teachArchivesListModels.size() != 0 ? View.GONE : View.VISIBLE);
        if (teachingRecordListAdapter != null) {
            teachingRecordListAdapter.initMDatas(teachArchivesListModels);
        }
    }

    private void initView() {
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mCloudTxtTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mCloudTxtTitle.setText(getResources().getString(R.string.teaching));
        mAppBarImage = findViewById(R.id.app_bar_image);
        mRecyclerTeachingView = findViewById(R.id.recycler_teaching_view);
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        mImgAdd = findViewById(R.id.img_add);
        // Either permission check being true makes both add buttons visible; both false hides
        // them.
        boolean isGradeLeader = ServerPermissionsUtils.moduleAddModule(9);
        boolean isTeacherGradeGroupLeader = ServerPermissionsUtils.isGradeGroupLeader();
        mImgAdd.setVisibility(isTeacherGradeGroupLeader || isGradeLeader ? View.VISIBLE : View.GONE);
        mImgAdd.setOnClickListener(this);
        mTvNoSourceHint = findViewById(R.id.tv_no_source_hint);
        mLlTeachingNoSource = findViewById(R.id.ll_teaching_no_source);
        mTvNoSourceHint.setText("还没教研档案哦赶快添加哦");
        // Starts visible and stays so until an archive response with at least one item hides it.
        mLlTeachingNoSource.setVisibility(View.VISIBLE);
        mAppbar = findViewById(R.id.appbar);
        mRecyclerView = findViewById(com.ejhttpupload.R.id.recycler_view);
        mSwipeRefresh = findViewById(R.id.swipe_refresh);
        mImgAddTeaching = findViewById(R.id.img_add_teaching);
        mImgAddTeaching.setVisibility(isGradeLeader || isTeacherGradeGroupLeader ? View.VISIBLE : View.GONE);
        mImgAddTeaching.setOnClickListener(this);
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#24cfd6"));
        mSwipeRefresh.setBackgroundColor(Color.WHITE);
        //设置手势滑动多少距离才可触发
        mSwipeRefresh.setDistanceToTriggerSync(80);
        //设置进度View 的 offset
        mSwipeRefresh.setProgressViewEndTarget(false, 200);
        //刷新事件
        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerTeachingView.setHasFixedSize(true);
        mRecyclerTeachingView.setLayoutManager(new LinearLayoutManager(this));
        teachingListAdapter = new TeachingListAdapter(this);
        teachingListAdapter.setItemClickInterface(this);
        mRecyclerTeachingView.setAdapter(teachingListAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        teachingRecordListAdapter = new TeachingRecordListAdapter(this);
        teachingRecordListAdapter.setItemClickInterface(this);
        mRecyclerView.setAdapter(teachingRecordListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_add_teaching:
                //添加教研活动
                Intent intent = new Intent(this, AddTeachingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("STUDIO_ID", studioId);
                startActivity(intent);
                break;

            case R.id.img_add:
                //添加教研档案
                if (addTeachingRecordDialogFragment == null) {
                    addTeachingRecordDialogFragment = new AddTeachingRecordDialogFragment();
                    addTeachingRecordDialogFragment.setAddTeachingRecordInterface(new AddTeachingRecordDialogFragment.onAddTeachingRecordInterface() {

                        /**
                         * 添加教研档案
                         * @param str  输入名字
                         */
                        @Override
                        public void inputTeachingRecord(final String str) {
                            postAddTeachingArchivesModel(str);
                        }
                    });
                }
                // The tag identifies the dialog in the fragment manager each time it is shown.
                addTeachingRecordDialogFragment.show(getSupportFragmentManager(), "addTeachingRecordDialogFragment");
                break;

            case com.ejhttpupload.R.id.re_return:
                //返回
                this.finish();
                break;
        }
    }

    /**
     * 新增教研档案
     *
     * @param archiveName
     */
    private void postAddTeachingArchivesModel(String archiveName) {
        // Uses the studioId from the last initData and an empty cover image. The outcome comes
        // back through postAddTeachArchives, which reloads on success.
        AddTeachArchivesModel addTeachArchivesModel = new AddTeachArchivesModel();
        addTeachArchivesModel.setArchiveName(archiveName);
        addTeachArchivesModel.setCoverImg("");
        addTeachArchivesModel.setStudioId(studioId);
        addTeachArchivesModel.setArchiveName(archiveName);
        if (iCloudTeachingPresenter != null) {
            iCloudTeachingPresenter.postAddTeachArchives(addTeachArchivesModel);
        }
    }

    /**
     * AppBar 滑动监听
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarStateChangeListener() {
        // Refresh is enabled only when the app bar is fully expanded. Collapsed and in-between
        // states disable it, so a pull triggers a refresh only from the fully open state.
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {

            if (state == AppBarStateChangeListener.State.EXPANDED) {
                mSwipeRefresh.setEnabled(true);
            } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
                mSwipeRefresh.setEnabled(false);
            } else {
                mSwipeRefresh.setEnabled(false);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause, so the listener is attached only while the screen is
        // in the foreground and is never added twice across repeated resumes.
        mAppbar.addOnOffsetChangedListener(mOnOffsetChangedListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        mAppbar.removeOnOffsetChangedListener(mOnOffsetChangedListener);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Hides the spinner at once and then reloads, so the user sees no progress indicator while
        // the requests run.
        mSwipeRefresh.setRefreshing(false);
        initData();
    }

    /**
     * 教研列表item 点击
     *
     * @param teachingId
     */
    @Override
    public void teachingItemClick(String teachingId) {
        //教研活动详情
        Intent intent = new Intent(this, TeachingDetailsActivity.class);
        // Passes the tapped activity's id along with the current studioId.
        intent.putExtra("TEACHING_ID_TYPE", teachingId);
        intent.putExtra("TEACHING_STUDIO_ID", studioId);
        // SINGLE_TOP reuses the detail screen if it is already on top instead of stacking a second
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * 教研档案点击
     *
     * @param teachArchivesListModel
     */
    @Override
    public void teachingRecordItemClick(TeachArchivesListModel teachArchivesListModel) {
        // A null model is ignored. The model travels as a Parcelable, and the studio id is added
        // beside it in the same bundle.
        if (teachArchivesListModel != null) {
            //教研档案点击
            Intent intent = new Intent(this, TeachingRecordDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bundle bundle = new Bundle();
            bundle.putParcelable("TEACHING_RECORD_LIST_TYPE", teachArchivesListModel);
            bundle.putString("TEACHING_STUDIO_ID", studioId);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

}

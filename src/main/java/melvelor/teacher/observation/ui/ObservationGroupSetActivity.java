/*
 * Lists the active class's observation groups in a pull-to-refresh view and reloads them on
 * creation, on pull, and when an event of type OBSERVATION_GROUP_CHANGE arrives. onCreate
 * registers with EventBus, builds the views, then asks the presenter for the list using the class
 * and teacher ids held in GlobalVariable. The presenter answers through getObservationList, which
 * toggles the empty-state panel and hands the groups to ObservationGroupSetAdapter. The EventBus
 * registration is undone in onDestroy.
 */
package melvelor.teacher.observation.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.mvp.MVPBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.observation.adapter.ObservationGroupSetAdapter;
import melvelor.teacher.observation.mvp.event.ObservationEventData;
import melvelor.teacher.observation.mvp.model.ObsGroupModel;
import melvelor.teacher.observation.mvp.presenter.IObservationContract;
import melvelor.teacher.observation.mvp.presenter.ObservationGroupSetPresenter;

import java.util.ArrayList;

public class ObservationGroupSetActivity extends MVPBaseActivity<IObservationContract.IObservationGroupSetView, ObservationGroupSetPresenter>
        implements IObservationContract.IObservationGroupSetView, View.OnClickListener {
    private RelativeLayout mReturnRe,mReNoSourceHint;
    private TextView mTitleTv;
    private RecyclerView mObservationGroupSetViewRecycler;
    private ObservationGroupSetAdapter groupSetAdapter;
    private SmartRefreshLayout mLayoutSmart;
    private ImageView mImgNoSourceHint;
    private TextView mTvNoHint;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_observation_group_set);
        // Paired with unregister in onDestroy; any matching event posted while registered triggers
        // a reload.
        EventBus.getDefault().register(this);
        // Must run before initData, because getObservationList uses mReNoSourceHint and
        // groupSetAdapter, which only initView assigns.
        initView();
        initData();
    }

    /**
     * EventBus delivers to this method on the main thread by its onEventMainThread name; event
     * types other than the one checked below are ignored.
     */
    public void onEventMainThread(ObservationEventData observationEventData) {
        if (observationEventData == null) {
            return;
        }
        if (observationEventData.getEventType().equals("OBSERVATION_GROUP_CHANGE")) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // The ids are read on every call, so each reload uses whatever class and teacher are
        // current at that moment.
        mPresenter.getObservationList(GlobalVariable.getGlobalVariable().getActiveClassId(), GlobalVariable.getGlobalVariable().getTeacherId());
    }

    private void initView() {
        mReturnRe = findViewById(R.id.re_return);
        mReturnRe.setOnClickListener(this);
        mTitleTv = findViewById(R.id.tv_title);
        mTitleTv.setText("儿童记录");
        mObservationGroupSetViewRecycler = findViewById(R.id.recycler_observation_group_set_view);
        mLayoutSmart = findViewById(R.id.smart_layout);
        mLayoutSmart.setEnableRefresh(true);
        mLayoutSmart.setEnableLoadmore(false);//关闭加载更多功能
        mLayoutSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is stopped right away rather than when data returns, so
                // the pull gesture ends before the presenter answers.
                closeRefresh();
                initData();
            }
        });
        mObservationGroupSetViewRecycler.setHasFixedSize(true);
        mObservationGroupSetViewRecycler.setLayoutManager(new LinearLayoutManager(this));
        groupSetAdapter = new ObservationGroupSetAdapter(this);
        mObservationGroupSetViewRecycler.setAdapter(groupSetAdapter);

        mImgNoSourceHint = findViewById(R.id.img_no_source_hint);
        mTvNoHint = findViewById(R.id.tv_no_hint);
        mTvNoHint.setText("暂无需要记录的内容");
        mReNoSourceHint = findViewById(R.id.re_no_source_hint);
    }
    /**
     * Null checks allow a call before initView has run; each finish call runs only when that state
     * is active.
     */
    private void closeRefresh() {
        if (mLayoutSmart != null && mLayoutSmart.isRefreshing()) {
            mLayoutSmart.finishRefresh();
        }
        if (mLayoutSmart != null && mLayoutSmart.isLoading()) {
            mLayoutSmart.finishLoadmore();
        }
    }

    @Override
    protected ObservationGroupSetPresenter createPresenter() {
        // The presenter is attached to this view before being returned, so its responses can reach
        // getObservationList.
        ObservationGroupSetPresenter osp = new ObservationGroupSetPresenter(this);
        osp.attachView(this);
        return osp;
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
    public void onError(String error) {

    }

    @Override
    public void getObservationList(ArrayList<ObsGroupModel> models) {
        // A null or empty result shows the no-content panel; the models are still passed to the
        // adapter in both cases.
        if (models == null || models.size() == 0) {
            mReNoSourceHint.setVisibility(View.VISIBLE);
        } else {
            mReNoSourceHint.setVisibility(View.GONE);
        }
        if (groupSetAdapter != null) {
            groupSetAdapter.initMDatas(models);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the return button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.re_return:
                finish();
                break;
        }
    }
}

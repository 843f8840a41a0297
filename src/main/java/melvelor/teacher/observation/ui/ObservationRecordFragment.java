/*
 * Shows the signed-in teacher's observation records in a paged list with pull-to-refresh, and
 * keeps that list in step with uploads, edits and deletions. onCreateView builds the views and
 * asks the presenter for the first page. The presenter answers through getMyRecordList, and the
 * boolean sent with each request decides whether the results replace or extend the adapter's data.
 * EventBus events posted elsewhere trigger reloads or local removals, while a broadcast receiver
 * registered in onCreate drives a badge that counts files still waiting to upload. Both
 * registrations are released in onDestroy.
 */
package melvelor.teacher.observation.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.mvp.MVPBaseFragment;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.widget.txt.BadgeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.observation.adapter.ObservationRecordSetAdapter;
import melvelor.teacher.observation.mvp.event.ObservationEventData;
import melvelor.teacher.observation.mvp.model.record.RecordListModel;
import melvelor.teacher.observation.mvp.presenter.IObservationContract;
import melvelor.teacher.observation.mvp.presenter.ObservationRecordSetPresenter;
import melvelor.teacher.upload.UploadBroadCastReceiver;
import melvelor.teacher.upload.UploadFileActivity;

import java.util.ArrayList;

public class ObservationRecordFragment extends MVPBaseFragment<IObservationContract.IObservationRecordSetView
        , ObservationRecordSetPresenter>
        implements View.OnClickListener, IObservationContract.IObservationRecordSetView {

    /**
     * First position requested from the presenter. Positions in this fragment count from 1, and
     * every full reload starts here.
     */
    private static final int DEFAULT_START_NUM = 1;

    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private LinearLayout mLlEdit;
    private RecyclerView mRecyclerObservationRecordView;
    private RelativeLayout mReNoSourceHint;

    // 当前 开始 条数
    private int startNum = DEFAULT_START_NUM;

    /**
     * Holds the displayed records. Its item count is the basis for every follow-up range this
     * fragment requests.
     */
    private ObservationRecordSetAdapter observationRecordSetAdapter;

    private SmartRefreshLayout mSmartRefresh;

    /**
     * Shows how many files are waiting to upload, and is hidden when that count is zero or below.
     */
    private BadgeView mBadgeView;
    private UploadBroadCastReceiver receiver;

    /**
     * Registration is paired with the release in onDestroy, so events and upload broadcasts are
     * received for the fragment's whole life rather than only while its view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册eventbus
        EventBus.getDefault().register(this);
        // 注册上传广播
        registeredBroadCast();
    }

    /**
     * Because of its onEventMainThread name, EventBus calls this on the main thread for each
     * posted ObservationEventData, so views can be touched directly. Event types other than the
     * four checked here are ignored.
     */
    public void onEventMainThread(ObservationEventData observationEventData) {
        if (observationEventData == null) {
            return;
        }
        // A successful upload adds one record, so positions 1 to the current count plus one are
        // reloaded and replace the list. For example, 20 shown gives a request for 1..21. An empty
        // list is reloaded from the first record.
        if (observationEventData.getEventType().equals("OBSERVATION_RECORD_UPLOAD_SUCCESS")) { // 上传成功
            // 更新当前列表
            int currentListSize = observationRecordSetAdapter.getItemCount();
            if (currentListSize > 0) {
                startNum = currentListSize;
                mPresenter.getMyRecordList(
                        GlobalVariable.getGlobalVariable().getTeacherId(), DEFAULT_START_NUM, startNum + 1, false);
            } else {
                initData();
            }
        } else if (observationEventData.getEventType().equals("OBSERVATION_RECORD_UPDATE_SUCCESS")
                || observationEventData.getEventType().equals("OBSERVATION_RECORD_UPDATE_LOADING")) { // 更新
            // 更新当前列表
            int currentListSize = observationRecordSetAdapter.getItemCount();
            // An edit does not change the count, so positions 1 to the current count are reloaded
            // and replace the list. With 20 records shown, 1..20 is requested. An empty list is
            // left as it is.
            if (currentListSize > 0) {
                startNum = currentListSize;
                mPresenter.getMyRecordList(
                        GlobalVariable.getGlobalVariable().getTeacherId(), DEFAULT_START_NUM, startNum, false);
            }
        } else if (observationEventData.getEventType().equals("OBSERVATION_RECORD_DEL")) { // 删除
            // Deletion is applied locally by id, with no server reload. An empty or null id leaves
            // the list untouched.
            String messageId = observationEventData.getObjectId();
            if (!TextUtils.isEmpty(messageId)) {
                observationRecordSetAdapter.delItem(messageId);
                // 显示或隐藏 mReNoSourceHint
                mReNoSourceHint.setVisibility(observationRecordSetAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放eventbus
        EventBus.getDefault().unregister(this);
        // 释放上传广播接收器
        unregisteredBroadCast();
    }

    /**
     * Attaches this fragment as the view, so presenter results come back to getMyRecordList and to
     * the dialog methods below.
     */
    @Override
    protected ObservationRecordSetPresenter createPresenter(){
        ObservationRecordSetPresenter presenter = new ObservationRecordSetPresenter(getActivity());
        presenter.attachView(this);
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ovservation_record, container, false);
        if (view != null) {
            // initView must run first because the presenter's answer fills the adapter and the
            // hint that it creates.
            initView(view);
            initData();
        }
        return view;
    }

    private void initData() {
        // Resets paging and requests positions 1 to 21 as a replacing load. This happens on first
        // display, on pull-to-refresh and after an upload into an empty list.
        startNum = DEFAULT_START_NUM;
        mPresenter.getMyRecordList(
                GlobalVariable.getGlobalVariable().getTeacherId(), DEFAULT_START_NUM, startNum + 20, false);
    }

    private void initView(View view) {
        mReReturn = (RelativeLayout) view.findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);

        mTvTitle = (TextView) view.findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("观察记录");

        // 编辑按钮
        mTvEdit = (TextView) view.findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvEdit.setOnClickListener(this);
        mLlEdit = (LinearLayout) view.findViewById(R.id.ll_edit);
        mLlEdit.setVisibility(View.VISIBLE);   // 显示编辑布局
        mTvEdit.setText("添加");
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));

        mRecyclerObservationRecordView = (RecyclerView) view.findViewById(R.id.recycler_observation_record_view);

        mReNoSourceHint = (RelativeLayout) view.findViewById(R.id.re_no_source_hint);
        ((TextView)view.findViewById(R.id.tv_no_source_hint)).setText("暂无内容");
        mSmartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        mSmartRefresh.setEnableRefresh(true);
        mSmartRefresh.setEnableLoadmore(true);
        // 下拉刷新 / 上拉加载
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The load-more indicator is closed at once rather than when the data arrives.
                // When the list is empty, no request is made. With 20 records shown, startNum
                // becomes 21, and positions 21 to 41 are requested and appended.
                mSmartRefresh.finishLoadmore();
                int currentSize = observationRecordSetAdapter.getItemCount();
                if (currentSize > 0) {
                    startNum = currentSize + 1;
                    mPresenter.getMyRecordList(GlobalVariable.getGlobalVariable().getTeacherId(),
                            startNum, startNum + 20, true);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is likewise closed immediately, and the full reload then
                // replaces the list.
                mSmartRefresh.finishRefresh();
                initData();
            }
        });

        mRecyclerObservationRecordView.setHasFixedSize(true);
        mRecyclerObservationRecordView.setLayoutManager(new LinearLayoutManager(getActivity()));
        observationRecordSetAdapter = new ObservationRecordSetAdapter(getActivity());
        mRecyclerObservationRecordView.setAdapter(observationRecordSetAdapter);

        // 上传未完成文件
        mBadgeView = (BadgeView) view.findViewById(R.id.badge_view);
        mBadgeView.setOnClickListener(this);
    }

    /**
     * 注册广播
     */
    private void registeredBroadCast() {
        // The receiver reports the waiting and the in-progress upload counts. Only the waiting
        // count is shown on the badge.
        receiver = new UploadBroadCastReceiver(1, new UploadBroadCastReceiver.OnUploadEventListener() {
            @Override
            public void uploadEvent(int WaitForCount, int LoadingCount) {
                if (WaitForCount > 0) {
                    mBadgeView.setVisibility(View.VISIBLE);
                    mBadgeView.showBadge(String.valueOf(WaitForCount));
                } else {
                    mBadgeView.setVisibility(View.GONE);
                }
            }
        });

        IntentFilter mainFilter = new IntentFilter("melvelor.teacher.upload.UploadBroadCastReceiver");
        if (getActivity() != null) {
            getActivity().registerReceiver(receiver, mainFilter);
            //查询当前上传队列是否为空 不为空发起广播
            if (HttpUploadManage.getInstance(getContext()).uploadThread.size() > 0) {
                Intent intent = new Intent();
                intent.setAction("melvelor.teacher.upload.UploadBroadCastReceiver");
                BaseApplication.getContext().sendBroadcast(intent);
            }
        }
    }

    /**
     * 注销广播
     */
    private void unregisteredBroadCast() {
        // This guard makes a second call, or a call after the fragment is detached, do nothing.
        // Clearing the field marks the receiver as released.
        if (receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == com.ejhttpupload.R.id.re_return) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (v.getId() == com.ejhttpupload.R.id.tv_edit) {
            // FROM_TYPE 0 is passed to the add screen. It is started without asking for a result,
            // so a new record reaches this list through the upload-success event.
            Intent intent = new Intent(getActivity(),AddObservationRecordActivity.class);
            intent.putExtra("FROM_TYPE",0);
            startActivity(intent);
        } else if (v.getId() == R.id.badge_view) {
            // Repeat taps that ClickUtils judges too fast are dropped, so the upload screen opens
            // only once.
            if (!ClickUtils.isFastDoubleClick(R.id.tv_sel_source))
                startActivity(new Intent(getActivity(), UploadFileActivity.class));
        }
    }

    @Override
    public void getMyRecordList(ArrayList<RecordListModel> recordListModels, boolean isLoad) {
        // When isLoad is true, a load-more page is appended. When it is false, the whole list is
        // replaced and the empty-content hint is recomputed; appends never change that hint.
        if (isLoad) {
            observationRecordSetAdapter.addDataModel(recordListModels);
        } else {
            observationRecordSetAdapter.initMDatas(recordListModels);
            // 显示无内容
            mReNoSourceHint.setVisibility(observationRecordSetAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Errors and loading-dialog requests from the presenter are accepted here but produce no
     * visible effect.
     */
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
}

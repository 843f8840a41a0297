/*
 * Lists activities fetched page by page from the server in an XRecyclerView. Pull-to-refresh
 * reloads the first page, and load-more asks for the page after the last item shown.
 * getActivityListModel builds the URL from the school and teacher ids in GlobalVariable and parses
 * a successful response into ActivityListModel items. It then hands them to initActivityListModel,
 * which either replaces or appends the adapter's data. EventBus events keyed TYPE_CHANGE_VOTE_LIST
 * or TYPE_CHANGE_ENROLL reload the first page. Tapping an item opens a screen chosen by its goPage
 * value, and the toolbar's edit area opens the teacher's own enrollments.
 */
package melvelor.teacher.choose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.choose.adapter.ActivityChooseListAdapter;
import melvelor.teacher.choose.model.ActivityListModel;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.swipeback.ToolBarNoSwipeBackActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 活动选择的列表页
 */

public class ActivityChooseListActivity extends ToolBarNoSwipeBackActivity implements View.OnClickListener, XRecyclerView.LoadingListener, ActivityChooseListAdapter.OnItemClickListener {

    /**
     * Page size sent to the server as onePageNum.
     */
    private static final String ONE_PAGE_NUM = "20";

    private RelativeLayout mReNoSourceHint;   // 没有消息源时显示的Layout
    private XRecyclerView mXRecyclerView;
    private ActivityChooseListAdapter chooseListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events only
        // while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_choose_list);

        initView();
        initData();
    }

    // 通知 活动 或者 重新选择报名 时刷新页面
    public void onEventMainThread(EventData data) {
        if (data != null) {
            String key = data.getStrNet();
            switch (key) {
                case "TYPE_CHANGE_VOTE_LIST":
                case "TYPE_CHANGE_ENROLL":
                    // Reloads from the first page, replacing the items currently shown.
                    initData();//刷新列表
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // An empty firstTime requests the first page and marks the result as a replacement, not an
        // append.
        getActivityListModel("");
    }

    private void getActivityListModel(final String firstTime) {
        // firstTime is either empty for the first page or the enroll start time of the last item
        // already shown. ChooseMethod URL-encodes every parameter.
        String url = ChooseMethod.getActivityList(GlobalVariable.getGlobalVariable().getSchoolId(), GlobalVariable.getGlobalVariable().getTeacherId(), firstTime, ONE_PAGE_NUM);
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.trim();
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(result);
                // Only status 1 counts as success. Any other status just stops the refresh
                // indicator and leaves the list as it was.
                if (httpResultModel.getResponseStatus() == 1) {
                    Gson gson = new Gson();
                    String json = httpResultModel.getData();
                    Type type = new TypeToken<ArrayList<ActivityListModel>>() {
                    }.getType();

                    // A null json string makes Gson return null here, which initActivityListModel
                    // treats like an empty first page.
                    ArrayList<ActivityListModel> selVideoModels = gson.fromJson(json, type);

                    // A non-empty firstTime means this was a load-more request, so the items are
                    // appended rather than replacing the list.
                    initActivityListModel(selVideoModels, !TextUtils.isEmpty(firstTime));
                } else if (mXRecyclerView != null) {
                    mXRecyclerView.refreshComplete();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure only the indicator is stopped; the current list and the
                // no-source hint stay as they were.
                if (mXRecyclerView != null) {
                    mXRecyclerView.refreshComplete();
                }
            }
        });
    }


    /**
     * Stops the pull-refresh and load-more indicators first. A first page that is empty only shows the no-source
     * hint, and a non-empty one hides it and resets the adapter. Appended pages never touch the
     * hint.
     */
    private void initActivityListModel(ArrayList<ActivityListModel> selVideoModels, boolean isMore) {
        if (mXRecyclerView != null) {
            mXRecyclerView.refreshComplete();
        }
        if (chooseListAdapter != null) {
            if (isMore) {
                chooseListAdapter.addDataModel(selVideoModels);
            } else {
                // A first page with at least one item replaces all adapter data. A null or
                // zero-length page keeps the old items and only shows the hint over them.
                if (selVideoModels != null && selVideoModels.size() != 0) {
                    this.mReNoSourceHint.setVisibility(View.GONE);
                    chooseListAdapter.initMDatas(selVideoModels);
                } else {
                    this.mReNoSourceHint.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * mTxtTitle and mLlEdit come from the toolbar base class and may be null, hence the checks
     * before using them.
     */
    private void initView() {
        //初始化Title
        if (mTxtTitle != null) {
            mTxtTitle.setText(this.getResources().getString(R.string.activity_choose));
        }

        if (mLlEdit != null) {
            mLlEdit.setVisibility(View.VISIBLE);
            // The edit area gets a text label built in code and becomes the entry point to the
            // teacher's own enrollment list.
            TextView mTxtEdit = new TextView(this);
            mTxtEdit.setTextSize(14);
            mTxtEdit.setText(this.getResources().getString(R.string.my_enroll));
            mTxtEdit.setGravity(Gravity.CENTER);
            mLlEdit.addView(mTxtEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mLlEdit.setOnClickListener(this);
        }

        mXRecyclerView = (XRecyclerView) findViewById(R.id.x_recycler_view);
        mXRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mXRecyclerView.setLayoutManager(layoutManager);

        chooseListAdapter = new ActivityChooseListAdapter(this);
        chooseListAdapter.setOnItemClickListener(this);
        mXRecyclerView.setAdapter(chooseListAdapter);
        mXRecyclerView.setPullRefreshEnabled(true);
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLoadingListener(this);
        // The hint starts in whatever visibility the layout gives it, until the first page
        // arrives.
        mReNoSourceHint = (RelativeLayout) findViewById(R.id.re_no_source_hint);
        mReNoSourceHint.setOnClickListener(this);
    }


    public static void open(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, ActivityChooseListActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            );
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the view with id ll_Edit is handled. Clicks on any other view, including the
            // no-source hint, fall through with no effect.
            case R.id.ll_Edit:
                MineActivityChooseActivity.open(ActivityChooseListActivity.this);
                break;
        }
    }


    @Override
    public void onRefresh() {
        getActivityListModel("");
    }

    @Override
    public void onLoadMore() {
        if (chooseListAdapter != null) {
            ArrayList<ActivityListModel> mdss = chooseListAdapter.getMds();
            if (mdss != null && mdss.size() > 0) {
                // Paging is keyed on the last item's enroll start time. If the list ends with an
                // item whose getEnrollStartTime is T, the next request sends firstTime=T. With an
                // empty list, no request is made.
                String firstTime = mdss.get(mdss.size() - 1).getEnrollStartTime();
                getActivityListModel(firstTime);
            }
        }
    }

    @Override
    public void chooseItemClick(ActivityListModel activityListModel) {
        if (activityListModel != null) {
            // goPage 0 opens NoStartActivityChooseActivity and 1 opens
            // PollInProgressActivityChooseActivity. Both get the model under the key CHOOSE_MODEL,
            // and any other value is ignored.
            int state = activityListModel.getGoPage();//0: 未开始; 1: 进行中
            if (state == 0) {//未开始
                Bundle bundle = new Bundle();
                bundle.putParcelable("CHOOSE_MODEL", activityListModel);
                NoStartActivityChooseActivity.open(ActivityChooseListActivity.this, bundle);
            } else if (state == 1) {//进行中
                Bundle bundle = new Bundle();
                bundle.putParcelable("CHOOSE_MODEL", activityListModel);
                PollInProgressActivityChooseActivity.open(ActivityChooseListActivity.this, bundle);
            }
        }
    }
}

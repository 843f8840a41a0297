/*
 * Screen listing the teacher's own enrollments in a pull-to-refresh, load-more list. The first
 * load and every refresh request the list with an empty start time. Load-more instead passes the
 * enrollStartTime of the last item in the adapter as a cursor, with a page size of twenty. Every
 * successful response goes through initMyActivityListModel, which appends on load-more, and
 * otherwise replaces the data or shows the empty hint. The EventBus registration made in onCreate
 * and dropped in onDestroy lets other screens remove an enrollment from this list, and tapping an
 * item opens its sign-up information.
 */
package melvelor.teacher.choose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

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
import melvelor.teacher.choose.adapter.MyActivityChooseListAdapter;
import melvelor.teacher.choose.model.MyActivityListModel;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.swipeback.ToolBarNoSwipeBackActivity;

import java.util.ArrayList;

/**
 * 功能说明:我的活动 -- 各种活动的列表
 */
public class MineActivityChooseActivity extends ToolBarNoSwipeBackActivity implements XRecyclerView.LoadingListener, MyActivityChooseListAdapter.OnItemClickListener {

    /**
     * Page size, sent as a string in the request that ChooseMethod builds.
     */
    private final static String ONE_PAGE_NUM = "20";

    private XRecyclerView mXRecyclerView;
    private MyActivityChooseListAdapter chooseListAdapter;

    private RelativeLayout mReNoSourceHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; while registered, events are delivered to
        // onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_choose_mine);
        initView();
        initData();
    }

    public void onEventMainThread(EventData event) {
        if (event != null) {
            // Only TYPE_CHANGE_VOTE_LIST is handled: its payload is cast to the enrollment id
            // string and that entry is removed from the adapter. Other tags are ignored.
            switch (event.getStrNet()) {
                case "TYPE_CHANGE_VOTE_LIST":
                    String enrollId = (String) event.getT();
                    if (chooseListAdapter != null) {
                        chooseListAdapter.delEnroll(enrollId);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始数据
     */
    private void initData() {
        // An empty start time marks a first-page request, whose result replaces the list instead
        // of appending to it.
        getMyActivityListModel("");
    }

    private void getMyActivityListModel(String enrollStartTime) {
        // School and teacher ids come from the global session object, and the start time serves as
        // the paging cursor.
        String tag = ChooseMethod.getMyActivityList(GlobalVariable.getGlobalVariable().getSchoolId(), GlobalVariable.getGlobalVariable().getTeacherId(), enrollStartTime, ONE_PAGE_NUM);
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(tag, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Status 1 means success. Any other status, or a network failure, only ends the
                // list's loading indicator and leaves the data unchanged.
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (resultModel.getResponseStatus() == 1) {
                    ArrayList<MyActivityListModel> models = new Gson().fromJson(resultModel.getData(), new TypeToken<ArrayList<MyActivityListModel>>() {
                    }.getType());
                    // The load-more flag is derived from the cursor: a non-empty start time means
                    // this response is a later page.
                    initMyActivityListModel(models, !TextUtils.isEmpty(enrollStartTime));
                } else {
                    completeLoading();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                completeLoading();
            }
        });
    }

    /**
     * Called on every outcome, success or failure, so the list never stays in its loading state.
     */
    private void completeLoading() {
        if (mXRecyclerView != null) {
            mXRecyclerView.refreshComplete();
        }
    }

    private void initMyActivityListModel(ArrayList<MyActivityListModel> models, boolean isLoadMore) {
        completeLoading();
        if (chooseListAdapter != null) {
            // Load-more appends without touching the empty hint, even when the page is empty. A
            // first page that is null or empty shows the hint but leaves the adapter's earlier
            // items in place.
            if (isLoadMore) {
                chooseListAdapter.addDataModel(models);
            } else {
                if (models != null && models.size() != 0) {
                    mReNoSourceHint.setVisibility(View.GONE);
                    chooseListAdapter.initMDatas(models);
                } else {
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, MineActivityChooseActivity.class);
            // SINGLE_TOP reuses this activity when it is already on top of the stack instead of
            // starting a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    private void initView() {
        if (mTxtTitle != null) {
            mTxtTitle.setText(getResources().getString(R.string.my_enroll));
        }
        mXRecyclerView = findViewById(R.id.x_recycler_view);
        mReNoSourceHint = findViewById(R.id.re_no_source_hint);

        mXRecyclerView = findViewById(R.id.x_recycler_view);
        mXRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mXRecyclerView.setLayoutManager(mLayoutManager);
        //设置适配器
        chooseListAdapter = new MyActivityChooseListAdapter(this);
        chooseListAdapter.setOnItemClickListener(this);
        mXRecyclerView.setAdapter(chooseListAdapter);
        // Pull-to-refresh and load-more both report back to this activity through onRefresh and
        // onLoadMore.
        mXRecyclerView.setPullRefreshEnabled(true);
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLoadingListener(this);
        mReNoSourceHint = findViewById(R.id.re_no_source_hint);
    }

    @Override
    public void onRefresh() {
        getMyActivityListModel("");
    }

    @Override
    public void onLoadMore() {
        // The last item's start time becomes the cursor, and with no items nothing is requested.
        // Example: with 20 items loaded, the next request carries the start time of the item at
        // index 19.
        if (chooseListAdapter != null) {
            ArrayList<MyActivityListModel> models = chooseListAdapter.getMds();
            if (models != null && models.size() > 0) {
                getMyActivityListModel(models.get(models.size() - 1).getEnrollStartTime());
            }
        }
    }

    @Override
    public void chooseItemClick(MyActivityListModel myActivityListModel) {
        // A null item is ignored. Otherwise the item's enrollment and activity ids go into the
        // bundle for the sign-up information screen.
        if (myActivityListModel != null) {
            Bundle bundle = new Bundle();
            bundle.putString("ENROLL_ID", myActivityListModel.getEnrollId());
            bundle.putString("ACTIVITY_ID", myActivityListModel.getActivityId());
            SignUpChooseInformationActivity.open(this, bundle);
        }
    }
}

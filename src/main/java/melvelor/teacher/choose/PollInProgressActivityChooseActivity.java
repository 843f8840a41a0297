/*
 * Shows one selection activity's summary header and its vote list. The data comes either from a
 * list model passed in the launching Intent or from a server fetch keyed by an activity id.
 * initData reads the extras after initView has bound the views. A passed model fills the header at
 * once, and getVoteDetail then fetches the detail, whose vote items go into the RecyclerView
 * through a single-vote or batch-vote adapter. Pull-to-refresh and an EventBus event rerun the
 * same header-and-fetch path, and list items or the header widget open other screens with Bundles.
 */
package melvelor.teacher.choose;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.choose.adapter.BatchVoteAdapter;
import melvelor.teacher.choose.adapter.OneVoteAdapter;
import melvelor.teacher.choose.adapter.VoteListAdapter;
import melvelor.teacher.choose.model.ActivityListModel;
import melvelor.teacher.choose.model.BatchVoteModel;
import melvelor.teacher.choose.model.OneVoteModel;
import melvelor.teacher.choose.model.VoteDetailModel;
import melvelor.teacher.choose.model.VoteListModel;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.ccstextview.CSSTextView;
import melvelor.teacher.swipeback.ToolBarNoSwipeBackActivity;

import growing.swipetoloadlibrary.OnRefreshListener;
import growing.swipetoloadlibrary.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 投票中详情
 */

public class PollInProgressActivityChooseActivity extends ToolBarNoSwipeBackActivity  implements VoteListAdapter.OnVoteItemClickListener, View.OnClickListener {
    /**
     * Extras key for a plain activity id; initData reads it only when no model was passed under
     * CHOOSE_MODEL.
     */
    public static final String CHOOSE_ID = "CHOOSE_ID";
    /**
     * Extras key for a Parcelable ActivityListModel; when present it supplies both the header data
     * and the id.
     */
    public static final String CHOOSE_MODEL = "CHOOSE_MODEL";

    private TextView mTxtChooseName;
    private TextView mTxtSignUpNumberOfPeople;
    private CSSTextView mTxtCountDown;
    private TextView mTxtChooseStatus;
    private TextView mTxtChooseNoRead;
    private TextView mTxtSignUpStatus;
    private RecyclerView mRecyclerView;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private RelativeLayout mReActivityWidget;

    /**
     * Set only from the launching extras. When non-null it feeds the header and chooseId, and
     * initVoteDetail skips drawing the header from the fetched detail.
     */
    private ActivityListModel activityListModel;
    /**
     * Id for the detail request and for the header-widget screen; while it is null or empty no
     * request is sent and the widget click does nothing.
     */
    private String chooseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so events reach this
        // screen only while it exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_choose_pull_in_progress);

        // Must run before initData, because initData may write straight into the view fields that
        // initView assigns.
        initView();

        initData();
    }

    /**
     * Under greenrobot EventBus naming this handler is called on the main thread for each posted
     * EventData; only the upload-change tag triggers work.
     */
    public void onEventMainThread(EventData event) {
        if (event != null) {
            String strNet = event.getStrNet();
            switch (strNet) {
                case "TYPE_VOTE_UPLOAD_CHANGE":
                    if (null != activityListModel){
                        //显示
                        initActivityListModel();
                        // Re-derives the id from the passed model, so the request always follows
                        // the model's id.
                        chooseId = activityListModel.getActivityId();
                        if(!TextUtils.isEmpty(chooseId)){
                            //获取评选详情
                            getVoteDetail();
                        }
                    }else{
                        if(!TextUtils.isEmpty(chooseId)){
                            //获取评选详情
                            getVoteDetail();
                        }
                    }
                    break;
                default:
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
        // With no extras at all, nothing is shown and no request is made.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            activityListModel = bundle.getParcelable(CHOOSE_MODEL);
            if (null != activityListModel){
                //显示
                initActivityListModel();
                chooseId = activityListModel.getActivityId();
                if(!TextUtils.isEmpty(chooseId)){
                    //获取评选详情
                    getVoteDetail();
                }
            }else{
                // Defaults to "" so a missing key leaves the id empty and skips the fetch.
                chooseId = bundle.getString(CHOOSE_ID,"");
                if(!TextUtils.isEmpty(chooseId)){
                    //获取评选详情
                    getVoteDetail();
                }
            }
        }
    }

    /**
     * 显示活动基本
     */
    private void initActivityListModel() {
        //活动名称
        mTxtChooseName.setText(!TextUtils.isEmpty(activityListModel.getActivityName())?activityListModel.getActivityName():"");

        //参加活动状态：0 未开始，1 报名中，2 等待投票，3 投票中，4 已结束
        int status = activityListModel.getActivityStatus();
        //距离状态
        int dayCount = activityListModel.getDayCount();
        // Stays empty for a status outside 0 to 4, which blanks the countdown line while the
        // status label keeps whatever it showed before.
        String textCounts = "";
        switch (status){
            case 0:
                //未开始
                textCounts = "距报名开始还有 " + dayCount + " 天";
                mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_enroll_no_start);
                mTxtChooseStatus.setText("未开始");
                break;
            case 1:
                //报名中
                textCounts = dayCount == 0?"今天报名截止":"距报名截止 " + dayCount + " 天";
                mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_the_enroll_of);
                mTxtChooseStatus.setText("报名中");
                break;
            case 2:
                //等待投票
                textCounts = "报名已结束，距投票开始还有 " + dayCount + " 天";
                mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_wait_for_the_vote);
                mTxtChooseStatus.setText("等待投票");
                break;
            case 3:
                //投票中
                textCounts = dayCount == 0?"今天投票截止":"距投票截止还有 " + dayCount + " 天";
                mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_vote_of);
                mTxtChooseStatus.setText("投票中");
                break;
            case 4:
                //已结束
                textCounts = "本次活动评选已结束";
                mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_enroll_end);
                mTxtChooseStatus.setText("已结束");
                break;
        }

        //已报名人数、投票人数
        int enrollCount = activityListModel.getEnrollCount();
        int voteCount= activityListModel.getVoteCount();
        // For example 12 enrolled and 5 voted gives "12人已报名, 5人已参与投票".
        String str = enrollCount + "人已报名" + ", " + voteCount + "人已参与投票";
        mTxtSignUpNumberOfPeople.setText(str);

        //距离文字
        mTxtCountDown.setText(textCounts);
        // Passes the day count as a string, an ARGB color and the size 16 to the custom text view
        // after its text is set.
        mTxtCountDown.setTextArrColorSize("" + dayCount, Color.parseColor("#ff00cbd2"), 16);
    }

    /**
     * 获取评选详情
     */
    private void getVoteDetail(){
        // The URL combines the activity id with the teacher id held in the global state.
        String url = ChooseMethod.getVoteDetail(chooseId,GlobalVariable.getGlobalVariable().getTeacherId());
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The raw body is trimmed before parsing. Only responseStatus 1 goes on, so other
                // statuses leave the list as it was, with no message shown.
                HttpResultModel httpResult = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (httpResult.getResponseStatus() == 1) {
                    String gsonStr = httpResult.getData();
                    // Gson returns null for null data, which initVoteDetail guards against.
                    VoteDetailModel voteDetailModel = new Gson().fromJson(gsonStr,VoteDetailModel.class);
                    initVoteDetail(voteDetailModel);
                }
            }

            // Failures are silently ignored, so the screen keeps its previous content.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 初始化评选详情
     */
    private void initVoteDetail(VoteDetailModel voteDetailModel) {
        if (null != voteDetailModel){
            // The header is drawn from the detail only when no list model was passed. Unlike
            // initActivityListModel, a day count of 0 is printed as a number here, for example
            // status 3 gives "距投票截止还有 0 天", and no vote count is shown.
            if (null == activityListModel){
                //显示
                //活动名称
                mTxtChooseName.setText(!TextUtils.isEmpty(voteDetailModel.getActivityName())?voteDetailModel.getActivityName():"");

                //参加活动状态：0 未开始，1 报名中，2 等待投票，3 投票中，4 已结束
                int status = voteDetailModel.getActivityStatus();
                //距离状态
                int dayCount = voteDetailModel.getDayCount();
                String textCounts = "";
                switch (status){
                    case 0:
                        //未开始
                        textCounts = "距报名开始还有 " + dayCount + " 天";
                        mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_enroll_no_start);
                        mTxtChooseStatus.setText("未开始");
                        break;
                    case 1:
                        //报名中
                        textCounts = "距报名截止 " + dayCount + " 天";
                        mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_the_enroll_of);
                        mTxtChooseStatus.setText("报名中");
                        break;
                    case 2:
                        //等待投票
                        textCounts = "报名已结束，距投票开始还有 " + dayCount + " 天";
                        mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_wait_for_the_vote);
                        mTxtChooseStatus.setText("等待投票");
                        break;
                    case 3:
                        //投票中
                        textCounts = "距投票截止还有 " + dayCount + " 天";
                        mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_vote_of);
                        mTxtChooseStatus.setText("投票中");
                        break;
                    case 4:
                        //已结束
                        textCounts = "本次活动评选已结束";
                        mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_enroll_end);
                        mTxtChooseStatus.setText("已结束");
                        break;
                }

                //已报名人数
                int enrollCount = voteDetailModel.getEnrollCount();
                // Only the enrolled count is shown here, for example 12 gives "12人已报名".
                String str = enrollCount + "人已报名";
                mTxtSignUpNumberOfPeople.setText(str);

                //距离文字
                mTxtCountDown.setText(textCounts);
                mTxtCountDown.setTextArrColorSize("" + dayCount, Color.parseColor("#ff00cbd2"), 16);
            }
            // A value of 0 selects one vote and 1 selects a batch list; any other value leaves the
            // RecyclerView untouched.
            int isBatchVote = voteDetailModel.getIsBatchVote();
            if (isBatchVote == 0){
                //单项投票
                OneVoteModel oneVoteModel = voteDetailModel.getVote();
                if (null != oneVoteModel){
                    // Each successful fetch installs a fresh layout manager and adapter, so a
                    // refresh replaces the list rather than appending to it.
                    mRecyclerView.setHasFixedSize(true);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    // Wraps the single vote in a one-element mutable list; this activity serves as
                    // both context and item-click listener.
                    mRecyclerView.setAdapter(new OneVoteAdapter(this, new ArrayList<>(Arrays.asList(oneVoteModel)),this));
                }
            }else if (isBatchVote == 1){
                //批次投票
                List<BatchVoteModel> batchVoteModels = voteDetailModel.getBatchVoteList();
                // A null or empty batch list keeps any adapter set by an earlier fetch.
                if (null != batchVoteModels && batchVoteModels.size() > 0){
                    mRecyclerView.setHasFixedSize(true);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    // Gson builds List fields as ArrayList, so the raw cast holds for parsed data.
                    mRecyclerView.setAdapter(new BatchVoteAdapter(this,(ArrayList) batchVoteModels,this));
                }
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // mTxtTitle comes from the toolbar base class and may be absent, hence the null check.
        if (mTxtTitle != null) {
            mTxtTitle.setText(getResources().getString(R.string.activity_infomation));
        }

        // The RecyclerView id is taken from the com.ejhttpupload R class, not this module's.
        mRecyclerView = (RecyclerView) findViewById(com.ejhttpupload.R.id.recycler_view);
        mTxtChooseName = (TextView) findViewById(R.id.txt_choose_name);
        mTxtSignUpNumberOfPeople = (TextView) findViewById(R.id.txt_sign_up_number_of_people);
        mTxtCountDown = (CSSTextView) findViewById(R.id.txt_count_down);
        mTxtChooseStatus = (TextView) findViewById(R.id.txt_choose_status);
        mTxtChooseNoRead = (TextView) findViewById(R.id.txt_choose_no_read);
        mTxtSignUpStatus = (TextView) findViewById(R.id.txt_sign_up_status);
        mReActivityWidget = (RelativeLayout) findViewById(R.id.re_activity_widget);
        // Taps on the header widget are routed to onClick below.
        mReActivityWidget.setOnClickListener(this);

        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared at once, before the request has finished.
                mSwipeToLoadLayout.setRefreshing(false);
                // Unlike the event handler, refresh does not reassign chooseId from the model; it
                // reuses the current id.
                if (null != activityListModel){
                    //显示
                    initActivityListModel();
                    if(!TextUtils.isEmpty(chooseId)){
                        //获取评选详情
                        getVoteDetail();
                    }
                }else{
                    if(!TextUtils.isEmpty(chooseId)){
                        //获取评选详情
                        getVoteDetail();
                    }
                }
            }
        });
    }

    /**
     * A null context makes this a no-op. With SINGLE_TOP, an instance already on top of the task
     * is reused instead of a new one being created.
     */
    public static void open(Context context, Bundle bundle) {
        if (context != null) {
            Intent intent = new Intent(context, PollInProgressActivityChooseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void voteItemClick(ArrayList<VoteListModel> voteListModels, int position) {
        // A null or empty list is ignored. Otherwise the tapped position and the whole list are
        // handed to the next screen.
        if (null != voteListModels && voteListModels.size() > 0){
            Bundle bundle = new Bundle();
            bundle.putInt("ENROLL_POSITION",position);
            bundle.putParcelableArrayList("VOTE_LIST_MODEL",voteListModels);
            ActivityChooseActivity.open(this, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header widget id is handled; other clicks fall through.
        switch (v.getId()){
            case R.id.re_activity_widget:
                //参赛者信息
                if (!TextUtils.isEmpty(chooseId)){
                    Bundle bundle = new Bundle();
                    // Passes from-type 2 and the current id to the screen that shows participant
                    // information.
                    bundle.putInt("FROM_TYPE",2);
                    bundle.putString("ACTIVITY_ID", chooseId);
                    NoStartActivityChooseActivity.open(this, bundle);
                }
                break;
        }
    }
}

/*
 * Shows an exam ranking for the current teacher over either the current week or the current month,
 * chosen by two tabs placed in the toolbar. The tabs are inflated into mLlTitle in place of the
 * plain title. Clicking one sets isWeek, restyles the tabs and requests that date range. getData
 * builds the range from today's date and passes it with the teacher id to ExamMethod to form the
 * URL. getExamRankList sends an asynchronous signed GET; its callback parses the JSON array into
 * the shared list and passes it, with the current isWeek, to the adapter. Pull-to-refresh reloads
 * the selected range, and loading more is disabled.
 */
package melvelor.teacher.home.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.adapter.RankingAdapter;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.myview.EmptyXRecyclerView;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.LoadingDilaog;
import melvelor.teacher.method.ExamMethod;
import melvelor.teacher.model.ExamRankModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.util.ArrayList;
import java.util.Date;

/**
 *考试排行榜
 */

public class RankingActivity extends ToolBarDefaultActivity implements View.OnClickListener{

    private TextView tvEmpty;
    private EmptyXRecyclerView mXRecyclerView;
    /**
     * Package-private, unlike the other fields; created in initSetListener.
     */
    RankingAdapter mAdapter;
    private LoadingDilaog pDialog;
    /**
     * Selected tab, starting on week. It is read when building the request and again when the
     * response reaches the adapter, so the adapter gets the tab selected at response time.
     */
    private boolean isWeek = true;
    private TextView mTvExamWeek;
    private RelativeLayout mRlExamWeek;
    private TextView mTvExamMonth;
    private RelativeLayout mRlExamMonth;
    private View weekLine;
    private View monthLine;
    /**
     * One list reused for both week and month results. Every status-1 response clears it and
     * refills it.
     */
    private ArrayList<ExamRankModel> mMonthRankModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);

        initViews();
        initSetListener();
        initData();
    }
    private void initViews() {
        // The tabs are built only when the base class provides a title view. Otherwise the tab
        // fields stay null and no tab click can happen.
        if (mTxtTitle != null) {
            mTxtTitle.setVisibility(View.GONE);
            mLlTitle.setVisibility(View.VISIBLE);
            // Inflated without a parent, so it is attached explicitly to mLlTitle at the end of
            // this block.
            View inflate = LayoutInflater.from(this).inflate(R.layout.exam_ranking_week_month_title, null);
            mTvExamWeek = inflate.findViewById(R.id.tv_exam_week);
            mRlExamWeek = inflate.findViewById(R.id.rl_exam_week);
            mTvExamMonth = inflate.findViewById(R.id.tv_exam_month);
            mRlExamMonth = inflate.findViewById(R.id.rl_exam_month);
            weekLine = inflate.findViewById(R.id.view_line_exam_week);
            monthLine = inflate.findViewById(R.id.view_line_exam_month);
            // The tabs are styled before being added: the selected one gets its underline and 22sp
            // text, the other 20sp.
            setTitleSelect();
            mRlExamMonth.setOnClickListener(this);
            mRlExamWeek.setOnClickListener(this);
            mLlTitle.addView(inflate);
        }
        mXRecyclerView = (EmptyXRecyclerView)findViewById(R.id.exam_exam_ranking_xrecycler);
        tvEmpty = findViewById(R.id.tv_swipe_empty);
    }

    private void setTitleSelect(){
        if(isWeek){
            weekLine.setVisibility(View.VISIBLE);
            monthLine.setVisibility(View.GONE);
            mTvExamMonth.setTextSize(20);
            mTvExamWeek.setTextSize(22);
        }else{
            weekLine.setVisibility(View.GONE);
            monthLine.setVisibility(View.VISIBLE);
            mTvExamMonth.setTextSize(22);
            mTvExamWeek.setTextSize(20);
        }
    }

    private void initData() {
        mMonthRankModels = new ArrayList<>();
        // The loading dialog appears only for this first load. Tab switches and refreshes request
        // without it, although their success callback still calls closeDialog.
        showDialog();
        getData(isWeek);
    }

    private void initSetListener() {
        LinearLayoutManager manager=new LinearLayoutManager(RankingActivity.this );
        mXRecyclerView.setLayoutManager(manager);
        mXRecyclerView.setHasFixedSize(true);
        // Returning true lets a changed row be rebound in its existing holder rather than animated
        // between two holders.
        DefaultItemAnimator animator = new DefaultItemAnimator(){
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        mXRecyclerView.setItemAnimator(animator);
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(22);
        mXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);// 设置下拉图片
        // Only pull-to-refresh is active, so onLoadMore below is left empty.
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setPullRefreshEnabled(true);
        mAdapter = new RankingAdapter(this);
        mXRecyclerView.setAdapter(mAdapter);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData(isWeek);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * The parameter shadows the field; every caller passes the field itself.
     */
    private void getData(boolean isWeek){
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        Date date = new Date();
        String startDate;
        String endDate;
        // The week range ends today, while the month range runs to the month's last day, so a
        // month request also covers days not yet reached.
        if (isWeek){
            startDate = DateUtils.getWeekMonday(date);
            endDate= DateUtils.getCurrDate("yyyy-MM-dd");
        }else{
            startDate = DateUtils.getFirstDayOfMonth("yyyy-MM-dd");// 获取本月的 第一天
            endDate = DateUtils.getLastDayOfMonth("yyyy-MM-dd");// 获取本月的 最后一天
        }
        // The URL is formed from the teacher id held in GlobalVariable and the two date strings.
        String examRank = ExamMethod.getExamRank(teacherId, startDate, endDate);
        getExamRankList(examRank);
    }

    private void showDialog() {
        if (!isFinishing()) {
            if (pDialog == null) {
                pDialog = new LoadingDilaog(this, R.style.dialogP);
            }
        }
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
    }

    private void closeDialog() {
        if (!isFinishing()) {
            if (pDialog != null)
                pDialog.dismiss();
        }
    }

    private void getExamRankList(String url) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is closed before any parsing; the null-body branch stops the refresh
                // spinner itself because it returns early.
                closeDialog();
                String trim = responseInfo.result == null ? null : responseInfo.result.trim();
                if (null == trim) {
                    closeRefreshAndMore();
                    return;
                }
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(trim);
                if(httpResultModel != null){
                    // Status 1 is success; any other status toasts and leaves the list as it was.
                    // An unparseable body only stops the spinner.
                    if (httpResultModel.getResponseStatus() == 1) {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson gson = gsonBuilder.create();
                        ArrayList<ExamRankModel> datas = gson.fromJson(httpResultModel.getData(), new TypeToken<ArrayList<ExamRankModel>>() {
                        }.getType());
                        // The list is cleared before the result is checked, so a null or empty
                        // array leaves the adapter with no rows instead of stale ones.
                        mMonthRankModels.clear();
                        // Five entries show the list with five rows; zero entries show the empty
                        // text instead.
                        if(datas != null && datas.size() > 0){
                            setDataNoEmpty();
                            mMonthRankModels.addAll(datas);
                        }else{
                            setDataEmpty();
                        }
                        // isWeek is read here from the field, not from the value the request was
                        // built with.
                        mAdapter.setModels(mMonthRankModels,isWeek);
                    }else{
                        ToastUtils.shortToastMessage("加载数据失败");
                    }
                }
                //关闭刷新加载
                closeRefreshAndMore();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure shows a network toast and stops the spinner and dialog; the current rows
                // stay.
                ToastUtils.showErrorNetWorkToast();
                closeRefreshAndMore();
                closeDialog();
            }
        });
    }

    private void setDataEmpty(){
            tvEmpty.setVisibility(View.VISIBLE);
            // The empty view is attached again on each empty result; setDataNoEmpty only hides the
            // text.
            mXRecyclerView.setEmptyView(tvEmpty);
    }

    private void setDataNoEmpty(){
            tvEmpty.setVisibility(View.GONE);
    }

    /**
     * Only the pull-refresh spinner needs ending, since loading more never runs.
     */
    private void closeRefreshAndMore(){
        if(mXRecyclerView != null){
            mXRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicking the tab that is already selected still sends a new request. The request is sent
        // before the tabs are restyled.
        switch (view.getId()){
            case R.id.rl_exam_week:
                isWeek = true;
                getData(isWeek);
                setTitleSelect();
                break;
            case R.id.rl_exam_month:
                isWeek = false;
                getData(isWeek);
                setTitleSelect();
                break;
        }
    }
}

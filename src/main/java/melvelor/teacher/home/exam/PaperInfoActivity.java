/*
 * Shows the details of one exam paper whose id and title come from the launching intent, with an
 * optional share button in the toolbar. onCreate adds the share label and finds the swipe layout
 * and list. It registers this activity for refresh and load-more, then reads the extras, sets up
 * the adapter and starts the first request under a loading dialog. Each response is parsed by Gson
 * into one PaperResultModel for the adapter. isFirst and isRefresh decide whether a response
 * switches between the list and the empty-text view. Load-more has no further data and only ends
 * its indicator with a toast.
 */
package melvelor.teacher.home.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.adapter.PagerInfoAdapter;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.LoadingDilaog;
import melvelor.teacher.method.ExamMethod;
import melvelor.teacher.model.PaperResultModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import growing.swipetoloadlibrary.OnLoadMoreListener;
import growing.swipetoloadlibrary.OnRefreshListener;
import growing.swipetoloadlibrary.SwipeToLoadLayout;

/**
 *试卷详情界面
 */
public class PaperInfoActivity extends ToolBarDefaultActivity implements OnRefreshListener, OnLoadMoreListener {
    //Extras
    public static final String PAGER_ID = "pager_id";
    public static final String PAGER_TITLE = "pager_title";
    public static final String PAGER_SHARE_SHOW = "pager_share_show";

    private RecyclerView mRecyclerView;
    private TextView tvEmpty;
    private PagerInfoAdapter mAdapter;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private LoadingDilaog pDialog;
    /**
     * True until the first status-1 response is handled. That response also replaces the toolbar
     * title with the paper title from the server.
     */
    private boolean isFirst = true;
    /**
     * Set by onRefresh and cleared by onLoadMore. After the first load, only responses while it is
     * true change the list/empty visibility.
     */
    private boolean isRefresh;
    /**
     * Read from PAGER_SHARE_SHOW; false when extras are absent or lack the key.
     */
    private boolean isShowShare;
    private String pagerId;
    private String pagerTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_info);

        initViews();
        initSetListener();
        initData();
    }

    private void initViews() {
        // The share label is built in code and added to the toolbar container mLlEdit, which is
        // the clickable share button.
        TextView tv = new TextView(this);
        tv.setText("分享");
        tv.setGravity(Gravity.CENTER);
        mLlEdit.setGravity(Gravity.CENTER);
        mLlEdit.addView(tv);
        mLlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pagerId is whatever initData read, so it is null if the activity started without
                // extras.
                Intent intent = new Intent(PaperInfoActivity.this, ExamShareActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("teacher_paper_id",pagerId);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        tvEmpty = findViewById(R.id.tv_swipe_empty);
    }

    private void initSetListener() {
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            pagerId = extras.getString(PAGER_ID, "");
            pagerTitle = extras.getString(PAGER_TITLE, "");
            // The intent title is shown at once; the first successful load overwrites it with the
            // server's paper title.
            mTxtTitle.setText(pagerTitle);
            isShowShare = extras.getBoolean(PAGER_SHARE_SHOW, false);
        }
        // The share button is shown only when the caller passed true for PAGER_SHARE_SHOW.
        if(isShowShare){
            mLlEdit.setVisibility(View.VISIBLE);
        }else{
            mLlEdit.setVisibility(View.GONE);
        }
        mAdapter = new PagerInfoAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(PaperInfoActivity.this));
        //保持刷新和重新绑定数据的时候items不会滚动
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        // The dialog is shown before the request is sent and closed at the start of either
        // callback.
        showDialog();
        getData();
    }

    private void getData(){
        String teacherPaperInfo = ExamMethod.getTeacherPaperInfo(pagerId);
        getTeacherPaperInfo(teacherPaperInfo);
    }

    private void getTeacherPaperInfo(String url){
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Only the dialog is closed here; the swipe indicators are closed at the end, so
                // the null-body branch must close them itself before returning.
                closeDialog();
                String trim = responseInfo.result == null ? null : responseInfo.result.trim();
                if (null == trim) {
                    closeRefreshAndMore();
                    return;
                }
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(trim);
                if(httpResultModel != null){
                    // Status 1 is success; anything else toasts. A body that does not parse into
                    // an HttpResultModel just stops the indicators.
                    if (httpResultModel.getResponseStatus() == 1) {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson gson = gsonBuilder.create();
                        // The data payload is read as one JSON object; a null result still reaches
                        // setModels below, so the adapter may receive null.
                        PaperResultModel mModel = gson.fromJson(httpResultModel.getData(), new TypeToken<PaperResultModel>() {
                        }.getType());
                        // First response: toggle visibility and set the title. Later response
                        // after a refresh: toggle visibility only. Later response after load-more
                        // has cleared isRefresh: visibility is kept.
                        if (isFirst) {
                            isFirst = false;
                            if (mModel != null) {
                                setDataNoEmpty();
                                mTxtTitle.setText(mModel.getPaperTitle());
                            } else {
                                setDataEmpty();
                            }
                        } else {
                            if (isRefresh) {
                                if (mModel != null) {
                                    setDataNoEmpty();
                                } else {
                                    setDataEmpty();
                                }
                            }
                        }
                        // The adapter is updated on every status-1 response, whichever branch ran
                        // above.
                        mAdapter.setModels(mModel);
                    } else {
                        ToastUtils.shortToastMessage("加载数据失败");
                    }
                }
                //关闭刷新加载
                closeRefreshAndMore();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure shows a network toast and stops all indicators without touching the
                // adapter.
                ToastUtils.showErrorNetWorkToast();
                closeRefreshAndMore();
                closeDialog();
            }
        });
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

    /**
     * Hides the whole swipe layout, so pull-to-refresh cannot be used while the empty text is
     * shown.
     */
    private void setDataEmpty() {
        mSwipeToLoadLayout.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    private void setDataNoEmpty() {

        mSwipeToLoadLayout.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
    }

    /**
     * Each indicator is switched off only if it is currently running.
     */
    private void closeRefreshAndMore() {
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // isRefresh is set before the request so the callback knows the response belongs to a pull
        // refresh.
        isRefresh = true;
        getData();
    }

    @Override
    public void onLoadMore() {
        // There are no further pages: load-more sends no request, clears isRefresh, stops its
        // indicator and reports that everything has loaded.
        isRefresh = false;
        closeRefreshAndMore();
        ToastUtils.shortToastMessage("全部加载完成");
    }
}

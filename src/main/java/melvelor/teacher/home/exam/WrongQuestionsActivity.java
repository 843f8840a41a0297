/*
 * Shows the teacher's wrong-question collection as a paged list with pull-to-refresh and
 * load-more. The first load, a pull-down and the reload event all fetch the wrong-question count
 * first, pass it to the adapter, and only then fetch a page of the list. Load-more fetches the
 * next page directly. The fields startNum, endNum, isRefresh, isFirst and isOver are shared
 * between the swipe callbacks and the network callbacks. Together they decide whether a returned
 * page replaces mQuestionListModels or is appended to it.
 */
package melvelor.teacher.home.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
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

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.WrongQuestionsAdapter;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.LoadingDilaog;
import melvelor.teacher.method.ExamMethod;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.model.WrongQuestionListModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import growing.swipetoloadlibrary.OnLoadMoreListener;
import growing.swipetoloadlibrary.OnRefreshListener;
import growing.swipetoloadlibrary.SwipeToLoadLayout;

import java.util.ArrayList;

/**
 * 错题集
 */
public class WrongQuestionsActivity extends ToolBarDefaultActivity implements OnRefreshListener, OnLoadMoreListener {

    private RecyclerView mRecyclerView;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private TextView tvEmpty;
    private LoadingDilaog pDialog;
    private WrongQuestionsAdapter mAdapter;

    /**
     * Page size, and also the end test: a returned page shorter than this sets isOver.
     */
    private int ONCE_LOAD = 20;  //每次加载的量
    /**
     * 1-based inclusive row range sent with each list request; getData recomputes both ends before
     * every request.
     */
    private int startNum = 1;    //开始条目
    private int endNum;         //结束条目
    private ArrayList<WrongQuestionListModel> mQuestionListModels;
    /**
     * True until the first successful list response, which always replaces the list whatever
     * isRefresh says.
     */
    private boolean isFirst = true;
    /**
     * Set by onRefresh and the reload event and cleared by onLoadMore; getData and the list
     * callback read it to choose between restarting at row 1 and appending.
     */
    private boolean isRefresh; //是否是刷新
    /**
     * Read by onLoadMore to skip the request once a short page has come back.
     */
    private boolean isOver = false;  //数据是否加载完毕

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so reload events reach onEventMainThread only
        // while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_wrong_questions);

        // initSetListener and initData both use the views looked up in initViews, so it must run
        // first.
        initViews();
        initSetListener();
        initData();
    }

    private void initViews() {
        if (mTxtTitle != null) {
            mTxtTitle.setText("错题集");
        }

        mRecyclerView = (RecyclerView) this
                .findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = (SwipeToLoadLayout) this.findViewById(R.id.swipeToLoadLayout);
        tvEmpty = (TextView) findViewById(R.id.tv_swipe_empty);
    }


    private void initData() {
        mQuestionListModels = new ArrayList<>();
        mAdapter = new WrongQuestionsAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must come before setAdapter, because RecyclerView rejects a change to stable IDs once
        // the adapter has registered observers.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        // The dialog stays up until the count or list callback closes it.
        showDialog();
        GetWrongQuestionNum();
    }

    private void initSetListener() {
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // When scrolling stops and the list cannot scroll any further down, the layout is put into
        // its load-more state, so reaching the bottom acts like a pull-up.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(mRecyclerView, 1)) {  //到底
                        mSwipeToLoadLayout.setLoadingMore(true);
                    }
                }
            }
        });

    }

    /**
     * 分页获取错题列表
     */
    private void getData() {
        String url = null;
        // Computes the inclusive row range. A refresh or an empty list restarts at rows 1 to 20.
        // Otherwise the page follows the loaded rows: with 20 rows loaded, startNum is 21 and
        // endNum is 21 + 20 - 1 = 40.
        if (mQuestionListModels.size() > 0) {
            if (isRefresh) {
                startNum = 1;
                endNum = ONCE_LOAD;
            } else {
                startNum = mQuestionListModels.size() + 1;
                endNum = startNum + ONCE_LOAD - 1;
            }
        } else {
            startNum = 1;
            endNum = ONCE_LOAD;
        }
        url = ExamMethod.getWrongQuestionList(GlobalVariable.getGlobalVariable().getTeacherId(), startNum, endNum);
        getWrongQuestionList(url);
    }

    private void getWrongQuestionList(String getUrl) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(getUrl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is closed on any success, before the body is looked at.
                closeDialog(); //关闭加载框
                String jsonString = responseInfo.result.trim().toString();
                if (jsonString != null) {
                    HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(jsonString);
                    if (resultModel != null) {
                        if (resultModel.getResponseStatus() == 1) { //返回成功
                            GsonBuilder gsonb = new GsonBuilder();
                            // The page is parsed with the project's StringNullAdapter registered
                            // for String values.
                            gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson gson = gsonb.create();
                            ArrayList<WrongQuestionListModel> dynamicListModels = gson.fromJson(resultModel.getData(), new TypeToken<ArrayList<WrongQuestionListModel>>() {
                            }.getType());

                            // There are three cases. The first response and a refresh both clear
                            // the list and show the empty text when the page is empty. A load-more
                            // only appends, and leaves the view as it is when the page is empty.
                            if (isFirst) {
                                isFirst = false;
                                mQuestionListModels.clear();
                                if (dynamicListModels != null && dynamicListModels.size() > 0) {
                                    setDataNoEmpty();
                                    mQuestionListModels.addAll(dynamicListModels);
                                } else {
                                    setDataEmpty();
                                }
                            } else {
                                if (isRefresh) {
                                    mQuestionListModels.clear();
                                    if (dynamicListModels != null && dynamicListModels.size() > 0) {
                                        setDataNoEmpty();
                                        mQuestionListModels.addAll(dynamicListModels);
                                    } else {
                                        setDataEmpty();
                                    }
                                } else {
                                    if (dynamicListModels != null && dynamicListModels.size() > 0) {
                                        setDataNoEmpty();
                                        mQuestionListModels.addAll(dynamicListModels);
                                    }
                                }
                            }

                            // A page shorter than ONCE_LOAD, such as 13 rows against 20, sets
                            // isOver, so the next load-more only shows a toast.
                            if (dynamicListModels != null && dynamicListModels.size() < ONCE_LOAD) {
                                isOver = true;
                            } else {
                                isOver = false;
                            }

                            // The adapter is handed the whole accumulated list after each
                            // successful merge.
                            mAdapter.setModels(mQuestionListModels);
                        } else {
                            // A status other than 1 keeps the current list and flags unchanged.
                            ToastUtils.shortToastMessage("加载数据失败");
                        }
                    }
                }
                // Stops the refresh and load-more indicators on every success path, including
                // responses that did not parse.
                closeRefreshAndMore();

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On network failure the list and flags stay as they were, and both the indicators
                // and the dialog are stopped.
                ToastUtils.showErrorNetWorkToast();
                closeRefreshAndMore();
                closeDialog(); //关闭加载框
            }
        });

    }

    /**
     * 获取错题的个数
     */
    private void GetWrongQuestionNum() {
        // On success the count goes to the adapter through setWrongNum, then getData fetches the
        // page. The indicators are left running here until the list callback closes them.
        String getUrl = ExamMethod.getWrongQuestionNum(GlobalVariable.getGlobalVariable().getTeacherId());
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(getUrl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                closeDialog(); //关闭加载框
                String jsonString = responseInfo.result.trim().toString();
                if (jsonString != null) {
                    HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(jsonString);
                    if (resultModel != null) {
                        if (resultModel.getResponseStatus() == 1) { //返回成功
                            GsonBuilder gsonb = new GsonBuilder();
                            gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson gson = gsonb.create();
                            Integer wrongNum = gson.fromJson(resultModel.getData(), new TypeToken<Integer>() {
                            }.getType());
                            mAdapter.setWrongNum(wrongNum);
                            getData();
                        } else {
                            // No list request follows a bad status or an unparsable response, so
                            // the indicators are stopped here instead.
                            ToastUtils.shortToastMessage("加载数据失败");
                            closeRefreshAndMore();
                        }
                    } else {
                        closeRefreshAndMore();
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorNetWorkToast();
                closeRefreshAndMore();
                closeDialog(); //关闭加载框
            }
        });

    }

    private void showDialog() {
        // The dialog is created once and then reused; both creating and showing are skipped while
        // the activity is finishing.
        if (!this.isFinishing() && pDialog == null) {
            pDialog = new LoadingDilaog(this, R.style.dialogP);
        }
        if (!this.isFinishing()) {
            pDialog.show();
            pDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void closeDialog() {
        // Skipped while finishing, and also when no dialog was ever created.
        if (!this.isFinishing() && pDialog != null) {
            pDialog.dismiss();
        }
    }

    /**
     * 设置无数据显示
     */
    private void setDataEmpty() {
        // Hides the swipe layout itself, list included, and shows the empty text in its place.
        mSwipeToLoadLayout.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText("还没有错题");
    }

    /**
     * 数据不为空,显示列表
     */
    private void setDataNoEmpty() {
        mSwipeToLoadLayout.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
    }

    /**
     * 关闭下拉或上拉
     */
    private void closeRefreshAndMore() {
        // Each indicator is reset only if it is active, so any callback can call this whichever
        // gesture started the load.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the count too, then the list from row 1.
        isRefresh = true;
        GetWrongQuestionNum();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // When the last page was short, no request is sent; a toast shows instead and the
        // indicator is stopped.
        if (isOver) {
            ToastUtils.shortToastMessage("没有更多数据了");
            closeRefreshAndMore();
        } else {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * event返回事件
     */
    public void onEventMainThread(MyEventModel myEventModel) {
        // Type 10 triggers the same reload as a pull-down, and other types are ignored. greenrobot
        // EventBus calls methods named onEventMainThread on the main thread.
        if (myEventModel.getType() == 10) { // 重新刷新列表
            isRefresh = true;
            GetWrongQuestionNum();
        }
    }
}

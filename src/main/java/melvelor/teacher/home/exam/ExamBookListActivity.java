/*
 * Shows the teacher's exam book shelf as a paged list: each request asks for a window of up to
 * twenty books, and the callback either replaces the held list (first page) or appends to it
 * (later pages) before handing the whole accumulated list to the adapter. Pull-to-refresh,
 * load-more and an EXAM_READ_PROGRESS_CHANGE event all funnel into getData, which reads isFirst to
 * pick the start index. isLoading blocks overlapping requests from the listeners and the event,
 * and isOVer, set when a page comes back short, stops further load-more requests. The loading
 * dialog is shown only for the load started from onCreate.
 */
package melvelor.teacher.home.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.myview.EmptyXRecyclerView;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.LoadingDilaog;
import melvelor.teacher.home.adapter.ExamBookAdapter;
import melvelor.teacher.home.model.ExamBookListModel;
import melvelor.teacher.method.ExamMethod;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.util.ArrayList;

/**
 * 试卷书架
 */
public class ExamBookListActivity extends ToolBarDefaultActivity {

    private EmptyXRecyclerView mXRecyclerView;
    /**
     * Books accumulated across all pages loaded so far; its size also sets the start index of the
     * next load-more request in getData.
     */
    private ArrayList<ExamBookListModel> mBookListModels;
    private ExamBookAdapter mAdapter;

    private boolean isLoading;
    private TextView tvEmpty;
    /**
     * Starts true so the load from onCreate is treated as the first page; the success callback
     * sets it back to false once a first-page response with status 1 is handled.
     */
    private boolean isFirst = true;
    /**
     * Set when the last response held fewer than ONCE_LOAD books; while set, load-more sends no
     * request and only shows a toast.
     */
    private boolean isOVer;
    /**
     * Page size: both the width of the window requested from the server and the threshold for
     * deciding that no more books remain.
     */
    private final int ONCE_LOAD = 20;
    private LoadingDilaog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_book_list);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives exam events
        // only while this activity is alive.
        EventBus .getDefault().register(this);
        initViews();
        initSetListener();
        // The dialog is opened before the first request; both request callbacks close it, on
        // success and on network failure.
        showDialog();
        getData();
    }

    /**
     * A change in exam reading progress reloads the first page, unless a request started by a
     * listener or an earlier event is still pending.
     */
    public void onEventMainThread(ExamEventData data) {
        if(data == null) return;
        if(data.getEventType().equals(ExamEventData.ExamEvent.EXAM_READ_PROGRESS_CHANGE)){
            if (!isLoading) {
                isFirst = true;
                isLoading = true;
                getData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews(){
        if (mTxtTitle != null)
            mTxtTitle.setText("书架");
        mXRecyclerView = (EmptyXRecyclerView) findViewById(R.id.exam_book_list_xrecycler);
        tvEmpty = (TextView) findViewById(R.id.tv_swipe_empty);
    }

    private void initSetListener(){
        mBookListModels = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mXRecyclerView.setLayoutManager(layoutManager);
        mXRecyclerView.setHasFixedSize(true);
        // Returning true lets the animator run change animations on the same ViewHolder instead of
        // creating a second one for the updated row.
        DefaultItemAnimator dia = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        mXRecyclerView.setItemAnimator(dia);
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(22);
        mXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setPullRefreshEnabled(true);
        mAdapter = new ExamBookAdapter(this);
        mXRecyclerView.setAdapter(mAdapter);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // isLoading keeps pull gestures from starting a second request while one is
                // pending. The initial load from onCreate does not set it.
                if (!isLoading) {
                    isFirst = true;
                    isLoading = true;
                    getData();
                }
            }

            @Override
            public void onLoadMore() {
                // No request is sent once a short page has been seen; a later response with a full
                // page (for example after a refresh) clears isOVer and reopens load-more.
                if (isOVer) {
                    ToastUtils.shortToastMessage("已经加载完成");
                    mXRecyclerView.refreshComplete();
                    return;
                }
                if (!isLoading) {
                    isFirst = false;
                    isLoading = true;
                    getData();
                }
            }
        });
    }

    private void getData(){
        //1.标记则取第一页数据
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        // Example: with 20 books already held, a load-more asks for start 21 and end 41 (page +
        // ONCE_LOAD); a refresh or the first load always starts at 1.
        int page = 1;
        if(!isFirst){
            //根据列表内数据大小来分页
            page = 1 + mBookListModels.size();
        }
        String url = ExamMethod.getBookList(teacherId, page, page + ONCE_LOAD);
        getBookListInfo(url);
    }

    //获取书架列表信息
    private void getBookListInfo(String url){
        new HttpUtil().sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.trim().toString();
                // The dialog and the pull indicator are closed before parsing, so they also close
                // when the response status is not 1.
                closeDialog();
                mXRecyclerView.refreshComplete();
                HttpResultModel model = HttpResultModel .strToHttpResultModel(result);
                if (model.getResponseStatus() == 1) {
                    GsonBuilder gb = new GsonBuilder();
                    gb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gb.create();
                    ArrayList<ExamBookListModel> dynamicLists = gson.fromJson(model.getData(),
                            new TypeToken<ArrayList<ExamBookListModel>>() {
                            }.getType());
                    // A null list, as Gson returns for an empty data string, shows the empty view
                    // only on the first page; isOVer keeps its previous value in this case.
                    if (dynamicLists == null) {
                        if (isFirst) {
                            isFirst = false;
                            tvEmpty.setVisibility(View.VISIBLE);
                            mXRecyclerView.setEmptyView(tvEmpty);
                        }
                    } else {
                        if (isFirst) {
                            //下拉刷新
                            isFirst = false;
                            // Cleared only after a successful first-page response, so a failed
                            // refresh keeps the books already on screen.
                            mBookListModels.clear();
                            if (dynamicLists.size() > 0) {
                                mBookListModels.addAll(dynamicLists);
                            } else {
                                tvEmpty.setVisibility(View.VISIBLE);
                                mXRecyclerView.setEmptyView(tvEmpty);
                            }
                        } else {
                            //上拉加载更多
                            if(dynamicLists.size() > 0)
                                mBookListModels.addAll(dynamicLists);
                        }

                        // The whole accumulated list is passed on both refresh and load-more, not
                        // just the newly received slice.
                        if(mAdapter != null)
                            mAdapter.addModels(mBookListModels);

                        // Example: a response of 12 books sets isOVer; a full 20 keeps load-more
                        // open, even if the following page turns out to be empty.
                        if (dynamicLists.size() < ONCE_LOAD) {
                            isOVer = true;
                        } else {
                            isOVer = false;
                        }
                    }
                    // isLoading is cleared on every outcome (parsed data, failed status here,
                    // network failure below) so the next gesture or event can start a request.
                    isLoading = false;
                } else {
                    ToastUtils.shortToastMessage("加载数据失败");
                    isLoading = false;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
                closeDialog();
                mXRecyclerView.refreshComplete();
                isLoading = false;
            }
        });
    }

    /**
     * The dialog is created on first use and the same instance is reused for later calls.
     */
    private void showDialog() {
        if (!isFinishing()) {
            if (pDialog == null)
                pDialog = new LoadingDilaog(this, R.style.dialogP);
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

}

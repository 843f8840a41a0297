/*
 * Shows a paged list of blog entries for the active class in a RecyclerView inside a
 * SwipeToLoadLayout, fetching each page from the server by a 1-based row range. Pull-to-refresh,
 * reaching the list bottom and EventBus events all route into getData, which works out the row
 * window and passes a URL to getClassBlogList. The async callback merges the returned page into
 * mBlogListModels according to isFirst and isRefresh, sets isOver when a page comes back short,
 * and hands the whole list to the adapter. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package melvelor.teacher.beautifularticle;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.medialibrary.LocalFileBundle;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.beautifularticle.adapter.BlogItemAdapter;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.LoadingDilaog;
import melvelor.teacher.method.MindMethod;
import melvelor.teacher.model.BlogListModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import growing.swipetoloadlibrary.OnLoadMoreListener;
import growing.swipetoloadlibrary.OnRefreshListener;
import growing.swipetoloadlibrary.SwipeToLoadLayout;

import java.util.ArrayList;

/**
 *  班级博客
 */
public class ClassBlogActivity extends ToolBarDefaultActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    /**
     * Its refresh and load-more spinners are stopped by closeRefreshAndMore after every response
     * and on pause.
     */
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private RecyclerView mRecyclerView;

    //每次加载的条数
    private final int ONCE_LOAD = 20;

    //起始行
    private int statNum = 1;

    //终止序号
    private int endNum = ONCE_LOAD;

    /**
     * Receives the complete accumulated list on every response through addModels, not just the
     * newest page.
     */
    private BlogItemAdapter mAdapter;
    /**
     * Rows held so far; its size sets the start row of the next page, so removals must be mirrored
     * here to keep paging aligned with the server.
     */
    private ArrayList<BlogListModel> mBlogListModels;
    /**
     * Created on first use in showDialog and reused after that.
     */
    private LoadingDilaog pDialog;

    /**
     * Only the first successful response checks this; it replaces the list instead of appending.
     */
    private boolean isFirst = true;//是否第一次加载

    /**
     * Set by onRefresh and by events 5 and 6, cleared by onLoadMore; it picks both the row window
     * and whether the response replaces or appends.
     */
    private boolean isRefresh;//是否进行下拉刷新

    /**
     * Once true, onLoadMore shows a toast and sends no request; any later response with a full
     * page sets it back to false.
     */
    private boolean isOver = false;//加载是否完成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events are delivered to onEventMainThread until onDestroy unregisters.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_class_blog);

        // Must run first, because initSetListener and initData use the views it looks up.
        initViews();

        initSetListener();

        initData();
    }

    private void initViews() {
        // mTxtTitle and mLlEdit come from the toolbar base class, so each is null-checked before
        // use.
        if(mTxtTitle != null){
            mTxtTitle.setTextSize(20);
            mTxtTitle.setText(getTitle() != null ? getTitle() : "事记");
        }

        if(mLlEdit != null){
            mLlEdit.removeAllViews();

            //获取到界面对象
            LinearLayout layoutAddImg = (LinearLayout) getLayoutInflater().inflate(R.layout.img_view_add, null);
            mLlEdit.addView(layoutAddImg);

            mLlEdit.setGravity(Gravity.CENTER);

            // onClick compares the clicked view's ID with R.id.ll_Edit to recognise this area.
            mLlEdit.setOnClickListener(this);
        }
        //查询对象
        mRecyclerView = (RecyclerView)findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = (SwipeToLoadLayout)findViewById(R.id.class_blog_swipeToLoadLayout);
    }

    private void initSetListener() {
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                // Only when scrolling has stopped and nothing remains below (direction 1 means
                // downward) is the layout put into its load-more state.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(mRecyclerView, 1)) {
                    //滑到底部时触发加载更多
                    mSwipeToLoadLayout.setLoadingMore(true);
                }
            }
        });
    }

    private void initData() {
        mBlogListModels = new ArrayList<>();

        mAdapter = new BlogItemAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);

        // The request is async, so the dialog is shown before any response can close it.
        getData();
        showDialog();
    }

    private void getData() {
        //当前班级ID
        String parentClassId = GlobalVariable.getGlobalVariable().getActiveClassId();

        // Rows are 1-based and the range is inclusive on both ends.
        if(mBlogListModels.size() > 0){
            if(isRefresh){
                //下拉数据的
                statNum = 1;
                endNum = ONCE_LOAD;
            }else{
                statNum = mBlogListModels.size() + 1;
                // Continues right after the rows already held: with 20 loaded, statNum becomes 21
                // and endNum 40. Refresh, and an empty list, always restart at 1..ONCE_LOAD.
                endNum = statNum + ONCE_LOAD - 1;
            }
        }else{
            statNum = 1;
            endNum = ONCE_LOAD;
        }
        // The class ID and row window go into the request URL.
        String url = MindMethod.getClassBlogList(parentClassId, statNum, endNum);
        getClassBlogList(url);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        //如果数据没有更多了？
        if(isOver){
            ToastUtils.shortToastMessage("没有更多数据了");
            closeRefreshAndMore();
        }else{
            getData();
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A request still in flight will finish later and call closeRefreshAndMore again, which
        // only acts on active spinners.
        closeRefreshAndMore();
    }

    //停止刷新和加载更多
    private void closeRefreshAndMore(){
        if(mSwipeToLoadLayout.isRefreshing()){
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if(mSwipeToLoadLayout.isLoadingMore()){
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    private void getClassBlogList(String url) {
        final HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                closeDialog();
                String result = responseInfo.result.trim().toString();
                if(result != null){
                    //解析
                    HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(result);
                    if(resultModel != null){
                        //请求成功
                        if(resultModel.getResponseStatus() == 1){
                            GsonBuilder builder = new GsonBuilder();
                            // The custom adapter handles every String field while the page is
                            // parsed.
                            builder.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson gson = builder.create();
                            ArrayList<BlogListModel> blogListModels = gson.fromJson(resultModel.getData(), new TypeToken<ArrayList<BlogListModel>>(){}.getType());

                            // The first load and a refresh both clear the list before adding;
                            // load-more appends, and an empty load-more page adds nothing and
                            // shows no toast.
                            if(isFirst){
                                isFirst = false;
                                mBlogListModels.clear();
                                if(blogListModels != null && blogListModels.size() > 0){
                                    mBlogListModels.addAll(blogListModels);
                                }else{
                                    ToastUtils.shortToastMessage("暂无事记");
                                }
                            }else{
                                if(isRefresh){
                                    mBlogListModels.clear();
                                    if(blogListModels != null && blogListModels.size() > 0){
                                        mBlogListModels.addAll(blogListModels);
                                    }else{
                                        ToastUtils.shortToastMessage("暂无事记");
                                    }
                                }else{
                                    if(blogListModels != null && blogListModels.size() > 0){
                                        mBlogListModels.addAll(blogListModels);
                                    }
                                }
                            }

                            // A short page marks the end: 7 rows < 20 sets isOver to true, 20 rows
                            // sets it to false, and a null parse result also sets it to false.
                            if(blogListModels != null && blogListModels.size() < ONCE_LOAD){
                                isOver = true;
                            }else{
                                isOver = false;
                            }

                            // The full accumulated list is passed every time.
                            mAdapter.addModels(mBlogListModels);
                        }else{
                            ToastUtils.shortToastMessage("加载数据失败");
                        }
                    }
                }
                // Runs after every onSuccess, whatever the status, so spinners never stay on.
                closeRefreshAndMore();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // No paging state changes on failure, so the next attempt asks for the same row
                // window.
                ToastUtils.showErrorNetWorkToast();
                closeRefreshAndMore();
                closeDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.ll_Edit){
            // Opens the file picker allowing up to 30 files with loader type 0, and the chosen
            // files go to the screen given by the intent action string.
            LocalFileBundle.LocalFileBundleBuilder builder = new LocalFileBundle.LocalFileBundleBuilder();
            //最多可选图片
            builder.setContext(this)
                    .setSelFileNum(30)
                    .setLoaderType(0)
                    //设定选择完成后启动的界面
                    .setIntentAction("melvelor.teacher.beautifularticle.EditMindActivity")
                    //调用build方法将设置好的参数传递给LocalFileBundle实例
                    .build()
                    .start();
        }
    }

    private void showDialog() {
        // A second call reuses the same dialog instead of creating another.
        if(!isFinishing() && pDialog == null){
            pDialog = new LoadingDilaog(this, R.style.dialogP);
        }
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
    }

    private void closeDialog() {
        if (!isFinishing()) {
            if (pDialog != null) {
                pDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     *
     *          收到事件后更新对应位置的数据
     */
    public void onEventMainThread(MyEventModel event) {
        //1 评论信息
        if(event.getType() == 1){
            // Types 1 and 2 update the comment or like count at the given adapter position.
            mAdapter.changeCommentModel(event.getIndex(), event.getCount());
        }else if(event.getType() == 2){//2点赞信息
            mAdapter.changeGoodModel(event.getIndex(), event.getCount());
        } else if(event.getType() == 3){//删除blog信息
            // Type 3 removes the entry from the adapter and, when the index is in range, from
            // mBlogListModels too, so the start row of the next load-more stays correct.
            mAdapter.removeGoodModel(event.getIndex());
            if(mBlogListModels != null && mBlogListModels.size() > event.getIndex()){
                mBlogListModels.remove(event.getIndex());
            }
        }else if(event.getType() == 6 || event.getType() == 5){
            //刷新数据
            isRefresh = true;
            getData();
        }
    }
}

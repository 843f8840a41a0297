/*
 * Builds the daily-test screen as one mixed list: a head row with the day's test info (view type
 * 0) followed by shared exam posts (view type 1), all kept in itemDatas and handed to
 * MyExamAdapter. Each full load chains two requests: getData fetches the day info for today's
 * date, and its success callback calls getShareListMore, which fetches up to twenty posts older
 * than the addDate of the last post already held. The posts then go to CommonUtils together with
 * photoHandler, and only the handler turns them into rows and updates isOver. isRefresh, set by
 * pull-to-refresh and by the event handlers, decides whether the lists are cleared or appended to,
 * while load-more skips the day-info request and fetches only the next page of posts.
 */
package melvelor.teacher.home.exam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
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
import melvelor.teacher.adapter.MyExamAdapter;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.common.recyclerview.RecycleViewItemData;
import melvelor.teacher.common.utils.CommonUtils;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.widget.LoadingDilaog;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.method.ExamMethod;
import melvelor.teacher.model.DayInfoModel;
import melvelor.teacher.model.DynamicChangeModel;
import melvelor.teacher.model.ExamShareListModel;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import growing.swipetoloadlibrary.OnLoadMoreListener;
import growing.swipetoloadlibrary.OnRefreshListener;
import growing.swipetoloadlibrary.SwipeToLoadLayout;

import java.sql.Date;
import java.util.ArrayList;

/**
 * 每日一测
 */

public class ExamDayInfoActivity extends ToolBarDefaultActivity implements View.OnClickListener,OnRefreshListener,OnLoadMoreListener,
                                                                            MySetColorActionSheet.ActionSheetListener{

    private RecyclerView mRecyclerView;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private TextView tvEmpty;
    /**
     * True for pull-to-refresh and event-driven reloads, false for load-more and the first load;
     * both request steps read it to decide whether to clear or append.
     */
    private boolean isRefresh;
    /**
     * All rows the adapter shows, with the head row first when day info was returned; the whole
     * list is passed to the adapter after each page.
     */
    ArrayList<RecycleViewItemData> itemDatas;
    private boolean isFirst = true;
    /**
     * Set when the last page of posts came back shorter than ONCE_LOAD; load-more then only shows
     * a toast.
     */
    private boolean isOver = false;
    private final int ONCE_LOAD = 20;
    private LoadingDilaog pDialog;
    /**
     * Posts loaded so far, kept apart from the rows so the last one's addDate can serve as the
     * paging cursor.
     */
    private ArrayList<ExamShareListModel> mShareListModels;
    private CommonUtils mUtils;
    /**
     * Counts what == 1 messages from CommonUtils until it reaches the total carried in arg1.
     */
    private int indexPhoto = 0;
    private MyExamAdapter mAdapter;

    /**
     * Adapter position and share id of the post whose more menu was opened; read later by the
     * delete confirmation and the delete callback.
     */
    private int mPosition;
    private String mShareId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any event can arrive and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_exam_day_info);
        initViews();
        initSetListener();
        initData();
    }

    //初始化布局
    private void initViews(){
        if (mTxtTitle != null)
            mTxtTitle.setText("每日一测");
        // The toolbar's edit area is replaced by a plain text button that opens the
        // wrong-questions screen through onClick.
        if (mLlEdit != null) {
            mLlEdit.removeAllViews();
            TextView tvEdit = new TextView(this);
            tvEdit.setGravity(Gravity.CENTER);
            tvEdit.setText("错题");
            mLlEdit.addView(tvEdit);
            mLlEdit.setGravity(Gravity.CENTER);
            mLlEdit.setOnClickListener(this);
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = (SwipeToLoadLayout)findViewById(R.id.swipeToLoadLayout);
        tvEmpty = (TextView) findViewById(R.id.tv_swipe_empty);
        mRecyclerView.setFocusable(false);
    }

    //初始化数据信息
    private void initData(){
        mShareListModels = new ArrayList<>();
        itemDatas = new ArrayList<>();
        mUtils = new CommonUtils(this);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        mAdapter = new MyExamAdapter(this,screenWidth);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setFocusable(false);
        mAdapter.setOnClickListener(new MyExamAdapter.onClickMoreListener() {
            @Override
            public void onClickMore(int position, String shareId) {
                mPosition = position;
                mShareId = shareId;
                setOtherButton();
            }
        });
        // The first load runs with isRefresh false, so rows are appended to the freshly created
        // empty lists.
        getData();
        showDialog();
    }

    //初始化数据监听
    private void initSetListener(){
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    // When scrolling stops and the list cannot scroll further down, the layout is
                    // switched into its loading-more state, so reaching the end loads the next
                    // page without an extra pull.
                    if (!ViewCompat.canScrollVertically(mRecyclerView,1)){
                        mSwipeToLoadLayout.setLoadingMore(true);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.ll_Edit) {
            //跳转到错题
            Intent intent = new Intent(this, WrongQuestionsActivity.class);
            // SINGLE_TOP reuses the wrong-questions activity if it is already on top of the task
            // instead of stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    private void getData(){
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        //当前日期
        Date date = new Date(System.currentTimeMillis());
        String url = ExamMethod.getDayInfoModel(teacherId,date);
        getDayInfo(url);
    }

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

    //获取每日一测具体信息
    private void getDayInfo(String url){
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel model = HttpResultModel .strToHttpResultModel(responseInfo.result.trim());

                if (model.getResponseStatus() == 1) {
                    GsonBuilder gb = new GsonBuilder();
                    gb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gb.create();
                    DayInfoModel dayInfoModel = gson.fromJson(model.getData(),
                            new TypeToken<DayInfoModel>() {
                            }.getType());
                    // On refresh, the rows are cleared here before the new head row is added,
                    // also when the day info is null, since the share list is fetched again.
                    if (isRefresh)
                        itemDatas.clear();
                    // A null day info adds no head row but still goes on to the post request, so
                    // posts can show without a head; the dialog and refresh indicators are not
                    // closed on this path, because the post request's callbacks close them when
                    // the chain ends.
                    if (dayInfoModel != null) {
                        //每日一测信息作为列表头部
                        RecycleViewItemData headItemData = new RecycleViewItemData(dayInfoModel,0);
                        itemDatas.add(headItemData);
                    }

                    //获取每日一测下面数据
                    getShareListMore();
                } else {
                   ToastUtils.shortToastMessage("加载数据失败");
                    closeDialog();
                    closeRefreshAndMore();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
                closeRefreshAndMore();
                closeDialog();
            }
        });
    }

    //获取班级动态信息
    private void getShareListMore() {
        // An empty addDate asks for the newest posts; otherwise the last held post's addDate is
        // the cursor. Example: with 20 posts held, the next request passes the 20th post's addDate
        // and a limit of 20.
        String addDate = "";
        if (isRefresh) {
            //下拉刷新
            mShareListModels.clear();
        } else {
            if (mShareListModels != null && mShareListModels.size() > 0) {
                int lastSize = mShareListModels.size() - 1;
                addDate = mShareListModels.get(lastSize).getAddDate();
            }
        }
        //调用另一接口获取信息
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        String url = ExamMethod.getExamShareList(teacherId,addDate,ONCE_LOAD);
        getExamShareList(url);
    }

    //获取每一日一测的信息
    private void getExamShareList(String url){
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.trim().toString();
                if(result != null){
                    HttpResultModel model = HttpResultModel .strToHttpResultModel(result);
                    if(model != null){
                        if(model.getResponseStatus() == 1){
                            GsonBuilder gb = new GsonBuilder();
                            gb.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson gson = gb.create();
                            ArrayList<ExamShareListModel> lists = gson.fromJson(model.getData(),
                                    new TypeToken<ArrayList<ExamShareListModel>>() {
                                    }.getType());

                            // Rows are not built here; the parsed list and photoHandler go to
                            // CommonUtils, and rows are added only when the handler receives its
                            // message.
                            mUtils.setExamOnePhotoOrVideoSize(lists,photoHandler);

                        }else
                            ToastUtils.shortToastMessage("加载数据失败");
                    }
                }
                // Indicators close as soon as this response arrives, which can be before
                // photoHandler has added the rows.
                closeRefreshAndMore();
                closeDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
                closeRefreshAndMore();
                closeDialog();
            }
        });
    }

    /**
     * Created in a field initializer with no Looper argument, so it runs on the thread that built
     * the activity; what 1 messages are counted against the total in arg1, while what 2 builds
     * rows at once.
     */
    Handler photoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1://图片或者视频获取回调
                    ArrayList<ExamShareListModel> lists;
                    lists = (ArrayList<ExamShareListModel>)msg.obj;
                    indexPhoto ++;
                    int countPhotoSize = msg.arg1;
                    // Example: with arg1 of 3, the first two messages only raise indexPhoto, the
                    // third resets it to 0 and builds rows from that message's list; the log then
                    // prints 0 for both counts.
                    if(indexPhoto == countPhotoSize){
                        indexPhoto = 0;
                        setExamShare(lists);
                        countPhotoSize = 0;
                    }
                    Log.d("photoSize","indexsize=="+indexPhoto+"---countphotosize=="+countPhotoSize);
                    break;
                case 2:
                    lists = (ArrayList<ExamShareListModel>)msg.obj;
                    setExamShare(lists);
                    break;
            }
        }
    };

    //重组数据信息
    private void setExamShare(ArrayList<ExamShareListModel> list){
        // A null or empty list adds no rows, but the adapter still receives itemDatas, so a head
        // row added earlier is shown.
        if(list != null && list.size() > 0){
            for(int i =0;i<list.size();i++){
                RecycleViewItemData itemData = new RecycleViewItemData(list.get(i),1);
                itemDatas.add(itemData);
            }
            mShareListModels.addAll(list);
        }

        mAdapter.addItems(itemDatas);

        // Example: 7 posts set isOver; 20 posts, or a null list, leave it false.
        if(list != null && list.size()< ONCE_LOAD){
            isOver = true;
        }else
            isOver = false;
    }

    /**
     * Each state is cleared only when active, so every callback path can call this regardless of
     * which gesture started the load.
     */
    private void closeRefreshAndMore(){
        if (mSwipeToLoadLayout.isRefreshing())
            mSwipeToLoadLayout.setRefreshing(false);
        if (mSwipeToLoadLayout.isLoadingMore())
            mSwipeToLoadLayout.setLoadingMore(false);
    }

    //下拉刷新操作
    @Override
    public void onRefresh() {
        // Reloads both the day info and the first page of posts; the clearing happens in the
        // request callbacks, not here.
        isRefresh = true;
        mAdapter.setRefresh(false);
        getData();
    }

    //上拉加载更多操作
    @Override
    public void onLoadMore() {
        // isRefresh is reset so the next post request appends after the last held addDate.
        isRefresh = false;
        if(isOver){
            ToastUtils.shortToastMessage("没有更多数据了");
            closeRefreshAndMore();
        }else {
            // With no rows at all, as when the first load produced none, no cursor exists, so the
            // indicator is only closed.
            if(itemDatas.size()>0)
                getShareListMore();
            else
                closeRefreshAndMore();
        }
    }

    private void setOtherButton(){
        // The sheet is filled from MenuDAL.getDel(); its button clicks come back to
        // onOtherButtonClick through setListener(this).
        ArrayList<MenuModel> dels= MenuDAL.getDel();
        MySetColorActionSheet.createBuilder(this,
                getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(dels)
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
        setTheme(R.style.ActionSheetStyleIOS7); /* 设置整体样式 */
    }

    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, final MenuModel model) {
        // Only MenuIcon 0 is handled, as a delete; the share id is read from mShareId when the
        // user confirms, not when the sheet opens.
        if(model.MenuIcon == 0){//删除动态
            new MyAlertDialog().showAlertDialog(this, "", "是否删除该条动态？","确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    String url = ExamMethod.delExamShare(mShareId);
                    delExamShare(url);
                }
            }).show();
        }
    }

    //删除动态消息
    private void delExamShare(String url){
        HttpUtil httpUtil = new HttpUtil();
        // A delete counts as done only when the status is 1 and the data string is exactly "true";
        // a null or empty data string shows no toast at all.
        httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel model = HttpResultModel .strToHttpResultModel(responseInfo.result.trim());
                if (model.getResponseStatus() == 1) {
                    if (model.getData() != null && !model.getData().isEmpty()) {
                        if (model.getData().equals("true")) {
                            // Also dropped from itemDatas, which the next page is appended to.
                            itemDatas.remove(mPosition);
                            mAdapter.removeModel(mPosition);
                            ToastUtils.shortToastMessage("删除成功！");
                        } else {
                            ToastUtils.shortToastMessage("删除失败！");
                        }
                    }
                } else {
                    ToastUtils.shortToastMessage("删除失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Type 1 updates a post's comment count, type 2 its praise count and names, type 3 removes the
     * post; any other type is ignored.
     */
    public void onEventMainThread(DynamicChangeModel dynamicChangeModel) {
        switch (dynamicChangeModel.getType()){
            case 1:
                mAdapter.changeModel(dynamicChangeModel.getObjectId(), dynamicChangeModel.getCommentNum());
                break;
            case 2:
                mAdapter.changeModel(dynamicChangeModel.getObjectId(), dynamicChangeModel.getPraiseCount(), dynamicChangeModel.getUserNameList());
                break;
            case 3:
                // Only the first row whose post matches the id is removed; the head row is skipped
                // by the instanceof check.
                for (int i = 0; i < itemDatas.size(); i++) {
                    Object share = itemDatas.get(i).getT();
                    if (share instanceof ExamShareListModel
                            && dynamicChangeModel.getObjectId().equals(((ExamShareListModel) share).getShareId())) {
                        itemDatas.remove(i);
                        break;
                    }
                }
                mAdapter.removeShareModel(dynamicChangeModel.getObjectId());
                break;
        }
    }

    public void onEventMainThread(ExamEventData data) {
        if(data == null) return;
        // A reading progress change reloads the day info and the first page of posts as a refresh.
        if(data.getEventType().equals(ExamEventData.ExamEvent.EXAM_READ_PROGRESS_CHANGE)){
            isRefresh = true;
            getData();
        }
    }

    public void onEventMainThread(MyEventModel model) {
        // Types 9 and 11 trigger the same full reload as pull-to-refresh; all other types are
        // ignored.
        if (model.getType() == 9 || model.getType() == 11) {
            isRefresh = true;
            getData();
        }
    }
}

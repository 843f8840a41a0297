/*
 * Shows a teacher's alerts for the active class. The first load fills a non-scrolling list of
 * current alerts, and after the user taps the history link a paged pull-up list takes over. Every
 * fetch goes through getAlerList, whose success callback reads the isFirst and isFirstLoadHistory
 * flags to choose which list to show and whether to replace or append rows. isAllFinish stops
 * paging once a page comes back shorter than ONE_PAGE_NUM. When the first load returns rows, the
 * first row's date is posted as a view record, and a "true" reply is broadcast on EventBus. A
 * static Handler, exposed by getHandler, ends the pull animation (what 0) or removes a row by id
 * (what 1).
 */
package melvelor.teacher.home.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.AlertListAdapter;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.CommentMainActivity;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.MyListView;
import melvelor.teacher.method.HomePageMethod;
import melvelor.teacher.model.AddAlertViewModel;
import melvelor.teacher.model.AlertModel;
import melvelor.teacher.model.DynamicChangeModel;
import melvelor.teacher.more.FeedbackActivity;
import melvelor.teacher.notice.NoticeDynamicDetailActivity;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.works.StudentWorksInfoActivity;
import melvelor.teacher.yearbook.YearBookActivity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

/**
 * 功能描述：提醒列表
 */
public class AlertListActivity extends BaseActivity {

    /**
     * Pull-up paged list used for history; it gets the adapter in initData, and nowAlertList is
     * later given the same adapter instance.
     */
    private PullToRefreshListView alertList;
    /**
     * Holds the first-load results; shown only when that load returns at least one row.
     */
    private MyListView nowAlertList;
    private AlertListAdapter adapter;

    /**
     * Every row loaded so far; the last row's alert date is sent as the cursor for the next page.
     */
    private ArrayList<AlertModel> alertModels;
    private String teacherId;
    private String classId;
    /**
     * Page size sent with each request; a page with fewer rows than this marks the end of paging.
     */
    private int ONE_PAGE_NUM = 10;
    /**
     * Set true on the first pull-up and never reset, so from then on every request skips the
     * loading animation in onStart.
     */
    private boolean isLoadMore;
    private AnimationDrawable animationDrawable;
    private ImageView imgLoading;
    //是否全部加载完成
    private boolean isAllFinish;
    /**
     * True until the first successful response is handled; that response goes to the current list
     * instead of the history list.
     */
    private boolean isFirst = true;
    private TextView tvViewHistory;
    /**
     * Set by the history tap so the next response replaces the rows and switches the visible list
     * instead of appending.
     */
    private boolean isFirstLoadHistory = false;
    private TextView tvEmpty;
    private LinearLayout llReturn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initData and setEvent both
        // use the fields initView fills.
        setSuperContextView();
        initView();
        initData();
        setEvent();
    }

    protected void setSuperContextView() {
        setContentView(R.layout.activity_alert_list);
    }

    protected void setEvent() {
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertListActivity.this.finish();
            }
        });

        alertList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AlertModel alertModel = (AlertModel) adapterView.getItemAtPosition(i);
                onAlertItemClick(alertModel);
            }
        });

        nowAlertList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AlertModel alertModel = (AlertModel) adapterView.getItemAtPosition(i);
                onAlertItemClick(alertModel);
            }
        });

        alertList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //已经全部加载完成时
                if (isAllFinish) {
                    ToastUtils.shortToastMessage("全部加载完成");

                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    isLoadMore = true;
                    // The third argument 1 marks a paged request, and the last row's date is the
                    // cursor; with no rows loaded no request is sent.
                    if (alertModels.size() > 0)
                        getAlerList(HomePageMethod.getAlertList(teacherId, classId, 1, alertModels.get(alertModels.size() - 1).getAlertDate(), ONE_PAGE_NUM));
                }
            }
        });

        tvViewHistory.setOnClickListener(listener);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_view_history:
                    isFirstLoadHistory = true;
                    // An empty date with mode 1 asks for history from the start; since isFirst is
                    // normally false by now, the response goes to the history branch.
                    getAlerList(HomePageMethod.getAlertList(teacherId, classId, 1, "", ONE_PAGE_NUM));
                    break;
            }
        }
    };

    protected void initData() {
        // Only the bottom (pull-up) loading labels are changed; the top labels keep their
        // defaults.
        ILoadingLayout endLabels = alertList.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("释放开始加载...");// 上拉达到一定距离时，显示的提示
        teacherId = new GlobalVariable(BaseApplication.getContext()).getTeacherId();
        alertModels = new ArrayList<>();
        classId = GlobalVariable.getGlobalVariable().getActiveClassId();

        // The loading image's background must be an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) imgLoading.getBackground();
        adapter = new AlertListAdapter(this);
        alertList.setAdapter(adapter);

        // Mode 0 with an empty date is the initial "current alerts" request, unlike the mode 1
        // history and paging requests.
        getAlerList(HomePageMethod.getAlertList(teacherId, classId, 0, "", ONE_PAGE_NUM));
    }

    protected void initView() {
        imgLoading = (ImageView) findViewById(R.id.alert_list_loading);
        alertList = (PullToRefreshListView) findViewById(R.id.alert_list_actitvity_plv);
        tvViewHistory = (TextView) findViewById(R.id.tv_view_history);
        tvEmpty = (TextView) findViewById(R.id.tv_alert_list_empty);
        nowAlertList = (MyListView) findViewById(R.id.alert_list_now);
        llReturn = (LinearLayout) findViewById(R.id.ll_alert_list_return);
    }

    /**
     * 跳转至对应页面
     */
    private void onAlertItemClick(AlertModel model) {
        // Type 0 and any type not matched below (for example 4 or 8) both open the comment screen;
        // only type 0 adds FLAG_ACTIVITY_SINGLE_TOP.
        if (model.getAlertType() == 0) {//动态点赞，评论
            Intent intent = new Intent(this, CommentMainActivity.class);
            intent.putExtra("is_from_alert", true);
            intent.putExtra("dynamic_id", model.getAlertId());
            intent.putExtra("alert_type", model.getAlertType());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (model.getAlertType() == 1) {//作品点赞
            Intent intent = new Intent(this, StudentWorksInfoActivity.class);
            Bundle bundle = new Bundle();
            //通知id
            bundle.putString("notice_id", model.getAlertId());
            intent.putExtras(bundle);
            // setFlags replaces any existing flags on the intent, unlike the addFlags call for
            // type 0.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (model.getAlertType() == 2) { //园刊
            startActivity(new Intent(AlertListActivity.this, YearBookActivity.class));
        } else if (model.getAlertType() == 3) {//意见反馈
            Intent intent = new Intent(this, FeedbackActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (model.getAlertType() == 5 || model.getAlertType() == 6 || model.getAlertType() == 7) {//活动，家长评价，新拍照片
            startActivity(new Intent(this, NoticeDynamicDetailActivity.class)
                    .putExtra("NOTICE_ID", model.getAlertId()));
        } else {//家长评论
            Intent intent = new Intent(this, CommentMainActivity.class);
            intent.putExtra("is_from_alert", true);
            intent.putExtra("dynamic_id", model.getAlertId());
            intent.putExtra("alert_type", model.getAlertType());
            startActivity(intent);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Created when the field is initialised, so it already exists before onCreate runs and
     * getHandler can hand it out.
     */
    Handler handler = new MyHandler(this);

    /**
     * Being static and holding only a weak reference, the handler keeps no strong link to the
     * activity while messages wait in the queue.
     */
    private static class MyHandler extends Handler {
        WeakReference<AlertListActivity> weakReference;

        public MyHandler(AlertListActivity activity) {
            weakReference = new WeakReference<AlertListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AlertListActivity activity = weakReference.get();
            switch (msg.what) {
                case 0:
                    if (activity.alertList != null)
                        activity.alertList.onRefreshComplete();
                    break;
                case 1:
                    // A what 1 message must carry the alert id as a String in obj, and the shared
                    // adapter is asked to drop that row.
                    String removeAlertId = (String) msg.obj;
                    try {
                        activity.adapter.removeModel(removeAlertId);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    private void showLoading() {
        imgLoading.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }

    private void closeLoading() {
        imgLoading.setVisibility(View.GONE);
        animationDrawable.stop();
    }

    /**
     * 获取提醒列表
     */
    protected void getAlerList(String url) {
        // A signed GET; onStart, onSuccess and onFailure all change views, so they are expected to
        // run on the UI thread.
        new HttpUtil().sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The full-screen loading animation is shown only for loads that are not pull-up
                // paging.
                if (!isLoadMore) {
                    showLoading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The spinner and the pull animation are ended before the status is checked, so
                // they stop on error replies too.
                closeLoading();
                if (alertList != null) {
                    alertList.onRefreshComplete();
                }
                // Status 1 means success, and the data string is parsed as a JSON array of
                // AlertModel; a null result leaves every view as it is.
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (httpResultModel.getResponseStatus() == 1) {
                    Type typt = new TypeToken<ArrayList<AlertModel>>() {
                    }.getType();
                    ArrayList<AlertModel> tempModels = new Gson().fromJson(httpResultModel.getData(), typt);
                    if (tempModels != null) {
                        if (isFirst) {//第一次加载
                            if (tempModels.size() > 0) {
                                nowAlertList.setVisibility(View.VISIBLE);
                                alertList.setVisibility(View.GONE);
                                tvViewHistory.setVisibility(View.VISIBLE);
                                alertModels.clear();
                                alertModels.addAll(tempModels);
                                // The adapter is handed the whole accumulated list each time, not
                                // just the new page, here and in the branches below.
                                adapter.addModels(alertModels);
                                nowAlertList.setAdapter(adapter);
                                AddAlertViewModel model = new AddAlertViewModel();
                                model.setTeacherId(teacherId);
                                // The view record uses the first row of this response as its date.
                                model.setViewDate(tempModels.get(0).getAlertDate());
                                addAlertViewRecord(HomePageMethod.addAlertViewRecord(), model);
                            } else {
                                // With no current alerts both lists stay hidden, but the history
                                // link is still offered.
                                nowAlertList.setVisibility(View.GONE);
                                alertList.setVisibility(View.GONE);
                                tvViewHistory.setVisibility(View.VISIBLE);
                            }
                            isFirst = false;
                        } else {
                            // The first history response switches to the pull-up list and hides
                            // the history link, even when it returns no rows.
                            if (isFirstLoadHistory) {//第一次点击查看历史时
                                isFirstLoadHistory = false;
                                nowAlertList.setVisibility(View.GONE);
                                alertList.setVisibility(View.VISIBLE);
                                tvViewHistory.setVisibility(View.GONE);
                                if (tempModels.size() > 0) {
                                    alertModels.clear();
                                    alertModels.addAll(tempModels);
                                    adapter.addModels(alertModels);
                                } else {
                                    // An empty history page makes the pull-up list show the
                                    // empty-state text in its place.
                                    alertList.setEmptyView(tvEmpty);
                                }
                            } else {
                                // Paging appends the new page after the rows already held, so the
                                // cursor moves to the new last row.
                                alertModels.addAll(tempModels);
                                adapter.addModels(alertModels);
                            }

                            // With a page size of 10, a page of 7 rows sets isAllFinish, and the
                            // next pull only shows the toast and ends the animation. A full page
                            // of 10 leaves it false, so one more request may come back with 0 rows
                            // before paging stops. The first load never reaches this check.
                            if (tempModels.size() < ONE_PAGE_NUM) {
                                ToastUtils.shortToastMessage("全部加载完成");
                                isAllFinish = true;
                            }
                        }
                    }
                } else {
                    ToastUtils.showErrorNetWorkToast();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a transport failure the animations stop but all flags and rows stay as they
                // were, so the same action can be retried.
                ToastUtils.showErrorNetWorkToast();
                closeLoading();
                if (alertList != null) {
                    alertList.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 添加提醒查看记录
     */
    protected void addAlertViewRecord(String url, AddAlertViewModel model) {
        RequestParams requestParams = new RequestParams();
        // The request body is the view-record model serialised to JSON and sent as UTF-8 text.
        String json = new Gson().toJson(model);
        try {
            // If UTF-8 were rejected, the body would simply be left unset and the POST would go
            // out without it.
            requestParams.setBodyEntity(new StringEntity(json, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        // A token-authenticated POST; its result is not shown on this screen.
        new HttpUtil().sendToKenPostAsyncRequest(url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (httpResultModel.getResponseStatus() == 1) {
                    if (httpResultModel.getData() != null && !httpResultModel.getData().isEmpty()) {
                        // Only a data string of exactly "true" triggers the broadcast; any other
                        // value is ignored.
                        if (httpResultModel.getData().equals("true")) {
                            DynamicChangeModel changeModel = new DynamicChangeModel();
                            // An event of type 5 is posted on the default EventBus, so other
                            // subscribers can react to these alerts having been viewed.
                            changeModel.setType(5);
                            EventBus.getDefault().post(changeModel);
                        }
                    }
                } else {
                    // A reply whose status is not 1 shows the same network-error toast as a failed
                    // request.
                    ToastUtils.showErrorNetWorkToast();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
            }
        });
    }
}

/*
 * Shows the signed-in teacher's feedback entries in a pull-to-refresh list that is fetched page by
 * page from the server, and offers a dial-out action sheet and a button that opens the
 * add-feedback screen. Every fetch goes through getSuggestList, and the result is steered by
 * shared flags: isFirst picks between replacing and appending, isLoading blocks overlapping page
 * loads, isOver stops paging, and requestSeq drops stale replies. Pull-to-refresh and a successful
 * return from the add screen both reset these flags and the range to the first page before
 * fetching. Reaching the last visible item requests the next range.
 */
package melvelor.teacher.more;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.adapter.FeedbackAdapter;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.method.SettingMethod;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.model.SuggestModel;
import melvelor.teacher.swipeback.BaseActivity;

import java.util.ArrayList;

public class FeedbackActivity extends BaseActivity implements MySetColorActionSheet.ActionSheetListener {

    PullToRefreshListView listView;
    private FeedbackAdapter adapter;
    LinearLayout llLoading;
    private ArrayList<SuggestModel> suggestModels;
    private LinearLayout llAddFeedback;
    private String teacherId;
    private ImageView imgLoading;
    private AnimationDrawable animationDrawable;
    /**
     * Set once a page returns fewer than loadOnceNum items; while true, reaching the list end only
     * shows a finished toast.
     */
    Boolean isOver = false;
    /**
     * True while the next reply should replace the list rather than extend it; it stays true after
     * an empty first page, so a later reply still replaces.
     */
    Boolean isFirst = true;
    /**
     * Limits the spinner to the very first request; the first reply of any kind turns it off for
     * good.
     */
    boolean isFirstLoad = true;
    /**
     * Guards against a second page request while one is pending; the success handler appends only
     * while it is set.
     */
    Boolean isLoading = false;
    private TextView tvEmpty;
    private long lastUpdateTime = System.currentTimeMillis();
    /**
     * Inclusive, 1-based item range sent to the server; the first page is 1 to 10.
     */
    private int startNum = 1;
    private int endNum = 10;
    private int loadOnceNum = 10;
    /**
     * Incremented for each first-page request; a reply to a request made before the latest
     * first-page request is dropped.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        imgLoading = (ImageView) findViewById(R.id.img_feedback_loading);
        listView = (PullToRefreshListView) findViewById(R.id.feedback_actitvity_plv);
        llAddFeedback = (LinearLayout) findViewById(R.id.ll_add_feedback);
        llLoading = (LinearLayout) findViewById(R.id.feedback_Loading);
        tvEmpty = (TextView) findViewById(R.id.tv_no_feedback_empty);
        animationDrawable = (AnimationDrawable) imgLoading.getBackground();
        LinearLayout llCall = (LinearLayout) findViewById(R.id.ll_feedback_phone);
        LinearLayout llReturn = (LinearLayout) findViewById(R.id.ll_feedback_return);
        teacherId = new GlobalVariable(BaseApplication.getContext()).getTeacherId();


        adapter = new FeedbackAdapter(FeedbackActivity.this);
        listView.setAdapter(adapter);
        suggestModels = new ArrayList<>();


        //拨打电话
        llCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionSheet();
            }
        });

        //返回
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llAddFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加问题反馈
                Intent intent = new Intent(FeedbackActivity.this, AddFeedBackActivity.class);
                startActivityForResult(intent, FEEDBACK_REQUEST_CODE);
            }
        });

        //获取数据
        getSuggestList(SettingMethod.getSuggestList(teacherId, startNum, endNum));


        //下拉刷新最后更新的时间
        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        BaseApplication.getLastUpdateTime(System.currentTimeMillis(), lastUpdateTime));
                // The label shows time since lastUpdateTime, which is restamped only when the
                // header returns to RESET, so it reflects the previous completed pull.
                if (state == PullToRefreshBase.State.RESET) {
                    lastUpdateTime = System.currentTimeMillis();
                }
            }
        });

        //下拉刷新
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                isOver = false;
                isLoading = false;
                isFirst = true;
                startNum = 1;
                endNum = 10;
                getSuggestList(SettingMethod.getSuggestList(teacherId, startNum, endNum));
            }
        });
        //加载更多数据
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (isOver) {
                    llLoading.setVisibility(View.GONE);
                    BaseApplication.showResIdMsgToast(R.string.title_loading_finished);
                }
                // The next range starts right after what is loaded: with 10 items held this asks
                // for 11 to 20. isLoading is set after the call because the reply is handled later
                // and must find it true to be appended.
                if (!isOver && !isLoading && suggestModels.size() > 0) {

                    startNum = suggestModels.size() + 1;
                    endNum = suggestModels.size() + loadOnceNum;
                    getSuggestList(SettingMethod.getSuggestList(teacherId, startNum, endNum));
                    isLoading = true;
                    llLoading.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the add screen triggers a reload, which rereads the teacher id and
        // restarts from the first page like a pull-to-refresh.
        if (requestCode == FEEDBACK_REQUEST_CODE && resultCode == RESULT_OK) {
            isOver = false;
            isLoading = false;
            isFirst = true;
            startNum = 1;
            endNum = 10;
            teacherId = new GlobalVariable(BaseApplication.getContext()).getTeacherId();
            getSuggestList(SettingMethod.getSuggestList(teacherId, startNum, endNum));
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
     * Request code passed to startActivityForResult and matched in onActivityResult.
     */
    private final int FEEDBACK_REQUEST_CODE = 110;

    /**
     * get请求获取数据
     *
     * @param url
     */
    void getSuggestList(String url) {
        // First-page requests take a new sequence number, while page requests reuse the current
        // one, so a page load started before a refresh is ignored when its reply arrives.
        final int seq = isFirst ? ++requestSeq : requestSeq;
        new HttpUtil().sendSignGetAsyncRequest(url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                if (isFirstLoad) {
                    showLoading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (seq != requestSeq) {
                    return;
                }
                isFirstLoad = false;
                closeLoading();
                // The raw body is trimmed, then wrapped; only status 1 is treated as success, and
                // its data field holds the JSON array of entries.
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (httpResultModel.getResponseStatus() == 1) {
                    GsonBuilder gsonb = new GsonBuilder();
                    // Every String field of the entries is deserialized through StringNullAdapter.
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();
                    ArrayList<SuggestModel> suggestlist = gson.fromJson(httpResultModel.getData(), new TypeToken<ArrayList<SuggestModel>>() {
                    }.getType());
                    if (suggestlist != null) {
                        if (isFirst) {
                            if (suggestlist.size() > 0) {
                                isFirst = false;
                                // A non-empty first page replaces the held list and switches later
                                // replies to append mode.
                                suggestModels.clear();
                                suggestModels.addAll(suggestlist);
                            } else {
                                suggestModels.clear();
                                listView.setEmptyView(tvEmpty);
                            }
                        } else if (isLoading) {
                            suggestModels.addAll(suggestlist);
                        }
                        // The whole accumulated list is handed to the adapter each time, not just
                        // the new page.
                        adapter.addModels(suggestModels);

                        // A short page marks the end: if 7 entries come back against loadOnceNum
                        // 10, isOver becomes true and no further page is requested.
                        if (suggestlist != null && suggestlist.size() < loadOnceNum) {
                            isOver = true;
                        }
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
                // Runs for both server statuses, so the footer and refresh header are always
                // released after a current reply.
                isLoading = false;
                llLoading.setVisibility(View.GONE);
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (seq != requestSeq) {
                    return;
                }
                // A failed request leaves the list and isOver untouched; it only clears the
                // loading state and shows a network error toast.
                isFirstLoad = false;
                ToastUtils.showErrorNetWorkToast();
                isLoading = false;
                closeLoading();
                llLoading.setVisibility(View.GONE);
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }
        });
    }

    public void showActionSheet() {
        // The sheet's buttons come from MenuDAL.getPhone, and clicks are reported back to this
        // activity through the listener.
        ArrayList<MenuModel> menus = MenuDAL.getPhone();
        MySetColorActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(menus)
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
        setTheme(R.style.ActionSheetStyleIOS7);
    }

    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel menu) {

        // Only the menu item whose MenuIcon is 0 opens the dialer with a prefilled number; the
        // user still has to place the call.
        if (menu.MenuIcon == 0) {
            Intent inte = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));// 跳转到拨号界面，同时传递电话号码
            inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(inte);
        }
    }
}

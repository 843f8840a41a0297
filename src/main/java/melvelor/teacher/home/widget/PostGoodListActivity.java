/*
 * Lists the users who liked one object, whose id comes from the intent extras, and pages through
 * them on pull-up. onCreate binds the annotated views, then builds the placeholders, reads the
 * extras, starts the first request and wires the handlers. getPostGoodList serves both the first
 * load and every next page. Its isRefech flag picks the progress dialog or the pull indicator, and
 * decides whether the parsed rows start the list or continue it.
 */
package melvelor.teacher.home.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import melvelor.teacher.R;
import melvelor.teacher.adapter.PostGoodListAdapter;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.CustomProgressDialog;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.GoodListModel;
import melvelor.teacher.more.InitNetResources;

import java.util.ArrayList;

@ContentView(R.layout.activity_post_good_list)
public class PostGoodListActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.list_good)
    private PullToRefreshListView pullListV;
    private CustomProgressDialog progressDialog;
    private PostGoodListAdapter adapter;
    /**
     * Holds only the rows of the latest response. It is replaced on every successful parse, and
     * its last element supplies the cursor for the next page.
     */
    private ArrayList<GoodListModel> gModels;

    //关联相关view
    private View vNoNetInfor;
    private View vNoContent;

    private TextView txtGoodNum;
    private int postNumber=20;  //默认请求数量
    /**
     * Paging cursor: the add date of the last shown row. It is set on each pull-up and reused by
     * the retry button.
     */
    private String firstDate="";
    private String lastDate="";
    private String lastName="";

    public static final String OBJECT_ID="objectId";
    public static final String PRAISE_COUNT="PraiseCount";

    private String objectId="";
    private int praiseCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initViews and initDatas, which use the injected list.
        // initViews must run before initDatas because initDatas writes to txtGoodNum.
        ViewUtils.inject(this);
        initViews();
        initDatas();
        setOnEvent();
    }

    private void setOnEvent(){
        findViewById(R.id.ll_notice_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        pullListV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                //判断 滑动到底部了、刷新加载再一次 集合的长度
                if (gModels.size()>0){
                    GoodListModel goodList = gModels.get(gModels.size() -1);
                    firstDate = goodList.getAddDate();
                    // Every 'T' in the stored add date becomes a space before the date is sent as
                    // the start of the next page.
                    firstDate = firstDate.replaceAll("T", " ");
                    getPostGoodList(objectId, firstDate, postNumber, true);
                }else {
                    pullListV.onRefreshComplete();
                }
            }
        });
    }
    private void initDatas(){
        gModels = new ArrayList<GoodListModel>();
        adapter = new PostGoodListAdapter(gModels, this);
        pullListV.setAdapter(adapter);

        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made and the list stays empty.
        if (bundle != null){
            objectId = bundle.getString(OBJECT_ID);
            praiseCount = bundle.getInt(PRAISE_COUNT);
            txtGoodNum.setText(praiseCount + "人觉得赞");

            if (!objectId.isEmpty()){
                //获取赞列表
                getPostGoodList(objectId, firstDate, postNumber, false);
            }

        }

    }

    private void getPostGoodList(String objectId, String firstDateTime, int number, final boolean isRefech){
        String queryUrl = MoreMethod.getGoogList(objectId, firstDateTime, number);
        // If the built URL is empty, no request is sent and neither the dialog nor the pull
        // indicator is touched.
        if (!queryUrl.isEmpty()){
            HttpUtil httpUtil = new HttpUtil();
            httpUtil.sendSignGetAsyncRequest(queryUrl, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    if (!isRefech) showDialog();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The indicator or dialog is cleared before parsing, so it goes away even when
                    // the body is empty or the status is not 1.
                    if (responseInfo != null){
                        if (isRefech){
                            pullListV.onRefreshComplete();
                        }else {
                            closeDialog();
                        }
                        String resposResult = responseInfo.result.toString().trim();
                        if (!resposResult.isEmpty()){
                            HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(resposResult);
                            // Rows are read only when the status equals 1; any other status leaves
                            // the list and placeholders unchanged.
                            if (resultModel.getResponseStatus() == 1) {
                                Gson gson = null;
                                GsonBuilder gb = new GsonBuilder();
                                gb.registerTypeAdapter(String.class, new StringNullAdapter());
                                gson = gb.create();
                                GoodListModel goodModel = null;
                                // The last row of the previous page is saved before gModels is
                                // replaced, so it can be compared with the new page's first row.
                                if (gModels.size() >0){
                                    goodModel = gModels.get(gModels.size()-1);
                                }
                                gModels.clear();
                                gModels = gson.fromJson(resultModel.getData(), new TypeToken<ArrayList<GoodListModel>>() {}.getType());
                                if (gModels != null){
                                    if (isRefech){
                                        // On paging, a page of one row or none counts as the end,
                                        // and only a finished toast is shown.
                                        if (gModels.size() > 1){
                                            if (null != goodModel){
                                                String temModelId = goodModel.getSenderId();
                                                if (null!=temModelId&&!temModelId.isEmpty()) {
                                                    // The next page is requested from the previous last
                                                    // row's add date, so its first row may repeat that
                                                    // row. It is dropped when the sender ids match; for
                                                    // example, a page ending with sender S followed by
                                                    // one starting with S loses that first S.
                                                    if (gModels.get(0).getSenderId().equals(temModelId)) {
                                                        gModels.remove(0);
                                                    }
                                                }
                                            }
                                            adapter.addModels(gModels);
                                        }else {
                                            BaseApplication.showMsgToast("已加载完毕");
                                        }
                                    }else {
                                        if (gModels.size() > 0){
                                            adapter.addModels(gModels);
                                        }else {
                                            pullListV.setEmptyView(vNoContent);
                                        }
                                    }
                                }else {
                                    // A null parse result becomes an empty list, so the size
                                    // checks in the pull-up handler stay valid. The header also
                                    // falls back to a plain title instead of the like count.
                                    gModels = new ArrayList<GoodListModel>();
                                    pullListV.setEmptyView(vNoContent);
                                    txtGoodNum.setText("赞列表");
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Failure clears the same indicator as success, then shows the no-network
                    // placeholder. Its retry button reloads with the dialog and the current
                    // cursor.
                    if (isRefech){
                        pullListV.onRefreshComplete();
                    }else {
                        closeDialog();
                    }
                    ToastUtils.showErrorToast();
                    pullListV.setEmptyView(vNoNetInfor);
                    txtGoodNum.setText("赞列表");
                }
            });
        }

    }

    @Override
    public void onClick(View view) {

    }

    private void initViews(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        txtGoodNum = (TextView)findViewById(R.id.txt_good_list_action);

        // 设置空视图对象
        vNoContent = InitNetResources.getViewContent(this);
        TextView noconnTextView = InitNetResources.getTxtContent(vNoContent);
        noconnTextView.setText("暂没有点赞列表信息");

        //设置网络无连接
        vNoNetInfor = InitNetResources.getViewNetWorking(this);
        View btnOnce = InitNetResources.getViewNetOnce(vNoNetInfor);
        btnOnce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置重新点击加载数据的点击事件
                getPostGoodList(objectId, firstDate, postNumber, false);
            }
        });
    }


    /**
     * 显示等待对话框
     */
    private void showDialog() {
        if (progressDialog == null) {
            // A dialog is built only when none exists; closeDialog clears the field, so the next
            // load creates a fresh one.
            new CustomProgressDialog(this);
            progressDialog = CustomProgressDialog.createDialog();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("正在加载中...");
            if (!progressDialog.isShowing()) {
                // Showing a dialog on a finishing activity can fail with a window error, so it is
                // skipped then.
                if (!this.isFinishing()) {
                    progressDialog.show();
                }
            }
        }
    }

    /**
     * 关闭等待对话框
     */
    private void closeDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

}

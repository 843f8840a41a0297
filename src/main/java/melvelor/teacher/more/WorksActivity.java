/*
 * Shows a class's sample works in a pull-to-refresh grid and lets the teacher open a screen to add
 * a work. onCreate wires the views, builds the list URL from the current class id and fetches it
 * once, and each pull-to-refresh fetches the same URL again. The GET callback parses the JSON
 * array with Gson, appends one blank model to the end, hands the list to the adapter and ends the
 * refresh. The progress dialog and the isShowDialog flag are shared between onCreate, the refresh
 * listener and the request callbacks.
 */
package melvelor.teacher.more;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.adapter.WorksAdapter;
import melvelor.teacher.common.CustomProgressDialog;
import melvelor.teacher.common.HttpUtil;
import melvelor.teacher.common.ScreenUtils;
import melvelor.teacher.model.ReelsListModel;
import melvelor.teacher.swipeback.BaseActivity;

import java.util.ArrayList;

public class WorksActivity extends BaseActivity {
    private WorksAdapter adapter;
    private PullToRefreshGridView gridView;
    private LinearLayout llReturn,llAddWorks;
    /**
     * Relative path whose %s is filled with BaseApplication.ClassId, so for a class id of 12 the
     * request path ends in classId=12.
     */
    private String sampleReelsUrl = "Phone/SampleReels/GetSampleReelsList?classId=%s";
    /**
     * Reference time for the pull header's last-updated label. It starts at creation and moves
     * forward each time the header returns to the RESET state.
     */
    Long lastUpdateTime = System.currentTimeMillis();
    private CustomProgressDialog progressDialog = null;
    /**
     * True until the first pull-to-refresh, so the blocking progress dialog is meant only for the
     * initial load started from onCreate.
     */
    private boolean isShowDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works);
        gridView = (PullToRefreshGridView)findViewById(R.id.gr_work);
        llReturn = (LinearLayout)findViewById(R.id.ll_works_return);
        llAddWorks = (LinearLayout)findViewById(R.id.ll_works_add);
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is given the screen width in pixels when it is constructed.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        adapter = new WorksAdapter(this,screenWidth);
        gridView.setAdapter(adapter);
        getSampleReelsData(String.format(sampleReelsUrl, BaseApplication.ClassId));
        gridView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<GridView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<GridView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // Runs on every pull event and fills the label with the gap between now and
                // lastUpdateTime, which is how long ago the previous pull finished.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(BaseApplication.getLastUpdateTime(System
                        .currentTimeMillis(), lastUpdateTime));
                if (state == PullToRefreshBase.State.RESET)
                    lastUpdateTime = System.currentTimeMillis();
            }
        });
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                getSampleReelsData(String.format(sampleReelsUrl, BaseApplication.ClassId));
                // Set after the refresh request is issued, so the request callbacks skip the
                // dialog from then on while the pull header shows progress.
                isShowDialog = false;
            }
        });
        llAddWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorksActivity.this, AddWorksActivity.class);
                startActivity(intent);
            }
        });
    }

    //获取作品列表信息
    private void getSampleReelsData(String iSampleReelsUrl) {
        HttpUtil http = new HttpUtil();
        http.sendGetRequest(iSampleReelsUrl, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // The dialog is created lazily and set back to null when a request ends, so each
                // request that shows one gets a fresh instance. isFinishing keeps it from being
                // shown on an activity that is closing.
                if(isShowDialog) {
                    if (progressDialog == null) {
                        new CustomProgressDialog(WorksActivity.this);
                        progressDialog = CustomProgressDialog.createDialog();
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setMessage("正在加载中...");
                    }
                    if (!progressDialog.isShowing()&&!isFinishing())
                        progressDialog.show();
                }
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("works",responseInfo.toString());
                if(progressDialog!=null){
                    progressDialog.dismiss();
                    progressDialog=null;
                }
                Gson gson = new Gson();
                ArrayList<ReelsListModel> rlms = gson.fromJson(responseInfo.result,
                        new TypeToken<ArrayList<ReelsListModel>> (){}.getType());
                // Both branches leave the list ending in one blank ReelsListModel. A reply with
                // two works yields three items, and a null or empty parse yields a list holding
                // only the blank one.
                if (rlms!=null&&rlms.size()>0){
                    ReelsListModel model = new ReelsListModel();
                    rlms.add(model);
                }else{
                    rlms = new ArrayList<>();
                    ReelsListModel model = new ReelsListModel();
                    rlms.add(model);
                }
                adapter.addModels(rlms);
                if (gridView!=null){
                    gridView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                BaseApplication.showErrorToast();
                // On failure the header and dialog are reset as in onSuccess, but the adapter is
                // not touched, so the grid keeps what it showed before.
                if (gridView != null)
                    gridView.onRefreshComplete();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }
}

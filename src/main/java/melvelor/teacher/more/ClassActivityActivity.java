/*
 * Shows the class activity list. The adapter is filled first from the local ClassActivitySqliteDal
 * cache and then from an asynchronous GetClassActivityList call to TeacherService, whose result
 * arrives in eventHandler. That callback reloads the adapter and saves non-empty results back to
 * the database, and the end-of-request callback closes the pull-to-refresh spinner, so pulling
 * down simply repeats the same request. Activities created on BuildActivity come back through
 * uploadHandler, which is handed over by a static setter before that screen opens. An
 * upload-progress broadcast receiver is registered in onStart and removed in onStop or onDestroy.
 */
package melvelor.teacher.more;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.activity.BuildActivity;
import melvelor.teacher.activity.ClassBuildInfoActivity;
import melvelor.teacher.adapter.ClassActivityAdapter;
import melvelor.teacher.common.BadgeView;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.common.ScreenUtils;
import melvelor.teacher.sqlitedal.ClassActivitySqliteDal;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.DynamicModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorDynamicModel;
import melvelor.teacher.upload.UploadBroadCastReceiver;
import melvelor.teacher.upload.UploadFileActivity;

/**
 * 班级活动
 */
public class ClassActivityActivity extends BaseActivity {
    // 上一次更新时间
    Long lastUpdateTime = System.currentTimeMillis();
    // 屏幕宽度
    int screenWidth;
    // 返回按钮
    LinearLayout llReturn;
    // 活动listview
    PullToRefreshListView listView;
    /**
     * Set as the list's empty view only when the server returns an empty list.
     */
    LinearLayout llEmpty;//加载失败替换界面

    //创建班级活动 按钮
    TextView tvActivityNew;
    //调用接口
    TeacherService ts;
    //listView适配器
    static ClassActivityAdapter adapter;
    // 上传进度
    LinearLayout llUploadprogress;
    // 上传动态数据
    UploadBroadCastReceiver receiver;
    /**
     * Handed to the upload receiver together with the progress layout.
     */
    BadgeView uploadNum;//上传文件个数

    /**
     * 调用后台Webservice接口
     */
    IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {
        // Set by the exception callback and cleared at the end of a request whenever the device
        // reports a connection, so the error toast appears only for failures while offline.
        Boolean isError = false;

        @Override
        public void Wsdl2CodeStartedRequest() {
        }

        @Override
        public void Wsdl2CodeFinishedWithException(Exception ex) {
            isError = true;
        }

        @Override
        public void Wsdl2CodeFinished(String methodName, Object Data) {
            //班级活动列表
            if (methodName.equals("GetClassActivityList")) {
                //webservice接口 返回 VectorDynamicModel 数据
                if (Data != null) {
                    // The cast relies on this method name always delivering a VectorDynamicModel.
                    VectorDynamicModel model = (VectorDynamicModel) Data;
                    // A non-empty result replaces the adapter list and is cached. An empty one is
                    // shown as an empty list with the placeholder view, and the database keeps its
                    // previous rows.
                    if (model.size() > 0) {
                        adapter.loadList(model);
                        adapter.notifyDataSetChanged();
                        //保存到数据库中。。。
                        ClassActivitySqliteDal dal = new ClassActivitySqliteDal(BaseApplication.getContext());
                        dal.addClassActiviy(model);
                    } else {
                        adapter.loadList(model);
                        adapter.notifyDataSetChanged();
                        //重新加载
                        listView.setEmptyView(llEmpty);
                    }
                }
            }
        }

        @Override
        public void Wsdl2CodeEndedRequest() {
            // Connectivity is checked after the request ends, so if a connection is present the
            // earlier exception is ignored.
            if (NetConnectUtils.isConnected(ClassActivityActivity.this)) {
                isError = false;
            }
            if (isError) {
                BaseApplication.showErrorToast();
            }
            // 下拉更新完成
            if (listView != null)
                listView.onRefreshComplete(); // 下拉更新控件完成
        }
    };


    /**
     * 上传数据成功后，添加数据
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 101 comes with an activity and 102 with a text item; both carry a DynamicModel
            // in obj. Only the 101 branch builds an adapter when none exists, using the screen
            // width read from the application context.
            switch (msg.what) {
                case 101://活动
                    DynamicModel dyModel = (DynamicModel) msg.obj;
                    //为空创建
                    if (adapter == null) {
                        int screenWidth = ScreenUtils.getScreenWidth(BaseApplication.getContext());
                        adapter = new ClassActivityAdapter(ClassActivityActivity.this, screenWidth);
                    }
                    adapter.addModel(dyModel);
                    adapter.notifyDataSetChanged();
                    break;
                case 102://文本
                    DynamicModel tdModel = (DynamicModel) msg.obj;
                    // This branch relies on the adapter already created in onCreate or by a prior
                    // 101 message.
                    adapter.addModel(tdModel);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_activity);
        //screen
        screenWidth = ScreenUtils.getScreenWidth(this);
        llReturn = (LinearLayout) findViewById(R.id.ll_class_activity_return);
        listView = (PullToRefreshListView) findViewById(R.id.class_activity_listview);

        llEmpty = (LinearLayout) findViewById(R.id.ll_activity_empty);
        tvActivityNew = (TextView) findViewById(R.id.class_activity_new);
        llUploadprogress = (LinearLayout) findViewById(R.id.ll_activity_upload);
        uploadNum = (BadgeView) findViewById(R.id.menu_activity_upload_BadgeView);

        // 控制创建班级活动按钮的显示与隐藏
        if (BaseApplication.classActive == 0)
            tvActivityNew.setVisibility(View.GONE);
        else
            tvActivityNew.setVisibility(View.VISIBLE);


        // 异步获取数据
        ts = new TeacherService(eventHandler);
        // The adapter must exist before localData and before the request is sent, because both the
        // cache load and the service callback write into it. It also receives the screen width
        // read above.
        adapter = new ClassActivityAdapter(this, screenWidth);
        listView.setAdapter(adapter);

        //加载本地数据
        localData();
        //异步获取数据
        try {
            // The call returns at once and results reach eventHandler. Only exceptions thrown
            // while starting the request land here, and they are just logged.
            ts.GetClassActivityListAsync(BaseApplication.ClassId, BaseApplication.TeacherId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 返回
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // pulltorefreshlistview第一步事件 下拉 时间
        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
                                    PullToRefreshBase.Mode direction) {
                // The label reports time since lastUpdateTime, which is reset when the pull
                // returns to RESET, so each new pull measures from the end of the previous one.
                String label = BaseApplication.getLastUpdateTime(System.currentTimeMillis(), lastUpdateTime);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                if (state == PullToRefreshBase.State.RESET) {
                    lastUpdateTime = System.currentTimeMillis();
                }
            }
        });
        // pulltorefreshlistview第二步事件 下拉刷新 时间
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    // Same request as in onCreate; the spinner stops in Wsdl2CodeEndedRequest
                    // whatever the outcome.
                    ts.GetClassActivityListAsync(BaseApplication.ClassId, BaseApplication.TeacherId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //ListView item 点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                DynamicModel model = (DynamicModel) adapterView.getItemAtPosition(position);
                Intent intent = new Intent(ClassActivityActivity.this, ClassBuildInfoActivity.class);
                // The tapped activity's dynamicId is sent to the detail screen under the key
                // activityId.
                intent.putExtra("activityId", model.dynamicId);
                startActivity(intent);
            }
        });

        // 点击创建班级活动
        tvActivityNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //活动Handle
                BuildActivity.setAddTextHandle(uploadHandler);
                Intent addIntent = new Intent(ClassActivityActivity.this, BuildActivity.class);
                startActivity(addIntent);
            }
        });

        //点击上传进度
        llUploadprogress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addIntent = new Intent(ClassActivityActivity.this, UploadFileActivity.class);
                startActivity(addIntent);
            }
        });
    }

    /**
     * 加载本地数据库中的数据
     */
    private void localData() {
        //读取数据库数据
        ClassActivitySqliteDal activitySqliteDal = new ClassActivitySqliteDal(this);
        // Cached rows fill the adapter before the network request, so the list has content while
        // the server answers.
        VectorDynamicModel model = activitySqliteDal.getClassAcitivityList();
        adapter.loadList(model);
    }

    /**
     * 注册上传进度广播
     */
    public void registeredBroadCast() {
        // Only broadcasts with exactly this action string reach the receiver, which is given the
        // badge and the progress layout to update.
        IntentFilter filter = new IntentFilter("melvelor.teacher.upload.UploadBroadCastReceiver");
        receiver = new UploadBroadCastReceiver(uploadNum, llUploadprogress);
        registerReceiver(receiver, filter);
    }

    /**
     * 卸载广播
     */
    public void unregisteredBroadCast() {
        try {
            // Nulling the field after unregistering makes the second call, from onDestroy after
            // onStop, do nothing. Any exception from unregistering is only logged.
            if (receiver != null) {
                unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 上传成功后添加数据
     */
    public Handler ClassActivityUploadHandler() {
        // Exposes the same handler that is given to BuildActivity, for code that holds a reference
        // to this activity.
        return uploadHandler;
    }


    @Override
    public void onStart() {
        // Registration in onStart pairs with removal in onStop, so progress broadcasts are
        // received only while the screen is visible.
        super.onStart();
        //注册广播
        registeredBroadCast();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisteredBroadCast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisteredBroadCast();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause so the statistics service records each visible period.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}

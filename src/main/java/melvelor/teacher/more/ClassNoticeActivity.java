/*
 * Shows the class notice list through one VectorClassNoticeModel that feeds the adapter. localData
 * fills it from the ClassNoticeSqliteDal cache, then an asynchronous GetClassNoticeList call
 * refills it in eventHandler and saves non-empty results. Tapping a notice stores its id, hands
 * the delete handler to NoticeInformationActivity through a static method and opens that screen
 * with the notice fields in a bundle; a message with what 2 then removes that notice from the
 * list. Creating a notice opens NoticeActivity for a result, and RESULT_OK triggers a fresh
 * request, as does pulling down.
 */
package melvelor.teacher.more;

import android.content.Intent;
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
import melvelor.teacher.adapter.ClassNoticeAdapter;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.notice.NoticeActivity;
import melvelor.teacher.sqlitedal.ClassNoticeSqliteDal;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.ClassNoticeModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorClassNoticeModel;

/**
 * 班级通知
 */
public class ClassNoticeActivity extends BaseActivity {

    //上一次更新时间
    Long lastUpdateTime = System.currentTimeMillis();
    // 加载数据时 友情提示
    LinearLayout llEmpty;
    // 返回按钮
    LinearLayout llReturn;
    // 班级通知
    PullToRefreshListView listView;
    // 适配器
    ClassNoticeAdapter adapter;
    /**
     * One list instance is cleared and refilled on every load; the delete handler removes entries
     * from it by notice id.
     */
    VectorClassNoticeModel classNoticeModels;
    //Teacher 接口
    TeacherService ts;
    //创建通知按钮
    TextView ClassNoticeNew;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult.
     */
    public static final int FLAG_NOTICE_ACITVITY = 502;
    int mPosition;
    // Id of the notice opened on the detail screen
    String mNoticeId;
    /**
     * Any message refreshes the adapter, but only code 2 changes the list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2://删除班级通知
                    // The opened notice is found by its id, since the list may have been reloaded.
                    for (int i = 0; i < classNoticeModels.size(); i++) {
                        ClassNoticeModel delModel = classNoticeModels.get(i);
                        // A null id removes nothing, and only the first match goes. With ids a, b,
                        // c and mNoticeId b, index 1 is removed and the list becomes a, c.
                        if (mNoticeId != null && mNoticeId.equals(delModel.noticeId)) {
                            classNoticeModels.remove(i);
                            break;
                        }
                    }
                    break;
            }
            // Called after the switch, so even unknown codes redraw the list.
            adapter.notifyDataSetChanged();
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_notice);
        listView = (PullToRefreshListView) findViewById(R.id.class_notice_listview);
        llReturn = (LinearLayout) findViewById(R.id.ll_class_notice_return);
        ClassNoticeNew = (TextView) findViewById(R.id.class_notice_new);
        llEmpty = (LinearLayout) findViewById(R.id.ll_class_notice_empty);
        //是否显示创建通知按钮
        if (BaseApplication.classActive == 0)
            ClassNoticeNew.setVisibility(View.GONE);
        else
            ClassNoticeNew.setVisibility(View.VISIBLE);

        // Created before localData and before any callback, since both clear and refill this
        // instance.
        classNoticeModels = new VectorClassNoticeModel();
        // 异步获取数据
        ts = new TeacherService(eventHandler);
        adapter = new ClassNoticeAdapter(this);
        listView.setAdapter(adapter);

        //加载本地数据
        localData();
        try {
            // Asynchronous, so the result arrives in eventHandler. Only errors raised while
            // starting the call are logged here.
            ts.GetClassNoticeListAsync(BaseApplication.ClassId, BaseApplication.TeacherId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mPosition = position;
                // The notice id is kept for the delete handler before the detail screen opens.
                ClassNoticeModel classNoticeModel = (ClassNoticeModel) adapterView.getItemAtPosition(position);
                mNoticeId = classNoticeModel.noticeId;
                //传递参数
                NoticeInformationActivity.NoticeHandler(handler);
                Intent intent = new Intent(ClassNoticeActivity.this, NoticeInformationActivity.class);
                Bundle bundle = new Bundle();
                // The notice id is sent under two keys, notice_information and notice_id.
                bundle.putString("notice_information", classNoticeModel.noticeId);
                bundle.putString("notice_content", classNoticeModel.content);
                bundle.putString("notice_date", classNoticeModel.showTime);
                bundle.putInt("notice_ismange", classNoticeModel.isManage);
                bundle.putString("notice_sender_name", classNoticeModel.senderName);
                bundle.putString("notice_id", classNoticeModel.noticeId);
                // The detail screen receives the raw list position, with the header counted.
                bundle.putInt("notice_index", position);
                //发送数据
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // pulltorefreshlistview第一步事件 下拉 时间
        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
                                    PullToRefreshBase.Mode direction) {
                // The label reports time since lastUpdateTime. Resetting it on RESET makes each
                // pull measure from the end of the previous one.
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
                    // Pull-down repeats the same request; the spinner stops in
                    // Wsdl2CodeEndedRequest.
                    ts.GetClassNoticeListAsync(BaseApplication.ClassId, BaseApplication.TeacherId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // 返回
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 点击创建班级通知按钮
        ClassNoticeNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassNoticeActivity.this, NoticeActivity.class);
                // Uses the request code so a successful send can trigger a reload in
                // onActivityResult.
                startActivityForResult(intent, FLAG_NOTICE_ACITVITY);
            }
        });
    }

    /**
     * 调用后台Webservice接口
     */
    IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {

        // Set by the exception callback. Cleared at request end if a connection is present, or
        // after the toast is shown.
        boolean isError = false;

        @Override
        public void Wsdl2CodeStartedRequest() {

        }

        @Override
        public void Wsdl2CodeFinishedWithException(Exception ex) {
            isError = true;

        }

        @Override
        public void Wsdl2CodeFinished(String methodName, Object Data) {
            //班级通知列表
            if (methodName.equals("GetClassNoticeList")) {
                if (Data != null) {
                    //webservice接口 返回 VectorClassNoticeModel 数据
                    if (Data.toString().equals("[]")) {
                        classNoticeModels.clear();
                        adapter.loadList(classNoticeModels);
                        adapter.notifyDataSetChanged();
                        listView.setEmptyView(llEmpty);
                        return;
                    }
                    // The cast relies on GetClassNoticeList always delivering a
                    // VectorClassNoticeModel.
                    VectorClassNoticeModel model = (VectorClassNoticeModel) Data;
                    if (model.size() > 0) {
                        // Clearing and refilling keeps the same list instance that the delete
                        // handler searches by notice id.
                        classNoticeModels.clear();
                        classNoticeModels.addAll(model);
                        adapter.loadList(classNoticeModels);
                        adapter.notifyDataSetChanged();
                        //保存到数据库中。。。
                        ClassNoticeSqliteDal sqliteDal = new ClassNoticeSqliteDal(BaseApplication.getContext());
                        // Only non-empty results are written to the database, so an empty server
                        // reply keeps the old cache.
                        sqliteDal.addClassNoticeList(model);
                    } else {
                        // A non-null but empty list takes the same path as the [] case.
                        classNoticeModels.clear();
                        adapter.loadList(classNoticeModels);
                        adapter.notifyDataSetChanged();
                        //重新加载
                        listView.setEmptyView(llEmpty);
                    }
                }
            }
        }

        @Override
        public void Wsdl2CodeEndedRequest() {
            // If the device is connected when the request ends, an earlier exception is ignored
            // and no toast is shown.
            if (NetConnectUtils.isConnected(ClassNoticeActivity.this)) {
                isError = false;
            }
            if (isError) {
                BaseApplication.showErrorToast();
                // Reset after showing so the next request starts without the old error.
                isError = false;
            }
            // Ends the pull-to-refresh spinner after every request, including the first one
            // started from onCreate.
            if (listView != null)
                listView.onRefreshComplete(); // 下拉更新控件完成
        }
    };

    /**
     * 加载数据库数据
     */
    private void localData() {
        ClassNoticeSqliteDal dal = new ClassNoticeSqliteDal(this);
        // Cached notices replace the list contents before the network request, so the screen shows
        // the last saved rows while the server answers.
        VectorClassNoticeModel model = dal.getClassNoticeList();
        classNoticeModels.clear();
        classNoticeModels.addAll(model);
        adapter.loadList(classNoticeModels);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the notice-creation request is handled. A result other than RESULT_OK, such as a
        // cancel, leaves the list untouched.
        switch (requestCode) {
            case FLAG_NOTICE_ACITVITY:
                // 从通知界面发送成功后 返回
                if (resultCode == RESULT_OK) {
                    // 更新班级通知
                    try {
                        ts.GetClassNoticeListAsync(BaseApplication.ClassId, BaseApplication.TeacherId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }
}

/*
 * Loads the logged-in teacher's classes from the web service and shows them in a pull-to-refresh
 * list grouped by school year. onCreate fires the first request, and each pull fires another
 * through the same TeacherService, whose callbacks all land in eventHandler. The isFirst flag
 * decides whether a progress dialog is shown, so only the opening load gets one. When a result
 * arrives and no class is stored yet in the login-info preferences, the first class returned
 * becomes the saved default.
 */
package melvelor.teacher.home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.adapter.SelectClassAdapter;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.common.SPUtils;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherClassModel;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorTeacherClassModel;

import java.util.ArrayList;
import java.util.List;

public class SelectClassActivity extends BaseActivity {


    private LinearLayout llReturn;

    private PullToRefreshListView listView;
    private SelectClassAdapter adapter;
    private TeacherService ts;
    /**
     * Time of the last finished refresh, used to build the list's "last updated" label.
     */
    private Long lastUpdateTime = System.currentTimeMillis();
    /**
     * True until a request succeeds or the user pulls to refresh; while true,
     * Wsdl2CodeStartedRequest shows the progress dialog.
     */
    private boolean isFirst = true;
    /**
     * Name of the shared-preferences file, read from resources, that holds the saved class id,
     * name and active flag.
     */
    String shareInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_class);

        shareInfo = getResources().getString(R.string.Shared_preferences_login_info);

        llReturn = (LinearLayout) findViewById(R.id.ll_select_class_return);
        listView = (PullToRefreshListView) findViewById(R.id.class_select_listview);
        adapter = new SelectClassAdapter(this);
        listView.setAdapter(adapter);
        // Every response to a request made through ts is delivered to eventHandler.
        ts = new TeacherService(eventHandler);


        try {
            // The first load; exceptions thrown while starting the request are only printed, so
            // the list then stays empty.
            ts.GetClassListByTeacherAsync(BaseApplication.TeacherId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {

                // The label is built from the current time and lastUpdateTime.
                String label = BaseApplication.getLastUpdateTime(System.currentTimeMillis(), lastUpdateTime);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // RESET marks the end of a pull, so the next label counts from now.
                if (state == PullToRefreshBase.State.RESET) {
                    lastUpdateTime = System.currentTimeMillis();
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                try {
                    // Cleared before the request so a pull uses the list's own refresh indicator
                    // rather than the progress dialog.
                    isFirst = false;
                    ts.GetClassListByTeacherAsync(BaseApplication.TeacherId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A Handler built this way is tied to the thread that creates the activity. Message 0 stops
     * the pull-to-refresh spinner on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                    break;
            }
        }
    };

    // 回传
    IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {
        // Created on the first request that needs it and then reused.
        ProgressDialog dialog;

        @Override
        public void Wsdl2CodeStartedRequest() {

            if (isFirst) {
                if (dialog == null) {
                    dialog = new ProgressDialog(SelectClassActivity.this);
                    dialog.setMessage("正在加载......");
                    dialog.setCanceledOnTouchOutside(true);
                }

                dialog.show();
            }

        }

        @Override
        public void Wsdl2CodeFinishedWithException(Exception ex) {
            // A failed request only ends the refresh spinner, through mHandler; the list keeps its
            // previous contents.
            Message msg = new Message();
            msg.what = 0;
            mHandler.sendMessage(msg);
        }

        @Override
        public void Wsdl2CodeFinished(String methodName, Object Data) {
            // Replies for other service methods are ignored.
            if (methodName.equals("GetClassListByTeacher")) {
                if (Data != null) {
                    isFirst = false;
                    VectorTeacherClassModel models = (VectorTeacherClassModel) Data;


                    List<String> semesterList = new ArrayList<String>();


                    // An empty result leaves the adapter unchanged.
                    if (models != null && models.size() > 0) {
                        //当班级id为空时，存入第一条班级id与班级名称
                        TeacherClassModel model=models.get(0);
                        // An empty string means no class has been chosen yet, so the first class
                        // in the reply is stored as the default.
                        String classId= SPUtils.get(SelectClassActivity.this,shareInfo, "classID", "").toString();
                        if(classId.isEmpty()) {
                            SPUtils.put(SelectClassActivity.this, shareInfo, "classID", model.classIdField);
                            SPUtils.put(SelectClassActivity.this, shareInfo, "className", model.classNameField);
                            SPUtils.put(SelectClassActivity.this, shareInfo, "pref_item_class_isactive", model.isActive);
                        }
                        // Collects each distinct yearName in first-seen order; for years A, A, B
                        // the list is [A, B]. The adapter receives these as its groups.
                        for (int i = 0; i < models.size(); i++) {
                            if (!semesterList.contains(models.get(i).yearName)) {
                                semesterList.add(models.get(i).yearName);
                            }
                        }

                        adapter.loadList(models, semesterList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }

        @Override
        public void Wsdl2CodeEndedRequest() {

            // Runs after every request, whether it succeeded or failed.
            if (!NetConnectUtils.isConnected(BaseApplication.getContext()))
                BaseApplication.showErrorToast();

            if (listView != null) {
                listView.onRefreshComplete();
            }

            if (dialog != null)
                dialog.dismiss();


        }
    };
}

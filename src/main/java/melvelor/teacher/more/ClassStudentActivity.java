/*
 * Shows the student list of the active class. Cached rows from the local SQLite store appear
 * first, then a signed GET request fetches the list from the server and replaces them. A
 * successful fetch rewrites the in-memory list, the adapter, the local store and the boy/girl
 * count line, and shows the edit button. Pull-to-refresh and three EventBus event types rerun the
 * same fetch, and the edit button hands the current list to ModifyStudentNoActivity.
 */
package melvelor.teacher.more;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.ClassStudentAdapter;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.CustomProgressDialog;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.method.StudentListMethod;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.StudentListModel;
import melvelor.teacher.sqlitedal.StudentSqlitDal;

import java.util.ArrayList;

/**
 * 功能概述：幼儿信息的Activity
 */
public class ClassStudentActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mReReturn, mReEdit;
    private TextView mTvTitle, mTvEdit;

    /**
     * Read once in initData from GlobalVariable; every later fetch, refreshes included, builds its
     * URL from this value.
     */
    private String classId;
    private ClassStudentAdapter adapter;
    /**
     * Rows handed to the edit screen. Each non-empty load, from cache or from the server, replaces
     * them, and an empty server result clears them.
     */
    private ArrayList<StudentListModel> studentListModels;
    private ArrayList<StudentListModel> searchListModels;
    private CustomProgressDialog progressDialog;
    private View viewNoContext;
    private TextView txtContext;
    private Long lastUpdateTime = System.currentTimeMillis();
    private SmartRefreshLayout mSmartRefresh;
    private TextView mTxtClassStudentNumber;
    private RecyclerView mRecyclerStudentInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request starts, and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_class_student);

        // Order matters: initData and setEvent use views that initView looks up, so calling either
        // one first would dereference null fields.
        initView();
        initData();
        setEvent();
    }

    protected void setEvent() {
        // Only pull-down refresh is enabled; there is no load-more, so each fetch reloads the
        // whole list.
        mSmartRefresh.setEnableRefresh(true);
        mSmartRefresh.setEnableLoadmore(false);

        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator closes at once, before the request is sent; the list changes
                // later, inside the request callback.
                mSmartRefresh.finishRefresh();
                String getStudentListByClass = StudentListMethod.getStudentListByClass(classId);
                getStudentListByClass(getStudentListByClass, true);
            }
        });
    }


    protected void initData() {

        viewNoContext = InitNetResources.getViewContent(this);
        txtContext = InitNetResources.getTxtContent(viewNoContext);
        txtContext.setText("暂无学生信息");
        studentListModels = new ArrayList<>();
        searchListModels = new ArrayList<>();
        adapter = new ClassStudentAdapter(this);
        mRecyclerStudentInfoView.setHasFixedSize(true);//内容不改变大小,提高效率
        mRecyclerStudentInfoView.setLayoutManager(new LinearLayoutManager(this));//布局管理,默认垂直布局
        mRecyclerStudentInfoView.setAdapter(adapter);

        // classId must be set before the URL is built two lines below.
        classId = GlobalVariable.getGlobalVariable().getActiveClassId();
        // Cached rows fill the screen while the request runs; a successful server result
        // overwrites them.
        localData();
        String getStudentListByClass = StudentListMethod.getStudentListByClass(classId);
        getStudentListByClass(getStudentListByClass, false);

    }

    private void initView() {
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);    //返回
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);    //标题
        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);    //右侧文字
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);    //点击编辑
        mTvTitle.setText("幼儿信息");
        mTvEdit.setText("修改学号");
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));
        mReEdit.setOnClickListener(this);

        mSmartRefresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        mTxtClassStudentNumber = (TextView) findViewById(R.id.txt_class_student_number);
        mRecyclerStudentInfoView = (RecyclerView) findViewById(R.id.recycler_student_info_view);
    }

    private void localData() {

        // A null or empty cache only hides the count line; the adapter, studentListModels and the
        // edit button are left as they are.
        ArrayList<StudentListModel> studentInfos = new StudentSqlitDal(this).getStudentList();
        if (null != studentInfos) {
            if (studentInfos.size() > 0) {
                studentListModels.clear();
                studentListModels.addAll(studentInfos);
                // The adapter receives the cache list itself rather than studentListModels; both
                // lists hold the same rows.
                adapter.initMDatas(studentInfos);
                setClassStudentInfor(studentInfos);
                mReEdit.setVisibility(View.VISIBLE);
            } else {

                setNoClassStudentInfor();
            }
        } else {

            setNoClassStudentInfor();
        }
    }

    /**
     * Counts rows by their sex text. A value other than "女" or "男" counts toward the total only.
     */
    private void setClassStudentInfor(ArrayList<StudentListModel> studentListModels) {

        if (null != studentListModels && studentListModels.size() > 0) {

            int womenCount = 0, manCount = 0;

            for (StudentListModel model : studentListModels) {

                if ("女".equals(model.getSex())) {

                    womenCount += 1;
                } else if ("男".equals(model.getSex())) {

                    manCount += 1;
                }
            }
            mTxtClassStudentNumber.setVisibility(View.VISIBLE);
            // With rows whose sex is 男, 女, 女 and empty, this reads 男生1名   女生2名   共4名, so the total
            // can exceed the sum of the two counts.
            mTxtClassStudentNumber.setText(String.valueOf("男生" + manCount + "名" + "   女生" + womenCount + "名" + "   共" + studentListModels.size() + "名"));


        } else {

            // A null or empty list hides the line instead of showing zero counts.
            mTxtClassStudentNumber.setVisibility(View.GONE);
        }
    }

    private void setNoClassStudentInfor() {

        mTxtClassStudentNumber.setVisibility(View.GONE);
    }

    /**
     * 根据班级id获取学生信息列表
     */

    private void getStudentListByClass(String path, final boolean flag) {
        // Sends a signed asynchronous GET to path; the callback below handles the reply.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(path, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.trim();
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(result);
                // Only a status of 1 counts as success; any other status shows a toast and leaves
                // the list, cache and count line as they are.
                if (httpResultModel.getResponseStatus() == 1) {
                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();
                    // The data payload is parsed as a JSON array of StudentListModel, using a Gson
                    // that has StringNullAdapter registered for String values.
                    ArrayList<StudentListModel> studentListModles = gson.fromJson(httpResultModel.getData(), new TypeToken<ArrayList<StudentListModel>>() {
                    }.getType());
                    // A null list only hides the count line. An empty list also clears the
                    // adapter and studentListModels.
                    if (studentListModles != null) {
                        if (studentListModles.size() > 0) {
                            studentListModels.clear();
                            studentListModels.addAll(studentListModles);

                            setClassStudentInfor(studentListModles);
                            // Writes the fetched rows to the same local store that localData reads
                            // from.
                            new StudentSqlitDal(BaseApplication.getContext()).addStudentInfo(studentListModles);
                            // The adapter gets studentListModels, which now holds exactly the
                            // fetched rows.
                            adapter.initMDatas(studentListModels);
                            mReEdit.setVisibility(View.VISIBLE);
                        } else {

                            studentListModels.clear();
                            adapter.deleteMDatas();
                            mReEdit.setVisibility(View.GONE);
                            setNoClassStudentInfor();
                        }
                    } else {

                        setNoClassStudentInfor();
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure only shows a toast; the list, cache and count line stay as
                // they were.
                ToastUtils.showErrorToast();
            }
        });

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == com.ejhttpupload.R.id.re_return) {
            finish();
        } else if (id == com.ejhttpupload.R.id.re_edit && !ClickUtils.isFastDoubleClick(com.ejhttpupload.R.id.re_edit)) {
            Intent intent = new Intent(this, ModifyStudentNoActivity.class);
            Bundle bundle = new Bundle();
            // Passes the rows last loaded from the cache or the server; putParcelableArrayList
            // requires StudentListModel to be Parcelable.
            bundle.putParcelableArrayList("modify_students", studentListModels);
            intent.putExtras(bundle);
            // SINGLE_TOP reuses ModifyStudentNoActivity if it is already on top instead of
            // stacking another instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreate so the bus no longer delivers events to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers events to a method with this name on the main thread, so the
     * views can be touched directly. Types are compared by ordinal. Each of the three matched
     * types triggers the same full reload, including the one EditStudentActivity posts after a
     * save; other types are ignored.
     */
    public void onEventMainThread(EventBusModel busModel) {
        if (busModel.getType() == E_Eventbus_Type.修改学号.ordinal()) {

            String getStudentListByClass = StudentListMethod.getStudentListByClass(classId);
            getStudentListByClass(getStudentListByClass, true);
        } else if (busModel.getType() == E_Eventbus_Type.修改学生信息.ordinal()) {

            String getStudentListByClass = StudentListMethod.getStudentListByClass(classId);
            getStudentListByClass(getStudentListByClass, true);
        } else if (busModel.getType() == E_Eventbus_Type.修改头像成功.ordinal()) {

            String getStudentListByClass = StudentListMethod.getStudentListByClass(classId);
            getStudentListByClass(getStudentListByClass, true);
        }
    }

}

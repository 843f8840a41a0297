/*
 * Shows one student's workbook files in a three-column grid and keeps the list in step with
 * EventBus events. newInstance packs the student and class ids into the arguments, and onCreate
 * reads them back and registers for events. The view is inflated once and reused, and initLazyData
 * starts the first load through getData. Each response maps each workbook to a single grid item
 * and switches between the grid and the empty text. Both the success and failure paths post an
 * event that closes pull-to-refresh, and matching refresh or task events trigger a reload.
 */
package melvelor.teacher.more;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.WorksStudentAdapter;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.education.ui.BaseFragment;
import melvelor.teacher.method.StudentListMethod;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.works.model.WorkbookFileModel;
import melvelor.teacher.works.model.WorkbookInfoModel;

import java.util.ArrayList;

public class StudentWorksFragment extends BaseFragment{

    /**
     * Argument key for the student id; the class id uses the literal "CLASS_ID", which must match
     * in newInstance and onCreate.
     */
    private static final String STUDENT_ID = "student_id";
    private View view;
    private RecyclerView mRecyclerView;
    private WorksStudentAdapter adapter;
    private TextView tvEmpty;
    /**
     * Set by a pull-to-refresh event so that onStart skips the progress dialog; onStart clears it
     * again, so the next ordinary load shows the dialog.
     */
    private boolean isRefresh;
    private ProgressDialog mDialog;
    private String mStudentId;
    private String classId;

    public static StudentWorksFragment newInstance(String studentID,String classId) {
        StudentWorksFragment fragment = new StudentWorksFragment();
        Bundle bundle = new Bundle();
        bundle.putString(STUDENT_ID, studentID);
        bundle.putString("CLASS_ID",classId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is tied to the fragment's lifecycle, not the view's, and is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStudentId = bundle.getString(STUDENT_ID);
            // A missing class id becomes an empty string, while a missing student id stays null
            // and goes into the URL as it is.
            classId = bundle.getString("CLASS_ID","");
        }
    }

    @Override
    protected void initLazyData() {
        getData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view recreations, and the grid and adapter are set up
        // only once.
        if (view == null) {
            view = inflater.inflate(R.layout.student_works_fragment,container, false);
            initView(view);
            initData();
        }
        // A reused view may still be attached to its previous container, and a view cannot be
        // added to a second parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }
    // 实例化控件
    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.student_works_fragment);
        tvEmpty = view.findViewById(R.id.tv_empty);
    }

    private void initData() {
        // Three columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        adapter = new WorksStudentAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
    }

    private void getData() {
        // The request URL carries the class id, the student id and the current time formatted as
        // "yyyy-MM-dd HH:mm:ss".
        String url = StudentListMethod.getStudentWorkbookFileList(classId,mStudentId, DateUtils.getCurrDate("yyyy-MM-dd HH:mm:ss"));
        getStudentWorkbookFileList(url);
    }
    /**
     *  获取数据
     * @param url
     */
    private void getStudentWorkbookFileList(String url){
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // A pull-to-refresh already shows its own indicator, so the blocking dialog
                // appears only for other loads.
                if (!isRefresh) {
                    showDialog();
                }
                isRefresh=false;
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json =responseInfo.result.trim();
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(json);
                // A status of 1 means success; any other status only shows a toast and leaves the
                // grid as it was.
                if(httpResultModel.getResponseStatus() == 1){
                    GsonBuilder gsonb = new GsonBuilder();
                    // StringNullAdapter is registered for every String field of the parsed models.
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();
                    ArrayList<WorkbookInfoModel> list = gson.fromJson(httpResultModel.getData(), new TypeToken<ArrayList<WorkbookInfoModel>>() {}.getType());
                    if (list != null) {
                        if (list.size() > 0) {
                            // Only the last workbook's flag reaches the adapter; with workbooks
                            // flagged 0 then 1, the adapter gets 1.
                            int isManage = 0;
                            ArrayList<WorkbookFileModel> models = new ArrayList<>();
                            for (WorkbookInfoModel item : list) {
                                isManage = item.getIsManage();
                                // A workbook without files still adds an empty WorkbookFileModel,
                                // so the grid has one cell per workbook.
                                WorkbookFileModel fileModel = new WorkbookFileModel();
                                if (item.getFileList() != null && item.getFileList().size() > 0) {
                                    // Only the first file stands for the workbook, and the book's
                                    // id, name and date are copied onto it.
                                    fileModel = (WorkbookFileModel) item.getFileList().get(0);
                                    fileModel.setBookId(item.getBookId());
                                    fileModel.setBookName(item.getBookName());
                                    fileModel.setAddDate(item.getBookDate());
                                }
                                models.add(fileModel);
                            }
                            adapter.setIsManage(isManage);
                            adapter.addModels(models);
                            tvEmpty.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }else {
                            tvEmpty.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        tvEmpty.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }else{
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
                // Both outcomes close the dialog and tell the pull-to-refresh view to stop.
                closeDialog();
                setEventBus();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
                closeDialog();
                setEventBus();
            }
        });
    }
    //关闭下拉刷新
    private void setEventBus(){
        EventBusModel eventBusModel = new EventBusModel();
        // The event type is sent as the enum ordinal, so reordering E_Eventbus_Type changes the
        // value that receivers compare.
        eventBusModel.setType(E_Eventbus_Type.关闭下拉刷新.ordinal());
        EventBus.getDefault().post(eventBusModel);
    }
    private void showDialog() {
        Activity activity = getActivity();
        if (!activity.isFinishing()) {
            // One dialog is created and then reused for later loads.
            if (mDialog == null) {
                mDialog = new ProgressDialog(getActivity());
            }
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("正在加载请稍后...");
            mDialog.show();
        }
    }
    private void closeDialog() {
        Activity activity = getActivity();
        // The dialog is dismissed only while the host activity is alive and the dialog is actually
        // showing.
        if (activity != null && !activity.isFinishing() && mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismisses a dialog that is still visible so it does not outlive the fragment.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
    /**
     * Handles pull-to-refresh; only events whose position is 2 reload this list, and they set
     * isRefresh first so no dialog is shown.
     */
    public void onEventMainThread(EventBusModel event) {
        if (event.getType() == E_Eventbus_Type.下拉刷新.ordinal()) {
            if(event.getPosition()==2) {
                isRefresh=true;
                getData();
            }
        }
    }
    /**
     * 事件EventBus监听修改事件
     *
     * @param event
     */
    public void onEventMainThread(MyEventModel event) {
        // Only the task types listed below cause a reload; all other MyEventModel events are
        // ignored.
        int eventTask = event.getTaskType();
        if (eventTask == 17 || eventTask == 18
                || eventTask == 22
                || eventTask == 57 || eventTask == 24
                || eventTask == 25) {
            getData();
        }
    }

}

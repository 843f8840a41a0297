/*
 * Lists the parents linked to one student in a RecyclerView and switches to an empty label when
 * there are none. initLazyData sets up the list and adapter, then requests the parent list for the
 * student id taken from the fragment arguments. The callback parses the reply into ParentModel
 * objects and toggles which of the two views is visible. A pull-to-refresh event with position 0
 * repeats the same request without the loading dialog, using isRefresh. Every response ends by
 * closing the dialog and posting a close-refresh event.
 */
package melvelor.teacher.more;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import melvelor.teacher.adapter.ParentStudentAdapter;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.education.ui.BaseFragment;
import melvelor.teacher.method.StudentListMethod;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.ParentModel;

import java.util.ArrayList;

public class StudentFamilyFragment extends BaseFragment {
    /**
     * Bundle key shared by newInstance, which writes the id, and onCreate, which reads it.
     */
    private static final String STUDENT_ID = "student_id";
    private String mStudentId;
    private View view;
    private RecyclerView recyclerView;
    private ParentStudentAdapter adapter;
    private ProgressDialog mDialog;
    private TextView tvEmpty;
    /**
     * Set by onEventMainThread for refresh-triggered requests and cleared in the next onStart, so
     * only those requests skip the dialog.
     */
    private boolean isRefresh;


    public static StudentFamilyFragment newInstance(String studentId) {
        StudentFamilyFragment fragment = new StudentFamilyFragment();
        Bundle args = new Bundle();
        args.putString(STUDENT_ID, studentId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so refresh events are delivered only while the
        // fragment exists.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mStudentId = bundle.getString(STUDENT_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and cached; initView runs only on the first call.
        if (view == null) {
            view = inflater.inflate(R.layout.student_family_fragment, container, false);
            initView(view);
        }
        // The cached view is detached from any previous container, because Android refuses to add
        // a view that already has a parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }


    //初始化view
    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.activity_recycler_view);
        // The empty label and the list are made visible in turn by the request callback.
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Must run before the request, since onSuccess writes to the adapter created here.
        recyclerView.setHasFixedSize(true);
        adapter = new ParentStudentAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void initLazyData() {
        initData();
        // The parent-list URL depends only on the student id from the arguments.
        String url = StudentListMethod.getParentByStudent(mStudentId);
        getParentByStudent(url);
    }

    //获取家长列表
    private void getParentByStudent(String url) {
        HttpUtil htp = new HttpUtil();
        htp.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The first load shows the dialog; a refresh-triggered load does not, and the flag
                // is reset for later calls.
                if (!isRefresh) {
                    showDialog();
                }
                isRefresh = false;
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body is trimmed, then parsed into the shared result wrapper.
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                int responseStatus = resultModel.getResponseStatus();
                if (responseStatus == 1) {
                    /**** 表示操作成功  ****/
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonBuilder.create();
                    ArrayList<ParentModel> list;
                    // The data is read as a JSON array of ParentModel through a TypeToken, with
                    // the custom adapter registered for String fields.
                    list = gson.fromJson(resultModel.getData(), new TypeToken<ArrayList<ParentModel>>() {
                    }.getType());
                    if (list != null) {
                        if (list.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                            adapter.addModels(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.addModels(list);
                            adapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
                // Success, server error and network failure all close the dialog and post the
                // close-refresh event.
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


    //通知关闭下拉刷新
    private void setEventBus() {
        // Posts the close-refresh type so the pull-to-refresh indicator that started a refresh can
        // stop.
        EventBusModel dataModel = new EventBusModel();
        dataModel.setType(E_Eventbus_Type.关闭下拉刷新.ordinal());
        EventBus.getDefault().post(dataModel);
    }

    //显示数据加载dialog
    private void showDialog() {
        // One dialog instance is created lazily and reused across requests.
        if (mDialog == null) {
            mDialog = new ProgressDialog(getActivity());
        }
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("正在加载请稍后...");
        mDialog.show();
    }

    //关闭数据加载dialog
    private void closeDialog() {
        // Guards against the callback arriving after the fragment has detached or while the
        // activity is finishing.
        if (null != getActivity()) {
            if (!getActivity().isFinishing()) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Eventbus接收
     *
     * @param dataModel eventBus 传递的数据模型
     */
    public void onEventMainThread(EventBusModel dataModel) {
        int type = dataModel.getType();
        int position = dataModel.getPosition();
        if (type == E_Eventbus_Type.下拉刷新.ordinal()) {
            // This fragment answers refresh events with position 0; the attendance tab uses
            // position 1.
            if (position == 0) {
                isRefresh = true;
                String url = StudentListMethod.getParentByStudent(mStudentId);
                getParentByStudent(url);
            }
        }
    }
}

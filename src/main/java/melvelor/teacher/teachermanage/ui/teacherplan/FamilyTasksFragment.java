/*
 * Lists each child's home-task status for one week-plan activity and date in the active class, and
 * reports how many children completed it. The arguments carry the activity id and date;
 * initLazyData configures the XRecyclerView, and getData sends the request. On success setModels
 * fills the adapter or shows the empty view, then posts the completed count over EventBus. Both
 * success and failure post 关闭动态详情刷新 afterwards. The fragment stays registered on EventBus from
 * onCreate to onDestroy, and reloads when a 动态详情刷新 event with position 1 arrives.
 */
package melvelor.teacher.teachermanage.ui.teacherplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.education.ui.BaseFragment;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.teachermanage.adapter.FamilyTasksAdapter;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.HomeTaskStudentModel;

import java.util.ArrayList;

public class FamilyTasksFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument keys; a missing or null value becomes an empty string in onCreate.
     */
    private static final String WEEK_PLAN_ACTIVITY_ID = "week_plan_activity_id";
    private static final String ACTIVITY_DATE = "activity_date";

    //布局文件
    private View view;

    //私有变量
    private FamilyTasksAdapter mAdapter;
    private String weekPlanActivityId;
    private String activityDate;


    //控件
    private XRecyclerView mXRecyclerView;
    private LinearLayout mLlEmpty;

    public static FamilyTasksFragment newInstance(String weekPlanActivityId, String activityDate) {
        FamilyTasksFragment fragment = new FamilyTasksFragment();
        Bundle args = new Bundle();
        args.putString(WEEK_PLAN_ACTIVITY_ID, weekPlanActivityId);
        args.putString(ACTIVITY_DATE, activityDate);
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//注册eventbus
        // Registration lasts from here until onDestroy, independent of the view's lifecycle.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            weekPlanActivityId = bundle.getString(WEEK_PLAN_ACTIVITY_ID, "");
            activityDate = bundle.getString(ACTIVITY_DATE, "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in the field and reused when the view is requested again, so
        // initView runs only once.
        if (view == null) {
            view = inflater.inflate(R.layout.family_tasks_fragment, container, false);
            initView(view);
        }
        //复用已创建的视图前，先从原父布局中移除
        ViewGroup parent = (ViewGroup) view.getParent();
        // A View can have only one parent, and adding a view that still has its old parent throws
        // IllegalStateException, so a reused view is detached first.
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void initView(View view) {
        mXRecyclerView = view.findViewById(R.id.family_tasks_xrecyclerview);
        mLlEmpty = view.findViewById(R.id.ll_empty_family_tasks);
    }

    @Override
    protected void initLazyData() {
        initData();
    }

    /**
     * Runs from initLazyData; builds the layout manager, animator and adapter, then starts the
     * first load.
     */
    private void initData() {
        LinearLayoutManager layoutManagerVertical = new LinearLayoutManager(getActivity());
        layoutManagerVertical.setOrientation(RecyclerView.VERTICAL);
        mXRecyclerView.setLayoutManager(layoutManagerVertical);
        mXRecyclerView.setHasFixedSize(true);
        // 更新时复用原有的ViewHolder
        DefaultItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        mXRecyclerView.setItemAnimator(animator);
        // 设置刷新的样式
        mXRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mXRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // 禁用上拉加载更多
        mXRecyclerView.setLoadingMoreEnabled(false);
        // 禁用下拉刷新
        mXRecyclerView.setPullRefreshEnabled(false);

        mAdapter = new FamilyTasksAdapter(getActivity());
        mXRecyclerView.setAdapter(mAdapter);
        getData();

    }

    private void getData() {
        // The request combines the global active class id with the two argument values.
        String requestBody = TeachPlanMethod.getHomeTaskStudentList(GlobalVariable.getGlobalVariable().getActiveClassId(), weekPlanActivityId, activityDate);
        getHomeTaskStudentList(requestBody);
    }

    private void getHomeTaskStudentList(final String requestBody) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(requestBody, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String resultStr = responseInfo.result.trim().toString();
                // Ends any refreshing state of the list before the response is examined.
                mXRecyclerView.refreshComplete();

                // A null parse result or a non-1 status skips setModels, so no count event is
                // posted in those cases; the close-refresh event below is still sent.
                if (resultStr != null) {
                    HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(resultStr);
                    if (httpResultModel != null) {
                        if (httpResultModel.getResponseStatus() == 1) {
                            GsonBuilder builder = new GsonBuilder();
                            builder.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson gson = builder.create();

                            ArrayList<HomeTaskStudentModel> homeTaskStudentModels = gson.fromJson(httpResultModel.getData(), new TypeToken<ArrayList<HomeTaskStudentModel>>() {
                            }.getType());
                            setModels(homeTaskStudentModels);
                        } else {
                            ToastUtils.shortToastMessage("加载数据失败");
                        }
                    }
                }
                sendCloseRefresh();//关闭上层刷新
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
                // The failure path mirrors success: the list refresh is ended and the
                // close-refresh event is posted, but no count event is sent.
                mXRecyclerView.refreshComplete();
                sendCloseRefresh();
            }
        });
    }

    /**
     * Counts models whose getIsComplated is true, e.g. 5 entries with 2 completed posts 2. A null
     * or empty list shows mLlEmpty and hides the list, and the count event is still posted, with
     * 0.
     */
    private void setModels(ArrayList<HomeTaskStudentModel> homeTaskStudentModels) {
        int completedNum = 0;
        if (null != homeTaskStudentModels) {
            if (homeTaskStudentModels.size() > 0) {//有数据
                for (HomeTaskStudentModel model : homeTaskStudentModels) {
                    if (model.getIsComplated()) {
                        completedNum++;
                    }
                }
                mLlEmpty.setVisibility(View.GONE);
                mXRecyclerView.setVisibility(View.VISIBLE);
                if (null != mAdapter) {
                    mAdapter.addModels(homeTaskStudentModels);
                }
            } else {//无数据
                mLlEmpty.setVisibility(View.VISIBLE);
                mXRecyclerView.setVisibility(View.GONE);
            }
        } else {//无数据
            mLlEmpty.setVisibility(View.VISIBLE);
            mXRecyclerView.setVisibility(View.GONE);
        }
        EventBusModel model = new EventBusModel();
        // The completed count travels in the event's count field, under the ordinal of 家庭任务完成数.
        model.setType(E_Eventbus_Type.家庭任务完成数.ordinal());
        model.setCount(completedNum);
        EventBus.getDefault().post(model);
    }

    @Override
    public void onClick(View v) {

    }

    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * eventbus 创建一个EventBusModel 响应方法
     */
    public void onEventMainThread(EventBusModel model) {
        // greenrobot EventBus calls this method on the main thread for each posted EventBusModel.
        // This fragment also posts EventBusModel events itself, and the type check keeps its own
        // count and close-refresh events from triggering a reload.
        if(model.getType() == E_Eventbus_Type.动态详情刷新.ordinal()
                && model.getPosition() == 1){
            getData();
        }
    }

    /**
     * 发送关闭上层刷新的event
     */
    private void sendCloseRefresh(){
        EventBusModel model = new EventBusModel();
        model.setType(E_Eventbus_Type.关闭动态详情刷新.ordinal());
        EventBus.getDefault().post(model);
    }
}

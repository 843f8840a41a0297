/*
 * Shows one student's records in a paged vertical list, fetched from the server 20 at a time for
 * the class, teacher and student ids. getData builds each request URL and getRecordList sends it.
 * The parsed list goes to mUtils, which holds photoHandler, and the handler passes lists to
 * setDynamicModels. setDynamicModels updates the adapter and the shared flags isFirst, isOver and
 * isLoading, which decide whether the next request fetches the first page or the next one.
 * EventBus events reload the list or patch single adapter entries, and each finished request posts
 * a 关闭下拉刷新 event.
 */
package melvelor.teacher.more;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.CommonUtils;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.education.ui.BaseFragment;
import melvelor.teacher.method.StudentListMethod;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.teachermanage.adapter.RelatedRecordAdapter;

import java.util.ArrayList;

/**
 * 观察记录
 */
public class StudentRecordFragment extends BaseFragment {
    /**
     * Argument key for the student id; the class id instead uses the literal key "CLASS_ID",
     * written in newInstance and read back in onCreate.
     */
    private static final String STUDENT_ID = "student_id";
    /**
     * 班级ID
     */
    private String classId;
    private View view;
    /**
     * Created on the first showDialog call and reused for later requests.
     */
    private ProgressDialog mDialog;
    private XRecyclerView mRecyclerView;
    private TextView tvEmpty;
    private String mStudentId;
    /**
     * 加载更多判断依据
     */
    private boolean isFirst = true;
    /**
     * Page size sent with every request; a page shorter than this marks the end of the data in
     * setDynamicModels.
     */
    private final int ONCE_LOAD = 20;
    /**
     * Every record received so far, in server order; the add date of its last entry is sent when
     * asking for the next page.
     */
    private ArrayList<DynamicModel> mDynamicModels;
    /**
     * 是否加载完
     */
    private boolean isOver;
    /**
     * 是否在加载中
     */
    private boolean isLoading;
    /**
     * 是否刷新中
     */
    private boolean isRefresh;
    private RelatedRecordAdapter adapter;
    private CommonUtils mUtils;
    /**
     * Counts case 1 messages in photoHandler until it reaches the total carried in arg1, then goes
     * back to 0.
     */
    private int indexPhoto = 0;

    /**
     * Both ids go into the arguments bundle so they survive fragment recreation; onCreate reads
     * them back.
     */
    public static StudentRecordFragment newInstance(String studentId, String classId) {
        StudentRecordFragment fragment = new StudentRecordFragment();
        Bundle args = new Bundle();
        args.putString(STUDENT_ID, studentId);
        args.putString("CLASS_ID", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy; while registered, events arrive in
        // onEventMainThread.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStudentId = bundle.getString(STUDENT_ID);
            // A missing class id becomes an empty string, so classId is never null once arguments
            // exist.
            classId = bundle.getString("CLASS_ID", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, which configures the views that initView looks up.
        view = inflater.inflate(R.layout.student_record_fragment, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.student_record_fragment);
        tvEmpty = view.findViewById(R.id.tv_empty);
    }

    private void initData() {
        mDynamicModels = new ArrayList<>();
        // mUtils receives photoHandler here, the handler that later passes loaded lists to
        // setDynamicModels.
        mUtils = new CommonUtils(getActivity(), photoHandler);
        LinearLayoutManager ms = new LinearLayoutManager(getActivity());
        ms.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(ms);
        mRecyclerView.setHasFixedSize(true);
        // Returning true lets the animator rebind a changed item in its existing ViewHolder
        // instead of cross-fading between two holders.
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        mRecyclerView.setItemAnimator(animator);

        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        //开启加载更多
        mRecyclerView.setLoadingMoreEnabled(true);
        //关闭下拉刷新
        mRecyclerView.setPullRefreshEnabled(false);
        // onRefresh stays empty because pull refresh is off; reloads arrive through the 下拉刷新 event
        // instead.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // setDynamicModels sets isOver after a short page, so no request is sent once the
                // last page has arrived.
                if (isOver) {
                    //加载完毕
                    ToastUtils.shortToastMessage("数据加载完");
                    mRecyclerView.refreshComplete();
                } else {
                    // isLoading blocks a second page request while one is running; clearing
                    // isFirst makes getData ask for the page after the last stored record.
                    if (!isLoading) {
                        isLoading = true;
                        isFirst = false;
                        getData();
                    }
                }
            }
        });
        // The adapter starts empty; rows arrive through initMDatas in setDynamicModels.
        adapter = new RelatedRecordAdapter(this.getActivity(), true, mRecyclerView);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void initLazyData() {
        // Fetches the first page, since isFirst starts true.
        getData();
    }

    /**
     * 设置相关记录模块数据
     */
    private void setDynamicModels(ArrayList<DynamicModel> list) {
        // A null list adds nothing and, on a first load, shows the empty view; isFirst then stays
        // true.
        if (list != null) {
            if (isFirst) {
                isFirst = false;
                // On the first page, a non-empty result replaces the stored records and the
                // adapter gets just that page.
                if (list.size() > 0) {
                    mDynamicModels.clear();
                    mDynamicModels.addAll(list);
                    tvEmpty.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);

                    if (adapter != null) {
                        adapter.initMDatas(list);
                    }
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            } else {
                // On later pages the list view is shown even for an empty page, and the adapter
                // receives the whole accumulated list rather than only the new rows.
                tvEmpty.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                if (list.size() > 0) {
                    mDynamicModels.addAll(list);

                    if (adapter != null) {
                        adapter.initMDatas(mDynamicModels);
                    }
                }
            }
            // Example: a page of 20 leaves isOver false, so load-more asks again; a page of 7 sets
            // it true.
            if (list.size() < ONCE_LOAD) {
                //加载完毕
                isOver = true;
            } else {
                isOver = false;
            }
        } else {
            //没有数据
            if (isFirst) {
                tvEmpty.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }
        // After a successful request isLoading is cleared here, once the handler has delivered the
        // list; a failed request clears it in its callback. Until then onLoadMore ignores further
        // requests.
        isLoading = false;
    }

    /**
     * 获取数据
     */
    private void getData() {
        String endDate = GlobalVariable.getGlobalVariable().getEndDateForClass();
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        // The first page passes the current time as its date; later pages pass the add date of the
        // last stored record, so the request carries where the shown list ends.
        if (isFirst) {
            String date = DateUtils.getCurrDate("yyyy-MM-dd HH:mm:ss");
            getRecordList(StudentListMethod.getRecordList(classId, teacherId, mStudentId, date, ONCE_LOAD, endDate));
        } else {
            // With no stored records, no request is sent.
            if (mDynamicModels != null && mDynamicModels.size() > 0) {
                String date = mDynamicModels.get(mDynamicModels.size() - 1).getAddDate();
                getRecordList(StudentListMethod.getRecordList(classId, teacherId, mStudentId, date, ONCE_LOAD, endDate));
            }
        }
    }

    private void getRecordList(String url) {
        new HttpUtil().sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // A pull refresh sets isRefresh so that no dialog appears; the flag is reset at
                // once, so only that one request skips the dialog.
                if (!isRefresh) {
                    showDialog();
                }
                isRefresh = false;
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // The body is trimmed before parsing; only status 1 leads to reading the data
                // field.
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(arg0.result.trim());

                if (httpResultModel.getResponseStatus() == 1) {
                    //处理后台传回的String为null的情况
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = builder.create();
                    ArrayList<DynamicModel> dynamicModelList = gson.fromJson(httpResultModel.getData(), new TypeToken<ArrayList<DynamicModel>>() {
                    }.getType());

                    if (dynamicModelList != null) {
                        if (httpResultModel.getResponseStatus() == 1) {
                            ArrayList<DynamicModel> list = gson.fromJson(httpResultModel.getData(), new TypeToken<ArrayList<DynamicModel>>() {
                            }.getType());
                            // The list is handed to mUtils instead of straight to
                            // setDynamicModels; it reaches the view later through photoHandler.
                            mUtils.setOnePhotoOrVideoSize(list);
                        } else {
                            ToastUtils.shortToastMessage("加载数据失败");
                            isLoading = false;
                        }
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                    isLoading = false;
                }
                // On every response, whatever its status, the dialog closes, the 关闭下拉刷新 event is
                // posted and the widget is told the request finished.
                closeDialog();
                setEventBus();
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
                // Clearing isLoading here lets load-more try again after a network failure.
                isLoading = false;
                closeDialog();
                setEventBus();
                mRecyclerView.refreshComplete();
            }
        });
    }

    /**
     * 关闭下拉刷新
     */
    private void setEventBus() {
        // Posted after each request ends, success or failure, so any subscriber to type 关闭下拉刷新
        // learns the request is over.
        EventBusModel eventBusModel = new EventBusModel();
        eventBusModel.setType(E_Eventbus_Type.关闭下拉刷新.ordinal());
        EventBus.getDefault().post(eventBusModel);
    }

    private void showDialog() {
        if (!getActivity().isFinishing()) {
            if (mDialog == null) {
                mDialog = new ProgressDialog(getActivity());
            }
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("正在加载请稍后...");
            mDialog.show();
        }
    }

    private void closeDialog() {
        // The null check covers a response that arrives after the fragment has left its activity.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mDialog != null) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }
    }

    Handler photoHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    // Case 1 messages are counted, and only the one that brings the count to
                    // msg.arg1 passes its list on. Example: with arg1 of 3, the first two messages
                    // are ignored and the third calls setDynamicModels and resets the counter.
                    ArrayList<DynamicModel> list = (ArrayList<DynamicModel>) msg.obj;
                    indexPhoto++;
                    int totalPhoto = msg.arg1;// 总照片数量
                    if (indexPhoto == totalPhoto) {
                        indexPhoto = 0;
                        setDynamicModels(list);
                    }


                    break;
                case 2:
                    ArrayList<DynamicModel> list2 = (ArrayList<DynamicModel>) msg.obj;
                    // Case 2 passes its list on at once, without counting.
                    setDynamicModels(list2);

                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 事件处理
     *
     * @param model
     */
    public void onEventMainThread(EventBusModel model) {
        // Only position 3 reloads. isRefresh suppresses the dialog, and isFirst makes getData
        // request from the current time, so the result replaces the stored records.
        if (model.getType() == E_Eventbus_Type.下拉刷新.ordinal()) {
            if (model.getPosition() == 3) {
                isRefresh = true;
                isFirst = true;
                getData();
            }
        } else if (model.getType() == E_Eventbus_Type.点赞成功.ordinal()) {
            if (adapter != null) {
                // This and the branches below patch a single adapter entry by id without any
                // request.
                adapter.changGoodModel(model.getDynamicModel(), model.getId());
            }
        } else if (model.getType() == E_Eventbus_Type.添加或删除评论成功.ordinal()) {
            if (adapter != null) {
                adapter.changCommentModel(model.getCount(), model.getId());
            }
        } else if (model.getType() == E_Eventbus_Type.删除观察记录.ordinal()) {
            if (adapter != null) {
                adapter.removeModel(model.getId());
            }
        }else if (model.getType() == E_Eventbus_Type.记录图片视频上传成功.ordinal()) {
            // After an upload the list reloads from the first page; setting isLoading blocks
            // load-more until setDynamicModels or a failure callback clears it.
            isFirst = true;
            isLoading = true;
            getData();
        }else if (model.getType() == E_Eventbus_Type.删除单张图片刷新.ordinal()) {
            if (adapter != null) {
                adapter.removeImage(model.getId(), model.getPosition());
            }
        }else if (model.getType() == E_Eventbus_Type.是否分享家长.ordinal()) {
            if (adapter != null) {
                adapter.changeShareModel(model.getId(), model.getIsShare());
            }
        }
    }
}

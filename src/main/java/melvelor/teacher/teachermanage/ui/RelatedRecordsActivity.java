/*
 * Shows one student's related records, filtered by the field, item, level and date range passed in
 * the intent extras, as a paged list with pull-to-refresh and load-more. getData builds a page URL
 * and getRecordListByStudentId fetches it and parses the JSON into DynamicModel objects. The
 * parsed list is handed to CommonUtils, and results come back only through photoHandler, which
 * calls setDynamicModels to replace or extend the adapter's list. The flags isFirst, isLoading,
 * isRefreshLoading and isOver are shared between the loading listener, the request callbacks and
 * the handler. A per-item popup offers edit, share and delete, and EventBus events from other
 * screens patch the adapter or force a reload.
 */
package melvelor.teacher.teachermanage.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.ui.AddClassAlbumFileActivity;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.CommonUtils;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.DefaultPopupWindow;
import melvelor.teacher.home.model.E_Dynamic_Type;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.sqlitedal.HomeSqliteDal;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;
import melvelor.teacher.teachermanage.adapter.RelatedRecordAdapter;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Description:相关记录模块
 */
public class RelatedRecordsActivity extends ToolBarDefaultActivity implements RelatedRecordAdapter.OnClickEditListener {

    private XRecyclerView mXRecyclerView;
    private RelatedRecordAdapter mAdapter;

    /**
     * True when the next result should replace the list rather than append to it; setDynamicModels
     * clears it after the first delivery.
     */
    private boolean isFirst = true;
    /**
     * Guards load-more against overlapping requests; it is reset on failure, on a bad status, or
     * after setDynamicModels runs.
     */
    private boolean isLoading;
    /**
     * Starts false, so the first load in initRecyclerAdapter shows the progress dialog; refresh
     * and load-more set it true so only the list's own indicator shows.
     */
    private boolean isRefreshLoading;
    /**
     * Every row loaded so far; its size sets the start of the next page.
     */
    private ArrayList<DynamicModel> models;
    private TextView tvEmpty;
    private CommonUtils mUtils;

    // 传递过来的参数
    private String studentId;
    private String fieldId;
    private String itemId;
    private String levelId;
    private String startDate;
    private String endDate;
    private String studentName;
    /**
     * Set by setDynamicModels when a page comes back short; load-more then only shows a toast.
     */
    private boolean isOver;
    /**
     * Item whose popup was opened last; the delete listener reads this field when clicked, not the
     * model passed to initPopuptWindow.
     */
    private DynamicModel dynamicModel; // 动态数据
    private DefaultPopupWindow popupWindow;

    public static final String STUDENT_ID = "student_id";
    public static final String FIELD_ID = "field_id";
    public static final String ITEM_ID = "item_id";
    public static final String LEVEL_ID = "level_id";
    public static final String START_DATE = "start_date";
    public static final String END_DATE = "end_date";
    public static final String STUDENT_NAME = "STUDENT_NAME";

    private final int ONCE_LOAD = 20;  // 一次加载多少条

    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_related_records);
        initView();
        initData();
    }

    private void initView() {
        mXRecyclerView = findViewById(R.id.x_recycler_view);
        tvEmpty = findViewById(R.id.tv_empty);
        // A placeholder only; initData replaces it with the student name when one was passed.
        mTxtTitle.setText("相关记录");
    }

    private void initData() {
        // photoHandler must already exist here, and it does, because field initializers run before
        // onCreate.
        mUtils = new CommonUtils(this, photoHandler);
        Bundle extras = getIntent().getExtras();
        // Without extras every filter stays null rather than empty, and that null goes into the
        // request URL.
        if (extras != null) {
            studentName = extras.getString(STUDENT_NAME, "");
            studentId = extras.getString(STUDENT_ID, "");
            fieldId = extras.getString(FIELD_ID, "");
            itemId = extras.getString(ITEM_ID, "");
            levelId = extras.getString(LEVEL_ID, "");
            startDate = extras.getString(START_DATE, "");
            endDate = extras.getString(END_DATE, "");
        }

        mTxtTitle.setText(TextUtils.isEmpty(studentName) ? "相关记录" : studentName);
        initRecyclerAdapter();
    }

    private void initRecyclerAdapter() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL); // 设置为垂直布局，这也是默认的
        mXRecyclerView.setLayoutManager(linearLayoutManager);
        mXRecyclerView.setHasFixedSize(true); // 设置固定大小
        // Returning true lets change animations rebind the same holder instead of swapping in a
        // new one; together with the zero change duration set below, updated rows change in place.
        DefaultItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        mXRecyclerView.setItemAnimator(animator);
        mXRecyclerView.setRefreshProgressStyle(22); // 设置刷新样式
        mXRecyclerView.setLoadingMoreProgressStyle(22);
        mXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mXRecyclerView.setLoadingMoreEnabled(true); // 加载更多
        mXRecyclerView.setPullRefreshEnabled(true); // 开启下拉刷新
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh must replace the list, so isFirst is restored before fetching page
                // one.
                isFirst = true;
                isRefreshLoading = true;
                getData(true);
            }

            @Override
            public void onLoadMore() {
                // isOver is only updated after a page arrives, so the first load-more after a
                // short page stops here without a request.
                if (isOver) {
                    ToastUtils.shortToastMessage("数据加载完");
                    mXRecyclerView.refreshComplete();
                } else {
                    if (!isLoading) {
                        isLoading = true;
                        // Load-more appends, so isFirst is cleared before the request returns.
                        isFirst = false;
                        isRefreshLoading = true;
                        getData(false);
                    }
                }
            }
        });

        mAdapter = new RelatedRecordAdapter(this, true, mXRecyclerView);
        mAdapter.setClickEditListener(this);
        mXRecyclerView.setAdapter(mAdapter);
        mXRecyclerView.getItemAnimator().setChangeDuration(0);
        models = new ArrayList<>();
        // Initial load; isRefreshLoading is still false at this point, so the progress dialog is
        // shown.
        getData(true);
    }

    // ===================================================  数据初始化 ===================================================

    // 获取数据
    private void getData(boolean isRefresh) {
        // Teacher and active class are read on every call, so a class change takes effect on the
        // next request.
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        String classId = GlobalVariable.getGlobalVariable().getActiveClassId();
        if (isRefresh) {
            // A refresh always asks for rows 1 through ONCE_LOAD.
            String url = TeachPlanMethod.getRecordListByStudentId(studentId, classId, teacherId, fieldId, itemId, levelId, startDate, endDate, 1, ONCE_LOAD);
            getRecordListByStudentId(url);
        } else {
            int size = models.size();
            // With nothing loaded there is no page to continue, so no request is sent; with 20
            // rows loaded the request covers rows 21 through 40.
            if (models.size() > 0) {
                String url = TeachPlanMethod.getRecordListByStudentId(studentId, classId, teacherId, fieldId, itemId, levelId, startDate, endDate, size + 1, size + ONCE_LOAD);
                getRecordListByStudentId(url);
            }
        }
    }

    private void getRecordListByStudentId(String url) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                if (!isRefreshLoading) {
                    showDialog();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog and the refresh indicator are stopped before the status is checked,
                // so they end on a bad status too.
                String result = responseInfo.result.trim().toString();
                closeDialog();
                mXRecyclerView.refreshComplete();
                HttpResultModel model = HttpResultModel.strToHttpResultModel(result);
                if (model.getResponseStatus() == 1) {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // The custom adapter is registered for String fields only, so every other type
                    // uses Gson's default handling.
                    gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonBuilder.create();
                    ArrayList<DynamicModel> modelList = gson.fromJson(model.getData(), new TypeToken<ArrayList<DynamicModel>>() {
                    }.getType());
                    // No list is applied here; the UI changes only when photoHandler later
                    // delivers a list to setDynamicModels.
                    mUtils.setOnePhotoOrVideoSize(modelList);
                } else {
                    ToastUtils.shortToastMessage("加载数据失败");
                    // isFirst is not touched, so the next successful delivery still replaces or
                    // appends as before.
                    isLoading = false;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
                isLoading = false;
                mXRecyclerView.refreshComplete();
                closeDialog();
            }
        });
    }

    // 耗时操作-图片处理
    private int indexPhoto = 0; // 图片下标
    Handler photoHandler = new MyHandler(this);

    /**
     * Static, with only a weak reference, so queued messages do not keep a finished activity
     * alive; a message that arrives after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler {

        WeakReference<RelatedRecordsActivity> weakReference;

        MyHandler(RelatedRecordsActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RelatedRecordsActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Each what==1 message counts once, and the list is applied only when the
                    // count reaches arg1; with arg1 = 3, the first two messages only raise
                    // indexPhoto to 1 and 2, and the third resets it to 0 and delivers its own
                    // obj.
                    ArrayList<DynamicModel> dynamicModels = (ArrayList<DynamicModel>) msg.obj;
                    activity.indexPhoto++;
                    int count = msg.arg1;
                    if (activity.indexPhoto == count) {// 判断所有图片是否已经处理完成
                        activity.indexPhoto = 0;
                        activity.setDynamicModels(dynamicModels);
                    }
                    break;

                case 2:
                    // what==2 delivers a list at once, without counting.
                    dynamicModels = (ArrayList<DynamicModel>) msg.obj;
                    activity.setDynamicModels(dynamicModels);
                    break;
            }
        }
    }

    /**
     * 耗时操作-获取图片处理结果
     */
    private void setDynamicModels(ArrayList<DynamicModel> models) {
        if (models != null) {
            // On a first load or refresh, a non-empty page replaces the list and is also written
            // to HomeSqliteDal with 1 as the second argument; an empty page shows the empty view
            // and leaves the old rows in memory.
            if (isFirst) {
                isFirst = false;
                if (models.size() > 0) {
                    this.models.clear();
                    this.models.addAll(models);
                    tvEmpty.setVisibility(View.GONE);
                    mXRecyclerView.setVisibility(View.VISIBLE);
                    if (mAdapter != null) {
                        mAdapter.initMDatas(this.models);
                    }
                    HomeSqliteDal.getHomeSqliteDal(BaseApplication.getContext()).addHomeDynamic(models, 1);
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                    mXRecyclerView.setVisibility(View.GONE);
                }
            } else {
                // On an appended page the list stays visible even when the page is empty, and
                // nothing is written to the local store.
                tvEmpty.setVisibility(View.GONE);
                mXRecyclerView.setVisibility(View.VISIBLE);
                if (models.size() > 0) {
                    this.models.addAll(models);
                    if (mAdapter != null) {
                        mAdapter.initMDatas(this.models);
                    }
                }
            }
            // A short page means the server ran out: 7 rows sets isOver, 20 rows clears it, and 0
            // rows also clears it, so an empty page does not end paging.
            if (models.size() > 0 && models.size() < ONCE_LOAD) {
                isOver = true;
            } else {
                isOver = false;
            }
        } else if (isFirst) { // 第一次加载
            tvEmpty.setVisibility(View.VISIBLE);
            mXRecyclerView.setVisibility(View.GONE);
        }
        isLoading = false;
    }

    /**
     * 底部弹出框点击监听事件
     *
     * @param dynamicModel
     * @param layout
     * @param position
     */
    @Override
    public void clickEdit(DynamicModel dynamicModel, LinearLayout layout, int position) {
        // A new popup is built on every click, so the buttons always match the clicked item; the
        // field is set right after, before the user can tap delete.
        initPopuptWindow(dynamicModel, position);
        this.dynamicModel = dynamicModel;
        if (popupWindow != null) {
            popupWindow.showAsDropDown(layout, 0, 0, popupWindow);
        }
    }

    protected void initPopuptWindow(DynamicModel model, int position) {
        View view = View.inflate(this, R.layout.home_edit_popwindow, null);
        final TextView tvEdit = view.findViewById(R.id.txt_record_edit); // 编辑
        TextView tvDelete = view.findViewById(R.id.txt_record_delete); // 删除选项
        final TextView tvShare = view.findViewById(R.id.txt_record_share); // 是否分享给家长
        View viewLine = view.findViewById(R.id.view_line);
        View viewLine1 = view.findViewById(R.id.view_line1);

        // Only class posts can be edited or shared; every other type offers delete alone, with the
        // divider lines hidden.
        if (model.getDynamicType() == E_Dynamic_Type.班级动态.ordinal()) {
            tvEdit.setVisibility(View.VISIBLE); // 编辑
            tvDelete.setVisibility(View.VISIBLE); // 删除
            tvShare.setVisibility(View.VISIBLE); // 是否分享给家长
            viewLine.setVisibility(View.VISIBLE);
            viewLine1.setVisibility(View.VISIBLE);
            if (model.getIsShareToParent() == 1) { // 已经分享给家长，点击时则为取消推送给家长
                tvShare.setText("取消分享");
            } else {
                tvShare.setText("分享给家长");
            }
        } else {
            tvDelete.setVisibility(View.VISIBLE); // 删除
            tvEdit.setVisibility(View.GONE); // 编辑
            tvShare.setVisibility(View.GONE); // 是否分享给家长
            viewLine.setVisibility(View.GONE);
            viewLine1.setVisibility(View.GONE);
        }

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopupWindow();
                // Uses the dynamicModel field, which clickEdit set to this popup's item.
                showDelDialog(dynamicModel.getDynamicId());
            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen from the button label set above: "取消分享" sends 0 and any
                // other label sends 1.
                if (tvShare.getText().toString().equals("取消分享")) { // 取消分享给家长
                    if (mAdapter != null) {
                        mAdapter.updateShareStatus(model.getDynamicId(), 0);
                    }
                } else { // 分享给家长
                    if (mAdapter != null) {
                        mAdapter.updateShareStatus(model.getDynamicId(), 1);
                    }
                }

                closePopupWindow();
            }
        });

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 编辑
                closePopupWindow();
                Bundle bundle = new Bundle();
                // The editor is opened with type 2, the record id and the active class; any result
                // comes back through EventBus, for example as an upload-success event that
                // triggers a reload.
                bundle.putInt("FROM_TYPE", 2);
                bundle.putString("FLAG_MOOD_ID", model.getDynamicId());
                bundle.putString("SEL_CLASS_ID", GlobalVariable.getGlobalVariable().getActiveClassId());
                Intent intent = new Intent(RelatedRecordsActivity.this, AddClassAlbumFileActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        popupWindow = new DefaultPopupWindow(this, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * 关闭弹出框
     */
    private void closePopupWindow() {
        // The reference is cleared only when the popup was showing; an unshown popup keeps its
        // reference until the next clickEdit replaces it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 显示删除对话框
     */
    private void showDelDialog(final String recordId) {
        // The record is deleted only after the positive button is confirmed.
        new AlertDialog.Builder(this).setMessage("确定要删除该动态？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        delRecord(recordId);
                    }
                }).show();
    }

    /**
     * 删除记录
     */
    private void delRecord(final String recordId) {
        // An empty id sends no request and gives no feedback.
        if (!TextUtils.isEmpty(recordId)) {

            String url = TeachPlanMethod.delRecord(recordId);
            HttpUtil httpUtil = new HttpUtil();
            httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    showDialog();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    closeDialog();
                    HttpResultModel model = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                    if (model != null) {
                        if (model.getResponseStatus() == 1) {
                            // Deletion counts as done only when the status is 1 and the data is
                            // exactly the string "true"; any other reply shows the failure toast,
                            // and a null model shows nothing.
                            if (model.getData().equals("true")) {
                                ToastUtils.shortToastMessage("删除成功");

                                EventBusModel eventBusModel = new EventBusModel();
                                eventBusModel.setType(E_Eventbus_Type.删除观察记录.ordinal());
                                eventBusModel.setId(recordId);
                                // This activity is registered too, so onEventMainThread also
                                // receives the event and calls removeModel with the same id as the
                                // line below.
                                EventBus.getDefault().post(eventBusModel);
                                if (mAdapter != null) {
                                    mAdapter.removeModel(recordId);
                                }
                            } else {
                                ToastUtils.shortToastMessage("删除失败");
                            }
                        } else {
                            ToastUtils.shortToastMessage("删除失败");
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.showErrorToast();
                    closeDialog();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * eventbus 回调
     *
     * @param model
     */
    public void onEventMainThread(EventBusModel model) {
        // Events are matched by the ordinal of their type, so senders must use the same enum
        // values; unknown types are ignored.
        if (model.getType() == E_Eventbus_Type.点赞成功.ordinal()) {
            if (mAdapter != null) {
                mAdapter.changGoodModel(model.getDynamicModel(), model.getId());
            }
        } else if (model.getType() == E_Eventbus_Type.添加或删除评论成功.ordinal()) {
            if (mAdapter != null) {
                mAdapter.changCommentModel(model.getCount(), model.getId());
            }
        } else if (model.getType() == E_Eventbus_Type.删除观察记录.ordinal()) {
            if (mAdapter != null) {
                mAdapter.removeModel(model.getId());
            }
        } else if (model.getType() == E_Eventbus_Type.记录图片视频上传成功.ordinal()) { // 动态发布成功，通知刷新adapter
            // A new or edited post changes the list, so it is reloaded from page one in replace
            // mode without the dialog.
            isFirst = true;
            isRefreshLoading = true;
            getData(true);
        } else if (model.getType() == E_Eventbus_Type.删除单张图片刷新.ordinal()) { // 动态编辑删除单张图片，通知刷新adapter
            if (mAdapter != null) {
                mAdapter.removeImage(model.getId(), model.getPosition());
            }
        } else if (model.getType() == E_Eventbus_Type.是否分享家长.ordinal()) {
            if (mAdapter != null) {
                mAdapter.changeShareModel(model.getId(), model.getIsShare());
            }
        }
    }

    private void showDialog() {
        // Skipped while finishing, since showing a dialog for a closing activity can fail.
        if (!this.isFinishing()) {
            // A single dialog is created once and reused for every request.
            if (mDialog == null) {
                mDialog = new ProgressDialog(this);
            }
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("正在加载请稍后...");
            mDialog.show();
        }
    }

    private void closeDialog() {
        // Only dismisses a dialog that exists and is showing, so it is harmless when called before
        // showDialog or more than once.
        if (!this.isFinishing()) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }
}

/*
 * Shows a teacher's class dynamics in a pull-to-refresh, load-more list, using an SQLite cache and
 * a paged network feed. initData runs when lazy data loading starts. It fills the list from the
 * cache, then requests the first page. Each response is parsed and handed to CommonUtils, which
 * was built with photoHandler. MyHandler passes the finished list to setDynamicModels, which
 * replaces or appends items and refreshes the cache. A per-item menu leads to edit, delete,
 * share-making and observation-record screens, and EventBus messages patch or reload the list.
 */
package melvelor.teacher.teachermanage.ui.record;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.ItemClickListener;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MenuPopWindow;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.consign.MakeConsign;
import melvelor.teacher.album.mvp.AlbumMethod;
import melvelor.teacher.album.mvp.EventAlbumData;
import melvelor.teacher.album.mvp.model.DelModel;
import melvelor.teacher.album.ui.AddClassAlbumFileActivity;
import melvelor.teacher.album.ui.ClassAlbumMakeDialogFragment;
import melvelor.teacher.album.ui.IClassAlbumViewTabChangeListener;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.CommonUtils;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.DefaultPopupWindow;
import melvelor.teacher.education.ui.BaseFragment;
import melvelor.teacher.home.model.E_Dynamic_Type;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.observation.ui.AddObservationRecordActivity;
import melvelor.teacher.sqlitedal.HomeSqliteDal;
import melvelor.teacher.teachermanage.adapter.ObservationRecordAdapter;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

/**
 * Besides the list, the fragment handles the adapter's edit-button and share-status callbacks. Its
 * host activity must implement IClassAlbumViewTabChangeListener, which supplies the selected class
 * id.
 */
public class ObservationRecordDynamicFragment extends BaseFragment implements View.OnClickListener, ObservationRecordAdapter.OnClickEditListener {

    /**
     * Root view is inflated once and kept, so the view widgets and adapter survive view
     * re-creation.
     */
    private View view;
    public static final String ACTIVITY_ID = "ACTIVITY_ID";
    private String activityId = "";
    private ProgressDialog mDialog;//加载数据的框
    private LinearLayout mLlNoSourceHintWidget;
    private XRecyclerView mXRecyclerView;
    private ObservationRecordAdapter mAdapter;
    private IClassAlbumViewTabChangeListener tabChangeListener;
    private HomeSqliteDal homeSqliteDal;
    /**
     * Backing list for the adapter. setDynamicModels replaces it for page one and appends to it
     * for later pages, and its size drives the next page's range.
     */
    private ArrayList<DynamicModel> models;


    /**
     * Guards onLoadMore against overlapping requests. It is set before a load-more request and
     * cleared by setDynamicModels or by the failure and empty-result paths.
     */
    private boolean isLoading;//是否正在加载中

    private boolean isRefreshLoading;//是否是刷新加载中
    /**
     * When true, the next result replaces the list (a first page). When false, the result is
     * appended.
     */
    private boolean isFirst = true;//是否是第一次加载页面
    /**
     * True once a page comes back with fewer than ONCE_LOAD items, which stops further load-more
     * requests.
     */
    private boolean isOver;//记录是否加载到最底部
    /**
     * Page size used for every request and for the end-of-data test.
     */
    private final int ONCE_LOAD = 20;
    private int startNum = 1;
    private int endNum = ONCE_LOAD;

    private ImageView mImgAdd;
    private ImageView mImgSearch;
    private TextView mTxtSeach;

    //搜索条件
    private ImageView mImgAddRecord;
    private ImageView mImgSearchRecord;
    private ImageView mImgReturn;
    private LinearLayout mLlSearch;
    private EditText mEditSearch;

    private RelativeLayout rtRecyclerview;
    private RelativeLayout mReNoSourceHint;
    private ImageView mImgEmpty;
    private TextView mmReNoSourceHintHint;

    private MenuPopWindow menuPopWindow;
    private DefaultPopupWindow popupWindow;
    private DynamicModel dynamicModel;

    private CommonUtils mUtils;
    /**
     * Counts handler messages of type 1 until it reaches the total given in msg.arg1.
     */
    private int indexPhoto = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy, so the onEventMainThread
        // methods receive events for the whole fragment lifetime, including while the view is
        // gone.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The cast throws ClassCastException if the host activity does not implement the listener.
        // getData, the adapter and the edit menu all read the class id through it.
        tabChangeListener = (IClassAlbumViewTabChangeListener) getActivity();
        homeSqliteDal = HomeSqliteDal.getHomeSqliteDal(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating only when no view is cached keeps initView from running twice and resetting
        // models.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_ter_management_observation, container, false);
            initView(view);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initLazyData() {
        // The list is set up here rather than in onCreateView, so nothing loads until BaseFragment
        // triggers lazy loading.
        initData();
    }

    private void initView(View view) {
        mXRecyclerView = view.findViewById(R.id.x_recycler_view);
        rtRecyclerview = view.findViewById(R.id.rt_dynamic_record);
        mImgEmpty = view.findViewById(R.id.img_empty);
        mmReNoSourceHintHint = view.findViewById(R.id.tv_empty_hint);
        mReNoSourceHint = view.findViewById(R.id.re_add_hint);
        mImgEmpty.setImageResource(R.drawable.icon_no_comment);
        mmReNoSourceHintHint.setText("暂无动态");
        mLlNoSourceHintWidget = view.findViewById(R.id.ll_no_source_hint_widget);
        // Created here rather than at declaration, so models is non-null before loadLocalData and
        // setDynamicModels touch it.
        models = new ArrayList<>();
    }

    private void initData() {
        // Resets paging mode so the first network result replaces the cached items instead of
        // being appended.
        isFirst = true;
        // CommonUtils gets photoHandler, the handler that delivers processed lists back to
        // setDynamicModels. The field is already initialised because field initialisers run at
        // construction.
        mUtils = new CommonUtils(getActivity(), photoHandler);
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            // Missing extras or a missing key leave activityId as an empty string.
            activityId = bundle.getString(ACTIVITY_ID, "");
        }
        initRecyclerAdapter();
    }

    /**
     * 初始化ReclerView Adapter
     */
    private void initRecyclerAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(manager);
        // Item height changes do not resize the RecyclerView itself, so it can skip relayout when
        // the adapter changes.
        mXRecyclerView.setHasFixedSize(true);
        //解决局部刷新图片闪烁的问题
        DefaultItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
                // Returning true makes change animations rebind the existing holder instead of
                // swapping in a new one, so loaded images stay in place.
                return true;
            }
        };
        mXRecyclerView.setItemAnimator(animator);
        //设置刷新样式
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(22);
        mXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setPullRefreshEnabled(true);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-down always restarts from page one and does not check isLoading, so it
                // can run alongside a load-more.
                isFirst = true;
                isRefreshLoading = true;
                getData(true);
            }

            @Override
            public void onLoadMore() {
                // Once the end is reached, the footer spinner is stopped at once so it does not
                // hang without a request.
                if (isOver) {
                    ToastUtils.shortToastMessage("数据加载完");
                    mXRecyclerView.refreshComplete();
                } else {
                    // A second load-more while one is in flight is ignored. isFirst is false, so
                    // the result will be appended.
                    if (!isLoading) {
                        isLoading = true;
                        isFirst = false;
                        isRefreshLoading = true;
                        getData(false);
                    }
                }
            }
        });
        mAdapter = new ObservationRecordAdapter(getActivity(), false, mXRecyclerView);
        mAdapter.setTabChangeListener(tabChangeListener);
        mAdapter.setClickEditListener(this);
        mXRecyclerView.setAdapter(mAdapter);
        // Zero change duration makes in-place updates such as like counts or share flags redraw
        // without a fade.
        mXRecyclerView.getItemAnimator().setChangeDuration(0);

        // Cached items are shown first, then getData(true) replaces them when the first page
        // arrives.
        loadLocalData();
        getData(true);
    }

    /**
     * 加载本地动态
     */
    private void loadLocalData() {
        // Key 1 is also the key setDynamicModels uses when it saves a fresh first page, so this
        // reads back the last cached page.
        ArrayList<DynamicModel> localDatas = homeSqliteDal.getHomeDynamic(1);
        models.clear();
        models.addAll(localDatas);
        // At this point mAdapter is already assigned by initRecyclerAdapter, so the cached items
        // are always pushed to it here.
        mXRecyclerView.setVisibility(View.VISIBLE);
        if (mAdapter != null) {
            mAdapter.initMDatas(models);
        }
    }

    /**
     * 请求数据
     */
    private void getData(boolean isRefresh) {
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        // The class id comes from the host activity on every call, so a tab change is picked up by
        // the next request.
        String classId = tabChangeListener.getClassId();
        if (isRefresh) {
            // A refresh always asks for items 1 through ONCE_LOAD.
            String classAlbumUrl = AlbumMethod.getDynamicList("", classId, teacherId, 1, ONCE_LOAD);
            getRecordList(classAlbumUrl);
        } else {
            int sizeData = models.size();
            if (models.size() > 0) {
                // The next page continues from the current size. With 20 items loaded, it asks for
                // items 21 to 40.
                String classAlbumUrl = AlbumMethod.getDynamicList("", classId, teacherId, sizeData + 1, sizeData + ONCE_LOAD);
                getRecordList(classAlbumUrl);
            } else {
                // With nothing loaded there is no offset to continue from, so the flag and footer
                // spinner are reset without a request.
                isLoading = false;
                mXRecyclerView.refreshComplete();
            }
        }


    }

    /**
     * 请求动态
     *
     * @param dynamicUrl
     */
    private void getRecordList(String dynamicUrl) {
        HttpUtil utils = new HttpUtil();
        utils.sendSignGetAsyncRequest(dynamicUrl, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The same ProgressDialog is shown for refreshes, page loads and deletions.
                showDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                closeDialog();
                String jsonStr = responseInfo.result.trim();
                // The spinner is stopped before the status check, so it ends whether the data is
                // good or not.
                mXRecyclerView.refreshComplete();
                HttpResultModel model = HttpResultModel.strToHttpResultModel(jsonStr);
                if (model.getResponseStatus() == 1) {
                    GsonBuilder gb = new GsonBuilder();
                    // StringNullAdapter is registered for String fields so the feed is parsed
                    // through it rather than Gson's default String handling.
                    gb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gb.create();
                    // This local list shadows the models field. The field only changes later, in
                    // setDynamicModels.
                    ArrayList<DynamicModel> models = gson.fromJson(model.getData(), new TypeToken<ArrayList<DynamicModel>>() {
                    }.getType());
                    // For a non-empty page, isLoading stays true here. It is cleared when
                    // setDynamicModels finishes for the list that comes back through photoHandler.
                    if (getActivity() != null && models != null && models.size() > 0) {
                        if (mUtils == null) {
                            mUtils = new CommonUtils(getActivity(), photoHandler);
                        } else {
                            // The parsed page goes to CommonUtils. Its result is expected back as
                            // a handler message rather than as a return value.
                            mUtils.setOnePhotoOrVideoSize(models);
                        }
                    } else {
                        // An empty first page clears the items that were already loaded, including
                        // cached ones, and shows the empty hint. An empty later page only hides
                        // the hint.
                        if (mAdapter != null && isFirst) {
                            mAdapter.deleteMDatas();
                        }
                        isLoading = false;
                        if (isFirst) {
                            mLlNoSourceHintWidget.setVisibility(View.VISIBLE);
                        } else {
                            mLlNoSourceHintWidget.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtils.shortToastMessage("加载数据失败");
                    isLoading = false;
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                closeDialog();
                ToastUtils.showErrorNetWorkToast();
                // The flag and spinner are reset on failure so the user can pull or scroll again.
                isLoading = false;
                mXRecyclerView.refreshComplete();
            }
        });
    }

    /**
     * 显示加载对话框
     */
    private void showDialog() {
        // Showing a dialog on a finishing activity would fail, so the request simply proceeds
        // without one.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mDialog == null) {
                mDialog = new ProgressDialog(getActivity());
            }
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("正在加载请稍后...");
            mDialog.show();
        }
    }

    /**
     * 隐藏加载对话框
     */
    private void closeDialog() {
        // Both checks matter: the activity may be gone by the time a callback arrives, and the
        // dialog may have been dismissed already.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }


    /**
     * 接收处理返回到数据
     *
     * @param result
     */

    private void setDynamicModels(ArrayList<DynamicModel> result) {
        // Reached only from MyHandler, on the main thread, with the processed page.
        if (result != null) {
            if (isFirst) {
                isFirst = false;
                if (result.size() > 0) {
                    models.clear();
                    models.addAll(result);
                    mLlNoSourceHintWidget.setVisibility(View.GONE);
                    mXRecyclerView.setVisibility(View.VISIBLE);
                    if (mAdapter != null) {
                        mAdapter.initMDatas(models);
                    }
                    // Only first pages are cached, under the same key 1 read by loadLocalData. The
                    // application context is used so caching does not depend on the fragment being
                    // attached.
                    HomeSqliteDal.getHomeSqliteDal(BaseApplication.getContext()).addHomeDynamic(result, 1);
                } else {
                    mLlNoSourceHintWidget.setVisibility(View.VISIBLE);
                    mXRecyclerView.setVisibility(View.GONE);
                }
            } else {
                mLlNoSourceHintWidget.setVisibility(View.GONE);
                mXRecyclerView.setVisibility(View.VISIBLE);
                if (result.size() > 0) {
                    // Later pages are appended, and the whole list is re-sent to the adapter.
                    models.addAll(result);
                    if (mAdapter != null) {
                        mAdapter.initMDatas(models);
                    }
                }
            }
            // A short page marks the end. For example, 20 items leave isOver false, 7 set it true,
            // and 0 also leave it false.
            if (result.size() > 0 && result.size() < ONCE_LOAD) {//当为0时 说明没数据没必要设限
                isOver = true;//检测已到底部
            } else {
                isOver = false;//还有更多数据可加载
            }
        } else {
            // A null result on a later page leaves the current list and hint as they are.
            if (isFirst) {
                mLlNoSourceHintWidget.setVisibility(View.VISIBLE);
                mXRecyclerView.setVisibility(View.GONE);
            }
        }
        // Cleared on every path, so the next onLoadMore is allowed.
        isLoading = false;//一次加载结束
    }

    /**
     * Declared after the methods but created at construction, before initData and onSuccess hand
     * it to CommonUtils.
     */
    private Handler photoHandler = new MyHandler(this);

    @Override
    public void clickEdit(DynamicModel model, LinearLayout editView, int pos) {
        // The menu is rebuilt on every click because its entries depend on the clicked item's
        // type.
        initPopuptWindow(model, pos);
        // Stores the clicked item. The delete and share-making actions read this field, not the
        // menu's own copy.
        dynamicModel = model;
        if (menuPopWindow != null && !menuPopWindow.isShowing()) {
            // The menu is not shown again if it is already open.
            menuPopWindow.showNougatApp(editView, editView, 30);
        }
    }

    @Override
    public void changeRecordShareStatus(String recordId, int isShare) {
        if (mAdapter != null) {
            // Applies a share-flag change to the row with this record id without reloading the
            // list.
            mAdapter.updateShareStatus(recordId, isShare);
        }
    }


    /**
     * Static with a weak reference, so queued messages do not keep a destroyed fragment in memory.
     * Messages arriving after collection are dropped.
     */
    public static class MyHandler extends Handler {
        WeakReference<ObservationRecordDynamicFragment> weakReference;

        MyHandler(ObservationRecordDynamicFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ObservationRecordDynamicFragment fragment = weakReference.get();
            if (fragment == null) {
                return;
            }
            // Every message, of any code, closes the loading dialog first.
            fragment.closeDialog();
            switch (msg.what) {
                case 1:
                    ArrayList<DynamicModel> photoOrVideoData = (ArrayList<DynamicModel>) msg.obj;
                    fragment.indexPhoto++;
                    // Only the last of a batch is applied. With arg1 = 3, the first two messages
                    // only raise indexPhoto to 1 and 2, and the third resets it to 0 and passes
                    // its list on.
                    if (fragment.indexPhoto == msg.arg1) {
                        fragment.indexPhoto = 0;
                        fragment.setDynamicModels(photoOrVideoData);
                    }
                    break;
                case 2:
                    // Code 2 passes the list straight through with no counting.
                    fragment.setDynamicModels((ArrayList<DynamicModel>) msg.obj);
                    break;
            }
        }
    }

    /**
     * 初始化动态的编辑，删除，制作分享，生成观察记录弹框
     */
    protected void initPopuptWindow(DynamicModel model, int tag) {
        // Without a context, no menu is built and any earlier menuPopWindow is kept.
        if (getContext() == null) {
            return;
        }
        ArrayList<String> mlist = new ArrayList<>();
        // Class dynamics get the full menu of edit, delete, make share and generate observation
        // record. Other dynamic types can only be deleted.
        if (model.getDynamicType() == E_Dynamic_Type.班级动态.ordinal()) {
            mlist.add("编辑");
            mlist.add("删除");
            mlist.add("制作分享");
            mlist.add("生成观察记录");
        } else {
            mlist.add("删除");
        }

        menuPopWindow = new MenuPopWindow(getContext(), getActivity(), new ItemClickListener<String>() {
            @Override
            public void itemClick(String s) {
                menuPopWindow.dismiss();
                // Dismisses first, then routes on the selected label text.
                lintItemManageType(s, model);
            }
        }, DisplayUtils.dp2px(getContext(), 100.0F), ViewGroup.LayoutParams.WRAP_CONTENT, mlist);
    }

    private void lintItemManageType(String type, DynamicModel model) {
        // These labels must match the strings added in initPopuptWindow exactly, since the choice
        // is made by string equality.
        if (type.equals("编辑")) {
            Bundle bundle = new Bundle();
            // FROM_TYPE 2 and the dynamic and class ids are passed to the upload screen. An edit
            // that reports success comes back as an EventAlbumData update.
            bundle.putInt("FROM_TYPE", 2);
            bundle.putString("FLAG_MOOD_ID", model.getDynamicId());
            bundle.putString("SEL_CLASS_ID", tabChangeListener.getClassId());
            startActivity(new Intent(getActivity(), AddClassAlbumFileActivity.class).putExtras(bundle));
        } else if (type.equals("删除")) {
            // The id is taken from the item saved in clickEdit. In this flow it is the same object
            // as model.
            showDelDialog(dynamicModel.getDynamicId());

        } else if (type.equals("制作分享")) {
            makeDialogFragment = new ClassAlbumMakeDialogFragment();
            // The dynamic-album option is enabled only when the item has at least one image.
            makeDialogFragment.setMakeDynamicAlbumOpen(dynamicModel.getImageList() != null && dynamicModel.getImageList().size() > 0);
            makeDialogFragment.setClassAlbumMakeListener(closeClickListener);
            makeDialogFragment.show(getChildFragmentManager(), "makeDialogFragment");
        } else if (type.equals("生成观察记录")) {
            Bundle bundle = new Bundle();
            bundle.putInt("FROM_TYPE", 2);
            // The whole model is passed, as a Serializable, to the new observation-record screen.
            bundle.putSerializable("DYNAMIC_MODEL", model);
            startActivity(new Intent(getContext(), AddObservationRecordActivity.class).putExtras(bundle));
        }
    }

    private void closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private ClassAlbumMakeDialogFragment makeDialogFragment;


    /**
     * Both actions close the dialog and then build the share from dynamicModel, the item last
     * chosen through clickEdit.
     */
    private ClassAlbumMakeDialogFragment.OnClassAlbumMakeListener closeClickListener =
            new ClassAlbumMakeDialogFragment.OnClassAlbumMakeListener() {
                @Override
                public void makeGraphic() {
                    makeDialogFragment.dismiss();
                    MakeConsign.makeDGraphic(getActivity(), dynamicModel);
                }

                @Override
                public void makeDynamicAlbum(boolean isMakeDynamicEnable) {
                    makeDialogFragment.dismiss();
                    MakeConsign.makeDDynamicAlbum(getActivity(), tabChangeListener.getClassId(), dynamicModel);
                }
            };

    /**
     * Deletion runs only after the user confirms. Cancelling just closes the dialog.
     */
    private void showDelDialog(String observationId) {
        new AlertDialog.Builder(getActivity())
                .setMessage("确定要删除该动态？")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                )
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                delRecord(observationId);
                            }
                        }
                )
                .show();
    }

    /**
     * 删除动态
     */
    private void delRecord(final String recordId) {
        // An empty or null id ends the call silently, with no request and no message.
        if (TextUtils.isEmpty(recordId)) {
            return;
        }
        DelModel model = new DelModel();
        model.setObjectId(recordId);
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        model.setDelById(teacherId);
        String deleteUrl = AlbumMethod.postDelMood();
        final HttpUtil utils = new HttpUtil();
        try {
            GsonBuilder gb = new GsonBuilder();
            gb.registerTypeAdapter(String.class, new StringNullAdapter());
            Gson g = gb.create();
            // The request body is the DelModel as JSON: the object id plus the deleting teacher's
            // id.
            String strParams = g.toJson(model);
            if (!TextUtils.isEmpty(strParams)) {
                RequestParams params = new RequestParams();
                // The UTF-8 StringEntity constructor declares UnsupportedEncodingException, which
                // is why the block is wrapped in try/catch.
                params.setBodyEntity(new StringEntity(strParams, "UTF-8"));
                utils.sendToKenPostAsyncRequest(deleteUrl, params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        closeDialog();
                        String jsonStr = responseInfo.result.trim();
                        HttpResultModel model = HttpResultModel.strToHttpResultModel(jsonStr);
                        if (model.getResponseStatus() == 1) {
                            // Success needs both status 1 and a data value of exactly "true".
                            // Anything else shows the failure message.
                            if (model.getData().equals("true")) {
                                ToastUtils.shortToastMessage("删除成功");
                                EventBusModel eventBusModel = new EventBusModel();
                                eventBusModel.setType(E_Eventbus_Type.删除观察记录.ordinal());
                                eventBusModel.setId(recordId);
                                // The delete event reaches every EventBus subscriber, this
                                // fragment included, whose handler removes the same id from the
                                // adapter again.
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

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.showErrorToast();
                        closeDialog();
                    }
                });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Called on the main thread by EventBus, because the fragment registered itself in onCreate.
     */
    public void onEventMainThread(final EventAlbumData event) {
        if (event == null) {
            return;
        }
        //获取消息对象
        String str = event.getStrNet();
        if ("EDIT_CLASS_ALBUM_FILE_UPLOAD_SUCCESS".equals(str)) {
            // A new upload reloads from page one, replacing the current list.
            isFirst = true;
            getData(true);
        } else if ("EDIT_CLASS_ALBUM_FILE_UPDATE_SUCCESS".equals(str)) {
            try {
                // getT is untyped. A payload that is not a DynamicModel throws, and the exception
                // is caught and printed.
                DynamicModel resultModel = (DynamicModel) event.getT();
                if (mAdapter != null) {
                    mAdapter.changeUpdateItem(resultModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Dispatches on the event type's ordinal. Most types patch one row by id, and a media upload
     * reloads page one.
     */
    public void onEventMainThread(EventBusModel model){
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
        } else if (model.getType() == E_Eventbus_Type.记录图片视频上传成功.ordinal()) {
            // New images or videos reload from page one with the replace mode of isFirst.
            isFirst = true;
            isRefreshLoading = true;
            getData(true);
        } else if (model.getType() == E_Eventbus_Type.删除单张图片刷新.ordinal()) {
            if (mAdapter != null) {
                // Removes a single image, at model.getPosition(), from the dynamic with id
                // model.getId().
                mAdapter.removeImage(model.getId(), model.getPosition());
            }
        }else if (model.getType() == E_Eventbus_Type.是否分享家长.ordinal()) {
            if (mAdapter != null) {
                mAdapter.changeShareModel(model.getId(),model.getIsShare());
            }
        }
    }
}

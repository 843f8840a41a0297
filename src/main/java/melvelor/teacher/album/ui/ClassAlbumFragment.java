/*
 * Shows the albums of the host's selected class in a pull-to-refresh grid and loads them with a
 * signed GET request, swapping the parsed list into the adapter after each successful reply. The
 * host activity supplies the class id. initLazyData stores that id, builds the list and adapter,
 * wires item taps and pull-refresh, then starts the first load, which shows a progress dialog.
 * EventBus events about album edits, uploads, deletions or a class switch post message 2 to a
 * weak-referenced Handler, which reloads without the dialog. Tapping an album opens
 * ClassAlbumDetailActivity with the tapped album and the whole current list.
 */
package melvelor.teacher.album.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.eldevio.common.base.BaseFragment;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.AlbumModelGridAdapter;
import melvelor.teacher.album.mvp.AlbumMethod;
import melvelor.teacher.album.mvp.EventAlbumData;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.AlbumModel;
import melvelor.teacher.model.SwitchClassKeyModel;
import melvelor.teacher.sqlitedal.AlbumSqliteDal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * description:班级相册fragment
 */
public class ClassAlbumFragment extends BaseFragment {
    /**
     * The root view is inflated once and kept. Later onCreateView calls return the same instance,
     * so initView runs only once per fragment object.
     */
    private View view;

    /**
     * This grid is assigned in initView. initData uses it, so initLazyData must not run before
     * onCreateView.
     */
    private PullToRefreshGridView gridView;
    private TextView mTvEmptyHint;
    private ImageView mImgEmpty;
    private RelativeLayout mReNoSourceHint;

    /**
     * 适配器
     */
    private AlbumModelGridAdapter adapter;
    /**
     * 相册列表
     */
    private ArrayList<AlbumModel> albumModelList;
    /**
     * Assigned by casting the host in onAttach. A host that does not implement the interface fails
     * there with ClassCastException.
     */
    private IClassAlbumViewTabChangeListener tabChangeListener;
    private String classId;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * fragment. Reload messages are therefore handled later on that thread, not inside the event
     * callback.
     */
    private Handler handler = new MyHandler(this);
    private String cameraFilePath;
    private ProgressDialog mDialog;
    private boolean mHasLoadedOnce;

    private int screenWidth;

    public static AlbumSqliteDal sqliteDal;

    /**
     * Returns the field itself. Each successful load assigns a new list object to the field, so a
     * reference taken earlier does not see later loads.
     */
    public ArrayList<AlbumModel> getAlbumModelList() {
        return albumModelList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        tabChangeListener = (IClassAlbumViewTabChangeListener) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. The onEventMainThread receivers therefore
        // stay active while the view is torn down, as long as the fragment itself lives.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflate with a null parent, so the layout's root params are not applied from a
        // container; the cached view is reused on return trips.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_class_album_view, null);

            // The width is measured before initDatas runs, because initDatas hands it to the
            // adapter constructor.
            screenWidth = ScreenUtils.getScreenWidth(getActivity());

            initView(view);
        }

        return view;
    }

    /**
     * Each call makes a new list and adapter and sets the item-click and refresh listeners again.
     * A second initLazyData therefore resets the grid before reloading.
     */
    private void initData() {
        initDatas();

        initOnClickView();

        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // Builds the last-updated text from the current time, with abbreviated date and
                // time, e.g. a short month name, day and hour:minute.
                String label = DateUtils.formatDateTime(getContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                //下拉
                gridView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                gridView.getLoadingLayoutProxy().setPullLabel("下拉加载更多");
                gridView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + label);

                // Passing true skips the progress dialog, because the pull-to-refresh header
                // already shows loading.
                getNetInitDatas(true);
            }
        });
    }

    @Override
    protected void initLazyData() {
        // classId is read from the host once per lazy load. Every request from getNetInitDatas
        // uses this stored value until initLazyData runs again or the class is switched.
        classId = tabChangeListener.getClassId();
        // Runs after the class id is stored, because the first request built inside initData reads
        // classId.
        initData();
    }

    /**
     * 注册监听点击事件
     */
    private void initOnClickView() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到班级相册详情页面
                AlbumModel albumModel = (AlbumModel) parent.getItemAtPosition(position);

                // Uses the application context, not the activity, to build the intent.
                Intent intent = new Intent(BaseApplication.getContext(), ClassAlbumDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("ALBUM_MODEL", albumModel);
                // Sends the whole current list along with the tapped album, so the detail screen
                // receives the entire set.
                bundle.putParcelableArrayList("ALBUM_MODEL_LIST", albumModelList);
                // The class id is read from the host at tap time rather than from the stored
                // classId field.
                bundle.putString("SEL_CLASS_ID", tabChangeListener.getClassId());
                bundle.putBoolean("FLAG_IS_CURRENT_CLASS", tabChangeListener.isCurrentClass());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }


    private void initView(View view) {
        gridView = view.findViewById(R.id.class_album_video_gridView);

        mImgEmpty = view.findViewById(R.id.img_empty);
        mTvEmptyHint = view.findViewById(R.id.tv_empty_hint);
        mReNoSourceHint = view.findViewById(R.id.re_no_source_hint);

        mImgEmpty.setImageResource(R.drawable.icon_no_comment);
        // This hint only becomes visible through setEmptyView on an empty result, or directly when
        // the response is null.
        mTvEmptyHint.setText("空空如也~\n赶快新建一个吧");
    }

    private void initDatas() {
        // The fresh empty list is given to the adapter. Later loads replace this field with the
        // parsed list and pass it through setAlbumList.
        albumModelList = new ArrayList<>();

        adapter = new AlbumModelGridAdapter(getContext(), albumModelList,
                screenWidth);

        gridView.setAdapter(adapter);

        //联网获取相册信息（班级相册为当前班级）
        getNetInitDatas(false);
    }

    /**
     * @param isRefech: 是否是下拉刷新，执行不同的流程
     */
    private void getNetInitDatas(final boolean isRefech) {
        // The request URL is built from the stored classId and the global teacher id. A class
        // switch must update classId before reloading.
        String getClassAlbumList_ASConnection = AlbumMethod.getClassAlbumList(classId,
                GlobalVariable.getGlobalVariable().getTeacherId());
        HttpUtil httpUtil = new HttpUtil();

        httpUtil.sendSignGetAsyncRequest(getClassAlbumList_ASConnection, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Only the first load (isRefech false) shows the blocking dialog.
                if (!isRefech)
                    showDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is closed first on both the success and failure paths, so it never
                // outlives the request's callback.
                closeDialog();

                //网络连接成功
                if (responseInfo == null) {
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                    Log.i(".................", "数据为空");
                } else {
                    gridView.onRefreshComplete();

                    String responseString = responseInfo.result.trim();//返回的字符串
                    // The trimmed body is parsed into a result envelope. Only status 1 goes on to
                    // parse album data; any other status is just logged and the grid is unchanged.
                    HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseString);

                    //1 服务端执行成功
                    if (httpResultModel.getResponseStatus() == 1) {//服务端执行成功
                        //使用泛型解析 一定要有
                        //1.首先生成gsonBuilder
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        //2.在gsonBuilder中，注册一个type的adapter
                        gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
                        //3.生成Gson
                        Gson gson = gsonBuilder.create();
                        // The TypeToken keeps the generic ArrayList<AlbumModel> type, which Java
                        // erasure would otherwise lose. Gson's fromJson returns null when the data
                        // is null, and that null is stored in the field.
                        albumModelList = gson.fromJson(httpResultModel.getData(), new TypeToken<ArrayList<AlbumModel>>() {
                        }.getType());
                        //照片集合中至少有一个文件
                        if (albumModelList != null) {
                            if (albumModelList.size() > 0) {
                                if (adapter != null) {
                                    adapter.setAlbumList(albumModelList);
                                }
                            } else {
                                // An empty list is passed to the adapter and the empty view is
                                // attached to the grid.
                                if (adapter != null) {
                                    adapter.setAlbumList(albumModelList);
                                }
                                // The empty view is attached only after an empty result.
                                // AdapterView then shows it whenever the adapter has no items and
                                // hides it once items return.
                                gridView.setEmptyView(mReNoSourceHint);
                                //那么数据是空的
                            }
                        }

                    } else {
                        Log.i(".................", "异常信息");
                    }
                }

                gridView.onRefreshComplete();//将刷新状态初始化
            }

            @Override
            public void onFailure(HttpException e, String s) {
                closeDialog();
                ToastUtils.shortToastMessage("请检查您的网络连接...");

                gridView.onRefreshComplete();//将刷新状态初始化
            }
        });
    }

    /**
     * 功能描述：
     * 1.刷新数据（相册集合、布局重新布置）
     */
    private static class MyHandler extends Handler {
        WeakReference<ClassAlbumFragment> weakReference;

        MyHandler(ClassAlbumFragment reference) {
            weakReference = new WeakReference<>(reference);

        }

        @Override
        public void handleMessage(Message msg) {
            ClassAlbumFragment classAlbumFragment = weakReference.get();
            switch (msg.what) {
                // Message 0 carries an AlbumModel in obj. The adapter takes it and the grid is
                // redrawn at once, with no network call.
                case 0:
                    AlbumModel albumModel = (AlbumModel) msg.obj;
                    classAlbumFragment.adapter.setAlbumModel(albumModel);
                    classAlbumFragment.adapter.notifyDataSetChanged();
                    break;
                case 1:
                // Messages 1 and 2 both trigger a silent reload through the refresh path, with no
                // dialog.
                case 2:

                    classAlbumFragment.getNetInitDatas(true);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing when the fragment is destroyed, so it is not left
        // attached to a finishing window.
        closeDialog();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 功能描述：
     * 1.接收事件总线传输的班级相册动态数据变动
     *
     * @param eventData
     */
    public void onEventMainThread(EventAlbumData eventData) {
        if (eventData == null)
            return;

        // Only the album-change event names listed below cause a reload. Any other name is
        // ignored.
        switch (eventData.getStrNet()) {
            case "BATCH_DEL_CLASS_ALBUM_FILE_EVENT":
            case "DEL_CLASS_ALBUM_FILE_EVENT":
            case "DEL_CLASS_ALBUM_EVENT":
            case "EDIT_ADD_CLASS_ALBUM_SUCCESS":
            case "EDIT_UPDATE_CLASS_ALBUM_SUCCESS":
            case "EDIT_CLASS_ALBUM_FILE_UPLOAD_SUCCESS":
            case "EDIT_CLASS_ALBUM_FILE_UPDATE_SUCCESS":
                //刷新相册
                handler.sendEmptyMessage(2);
                break;
        }
    }

    public void onEventMainThread(SwitchClassKeyModel switchClassKeyModel) {
        if (switchClassKeyModel != null) {
            if (switchClassKeyModel.isSwitchClass()) {
                // The new class id is stored before the reload is queued, so the request built in
                // getNetInitDatas targets the newly selected class.
                classId = tabChangeListener.getClassId();
                //刷新相册
                handler.sendEmptyMessage(2);
            }
        }
    }

    private void showDialog() {
        // One dialog instance is created on first use and reused. Its message and outside-touch
        // setting are applied again on every show.
        if (mDialog == null) {
            mDialog = new ProgressDialog(getActivity());
        }

        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("正在加载请稍后...");
        mDialog.show();
    }

    private void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}

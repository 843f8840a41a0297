/*
 * Shows one class's albums in a two-column grid with pull-to-refresh and load-more. Pages are
 * fetched through the presenter and come back in getDynamicAlbumList. The class id comes from the
 * host activity through the tab-change listener interface the host must implement. Each full
 * reload re-reads that id, clears the adapter and asks for the first range. EventBus album events
 * either reload the list or drop one deleted album, so the fragment stays registered from onCreate
 * to onDestroy. Tapping an album opens its detail screen with the album id.
 */
package melvelor.teacher.album.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.mvp.MVPBaseFragment;
import com.eldevio.common.utils.ClickUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.adapter.ClassDynamicAlbumAdapter;
import melvelor.teacher.album.mvp.EventAlbumData;
import melvelor.teacher.album.mvp.model.DynamicAlbumListModel;
import melvelor.teacher.album.mvp.presenter.ClassDynamicAlbumPresenter;
import melvelor.teacher.album.mvp.presenter.IAlbumContract;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.home.ui.DynamicAlbumInfoActivity;

import java.util.ArrayList;

/**
 * Description:班级圈相册
 */
public class ClassDynamicPhotoAlbumFragment extends MVPBaseFragment<IAlbumContract.IClassDynamicAlbumView, ClassDynamicAlbumPresenter>
        implements IAlbumContract.IClassDynamicAlbumView, ClassDynamicAlbumAdapter.OnDynamicAlbumListener {


    /**
     * Set on every full reload from the host activity. Load-more reuses it, so later pages come
     * from the same class as the first.
     */
    private String classId;

    /**
     * Inflated once and kept, so coming back to this fragment reuses the same views, adapter and
     * listeners.
     */
    private View view;
    private ClassDynamicAlbumAdapter dynamicAlbumAdapter;

    //班级圈相册列表控件
    private SmartRefreshLayout mSmartLayout;
    private RecyclerView mRecyclerClassDynamicAlbumView;
    private ImageView mImgEmpty;
    private TextView mTvEmptyHint;
    /**
     * Empty-state panel. A full reload that returns no albums shows it, and the next non-empty
     * full reload hides it; load-more results never change it.
     */
    private RelativeLayout mReNoSourceHint;

    private IClassAlbumViewTabChangeListener tabChangeListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IClassAlbumViewTabChangeListener, otherwise this cast
        // throws ClassCastException on attach.
        tabChangeListener = (IClassAlbumViewTabChangeListener) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration happens before super.onCreate and lasts until onDestroy, so events posted
        // in that span reach this fragment.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * EventBus delivers each EventAlbumData here on the main thread because of the method name. A
     * null getStrNet() makes the switch throw NullPointerException, which the outer catch logs.
     * Unknown strings match no case and have no effect.
     */
    public void onEventMainThread(EventAlbumData eventAlbumData) {
        if (eventAlbumData != null) {
            try {
                switch (eventAlbumData.getStrNet()) {
                    case "REFRESH_DYNAMIC_ALBUM"://刷新数据
                    case "EDIT_DYNAMIC_ALBUM_UPDATE_UPLOAD_SUCCESS"://修改活动圈相册之上传成功
                    case "EDIT_DYNAMIC_ALBUM_UPLOAD_SUCCESS"://发送活动圈相册之上传成功
                    case "CHANGE_DYNAMIC_ALBUM_TEMPLATE_SUCCESS"://选择模板成功回来后刷新界面数据
                        // All four outcomes change the album list, so the whole first range is
                        // cleared and reloaded rather than patched.
                        initData();
                        break;
                    case "DEL_DYNAMIC_ALBUM_SUCCESS"://删除班级圈相册
                        try {
                            // The payload must be the deleted album's id as a String. Any other
                            // type throws ClassCastException, which is caught here and leaves the
                            // list unchanged.
                            String albumId = (String) eventAlbumData.getT();
                            if (dynamicAlbumAdapter != null) {
                                dynamicAlbumAdapter.delItem(albumId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null check keeps initView, and with it the adapter and listeners, from being set up
        // a second time when onCreateView runs again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_class_dynamic_photo_album, null);
            initView(view);
        }
        return view;
    }


    /**
     * 创建presenter
     */
    @Override
    protected ClassDynamicAlbumPresenter createPresenter() {
        // The presenter is attached to this view so its results come back through
        // getDynamicAlbumList.
        ClassDynamicAlbumPresenter presenter = new ClassDynamicAlbumPresenter(getActivity());
        presenter.attachView(this);
        return presenter;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initLazyData() {
        // Delegates to initData, the same path used by pull-down and by the reload events.
        initData();
    }

    private void initData() {
        // The id is re-read on each reload, so a class change in the host takes effect on the next
        // reload.
        classId = tabChangeListener.getClassId();
        if (dynamicAlbumAdapter != null) {
            // Clearing first makes the old albums disappear even when the new request returns
            // nothing. The empty branch of getDynamicAlbumList only shows the hint and does not
            // clear the adapter.
            dynamicAlbumAdapter.deleteMDatas();
        }
        // Requests 1 to 20 with isLoadMore false, so the result replaces the list instead of being
        // appended.
        mPresenter.getDynamicAlbumList(classId, GlobalVariable.getGlobalVariable().getTeacherId(), 1,
                20, false);
    }

    private void initView(View view) {
        mRecyclerClassDynamicAlbumView = view.findViewById(R.id.recycler_class_dynamic_album_view);
        mSmartLayout = view.findViewById(R.id.smart_layout);
        mSmartLayout.setEnableRefresh(true);
        mSmartLayout.setEnableLoadmore(true);
        dynamicAlbumAdapter = new ClassDynamicAlbumAdapter(getActivity());
        mRecyclerClassDynamicAlbumView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        dynamicAlbumAdapter.setDynamicAlbumListener(this);
        mRecyclerClassDynamicAlbumView.setAdapter(dynamicAlbumAdapter);

        mSmartLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The indicator is closed at once, without waiting for the request to finish.
                closeRefresh();
                if (dynamicAlbumAdapter != null) {
                    // The next range starts after the albums already shown. For example, with 20
                    // loaded this asks for 21 to 41 with isLoadMore true, and the result is
                    // appended.
                    int count = dynamicAlbumAdapter.getItemCount();
                    mPresenter.getDynamicAlbumList(classId, GlobalVariable.getGlobalVariable().getTeacherId(),
                            count + 1, count + 21, true);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                closeRefresh();
                // Pull-down runs the same full reload as the album events: clear, then fetch the
                // first range.
                initData();
            }
        });

        mImgEmpty = view.findViewById(R.id.img_empty);
        mTvEmptyHint = view.findViewById(R.id.tv_empty_hint);
        mReNoSourceHint = view.findViewById(R.id.re_no_source);

        mImgEmpty.setImageResource(R.drawable.icon_no_comment);
        mTvEmptyHint.setText("空空如也~\n赶快新建一个吧");

    }

    /**
     * Each indicator is finished only while it is active, so a call when neither is running does
     * nothing.
     */
    private void closeRefresh() {
        if (mSmartLayout != null) {
            if (mSmartLayout.isRefreshing()) {
                mSmartLayout.finishRefresh();
            }
        }
        if (mSmartLayout != null) {
            if (mSmartLayout.isLoading()) {
                mSmartLayout.finishLoadmore();
            }
        }
    }

    @Override
    public void getDynamicAlbumList(ArrayList<DynamicAlbumListModel> albumListModels, boolean isLoadMore) {
        if (dynamicAlbumAdapter != null) {
            if (isLoadMore) {
                // Appended pages never touch the empty-state panel, even when they are empty.
                dynamicAlbumAdapter.addDataModel(albumListModels);
            } else {
                // Null and empty results both count as no albums. initData has already cleared the
                // adapter, so only the hint needs to appear.
                if (albumListModels == null || albumListModels.size() == 0) {
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                } else {
                    mReNoSourceHint.setVisibility(View.GONE);
                    dynamicAlbumAdapter.initMDatas(albumListModels);
                }
            }
        }
    }

    @Override
    public void dynamicAlbumItemClick(DynamicAlbumListModel model) {
        // Fast repeated taps, as judged by ClickUtils, are ignored, so a double tap opens only one
        // detail screen.
        if (!ClickUtils.isFastDoubleClick()) {
            //跳图片列表页面
            Intent intent = new Intent(getContext(), DynamicAlbumInfoActivity.class);
            // The album id is passed under the key "album_id".
            intent.putExtra("album_id", model.getAlbumId());
            startActivity(intent);
        }
    }

    /**
     * The loading and error callbacks are empty, so a failed request shows nothing and leaves the
     * list and hint as they were.
     */
    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String msg) {

    }
}

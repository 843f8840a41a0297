/*
 * Shows the class's posts in a vertical list with pull-to-refresh and load-more. Pages are fetched
 * through the presenter and come back in getClassBlogList. A full reload takes the class id from
 * the host activity, while load-more takes it from GlobalVariable's active class. EventBus
 * MyEventModel events can patch one row's comment or like count, remove a row, or reload the whole
 * list.
 */
package melvelor.teacher.album.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.mvp.MVPBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.adapter.ClassGraphicAdapter;
import melvelor.teacher.album.mvp.presenter.ClassGraphicPresenter;
import melvelor.teacher.album.mvp.presenter.IAlbumContract;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.model.BlogListModel;
import melvelor.teacher.model.MyEventModel;

import java.util.ArrayList;

/**
 * Description:班级圈列表
 */
public class ClassGraphicFragment extends MVPBaseFragment<IAlbumContract.IClassGraphicView, ClassGraphicPresenter>
        implements IAlbumContract.IClassGraphicView{


    /**
     * Updated on every full reload from the host; load-more does not read it.
     */
    private String classId;

    private View view;
    private ClassGraphicAdapter classGraphicAdapter;
    //班级圈列表控件
    private SmartRefreshLayout mSmartLayout;
    private RecyclerView mRecyclerClassGraphicView;
    private ImageView mImgEmpty;
    private TextView mTvEmptyHint;
    private RelativeLayout mReNoSourceHint;

    /**
     * The host activity must implement IClassAlbumViewTabChangeListener, or the cast in onAttach
     * throws ClassCastException.
     */
    private IClassAlbumViewTabChangeListener tabChangeListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        tabChangeListener = (IClassAlbumViewTabChangeListener) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Stays registered until onDestroy, so post changes made on other screens reach this list
        // while it exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Handling depends on the type. Types 1 and 2 set the comment or like count of the row at
     * getIndex() to getCount(), type 3 removes that row, types 5 and 6 reload the list, and any
     * other type is ignored. A null event, or an event that arrives before the adapter exists,
     * throws NullPointerException, which the catch logs.
     */
    public void onEventMainThread(MyEventModel model) {
        try {
            if (model.getType() == 1) {
                //修改评论数量
                classGraphicAdapter.changeCommentModel(model.getIndex(), model.getCount());
            } else if (model.getType() == 2) {
                //修改点赞数量
                classGraphicAdapter.changeGoodModel(model.getIndex(), model.getCount());
            } else if(model.getType() == 3){//删除动态
                classGraphicAdapter.removeGoodModel(model.getIndex());
            } else if(model.getType() == 6 || model.getType() == 5){//刷新列表
                initData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 创建presenter
     */
    @Override
    protected ClassGraphicPresenter createPresenter() {
        // The presenter is attached to this view so its results come back through
        // getClassBlogList.
        ClassGraphicPresenter presenter = new ClassGraphicPresenter(getActivity());
        presenter.attachView(this);
        return presenter;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once; later calls return the same view, so initView and the
        // adapter are not rebuilt.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_class_graphic, null);
            initView(view);
        }
        return view;
    }


    /**
     * 初始化数据
     */
    @Override
    protected void initLazyData() {
        // Same path as pull-down and the type 5 and 6 events.
        initData();
    }

    private void initData() {
        // The adapter is not cleared here, so the old posts stay on screen until the result
        // replaces them. The request asks for 0 to 20 with isLoadMore false, so the result
        // replaces the list.
        classId = tabChangeListener.getClassId();
        //班级圈列表
        mPresenter.getClassBlogList(classId, 0, 20, false);
    }

    private void initView(View view) {
        mSmartLayout = view.findViewById(R.id.smart_layout);
        mRecyclerClassGraphicView = view.findViewById(R.id.recycler_class_graphic_view);
        classGraphicAdapter = new ClassGraphicAdapter(getActivity());
        mRecyclerClassGraphicView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerClassGraphicView.setAdapter(classGraphicAdapter);
        mSmartLayout.setEnableRefresh(true);
        mSmartLayout.setEnableLoadmore(true);
        mSmartLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            //上拉
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The indicator is closed at once, without waiting for the request to finish.
                closeRefresh();
                if (classGraphicAdapter != null) {
                    // For example, with 20 posts loaded this asks for 21 to 41 with isLoadMore
                    // true, and the result is appended. The class id comes from GlobalVariable's
                    // active class, not from the classId field.
                    int count = classGraphicAdapter.getItemCount();
                    mPresenter.getClassBlogList(GlobalVariable.getGlobalVariable().getActiveClassId(),
                            count + 1, count + 21, true);
                }
            }

            //刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same as a type 5 or 6 event: a full reload of the first range.
                closeRefresh();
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
     * Each indicator is finished only while it is active, so a call when nothing is running has no
     * effect.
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
    public void getClassBlogList(ArrayList<BlogListModel> blogListModels, boolean isLoadMore) {
        if (classGraphicAdapter != null) {
            if (isLoadMore) {
                // Appended pages never change the empty-state panel.
                classGraphicAdapter.addDataModel(blogListModels);
            } else {
                if (blogListModels == null || blogListModels.size() == 0) {
                    // The list must be cleared here because initData leaves the old rows in place.
                    // Without this, stale posts would stay next to the empty hint.
                    classGraphicAdapter.deleteMDatas();
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                } else {
                    mReNoSourceHint.setVisibility(View.GONE);
                    classGraphicAdapter.initMDatas(blogListModels);
                }
            }
        }
    }

    /**
     * The loading and error callbacks are empty, so a failed request leaves the current list and
     * hint unchanged.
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

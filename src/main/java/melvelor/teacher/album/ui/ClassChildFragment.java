/*
 * Shows the students of the host's current class in a four-column grid through an MVP presenter.
 * On every onCreateView and every pull-refresh, initData reads the class id from the host, gives
 * it to the adapter and asks the presenter for the student list. The presenter answers through
 * getStudentList, which fills the adapter or clears it. The root view is inflated only once, but
 * data is fetched again each time the view is requested. The progress and error callbacks are
 * empty, so loading and failures show nothing on screen.
 */
package melvelor.teacher.album.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.mvp.MVPBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import melvelor.teacher.R;
import melvelor.teacher.album.adapter.ClassChildAdapter;
import melvelor.teacher.album.mvp.model.StudentModel;
import melvelor.teacher.album.mvp.presenter.ClassChildPresenter;
import melvelor.teacher.album.mvp.presenter.IAlbumContract;

import java.util.ArrayList;

/**
 * description: 班级相册 - 班级宝贝
 */
public class ClassChildFragment extends MVPBaseFragment<IAlbumContract.IClassChildView, ClassChildPresenter>
        implements IAlbumContract.IClassChildView {

    private RecyclerView mRecyclerClassChildView;
    private SmartRefreshLayout mSmartLayout;

    private View view;

    private ClassChildAdapter classChildAdapter;
    private String classId;
    private IClassAlbumViewTabChangeListener tabChangeListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement IClassAlbumViewTabChangeListener; otherwise the cast throws
        // ClassCastException while attaching.
        tabChangeListener = (IClassAlbumViewTabChangeListener) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ClassChildPresenter createPresenter() {
        // The presenter is built with the activity and attached to this view here, so callbacks
        // such as getStudentList reach this fragment.
        ClassChildPresenter presenter = new ClassChildPresenter(getActivity());
        presenter.attachView(this);
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            // Inflated without a parent and kept in the field, so a returning fragment reuses the
            // same view and adapter.
            view = inflater.inflate(R.layout.fragment_class_child, null);

            initView(view);

        }

        // Outside the null check, so each view creation re-reads the class id and reloads the
        // students. A class switch made by the host is therefore picked up when this tab is shown
        // again.
        initData();

        return this.view;
    }

    private void initData() {
        classId = tabChangeListener.getClassId();
        if (classChildAdapter != null) {
            // The adapter receives the class id before the student list arrives.
            classChildAdapter.setClassId(classId);
        }
        mPresenter.getStudentList(classId);
    }

    private void initView(View view) {
        mRecyclerClassChildView = (RecyclerView) view.findViewById(R.id.recycler_class_child_view);
        mSmartLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_layout);
        classChildAdapter = new ClassChildAdapter(getActivity());
        mRecyclerClassChildView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecyclerClassChildView.setAdapter(classChildAdapter);
        mSmartLayout.setEnableRefresh(true);
        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed before the request starts, so it does not wait
                // for the presenter's reply.
                closeRefresh();
                initData();
            }
        });
    }

    private void closeRefresh() {
        // Each indicator is finished only when active, which makes calling this method with
        // nothing running harmless.
        if (mSmartLayout != null && mSmartLayout.isRefreshing())
            mSmartLayout.finishRefresh();
        if (mSmartLayout != null && mSmartLayout.isLoading())
            mSmartLayout.finishLoadmore();
    }

    @Override
    public void onError(String str) {

    }

    @Override
    public void showLoadingProgressDialog(String loadingProgressStr) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void getStudentList(ArrayList<StudentModel> arrayList) {
        if (classChildAdapter != null) {
            // A null or empty list clears the adapter, so students of a previous class are not
            // left on screen.
            if (arrayList != null && arrayList.size() != 0) {
                classChildAdapter.initMDatas(arrayList);
            } else {
                classChildAdapter.deleteMDatas();
            }
        }
    }
}

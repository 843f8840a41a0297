/*
 * Inflates the layout once, then calls lazyLoad each time the fragment is judged visible and
 * stopLoad when a loaded fragment turns invisible. isInit gates all loading until the view exists,
 * and isLoad ensures that stopLoad follows only a real load. Both onCreateView and
 * setUserVisibleHint funnel into isCanLoadData, so visibility can arrive in either order.
 */
package com.eldevio.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 懒加载Fragment：界面创建后，每次对用户可见时调用lazyLoad，由可见变为不可见时调用stopLoad
 */
public abstract class LazyLoadFragment extends Fragment {
    private boolean isInit;
    private boolean isLoad;
    protected View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setContentView supplies the layout id, and initView runs before isInit is set, so views
        // are ready before lazyLoad can fire.
        view = inflater.inflate(setContentView(), container, false);
        initView(view);
        isInit = true;
        // A hint that arrived before the view existed was ignored, and this call picks it up; the
        // framework's default hint is true, so a fragment outside a pager loads here.
        isCanLoadData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    private void isCanLoadData() {
        // Before onCreateView, or after onDestroyView, hints change nothing.
        if (!isInit) return;
        if (getUserVisibleHint()) {
            // Runs on every visible check, so repeated true hints call lazyLoad again.
            lazyLoad();
            isLoad = true;
        } else if (isLoad) {
            stopLoad();
            isLoad = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes a recreated view load again and keeps stopLoad from firing
        // for a view that is gone.
        isInit = false;
        isLoad = false;
    }

    /** 布局id */
    protected abstract int setContentView();

    protected abstract void initView(View view);

    /** 对用户可见时加载数据 */
    protected abstract void lazyLoad();

    /** 不可见时停止加载（如暂停播放） */
    protected void stopLoad() {
    }
}

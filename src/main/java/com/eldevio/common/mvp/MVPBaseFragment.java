/*
 * Fragment base that creates its presenter in onCreate, runs initLazyData() once on the first
 * onResume, and detaches the view in onDestroy.
 */
package com.eldevio.common.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldevio.common.base.BaseFragment;

public abstract class MVPBaseFragment<V extends IBaseLoadingView, T extends BasePresenter<V>> extends BaseFragment {

    public T mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    protected abstract T createPresenter();

    private boolean isFirstLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        // isFirstLoad belongs to each fragment instance, so later resumes skip initLazyData(),
        // while a new instance after recreation loads again.
        if (isFirstLoad) {
            isFirstLoad = false;
            initLazyData();
        }
    }

    @Override
    protected void initLazyData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}

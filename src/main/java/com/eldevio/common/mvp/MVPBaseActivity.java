/*
 * Same presenter lifecycle as MVPActivity, but built on BaseActivity: createPresenter() runs in
 * onCreate and detachView() in onDestroy, leaving attachView() to the subclass.
 */
package com.eldevio.common.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldevio.common.base.BaseActivity;

/**
 * 示例
 * Activity 继承 MVPBaseActivity
 */
public abstract class MVPBaseActivity<V extends IBaseLoadingView, T extends BasePresenter<V>> extends BaseActivity {

    //提供给子类使用
    public T mPresenter;

    protected abstract T createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter is public here, so code outside the activity can reach it once onCreate has
        // run.
        mPresenter = createPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.detachView();
        }
    }

}

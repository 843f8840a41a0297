/*
 * Activity base that creates its presenter through createPresenter() in onCreate, after
 * super.onCreate, and detaches the view in onDestroy; subclasses still call attachView()
 * themselves.
 */
package com.eldevio.common.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class MVPActivity<V extends IBaseLoadingView, T extends BasePresenter<V>> extends AppCompatActivity {

    //提供给子类使用
    protected T mPresenter;

    protected abstract T createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is null if createPresenter() returned null.
        if (null != mPresenter) {
            mPresenter.detachView();
        }
    }
}

/*
 * Activity base that creates its presenter in onCreate after the superclass runs, and detaches the
 * view in onDestroy. It never calls attachView, so getAttachView stays null until something does.
 */
package melvelor.teacher.common.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldevio.common.base.BaseActivity;

public abstract class MVPBaseActivity<V extends IBaseLoadingView, T extends BasePresenter<V>> extends BaseActivity {

    protected T mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract T createPresenter();

}

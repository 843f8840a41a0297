/*
 * Fragment base that creates a presenter in onCreate, detaches its view in onDestroy, and adds
 * lazy loading. initLazyData runs once, the first time the fragment is both visible and has its
 * activity created, in whichever order those two arrive. After that, onVisible and onInvisible
 * follow each visibility change.
 */
package melvelor.teacher.common.mvp;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.eldevio.common.base.BaseFragment;

public abstract class MVPBaseFragment<V extends IBaseLoadingView, T extends BasePresenter<V>> extends BaseFragment {

    protected T mPresenter;
    /**
     * Starts false, so nothing loads until setUserVisibleHint(true) is received.
     */
    protected boolean mIsVisible = false;
    private boolean mIsFirst = true;
    private boolean mIsPrepared = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazy();
        } else {
            if (!mIsFirst) {
                onInvisible();
            }
        }
    }

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsPrepared = true;
        lazy();
    }

    /**
     * Example: a hint of true before onActivityCreated does nothing; onActivityCreated then runs
     * initLazyData and, as mIsFirst is now false, onVisible in the same call.
     */
    private void lazy() {
        if (mIsVisible && mIsPrepared) {
            if (mIsFirst) {
                initLazyData();
                mIsFirst = false;
            }
        }
        if (mIsVisible && !mIsFirst) {
            onVisible();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    protected abstract T createPresenter();

    @Override
    protected void initLazyData() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}

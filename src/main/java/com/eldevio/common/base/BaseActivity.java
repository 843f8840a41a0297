/*
 * Base Activity that adds a progress dialog and swipe-to-go-back on top of DensityActivity. The
 * dialog is created on first use, reused afterwards, and closed in onPause. Swipe-back is set up
 * in onCreate only when isSupportSwipeBack returns true, so a subclass returning false leaves
 * mSwipeBackHelper null. The helper reports back through the Delegate methods, and onBackPressed
 * defers to it while it is not sliding.
 */
package com.eldevio.common.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.eldevio.common.R;

/**
 * Activity基类，提供进度框和右滑返回
 */
public class BaseActivity  extends DensityActivity implements BGASwipeBackHelper.Delegate{
    /**
     * Created lazily by showProgressDialog and reused for later calls.
     */
    private ProgressDialog mDialog;

    protected BGASwipeBackHelper mSwipeBackHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ///判断子类是否支持右滑返回退出页面
        if (isSupportSwipeBack()){
            // Runs after super.onCreate, so the density and status-bar setup in DensityActivity is
            // done first.
            initSwipeBackFinish();
        }
    }

    /**
     * 显示ProgressDialog
     */
    public void showProgressDialog(String message) {
        if (this.isFinishing()) {
            // 如果本Activity对象已经失效，直接返回即可
            return;
        }

        // 如果已经显示progressDialog，直接返回即可
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        // A null message shows nothing; an empty string still shows the dialog.
        if (message == null) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        // These settings are applied on every show, so a reused dialog always shows the latest
        // message.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage(message);
        mDialog.show();
    }

    /**
     * 关闭ProgressDialog
     */
    public void closeProgressDialog() {
        if (this.isFinishing()) {
            // 如果本Activity对象已经失效，直接返回即可
            return;
        }

        if (mDialog == null) {
            return;
        }

        // 如果正在显示progressDialog，则关闭
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // closeProgressDialog skips a finishing activity, so a dialog still up here (shown while
        // paused, or when finish came first) is dismissed directly, else its window leaks.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the dialog when the activity stops being in front, so a later show starts from a
        // hidden dialog.
        closeProgressDialog();
    }


    private void initSwipeBackFinish() {
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);

        mSwipeBackHelper.setSwipeBackEnable(true);                   // 设置是否可以滑动返回
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);            // 设置是否只能左侧边缘有效滑动
        mSwipeBackHelper.setIsWeChatStyle(true);                     // 设置是否是微信滑动返回样式
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);  // 设置阴影资源 id
        mSwipeBackHelper.setIsNeedShowShadow(true);                  // 设置是否显示阴影
        mSwipeBackHelper.setIsShadowAlphaGradient(true);             // 设置阴影区域的透明度是否根据滑动的距离渐变
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);                // 设置触发释放后自动滑动返回的阈值
        mSwipeBackHelper.setIsNavigationBarOverlap(false);           // 设置是否非全面屏导航栏不覆盖内容界面
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Called once a swipe passes the threshold; the helper then carries out the backward exit.
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; afterwards the helper's backward step runs only
        // when a helper exists and no swipe is in progress.
        super.onBackPressed();
        if (mSwipeBackHelper == null) {
            return;
        }
        // 正在滑动返回的时候取消返回按钮事件
        if (mSwipeBackHelper.isSliding()) {
            return;
        }
        mSwipeBackHelper.backward();
    }
}

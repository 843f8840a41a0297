/*
 * Wraps the window content in a SwipeBackLayout and owns one reusable loading dialog. The layout
 * is built in onCreate but attached in onPostCreate, after a subclass's onCreate has set its
 * content view, so there is content to move.
 */
package melvelor.teacher.swipeback;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.LoadingDilaog;

/**
 * 可右滑返回的Activity基类，带加载框
 */
public class BaseActivity extends AppCompatActivity implements SwipeBackActivityBase {
    private SwipeBackLayout mSwipeBackLayout;
    private LoadingDilaog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSwipeBackLayout.attachToActivity(this);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        mSwipeBackLayout.scrollToFinishActivity();
    }

    /** 显示加载框，文字为"加载中…" */
    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.loading_text));
    }

    /** 显示加载框（同一个加载框重复使用，只换文字） */
    public void showLoadingDialog(String msg) {
        // A finishing activity gets no dialog.
        if (isFinishing()) return;
        if (mLoadingDialog == null) {
            // Built once and reused, so only its text changes between calls; touches outside it do
            // not cancel it.
            mLoadingDialog = new LoadingDilaog(this, R.style.dialogP);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.settextLoading(msg);
        mLoadingDialog.show();
    }

    public void closeLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so that no dialog is left showing on a destroyed
        // activity.
        closeLoadingDialog();
        super.onDestroy();
    }
}

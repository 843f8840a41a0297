/*
 * Adds a single lazily created progress dialog to the toolbar base activity. The same instance is
 * reused by later calls. showProgressDialog does nothing while finishing or for a null message.
 * onDestroy closes the dialog before the activity goes away.
 */
package melvelor.teacher.theme;

import android.app.ProgressDialog;

import melvelor.teacher.swipeback.ToolBarNoSwipeBackActivity;

/**
 * 带标题栏的Activity基类（不右滑返回），带进度框
 */
public class ToolBarBaseActivity extends ToolBarNoSwipeBackActivity {
    private ProgressDialog mDialog;

    public void showProgressDialog(String message) {
        if (isFinishing() || message == null) return;
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.setMessage(message);
        mDialog.show();
    }

    public void closeProgressDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        closeProgressDialog();
        // Closing before super.onDestroy keeps a dialog window from outliving its activity.
        super.onDestroy();
    }
}

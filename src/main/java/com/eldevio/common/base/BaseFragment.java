/*
 * Base Fragment that offers a one-time lazy load and a progress dialog. initLazyData runs only on
 * the first onResume, so the work is delayed until the fragment is first shown and later resumes
 * skip it. The dialog is created on first use from the host activity and is closed in onPause and
 * onDestroy.
 */
package com.eldevio.common.base;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    private ProgressDialog mDialog;
    private boolean isFirstLoad = true; // 是否第一次加载

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false; // 把第一次加载置为false
            initLazyData();

        }
    }

    // 数据懒加载，子类重写可使用
    protected void initLazyData() {

    }

    public void showProgressDialog(String message) {
        if (message == null) {
            return;
        }
        if (mDialog == null) {
            // Needs an attached activity, since getActivity supplies the dialog's context.
            mDialog = new ProgressDialog(getActivity());
        }
        // A dialog already showing keeps its old message.
        if (mDialog.isShowing()) {
            return;
        }
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage(message);
        mDialog.show();
    }

    public void closeProgressDialog() {

        if (mDialog == null) {
            return;
        }

        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        closeProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeProgressDialog();
    }
}

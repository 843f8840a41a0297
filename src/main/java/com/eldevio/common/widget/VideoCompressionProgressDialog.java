/*
 * Dialog built in code with a percentage label over a horizontal progress bar. setProgress may be
 * called before the dialog is shown: the value is stored and applied when onCreate builds the
 * views.
 */
package com.eldevio.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 视频压缩进度对话框：显示"视频处理中 x%"和进度条，可按返回键取消
 */
public class VideoCompressionProgressDialog extends Dialog {
    private ProgressBar mProgressBar;
    private TextView mTextView;
    /**
     * Last value clamped to 0..100, kept for when the views are created.
     */
    private int mProgress;

    public VideoCompressionProgressDialog(Context context) {
        super(context);
        setCancelable(true);
        // Back cancels, taps outside do not.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 20dp padding; the bar below is ten times that, 200dp wide.
        int pad = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        mTextView = new TextView(getContext());
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        root.addView(mTextView);
        root.addView(mProgressBar, new LinearLayout.LayoutParams(pad * 10, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Applies progress stored before the views existed.
        setProgress(mProgress);
    }

    /** 进度0~100 */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        // Before onCreate the views are null, so only the value is saved.
        if (mProgressBar == null) return;
        mProgressBar.setProgress(mProgress);
        mTextView.setText("视频处理中 " + mProgress + "%");
    }
}

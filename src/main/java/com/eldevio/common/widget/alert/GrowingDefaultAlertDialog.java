/*
 * Shows a centered modal dialog with a title, optional content text, and one or two buttons whose
 * labels and click callbacks come from one of three constructors. The constructors only store
 * strings, listeners and the single-button flag. onCreate inflates the layout, binds the views and
 * applies those stored values, so they must be set before the dialog is first shown. Clicks on
 * both buttons go through onClick, which hands the dialog to the matching listener. When a window
 * exists, touches outside the dialog do not cancel it.
 */
package com.eldevio.common.widget.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import com.eldevio.common.R;

/**
 * 定制化默认警告框弹出框
 */
public class GrowingDefaultAlertDialog extends Dialog implements View.OnClickListener {
    /**
     * Every constructor overwrites rightTv and title, even with null. leftTv keeps its default
     * only in the single-button constructor, where the left button is hidden anyway.
     */
    private String leftTv = "取消";
    private String rightTv = "确定";
    private String title = "提示";
    private String content;
    //右边是否为唯一的按钮
    private boolean isSingleOk;
    //右边监听器
    private OnGrowingDAlertListener rightListener;
    //左边监听器
    private OnGrowingDAlertListener leftListener;

    //唯一的ok按钮的情况下
    public GrowingDefaultAlertDialog(@NonNull Context context,
                                     int themeResId,
                                     String rightTv,
                                     String title,
                                     String content,
                                     OnGrowingDAlertListener rightListener) {
        super(context, themeResId);
        this.rightTv = rightTv;
        this.title = title;
        this.content = content;
        this.rightListener = rightListener;
        // Only this constructor sets the flag. onCreate reads it to hide the left button and the
        // vertical divider.
        isSingleOk = true;
    }

    //两个确定框
    public GrowingDefaultAlertDialog(@NonNull Context context,
                                     int themeResId,
                                     String leftTv,
                                     String rightTv,
                                     String title,
                                     String content,
                                     OnGrowingDAlertListener rightListener) {
        // With this constructor leftListener stays null, so tapping the left button cancels the
        // dialog. Otherwise neither button dismisses the dialog by itself; a listener has to
        // dismiss the Dialog it receives.
        super(context, themeResId);
        this.leftTv = leftTv;
        this.rightTv = rightTv;
        this.title = title;
        this.content = content;
        this.rightListener = rightListener;
    }

    /**
     * With a non-null left listener, the left button no longer cancels the dialog by itself. The
     * listener must dismiss the dialog it receives.
     */
    public GrowingDefaultAlertDialog(@NonNull Context context,
                                     int themeResId,
                                     String leftTv,
                                     String rightTv,
                                     String title,
                                     String content,
                                     OnGrowingDAlertListener leftListener,
                                     OnGrowingDAlertListener rightListener) {
        super(context, themeResId);
        this.leftTv = leftTv;
        this.rightTv = rightTv;
        this.title = title;
        this.content = content;
        this.rightListener = rightListener;
        this.leftListener = leftListener;
    }

    /**
     * These views stay null until onCreate has run, so nothing may touch them before the dialog is
     * first shown.
     */
    private TextView mTvTitle;
    private TextView mTvContent;
    private View mVHLine;
    private TextView mTvCancel;
    private Guideline mGuideLine;
    private View mVVLine;
    private TextView mTvOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below. findViewById returns null for a
        // missing id, and the setOnClickListener calls would then throw.
        setContentView(R.layout.dialog_growing_d_a_dialog);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            window.getDecorView().findViewById(android.R.id.content);
            // Only outside touches are blocked; setCancelable is not changed here, so the back key
            // can still cancel the dialog.
            setCanceledOnTouchOutside(false);
        }
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mVHLine = (View) findViewById(R.id.v_h_line);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mGuideLine = (Guideline) findViewById(R.id.guide_line);
        mVVLine = (View) findViewById(R.id.v_v_line);
        mTvOk = (TextView) findViewById(R.id.tv_ok);
        mTvOk.setOnClickListener(this);


        // In single-button mode the left button and vertical line are removed, and the guideline
        // moves to percent 0, the left edge. leftTv is never shown in this case.
        if (isSingleOk) {
            mTvCancel.setVisibility(View.GONE);
            mVVLine.setVisibility(View.GONE);
            mGuideLine.setGuidelinePercent(0);
        } else {
            mTvCancel.setText(leftTv);
            mTvCancel.setOnClickListener(this);
        }

        mTvOk.setText(rightTv);
        mTvOk.setOnClickListener(this);
        mTvTitle.setText(title);
        mTvContent.setText(content);
        // Null or empty content hides the content view entirely, so a title-only dialog takes no
        // space for the body. For example, "" becomes GONE.
        mTvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Buttons are told apart by view id. Each listener receives this dialog. Without a left
     * listener the left button cancels the dialog; a null right listener turns its click into a
     * no-op.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            if (leftListener != null) {
                leftListener.growingDAlert(this);
            } else {
                cancel();
            }
        } else if (v.getId() == R.id.tv_ok) {
            if (rightListener != null) {
                rightListener.growingDAlert(this);
            }
        }
    }


    /**
     * The callback receives the dialog itself so it can dismiss or cancel it. The buttons never
     * close the dialog on their own while a listener is set.
     */
    public interface OnGrowingDAlertListener {
        void growingDAlert(Dialog dialog);
    }
}

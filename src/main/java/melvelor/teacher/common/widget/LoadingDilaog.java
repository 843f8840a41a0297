/*
 * A loading dialog whose text can be set before or after its layout exists.
 */
package melvelor.teacher.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import melvelor.teacher.R;

/**
 * 加载中对话框：转圈加提示文字
 */
public class LoadingDilaog extends Dialog {
    private TextView mTvLoading;
    private CharSequence mText;

    public LoadingDilaog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        mTvLoading = findViewById(R.id.tv_loading);
        // Text set before onCreate was only stored, so it is applied here once the view is found.
        if (mText != null) mTvLoading.setText(mText);
    }

    /** 设置提示文字 */
    public void settextLoading(String text) {
        mText = text;
        // mTvLoading is null until onCreate runs; mText keeps the text for that moment.
        if (mTvLoading != null) mTvLoading.setText(text);
    }

    public void setMessage(String text) {
        settextLoading(text);
    }
}

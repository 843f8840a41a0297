/*
 * Shows a centered waiting dialog whose message can be changed while an upload runs, and plays a
 * modal-in animation each time the dialog starts. The animation is loaded once in the constructor.
 * onCreate binds the layout and the text view, and looks up the content view that onStart
 * animates. setLoadingInfo and onStart both rely on onCreate having run, which Dialog does the
 * first time it is created or shown.
 */
package melvelor.teacher.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.OptAnimationLoader;

/**
 * 上传等待弹框
 */
public class UploadLoadingDialog extends Dialog {

    private Context mContext;
    private AnimationSet mModalInAnim;
    private View mDialogView;
    private TextView tvWait;

    public UploadLoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private void init() {
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_dynamic_album_wait);
        tvWait = (TextView) findViewById(R.id.tv_upload_dynamic_wait);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER;
            window.setAttributes(wl);
            mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        }
    }

    public void setLoadingInfo(String strInfo){
        // Null or empty text clears the label rather than passing null to the TextView.
        tvWait.setText(TextUtils.isEmpty(strInfo) ? "" : strInfo);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDialogView.startAnimation(mModalInAnim);
    }
}

/*
 * A modal that cannot be dismissed and shows upload progress. The modal_in animation is loaded
 * when the dialog is constructed, onCreate centers the window and binds the progress image and
 * text, and onStart plays the animation on the content view. changeUploadProgress replaces the
 * status text as the upload advances, and the back key is swallowed so the user cannot close the
 * dialog mid-upload.
 */
package melvelor.teacher.yearbook;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.eldevio.common.BaseApp;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.editor.module.nativebar.OptAnimationLoader;

import melvelor.teacher.R;

public class MakeYbUploadFileProgressDialog extends Dialog {
    private AnimationSet mModalInAnim;
    private View mDialogView;
    private TextView tvUploadProgress;

    public MakeYbUploadFileProgressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(),
                R.anim.modal_in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_make_y_b_upload_f_progress);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            // mDialogView is set only when the window exists; the findViewById calls below and the
            // animation in onStart both depend on it.
            mDialogView = dialogWindow.getDecorView().findViewById(android.R.id.content);
            setCanceledOnTouchOutside(false);
        }
        ImageView img_progress = mDialogView.findViewById(R.id.img_progress);
        tvUploadProgress = mDialogView.findViewById(R.id.tv_progress);
        int ybUploadProgress = R.drawable.icon_y_b_u_progress;
        ImageLoaderEngine.getInstance().displayDrawable(ybUploadProgress, img_progress);
    }

    /**
     * Loads the drawable resource through Glide, showing shape_loading_file while loading, on
     * error and when the model is null.
     */
    public void displayDrawable(int ybUploadProgress, ImageView img_progress) {
        Glide.with(BaseApp.getContext())
                .load(ybUploadProgress)
                .placeholder(R.drawable.shape_loading_file)
                .error(R.drawable.shape_loading_file)
                .fallback(R.drawable.shape_loading_file)
                .into(img_progress);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // 屏蔽返回键，上传过程中不能关闭弹窗
        if (keyCode == 4) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 处理动画
        mDialogView.startAnimation(mModalInAnim);
    }

    public void changeUploadProgress(String tips){
        // Empty or null text is ignored and the last message stays, and calls made before onCreate
        // has bound tvUploadProgress are dropped.
        if (!TextUtils.isEmpty(tips) && tvUploadProgress != null){
            tvUploadProgress.setText(tips);
        }
    }
}

/*
 * Full-screen dialog that collects one video address. Animations load in the constructor, and
 * onCreate inflates and binds the layout, sizes the window to the screen and keeps the content
 * view. onStart then animates that view in. OK passes the entered text to insertVideoAddress and
 * Cancel calls insertCancel, each dismissing only when a callback has been set through
 * setCallBackInter.
 */
package com.eldevio.editor.module.nativebar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eldevio.editor.module.R;
import com.eldevio.editor.module.utils.ScreenUtils;

/**
 * @description 插入video 地址
 */
public class InsertVideoAddressDialogFragment extends Dialog implements View.OnClickListener {

    private View mDialogView;
    private Context mContext;
    private EditText mJeEditInsertVideoAddress;
    private TextView mCloudTxtCancel;
    private TextView mCloudTxtOk;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;

    public InsertVideoAddressDialogFragment(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    private void init() {
        // The casts require both animations to load as AnimationSet instances.
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.j_e_modal_in);
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.j_e_modal_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mDialogView is set in onCreate, which Dialog runs before the first onStart.
        mDialogView.startAnimation(mModalInAnim);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_insert_video_address);
        initView();
        Window window = getWindow();
        //能使Dialog宽度填充屏幕
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER; //设置位置
        // Screen dimensions from ScreenUtils make the window cover the screen rather than wrap its
        // layout.
        lp.height = ScreenUtils.getScreenHeight(mContext);
        lp.width = ScreenUtils.getScreenWidth(mContext);
        window.setAttributes(lp);

        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
    }

    private void initView() {
        mJeEditInsertVideoAddress = (EditText) findViewById(R.id.j_e_edit_insert_video_address);
        mCloudTxtCancel = (TextView) findViewById(R.id.j_e_txt_cancel);
        mCloudTxtCancel.setOnClickListener(this);
        mCloudTxtOk = (TextView) findViewById(R.id.j_e_txt_ok);
        mCloudTxtOk.setOnClickListener(this);
    }

    /**
     * Stays null until setCallBackInter is called; while it is null, both buttons do nothing.
     */
    private ItemClickCallBackInter mCallBackInter;

    public interface ItemClickCallBackInter {
        // 插入视频链接
        void insertVideoAddress(String address);
        //取消
        void insertCancel();
    }

    public void setCallBackInter(ItemClickCallBackInter callBackInter) {
        this.mCallBackInter = callBackInter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.j_e_txt_cancel) {
            if (mCallBackInter != null) {
                mCallBackInter.insertCancel();
                dismiss();
            }
        } else if (id == R.id.j_e_txt_ok) {
            // The text is not checked, so an empty field is passed on as an empty string.
            final String address = mJeEditInsertVideoAddress.getText().toString();
            if (mCallBackInter != null) {
                mCallBackInter.insertVideoAddress(address);
                dismiss();
            }
        }
    }
}

/*
 * Full-screen dialog that collects a link address and a link title. Animations load in the
 * constructor. onCreate inflates the layout, binds the fields, stretches the window to the screen
 * size and keeps the content view, which onStart then animates in. OK reports both values through
 * insertSuperLine only when neither is empty, and otherwise shows a hint under each empty field.
 * Cancel reports insertCancel, and both buttons dismiss only once setCallBackInter has supplied a
 * callback.
 */
package com.eldevio.editor.module.nativebar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eldevio.editor.module.R;
import com.eldevio.editor.module.utils.ScreenUtils;

public class InsertSuperLineDialog extends Dialog implements View.OnClickListener {

    private View mDialogView;
    private Context mContext;
    private TextView mCloudTxtTitle;
    private EditText mCloudEditInsertSuperLine;
    private TextView mCloudTxtLineHint;
    private LinearLayout mCloudLlInsertSuperLine;
    private EditText mCloudEditInsertSuperLineTitle;
    private TextView mCloudTxtLineNameHint;
    private TextView mCloudTxtCancel;
    private TextView mCloudTxtOk;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;

    public InsertSuperLineDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    private void init() {
        // Both casts require the loaded animations to be AnimationSet instances; otherwise
        // construction fails with a ClassCastException.
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.j_e_modal_in);
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.j_e_modal_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Depends on onCreate having set mDialogView, which holds because Dialog runs onCreate
        // before the first onStart.
        mDialogView.startAnimation(mModalInAnim);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_cloud_insert_super_line);
        initView();
        Window window = getWindow();
        //能使Dialog宽度填充屏幕
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER; //设置位置
        // Both sizes come from ScreenUtils, so the window spans the reported screen size instead
        // of wrapping its content.
        lp.height = ScreenUtils.getScreenHeight(mContext);
        lp.width = ScreenUtils.getScreenWidth(mContext);
        window.setAttributes(lp);

        // The content frame holds the inflated layout and is the view animated in onStart.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
    }

    private void initView() {
        mCloudTxtTitle = (TextView) findViewById(R.id.cloud_txt_title);
        mCloudEditInsertSuperLine = (EditText) findViewById(R.id.cloud_edit_insert_super_line);
        mCloudTxtLineHint = (TextView) findViewById(R.id.cloud_txt_line_hint);
        mCloudLlInsertSuperLine = (LinearLayout) findViewById(R.id.cloud_ll_insert_super_line);
        mCloudEditInsertSuperLineTitle = (EditText) findViewById(R.id.cloud_edit_insert_super_line_title);
        mCloudTxtLineNameHint = (TextView) findViewById(R.id.cloud_txt_line_name_hint);
        mCloudTxtCancel = (TextView) findViewById(R.id.cloud_txt_cancel);
        mCloudTxtCancel.setOnClickListener(this);
        mCloudTxtOk = (TextView) findViewById(R.id.cloud_txt_ok);
        mCloudTxtOk.setOnClickListener(this);
    }

    /**
     * Null until setCallBackInter runs; while it is null, neither button closes the dialog.
     */
    private ItemClickCallBackInter mCallBackInter;

    public interface ItemClickCallBackInter {
        // 插入超链接
        void insertSuperLine(String address, String title);
        //取消
        void insertCancel();
    }

    public void setCallBackInter(ItemClickCallBackInter callBackInter) {
        this.mCallBackInter = callBackInter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cloud_txt_cancel) {
            if (mCallBackInter != null) {
                mCallBackInter.insertCancel();
                dismiss();
            }
        } else if (id == R.id.cloud_txt_ok) {
            // Both checks always run, so two empty fields show both hints in a single tap. For
            // example, an empty address with a filled title shows only the address hint and sends
            // nothing. Hints shown here are not hidden again.
            boolean passFlag = true;
            final String address = mCloudEditInsertSuperLine.getText().toString();
            final String title = mCloudEditInsertSuperLineTitle.getText().toString();
            if (TextUtils.isEmpty(address)) {
                passFlag = false;
                mCloudTxtLineHint.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(title)) {
                passFlag = false;
                mCloudTxtLineNameHint.setVisibility(View.VISIBLE);
            }
            if (passFlag) {
                if (mCallBackInter != null) {
                    mCallBackInter.insertSuperLine(address, title);
                    dismiss();
                }
            }
        }
    }
}

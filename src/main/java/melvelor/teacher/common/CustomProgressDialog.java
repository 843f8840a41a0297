/*
 * Builds a centered loading dialog in two steps. The public constructor only stores its context in
 * a static field that all instances share. createDialog later builds a themed dialog from
 * whichever context was stored last.
 */
package melvelor.teacher.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import melvelor.teacher.R;

/**
 * 加载中对话框：先new一次记下界面，再用createDialog()建出对话框
 */
public class CustomProgressDialog extends Dialog {
    private static Context sContext;

    public CustomProgressDialog(Context context) {
        super(context);
        sContext = context;
    }

    private CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /** 用最近一次new时的界面建出对话框 */
    public static CustomProgressDialog createDialog() {
        CustomProgressDialog dialog = new CustomProgressDialog(sContext, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_loading);
        // Centers the dialog window on the screen.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return dialog;
    }

    public CustomProgressDialog setMessage(String message) {
        // If the loading label is not found, the message is ignored and the dialog is still
        // returned for chaining.
        TextView tv = findViewById(R.id.tv_loading);
        if (tv != null) tv.setText(message);
        return this;
    }
}

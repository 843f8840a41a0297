/*
 * Static helpers that build, but do not show, androidx AlertDialogs with a title, an optional
 * message and one or two buttons, so callers must call show themselves. Some variants turn off the
 * back key and outside-touch cancelling, and lintAlertDialogWindows resizes a dialog's window to
 * 95% of the screen width.
 */
package com.eldevio.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.eldevio.common.utils.ScreenUtils;

/**
 * 封装Dialog
 */
public class MyAlertDialog {
    /**
     * The negative button has a fixed label and no listener, so it only dismisses. Back presses
     * and outside touches do not close the dialog.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message, String positiveButtonMsg, DialogInterface.OnClickListener listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonMsg, listener)
                .setNegativeButton("取消", null)
                .create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Same as the first variant but with a caller-chosen negative label; this dialog is left
     * cancelable.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message, String positiveButtonMsg, String cancel, DialogInterface.OnClickListener listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonMsg, listener)
                .setNegativeButton(cancel, null)
                .create();
        return alertDialog;
    }

    //确定对话框
    public static AlertDialog showDetermineAlertDialog(Context context, String title, String message, String positiveButtonMsg, DialogInterface.OnClickListener listener) {
        // A single positive button that can still be cancelled by back or outside touch.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonMsg, listener)
                .create();
    }

    /**
     * Both buttons get caller listeners, and cancelling is turned off, so the dialog closes only
     * through a button.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message, String positiveButtonMsg, DialogInterface.OnClickListener listener, String negativeButtonMsg, DialogInterface.OnClickListener negativeListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonMsg, listener)
                .setNegativeButton(negativeButtonMsg, negativeListener)
                .create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    public static AlertDialog showAlertNoMessageDialog(Context context, String title, String positiveButtonMsg, DialogInterface.OnClickListener listener) {
        // No message body; the fixed negative button only dismisses, and the dialog stays
        // cancelable.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(positiveButtonMsg, listener)
                .setNegativeButton("取消", null)
                .create();
    }

    //弹出框2
    public static AlertDialog showAlertConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        // The only button is registered as the negative button, so the listener receives
        // DialogInterface.BUTTON_NEGATIVE as its which argument.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("确定", listener)
                .create();
    }

    /**
     * 将AlertDialog的宽度设为屏幕宽度的95%并居中显示
     */
    public static void lintAlertDialogWindows(Activity activity, AlertDialog alertDialog) {

        Window dialogWindow = alertDialog.getWindow();
        // getWindow can return null; in that case nothing is changed.
        if (dialogWindow == null) return;
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The Activity is used only to read the screen width.
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        // Truncates toward zero; for example, a width of 1080 gives 1026 pixels.
        layoutParams.width = (int) (screenWidth * 0.95);
        layoutParams.gravity = Gravity.CENTER;// 居中显示
        dialogWindow.setAttributes(layoutParams);
    }
}

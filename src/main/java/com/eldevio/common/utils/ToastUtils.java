/*
 * Shows short or long toasts, optionally centered, all through one private method that keeps a
 * single shared Toast. Each new message cancels the one still on screen, so rapid calls replace
 * rather than queue. Overloads without a Context use BaseApp's context.
 */
package com.eldevio.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.eldevio.common.BaseApp;

/**
 * Toast提示工具类
 */
public class ToastUtils {
    /**
     * Most recent toast, kept so the next call can cancel it.
     */
    private static Toast mToast;

    private static void show(Context context, String msg, int duration, boolean center) {
        // The application context is used so the static field never holds an Activity; with
        // neither context available nothing is shown.
        Context ctx = context != null ? context.getApplicationContext() : BaseApp.getContext();
        if (ctx == null) return;
        if (mToast != null) mToast.cancel();
        mToast = Toast.makeText(ctx, msg, duration);
        if (center) mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public static void shortToastMessage(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, false);
    }

    public static void shortToastMessage(String msg) {
        show(null, msg, Toast.LENGTH_SHORT, false);
    }

    public static void longToastMessage(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG, false);
    }

    public static void longToastMessage(String msg) {
        show(null, msg, Toast.LENGTH_LONG, false);
    }

    public static void shortToastMessageCenter(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, true);
    }

    /** 带图标样式的提示（居中显示） */
    public static void toastImgMsg(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, true);
    }

    public static void showErrorToast() {
        show(null, "获取服务器数据失败！", Toast.LENGTH_SHORT, false);
    }

    public static void showErrorNetWorkToast() {
        show(null, "请检查网络是否正常连接", Toast.LENGTH_SHORT, false);
    }
}

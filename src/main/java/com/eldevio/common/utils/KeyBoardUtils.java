/*
 * Shows or hides the soft keyboard through InputMethodManager; hiding works on a window token, so
 * the target view must be attached to a window.
 */
package com.eldevio.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的打开与关闭
 */
public class KeyBoardUtils {
    public static void openKeybord(View view, Context context) {
        // The input method only shows for a focused view, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeybord(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was opened; a view without a window token has
        // nothing to hide.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 关闭当前界面焦点控件的软键盘 */
    public static void closeKeybord(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view still supplies the window token needed to hide the
        // keyboard.
        if (view == null) view = activity.getWindow().getDecorView();
        closeKeybord(view, activity);
    }
}

/*
 * Reads the status bar height from the system dimen resource named status_bar_height.
 */
package com.eldevio.common.eyes;

import android.content.Context;

/**
 * 状态栏信息
 */
public class StatusBarUtils {
    /** 状态栏高度（像素），系统未提供时为0 */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, and that case yields 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

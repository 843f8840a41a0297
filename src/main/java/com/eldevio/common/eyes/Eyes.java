/*
 * Sets the status bar colour and icon shade on an Activity's window. setStatusBarLightMode picks
 * dark icons when the colour is bright by a luma test, while translucentStatusBar lays content
 * under a transparent or dimmed bar with light icons. Both edit the decor view's existing system
 * UI flags instead of replacing them.
 */
package com.eldevio.common.eyes;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与沉浸式设置
 */
public class Eyes {
    /** 设置状态栏颜色；浅色背景时状态栏文字图标用深色 */
    public static void setStatusBarLightMode(Activity activity, int color) {
        Window window = activity.getWindow();
        // A translucent-status flag would override setStatusBarColor, so it is cleared first;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the window to paint the colour at all.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (isLight(color)) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR takes effect from Android 6.0, giving dark icons on
            // a light bar.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    private static boolean isLight(int color) {
        // Weighted brightness from 0 to 255: white gives 255 and is light, pure red gives about 76
        // and is dark, and grey 0xC0C0C0 gives exactly 192, which counts as light.
        return Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114 >= 192;
    }

    /** 内容延伸到状态栏下，状态栏透明 */
    public static void translucentStatusBar(Activity activity) {
        translucentStatusBar(activity, false);
    }

    /** hideStatusBarBackground为true时状态栏完全透明，否则保留半透明底色 */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 0x33000000 is black at alpha 0x33, about 20 percent opacity.
        window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : 0x33000000);
        View decor = window.getDecorView();
        // Clearing the light flag keeps icons light over the dark or transparent bar;
        // LAYOUT_FULLSCREEN draws content under it, and LAYOUT_STABLE keeps insets steady.
        decor.setSystemUiVisibility((decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}

/*
 * Reads the current screen width and height in pixels from the context's display metrics.
 */
package melvelor.teacher.common.phonelocal.record;

import android.content.Context;

/**
 * 屏幕宽高（像素）
 */
public class DeviceUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

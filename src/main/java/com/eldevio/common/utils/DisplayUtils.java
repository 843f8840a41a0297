/*
 * Converts between dp, sp and pixels using the display metrics density values, and reports screen
 * size and aspect.
 */
package com.eldevio.common.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 尺寸转换与屏幕信息
 */
public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int px2sp(Context context, float px) {
        // scaledDensity includes the user's font scale, so the same px maps to fewer sp when fonts
        // are enlarged.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** 屏幕宽高（像素），x为宽，y为高 */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /** 屏幕高宽比 */
    public static float getScreenRate(Context context) {
        Point p = getScreenMetrics(context);
        // 2340 / 1080 gives about 2.17; the metrics follow the current orientation, so in
        // landscape the value drops below 1.
        return (float) p.y / p.x;
    }
}

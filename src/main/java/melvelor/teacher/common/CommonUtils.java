/*
 * Static helpers for click debouncing and dp conversion.
 */
package melvelor.teacher.common;

import android.content.Context;
import android.util.TypedValue;

/**
 * //公共类
 */
public class CommonUtils {
    private static long lastClickTime;

    /**
     * Only accepted clicks reset lastClickTime: taps at 0, 500 and 900 ms give false, true, false.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean fastClick = false;
        if (0 < timeD && timeD < 800) {
            fastClick = true;
        } else {
            lastClickTime = time;
        }

        return fastClick;
    }
    /**
     * Treats the argument as dp; at density 2, 10 becomes 20 pixels.
     */
    public static int pixelsToDip(Context context,int Pixels){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,Pixels,context.getResources().getDisplayMetrics());
    }
}

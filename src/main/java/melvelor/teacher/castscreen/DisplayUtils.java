package melvelor.teacher.castscreen;

import android.content.Context;

/**
 * dp/px conversion for the cast-screen and year-book screens (com.eldevio.common.utils.DisplayUtils).
 */
public class DisplayUtils extends com.eldevio.common.utils.DisplayUtils {
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }
}

/*
 * Converts dp to px rounded to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
 */
package melvelor.teacher.common.widget.ccstextview;

import android.content.Context;

/**
 * dp转px
 */
public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

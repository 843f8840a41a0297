package com.eldevio.editor.module.utils;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * Rounds to the nearest pixel: 40dp at density 2.75 gives 110.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

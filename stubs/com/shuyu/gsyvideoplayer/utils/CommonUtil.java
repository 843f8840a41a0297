// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): time text.
package com.shuyu.gsyvideoplayer.utils;

import java.util.Locale;

public class CommonUtil {
    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String stringForTime(int timeMs) {
        int s = Math.max(0, timeMs) / 1000, h = s / 3600;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}

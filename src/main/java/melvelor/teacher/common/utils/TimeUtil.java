/*
 * Formats a duration in seconds for the player.
 */
package melvelor.teacher.common.utils;

import java.util.Locale;

/**
 * 播放时长显示
 */
public class TimeUtil {
    /** 秒数转"mm:ss"，满一小时为"HH:mm:ss" */
    public static String secToTime(int time) {
        if (time <= 0) return "00:00";
        // 3725 gives h 1, m 2, s 5, so "01:02:05"; 125 gives "02:05".
        int h = time / 3600, m = time % 3600 / 60, s = time % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }
}

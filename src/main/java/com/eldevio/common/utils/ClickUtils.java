/*
 * Rejects repeat clicks of the same id within an interval, sharing one last-id and last-time
 * record under a lock. Calls without an id use -1.
 */
package com.eldevio.common.utils;

/**
 * 防止快速重复点击
 */
public class ClickUtils {
    private static final long INTERVAL = 500;
    private static long lastClickTime;
    private static int lastId = -1;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, INTERVAL);
    }

    public static boolean isFastDoubleClick(int id) {
        return isFastDoubleClick(id, INTERVAL);
    }

    /** 同一个控件id在interval毫秒内的重复点击返回true */
    public static synchronized boolean isFastDoubleClick(int id, long interval) {
        long now = System.currentTimeMillis();
        // Id 5 at 1000 ms and again at 1300 ms gives 300 < 500, so the result is true. A different
        // id, or a clock that moved backwards, gives false. The time is stored even on a fast
        // click, so taps every 400 ms stay blocked.
        boolean fast = id == lastId && now - lastClickTime >= 0 && now - lastClickTime < interval;
        lastId = id;
        lastClickTime = now;
        return fast;
    }
}

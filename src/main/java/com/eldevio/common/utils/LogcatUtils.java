/*
 * Writes info-level messages to logcat under one fixed tag, through a lazily created shared
 * instance.
 */
package com.eldevio.common.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogcatUtils {
    private static final String TAG = "LogcatUtils";
    private static LogcatUtils instance;

    public static synchronized LogcatUtils getInstance() {
        if (instance == null) instance = new LogcatUtils();
        return instance;
    }

    public void logI(String msg) {
        // String.valueOf turns a null msg into the text "null".
        Log.i(TAG, String.valueOf(msg));
    }
}

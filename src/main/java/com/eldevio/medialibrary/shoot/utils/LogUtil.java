/*
 * Sends info-level messages to the Android log under one shared tag.
 */
package com.eldevio.medialibrary.shoot.utils;

import android.util.Log;

public final class LogUtil {

    private static final String TAG = "MediaCamera";

    private LogUtil() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}

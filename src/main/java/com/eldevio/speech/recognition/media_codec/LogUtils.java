/*
 * Thin static wrappers that send messages to Android Log at error, debug and warn levels under one
 * shared tag.
 */
package com.eldevio.speech.recognition.media_codec;

import android.util.Log;

public class LogUtils {

    public static final String TAG = "eric";

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }
}

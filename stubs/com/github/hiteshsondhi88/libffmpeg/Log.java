// Stand-in for FFmpeg-Android-Java (com.github.hiteshsondhi88.libffmpeg): the ffmpeg binary is native and not shipped here.
package com.github.hiteshsondhi88.libffmpeg;

/** Logging under the tag "FFmpeg". */
class Log {
    private static final String TAG = "FFmpeg";

    static void d(String message) {
        android.util.Log.d(TAG, message);
    }

    static void e(String message, Throwable e) {
        android.util.Log.e(TAG, message, e);
    }
}

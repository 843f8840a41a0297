// Stand-in for Baidu statistics (com.baidu.mobstat): a vendor analytics service. Calls are accepted and sent nowhere;
// with setDebugOn(true) each one is written to the log.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Debug starts off, so until setDebugOn(true) every method here has no visible effect, whereas the
 * real Baidu service reports these calls to its statistics servers.
 */
public class StatService {
    private static boolean debug;

    private static void log(String event, Object detail) {
        if (debug) Log.d("StatService", event + " " + detail);
    }

    public static void setDebugOn(boolean on) { debug = on; }

    public static void setAppKey(String appKey) { log("setAppKey", appKey); }

    public static void setStartType(boolean autoTrace) { log("setStartType", autoTrace); }

    public static void autoTrace(Context context) { log("autoTrace", context); }

    public static void onResume(Context context) { log("onResume", context); }

    public static void onPause(Context context) { log("onPause", context); }

    public static void onResume(Fragment fragment) { log("onResume", fragment); }

    public static void onPause(Fragment fragment) { log("onPause", fragment); }

    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
        log("onEvent", eventId + " " + label + " " + acc + " " + attributes);
    }

    public static void recordException(Context context, Throwable error) { log("recordException", error); }
}

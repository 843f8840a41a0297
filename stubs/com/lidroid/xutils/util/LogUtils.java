// Stand-in for xUtils 2 (com.lidroid.xutils): its logger, writing to android.util.Log tagged with the calling class.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static void e(String msg, Throwable tr) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String cls = caller.getClassName();
        Log.e(cls.substring(cls.lastIndexOf('.') + 1) + "." + caller.getMethodName(), String.valueOf(msg), tr);
    }
}

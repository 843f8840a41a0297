// Stand-in for the Lelink casting SDK (com.hpplay): its logger, written to android.util.Log.
package com.hpplay.common.log;

public class LeLog {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}

// Stand-in for the Umeng push vendor channel of OPPO (org.android.agoo.oppo): the channel opens only on a phone of that
// maker (Build.MANUFACTURER) and here carries nothing; the register call logs whether it would open.
package org.android.agoo.oppo;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        Log.i("agoo", "OPPO channel " + (Build.MANUFACTURER.equalsIgnoreCase("oppo") ? "opened" : "not opened on " + Build.MANUFACTURER));
    }
}

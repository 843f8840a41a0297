// Stand-in for the Umeng push vendor channel of Xiaomi (org.android.agoo.xiaomi): the channel opens only on a phone of that
// maker (Build.MANUFACTURER) and here carries nothing; the register call logs whether it would open.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        Log.i("agoo", "Xiaomi channel " + (Build.MANUFACTURER.equalsIgnoreCase("xiaomi") ? "opened" : "not opened on " + Build.MANUFACTURER));
    }
}

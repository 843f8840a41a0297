// Stand-in for the Umeng push vendor channel of Meizu (org.android.agoo.mezu): the channel opens only on a phone of that
// maker (Build.MANUFACTURER) and here carries nothing; the register call logs whether it would open.
package org.android.agoo.mezu;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("agoo", "Meizu channel " + (Build.MANUFACTURER.equalsIgnoreCase("meizu") ? "opened" : "not opened on " + Build.MANUFACTURER));
    }
}

// Stand-in for the Umeng push vendor channel of vivo (org.android.agoo.vivo): the channel opens only on a phone of that
// maker (Build.MANUFACTURER) and here carries nothing; the register call logs whether it would open.
package org.android.agoo.vivo;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class VivoRegister {
    public static void register(Context context) {
        Log.i("agoo", "vivo channel " + (Build.MANUFACTURER.equalsIgnoreCase("vivo") ? "opened" : "not opened on " + Build.MANUFACTURER));
    }
}

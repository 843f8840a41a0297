// Stand-in for the Umeng push vendor channel of Huawei (org.android.agoo.huawei): the channel opens only on a phone of that
// maker (Build.MANUFACTURER) and here carries nothing; the register call logs whether it would open.
package org.android.agoo.huawei;

import android.app.Application;
import android.os.Build;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Application application) {
        Log.i("agoo", "Huawei channel " + (Build.MANUFACTURER.equalsIgnoreCase("huawei") ? "opened" : "not opened on " + Build.MANUFACTURER));
    }
}

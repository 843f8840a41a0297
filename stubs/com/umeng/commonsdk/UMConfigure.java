// Stand-in for the Umeng common SDK (com.umeng.commonsdk), the set-up of the Umeng push service: init keeps the
// app key, channel, device type and message secret that PushAgent.register needs; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;
    private static String appKey, channel, messageSecret;
    private static int deviceType;

    public static void init(Context context, String key, String channelName, int type, String secret) {
        appKey = key;
        channel = channelName;
        deviceType = type;
        messageSecret = secret;
        Log.i("UMConfigure", "init " + key + " channel " + channelName + " device type " + type);
    }

    /** The app key given to init, null before. */
    public static String getAppKey() {
        return appKey;
    }
}

// Stand-in for ShareSDK (cn.sharesdk, a vendor share service): there is no service to register with, so
// initSDK has nothing to do; the share GUI (onekeyshare.OnekeyShare) works without it.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}

/*
 * Adds a Wi-Fi check to the inherited network helpers.
 */
package melvelor.teacher.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态（是否联网见com.eldevio.common.utils.NetConnectUtils）
 */
public class NetConnectUtils extends com.eldevio.common.utils.NetConnectUtils {
    /** 当前连接是否为WIFI */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give false, as does any active
        // type other than TYPE_WIFI, such as mobile data.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}

/*
 * Recomputes both connectivity flags from ConnectivityManager on each broadcast and stores them in
 * static BaseApplication fields.
 */
package melvelor.teacher.common.mybroadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import melvelor.teacher.base.BaseApplication;

/**
 * 网络变化广播：更新BaseApplication的WIFI、移动网络连接标志（上传前据此判断）
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null when the device has no such network type, and that case is
        // stored as not connected.
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        BaseApplication.S_IsWifiConnection = wifi != null && wifi.isConnected();
        // Both flags are rewritten every time, so both can be true or both false.
        BaseApplication.S_IsMobileConnection = mobile != null && mobile.isConnected();
    }
}

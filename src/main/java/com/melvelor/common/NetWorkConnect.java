/*
 * Decides once whether an upload may use the current network, and if not, marks the entity as
 * waiting and tells the listener which kind of network it waits for. Wi-Fi always passes. Mobile
 * data passes unless the entity's wait-for-Wi-Fi flag is "1", or, when that flag is null or empty,
 * unless isJustWifi is true. Each false result also sleeps one second, so calling this in a loop
 * checks about once per second.
 */
package com.melvelor.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkConnect {


    public static boolean waitWork(Context context, boolean isJustWifi, UploadFileModel entity, IHttpUploadCallBack listener) {
        boolean isNetworkOk = false;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                // Only an active network in the CONNECTED state counts; no network, or one still
                // connecting, leaves the result false and leads to the waiting branch.
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    if (networkInfo.getType() == connMgr.TYPE_WIFI) {
                        isNetworkOk = true;
                    } else if (networkInfo.getType() == connMgr.TYPE_MOBILE) {
                        // The entity's own flag overrides the isJustWifi argument: "1" forces
                        // Wi-Fi-only and any other non-empty value allows mobile. For example,
                        // flag "0" with isJustWifi true still returns true on mobile.
                        if (entity.isWaitWifi() != null && !entity.isWaitWifi().isEmpty()) {
                            if (entity.isWaitWifi().equals("1")) {
                                // Reassigning the parameter affects only this call, where it
                                // selects the Wi-Fi wait state below; the caller's variable keeps
                                // its value.
                                isJustWifi = true;
                            } else {
                                isNetworkOk = true;
                            }
                        } else if (!isJustWifi) {
                            isNetworkOk = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the lookup leaves isNetworkOk false, so the failure is reported
            // as waiting for a network.
            e.printStackTrace();
        }

        if (!isNetworkOk) {
            // Picks which wait state and callback to use; a Wi-Fi-only request on mobile data, or
            // a forced "1" flag, reports waiting for Wi-Fi.
            if (isJustWifi) {
                entity.setUploadState(UploadState.等待WIFI连接);
                listener.waitNetworkWiFi(entity.getBatchdId(), entity);
            } else {
                entity.setUploadState(UploadState.等待网络连接);
                listener.waitNetworkMobile(entity.getBatchdId(), entity);
            }

            // 休息一秒钟继续检测
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return isNetworkOk;
    }

}

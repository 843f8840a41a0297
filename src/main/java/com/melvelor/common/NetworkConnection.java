/*
 * Gives the same network decision as NetWorkConnect.waitWork but reports waits through
 * HttpUploadCallBack instead. A connected Wi-Fi network returns true. Mobile data returns true
 * unless the entity flag is "1", or, when the flag is null or empty, unless Wi-Fi-only was
 * requested. Any other outcome sets a waiting state on the entity, notifies the listener and
 * blocks the calling thread for one second before returning false.
 */
package com.melvelor.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnection {


    public static boolean waitNetwork(Context context, boolean isJustWifi, UploadFileModel entity, HttpUploadCallBack listener) {
        boolean isNetworkOk = false;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                // A null active network, or one that is not yet CONNECTED, skips all checks and
                // falls through as not ready.
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    if (networkInfo.getType() == connMgr.TYPE_WIFI) {
                        isNetworkOk = true;
                    } else if (networkInfo.getType() == connMgr.TYPE_MOBILE) {
                        // A non-empty entity flag decides on its own and isJustWifi is ignored.
                        // Only when the flag is absent does the caller's Wi-Fi-only choice apply.
                        if (entity.isWaitWifi() != null && !entity.isWaitWifi().isEmpty()) {
                            if (entity.isWaitWifi().equals("1")) {
                                // This changes only the local copy, so the not-ready branch below
                                // reports a Wi-Fi wait instead of a general network wait.
                                isJustWifi = true;
                            } else {
                                isNetworkOk = true;
                            }
                        }else if (!isJustWifi) {
                            isNetworkOk = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors from the system service are swallowed and treated as no usable network.
            e.printStackTrace();
        }

        if (!isNetworkOk) {
            if (isJustWifi) {
                entity.setUploadState(UploadState.等待WIFI连接);
                listener.waitNetworkWiFi(entity.getBatchdId(), entity);
            } else {
                entity.setUploadState(UploadState.等待网络连接);
                listener.waitNetworkMobile(entity.getBatchdId(), entity);
            }

            // 休息一秒钟继续检测
            try {
                // The pause happens only on failure; a successful check returns immediately.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return isNetworkOk;
    }
}

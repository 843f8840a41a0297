/*
 * Static helpers that use the system WifiManager to check whether Wi-Fi is on, to turn it on, and
 * to format the device's Wi-Fi IPv4 address. Each returns false, null or nothing when the context
 * is null.
 */
package melvelor.teacher.castscreen;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * 功能:Wifi工具类
 */

public class WifiConnectionUtils {

    /**
     * 判断Wifi是否开启
     * @param context
     * @return
     */
    public static boolean isWifiConnection(Context context){
        if(context == null) return false;
        WifiManager wifiManager  = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        //判断wifi是否开启
        if (wifiManager.isWifiEnabled()) {
           return true;
        }
        return false;
    }

    /**
     * 启动Wifi 连接
     * @param context
     */
    public static void openWifi(Context context){
        if(context==null) return;
        WifiManager wifiManager  = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
    }

    /**
     * 获取 Wifi 本机IP地址
     * @return
     */
    public static String getWifiIp(Context context){
        if(context == null) return null;
        WifiManager wifiManager  = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        return intToIp(ipAddress).toString();
    }

    /**
     * 将int形式的IP转换为点分字符串
     * @param ipAddress
     * @return
     */
    private static String intToIp(int ipAddress) {

        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }
}

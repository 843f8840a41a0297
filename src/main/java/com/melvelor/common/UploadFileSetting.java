/*
 * Process-wide mutable flags shared by uploads: a stop switch and a global Wi-Fi-only preference.
 */
package com.melvelor.common;

public class UploadFileSetting {
    /**
     * 停止
     */
    public static boolean isStop = false;

    /**
     * 是否仅WIFI上传
     */
    public static boolean S_IsJustWifi = false;
}

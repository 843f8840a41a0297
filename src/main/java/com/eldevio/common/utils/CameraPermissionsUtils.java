/*
 * Opens and releases the default camera, and throws if Camera.open returns null or fails to
 * connect.
 */
package com.eldevio.common.utils;

import android.hardware.Camera;

/**
 * 相机权限检查：打开相机失败（权限被拒）时抛出异常
 */
public class CameraPermissionsUtils {
    public static void checkCameraPermissions() {
        Camera camera = Camera.open();
        if (camera == null) throw new IllegalStateException("camera unavailable");
        camera.release();
    }
}

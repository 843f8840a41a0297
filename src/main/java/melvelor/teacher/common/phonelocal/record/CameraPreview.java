/*
 * Opens and releases the device camera for recording, and holds the video cache folder as a static
 * path that is set once.
 */
package melvelor.teacher.common.phonelocal.record;

import android.content.Context;
import android.hardware.Camera;

/**
 * 录像用的相机：打开、停止预览并释放；录像文件的缓存目录（App启动时设置）
 */
public class CameraPreview {
    /**
     * Static, so every instance and caller shares it; it stays empty until setVideoCachePath runs.
     */
    private static String videoCachePath = "";
    private Camera mCamera;

    public CameraPreview(Context context) {
    }

    public static String getVideoCachePath() {
        return videoCachePath;
    }

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
        new java.io.File(path).mkdirs();
    }

    /** 打开后置相机，打不开（无相机或被占用）时为null */
    public Camera getCameraInstance() {
        try {
            // Camera.open() returns null when there is no back camera and throws when the camera
            // is busy; both cases end as null.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        return mCamera;
    }

    /** 停止预览并释放相机 */
    public void CameraStopRelease() {
        if (mCamera == null) return;
        mCamera.stopPreview();
        mCamera.release();
        // Cleared so that a second call does nothing.
        mCamera = null;
    }
}

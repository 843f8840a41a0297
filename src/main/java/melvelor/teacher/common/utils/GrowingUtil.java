/*
 * Picks the app's file folder, on external storage when it is mounted and in internal app storage
 * otherwise, and probes whether the camera opens.
 */
package melvelor.teacher.common.utils;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;

import com.eldevio.common.BaseApp;

import java.io.File;

/**
 * App的文件目录、相机是否可用
 */
public class GrowingUtil {
    /** App存文件的目录：有SD卡时为SD卡下的growing，否则为App私有目录下的growing */
    public static String getAbsolutePath() {
        Context context = BaseApp.getContext();
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        File dir = new File(root, "growing");
        // The result of mkdirs is ignored; a folder that already exists is fine.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** 打开一次相机试试：没有相机权限或相机被占用时抛出异常 */
    public static void checkCameraPermissions() {
        Camera camera = Camera.open();
        if (camera == null) throw new IllegalStateException("相机不可用");
        // Released at once so the probe does not keep the camera locked.
        camera.release();
    }
}

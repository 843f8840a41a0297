package melvelor.teacher.castscreen;

import android.os.Environment;

import java.io.File;

/**
 * Folders under external storage "growing/" for recorded videos and cropped photos; made when
 * asked for, returned with a trailing "/".
 */
public class FileUtil {
    private static String dir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "growing/" + name);
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static String getRecordVideoPath() {
        return dir("recordVideo");
    }

    public static String getCropPhotoPath() {
        return dir("cropPhoto");
    }
}

package com.eldevio.medialibrary.shoot.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves captured photos as JPEG under the public pictures folder, so the media scan puts them in
 * the gallery.
 */
public final class FileUtil {

    private static final String DIR = "medialibrary";

    private FileUtil() {
    }

    /**
     * @return the saved file's path, or "" when it could not be written
     */
    public static String saveBitmap(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.i("saveBitmap failed: " + e);
            return "";
        }
    }
}

/*
 * Resolves storage directories, creating them when missing, and returns absolute paths ending in
 * "/" so callers can append file names directly. App-specific paths fall back to internal files
 * when the external files dir is null; public paths fall back to internal files when external
 * storage is not mounted.
 */
package com.eldevio.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 本地存储目录
 */
public class StorageUtils {
    /**
     * Compared against the lowercased name, so entries must stay lowercase.
     */
    private static final String[] IMG_SUFFIX = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static String folder(File root, String sub) {
        File dir = new File(root, sub);
        // mkdirs also creates any missing parent directories.
        if (!dir.exists()) dir.mkdirs();
        String path = dir.getAbsolutePath();
        // getAbsolutePath drops a trailing slash, so one is added back here.
        return path.endsWith("/") ? path : path + "/";
    }

    /** 应用自己的存储目录下的子目录（以"/"结尾） */
    public static String getFolderUrl(Context context, String sub) {
        File root = context.getExternalFilesDir(null);
        return folder(root != null ? root : context.getFilesDir(), sub);
    }

    /** 公共存储（相册可见）下的子目录（以"/"结尾） */
    public static String getLocalFolderUrl(Context context, String sub) {
        return folder(isSdcardExist() ? Environment.getExternalStorageDirectory() : context.getFilesDir(), sub);
    }

    /** 保存图片的目录 */
    public static String getLocalPhotoFolderUrl(Context context) {
        // A leading slash in the child is resolved under the root, giving "<root>/DCIM/Camera/".
        return getLocalFolderUrl(context, "/DCIM/Camera/");
    }

    /** 文件名是否带有图片后缀 */
    public static boolean hasImageSuffix(String fileName) {
        if (fileName == null) return false;
        // Lowercasing makes "A.JPG" match ".jpg".
        String name = fileName.toLowerCase();
        for (String s : IMG_SUFFIX) {
            if (name.endsWith(s)) return true;
        }
        return false;
    }
}

/*
 * Supplies chat picture and voice folders under the app's base directory, creating them on demand.
 * It also has small helpers for file names, file: URIs and deletion.
 */
package melvelor.teacher.common;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

import melvelor.teacher.common.utils.GrowingUtil;

/**
 * 聊天图片、语音的存放目录和路径处理
 */
public class PathUtils {
    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 聊天拍照的目录 */
    public static String chatPicPath() {
        return dir("chat/pic");
    }

    /** 聊天录音的目录 */
    public static String chatVoicePath() {
        return dir("chat/voice");
    }

    /** 路径最后的文件名 */
    public static String getPicNameFromPath(String path) {
        // With no slash, lastIndexOf gives -1 and the whole string is returned.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** "file://"等Uri转本地路径，不是Uri时原样返回 */
    public static String getFilePathFromUri(String url) {
        return url.startsWith("file:") ? Uri.parse(url).getPath() : url;
    }

    /** 删除文件 */
    public static boolean delPath(String path) {
        // Accepts either a plain path or a file: URI, and returns false when nothing was deleted.
        return new File(getFilePathFromUri(path)).delete();
    }

    private static String dir(String name) {
        // mkdirs runs on every call, so the returned folder exists whenever it can be created.
        File dir = new File(GrowingUtil.getAbsolutePath(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

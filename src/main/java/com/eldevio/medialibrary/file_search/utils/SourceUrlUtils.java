/*
 * Holds relative folder paths that FolderDataFragment appends to the external storage root to find
 * each source folder; the private constructor blocks instances.
 */
package com.eldevio.medialibrary.file_search.utils;

public final class SourceUrlUtils {

    //微信文件路径
    public static final String WeChat = "/Android/data/com.tencent.mm/MicroMsg/Download/";

    //在成长文件路径
    public static final String GROWING = "/在成长/";

    //QQ路径
    public static final String QQ = "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/";

    private SourceUrlUtils() {
    }
}

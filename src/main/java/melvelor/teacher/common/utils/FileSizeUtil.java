/*
 * Measures a file, or all files under a folder, and formats the byte total for display.
 */
package melvelor.teacher.common.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件或文件夹大小（上传前提示流量用）
 */
public class FileSizeUtil {
    /** 路径下文件（或文件夹内全部文件）的大小，如"1.50MB" */
    public static String getAutoFileOrFilesSize(String filePath) {
        return formatFileSize(size(new File(filePath)));
    }

    private static long size(File file) {
        if (!file.isDirectory()) return file.length();
        long total = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable folder, which then adds nothing to the total.
        if (children != null) for (File f : children) total += size(f);
        return total;
    }

    private static String formatFileSize(long size) {
        // Each unit starts at 1024 of the one below, so 1572864 bytes gives 1.5 and "1.50MB";
        // plain bytes also get two decimals, as 500 gives "500.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) return "0B";
        if (size < 1024) return df.format((double) size) + "B";
        if (size < 1048576) return df.format((double) size / 1024) + "KB";
        if (size < 1073741824) return df.format((double) size / 1048576) + "MB";
        return df.format((double) size / 1073741824) + "GB";
    }
}

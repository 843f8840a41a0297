/*
 * Turns a local File into a FileModel holding name, absolute path, length, formatted modification
 * time and a type code taken from the file name's suffix. It also formats byte counts for display,
 * with binary steps of 1024.
 */
package com.eldevio.medialibrary.file_search.utils;

import android.text.TextUtils;

import com.eldevio.common.model.FileModel;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * 本地文件转 FileModel，文件大小与类型
 */
public final class FileUtil {

    private FileUtil() {
    }

    public static FileModel getFileInfoFromFile(File file) {
        FileModel model = new FileModel();
        model.setFileName(file.getName());
        model.setFilePath(file.getAbsolutePath());
        model.setFileLength(file.length());
        // File.lastModified gives 0 for a missing file, which formats as the epoch in the default
        // time zone.
        model.setShootDate(DateUtils.dateToString(new Date(file.lastModified()), "yyyy-MM-dd HH:mm:ss"));
        // Uses the name rather than the path, since only the suffix matters.
        lineFileSuffix(model, file.getName());
        return model;
    }

    /**
     * Human-readable size: 0 gives "0B", 1536 gives "1.50KB", 3 MB gives "3.00MB".
     */
    public static String FormetFileSize(long size) {
        // The "#.00" pattern always shows two decimals. Every branch that uses it divides a value
        // of at least 1, so the missing leading zero never shows.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        // Reached for 1073741824 bytes (1 GiB) and more.
        return df.format((double) size / 1073741824) + "GB";
    }

    /**
     * Sets the model's file type from the path's suffix (4 doc, 5 xls, 6 ppt, 7 pdf, 8 zip, 9 audio,
     * 10 txt); other suffixes leave the type as it is.
     */
    public static void lineFileSuffix(FileModel model, String path) {
        // A null model or an empty path leaves everything unchanged.
        if (model == null || TextUtils.isEmpty(path)) {
            return;
        }
        // Lower-casing lets ".MP3" or ".PDF" match too.
        String p = path.toLowerCase();
        if (p.endsWith(".mp3") || p.endsWith(".wma") || p.endsWith(".aac") || p.endsWith(".wav")) {
            model.setFileType(9);
        } else if (p.endsWith(".doc") || p.endsWith(".docx")) {
            model.setFileType(4);
        } else if (p.endsWith(".xls") || p.endsWith(".xlsx")) {
            model.setFileType(5);
        } else if (p.endsWith(".ppt") || p.endsWith(".pptx")) {
            model.setFileType(6);
        } else if (p.endsWith(".pdf") || p.endsWith(".pdfx")) {
            model.setFileType(7);
        } else if (p.endsWith(".rar") || p.endsWith(".zip") || p.endsWith(".7z")) {
            model.setFileType(8);
        } else if (p.endsWith(".txt")) {
            model.setFileType(10);
        }
    }
}

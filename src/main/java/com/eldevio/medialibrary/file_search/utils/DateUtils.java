/*
 * Formats a Date with a given pattern in the device's default locale.
 */
package com.eldevio.medialibrary.file_search.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static String dateToString(Date date, String pattern) {
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // callers.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}

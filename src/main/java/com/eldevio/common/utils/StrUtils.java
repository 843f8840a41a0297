/*
 * Formats number strings: trims trailing decimal zeros, and formats doubles with exactly two
 * decimals.
 */
package com.eldevio.common.utils;

import java.text.DecimalFormat;

/**
 * 数字字符串处理
 */
public class StrUtils {
    /** 去掉小数末尾多余的0和小数点，如"37.50"为"37.5"，"2.0"为"2" */
    public static String replaceZero(String s) {
        if (s == null || !s.contains(".")) return s;
        // The "." check keeps integers such as "100" from losing their zeros.
        return s.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /** 保留两位小数 */
    public static String decimalFormat(double d) {
        return new DecimalFormat("0.00").format(d);
    }
}

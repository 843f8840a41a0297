/*
 * Formats a byte count in K, M or G with two decimals.
 */
package melvelor.teacher.common.utils;

import java.text.DecimalFormat;

/**
 * 字节数显示（缓存大小）
 */
public class CommonFunction {
    /** 字节数转"x.xxK"、"x.xxM"、"x.xxG"（不足1K时为".xxK"） */
    public static String FormatFileLenghtToStr(long length) {
        // 1536 gives "1.50K" and 1572864 gives "1.50M". 1000000 is below 1048576, so it shows as
        // "976.56K".
        DecimalFormat df = new DecimalFormat("#.00");
        if (length < 1048576) return df.format((double) length / 1024) + "K";
        if (length < 1073741824) return df.format((double) length / 1048576) + "M";
        return df.format((double) length / 1073741824) + "G";
    }
}

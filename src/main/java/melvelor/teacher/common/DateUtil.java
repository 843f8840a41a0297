/*
 * Extends the shared date utility with a conversion from a formatted date string to epoch
 * milliseconds.
 */
package melvelor.teacher.common;

/**
 * 日期工具（即common.utils.DateUtil），另有按格式取时间戳
 */
public class DateUtil extends melvelor.teacher.common.utils.DateUtil {
    /** format格式的时间转毫秒，解析不了为0 */
    public static long getTimeStamp(String format, String date) {
        // stringtoDate takes the date first and the format second, the reverse order of this
        // method's parameters.
        java.util.Date d = stringtoDate(date, format);
        return d == null ? 0 : d.getTime();
    }
}

/*
 * Thin wrappers over DateUtils parsing and formatting, plus relative-time text, week counts and
 * duration text. Most methods read or build "yyyy-MM-dd HH:mm:ss" strings, and convert2long is the
 * shared step that turns a bad string into 0.
 */
package melvelor.teacher.common.utils;

import com.eldevio.common.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * App的日期工具：通用部分见com.eldevio.common.utils.DateUtils，这里是App另外用到的
 */
public class DateUtil extends DateUtils {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** 当前时间"yyyy-MM-dd HH:mm:ss" */
    public static String getNow() {
        return getCurrDate(FULL);
    }

    public static String getNow(String format) {
        return getCurrDate(format);
    }

    public static String getCurrentTime() {
        return getCurrDate(FULL);
    }

    /** 今天"yyyy-MM-dd" */
    public static String getCurrent() {
        return getCurrDate("yyyy-MM-dd");
    }

    /** 明天零点"yyyy-MM-dd HH:mm:ss" */
    public static String tomorrowDayTime() {
        // Today is formatted and parsed again with the date only, which drops the time, and then
        // moved forward by nextDay.
        return dateToString(nextDay(stringtoDate(getCurrent(), "yyyy-MM-dd"), 1), FULL);
    }

    /** 后天零点"yyyy-MM-dd HH:mm:ss" */
    public static String afterDayTime() {
        return dateToString(nextDay(stringtoDate(getCurrent(), "yyyy-MM-dd"), 2), FULL);
    }

    /** "yyyy-MM-dd HH:mm:ss"转毫秒，解析不了为0 */
    public static long convert2long(String date) {
        Date d = stringtoDate(date, FULL);
        return d == null ? 0 : d.getTime();
    }

    /** 毫秒时间距现在：刚刚、x分钟前、x小时前、x天前，超过30天为"yyyy-MM-dd" */
    public static String getFormatTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // A time in the future gives a negative diff and also shows "刚刚".
        if (diff < 60 * 1000L) return "刚刚";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + "分钟前";
        // Integer division rounds down: 90 minutes ago shows "1小时前", and 59.9 s ago shows "刚刚".
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + "小时前";
        // The L on the last factor makes the product a long.
        if (diff < 30 * 24 * 60 * 60 * 1000L) return diff / (24 * 60 * 60 * 1000L) + "天前";
        return dateToString(new Date(time), "yyyy-MM-dd");
    }

    /** 今天减date的天数（0为当天，正数为以前，负数为以后） */
    public static long dayDiffCurr(String date) {
        return dayDiff(stringtoDate(date, "yyyy-MM-dd"), new Date());
    }

    /** Calendar.DAY_OF_WEEK的值（"1"为周日）转星期名 */
    public static String DateToWeek(String week) {
        // Throws NumberFormatException for null or non-numeric text. "1" gives 星期日 and "8" gives
        // "".
        int i = Integer.parseInt(week);
        return i >= 1 && i <= 7 ? WEEK_NAMES[i - 1] : "";
    }

    /** now是否在start与end之间（都为"yyyy-MM-dd HH:mm:ss"） */
    public static boolean isTimeQuantum(String start, String end, String now) {
        long n = convert2long(now);
        // Inclusive at both ends; an unparseable bound becomes 0.
        return n >= convert2long(start) && n <= convert2long(end);
    }

    /** start到end跨的周数（按周一分周，含首尾两周） */
    public static int getWeek(Date start, Date end) {
        Date monday = stringtoDate(getWeekMonday(start), "yyyy-MM-dd");
        // Counts days from that Monday to end: 0 to 6 days give week 1, and 7 to 13 give week 2.
        return (int) (dayDiff(monday, end) / 7) + 1;
    }

    /** 今天是从start那一周起的第几周 */
    public static int getCurrentWeek(Date start) {
        return getWeek(start, new Date());
    }

    /** end减start的秒数（都为"yyyy-MM-dd HH:mm:ss"） */
    public static long timeSub(String start, String end) {
        return (convert2long(end) - convert2long(start)) / 1000;
    }

    /** 秒数转"x天x时x分x秒"，前面为0的单位不显示 */
    public static String secondToTime(long second) {
        // For example, 3661 splits into 0, 1, 1, 1 and gives "1时1分1秒"; 86400 gives "1天0时0分0秒".
        long d = second / 86400, h = second % 86400 / 3600, m = second % 3600 / 60, s = second % 60;
        StringBuilder sb = new StringBuilder();
        if (d > 0) sb.append(d).append("天");
        if (d > 0 || h > 0) sb.append(h).append("时");
        if (d > 0 || h > 0 || m > 0) sb.append(m).append("分");
        return sb.append(s).append("秒").toString();
    }

    /** year年month月（1-12）的天数 */
    public static int getDaysOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields so only the year and month matter.
        c.clear();
        // Calendar months start at 0, hence month - 1. February of a leap year gives 29.
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String date2Str(Date date, String format) {
        // An overload that swaps the argument order and calls the inherited date2Str.
        return date2Str(format, date);
    }
}

package com.eldevio.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期转换与计算工具
 */
public class DateUtils {
    private static final String YMD = "yyyy-MM-dd";
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** 按格式解析日期字符串，为空或格式不符时返回null */
    public static Date stringtoDate(String dateStr, String format) {
        if (TextUtils.isEmpty(dateStr)) return null;
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 按格式输出日期，日期为null时返回"" */
    public static String dateToString(Date date, String format) {
        if (date == null) return "";
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    public static Date str2Date(String format, String dateStr) {
        return stringtoDate(dateStr, format);
    }

    public static String date2Str(String format, Date date) {
        return dateToString(date, format);
    }

    public static String getCurrDate(String format) {
        return dateToString(new Date(), format);
    }

    /** 把"yyyy-MM-dd HH:mm:ss"（或只到日期）的时间串转换成指定格式 */
    public static String getConversionTime(String time, String format) {
        Date date = stringtoDate(time, "yyyy-MM-dd HH:mm:ss");
        if (date == null) date = stringtoDate(time, YMD);
        return date == null ? "" : dateToString(date, format);
    }

    /** The calendar at {@code date}; at now when it is null (e.g. a string that did not parse), as callers such as nextMonth expect. */
    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) c.setTime(date);
        return c;
    }

    public static String getFirstDayOfMonth(Date date, String format) {
        Calendar c = calendar(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return dateToString(c.getTime(), format);
    }

    public static String getFirstDayOfMonth(String format) {
        return getFirstDayOfMonth(new Date(), format);
    }

    public static String getLastDayOfMonth(Date date, String format) {
        Calendar c = calendar(date);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return dateToString(c.getTime(), format);
    }

    public static String getLastDayOfMonth(String format) {
        return getLastDayOfMonth(new Date(), format);
    }

    public static Date nextDay(Date date, int days) {
        Calendar c = calendar(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /** 今天之后第days天，按格式输出 */
    public static String nextDay(int days, String format) {
        return dateToString(nextDay(new Date(), days), format);
    }

    public static Date nextWeek(Date date, int weeks) {
        return nextDay(date, weeks * 7);
    }

    public static Date nextMonth(Date date, int months) {
        Calendar c = calendar(date);
        c.add(Calendar.MONTH, months);
        return c.getTime();
    }

    public static int getYear(Date date) {
        return calendar(date).get(Calendar.YEAR);
    }

    public static int getMonth(Date date) {
        return calendar(date).get(Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    public static int getToYear() {
        return getYear(new Date());
    }

    public static int getToMonth() {
        return getMonth(new Date());
    }

    /** 今天是几号（两位） */
    public static String getToday() {
        return getCurrDate("dd");
    }

    public static String getWeek(Date date) {
        return WEEKS[calendar(date).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 周一为1 ... 周日为7 */
    public static int getCurrentWeekIndex(Date date) {
        int w = calendar(date).get(Calendar.DAY_OF_WEEK) - 1;
        return w == 0 ? 7 : w;
    }

    private static Date monday(Date date) {
        return nextDay(date, 1 - getCurrentWeekIndex(date));
    }

    /** 日期所在周的周一，"yyyy-MM-dd" */
    public static String getDateWeekMonday(Date date) {
        return dateToString(monday(date), YMD);
    }

    public static String getWeekMonday(Date date) {
        return getDateWeekMonday(date);
    }

    public static String getMondayOfThisWeek(Date date) {
        return getDateWeekMonday(date);
    }

    public static String getSundayOfThisWeek(Date date) {
        return dateToString(nextDay(monday(date), 6), YMD);
    }

    /** showDate所在的周是本月的第几周（以周一为一周开始） */
    public static int getWeekOfMonth(String showDate, String startDate) {
        Date monday = str2Date(YMD, startDate);
        if (monday == null) monday = monday(str2Date(YMD, showDate));
        return (getDay(monday) - 1) / 7 + 1;
    }

    private static long dayStart(Date date) {
        Calendar c = calendar(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** end与start相差的天数（end早于start时为负） */
    public static long dayDiff(Date start, Date end) {
        return Math.round((dayStart(end) - dayStart(start)) / (double) DAY);
    }

    public static int timeDaySub(String start, String end) {
        return (int) dayDiff(str2Date(YMD, start), str2Date(YMD, end));
    }

    /** 两个"yyyy-MM-dd"日期相差的月数 */
    public static int getMonthSub(String start, String end) {
        Calendar s = calendar(str2Date(YMD, start)), e = calendar(str2Date(YMD, end));
        return (e.get(Calendar.YEAR) - s.get(Calendar.YEAR)) * 12 + e.get(Calendar.MONTH) - s.get(Calendar.MONTH);
    }

    /** end的年份减start的年份 */
    public static int yearDiff(String start, String end) {
        return getYear(str2Date(YMD, end)) - getYear(str2Date(YMD, start));
    }

    /** 秒数转"mm:ss"，满一小时为"HH:mm:ss" */
    public static String cal(int seconds) {
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** 聊天样式时间：今天"HH:mm"，昨天"昨天 HH:mm"，今年"MM-dd HH:mm"，更早"yyyy-MM-dd HH:mm" */
    public static String getNewChatTime(long time) {
        Date date = new Date(time);
        long days = dayDiff(date, new Date());
        if (days == 0) return dateToString(date, "HH:mm");
        if (days == 1) return "昨天 " + dateToString(date, "HH:mm");
        if (getYear(date) == getToYear()) return dateToString(date, "MM-dd HH:mm");
        return dateToString(date, "yyyy-MM-dd HH:mm");
    }

    /** "yyyy-MM-dd HH:mm:ss"的时间距现在：刚刚、x分钟前、x小时前，超过一天按聊天样式 */
    public static String getAccurateTime(String dateStr) {
        Date date = stringtoDate(dateStr, "yyyy-MM-dd HH:mm:ss");
        if (date == null) return "";
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff >= 0 && diff < 60 * 1000) return "刚刚";
        if (diff >= 0 && diff < 60 * 60 * 1000) return diff / (60 * 1000) + "分钟前";
        if (diff >= 0 && diff < DAY) return diff / (60 * 60 * 1000) + "小时前";
        return getNewChatTime(date.getTime());
    }

    /** date是否在[start, end]时间段内，三者格式均为"yyyy年MM月dd日 HH:mm" */
    public static boolean isInPeriodOfIntervalTime2(String start, String end, String date) {
        String f = "yyyy年MM月dd日 HH:mm";
        Date s = stringtoDate(start, f), e = stringtoDate(end, f), d = stringtoDate(date, f);
        return s != null && e != null && d != null && !d.before(s) && !d.after(e);
    }
}

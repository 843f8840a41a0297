/*
 * Checks DateUtil's static helpers with plain JUnit and no Android runtime. One test covers
 * relative "ago" labels, second counts turned into day, hour, minute and second text, the seconds
 * between two timestamps, month lengths and week-day names. The other covers semester week
 * numbers, whether a time falls inside a range, and day differences from today. Tests that depend
 * on the clock read it once and pass offsets from that reading.
 */
package melvelor.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Date;

import melvelor.teacher.common.utils.DateUtil;

/** The app's date rules: relative times, durations, weeks of a semester, day differences. */
public class DateUtilTest {
    /**
     * Durations in milliseconds.
     */
    private static final long MIN = 60 * 1000L, HOUR = 60 * MIN, DAY = 24 * HOUR;

    @Test
    public void relativeTimeAndDurations() {
        // getFormatTime reads the clock again itself. Each offset below is one second past its
        // unit boundary, so the little time that passes during the test cannot lower the count.
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtil.getFormatTime(now - 5000));
        // 5 minutes and 1 second ago still reads as 5 minutes.
        assertEquals("5分钟前", DateUtil.getFormatTime(now - 5 * MIN - 1000));
        assertEquals("3小时前", DateUtil.getFormatTime(now - 3 * HOUR - 1000));
        assertEquals("2天前", DateUtil.getFormatTime(now - 2 * DAY - 1000));
        // At 40 days back the label turns into a plain yyyy-MM-dd date.
        assertEquals(DateUtil.dateToString(new Date(now - 40 * DAY), "yyyy-MM-dd"), DateUtil.getFormatTime(now - 40 * DAY));
        assertEquals("59秒", DateUtil.secondToTime(59));
        // 3605 seconds is 3600 + 5, which gives 1 hour, 0 minutes and 5 seconds, with the zero
        // minutes still written out.
        assertEquals("1时0分5秒", DateUtil.secondToTime(3605));
        // 2 × 86400 + 1 = 172801 seconds, which gives 2 days, 0 hours, 0 minutes and 1 second.
        assertEquals("2天0时0分1秒", DateUtil.secondToTime(2 * 86400 + 1));
        // 08:00:00 to 08:01:30 is 90 seconds.
        assertEquals(90, DateUtil.timeSub("2024-05-01 08:00:00", "2024-05-01 08:01:30"));
        // 2024 is a leap year, so February has 29 days.
        assertEquals(29, DateUtil.getDaysOfMonth(2024, 2));
        // The numbering starts at Sunday = 1, so 7 is Saturday.
        assertEquals("星期日", DateUtil.DateToWeek("1"));
        assertEquals("星期六", DateUtil.DateToWeek("7"));
    }

    @Test
    public void semesterWeeksAndDayDifferences() {
        // 2024-09-04 is a Wednesday: its week starts on Monday 09-02; 09-29 (Sunday) is still week 4.
        Date start = DateUtil.stringtoDate("2024-09-04", "yyyy-MM-dd");
        assertEquals(4, DateUtil.getWeek(start, DateUtil.stringtoDate("2024-09-29", "yyyy-MM-dd")));
        // Monday 09-30 opens week 5. Counting from Monday 09-02, the weeks run 09-02 to 09-08,
        // 09-09 to 09-15, 09-16 to 09-22, 09-23 to 09-29, and then 09-30.
        assertEquals(5, DateUtil.getWeek(start, DateUtil.stringtoDate("2024-09-30", "yyyy-MM-dd")));
        // 2024-12-24 lies between the start and the end of the range, so it counts as inside.
        assertTrue(DateUtil.isTimeQuantum("2024-09-01 00:00:00", "2025-01-20 00:00:00", "2024-12-24 10:00:00"));
        // 2025-02-01 comes after the range ends.
        assertFalse(DateUtil.isTimeQuantum("2024-09-01 00:00:00", "2025-01-20 00:00:00", "2025-02-01 10:00:00"));
        String today = DateUtil.getCurrDate("yyyy-MM-dd");
        // A later hour of today is still 0 days away.
        assertEquals(0, DateUtil.dayDiffCurr(today + " 23:00:00"));
        // The difference from a date three days back is 3, a positive number.
        assertEquals(3, DateUtil.dayDiffCurr(DateUtil.dateToString(DateUtil.nextDay(new Date(), -3), "yyyy-MM-dd")));
        // The expected result is the date two days from now at midnight.
        assertEquals(DateUtil.dateToString(DateUtil.nextDay(new Date(), 2), "yyyy-MM-dd") + " 00:00:00", DateUtil.afterDayTime());
    }
}

/*
 * Robolectric tests of DateUtils. They cover parsing and formatting between patterns, null
 * handling, month bounds, day and month differences, Monday-based weeks, the weekday name, the
 * mm:ss and HH:mm:ss duration text, and an inclusive end in the time-period check.
 */
package com.eldevio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eldevio.common.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateUtilsTest {
    /**
     * Parses a yyyy-MM-dd text into a Date at the start of that day, for the tests that need
     * dates.
     */
    private static Date d(String s) {
        return DateUtils.stringtoDate(s, "yyyy-MM-dd");
    }

    @Test
    public void parsesAndFormatsBetweenPatterns() {
        Date date = DateUtils.stringtoDate("2024年03月05日 08:30", "yyyy年MM月dd日 HH:mm");
        assertEquals("2024-03-05 08:30", DateUtils.dateToString(date, "yyyy-MM-dd HH:mm"));
        assertEquals("03-05", DateUtils.getConversionTime("2024-03-05 08:30:00", "MM-dd"));
        // A text that does not fit the pattern, or an empty one, gives null rather than an
        // exception; a null date formats to "".
        assertNull(DateUtils.stringtoDate("2024/03/05", "yyyy-MM-dd"));
        assertNull(DateUtils.stringtoDate("", "yyyy-MM-dd"));
        assertEquals("", DateUtils.dateToString(null, "yyyy-MM-dd"));
    }

    @Test
    public void monthBoundsAndDayArithmetic() {
        assertEquals("2024-02-01", DateUtils.getFirstDayOfMonth(d("2024-02-17"), "yyyy-MM-dd"));
        // 2024 is a leap year, so February ends on the 29th, and the next day after it is March 1.
        assertEquals("2024-02-29", DateUtils.getLastDayOfMonth(d("2024-02-17"), "yyyy-MM-dd"));
        assertEquals("2024-03-01", DateUtils.dateToString(DateUtils.nextDay(d("2024-02-29"), 1), "yyyy-MM-dd"));
        // The result is the second date minus the first, so an earlier second date gives a
        // negative count.
        assertEquals(-3, DateUtils.dayDiff(d("2024-03-04"), d("2024-03-01")));
        // From December 2023 to January 2025 is 13 months.
        assertEquals(13, DateUtils.getMonthSub("2023-12-31", "2025-01-01"));
    }

    @Test
    public void weekStartsOnMonday() {
        // 2024-03-10 is a Sunday
        assertEquals("2024-03-04", DateUtils.getDateWeekMonday(d("2024-03-10")));
        // Going the other way, Monday 2024-03-04 maps to the Sunday that ends the same week.
        assertEquals("2024-03-10", DateUtils.getSundayOfThisWeek(d("2024-03-04")));
        assertEquals("星期日", DateUtils.getWeek(d("2024-03-10")));
    }

    @Test
    public void durationsAndPeriods() {
        // Under an hour gives mm:ss; from 3600 seconds on, hours are added: 3725 is 1 h 2 min 5 s,
        // giving 01:02:05.
        assertEquals("01:05", DateUtils.cal(65));
        assertEquals("01:02:05", DateUtils.cal(3725));
        String day = "2024年03月05日 ";
        // A time equal to the end of the period still counts as inside, while one minute later
        // does not.
        assertTrue(DateUtils.isInPeriodOfIntervalTime2(day + "08:00", day + "09:00", day + "09:00"));
        assertFalse(DateUtils.isInPeriodOfIntervalTime2(day + "08:00", day + "09:00", day + "09:01"));
    }
}

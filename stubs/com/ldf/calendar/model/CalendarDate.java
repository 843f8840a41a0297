// Stand-in for the ldf month calendar (com.ldf.calendar): a day (month 1-12); its string form "yyyy-M-d" keys the marks.
package com.ldf.calendar.model;

import java.util.Calendar;

public class CalendarDate {
    public int year;
    public int month;
    public int day;

    public CalendarDate() {
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /** The first day of the month that lies {@code months} after (or before) this one. */
    public CalendarDate monthStart(int months) {
        int m = year * 12 + month - 1 + months;
        return new CalendarDate(m / 12, m % 12 + 1, 1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDate && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}

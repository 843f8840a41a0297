// Stand-in for the ldf month calendar (com.ldf.calendar): the calendar's display type (only the month is used).
package com.ldf.calendar.component;

public class CalendarAttr {
    public enum CalendayType {
        MONTH
    }
}

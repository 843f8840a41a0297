// Stand-in for the ldf month calendar (com.ldf.calendar, a SuperCalendar fork): the day marks that the adapter is given,
// keyed by CalendarDate.toString() ("yyyy-M-d"), read by the day renderers.
package com.ldf.calendar;

import java.util.HashMap;

public final class Utils {
    private static HashMap<String, String> markData = new HashMap<>();

    private Utils() {
    }

    public static HashMap<String, String> loadMarkData() {
        return markData;
    }

    public static void setMarkData(HashMap<String, String> data) {
        markData = data == null ? new HashMap<>() : data;
    }
}

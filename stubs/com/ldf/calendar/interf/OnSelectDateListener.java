// Stand-in for the ldf month calendar (com.ldf.calendar): told of the day tapped on a month page.
package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

public interface OnSelectDateListener {
    void onSelectDate(CalendarDate date);
}

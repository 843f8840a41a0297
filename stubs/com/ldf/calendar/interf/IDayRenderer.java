// Stand-in for the ldf month calendar (com.ldf.calendar): a day cell renderer; each cell of a month page gets a copy.
package com.ldf.calendar.interf;

import com.ldf.calendar.view.Day;

public interface IDayRenderer {
    void setDay(Day day);

    void refreshContent();

    IDayRenderer copy();
}

// Stand-in for the ldf month calendar (com.ldf.calendar): what one cell of a month page shows, its date and state.
package com.ldf.calendar.view;

import com.ldf.calendar.component.State;
import com.ldf.calendar.model.CalendarDate;

public class Day {
    private final CalendarDate date;
    private State state;

    public Day(CalendarDate date, State state) {
        this.date = date;
        this.state = state;
    }

    public CalendarDate getDate() {
        return date;
    }

    public State getState() {
        return state;
    }

    void setState(State state) {
        this.state = state;
    }
}

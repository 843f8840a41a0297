// Stand-in for the ldf month calendar (com.ldf.calendar): the state of one day cell of a month page.
package com.ldf.calendar.component;

public enum State {
    CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT
}

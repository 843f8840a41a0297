// Stand-in for the month/week calendar widget (com.feima.calendar): a month's weeks; subclasses draw the selected background, scheme marks and text of each cell.
package com.feima.calendar;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {
    public MonthView(Context context) {
        super(context);
    }

    /** Returns whether the scheme mark is drawn too (there are no schemes in this stand-in). */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    void drawCell(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        if (isSelected) onDrawSelected(canvas, calendar, x, y, false);
        onDrawText(canvas, calendar, x, y, false, isSelected);
    }
}

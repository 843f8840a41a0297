// Stand-in for the ldf month calendar (com.ldf.calendar): one month page, a 6x7 grid (Sunday first) of renderer
// copies holding the month's days and the ends of the months before and after; tapping a day of the month selects it.
package com.ldf.calendar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;

public class Calendar extends ViewGroup {
    private static final int ROWS = 6, COLUMNS = 7;
    private final CalendarDate seedDate;
    private final Day[] days = new Day[ROWS * COLUMNS];
    private final IDayRenderer[] cells = new IDayRenderer[ROWS * COLUMNS];

    public Calendar(Context context, IDayRenderer renderer, CalendarDate seedDate, final OnSelectDateListener listener) {
        super(context);
        this.seedDate = seedDate;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(seedDate.year, seedDate.month - 1, 1);
        // Weeks always start on Sunday here, whereas the library can also be set to start them on
        // Monday.
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < days.length; i++) {
            int year = c.get(java.util.Calendar.YEAR), month = c.get(java.util.Calendar.MONTH) + 1;
            State state = year * 12 + month < seedDate.year * 12 + seedDate.month ? State.PAST_MONTH
                    : year * 12 + month > seedDate.year * 12 + seedDate.month ? State.NEXT_MONTH : State.CURRENT_MONTH;
            days[i] = new Day(new CalendarDate(year, month, c.get(java.util.Calendar.DAY_OF_MONTH)), state);
            cells[i] = renderer.copy();
            final Day day = days[i];
            View cell = (View) cells[i];
            cell.setOnClickListener(v -> {
                // Taps on days of the months before or after do nothing in this stub, whereas the
                // ldf library reports them to its listener's onSelectOtherMonth with the month
                // offset.
                if (day.getState() == State.PAST_MONTH || day.getState() == State.NEXT_MONTH) return;
                for (Day d : days) {
                    if (d.getState() == State.SELECT) d.setState(State.CURRENT_MONTH);
                }
                day.setState(State.SELECT);
                refresh();
                if (listener != null) listener.onSelectDate(day.getDate());
            });
            addView(cell);
            cells[i].setDay(days[i]);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /** Renders every cell again, e.g. after the marks changed. */
    public void refresh() {
        for (int i = 0; i < cells.length; i++) cells[i].setDay(days[i]);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width / COLUMNS, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height / ROWS, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = (r - l) / COLUMNS, h = (b - t) / ROWS;
        for (int i = 0; i < getChildCount(); i++) {
            int x = i % COLUMNS * w, y = i / COLUMNS * h;
            getChildAt(i).layout(x, y, x + w, y + h);
        }
    }
}

// Stand-in for the month/week calendar widget (com.feima.calendar): a weekday bar over the real month's grid (or one week's row), drawn by the
// MonthView/WeekView classes named in the layout's app:month_view / app:week_view (app:calendar_show_mode
// "only_week_view" shows weeks only); a tap or scrollToCalendar selects a day inside the range set by setRange,
// a horizontal swipe or scrollToNext/scrollToPre pages months (weeks in week mode).
package com.feima.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells have a fixed 46dp height, and the six-row month area shrinks to the rows the month needs.
 * Each change rebuilds both day grids with no paging animation. No scheme marks are ever passed
 * down, so onDrawScheme is never called and hasScheme is always false.
 */
public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    private static final String APP = "http://schemas.android.com/apk/res-auto";
    private final MonthView monthView;
    private final WeekView weekView;
    private final int cellHeight, touchSlop;
    Calendar selected;
    private Calendar monthFirst, weekFirst;
    private boolean weekMode;
    /**
     * Until setRange is called, any date up to 9999-12-31 counts as in range, since keys compare
     * as yyyymmdd integers; for example, 2024-03-05 becomes 20240305.
     */
    private int min = 0, max = 99991231;
    private float downX, downY;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private OnWeekChangeListener weekListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        cellHeight = (int) (46 * density);
        LinearLayout bar = new LinearLayout(context);
        for (String d : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView t = new TextView(context);
            t.setText(d);
            t.setGravity(Gravity.CENTER);
            bar.addView(t, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (30 * density)));
        monthView = (MonthView) create(context, attrs == null ? null : attrs.getAttributeValue(APP, "month_view"), PlainMonthView.class);
        weekView = (WeekView) create(context, attrs == null ? null : attrs.getAttributeValue(APP, "week_view"), PlainWeekView.class);
        monthView.calendarView = this;
        weekView.calendarView = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, 6 * cellHeight));
        addView(weekView, new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));
        weekMode = attrs != null && "only_week_view".equals(attrs.getAttributeValue(APP, "calendar_show_mode"));
        java.util.Calendar now = java.util.Calendar.getInstance();
        selected = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        monthFirst = new Calendar(selected.getYear(), selected.getMonth(), 1);
        weekFirst = selected.plus(-selected.weekday());
        layoutDays();
    }

    private static BaseView create(Context context, String name, Class<? extends BaseView> plain) {
        try {
            Class<?> c = name == null ? plain : Class.forName(name.startsWith(".") ? context.getPackageName() + name : name);
            return (BaseView) c.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("calendar view class " + name, e);
        }
    }

    private void layoutDays() {
        int off = monthFirst.weekday(), len = monthFirst.plus(31).plus(-monthFirst.plus(31).getDay()).getDay();
        int rows = (off + len + 6) / 7;
        monthView.days = new ArrayList<>();
        for (int i = 0; i < rows * 7; i++) {
            Calendar c = monthFirst.plus(i - off);
            c.currentMonth = c.getMonth() == monthFirst.getMonth();
            monthView.days.add(c);
        }
        weekView.days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Calendar c = weekFirst.plus(i);
            c.currentMonth = c.getMonth() == selected.getMonth();
            weekView.days.add(c);
        }
        monthView.getLayoutParams().height = rows * cellHeight;
        monthView.setVisibility(weekMode ? GONE : VISIBLE);
        weekView.setVisibility(weekMode ? VISIBLE : GONE);
        monthView.requestLayout();
        monthView.invalidate();
        weekView.invalidate();
    }

    private void show(Calendar month, Calendar week) {
        boolean monthChanged = !month.equals(monthFirst), weekChanged = !week.equals(weekFirst);
        monthFirst = month;
        weekFirst = week;
        layoutDays();
        if (monthChanged && monthListener != null) monthListener.onMonthChange(month.getYear(), month.getMonth());
        if (weekChanged && weekListener != null) weekListener.onWeekChange(new ArrayList<>(weekView.days));
    }

    void select(Calendar c, boolean isClick) {
        if (c.key() < min || c.key() > max) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(c);
            return;
        }
        selected = new Calendar(c.getYear(), c.getMonth(), c.getDay());
        show(new Calendar(c.getYear(), c.getMonth(), 1), c.plus(-c.weekday()));
        if (selectListener != null) selectListener.onCalendarSelect(c, isClick);
    }

    /** Shows weeks (true) or months (false); used by CalendarLayout when it shrinks or expands. */
    void setWeekMode(boolean week) {
        weekMode = week;
        show(monthFirst, selected.getMonth() == monthFirst.getMonth() ? selected.plus(-selected.weekday())
                : monthFirst.plus(-monthFirst.weekday()));
    }

    public void scrollToCalendar(int year, int month, int day) {
        select(new Calendar(year, month, day), false);
    }

    /**
     * smoothScroll is ignored: the next month or week replaces the current one at once, and
     * nothing changes if its first day lies past max; the selected day stays as it was.
     */
    public void scrollToNext(boolean smoothScroll) {
        if (weekMode) {
            Calendar w = weekFirst.plus(7);
            if (w.key() <= max) show(new Calendar(w.getYear(), w.getMonth(), 1), w);
        } else {
            Calendar m = monthFirst.plus(31);
            m = new Calendar(m.getYear(), m.getMonth(), 1);
            if (m.key() <= max) show(m, weekFirst);
        }
    }

    /**
     * smoothScroll is ignored here too; a previous week is shown only if its last day reaches min,
     * and a previous month only if its last day does.
     */
    public void scrollToPre(boolean smoothScroll) {
        if (weekMode) {
            Calendar w = weekFirst.plus(-7);
            if (w.plus(6).key() >= min) show(new Calendar(w.getYear(), w.getMonth(), 1), w);
        } else {
            Calendar last = monthFirst.plus(-1);
            if (last.key() >= min) show(new Calendar(last.getYear(), last.getMonth(), 1), weekFirst);
        }
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        min = minYear * 10000 + minMonth * 100 + minDay;
        max = maxYear * 10000 + maxMonth * 100 + maxDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        }
        float dx = e.getX() - downX;
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dx) > 3 * touchSlop
                && Math.abs(dx) > Math.abs(e.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = e.getX() - downX;
            if (dx < -3 * touchSlop) scrollToNext(true);
            else if (dx > 3 * touchSlop) scrollToPre(true);
        }
        return true;
    }

    private static void plainCell(Canvas canvas, BaseView v, Calendar c, int x, int y, boolean isSelected) {
        if (isSelected) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(0xFF38C1BA);
            canvas.drawCircle(x + v.mItemWidth / 2f, y + v.mItemHeight / 2f, Math.min(v.mItemWidth, v.mItemHeight) * 0.4f, p);
        }
        canvas.drawText(String.valueOf(c.getDay()), x + v.mItemWidth / 2f, y + v.mTextBaseLine, isSelected ? v.mSelectTextPaint
                : c.isCurrentDay() ? v.mCurDayTextPaint : c.isCurrentMonth() ? v.mCurMonthTextPaint : v.mOtherMonthTextPaint);
    }

    /** Used when the layout names no month view: a circle behind the selected day, the day number. */
    public static class PlainMonthView extends MonthView {
        public PlainMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            return false;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            plainCell(canvas, this, calendar, x, y, isSelected);
        }
    }

    /** Used when the layout names no week view. */
    public static class PlainWeekView extends WeekView {
        public PlainWeekView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
            return false;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
            plainCell(canvas, this, calendar, x, 0, isSelected);
        }
    }
}

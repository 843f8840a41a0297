// Stand-in for the month/week calendar widget (com.feima.calendar): holds a CalendarView and the content under it; a swipe up shrinks the calendar
// to its selected week, a swipe down while the content is at its top expands it to the month again.
package com.feima.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    public interface OnCalendarWindowChangeListener {
        void expand();

        void shrink();
    }

    /** The content under the calendar tells whether it is scrolled to its top. */
    public interface CalendarScrollView {
        boolean isScrollToTop();
    }

    private OnCalendarWindowChangeListener listener;
    private final int touchSlop;
    private boolean expanded = true, handled;
    private float downY;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnCalendarWindowChangeListener(OnCalendarWindowChangeListener l) {
        listener = l;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        CalendarView calendar = null;
        View content = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) calendar = (CalendarView) getChildAt(i);
            else if (calendar != null && content == null) content = getChildAt(i);
        }
        if (calendar == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            handled = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !handled) {
            float dy = ev.getY() - downY;
            boolean top = content instanceof CalendarScrollView ? ((CalendarScrollView) content).isScrollToTop()
                    : content == null || !content.canScrollVertically(-1);
            if (expanded && dy < -2 * touchSlop || !expanded && dy > 2 * touchSlop && top) {
                handled = true;
                expanded = !expanded;
                calendar.setWeekMode(!expanded);
                if (listener != null) {
                    if (expanded) listener.expand();
                    else listener.shrink();
                }
            }
        }
        return false;
    }
}

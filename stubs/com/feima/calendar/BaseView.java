// Stand-in for the month/week calendar widget (com.feima.calendar): the cell grid that MonthView and WeekView share: the days on show, the
// cell size, the text paints the app's subclasses draw with, and a tap that selects the tapped day.
package com.feima.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    protected int mItemWidth, mItemHeight;
    protected float mTextBaseLine;
    protected Paint mCurDayTextPaint = paint(0xFFE1423B), mCurMonthTextPaint = paint(0xFF333333),
            mOtherMonthTextPaint = paint(0xFFBBBBBB), mSchemeTextPaint = paint(0xFF333333),
            mSelectTextPaint = paint(0xFFFFFFFF);
    List<Calendar> days = new ArrayList<>();
    CalendarView calendarView;

    public BaseView(Context context) {
        super(context);
        float size = 14 * context.getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{mCurDayTextPaint, mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint})
            p.setTextSize(size);
    }

    private static Paint paint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    /** Called before each drawing, once the cell size is known. */
    protected void onPreviewHook() {
    }

    abstract void drawCell(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        int rows = Math.max(1, days.size() / 7);
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / rows;
        mTextBaseLine = mItemHeight / 2f - (mCurMonthTextPaint.ascent() + mCurMonthTextPaint.descent()) / 2;
        onPreviewHook();
        Calendar selected = calendarView == null ? null : calendarView.selected;
        for (int i = 0; i < days.size(); i++) {
            Calendar c = days.get(i);
            drawCell(canvas, c, (i % 7) * mItemWidth, (i / 7) * mItemHeight, c.equals(selected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int i = (int) (e.getY() / mItemHeight) * 7 + Math.min(6, (int) (e.getX() / mItemWidth));
            if (i >= 0 && i < days.size() && calendarView != null) calendarView.select(days.get(i), true);
        }
        return true;
    }
}

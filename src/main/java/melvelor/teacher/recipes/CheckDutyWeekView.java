/*
 * Draws each day cell of the single-row week strip with the same rules as CheckDutyMonthView. The
 * selected day gets a filled "#38C1BA" circle, and a selected today is labelled "今" in white.
 * Because the strip is one row, vertical positions use only the cell height and the base text
 * baseline, with no y offset.
 */
package melvelor.teacher.recipes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.feima.calendar.Calendar;
import com.feima.calendar.WeekView;

public class CheckDutyWeekView extends WeekView {
    private int mRadius;
    /**
     * Fill paint for the selection circle, with its color set once in the constructor.
     */
    private final Paint mSchemeBasicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public CheckDutyWeekView(Context context) {
        super(context);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);//填充
        mSchemeBasicPaint.setColor(Color.parseColor("#38C1BA"));
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // The strip has one row, so the circle's vertical center is half the cell height, with no
        // row offset.
        int cy = mItemHeight / 2;
        canvas.drawCircle(cx, cy, mRadius, mSchemeBasicPaint);
        return true;
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs before the multiplication: with a 120 by 100 cell, min is 100, 100
        // / 17 is 5, and the radius is 30.
        mRadius = Math.min(mItemWidth, mItemHeight) / 17 * 6;
    }
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // The week row has no y offset, so the text baseline is used as it is.
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;

        if (isSelected) {
            // Inside this branch the day is always today, so "今" is drawn with mCurDayTextPaint,
            // which is turned white and stays white on the shared paint.
            if (calendar.isCurrentDay()) {
                mCurDayTextPaint.setColor(Color.WHITE);
                String day = "";
                if (calendar.isCurrentDay()) {
                    day = "今";
                } else if (calendar.isCurrentMonth()) {
                    day = String.valueOf(calendar.getDay());
                } else {
                    day = String.valueOf(calendar.getDay());
                }
                canvas.drawText(day,
                        cx,
                        baselineY,
                        calendar.isCurrentDay() ? mCurDayTextPaint :
                                calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            } else {
                canvas.drawText(String.valueOf(calendar.getDay()),
                        cx,
                        baselineY,
                        mSelectTextPaint);
            }
        } else {
            // When not selected, today shares mCurMonthTextPaint with the rest of the month; days
            // from other months use mOtherMonthTextPaint.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurMonthTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

    }

    /**
     * 5dp转px
     */
    private static int dipToPx(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 5dp to pixels with rounding: a density of 1.5 gives 8.0, which becomes 8.
        return (int) (5 * density + 0.5f);
    }
}

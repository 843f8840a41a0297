/*
 * Draws each day cell of the month grid. The selected day gets a filled "#38C1BA" circle sized
 * from the cell, and day numbers are drawn with the base class's paints. When today is selected it
 * is labelled "今" in white. The scheme hook draws nothing.
 */
package melvelor.teacher.recipes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.feima.calendar.Calendar;
import com.feima.calendar.MonthView;

public class CheckDutyMonthView extends MonthView {
    /**
     * A shared fill paint used only for the selection circle, with its color set once in the
     * constructor.
     */
    private final Paint mSchemeBasicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRadius;

    public CheckDutyMonthView(Context context) {
        super(context);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);//填充
        mSchemeBasicPaint.setColor(Color.parseColor("#38C1BA"));
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs before the multiplication: with a 150 by 170 cell, min is 150, 150
        // / 17 is 8, and the radius is 48.
        mRadius = Math.min(mItemWidth, mItemHeight) / 17 * 6;
    }






    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The circle is centered in the cell at offsets x and y, so it lines up with the text
        // drawn at cx.
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, mRadius, mSchemeBasicPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        float baseLineY = mTextBaseLine + y;
        // Inside this branch isCurrentDay is true, so the label is always "今" and the paint is
        // always mCurDayTextPaint.
        if (isSelected) {
            if (calendar.isCurrentDay()) {
                // The white color is set on a paint held by the base class, and it stays set for
                // any later drawing that uses it.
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
                        baseLineY,
                        calendar.isCurrentDay() ? mCurDayTextPaint :
                                calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            } else {
                // A selected day other than today is drawn with mSelectTextPaint.
                canvas.drawText(String.valueOf(calendar.getDay()),
                        cx,
                        baseLineY,
                        mSelectTextPaint);
            }
        } else {
            // When not selected, today and other days of the shown month both use
            // mCurMonthTextPaint; days from other months use mOtherMonthTextPaint.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLineY,
                    calendar.isCurrentDay() ? mCurMonthTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    /**
     * 5dp转px
     */
    private static int dipToPx(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 5dp to whole pixels with rounding: a density of 2 gives 10.5, which truncates
        // to 10, and a density of 3 gives 15.
        return (int) (5 * density + 0.5f);
    }
}

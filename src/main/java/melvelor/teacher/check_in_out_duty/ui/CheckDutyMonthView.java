/*
 * Draws month-grid cells for the calendar library. A selected day gets a filled rounded rectangle
 * in a fixed colour, inset from both sides of the cell. Day numbers are drawn at the cell centre,
 * and the current day is labelled "今" when it is selected. onDrawScheme draws nothing, so scheme
 * marks never appear.
 */
package melvelor.teacher.check_in_out_duty.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.feima.calendar.Calendar;
import com.feima.calendar.MonthView;

public class CheckDutyMonthView extends MonthView {
    private int mPadding;
    private Paint mSchemeBasicPaint = new Paint();

    public CheckDutyMonthView(Context context) {
        super(context);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setColor(Color.parseColor("#38C1BA"));
        // The 5 dp inset is converted to pixels once here and used for every selected cell.
        mPadding = dipToPx(getContext(), 5);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    /**
     * 绘制选中日期的圆角背景
     *
     * @param canvas     canvas
     * @param calendar   日历calendar
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     * @param isSelected 选中
     * @return true
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        // The rectangle spans the full cell height and is inset by mPadding on each side; for
        // example, a 100 px cell at density 2 gives 10 px padding, so the rectangle runs from x+10
        // to x+90.
        RectF rectF = new RectF(x + mPadding, y, mItemWidth + x - mPadding, y + mItemHeight);
        canvas.drawRoundRect(rectF, 10, 10, mSchemeBasicPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // cx is the horizontal centre of the cell, and the baseline is the library's text baseline
        // shifted down by the cell's top y.
        int cx = x + mItemWidth / 2;

        float baseLine = mTextBaseLine + y;

        if (isSelected) {
            // 如果 当天被选中了 使用不同的颜色显示
            if (calendar.isCurrentDay()) {
                // This changes the shared current-day paint, which stays white for later cells
                // drawn with it.
                mCurDayTextPaint.setColor(Color.WHITE);
                canvas.drawText(calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay()),
                        cx,
                        baseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                                calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            } else {
                // A selected day other than today is drawn as its number with the selection paint.
                canvas.drawText(String.valueOf(calendar.getDay()),
                        cx,
                        baseLine,
                        mSelectTextPaint);
            }
        } else {
            // An unselected day uses the current-month paint for both today and other days of the
            // shown month; only days from adjacent months use mOtherMonthTextPaint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ?
                    mCurMonthTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    private static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 5 dp at density 2.625 is
        // 13.125, which gives 13.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Draws a ring progress indicator: a full light-grey ring with a colored arc over it, starting at
 * the top and sweeping clockwise in proportion to progress.
 */
package com.eldevio.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度图：灰色底环上按进度（0~1）从顶部顺时针画出彩色弧
 */
public class OvalView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;

    public OvalView(Context context) {
        this(context, null);
    }

    public OvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float progress) {
        // Math.min and max would let NaN through, so it is mapped to 0 first; 1.4 becomes 1 and
        // -0.2 becomes 0.
        mProgress = Float.isNaN(progress) ? 0 : Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke is a tenth of the shorter side: a 200x100 view gets 10px.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mPaint.setStrokeWidth(stroke);
        // Insetting by half the stroke keeps the whole line inside the view.
        mRect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        mPaint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(Color.parseColor("#38C1BA"));
        // -90 degrees is twelve o'clock; progress 0.25 sweeps 90 degrees to three o'clock.
        canvas.drawArc(mRect, -90, 360 * mProgress, false, mPaint);
    }
}

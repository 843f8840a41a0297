/*
 * Draws five stars and lets the user pick a whole-star rating by tapping or dragging. A touch is
 * turned into a star count, stored through setStar (which also clamps values set in code to 0..5),
 * and only touch changes reach the listener. onDraw fills stars by comparing each index with the
 * stored value.
 */
package com.eldevio.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分：点击或滑动选择整颗星，可点击（clickable）时才响应触摸
 */
public class RatingBar extends View {
    private static final int COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    /**
     * Current rating; a fractional value set in code fills each star whose index is below it, so
     * 2.5 fills three.
     */
    private float mStar_;
    private OnRatingChangeListener mListener;

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touch works by default and stops after setClickable(false).
        setClickable(true);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    public void setStar(float star) {
        mStar_ = Math.max(0, Math.min(COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred size is 20dp per star, 100x20dp in all, then reconciled with the parent's
        // specs.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the parent handle touches when the bar is disabled or not
        // clickable.
        if (!isClickable() || !isEnabled()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // x is clamped to the view, scaled to 0..5 and rounded up: width 500, x 230 gives 2.3,
            // so 3 stars. Math.max(1, width) avoids dividing by zero before layout.
            float star = (float) Math.ceil(Math.max(0, Math.min(getWidth(), event.getX())) * COUNT / Math.max(1, getWidth()));
            // The leftmost edge still counts as one star, so touch never gives zero.
            star = Math.max(1, star);
            // The listener runs only when the value changes, not on each MOVE.
            if (star != mStar_) {
                setStar(star);
                if (mListener != null) mListener.onRatingChange(star);
            }
            // performClick on UP keeps click listeners and accessibility working while this method
            // consumes every event.
            if (action == MotionEvent.ACTION_UP) performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) COUNT;
        // Outer radius is 90% of half the smaller of cell width and height, leaving a gap between
        // stars.
        float r = Math.min(cell, getHeight()) / 2f * 0.9f;
        for (int i = 0; i < COUNT; i++) {
            float cx = cell * i + cell / 2, cy = getHeight() / 2f;
            mStar.reset();
            // Ten points, 36 degrees apart starting straight up, alternate between the outer
            // radius and 45% of it.
            for (int k = 0; k < 10; k++) {
                double a = Math.PI / 5 * k - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.45f;
                float x = (float) (cx + rr * Math.cos(a)), y = (float) (cy + rr * Math.sin(a));
                if (k == 0) mStar.moveTo(x, y); else mStar.lineTo(x, y);
            }
            mStar.close();
            // Index i is filled while i < rating: rating 3 fills indexes 0 to 2.
            mPaint.setColor(i < mStar_ ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
            canvas.drawPath(mStar, mPaint);
        }
    }
}

/*
 * A RelativeLayout that paints a rounded badge with text over its children after they draw. The
 * badge's size comes from the text paint's metrics, and its corner comes from mAnchor and the two
 * margins. Every setter stores its value and calls invalidate, so the next dispatchDraw repaints
 * the badge.
 */
package com.eldevio.common.widget.txt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 角标容器：在子控件之上画出带数字的角标；文字为空时不显示角标。
 * 位置：0左上，1左下，2右上，3右下
 */
public class BadgeView extends RelativeLayout {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mBadgeText = "";
    /**
     * The default 2 is top-right; dispatchDraw reads the value arithmetically: 2 or more means
     * right, and an odd value means bottom.
     */
    private int mAnchor = 2;
    private int mMarginHorizon, mMarginVertical;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mBgPaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setBadgeTextSize(10);
    }

    /**
     * Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5, plus 0.5 gives 17.
     */
    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void showBadge(String text) {
        // null is stored as empty text, which hides the badge.
        mBadgeText = text == null ? "" : text;
        invalidate();
    }

    public String getBadgeText() {
        return mBadgeText;
    }

    public void setBadgeAnchorPosition(int position) {
        mAnchor = position;
        invalidate();
    }

    public void setBadgeBgcolor(int color) {
        mBgPaint.setColor(color);
        invalidate();
    }

    public void setBadgeTextcolor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    /** 单位sp */
    public void setBadgeTextSize(int size) {
        // Multiplying by scaledDensity makes the size follow the user's font scale: 10 sp at
        // scaledDensity 3 gives 30 px.
        mTextPaint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        invalidate();
    }

    /** 角标与水平边缘的距离，单位dp */
    public void setMarginHorizon(int margin) {
        mMarginHorizon = dp(margin);
        invalidate();
    }

    /** 角标与垂直边缘的距离，单位dp */
    public void setMarginVertical(int margin) {
        mMarginVertical = dp(margin);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (TextUtils.isEmpty(mBadgeText)) return;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Height is the text's ascent-to-descent span plus 2 dp. Width is the text width plus 6
        // dp, but never less than the height, so a single character draws a circle and longer text
        // a pill.
        float h = fm.descent - fm.ascent + dp(2);
        float w = Math.max(h, mTextPaint.measureText(mBadgeText) + dp(6));
        // For a 100 px wide view with a 4 px horizontal margin, a 30 px wide badge at anchor 2
        // gets left = 100 - 4 - 30 = 66.
        float left = mAnchor >= 2 ? getWidth() - mMarginHorizon - w : mMarginHorizon;
        float top = mAnchor % 2 == 1 ? getHeight() - mMarginVertical - h : mMarginVertical;
        RectF rect = new RectF(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, h / 2, h / 2, mBgPaint);
        // Shifting the baseline by half of ascent plus descent centres the glyphs vertically in
        // the rect.
        canvas.drawText(mBadgeText, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}

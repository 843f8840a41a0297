/*
 * Frame container that paints a white rounded card with a soft drop shadow behind its children,
 * padding itself by the shadow size so the children sit on the card.
 */
package com.eldevio.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 阴影容器：在内容四周画出柔和阴影和白色圆角底
 */
public class ShadowContainer extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mShadow, mRadius;

    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        mShadow = 4 * d;
        mRadius = 6 * d;
        // ViewGroups skip onDraw by default; this turns it on.
        setWillNotDraw(false);
        // A software layer lets the paint's shadow layer render on the rounded rectangle.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        int pad = (int) mShadow;
        // This padding replaces any padding set in XML.
        setPadding(pad, pad, pad, pad);
        mPaint.setColor(Color.WHITE);
        // Blur radius is 4dp, shifted down by a third of that, in a faint black.
        mPaint.setShadowLayer(mShadow, 0, mShadow / 3, 0x22000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The card is inset by the shadow size on every side so the blur stays within the view.
        mRect.set(mShadow, mShadow, getWidth() - mShadow, getHeight() - mShadow);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
        // The card is drawn first so the children appear on top of it.
        super.onDraw(canvas);
    }
}

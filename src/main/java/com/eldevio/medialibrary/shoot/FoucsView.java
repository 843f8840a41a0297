/*
 * Draws a stroked frame around the whole view with a short cross at its centre, scaled to the
 * view's size.
 */
package com.eldevio.medialibrary.shoot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 对焦框：一个绿色方框加中心十字
 */
public class FoucsView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FoucsView(Context context) {
        this(context, null);
    }

    public FoucsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#EE16AE16"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on its path, so insetting by half its width keeps the frame's
        // outer edge inside the view; each cross arm reaches an eighth of the side from the
        // centre.
        float w = getWidth(), h = getHeight(), s = paint.getStrokeWidth() / 2;
        canvas.drawRect(s, s, w - s, h - s, paint);
        canvas.drawLine(w / 2 - w / 8, h / 2, w / 2 + w / 8, h / 2, paint);
        canvas.drawLine(w / 2, h / 2 - h / 8, w / 2, h / 2 + h / 8, paint);
    }
}

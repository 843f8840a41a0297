/*
 * Draws a text string into a bitmap, centred on a filled rounded rectangle sized from the measured
 * text width and a 14sp font.
 */
package melvelor.teacher.newchat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class StringTransformationBitmapUtils {

    /**
     * Multiplies by scaledDensity and adds 0.5 before truncating, which rounds to nearest; 14sp at
     * scaledDensity 3.0 gives 42.
     */
    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static Bitmap createBitmap(Context context, String valueText) {
        int textSize = sp2px(context, 14.0f) + 1;

        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        int width = (int) textPaint.measureText(valueText);
        // The bitmap is 20 pixels wider than the text and 12 taller than textSize; with textSize
        // 43 and text width 100 it is 120 by 55.
        Bitmap bitmap = Bitmap.createBitmap(width+20, 12 + textSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        // The rectangle runs from x 5 to width+15 over the full height, leaving a 5-pixel
        // transparent margin on each side.
        RectF rectF = new RectF(5.0f, 0.0f, width+15, 12 + textSize);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.parseColor("#bfe5f3"));
        canvas.drawRoundRect(rectF, 5.0f, 5.0f, paint);


        Paint contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        contentPaint.setColor(Color.parseColor("#000000"));
        contentPaint.setAntiAlias(true);
        contentPaint.setStrokeWidth(2);
        contentPaint.setTextSize(sp2px(context, 14.0f));
        Paint.FontMetricsInt fontMetrics = contentPaint.getFontMetricsInt();
        // Font top is negative, so this halving places the glyph box's middle on the rectangle's
        // vertical middle.
        int baseline = (int) ((rectF.bottom + rectF.top - fontMetrics.bottom - fontMetrics.top) / 2);
        contentPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(valueText, rectF.centerX(), baseline, contentPaint);

        canvas.save();
        canvas.restore();
        return bitmap;
    }
}

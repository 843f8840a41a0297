/*
 * Makes a rounded-corner copy of a bitmap by painting the source through a shader onto a new
 * ARGB_8888 bitmap of the same size.
 */
package com.eldevio.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 位图转换
 */
public class BitmapConversionUtils {
    /** 圆角位图，radius为圆角半径（像素） */
    public static Bitmap bitmapRound(Bitmap source, float radius) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Pixels outside the rounded rectangle stay transparent; radius 0 yields a plain copy, and
        // a 100×100 source with radius 50 yields a circle. The source is not recycled.
        new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return out;
    }
}

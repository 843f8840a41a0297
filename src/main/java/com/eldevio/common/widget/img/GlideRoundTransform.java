/*
 * A Glide bitmap transformation that first center-crops the image to the requested size. It then
 * redraws the image onto a bitmap of the same size, either with rounded corners or with the top
 * 100 pixels left undrawn. The radius is given in dp and converted to pixels with the system
 * display density when the object is built. The type chosen in the constructor picks the drawing
 * mode, and only 0 and 1 draw anything.
 */
package com.eldevio.common.widget.img;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide图片显示圆角或者裁剪的处理工具类
 */
public class GlideRoundTransform extends BitmapTransformation {
    private float radius = 0f;
    private int type = 0; //0圆角、1裁去顶部100像素

    /**
     * @param dp   圆角大小(dp)
     * @param type 0-圆角、1-裁去顶部
     */
    public GlideRoundTransform(int dp, int type) {
        this.type = type;
        // For example, 4 dp on a display with density 2.75 gives an 11 px radius.
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public GlideRoundTransform(int dp) {
        type = 0;
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public GlideRoundTransform() {
        this(4);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Center-cropping first makes the bitmap exactly outWidth×outHeight, so the rounded
        // corners fall on the visible edges of the target.
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // A pooled bitmap of the same size is reused when one is available, and a new one is
        // allocated otherwise. ARGB_8888 keeps an alpha channel, so the areas outside the drawn
        // shape can stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader maps source pixels to the same coordinates. Drawing a shape with this
        // paint copies only the part of the image inside that shape.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        if (type == 0) {
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }
        if(type == 1) {
            // The 100 here is raw pixels of the cropped bitmap and does not scale with density.
            // Rows 0 to 99 are not drawn.
            canvas.drawRect(new RectF(0f, 100f, source.getWidth(), source.getHeight()), paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}

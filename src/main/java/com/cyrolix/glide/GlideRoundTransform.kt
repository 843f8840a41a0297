/*
 * Center-crops a Glide bitmap to the requested size, then repaints it through a shader onto a
 * pooled ARGB_8888 bitmap of the same size. The radius is fixed at construction, and type picks
 * the shape: a rounded rectangle for 0 or a plain rectangle for 1.
 */
package com.cyrolix.glide

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

class GlideRoundTransform @JvmOverloads constructor(dp: Int = 4, private var type: Int = 0) :
    BitmapTransformation() {

    private var radius: Float = 0f

    init {
        // Converts dp to pixels with the system density, so dp 4 on a density-2.0 screen gives an
        // 8-pixel corner radius.
        radius = Resources.getSystem().displayMetrics.density * dp
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Cropping runs first, so roundCrop works on a bitmap already sized outWidth by outHeight.
        val bitmap: Bitmap? = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        return roundCrop(pool, bitmap)!!
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    }

    private fun roundCrop(pool: BitmapPool, source: Bitmap?): Bitmap? {
        if (source == null) return null
        val bitmap = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        // With CLAMP tiling, the shader maps the source pixel for pixel, so whatever shape is
        // drawn shows the source inside it.
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        if (type == 0) {
            canvas.drawRoundRect(RectF(0f, 0f, source.width.toFloat(),
                    source.height.toFloat()), radius, radius, paint)
        }
        if (type == 1) {
            canvas.drawRect(RectF(0f, 100f, source.width.toFloat(),
                    source.height.toFloat()), paint)
        }
        return bitmap
    }

}

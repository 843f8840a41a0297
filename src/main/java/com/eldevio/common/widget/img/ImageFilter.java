/*
 * Produces a blurred copy of a bitmap with RenderScript's intrinsic blur. The source is first
 * scaled to 40% of each side, so the returned bitmap is smaller than the input. Because the image
 * is smaller, a given radius blurs a larger share of it.
 */
package com.eldevio.common.widget.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 图片模糊处理
 */
public class ImageFilter {
    private static final float BITMAP_SCALE = 0.4f;//此值越小，糊化程度越高

    /**
     * radius goes straight to ScriptIntrinsicBlur.setRadius, which accepts only values above 0 and
     * up to 25. Size example: a 1000x500 source gives Math.round(400.0)=400 by
     * Math.round(200.0)=200, so a 400x200 result.
     */
    public static Bitmap blurBitmap(Context context, Bitmap resourceBitmap, float radius) {
        //用于将图片缩小以适应糊化程度
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(resourceBitmap, Math.round(resourceBitmap.getWidth() * BITMAP_SCALE),
                Math.round(resourceBitmap.getHeight() * BITMAP_SCALE), false);
        //创建输出的位图
        Bitmap returnBitmap = Bitmap.createBitmap(scaledBitmap);
        //进行Rs的创建
        RenderScript rs = RenderScript.create(context);
        //设置糊化效果
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //管理内存的管理者
        Allocation input = Allocation.createFromBitmap(rs, scaledBitmap);
        Allocation output = Allocation.createFromBitmap(rs, returnBitmap);
        //设置糊化范围
        blur.setRadius(radius);
        blur.setInput(input);
        //保存信息到管理者
        blur.forEach(output);
        //将内存中图片的信息保存到位图
        output.copyTo(returnBitmap);
        // Each call creates and destroys its own RenderScript context and allocations, so no
        // native state carries over between calls.
        input.destroy();
        output.destroy();
        blur.destroy();
        rs.destroy();
        return returnBitmap;
    }
}

/*
 * Shrinks images: compressImage decodes at a power-of-two sample size, scales into the width and
 * height limits, turns the picture by its recorded angle and lowers JPEG quality in steps of 10
 * toward the size limit; rotateImage only turns it. Both write a new JPEG into the cache's
 * compress folder through save and return its path, or null on failure.
 */
package com.melvelor.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 图片压缩：按拍摄方向摆正，缩放到最大宽高内，JPEG质量逐步降低直到不超过限制大小，
 * 保存到缓存目录并返回路径；失败返回null（调用方退回原图）
 */
public class LGImgCompressor {
    private static LGImgCompressor instance;
    /**
     * Application context, so the static instance holds no activity.
     */
    private final Context mContext;

    private LGImgCompressor(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized LGImgCompressor getInstance(Context context) {
        if (instance == null) instance = new LGImgCompressor(context);
        return instance;
    }

    /** maxSize单位为KB */
    public String compressImage(String path, int maxWidth, int maxHeight, int maxSize) {
        if (path == null || !new File(path).exists()) return null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) return null;
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= maxWidth && opts.outHeight / (sample * 2) >= maxHeight) sample *= 2;
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) return null;
        // Continuing the example, scale is min(1, 0.64, 0.48) = 0.48, giving 960x720; images
        // already within the limits keep their size.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        CompressImg helper = new CompressImg(mContext, path, null);
        // Turned after scaling, so the limits apply to the stored orientation.
        bitmap = helper.rotateBitmap(bitmap, helper.readPicDegree(path));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Sizes are compared in whole KB and quality stops at 10, so the result can still exceed
        // maxSize.
        while (out.size() / 1024 > maxSize && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return save(out.toByteArray());
    }

    /** 按拍摄方向摆正图片；无需旋转时返回原路径，失败返回null */
    public String rotateImage(String path) {
        if (path == null || !new File(path).exists()) return null;
        CompressImg helper = new CompressImg(mContext, path, null);
        int degree = helper.readPicDegree(path);
        // When no turn is needed the original path comes back and no file is written.
        if (degree == 0) return path;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        helper.rotateBitmap(bitmap, degree).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return save(out.toByteArray());
    }

    private String save(byte[] data) {
        File dir = new File(mContext.getCacheDir(), "compress");
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, UUID.randomUUID() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}

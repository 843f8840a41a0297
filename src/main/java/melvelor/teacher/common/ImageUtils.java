/*
 * Groups stateless bitmap helpers: a two-pass downsampled decode of an image file, reading the
 * EXIF orientation as degrees, rotating a bitmap, and making a sized video thumbnail.
 */
package melvelor.teacher.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;

import java.io.IOException;

/**
 * 图片的缩放读取、旋转角度，视频缩略图
 */
public class ImageUtils {
    /** 按不小于width×height的最大缩小倍数读取图片 */
    public static Bitmap decodeScaleImage(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the dimensions, filling outWidth and outHeight without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample doubles while halving once more still leaves both sides at or above the
        // target. For a 4000×3000 image and a 1000×700 target it goes 1, 2, 4, then stops because
        // 4000/8 = 500 is below 1000.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 照片文件记录的旋转角度（0、90、180、270） */
    public static int readPictureDegree(String path) {
        try {
            // A missing tag reads as normal. Normal, flipped and transposed orientations, and any
            // file that fails to read, all give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** 旋转angle度后的新图片 */
    public static Bitmap rotateImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // With filter set to true the rotated pixels are smoothed; for 90 or 270 degrees the
        // output's width and height are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 视频的width×height缩略图，kind为MediaStore.Images.Thumbnails的类型 */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        // OPTIONS_RECYCLE_INPUT lets extractThumbnail recycle the full-size frame after
        // centre-cropping and scaling it to width×height. A null frame gives null.
        return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}

/*
 * Turns camera JPEG bytes into an upright bitmap and writes bitmaps as JPEG files into two folders
 * under GrowingUtil.getAbsolutePath(). rotatePicture decodes the bytes and rotates them.
 * savePicture and saveFullPicture each pick a folder and share save, which returns a file Uri or
 * null.
 */
package melvelor.teacher.common.phonelocal.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import melvelor.teacher.common.utils.GrowingUtil;

/**
 * 拍照结果：旋转成正向，存成jpg
 */
public class ImageUtility {
    /** 拍照作品的目录（以/结尾） */
    public static String getimgDir() {
        return dir("camera");
    }

    /** 拍照原图的目录（以/结尾） */
    public static String getimgPicDir() {
        return dir("camera/pic");
    }

    /** 相机返回的jpeg数据按rotation度旋转 */
    public static Bitmap rotatePicture(Context context, int rotation, byte[] data) {
        // decodeByteArray returns null for bytes it cannot decode, and that null is returned as
        // is.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (rotation == 0 || bitmap == null) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // createBitmap may return the source bitmap itself, which is why the identity check comes
        // before recycle.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Freeing the unrotated copy keeps only one full-size bitmap in memory.
        if (rotated != bitmap) bitmap.recycle();
        return rotated;
    }

    /** 存到getimgDir()下 */
    public static Uri savePicture(Context context, Bitmap bitmap, String fileName) {
        return save(bitmap, new File(getimgDir(), fileName));
    }

    /** 存到getimgPicDir()下 */
    public static Uri saveFullPicture(Context context, Bitmap bitmap, String fileName) {
        return save(bitmap, new File(getimgPicDir(), fileName));
    }

    private static Uri save(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 90 of 100. A false result is turned into an IOException so it takes the
            // same cleanup path.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("compress failed");
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partial file so a failed save leaves nothing behind, and the caller gets
            // null.
            file.delete();
            return null;
        }
        return Uri.fromFile(file);
    }

    private static String dir(String name) {
        File dir = new File(GrowingUtil.getAbsolutePath(), name);
        dir.mkdirs();
        // The trailing slash lets callers append a file name directly.
        return dir.getAbsolutePath() + "/";
    }
}

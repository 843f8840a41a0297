/*
 * Shrinks a photo file into a JPEG of at most about 600 KB, writes it into an "androidteacher"
 * folder and returns the new file's path. compressImg reads the EXIF rotation, decodes the file
 * with a sample size chosen against a 1280 by 960 limit, turns the bitmap upright and hands it to
 * compressImage, which lowers JPEG quality in steps of 10 and passes the bytes to saveMyBitmap.
 * Setting isStop makes whichever of these three stages starts next return null.
 */
package melvelor.teacher.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import melvelor.teacher.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

//图片压缩
public class CompressImgAsync {
    /**
     * The path given to this instance.
     */
    String mPath;
    ProgressDialog waitDialog;
    Activity mActivity;
    /**
     * Checked only at the start of compressImg, compressImage and saveMyBitmap; a stage already
     * running finishes.
     */
    public boolean isStop;

    public CompressImgAsync(String path) {
        mPath = path;
    }

    public String compressImg() {
        if (isStop) {
            return null;
        }
        int degree = readPicDegree(mPath);
        Log.d("UploadImage", "压缩图片CompressImgAsync::::" + mPath);
        // The output keeps the source's file name, so two sources with the same name write the
        // same output file.
        String filename = mPath.substring(mPath.lastIndexOf("/") + 1);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Bounds-only decode: fills outWidth and outHeight without allocating pixels.
        opts.inJustDecodeBounds = true;
        // 获取这个图片的宽和高
        BitmapFactory.decodeFile(mPath, opts);
        int w = opts.outWidth;
        int h = opts.outHeight;
        float maxHeight = 960f;// 这里设置高度为960f
        float maxWidth = 1280f;// 这里设置宽度为1280f
        int sampleSize = 1;// sampleSize=1表示不缩放
        // Landscape images are limited by width and portrait by height; a 4000 by 3000 photo gives
        // 4000 / 1280 = 3.125, truncated to 3. A square image matches neither branch and keeps a
        // size of 1.
        if (w > h && w > maxWidth) {// 如果宽度大的话根据宽度固定大小缩放
            sampleSize = (int) (opts.outWidth / maxWidth);
        } else if (w < h && h > maxHeight) {// 如果高度高的话根据高度固定大小缩放
            sampleSize = (int) (opts.outHeight / maxHeight);
        }
        if (sampleSize <= 0)
            sampleSize = 1;

        /****************************************************************************/
        //解决显示Outofmemory 大像素的压缩方法
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;// 最耗内存的模式
        //保存到系统参数中 系统收回图片的时候 可以回收这里面的内容
        opts.inPurgeable = true;
// Tell to garbage collector that whether it can purge heap memory
        opts.inInputShareable = true;
//If this is set to false, the purgeable data is not copied into ashmem and doesn't survive garbage collection.
        opts.inJustDecodeBounds = false; //如果这个值为false就是按照上面设定的大小缩放
        opts.inTempStorage = new byte[12 * 1024];//Make a new 12K buffer
// 为了压缩图片的大小
        opts.inSampleSize = sampleSize;
        File file = new File(mPath);
        FileInputStream fs = null;
        try {
            // If the file cannot be opened, fs stays null, no decode happens and compressImage
            // receives a null bitmap.
            fs = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

// 图片缩放
        Bitmap bmp = null;
        if (fs != null) {
            try {
                bmp = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, opts);
                // rotateBitmap replaces the decoded bitmap and recycles it when a rotation is
                // needed.
                bmp = rotateBitmap(bmp, degree);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return compressImage(bmp, filename);
    }

    /**
     * compress the image to byte[]
     *
     * @param image
     */
    private String compressImage(Bitmap image, String fileName) {
        if (isStop) {
            return null;
        }
        String filePath = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // First pass at quality 100; each loop round empties the buffer and re-encodes 10
            // lower (100, 90, 80 and so on) until the byte count divided by 1024 is 600 or less.
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 100;
            boolean flag = true;
            while (flag) {
                if (baos.toByteArray().length / 1024 > 600) {
                    baos.reset();
                    options -= 10;
                    image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    Log.d("time", "开始压缩=====" + baos.size());
                } else {
                    flag = false;
                }
            }
            filePath = saveMyBitmap(fileName, baos.toByteArray());
            return filePath;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (image != null) {
                // The bitmap is recycled on every path, so callers must not use it after this
                // call.
                image.recycle();
            }
        }
        return filePath;
    }

    public String saveMyBitmap(String filename, byte[] bit) {
        if (isStop) {
            return null;
        }
        String savePath = null;
        File file = null;
        File dirFile = null;
        String state = Environment.getExternalStorageState();
        // Mounted external storage is preferred; otherwise the app's private files directory holds
        // the same subfolder.
        if (state.equals(Environment.MEDIA_MOUNTED)) { // 有SD卡
            File sdcardDir = Environment.getExternalStorageDirectory();
            dirFile = new File(sdcardDir.toString() + "/androidteacher/");
            file = new File(dirFile.toString() + "/" + filename);
        } else { // 没有SD卡
            File sdcardDir = BaseApplication.getContext().getFilesDir();
            dirFile = new File(sdcardDir.toString() + "/androidteacher/");
            file = new File(dirFile.toString() + "/" + filename);
        }

        if (!dirFile.exists()) {
            // mkdir makes only the final androidteacher folder, not any missing parents.
            dirFile.mkdir();
        }
        if (file.exists()) {
            // An earlier output with the same name is deleted first, so the write replaces it.
            file.delete();
        }

        FileOutputStream fOut = null;
        try {
            file.createNewFile();
            // The path is taken before writing and set back to null if any IO step fails.
            savePath = file.getAbsolutePath();
            fOut = new FileOutputStream(file);
            fOut.write(bit);
            fOut.flush();
            fOut.close();
        } catch (IOException e1) {
            savePath = null;
            e1.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return savePath;
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public int readPicDegree(String path) {
        int degree = 0;
        ExifInterface exif = null;
        try {
            // Unreadable EXIF data leaves degree at 0.
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; mirrored and transposed orientations
            // and a missing tag give 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
                    break;
            }
        }

        return degree;
    }

    /**
     * 旋转图片
     *
     * @param degrees 角度
     * @param bitmap
     * @return Bitmap
     */
    public Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix m = new Matrix();
        Bitmap returnBm = null;
        if (degrees != 0 && bitmap != null) {
            // Rotates about the centre; createBitmap sizes the result to the rotated bounds, so 90
            // or 270 swaps width and height, and the source is then recycled.
            m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            if (bitmap != null) {
                bitmap.recycle();
            }
        } else {
            // Zero degrees or a null input returns the same object untouched.
            returnBm = bitmap;
        }
        return returnBm;
    }

}

/*
 * Works out a media file's display width and height, with rotation taken into account, and returns
 * them as a two-element array of {width, height}. For videos it reads the stream size and the
 * rotation from MediaMetadataRetriever. For images it decodes the bitmap and reads the EXIF
 * orientation tag. Caller-supplied dimensions are used whenever both are non-zero, and the file is
 * only measured when either one is zero. Any failure falls back to the best values gathered so
 * far, and errors are printed rather than thrown.
 */
package com.eldevio.medialibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.IOException;

/**
 * 文件相关工具类
*/
public class FileLintUtils {

    /**
     * 获取文件宽高
     * @param filePath 文件路径
     * @param isVideo 是否视频
     * @param originWidth 初始宽度
     * @param origionHeight 初始高度
     */
    public static int[] getFileWidthHeight(String filePath, boolean isVideo, int originWidth, int origionHeight){
        // Starts from the caller's values, so an empty or null path returns {originWidth,
        // origionHeight} unchanged.
        int[] wh = {originWidth, origionHeight};
        if (!TextUtils.isEmpty(filePath)){
            if (isVideo){
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(filePath.replace("file://", ""));
                // The rotation is read before release() and whether or not sizes were passed in,
                // because the swap further down always needs it.
                String ds = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);//视频旋转方向
                String widthString = null;
                String heightString = null;
                int width = originWidth;
                int height = origionHeight;
                // The stream is queried only when a passed-in dimension is 0. If the metadata is
                // missing, Integer.parseInt(null) throws NumberFormatException, and width and
                // height keep the caller's values.
                if (width == 0 || height == 0) {
                    try {
                        widthString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);//视频宽度
                        heightString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//视频高度
                        wh[0] = Integer.parseInt(widthString);
                        wh[1] = Integer.parseInt(heightString);
                        width = wh[0];
                        height = wh[1];
                    }catch (NumberFormatException numberFormatException){
                        numberFormatException.printStackTrace();
                    }
                }
                try {
                    // Releasing here is safe because every value needed later has already been
                    // read. A failure during release is only printed.
                    mediaMetadataRetriever.release();
                } catch (Exception releaseException) {
                    releaseException.printStackTrace();
                }
                // 视频旋转90或270度时交换宽高
                if (ds != null && Integer.parseInt(ds) % 180 != 0) {
                    // A rotation of 90 or 270 swaps the pair. For example, a 1920x1080 stream with
                    // rotation 90 returns {1080, 1920}.
                    wh[0] = height;
                    wh[1] = width;
                } else {
                    wh[0] = width;
                    wh[1] = height;
                }
            }else {
                // Images are decoded in full, just to read their size, only when a passed-in
                // dimension is 0.
                if (originWidth == 0 || origionHeight == 0){
                    Bitmap bitmap  = BitmapFactory.decodeFile(filePath.replace("file://",""));
                    // A null decode, such as from an unreadable file, leaves wh at the caller's
                    // values and skips the EXIF read.
                    if (bitmap != null){
                        wh[0] = bitmap.getWidth();
                        wh[1] = bitmap.getHeight();
                        try {
                            // If reading EXIF throws IOException, wh keeps the decoded, unrotated
                            // size set just above.
                            ExifInterface off = new ExifInterface(filePath.replace("file://",""));//读图片的exif参数
                            /**
                             * 可能的EXIF图像方向参数的标记
                             *TAG_ORIENTATION     — The IFD Entry "Orientation"
                             * ORIENTATION_NORMAL  — Value 1: 0 degree
                             *正常方向
                             * ORIENTATION_ROTATE_90     — Value 6: 90 degrees
                             *图像顺时针旋转90度后方向
                             * ORIENTATION_FLIP_HORIZONTAL — Value 2: left right reversed
                             *图像水平翻转后方向
                             * ORIENTATION_FLIP_VERTICAL — Value 4: upside down
                             *图像垂直翻转后方向
                             * ORIENTATION_ROTATE_270    — Value 8: 270 degrees 90 CCW
                             *图像顺时针旋转270度后方向
                             * ORIENTATION_ROTATE_180    — Value 3: 180 degrees
                             *图像顺时针旋转180度后方向
                             */
                            int i = off.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                            // Orientation tags ROTATE_90 and ROTATE_270 report height
                            // first. For example, a 4000x3000 bitmap tagged ROTATE_90 returns
                            // {3000, 4000}. UNDEFINED, NORMAL, ROTATE_180 and the flip tags keep
                            // the decoded order.
                            switch (i) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    wh[0] = bitmap.getHeight();
                                    wh[1] = bitmap.getWidth();
                                    break;

                                // A 180-degree turn keeps width and height in place, so this case
                                // gives the same result as the default.
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    wh[0] = bitmap.getWidth();
                                    wh[1] = bitmap.getHeight();
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    wh[0] = bitmap.getHeight();
                                    wh[1] = bitmap.getWidth();
                                    break;
                                default:
                                    wh[0] = bitmap.getWidth();
                                    wh[1] = bitmap.getHeight();
                                    break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The bitmap is recycled only after both the raw size and any EXIF swap
                        // have been taken from it, whether or not the EXIF read succeeded.
                        bitmap.recycle();
                    }
                }else {
                    // When both sizes are given, only the EXIF orientation is applied to them. For
                    // example, 1280x720 tagged ROTATE_270 returns {720, 1280}.
                    try {
                        ExifInterface off = new ExifInterface(filePath.replace("file://",""));//读图片的exif参数
                        int i = off.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_UNDEFINED);
                        switch (i) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                wh[0] = origionHeight;
                                wh[1] = originWidth;
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_180:
                                wh[0] = originWidth;
                                wh[1] = origionHeight;
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_270:
                                wh[0] = origionHeight;
                                wh[1] = originWidth;
                                break;
                            default:
                                wh[0] = originWidth;
                                wh[1] = origionHeight;
                                break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The result is always a fresh two-element array, even when nothing could be measured.
        return wh;
    }
}

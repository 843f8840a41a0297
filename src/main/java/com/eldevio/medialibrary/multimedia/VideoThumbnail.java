/*
 * Makes JPEG thumbnails of a video file and caches them in a fixed folder under DCIM. The folder
 * is on external storage when it is mounted and otherwise under the app's files directory. The
 * three-argument constructor sets the video path, context and save name that every method reads.
 * Both thumbnail methods decode a frame, scale it, compress it to JPEG and pass the bytes to
 * saveMyBitmap. isLocalThumbail and getLocalThumbail resolve the folder with the same storage
 * check, so they find what the generators wrote.
 */
package com.eldevio.medialibrary.multimedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoThumbnail {

    /**
     * Appended to the chosen storage root by every lookup and save method, so changing it here
     * moves where all of them read and write.
     */
    private final String videoThumbnailPath = "/DCIM/在成长/";
    /**
     * When true, saveMyBitmap returns null before touching the disk, and the generators then
     * return null.
     */
    boolean isStop = false;
    String mPath;
    Context mContext;
    String mSaveName;


    /**
     * Leaves mPath, mContext and mSaveName null; the thumbnail methods call new File(mPath)
     * outside their try blocks, which throws on a null path, so use the three-argument constructor
     * first.
     */
    public VideoThumbnail() {
    }

    public VideoThumbnail(Context context, String path, String saveName) {
        this.mPath = path;
        this.mContext = context;
        this.mSaveName = saveName;
    }

    /**
     * 获取视频首帧的缩略图
     */
    public String getVideoThumbnail() {
        Bitmap bitmap = null;
        File file = new File(mPath);
        String picPath = "";
        // A missing video skips all work and returns the empty string.
        if (file.exists()) {
            try {
                // The MICRO_KIND frame is cropped and scaled to 80 x 80, and OPTIONS_RECYCLE_INPUT
                // recycles the intermediate frame. If no frame can be decoded, extractThumbnail
                // returns null, compress throws, and the catch leaves picPath as "".
                bitmap = ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(mPath, MediaStore.Video.Thumbnails.MICRO_KIND), 80, 80, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                //bitmap保存在本地生成文件
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bitmapByte = baos.toByteArray();

                picPath = saveMyBitmap(mSaveName, bitmapByte);
            } catch (Exception e) {

            }
        }

        // Returns "" if the video is absent or decoding fails, null if the write is stopped or
        // hits an IOException, and otherwise the saved file's path.
        return picPath;
    }

    /**
     * 获取视频首帧的缩略图(规定大小的)
     */
    public String getYearBookVideoThumbnail() {
        Bitmap bitmap = null;

        String picPath = "";
        File file = new File(mPath);
        if (file.exists()){
            //MINI_KIND: 512 x 384，MICRO_KIND: 96 x 96
            try {
                // Takes the larger MINI_KIND frame and crops it to a 400 x 300 (4:3) image.
                bitmap = ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(mPath, MediaStore.Video.Thumbnails.MINI_KIND), 400, 300, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                //bitmap保存在本地生成文件
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bitmapByte = baos.toByteArray();

                picPath = saveMyBitmap(mSaveName, bitmapByte);
                //释放位图
                bitmap.recycle();
            } catch (Exception e) {

            }
        }

        return picPath;
    }

    /**
     * 标识是否有本地缩略图
     */
    public boolean isLocalThumbail() {
        // With no save name there is nothing to look up, so no disk access happens.
        if (TextUtils.isEmpty(mSaveName)) {
            return false;
        }
        File dir = null;
        File file = null;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            dir = new File(sdCardDir.toString() + videoThumbnailPath);
            file = new File(dir.toString() + "/" + mSaveName);
        } else {
            dir = new File(mContext.getFilesDir().toString() + videoThumbnailPath);
            file = new File(dir.toString() + "/" + mSaveName);
        }

        return dir.exists() && file.exists();
    }

    /**
     * 获取缩略图路径
     */
    public String getLocalThumbail() {

        // Unlike isLocalThumbail, this builds the path whether or not the file exists, so callers
        // must check existence separately.
        if (TextUtils.isEmpty(mSaveName)) {
            return "";
        }
        File dir = null;
        File file = null;
        String filePath = null;
        try {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File sdCardDir = Environment.getExternalStorageDirectory();
                dir = new File(sdCardDir.toString() + videoThumbnailPath);
                file = new File(dir.toString() + "/" + mSaveName);
                filePath = file.getAbsolutePath();
            } else {
                dir = new File(mContext.getFilesDir().toString() + videoThumbnailPath);
                file = new File(dir.toString() + "/" + mSaveName);
                filePath = file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * 保存图片
     */
    private String saveMyBitmap(String bitName, byte[] byteOut) {
        File dir = null;
        File file = null;
        FileOutputStream fOut = null;
        String absolutePath = null;
        try {
            if (isStop) {
                return null;
            }
            // Picks the root by the same mounted check as the lookup methods, so saved files are
            // found later.
            dir = new File((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    ? Environment.getExternalStorageDirectory().toString()
                    : mContext.getFilesDir().toString()) + videoThumbnailPath);
            if (!dir.exists()) {
                // mkdirs also creates any missing parent directories. If the folder still cannot
                // be made, createNewFile throws IOException and null is returned.
                dir.mkdirs();
            }

            file = new File(dir.getAbsolutePath() + "/" + bitName);
            // An existing file with this name is returned unchanged and the new bytes are dropped,
            // so a thumbnail is never regenerated while its file exists.
            if (file.exists()) {
                absolutePath = file.getPath();
                return absolutePath;
            }

            file.createNewFile();

            absolutePath = file.getAbsolutePath();
            fOut = new FileOutputStream(file);
            fOut.write(byteOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            absolutePath = null;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException ignored) {
                }
            }
        }

        return absolutePath;
    }
}

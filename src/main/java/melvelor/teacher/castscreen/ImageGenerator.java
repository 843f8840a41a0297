/*
 * start sizes an ImageReader to the real display and mirrors the screen into its surface through a
 * virtual display. Each image that arrives is copied into a bitmap, cropped, compressed to JPEG at
 * the configured quality and queued in AppData, which keeps the last five for HttpServer. The
 * listener runs on the looper of the thread that called start, or on the main looper if that
 * thread has none. stop releases both objects and clears them, so start can run again.
 */
package melvelor.teacher.castscreen;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.annotation.RequiresApi;

import melvelor.teacher.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Captures the screen through the service's media projection into JPEG frames of AppData's
 * queue; runs on the looper of the thread that calls start.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
class ImageGenerator {
    private ImageReader mImageReader;
    private VirtualDisplay mVirtualDisplay;

    synchronized void start() {
        MediaProjection projection = ScreenSynchronizeServices.getMediaProjection();
        // Nothing happens with no projection yet, or while a reader already exists.
        if (projection == null || mImageReader != null) return;
        DisplayMetrics dm = new DisplayMetrics();
        BaseApplication.getAppData().getWindowsManager().getDefaultDisplay().getRealMetrics(dm);
        final int width = dm.widthPixels, height = dm.heightPixels;
        // Two buffers let acquireLatestImage skip straight to the newest image.
        mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        mImageReader.setOnImageAvailableListener(reader -> {
            Image image = reader.acquireLatestImage();
            if (image == null) return;
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            // Rows can carry padding. A 1080-pixel width with a row stride of 4352 bytes and a
            // pixel stride of 4 gives 1088 pixels per row, so the bitmap is 1088 wide and is then
            // cropped back to 1080.
            int rowPixels = plane.getRowStride() / plane.getPixelStride();
            Bitmap padded = Bitmap.createBitmap(rowPixels, height, Bitmap.Config.ARGB_8888);
            padded.copyPixelsFromBuffer(buffer);
            // Closed right after the copy so the reader can reuse the buffer.
            image.close();
            Bitmap frame = Bitmap.createBitmap(padded, 0, 0, width, height);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, BaseApplication.getPreferencesHelper().getJpegQuality(), out);
            BaseApplication.getAppData().addImage(out.toByteArray());
        }, new Handler(looper));
        mVirtualDisplay = projection.createVirtualDisplay("ScreenSynchronize", width, height, dm.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, null);
    }

    synchronized void stop() {
        if (mVirtualDisplay != null) mVirtualDisplay.release();
        if (mImageReader != null) mImageReader.close();
        mVirtualDisplay = null;
        mImageReader = null;
    }
}

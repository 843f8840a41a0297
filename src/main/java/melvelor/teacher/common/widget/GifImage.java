/*
 * Decodes a whole GIF stream at once with Glide's StandardGifDecoder and keeps every frame as its
 * own bitmap with its delay. read must succeed before getFrames returns frames; a failed read
 * returns the decoder's status and leaves the previous frames in place, empty at first.
 */
package melvelor.teacher.common.widget;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.InputStream;

/**
 * 把gif解码成逐帧图片和每帧时长（解码用Glide的gifdecoder）
 */
public class GifImage {
    /** 一帧：图片和显示时长（毫秒） */
    public static class GifFrame {
        public Bitmap image;
        public int delay;

        GifFrame(Bitmap image, int delay) {
            this.image = image;
            this.delay = delay;
        }
    }

    private GifFrame[] mFrames = new GifFrame[0];

    /** 读取gif：0为成功，1为不是gif格式，2为读取失败 */
    public int read(InputStream is) {
        // The provider allocates fresh bitmaps and arrays on each request; its release methods do
        // nothing, so buffers are left to garbage collection.
        StandardGifDecoder decoder = new StandardGifDecoder(new GifDecoder.BitmapProvider() {
            @NonNull
            @Override
            public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
                return Bitmap.createBitmap(width, height, config);
            }

            @Override
            public void release(@NonNull Bitmap bitmap) {
            }

            @NonNull
            @Override
            public byte[] obtainByteArray(int size) {
                return new byte[size];
            }

            @Override
            public void release(@NonNull byte[] bytes) {
            }

            @NonNull
            @Override
            public int[] obtainIntArray(int size) {
                return new int[size];
            }

            @Override
            public void release(@NonNull int[] array) {
            }
        });
        int status = decoder.read(is, 0);
        if (status != GifDecoder.STATUS_OK) return status;
        mFrames = new GifFrame[decoder.getFrameCount()];
        for (int i = 0; i < mFrames.length; i++) {
            // The decoder starts before frame 0, so advance must come before getNextFrame to reach
            // frame i.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            // Each frame is copied to an immutable ARGB_8888 bitmap; a null frame is stored as a
            // null image.
            mFrames[i] = new GifFrame(frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false), decoder.getDelay(i));
        }
        return status;
    }

    public GifFrame[] getFrames() {
        return mFrames;
    }
}

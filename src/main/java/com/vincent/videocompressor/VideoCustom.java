/*
 * Computes a reduced width and height for compressing a video, and checks a file's metadata
 * against a 720-pixel and 1500000-bitrate limit; the two static methods share no state.
 */
package com.vincent.videocompressor;

import android.media.MediaMetadataRetriever;

public final class VideoCustom {

    private VideoCustom() {
    }

    /**
     * Returns {width, height, bitrate}, bitrate always 1400000. Example: 1920x1080 gives scale =
     * max(0.5625, 0.667) = 0.667, so 1280x720. Equal inputs take the first branch and stay
     * square.
     */
    public static int[] p720Bite1400(float width, float height) {
        int[] size = new int[3];
        if (width >= height) {
            // 这里做一个等比处理：
            float scale = Math.max(1080f / width, 720 / height);
            // A scale of 1 or more means no shrink is needed, so the size is kept and never
            // enlarged: 640x480 gives max(1.69, 1.5) and stays 640x480.
            if (scale < 1) {
                width *= scale;
                height *= scale;
            }
            // 重新判定后再次设置宽高
            size[0] = (int) width;
            size[1] = (int) height;
        }
        if (width < height) {
            size[0] = 720;
            size[1] = 1080;
            // 这里做一个等比处理：
            float scale = Math.max(720f / width, 1080f / height);
            if (scale < 1) {
                width *= scale;
                height *= scale;
            }
            // 重新判定后再次设置宽高
            size[0] = (int) width;
            size[1] = (int) height;
        }
        size[2] = 1400000;
        return size;
    }

    public static boolean maxP720Bite1500(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            // An unreadable path makes setDataSource throw, and missing metadata makes parseInt
            // throw NumberFormatException; either exception reaches the caller after the finally
            // block releases the retriever.
            media.setDataSource(path);

            int vW = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int vH = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int bite = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

            if (bite > 1500000) {
                return true;
            }

            // Otherwise the short side must exceed 720; a square video fails both tests, so
            // 1000x1000 at 1 Mbps returns false.
            if (vW < vH) {
                return vW > 720;
            } else {
                return vW > vH && vH > 720;
            }
        } finally {
            try {
                media.release();
            } catch (Exception ignored) {
            }
        }
    }

}

/*
 * Static helpers read video metadata with MediaMetadataRetriever and turn it into a target size, a
 * check of whether re-encoding is needed, a duration in seconds, and FFmpeg argument strings for
 * trimming or re-encoding. Each method that reads metadata creates its own retriever and frees it
 * in a finally block through release. Metadata that is missing or not numeric makes the parse
 * calls throw.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.media.MediaMetadataRetriever;

public final class VideoCustom {
    /**
     * These are the long-side and short-side limits for p720Bite1400, and its portrait branch
     * swaps which limit applies to width and which to height.
     */
    final static float NEW_PX_MAX = 1080F;
    final static float NEW_PY_MAX = 720F;

    private VideoCustom() {

    }

    /**
     * Returns {width, height, bitrate} and only ever scales down. Max of the two factors puts the
     * short side at 720. For 1920x1080: 0.5625 vs 0.667 gives 1280x720. For 3000x1000: 0.36 vs
     * 0.72 gives 2160x720, so the long side is not capped. Square input takes the first branch and
     * stays square.
     */
    public static int[] p720Bite1400(float px, float py) {
        int[] arr = new int[3];
        if (px >= py) {
            float widthScale = NEW_PX_MAX / px;
            float heightScale = NEW_PY_MAX / py;
            float scale = Math.max(widthScale, heightScale);
            float nx = px, ny = py;
            if (scale < 1) {
                nx = px * scale;
                ny = py * scale;
            }
            // The cast truncates: 1366x768 gives max(0.79, 0.9375) = 0.9375, so 1280.6x720 becomes
            // 1280x720.
            arr[0] = (int) nx;
            arr[1] = (int) ny;
        }

        // For portrait input, 1080x1920 gives max(720/1080, 1080/1920) = 0.667, which yields
        // 720x1280, and this computed size replaces the fixed 720 and 1080 set just above.
        if (px < py) {
            arr[0] = 720;
            arr[1] = 1080;
            float widthScale = NEW_PY_MAX / px;
            float heightScale = NEW_PX_MAX / py;
            float scale = Math.max(widthScale, heightScale);
            float nx = px, ny = py;
            if (scale < 1) {
                nx = px * scale;
                ny = py * scale;
            }
            arr[0] = (int) nx;
            arr[1] = (int) ny;
        }

        arr[2] = 1400000;
        return arr;

    }

    /**
     * Returns true when the bitrate exceeds 1,500,000 or the shorter side exceeds 720, and square
     * frames are judged by bitrate alone. For example, 1280x720 at 1.2 Mbps gives false, while
     * 1920x1080 gives true.
     */
    public static boolean maxP720Bite1500(String videoPath) {
        MediaMetadataRetriever rev = new MediaMetadataRetriever();
        try {
        rev.setDataSource(videoPath);
        int px = Integer.parseInt(rev.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int py = Integer.parseInt(rev.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int biteRate = Integer.parseInt(rev.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

        if (biteRate > 1500000) {
            return true;
        }

        if (px < py) {
            if (px > 720) {
                return true;
            }
        } else if (px > py) {
            if (py > 720) {
                return true;
            }
        }
        return false;
        } finally {
            release(rev);
        }
    }

    public static Double getVideoTime(String path) {
        MediaMetadataRetriever rev = new MediaMetadataRetriever();
        try {
        rev.setDataSource(path);
        Double rs = Double.parseDouble(rev.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // Duration metadata is in milliseconds, so 12345 becomes 12.345 seconds.
        rs = rs / 1000;
        return rs;
        } finally {
            release(rev);
        }
    }

    public static String getCmd(String oldPath, String outputPath, String timeStart, String timeEnd) {
        // Putting -ss before -i seeks the input, and with -copyts the -to end time stays on the
        // original timeline. -c copy copies streams without re-encoding, and the paths are joined
        // in without quoting.
        return "-y -ss " + timeStart + " -i " + oldPath + " -to " + timeEnd + " -c copy -copyts " + outputPath;
    }

    /**
     * Picks 1280x720 or 720x1280 from the aspect ratio and rotation, then builds a fixed
     * re-encode: x264 at 25 fps, 1200k video, and AAC at 64k and 22050 Hz.
     */
    public static String getCmd(String oldPath, String outputPath) {
        MediaMetadataRetriever rev = new MediaMetadataRetriever();
        try {
        rev.setDataSource(oldPath);
        float px = Float.parseFloat(rev.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        float py = Float.parseFloat(rev.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int rotation = Integer.parseInt(rev.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        float nx, ny;
        float rs = px / py;
        String cmd = "";
        try {
            // A 1920x1080 clip at rotation 90 gives rs 1.78 and takes the second branch, so its
            // output is 720x1280. Square frames, or a rotation of 180, match no branch and return
            // the empty string.
            if (rs > 1 && rotation == 0) {
                //giu nguyen
                nx = 1280;
                ny = 720;
                cmd = "-y -i " + oldPath + " -preset superfast -crf 28 -vcodec libx264 -r 25 -b 1200k -minrate 1200k -maxrate 1500k -bufsize 1200k -acodec aac -ab 64k -ar 22050" + " -s " + (int) nx + "x" + (int) ny + " " + outputPath;
            } else if (rs > 1 && (rotation == 90 || rotation == 270)) {
                //xoay lai
                nx = 720;
                ny = 1280;
                cmd = "-y -i " + oldPath + " -preset superfast -crf 28 -vcodec libx264 -r 25 -b 1200k -minrate 1200k -maxrate 1500k -bufsize 1200k -acodec aac -ab 64k -ar 22050" + " -s " + (int) nx + "x" + (int) ny + " " + outputPath;
            } else if (rs < 1 && rotation == 0) {
                nx = 720;
                ny = 1280;
                cmd = "-y -i " + oldPath + " -preset superfast -crf 28 -vcodec libx264 -r 25 -b 1200k -minrate 1200k -maxrate 1500k -bufsize 1200k -acodec aac -ab 64k -ar 22050" + " -s " + (int) nx + "x" + (int) ny + " " + outputPath;
            } else if (rs < 1 && (rotation == 90 || rotation == 270)) {
                //xoay lai
                nx = 1280;
                ny = 720;
                cmd = "-y -i " + oldPath + " -preset superfast -crf 28 -vcodec libx264 -r 25 -b 1200k -minrate 1200k -maxrate 1500k -bufsize 1200k -acodec aac -ab 64k -ar 22050" + " -s " + (int) nx + "x" + (int) ny + " " + outputPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmd;
        } finally {
            release(rev);
        }
    }

    /**
     * Exceptions from release are caught so that they cannot replace a result or an exception
     * while the finally block runs.
     */
    private static void release(MediaMetadataRetriever rev) {
        try {
            rev.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

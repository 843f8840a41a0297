package com.eldevio.medialibrary.clip_img;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Crops with uCrop: the source ("file://" or a plain path) goes to the output path at the given
 * ratio and JPEG/PNG quality.
 */
public class ClipImage implements ClipImageInterface {

    @Override
    public void clipImg(Activity activity, String srcPath, String outPath, boolean freeStyle, float wHScale, int hScale) {
        start(activity, srcPath, outPath, freeStyle, wHScale, hScale, 100);
    }

    @Override
    public void clipImg(Activity activity, String srcPath, String outPath, boolean freeStyle, float x, float y, int quality) {
        start(activity, srcPath, outPath, freeStyle, x, y, quality);
    }

    /**
     * The uCrop stand-in has no output-size option, so the frame takes the ratio of the wanted
     * output size.
     */
    @Override
    public void clipImg(Activity activity, String srcPath, String outPath, boolean freeStyle, float x, float y, int quality,
                        int outWidth, int outHeight) {
        start(activity, srcPath, outPath, freeStyle, outWidth, outHeight, quality);
    }

    private static void start(Activity activity, String srcPath, String outPath, boolean freeStyle, float x, float y, int quality) {
        Uri src = srcPath.startsWith("file://") || srcPath.startsWith("content://") ? Uri.parse(srcPath) : Uri.fromFile(new File(srcPath));
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(freeStyle);
        options.setCompressionQuality(quality);
        options.setCompressionFormat(outPath.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
        options.setHideBottomControls(true);
        UCrop.of(src, Uri.fromFile(new File(outPath)))
                .withAspectRatio(x, y)
                .withOptions(options)
                .start(activity);
    }
}

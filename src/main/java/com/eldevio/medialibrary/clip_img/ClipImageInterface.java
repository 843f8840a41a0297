package com.eldevio.medialibrary.clip_img;

import android.app.Activity;

/**
 * Starts cropping an image; the activity gets the result in onActivityResult (UCrop.REQUEST_CROP).
 * {@code freeStyle} lets the user change the frame's ratio.
 */
public interface ClipImageInterface {

    void clipImg(Activity activity, String srcPath, String outPath, boolean freeStyle, float wHScale, int hScale);

    void clipImg(Activity activity, String srcPath, String outPath, boolean freeStyle, float x, float y, int quality);

    void clipImg(Activity activity, String srcPath, String outPath, boolean freeStyle, float x, float y, int quality,
                 int outWidth, int outHeight);
}

package com.eldevio.medialibrary.preview.photoview;

import android.view.View;

/**
 * A single tap on a PhotoView, at view coordinates.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}

/*
 * An ImageView whose zoom and tap handling lives in a PhotoViewAttacher that it creates and
 * forwards calls to.
 */
package melvelor.teacher.common.phonelocal.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放的图片（手势见PhotoViewAttacher）
 */
public class PhotoView extends AppCompatImageView {
    private final PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attacher installs itself as this view's touch listener, so a later
        // setOnTouchListener on this view disables zooming.
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setZoomable(boolean zoomable) {
        mAttacher.setZoomable(zoomable);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }
}

// Stand-in for GestureImageView (com.polites.android): an ImageView that zooms with a pinch and says whether it is zoomed.
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Only pinch zoom is kept here, whereas the public GestureImageView also pans a zoomed image by
 * dragging.
 */
public class GestureImageView extends ImageView {
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public GestureImageView(Context context) { this(context, null); }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                scale = Math.max(1f, Math.min(5f, scale * d.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public boolean isZoomed() { return scale > 1f; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return super.onTouchEvent(event) || isZoomed();
    }
}

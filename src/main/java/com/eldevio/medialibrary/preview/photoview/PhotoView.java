/*
 * Shows one drawable through an image matrix built from two parts. A base matrix fits the drawable
 * centred in the view, and a supplementary matrix holds the user's zoom and pan. Pinch and double
 * tap change the supplementary scale, and drags translate it while zoomed. Every change passes
 * through applyMatrix, which centres or pins the picture edges before drawing. A new drawable or a
 * new view size discards all zoom and recomputes the fit.
 */
package com.eldevio.medialibrary.preview.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Zoomable image: fits the picture centred, pinch or double tap to zoom (1x to 3x), drag when
 * zoomed; a single tap goes to the OnViewTapListener.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;
    /**
     * Fit-centre mapping from drawable to view; it is rebuilt only in resetMatrix.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan on top of the fit; its X scale is what getScale reports, so 1 means
     * unzoomed.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnViewTapListener onViewTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the MATRIX scale type makes ImageView draw with the matrix passed to
        // setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = getScale() * factor;
                // Clamps the step so the result stays in 1x..3x: at scale 2.5 with a pinch factor
                // of 1.5, the target is 3.75, so the factor becomes 3/2.5 = 1.2.
                if (target > MAX_SCALE) factor = MAX_SCALE / getScale();
                else if (target < 1f) factor = 1f / getScale();
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) onViewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between 2x and fit around the tap point: from 1.4 the factor is 2/1.4,
                // and from 2 or more the scale returns to 1.
                float target = getScale() < 2f ? 2f : 1f;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At fit scale the drag is not consumed, so the touch can reach super and the
                // parent.
                if (getScale() <= 1f) return false;
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so pinches and taps are tracked together; the OR keeps
        // the event consumed if either detector used it.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        // While zoomed, keep the parent pager from taking the drag.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Only a real size change resets, so a re-layout at the same size keeps the user's zoom.
        if (changed) resetMatrix();
        return changed;
    }

    private void resetMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth(), vh = getHeight();
        baseMatrix.reset();
        suppMatrix.reset();
        // Zero sizes are skipped because a fit into or from an empty rectangle has no valid scale;
        // the base then stays identity.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Keeps the zoomed picture covering the view (or centred when smaller) and draws it. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        drawMatrix.set(baseMatrix);
        // Base first, then the user matrix, so zoom focus points are in view coordinates.
        drawMatrix.postConcat(suppMatrix);
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = fix(rect.left, rect.right, getWidth());
            float dy = fix(rect.top, rect.bottom, getHeight());
            // The correction also goes into the user matrix, so the next gesture starts from the
            // corrected position.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    /**
     * Returns the shift along one axis that keeps the mapped span in place: a span no longer than
     * the view is centred, and a longer one has any gap at either edge closed. With size 1000,
     * span 0..600 moves by 200, span 100..1600 moves by -100, and span -700..900 moves by +100.
     */
    private static float fix(float start, float end, int size) {
        float len = end - start;
        if (len <= size) return (size - len) / 2f - start;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }
}

/*
 * Drives zoom and pan on an ImageView through its image matrix. onTouch feeds each event to a
 * scale detector and a gesture detector. Their callbacks reach onScale and onDrag, which update
 * mMatrix and mScale and push the matrix to the view. At scale 1 the view goes back to FIT_CENTER;
 * above 1 it uses MATRIX and blocks parents from taking the touch.
 */
package melvelor.teacher.common.phonelocal.photoview;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import melvelor.teacher.common.phonelocal.photoview.gestures.OnGestureListener;

/**
 * 给ImageView加上双指缩放（1到3倍）、放大后拖动、双击放大/还原和单击回调
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener {
    private static final float MAX_SCALE = 3f;
    private final ImageView mImageView;
    /**
     * Used only in MATRIX mode, where it starts as a copy of the view's fitted matrix.
     */
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    /**
     * The zoom relative to the fitted size, kept between 1 and MAX_SCALE.
     */
    private float mScale = 1f;
    private boolean mZoomable = true;
    private OnPhotoTapListener mPhotoTapListener;

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The name is qualified because the listener's own onScale takes a detector.
                PhotoViewAttacher.this.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // onScroll distances are the old position minus the new one, so they are negated
                // to move the image with the finger.
                onDrag(-dx, -dy);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // At 1x, a factor of 2 zooms to 2x. When zoomed, 1/mScale brings the scale back to
                // 1, which resets the view (for example, 2.5 times 0.4).
                onScale(mScale > 1f ? 1f / mScale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The coordinates are fractions of the view size, from 0 to 1, not of the
                // drawable.
                if (mPhotoTapListener != null) mPhotoTapListener.onPhotoTap(mImageView, e.getX() / mImageView.getWidth(), e.getY() / mImageView.getHeight());
                else mImageView.performClick();
                return true;
            }
        });
        imageView.setOnTouchListener(this);
    }

    public void setZoomable(boolean zoomable) {
        mZoomable = zoomable;
        // Turning zoom off also drops any current zoom.
        if (!zoomable) reset();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /** 换图片时回到原始大小 */
    public void reset() {
        mScale = 1f;
        mMatrix.reset();
        mImageView.setImageMatrix(mMatrix);
        // Hands sizing back to the view, which fits the image again.
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the view handle the touch normally.
        if (!mZoomable) return false;
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed, a parent such as a ViewPager may not intercept, so a drag pans the image
        // instead of changing pages.
        if (mScale > 1f) v.getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Panning is only allowed while zoomed.
        if (mScale <= 1f) return;
        mMatrix.postTranslate(dx, dy);
        apply();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // For example, an mScale of 2.5 and a factor of 1.5 give 3.75, which is clamped to 3.
        float target = Math.max(1f, Math.min(MAX_SCALE, mScale * scaleFactor));
        if (target == 1f) {
            reset();
            return;
        }
        if (mImageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            // Starting from the fitted matrix keeps the image where it was shown when switching to
            // MATRIX.
            mMatrix.set(mImageView.getImageMatrix());
            mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        // Scales by the step from the old zoom to the new one, 3 / 2.5 = 1.2, around the focus
        // point so that point stays under the fingers.
        mMatrix.postScale(target / mScale, target / mScale, focusX, focusY);
        mScale = target;
        apply();
    }

    private void apply() {
        mImageView.setImageMatrix(mMatrix);
    }
}

/*
 * Keeps a crop rect centred in the view and an image matrix that is kept over it. On first layout
 * the picture is fitted to cover the rect. Gestures change the matrix through the base class's
 * post methods. On finger lift, setImageToWrapCropBounds scales and shifts the picture back over
 * the rect, animating the nine matrix values. mMinScale is derived from the rect and the current
 * angle and bounds pinch zoom. cropAndSaveImage draws through the same matrix and converts the
 * result with mRectW and mRectH.
 */
package melvelor.teacher.yearbook.zoom.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import melvelor.teacher.yearbook.zoom.callback.BitmapCropCallback;

/**
 * The picture under the crop frame of a yearbook page: the frame (crop rect) has the page frame's aspect ratio
 * (0 = the picture's own), the picture always covers it, one finger moves it, two fingers zoom (and rotate when
 * enabled). The crop is reported in page units: the page frame is rectW wide.
 */
public class GestureCropImageView extends TransformImageView {
    public interface CropBoundsChangeListener {
        void onCropBoundsChanged(RectF cropRect);
    }

    /**
     * Crop frame in view pixels. It is recomputed on layout or ratio change, or copied from
     * setCropRect. getCropRect hands out this same object.
     */
    private final RectF mCropRect = new RectF();
    private float mTargetAspectRatio;
    /**
     * The zoom ceiling is mMinScale times this, so getMaxScale moves whenever rotation or the
     * frame changes mMinScale. For example, a minimum of 0.5 gives a ceiling of 5.
     */
    private float mMaxScaleMultiplier = 10f;
    private float mMinScale = 1f;
    private long mWrapAnimDuration = 500;
    private boolean mRotateEnabled = true;
    private boolean mChangeBitmap;
    /**
     * Page-unit frame width and height. When they are 0, cropAndSaveImage reports source pixels
     * (1/scale) for X, and Y reuses the X ratio.
     */
    private float mRectW;
    private float mRectH;
    /**
     * Pixel cap on the saved crop, used only when both the X and Y caps are positive.
     */
    private int mMaxResultImageSizeX;
    private int mMaxResultImageSizeY;
    /**
     * Finger-line angle at the previous two-finger move. NaN means no such gesture is running, so
     * the first move only records an angle.
     */
    private float mLastAngle = Float.NaN;
    private CropBoundsChangeListener mCropBoundsChangeListener;
    private ValueAnimator mWrapAnimator;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the wanted absolute scale to the range from mMinScale to getMaxScale,
                // then posts only the relative factor. For example, current 2, factor 1.5 and max
                // 2.5 give target 2.5 and a post of 1.25 about the focus point.
                float target = Math.max(mMinScale, Math.min(getCurrentScale() * detector.getScaleFactor(), getMaxScale()));
                postScale(target / getCurrentScale(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector reports distance as old position minus new position, so negating
                // it makes the picture follow the finger.
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        mCropBoundsChangeListener = listener;
    }

    public RectF getCropRect() {
        return mCropRect;
    }

    /** A crop rect moved by the overlay (free-style crop); the picture is moved to cover it again. */
    public void setCropRect(RectF cropRect) {
        mCropRect.set(cropRect);
        // The zoom bounds follow the new frame size before the picture is pushed back over it
        // without animation.
        updateMinScale();
        setImageToWrapCropBounds(false);
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        // Before the first layout the view size is unknown, so onLayout computes the rect then
        // instead.
        if (mBitmapLaidOut) {
            computeCropRect();
            setImageToWrapCropBounds(false);
        }
    }

    public float getRectW() {
        return mRectW;
    }

    public void setRectW(float rectW) {
        mRectW = rectW;
    }

    public void setRectH(float rectH) {
        mRectH = rectH;
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        mMaxScaleMultiplier = maxScaleMultiplier;
    }

    public float getMaxScale() {
        return mMinScale * mMaxScaleMultiplier;
    }

    public void setImageToWrapCropBoundsAnimDuration(long duration) {
        mWrapAnimDuration = duration;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        mRotateEnabled = rotateEnabled;
    }

    /** The next loaded picture replaces the current one, whose bitmap is then freed. */
    public void setChangeBitmap(boolean changeBitmap) {
        mChangeBitmap = changeBitmap;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        mMaxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        mMaxResultImageSizeY = maxResultImageSizeY;
    }

    @Override
    protected void onBitmapDecoded(Bitmap bitmap) {
        Bitmap old = mBitmap;
        super.onBitmapDecoded(bitmap);
        // The old bitmap is freed only when a replacement was requested and it is a different
        // object. The flag is one-shot and cleared after every decode.
        if (mChangeBitmap && old != null && old != bitmap) old.recycle();
        mChangeBitmap = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skips the work without a bitmap or a measured view, and when the picture is already
        // placed and the bounds did not change.
        if (mBitmap == null || getWidth() == 0 || (mBitmapLaidOut && !changed)) return;
        computeCropRect();
        if (!mBitmapLaidOut) {
            // The picture starts centred on the crop rect, just covering it.
            float scale = Math.max(mCropRect.width() / mBitmap.getWidth(), mCropRect.height() / mBitmap.getHeight());
            mCurrentImageMatrix.reset();
            mCurrentImageMatrix.postScale(scale, scale);
            mCurrentImageMatrix.postTranslate(mCropRect.centerX() - mBitmap.getWidth() * scale / 2,
                    mCropRect.centerY() - mBitmap.getHeight() * scale / 2);
            setImageMatrix(mCurrentImageMatrix);
            mBitmapLaidOut = true;
            if (mTransformImageListener != null) mTransformImageListener.onLoadComplete();
        } else {
            // On later size changes the user's placement is kept and the picture is only pushed
            // back over the new rect.
            setImageToWrapCropBounds(false);
        }
    }

    private void computeCropRect() {
        float w = getWidth(), h = getHeight();
        float ratio = mTargetAspectRatio > 0 ? mTargetAspectRatio : (float) mBitmap.getWidth() / mBitmap.getHeight();
        // The largest rect of that ratio that fits the view: full width if the height it needs
        // fits, otherwise full height. A 1000x800 view with ratio 2 gives 1000x500; with ratio 1
        // it gives 800x800.
        float cw = w / ratio <= h ? w : h * ratio, ch = cw / ratio;
        float l = (w - cw) / 2, t = (h - ch) / 2;
        mCropRect.set(l, t, l + cw, t + ch);
        updateMinScale();
        if (mCropBoundsChangeListener != null) mCropBoundsChangeListener.onCropBoundsChanged(mCropRect);
    }

    /** The least scale at which the picture, at its current angle, still covers the crop rect. */
    private void updateMinScale() {
        if (mBitmap == null) return;
        RectF r = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        Matrix m = new Matrix();
        // Uses the axis-aligned bounds of the rotated bitmap. A 100x100 bitmap at 45 degrees spans
        // about 141x141, so a 300x300 rect needs scale about 2.12.
        m.setRotate(getCurrentAngle());
        m.mapRect(r);
        mMinScale = Math.max(mCropRect.width() / r.width(), mCropRect.height() / r.height());
    }

    /** Rotates about the crop rect's centre. */
    public void postRotate(float deltaAngle) {
        postRotate(deltaAngle, mCropRect.centerX(), mCropRect.centerY());
        updateMinScale();
    }

    /** Shows the picture w x h with its top left at (x, y) from the crop rect's top left (view pixels). */
    public void setImagePosition(float w, float h, float x, float y) {
        RectF r = getImageRect();
        if (r.width() <= 0 || r.height() <= 0) return;
        // One uniform factor, scaled about the current top-left corner, so the picture reaches at
        // least w by h. Shown at 200x100 and asked for 400x150, it gives max(2, 1.5) = 2, which is
        // 400x200.
        float s = Math.max(w / r.width(), h / r.height());
        mCurrentImageMatrix.postScale(s, s, r.left, r.top);
        mCurrentImageMatrix.postTranslate(mCropRect.left + x - r.left, mCropRect.top + y - r.top);
        setImageMatrix(mCurrentImageMatrix);
    }

    public void setImageToWrapCropBounds() {
        setImageToWrapCropBounds(true);
    }

    /** Scales the picture up (about the crop centre) and moves it so that it covers the crop rect again. */
    public void setImageToWrapCropBounds(boolean animate) {
        if (mBitmap == null) return;
        RectF r = getImageRect();
        // The factor is never below 1, so the picture only grows. That happens when it is narrower
        // or shorter than the rect, and it grows about the rect's centre.
        float s = Math.max(1f, Math.max(mCropRect.width() / r.width(), mCropRect.height() / r.height()));
        final Matrix target = new Matrix(mCurrentImageMatrix);
        target.postScale(s, s, mCropRect.centerX(), mCropRect.centerY());
        r.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        target.mapRect(r);
        // Moves the scaled picture until no edge lies inside the rect on each axis. For example,
        // picture left at 120 and rect left at 100 gives dx = -20. The left check wins over the
        // right check.
        float dx = r.left > mCropRect.left ? mCropRect.left - r.left : r.right < mCropRect.right ? mCropRect.right - r.right : 0;
        float dy = r.top > mCropRect.top ? mCropRect.top - r.top : r.bottom < mCropRect.bottom ? mCropRect.bottom - r.bottom : 0;
        target.postTranslate(dx, dy);
        // Stops a running snap-back so two animations never write the matrix at once.
        if (mWrapAnimator != null) mWrapAnimator.cancel();
        if (!animate || mWrapAnimDuration <= 0) {
            setImageMatrix(target);
            return;
        }
        final float[] from = new float[9], to = new float[9], now = new float[9];
        mCurrentImageMatrix.getValues(from);
        target.getValues(to);
        mWrapAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(mWrapAnimDuration);
        mWrapAnimator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            // A linear blend of each matrix entry: f = 0 gives the start matrix and f = 1 gives
            // the target.
            for (int i = 0; i < 9; i++) now[i] = from[i] + (to[i] - from[i]) * f;
            Matrix m = new Matrix();
            m.setValues(now);
            setImageMatrix(m);
        });
        mWrapAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || !mBitmapLaidOut) return false;
        // A new touch stops an unfinished snap-back so it does not fight the finger.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mWrapAnimator != null) mWrapAnimator.cancel();
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (mRotateEnabled && event.getPointerCount() == 2 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Angle of the line from the first finger to the second. The change since the last
            // move is applied about the midpoint of the two fingers.
            float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
            if (!Float.isNaN(mLastAngle)) {
                postRotate(angle - mLastAngle, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                updateMinScale();
            }
            mLastAngle = angle;
        } else if (event.getPointerCount() != 2) {
            // Any pointer count other than two resets the angle, so a later two-finger gesture
            // does not jump by an old difference.
            mLastAngle = Float.NaN;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Every lift or cancel triggers the animated snap-back.
            setImageToWrapCropBounds();
        }
        return true;
    }

    /**
     * Cuts the crop rect out of the picture (at the picture's own resolution, within the max result size), saves it to
     * the output path and reports the picture's offset from the crop rect and its shown size, in page units.
     */
    public void cropAndSaveImage(@NonNull Bitmap.CompressFormat format, int quality, @NonNull BitmapCropCallback callback) {
        // end jumps a running snap-back to its final matrix, so the crop uses where the picture
        // will settle.
        if (mWrapAnimator != null) mWrapAnimator.end();
        try {
            if (mBitmap == null || getImageOutputPath() == null) throw new IllegalStateException("No picture loaded");
            float scale = getCurrentScale();
            // Crop size in source pixels is the rect in view pixels divided by the shown scale. A
            // 600x400 rect at scale 0.5 gives 1200x800.
            float outW = mCropRect.width() / scale, outH = mCropRect.height() / scale;
            if (mMaxResultImageSizeX > 0 && mMaxResultImageSizeY > 0) {
                // The factor is at most 1, so a cap can only lower the resolution. A 1000x1000 cap
                // on 1200x800 gives f = 0.833, which is about 1000x667.
                float f = Math.min(1f, Math.min(mMaxResultImageSizeX / outW, mMaxResultImageSizeY / outH));
                outW *= f;
                outH *= f;
            }
            // The size is kept at least 1x1 so createBitmap never gets a zero dimension.
            Bitmap out = Bitmap.createBitmap(Math.max(1, Math.round(outW)), Math.max(1, Math.round(outH)), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            // Maps the crop rect onto the output: view pixels are scaled to output pixels and the
            // rect's top-left is shifted to the origin. The picture is then drawn with the live
            // matrix.
            canvas.scale(out.getWidth() / mCropRect.width(), out.getHeight() / mCropRect.height());
            canvas.translate(-mCropRect.left, -mCropRect.top);
            canvas.drawBitmap(mBitmap, mCurrentImageMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
            File file = new File(getImageOutputPath());
            try (OutputStream os = new FileOutputStream(file)) {
                out.compress(format, quality, os);
            }
            out.recycle();
            RectF img = getImageRect();
            // Page units per view pixel. With mRectW 300 and a 600-pixel rect this is 0.5.
            float ratioX = mRectW > 0 ? mRectW / mCropRect.width() : 1f / scale;
            float ratioY = mRectH > 0 ? mRectH / mCropRect.height() : ratioX;
            // The offset is the rect's top-left minus the picture's top-left. A picture starting
            // at 50 under a rect at 100, with ratio 0.5, reports 25.
            callback.onBitmapCropped(Uri.fromFile(file), Math.round((mCropRect.left - img.left) * ratioX),
                    Math.round((mCropRect.top - img.top) * ratioY), Math.round(img.width() * ratioX), Math.round(img.height() * ratioY));
        } catch (Exception e) {
            // Every exception goes to onCropFailure, including a missing bitmap or output path and
            // write errors, so none is thrown to the caller.
            callback.onCropFailure(e);
        }
    }
}

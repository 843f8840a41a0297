/*
 * Draws the crop overlay over the picture and, in free-style mode, lets a corner drag resize the
 * crop rect. The rect comes in through setCropViewRect. getCropViewRect returns the live field, so
 * a drag's edits show there at once. onDraw dims the area outside the rect or its inscribed
 * circle, then paints the grid, the frame and the corner marks in that order. onTouchEvent moves
 * the dragged corner's two edges on each move and tells the listener only when the gesture ends.
 * The style setters repaint at once; setFreestyleCropEnabled only changes how touches are handled.
 */
package melvelor.teacher.yearbook.zoom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Drawn over the picture: dims everything outside the crop rect (or its inscribed circle), and draws the crop frame,
 * its corners and a grid. With free-style crop on, a corner can be dragged to resize the crop rect.
 */
public class OverlayView extends View {
    /**
     * Called once per finished corner drag, with the view's own rect object rather than a copy, so
     * a listener that keeps it will see later drags change it.
     */
    public interface OverlayViewChangeListener {
        void onCropRectUpdated(RectF cropRect);
    }

    /**
     * Crop rect in this view's own pixels. When it is empty, nothing is drawn and touches are
     * refused. setCropViewRect copies values into it, so the caller's RectF is never kept.
     */
    private final RectF mCropViewRect = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mFreestyleCropEnabled;
    private boolean mCircleDimmedLayer;
    private boolean mShowCropFrame = true;
    private boolean mShowCropGrid = true;
    private int mDimmedColor = 0x8C000000;
    private int mCropFrameColor = Color.WHITE;
    private int mCropFrameStrokeWidth = 1;
    /**
     * Counts are inner lines, not bands: 2 rows split the rect into 3 equal bands.
     */
    private int mCropGridRowCount = 2;
    private int mCropGridColumnCount = 2;
    private int mCropGridColor = 0x80FFFFFF;
    private int mCropGridCornerColor = Color.WHITE;
    private int mCropGridStrokeWidth = 1;
    /**
     * Index of the corner being dragged, or -1 for none. 0 is top-left, 1 top-right, 2 bottom-left
     * and 3 bottom-right, so an even index moves the left edge and an index under 2 moves the top
     * edge.
     */
    private int mDragCorner = -1;
    private OverlayViewChangeListener mOverlayViewChangeListener;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener listener) {
        mOverlayViewChangeListener = listener;
    }

    public void setCropViewRect(RectF cropViewRect) {
        mCropViewRect.set(cropViewRect);
        invalidate();
    }

    /**
     * Returns the live field, not a copy; writing to it changes what is drawn on the next
     * invalidate.
     */
    public RectF getCropViewRect() {
        return mCropViewRect;
    }

    /**
     * No invalidate here, because the flag only affects touch handling, not drawing.
     */
    public void setFreestyleCropEnabled(boolean enabled) { mFreestyleCropEnabled = enabled; }

    public void setDimmedColor(int color) { mDimmedColor = color; invalidate(); }

    public void setCircleDimmedLayer(boolean circle) { mCircleDimmedLayer = circle; invalidate(); }

    public void setShowCropFrame(boolean show) { mShowCropFrame = show; invalidate(); }

    public void setCropFrameColor(int color) { mCropFrameColor = color; invalidate(); }

    public void setCropFrameStrokeWidth(int width) { mCropFrameStrokeWidth = width; invalidate(); }

    public void setShowCropGrid(boolean show) { mShowCropGrid = show; invalidate(); }

    public void setCropGridRowCount(int count) { mCropGridRowCount = count; invalidate(); }

    public void setCropGridColumnCount(int count) { mCropGridColumnCount = count; invalidate(); }

    public void setCropGridColor(int color) { mCropGridColor = color; invalidate(); }

    public void setCropGridCornerColor(int color) { mCropGridCornerColor = color; invalidate(); }

    public void setCropGridStrokeWidth(int width) { mCropGridStrokeWidth = width; invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips all drawing, including the dim layer, until a non-empty rect has been set.
        if (mCropViewRect.isEmpty()) return;
        RectF r = mCropViewRect;
        canvas.save();
        mPath.reset();
        // The circle's radius is half the shorter side, so a 300x200 rect gets a circle of radius
        // 100 around its centre, and the dim layer reaches into the rect's long sides.
        if (mCircleDimmedLayer) mPath.addCircle(r.centerX(), r.centerY(), Math.min(r.width(), r.height()) / 2, Path.Direction.CW);
        else mPath.addRect(r, Path.Direction.CW);
        // DIFFERENCE makes drawColor fill only what lies outside the path. The save/restore pair
        // keeps that clip off the grid and frame drawn below.
        canvas.clipPath(mPath, Region.Op.DIFFERENCE);
        canvas.drawColor(mDimmedColor);
        canvas.restore();
        mPaint.setStyle(Paint.Style.STROKE);
        if (mShowCropGrid) {
            mPaint.setColor(mCropGridColor);
            mPaint.setStrokeWidth(mCropGridStrokeWidth);
            for (int i = 1; i <= mCropGridRowCount; i++) {
                // Lines split the height into count+1 equal parts: with 2 rows and a rect from 0
                // to 300 tall, lines fall at 100 and 200.
                float y = r.top + r.height() * i / (mCropGridRowCount + 1);
                canvas.drawLine(r.left, y, r.right, y, mPaint);
            }
            for (int i = 1; i <= mCropGridColumnCount; i++) {
                float x = r.left + r.width() * i / (mCropGridColumnCount + 1);
                canvas.drawLine(x, r.top, x, r.bottom, mPaint);
            }
        }
        if (mShowCropFrame) {
            mPaint.setColor(mCropFrameColor);
            mPaint.setStrokeWidth(mCropFrameStrokeWidth);
            canvas.drawRect(r, mPaint);
            // Corners: short thick strokes along both edges of each corner.
            float len = Math.min(r.width(), r.height()) / 10;
            // Corner strokes are three times the frame width, and each one's length is a tenth of
            // the shorter side, so a 200x100 rect gets 10-pixel marks.
            mPaint.setColor(mCropGridCornerColor);
            mPaint.setStrokeWidth(mCropFrameStrokeWidth * 3);
            for (int c = 0; c < 4; c++) {
                // Uses the same corner numbering as mDragCorner: an even c is the left edge and c
                // under 2 is the top edge. Each stroke runs inward from the corner, so its sign
                // flips on the right and bottom edges.
                float x = c % 2 == 0 ? r.left : r.right, y = c < 2 ? r.top : r.bottom;
                canvas.drawLine(x, y, x + (c % 2 == 0 ? len : -len), y, mPaint);
                canvas.drawLine(x, y, x, y + (c < 2 ? len : -len), mPaint);
            }
        }
    }

    /** Only free-style crop takes touches (a drag that starts at a corner); every other touch goes to the picture. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mFreestyleCropEnabled || mCropViewRect.isEmpty()) return false;
        // slop is a fifth of the rect's shorter side (60 for a 500x300 rect). It serves both as
        // the touch radius around a corner and as the smallest width and height a drag may leave.
        // It is worked out again on every event, so it shrinks as the rect does.
        float x = event.getX(), y = event.getY(), slop = Math.min(mCropViewRect.width(), mCropViewRect.height()) / 5;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragCorner = -1;
                // All four corners are tested without breaking out, so when two corners are both
                // within slop, the higher index is the one dragged.
                for (int c = 0; c < 4; c++) {
                    float cx = c % 2 == 0 ? mCropViewRect.left : mCropViewRect.right;
                    float cy = c < 2 ? mCropViewRect.top : mCropViewRect.bottom;
                    if (Math.hypot(x - cx, y - cy) < slop) mDragCorner = c;
                }
                // Taking the down event only on a corner hit is what makes the later move events
                // of that gesture come here.
                return mDragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (mDragCorner < 0) return false;
                float min = slop;
                // The left edge is held between 0 and right minus slop. For example, with right at
                // 400 and slop 60, the left edge stops at 340. The right edge is held between left
                // plus slop and the view width in the same way.
                if (mDragCorner % 2 == 0) mCropViewRect.left = Math.max(0, Math.min(x, mCropViewRect.right - min));
                else mCropViewRect.right = Math.min(getWidth(), Math.max(x, mCropViewRect.left + min));
                // Same clamping vertically: the top stays between 0 and bottom minus slop, and the
                // bottom between top plus slop and the view height.
                if (mDragCorner < 2) mCropViewRect.top = Math.max(0, Math.min(y, mCropViewRect.bottom - min));
                else mCropViewRect.bottom = Math.min(getHeight(), Math.max(y, mCropViewRect.top + min));
                invalidate();
                return true;
            // Covers up, cancel and any other action, including a second finger, so any of them
            // ends the drag. The listener hears only about gestures that actually moved a corner.
            default:
                if (mDragCorner >= 0 && mOverlayViewChangeListener != null) mOverlayViewChangeListener.onCropRectUpdated(mCropViewRect);
                mDragCorner = -1;
                return true;
        }
    }
}

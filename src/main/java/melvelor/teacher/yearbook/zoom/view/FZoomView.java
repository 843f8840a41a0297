package melvelor.teacher.yearbook.zoom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import melvelor.teacher.R;

/**
 * Holds the picture (GestureCropImageView, id image_view_crop) and the crop overlay over it (OverlayView, id
 * view_overlay), and keeps the two crop rects the same.
 */
public class FZoomView extends FrameLayout {
    public FZoomView(Context context) {
        this(context, null);
    }

    public FZoomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final GestureCropImageView cropImageView = findViewById(R.id.image_view_crop);
        final OverlayView overlayView = findViewById(R.id.view_overlay);
        if (cropImageView == null || overlayView == null) return;
        cropImageView.setCropBoundsChangeListener(overlayView::setCropViewRect);
        overlayView.setOverlayViewChangeListener(cropImageView::setCropRect);
    }
}

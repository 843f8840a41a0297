/*
 * A camera preview surface sized 3:4 from the available width. Each time a finger lifts, it
 * autofocuses the camera passed to setCamera.
 */
package melvelor.teacher.common.phonelocal.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * 拍照预览：宽度占满，高度为宽度的4/3（竖屏相机画面比例）；点一下对焦
 */
public class SquareCameraPreview extends SurfaceView {
    private Camera mCamera;

    public SquareCameraPreview(Context context) {
        super(context);
    }

    public SquareCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCamera(Camera camera) {
        mCamera = camera;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height comes only from width, so 1080 gives 1440; the height spec is ignored.
        setMeasuredDimension(width, width * 4 / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mCamera != null) {
            try {
                // A null callback means focus runs without reporting a result. autoFocus throws if
                // the camera is not previewing, and that exception is logged.
                mCamera.autoFocus(null);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            performClick();
        }
        // Consuming ACTION_DOWN is what lets this view receive the later ACTION_UP.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

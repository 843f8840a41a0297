package com.eldevio.medialibrary.shoot.state;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.eldevio.medialibrary.shoot.MediaCameraInterface;
import com.eldevio.medialibrary.shoot.view.CameraView;

/**
 * Runs the shoot screen's camera actions and hands their results to the CameraView: a picture to
 * showPicture, a recording to playVideo. While a capture or recording is under way, another
 * capture or focus is ignored.
 */
public class CameraMachine {

    private static final int STATE_PREVIEW = 0, STATE_CAPTURE = 1, STATE_RECORD = 2;
    private final Context context;
    private final CameraView view;
    private int state = STATE_PREVIEW;

    /** The callback is the screen's: the camera itself is opened by MediaCameraInterface.doOpenCamera. */
    public CameraMachine(Context context, CameraView view, MediaCameraInterface.CameraOpenOverCallback callback) {
        this.context = context;
        this.view = view;
    }

    /** Restarts the preview after a capture or recording. */
    public void start(SurfaceHolder holder, float screenProp) {
        MediaCameraInterface.getInstance().doStartPreview(holder, screenProp);
        state = STATE_PREVIEW;
    }

    public void capture() {
        if (state != STATE_PREVIEW) return;
        state = STATE_CAPTURE;
        MediaCameraInterface.getInstance().takePicture(new MediaCameraInterface.TakePictureCallback() {
            @Override
            public void captureResult(Bitmap bitmap, boolean isVertical) {
                view.showPicture(bitmap, isVertical);
            }
        });
    }

    public void record(Surface surface, float screenProp) {
        if (state != STATE_PREVIEW) return;
        state = STATE_RECORD;
        MediaCameraInterface.getInstance().startRecord(surface, screenProp);
    }

    public void stopRecord(final boolean isShort, long time) {
        if (state != STATE_RECORD) return;
        MediaCameraInterface.getInstance().stopRecord(isShort, new MediaCameraInterface.StopRecordCallback() {
            @Override
            public void recordResult(String url, Bitmap firstFrame) {
                state = STATE_PREVIEW;
                if (url == null) {
                    view.resetState(STATE_RECORD);
                } else {
                    view.playVideo(firstFrame, url);
                }
            }
        });
    }

    public void foucs(float x, float y, MediaCameraInterface.FocusCallback callback) {
        if (state != STATE_PREVIEW || !view.handlerFours(x, y)) return;
        int w = context.getResources().getDisplayMetrics().widthPixels;
        int h = context.getResources().getDisplayMetrics().heightPixels;
        MediaCameraInterface.getInstance().handleFocus(x, y, w, h, callback);
    }

    public void zoom(float distance, int gradient) {
        MediaCameraInterface.getInstance().setZoom(distance, gradient);
    }
}

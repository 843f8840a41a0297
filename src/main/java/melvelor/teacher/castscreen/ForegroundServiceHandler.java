/*
 * Runs screen streaming on the looper passed in, starting and stopping `ImageGenerator` in
 * response to messages. While streaming, it polls the display rotation every 250 ms. When the
 * rotation changes between the upright and sideways groups, it stops the generator, waits 250 ms,
 * restarts it and resumes polling. A stop message clears all pending messages and also stops the
 * `MediaProjection` held by `ScreenSynchronizeServices`.
 */
package melvelor.teacher.castscreen;

import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import melvelor.teacher.base.BaseApplication;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
final class ForegroundServiceHandler extends Handler {

    /**
     * These two are the only commands visible outside the class; pause, resume and detect are
     * chained internally.
     */
    static final int HANDLER_START_STREAMING = 0;
    static final int HANDLER_STOP_STREAMING = 1;

    private static final int HANDLER_PAUSE_STREAMING = 10;
    private static final int HANDLER_RESUME_STREAMING = 11;
    private static final int HANDLER_DETECT_ROTATION = 20;

    private final ImageGenerator mImageGenerator = new ImageGenerator();
    /**
     * True for rotation 0 or 180 and false for 90 or 270, so turning from 0 to 180 causes no
     * restart.
     */
    private boolean mCurrentOrientation;

    ForegroundServiceHandler(Looper restoredLooper) {
        super(restoredLooper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_START_STREAMING:
                // Removing any pending poll keeps a repeated start from running two polling
                // chains.
                removeMessages(HANDLER_DETECT_ROTATION);
                mCurrentOrientation = getOrientation();
                mImageGenerator.start();
                // 1000 / 4 gives the 250 ms polling interval.
                sendMessageDelayed(obtainMessage(HANDLER_DETECT_ROTATION), 1000 / 4);
                break;
            case HANDLER_STOP_STREAMING:
                removeMessages(HANDLER_DETECT_ROTATION);
                // Clearing the pending pause and resume stops a queued resume from restarting the
                // generator after the stop.
                removeMessages(HANDLER_PAUSE_STREAMING);
                removeMessages(HANDLER_RESUME_STREAMING);
                removeMessages(HANDLER_STOP_STREAMING);
                mImageGenerator.stop();

                MediaProjection mediaProjection = ScreenSynchronizeServices.getMediaProjection();
                if (mediaProjection != null) {
                    mediaProjection.stop();
                }
                break;

            case HANDLER_PAUSE_STREAMING:
                mImageGenerator.stop();
                sendMessageDelayed(obtainMessage(HANDLER_RESUME_STREAMING), 1000 / 4);
                break;

            case HANDLER_RESUME_STREAMING:
                mImageGenerator.start();
                sendMessageDelayed(obtainMessage(HANDLER_DETECT_ROTATION), 1000 / 4);
                break;

            case HANDLER_DETECT_ROTATION:
                boolean tmpOrientation = getOrientation();

                // On a change the polling chain ends here; the resume step starts it again 250 ms
                // after the pause.
                if (mCurrentOrientation != tmpOrientation) {
                    mCurrentOrientation = tmpOrientation;
                    obtainMessage(HANDLER_PAUSE_STREAMING).sendToTarget();
                } else {
                    sendMessageDelayed(obtainMessage(HANDLER_DETECT_ROTATION), 1000 / 4);
                }
                break;
        }
    }

    private boolean getOrientation() {
        WindowManager windowManager = BaseApplication.getAppData().getWindowsManager();
        int screenRotation = windowManager.getDefaultDisplay().getRotation();
        return screenRotation == Surface.ROTATION_0 || screenRotation == Surface.ROTATION_180;
    }
}

/*
 * Wraps one process-wide Camera behind a lazily created singleton. Callers open it, start a
 * preview sized to a screen ratio, then take pictures or record, and destroy it when done. Preview
 * state lives in isPreviewing, which doStartPreview checks and which capture and teardown clear.
 * Rotation for pictures and video combines the lens orientation with the device angle kept by the
 * accelerometer listener, so the sensor must be registered for the output to follow the device's
 * turn. Most camera-touching methods are synchronized on the instance.
 */
package com.eldevio.medialibrary.shoot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.eldevio.medialibrary.shoot.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The one camera of the shoot screen (android.hardware.Camera): open, preview at a ratio, switch
 * front/back, take a picture, record a video, focus and zoom. The accelerometer tells the device
 * angle so pictures and videos come out upright.
 */
@SuppressWarnings("deprecation")
public class MediaCameraInterface {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile MediaCameraInterface instance;
    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean isPreviewing;
    /**
     * Long/short side ratio that preview and picture sizes are matched against; each preview start
     * that gets past the early return replaces it.
     */
    private float screenProp = 4 / 3f;
    /**
     * Last device angle from the accelerometer, one of 0, 90, 180 or 270; it stays 0 until a
     * reading arrives.
     */
    private int angle;
    private MediaRecorder recorder;
    /**
     * Path of the latest recording; stopRecord either deletes it or reports it.
     */
    private String videoPath;
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;
            // Example: held upright, y is near 9.8 and x near 0, so the angle is 0; turned on its
            // side, x dominates and its sign picks 90 or 270.
            float x = event.values[0], y = event.values[1];
            // Device angle by the axis gravity pulls along most: 0 portrait, 90/270 landscape.
            if (Math.abs(x) > Math.abs(y)) angle = x > 0 ? 90 : 270;
            else angle = y > 0 ? 0 : 180;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public interface CameraOpenOverCallback {
        void cameraHasOpened();
    }

    public interface FocusCallback {
        void focusSuccess();
    }

    public interface TakePictureCallback {
        void captureResult(Bitmap bitmap, boolean isVertical);
    }

    public interface StopRecordCallback {
        void recordResult(String url, Bitmap firstFrame);
    }

    private MediaCameraInterface() {
    }

    /**
     * The unsynchronized first check keeps calls lock-free once the instance exists.
     */
    public static MediaCameraInterface getInstance() {
        if (instance == null) {
            synchronized (MediaCameraInterface.class) {
                if (instance == null) instance = new MediaCameraInterface();
            }
        }
        return instance;
    }

    public void registerSensorManager(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) sm.registerListener(sensorListener, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unregisterSensorManager(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) sm.unregisterListener(sensorListener);
    }

    /**
     * Opens the lens chosen by cameraId unless a camera is already open, in which case it is
     * reused. If opening throws, the failure is only logged and the callback is not called, so the
     * caller must not wait on it.
     */
    public synchronized void doOpenCamera(CameraOpenOverCallback callback) {
        if (camera == null) {
            try {
                camera = Camera.open(cameraId);
            } catch (RuntimeException e) {
                LogUtil.i("open camera failed: " + e);
                return;
            }
        }
        if (callback != null) callback.cameraHasOpened();
    }

    /**
     * Sets the flag that doStartPreview checks; while it is true, doStartPreview does nothing.
     */
    public void isPreview(boolean previewing) {
        this.isPreviewing = previewing;
    }

    public synchronized void doStartPreview(SurfaceHolder holder, float screenProp) {
        // With no camera or a running preview this does nothing, so call doStopPreview first to
        // restart with new parameters.
        if (camera == null || isPreviewing) return;
        this.screenProp = screenProp;
        try {
            Camera.Parameters params = camera.getParameters();
            Camera.Size preview = bestSize(params.getSupportedPreviewSizes(), screenProp);
            Camera.Size picture = bestSize(params.getSupportedPictureSizes(), screenProp);
            if (preview != null) params.setPreviewSize(preview.width, preview.height);
            if (picture != null) params.setPictureSize(picture.width, picture.height);
            // Continuous picture focus is set only when offered; otherwise the camera's current
            // mode stays.
            List<String> modes = params.getSupportedFocusModes();
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(params);
            // Fixed at 90 degrees; the x/y swap in handleFocus assumes this rotation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            isPreviewing = true;
        } catch (IOException | RuntimeException e) {
            LogUtil.i("start preview failed: " + e);
        }
    }

    /** The size whose long/short ratio is closest to the wanted one; the larger on a tie. */
    private static Camera.Size bestSize(List<Camera.Size> sizes, float ratio) {
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        // A null list gives null, and the caller then keeps the camera's current size.
        if (sizes == null) return null;
        for (Camera.Size s : sizes) {
            float r = (float) Math.max(s.width, s.height) / Math.min(s.width, s.height);
            float diff = Math.abs(r - ratio);
            // Differences within 0.01 of the best count as a tie, and the wider size wins;
            // otherwise a size must beat the best by more than 0.01. With ratio 4/3, 1280x960
            // (diff 0) beats 1920x1080 (diff about 0.44).
            if (diff < bestDiff - 0.01f || (Math.abs(diff - bestDiff) <= 0.01f && best != null && s.width > best.width)) {
                best = s;
                bestDiff = diff;
            }
        }
        return best;
    }

    public synchronized void doStopPreview() {
        if (camera != null) {
            // The preview display is detached so the surface can go away while the camera stays
            // open.
            camera.stopPreview();
            try {
                camera.setPreviewDisplay(null);
            } catch (IOException ignored) {
            }
        }
        isPreviewing = false;
    }

    /**
     * Releases the camera so it can be opened again; the next doOpenCamera reopens the lens in
     * cameraId.
     */
    public synchronized void doDestroyCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        isPreviewing = false;
    }

    public synchronized void switchCamera(SurfaceHolder holder, float screenProp) {
        // A device with one camera keeps its lens and preview untouched.
        if (Camera.getNumberOfCameras() < 2) return;
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // The open camera is released before the other lens is opened; if that open fails, no
        // preview starts.
        doDestroyCamera();
        doOpenCamera(null);
        doStartPreview(holder, screenProp);
    }

    /** Rotation that makes the picture upright for the current device angle and lens. */
    private int pictureRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Back lens: orientation 90 with the device at 90 gives 180. The front lens mirrors, so
        // the angle is subtracted: orientation 270 at angle 90 gives 180.
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (info.orientation - angle + 360) % 360 : (info.orientation + angle) % 360;
    }

    public void takePicture(final TakePictureCallback callback) {
        if (camera == null) return;
        // Rotation and angle are read before the shot, so turning the device during capture does
        // not change them.
        final int rotation = pictureRotation();
        final int deviceAngle = angle;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                // The camera stops its preview after taking a picture, so the flag is cleared for
                // the next doStartPreview.
                isPreviewing = false;
                // Null data or a failed decode passes a null bitmap to the callback.
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null && rotation != 0) {
                    Matrix m = new Matrix();
                    m.setRotate(rotation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                }
                // isVertical is true when the device was held upright or upside down.
                callback.captureResult(bitmap, deviceAngle == 0 || deviceAngle == 180);
            }
        });
    }

    public synchronized void startRecord(Surface surface, float screenProp) {
        // Needs an open camera and no recording in progress; a second call while recording does
        // nothing.
        if (camera == null || recorder != null) return;
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "medialibrary");
        // If the folder cannot be made, recording does not start and nothing is reported.
        if (!dir.exists() && !dir.mkdirs()) return;
        videoPath = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        try {
            // The camera must be unlocked before MediaRecorder can use it; releaseRecorder locks
            // it back.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // Sources are set before setProfile, which then sets format, encoders and size; 720p
            // is used when the lens offers it, otherwise the lowest profile.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            CamcorderProfile profile = CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)
                    ? CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P) : CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW);
            recorder.setProfile(profile);
            // Stored in the file's metadata so players show the video upright for the current
            // device angle.
            recorder.setOrientationHint(pictureRotation());
            recorder.setPreviewDisplay(surface);
            recorder.setOutputFile(videoPath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            LogUtil.i("start record failed: " + e);
            // A failure tears down the partial recorder and relocks the camera, leaving recorder
            // null so startRecord can be tried again.
            releaseRecorder();
        }
    }

    /**
     * @param isShort a recording too short to keep: the file is deleted and the callback gets
     *                null
     */
    public synchronized void stopRecord(boolean isShort, StopRecordCallback callback) {
        // With no recording in progress, the callback is not called.
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            isShort = true; // stop right after start leaves no playable file
        }
        releaseRecorder();
        if (isShort) {
            // The deleted path is not reported; the callback gets null for both path and frame.
            new File(videoPath).delete();
            callback.recordResult(null, null);
            return;
        }
        Bitmap firstFrame = null;
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(videoPath);
            // A failed frame lookup leaves the thumbnail null, but the path is still reported.
            firstFrame = r.getFrameAtTime();
        } catch (RuntimeException ignored) {
        } finally {
            try {
                // Released in finally so a failed lookup does not leave the retriever open.
                r.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
        callback.recordResult(videoPath, firstFrame);
    }

    /**
     * The recorder is reset before release. The camera is then locked back so this class can drive
     * it again; a lock failure is ignored.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /** Focuses on a point of the preview of the given size (view coordinates). */
    public void handleFocus(float x, float y, int viewWidth, int viewHeight, final FocusCallback callback) {
        // Without an open camera, the callback is not called. Otherwise it runs once autofocus
        // ends, whether or not focus succeeded, and also when any camera call throws.
        if (camera == null) return;
        try {
            Camera.Parameters params = camera.getParameters();
            // Devices without focus areas skip the area setup and only run autofocus.
            if (params.getMaxNumFocusAreas() > 0 && viewWidth > 0 && viewHeight > 0) {
                // Preview is rotated 90°, so screen x maps to camera y; camera area spans -1000..1000.
                int cx = (int) (y / viewHeight * 2000 - 1000), cy = (int) ((1 - x / viewWidth) * 2000 - 1000);
                // Example: a tap at (0, 0) on a 1080x1920 view gives cx -1000 and cy 1000, so the
                // 200-wide box becomes left -1000, top 900, right -900, bottom 1000 after
                // clamping.
                Rect rect = new Rect(clamp(cx - 100), clamp(cy - 100), clamp(cx + 100), clamp(cy + 100));
                List<Camera.Area> areas = new ArrayList<>();
                // Weight 800 on the single area; weights run from 1 to 1000 and only matter
                // relative to other areas.
                areas.add(new Camera.Area(rect, 800));
                params.setFocusAreas(areas);
                // Auto mode lets autoFocus use the area; it replaces the continuous mode set at
                // preview start.
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(params);
            }
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera c) {
                    callback.focusSuccess();
                }
            });
        } catch (RuntimeException e) {
            callback.focusSuccess();
        }
    }

    /**
     * Keeps focus rectangle edges inside the camera's -1000..1000 coordinate range.
     */
    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }

    /** Zooms one step per {@code gradient} pixels of pinch distance. */
    public void setZoom(float distance, int gradient) {
        if (camera == null) return;
        Camera.Parameters params = camera.getParameters();
        if (!params.isZoomSupported()) return;
        // Integer conversion truncates toward zero: distance 250 with gradient 100 adds 2 steps,
        // -250 removes 2, and less than one gradient changes nothing; the result is then held
        // within 0..max zoom.
        int zoom = params.getZoom() + (int) (distance / gradient);
        params.setZoom(Math.max(0, Math.min(params.getMaxZoom(), zoom)));
        camera.setParameters(params);
    }
}

package melvelor.teacher.works.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;

import melvelor.teacher.common.phonelocal.record.CameraPreview;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class CameraInterface implements MediaRecorder.OnErrorListener {
    private static final int PREVIEW_SIZE_MAX_WIDTH = 720;
    private static final int PICTURE_SIZE_MAX_WIDTH = 1280;
    private Activity mActivity;
    private Camera mCamera;
    private int mCameraID;
    private CameraOrientationListener mOrientationListener;
    private int mDisplayOrientation;
    private int mLayoutOrientation;
    private MediaRecorder mediarecorder;
    /**
     * Matches the THREE_GPP output format.
     */
    private String suffix = ".3gp";
    private String fileId;
    private CameraInterface mCameraInterface;
    private boolean isPreview = false;
    private boolean isRecording;
    private CameraListener mCameraListener;

    public interface CameraListener {
        void takePhotSuccess(byte[] data, Camera camera);

        void stopRecording(String fileid);

        void startRecording();
    }

    Camera.PictureCallback mJpegPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            if (mCameraListener != null)
                mCameraListener.takePhotSuccess(data, camera);
        }
    };


    public CameraInterface(Activity activity) {
        this.mActivity = activity;
        mOrientationListener = new CameraOrientationListener(activity);
        if (mCameraInterface == null) {
            mCameraInterface = this;
        }
    }

    public String getFileId() {
        return fileId;
    }

    /**
     * Starts recording to the video cache, named with a new random id plus the suffix; getFileId
     * returns the id of the latest call, or null if that call failed. The camera is opened first
     * if needed, and unlock hands it to the recorder. The setters follow the recorder's required
     * order: sources, then output format,
     * then encoders and output file, then prepare and start. A null camera throws out of here,
     * since only IllegalStateException and IOException are caught.
     */
    public void initMediaRecorder(SurfaceHolder holder) {
        fileId = UUID.randomUUID().toString();
        try {
            if (mediarecorder == null) {
                mediarecorder = new MediaRecorder();
                mediarecorder.setOnErrorListener(this);
            } else {
                mediarecorder.reset();
            }
            openCameraIfNeeded();
            mCamera.unlock();
            mediarecorder.setCamera(mCamera);
            mediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediarecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediarecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            // The profile supplies only the bit rate and frame rate; the size and the 90 degree
            // rotation are fixed.
            CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
            mediarecorder.setVideoSize(640, 480);//设置视频大小
            mediarecorder.setOrientationHint(90);//视频旋转角度
            mediarecorder.setAudioEncodingBitRate(44100);
            // The video bit rate is capped at 2 × 1024 × 1024 = 2,097,152 bit/s; a lower profile
            // rate is used as is.
            if (profile.videoBitRate > 2 * 1024 * 1024)
                mediarecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
            else
                mediarecorder.setVideoEncodingBitRate(profile.videoBitRate);
            mediarecorder.setVideoFrameRate(profile.videoFrameRate);
            mediarecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediarecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediarecorder.setPreviewDisplay(holder.getSurface());
            String fullPath = CameraPreview.getVideoCachePath() + fileId + suffix;
            mediarecorder.setOutputFile(fullPath);
            mediarecorder.prepare();
            mediarecorder.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            abortRecording();
        } catch (IOException e) {
            e.printStackTrace();
            abortRecording();
        }
    }

    /**
     * The orientation is recorded at the shutter press. Only the JPEG callback is passed, so no
     * shutter, raw or postview data arrives.
     */
    public void takePicture() {
        mOrientationListener.rememberOrientation();
        mCamera.takePicture(null, null, null, mJpegPictureCallback);
    }

    private static class CameraOrientationListener extends OrientationEventListener {
        private int mCurrentNormalizedOrientation;
        private int mRememberedNormalOrientation;

        public CameraOrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // A device lying flat reports unknown; the last known orientation is kept.
            if (orientation != ORIENTATION_UNKNOWN) {
                mCurrentNormalizedOrientation = normalize(orientation);
            }
        }

        /**
         * @param degrees Amount of clockwise rotation from the device's natural position
         * @return Normalized degrees to just 0, 90, 180, 270
         */
        private int normalize(int degrees) {
            // Snaps an angle to a quarter turn: 45 gives 0, 46 gives 90, 315 gives 270 and 316
            // gives 0. Every int falls in one of the four ranges.
            if (degrees > 315 || degrees <= 45) {
                return 0;
            }

            if (degrees > 45 && degrees <= 135) {
                return 90;
            }

            if (degrees > 135 && degrees <= 225) {
                return 180;
            }

            if (degrees > 225 && degrees <= 315) {
                return 270;
            }

            throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");
        }

        public void rememberOrientation() {
            mRememberedNormalOrientation = mCurrentNormalizedOrientation;
        }

        public int getRememberedNormalOrientation() {
            return mRememberedNormalOrientation;
        }
    }

    /**
     * Computes the preview rotation from the sensor mount angle and the screen rotation. A back
     * camera at 90 with the screen at 0 gives 90. The front preview is mirrored, so its angle is
     * turned the other way: front at 270 with the screen at 90 gives (270+90)%360 = 0, then
     * (360-0)%360 = 0.
     */
    private void determineDisplayOrientation() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraID, cameraInfo);

        // Clockwise rotation needed to align the window display to the natural position
        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;

        switch (rotation) {
            case Surface.ROTATION_0: {
                degrees = 0;
                break;
            }
            case Surface.ROTATION_90: {
                degrees = 90;
                break;
            }
            case Surface.ROTATION_180: {
                degrees = 180;
                break;
            }
            case Surface.ROTATION_270: {
                degrees = 270;
                break;
            }
        }

        int displayOrientation;

        // CameraInfo.Orientation is the angle relative to the natural position of the device
        // in clockwise rotation (angle that is rotated clockwise from the natural position)
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Orientation is angle of rotation when facing the camera for
            // the camera image to match the natural orientation of the device
            displayOrientation = (cameraInfo.orientation + degrees) % 360;
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            // Adding 360 keeps the value non-negative before the remainder; mount 0 with the
            // screen at 270 gives 90.
            displayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
        }
        // The stored value always uses the back-camera formula, so for a front camera it can
        // differ from the angle passed to the preview.
        mDisplayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
        mLayoutOrientation = degrees;
        mCamera.setDisplayOrientation(displayOrientation);
    }

    /**
     * The error listener is cleared first so a failure during stop does not reset a recorder about
     * to be released. stop() throws when nothing valid was recorded; catching that lets release
     * still run. Afterwards the field is null, so the next recording builds a fresh recorder.
     */
    private void stopMediaRelease() {
        if (mediarecorder != null) //如果不为空，释放原有的录制器
        {
            try {
                mediarecorder.setOnErrorListener(null);
                isRecording = false;
                try {
                    mediarecorder.stop();//关闭录制
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    Log.d("stopRelease", "RuntimeException=" + e.toString());
                }
                mediarecorder.release();
                mediarecorder = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Orientation and parameters are set before the preview starts, and mCamera is opened first
     * if needed. If the surface cannot be attached, the camera is released and set to null.
     */
    public void startCameraPreview(SurfaceHolder holder) {
        openCameraIfNeeded();
        determineDisplayOrientation();
        setupCamera();
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            e.printStackTrace();
        }
    }

    private int getBackCameraID() {
        return Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * A failed open is only printed and leaves mCamera as it was.
     */
    private void getCamera(int id) {
        try {
            mCamera = Camera.open(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openCameraIfNeeded() {
        if (mCamera == null) {
            mCameraID = getBackCameraID();
            getCamera(mCameraID);
        }
    }

    private void abortRecording() {
        stopMediaRelease();
        mCamera.lock();
        fileId = null;
    }

    /**
     * reset returns the recorder to its initial state, so it must be configured again before
     * reuse, as initMediaRecorder does.
     */
    @Override
    public void onError(MediaRecorder recorder, int what, int extra) {
        if (recorder != null) {
            try {
                recorder.reset();
            } catch (IllegalStateException e) {
                Log.w("Yixia", "stopRecord", e);
            } catch (Exception e) {
                Log.w("Yixia", "stopRecord", e);
            }
        }
    }

    private void setupCamera() {
        Camera.Parameters parameters;
        if (isPreview)
            mCamera.stopPreview();

        if (mCamera != null) {
            parameters = mCamera.getParameters();

            Camera.Size previewSize = determineBestPreviewSize(parameters);
            Camera.Size pictureSize = determineBestPictureSize(parameters);

            parameters.setPreviewSize(previewSize.width, previewSize.height);
            parameters.setPictureSize(pictureSize.width, pictureSize.height);

            // Continuous focus is set only when listed, since setParameters throws on an
            // unsupported mode.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            mCamera.setParameters(parameters);
        }

    }

    private Camera.Size determineBestPreviewSize(Camera.Parameters parameters) {
        return determineBestSize(parameters.getSupportedPreviewSizes(), PREVIEW_SIZE_MAX_WIDTH);
    }

    private Camera.Size determineBestPictureSize(Camera.Parameters parameters) {
        return determineBestSize(parameters.getSupportedPictureSizes(), PICTURE_SIZE_MAX_WIDTH);
    }

    /**
     * Picks the widest size, no wider than widthThreshold, whose width/4 equals height/3 in
     * integer division, so near-4:3 sizes
     * pass too: 640x480 and 643x481 both give 160, while 1920x1080 fails. Among equal widths the
     * first one found wins. With no match the last listed size is returned, and an empty list
     * throws.
     */
    private Camera.Size determineBestSize(List<Camera.Size> sizes, int widthThreshold) {
        Camera.Size bestSize = null;
        Camera.Size size;
        int numOfSizes = sizes.size();
        for (int i = 0; i < numOfSizes; i++) {
            size = sizes.get(i);
            boolean isDesireRatio = (size.width / 4) == (size.height / 3);
            boolean isBetterSize = (bestSize == null) || size.width > bestSize.width;

            if (isDesireRatio && isBetterSize && size.width <= widthThreshold) {
                bestSize = size;
            }
        }
        if (bestSize == null) {
            return sizes.get(sizes.size() - 1);
        }
        return bestSize;
    }


}

/*
 * Runs a full-screen camera screen that takes JPEG photos or records video with the
 * android.hardware.Camera API, then hands the result back to the caller through setResult. The
 * camera is opened and previewed from the SurfaceHolder callbacks of the preview view and released
 * in surfaceDestroyed, so every camera call depends on a live surface. Taken photos build up in
 * photoPaths and are turned into PhoneImageModel entries on demand. A video is a single file whose
 * path sits in localVideoPicPath. All button clicks go through one onClick switch that swaps
 * between the photo, video-ready, recording, playback and photo-taken layouts, while a Chronometer
 * tick caps recordings and an EventBus event removes the photos named by a MyPhotoModel.
 */
package melvelor.teacher.common.phonelocal.camera;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mobstat.StatService;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.dal.PhoneImageDAL;
import melvelor.teacher.common.phonelocal.photoview.PreviewPhotoView;
import melvelor.teacher.common.phonelocal.record.CameraPreview;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.works.camera.MyVideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The activity is its own surface callback, JPEG picture callback, recorder error listener and
 * click listener, so all of these events arrive in the methods below.
 */
@SuppressWarnings("deprecation")
public class CameraActivity1 extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PictureCallback, MediaRecorder.OnErrorListener, View.OnClickListener {

    public static final String TAG = CameraActivity1.class.getSimpleName();

    /**
     * These bundle keys are written by onSaveInstanceState and read back in initData when the
     * activity is recreated.
     */
    public static final String CAMERA_ID_KEY = "camera_id";
    public static final String CAMERA_FLASH_KEY = "flash_mode";
    public static final String PREVIEW_HEIGHT_KEY = "preview_height";

    /**
     * These are intent extras read in initData. One is a photo-only flag that hides the mode
     * switch; the other is the count the caller has already chosen, which counts toward the
     * 50-photo limit in onClick.
     */
    public static final String IS_ONLY_PHOTO = "is_only_photo";
    public static final String ALREADY_SELECT_PHOTO_NUM = "already_select_photo_num";

    /**
     * Width limits for determineBestSize. A wider candidate is picked only when no 4:3 size
     * qualifies and the last listed size is used instead.
     */
    private static final int PREVIEW_SIZE_MAX_WIDTH = 720;
    private static final int PICTURE_SIZE_MAX_WIDTH = 1280;

    /**
     * The index passed to Camera.open. It is set from the facing constants by getBackCameraID and
     * getFrontCameraID and kept across recreation.
     */
    private int mCameraID;
    private String mFlashMode;
    /**
     * Null whenever no camera is held: before surfaceCreated, after surfaceDestroyed, after a
     * failed open and after a failed setPreviewDisplay.
     */
    private Camera mCamera;
    private SquareCameraPreview1 mPreviewView;
    private SurfaceHolder mSurfaceHolder;
    private int mPreviewHeight;
    private int mWidthPixel;
    private int mHeightPixel;
    private CameraOrientationListener mOrientationListener;
    /**
     * Both fields are set by determineDisplayOrientation: the screen rotation in degrees (0, 90,
     * 180 or 270) and the back-camera style sensor-to-screen angle. onPictureTaken adds both to
     * the device tilt.
     */
    private int mLayoutOrientation;
    private int mDisplayOrientation;

    /**
     * True only after camreaPreview restarted the preview. setupCamera reads it to stop the
     * preview before changing parameters, and surfaceDestroyed clears it.
     */
    private boolean isPreview = false;


    private MediaRecorder mediarecorder;// 录制视频的类
    private boolean isAlreadyShowPrompt = false;
    private String suffix = ".mp4";
    private ImageView imgClose;
    private ImageView takePhotoBtn, imgVideoRecordOrEnd;
    private ImageView imgUpload;
    private TextView tvRemake;
    private MyVideoView vv_play;
    private Chronometer chronometer;// 记时的类，用于录制时，显示已录时间
    private ImageView imgCameraBackFront, imgSwitchCameraRecord;
    private LinearLayout llRecordTime;
    /**
     * Path of the latest capture. After a photo it is the JPEG path without its file scheme; once
     * initMediaRecorder runs it is the recorder's output file. The upload click and video playback
     * both read it.
     */
    private String localVideoPicPath;
    /**
     * Set once a recorder has started and cleared when recording stops or the preview restarts. It
     * decides whether the record button starts or stops a clip.
     */
    private boolean isRecording = false;

    /**
     * Seconds recorded so far, copied from miss on every tick. The stop click uses it to reject
     * clips of three seconds or less.
     */
    private int totalTime = 0;

    /**
     * Toggled by the mode switch button. True means the photo layout is showing, so the next press
     * moves to the video layout.
     */
    private boolean isSwitchPictureIcon = true;
    private boolean isCameraBack = true;
    private boolean isOnlyPhoto;
    /**
     * Selects which kind of capture the retake and cancel paths delete. The record button sets it
     * to true and the shutter sets it to false.
     */
    private boolean isShowVideo;
    /**
     * photoNum counts the photos taken on this screen. Together with alredySelectPhotonNum it
     * limits a session to 50 photos in total.
     */
    private int photoNum = 0;
    private int alredySelectPhotonNum = 0;

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // MyPhotoModel events for the whole life of the screen.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_video_or_photo_record);
        // Views must be looked up first. initData uses mPreviewView and imgSwitchCameraRecord, and
        // setEvent attaches listeners to the views.
        initViews();
        initData(state);
        setEvent();
    }

    private void initData(Bundle state) {
        // Both lists start empty on every onCreate. They are not written to the saved state, so a
        // recreated activity also starts with no photos.
        selectImage = new ArrayList<>();
        photoPaths = new ArrayList<>();
        // A first launch starts on the back camera with auto flash. A recreated activity restores
        // the camera, flash mode and preview height from the bundle written by
        // onSaveInstanceState.
        if (state == null) {
            mCameraID = getBackCameraID();
            mFlashMode = Camera.Parameters.FLASH_MODE_AUTO;
        } else {
            mCameraID = state.getInt(CAMERA_ID_KEY);
            mFlashMode = state.getString(CAMERA_FLASH_KEY);
            mPreviewHeight = state.getInt(PREVIEW_HEIGHT_KEY);
        }
        // The listener is enabled here and again in onStart, and disabled in onStop. It keeps
        // sampling the device tilt so takePicture can freeze it.
        mOrientationListener = new CameraOrientationListener(this);
        mOrientationListener.enable();
        mSurfaceHolder = mPreviewView.getHolder();
        // Opening the camera waits for surfaceCreated on this callback, because setPreviewDisplay
        // needs a ready surface.
        mPreviewView.getHolder().addCallback(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isOnlyPhoto = bundle.getBoolean(IS_ONLY_PHOTO, false);
            alredySelectPhotonNum = bundle.getInt(ALREADY_SELECT_PHOTO_NUM, 0);
        }
        if (isOnlyPhoto) {
            imgSwitchCameraRecord.setVisibility(View.GONE);
        } else {
            imgSwitchCameraRecord.setVisibility(View.VISIBLE);
        }
    }

    private void setEvent() {
        imgClose.setOnClickListener(this);
        takePhotoBtn.setOnClickListener(this);
        tvRemake.setOnClickListener(this);
        imgSwitchCameraRecord.setOnClickListener(this);
        imgVideoRecordOrEnd.setOnClickListener(this);
        imgUpload.setOnClickListener(this);
        imgCameraBackFront.setOnClickListener(this);
        imgPreview.setOnClickListener(this);
        // Each tick shows miss as hh:mm:ss and then counts it up. At the cap, stopRecord resets
        // miss to 0 before the increment below runs, so miss and totalTime both read 1 afterwards.
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            public void onChronometerTick(Chronometer ch) { // 如果记时时间达到五分钟，视频录制结束。
                ch.setText(FormatMiss(miss));
                if (miss >= 300) {
                    stopRecord(); // 录制结束
                    mediaStopRelease();// 保存视频
                    if (isRecording) {
                        showPlayVideo();
                    }
                    isRecording = false;
                }
                miss++; // 每调用一次该方法时间增加一秒
                totalTime = miss;
            }
        });
    }

    int miss = 0;

    /***
     * 展示录制的本地视频
     *
     * @param videoPath 本地视频路径url
     */
    private void playLocalVideo(String videoPath) {
        // The clip loops once it is prepared. camreaPreview stops it when the user retakes.
        vv_play.setVisibility(View.VISIBLE);
        vv_play.setVideoPath(videoPath);
        vv_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                vv_play.setLooping(true);
                vv_play.start();
            }
        });
    }

    /**
     * 计时
     *
     * @param time
     * @return
     */
    private String FormatMiss(int time) {
        // Splits whole seconds into hours, minutes and seconds and pads each part below 10 with a
        // zero. For example, 3725 gives hour 1, minute (3725 % 3600) / 60 = 2 and second 3725 % 60
        // = 5, which prints as 01:02:05. Hours above 99 print with more digits.
        String hh, mm, ss, timeStr = "";
        int hour, minute, second;
        hour = time / 3600;
        if (hour > 9) {
            hh = hour + "";
        } else {
            hh = "0" + hour;
        }
        timeStr = hh + ":";
        minute = (time % 3600) / 60;
        if (minute > 9) {
            mm = minute + "";
        } else {
            mm = "0" + minute;
        }
        timeStr += mm + ":";
        second = time % 60;

        if (second > 9) {
            ss = second + "";
        } else {
            ss = "0" + second;
        }
        timeStr += ss;
        return timeStr;
    }

    /**
     * Photo mode removes only the JPEG named by uuId, which is the most recent capture. Before the
     * first photo uuId is still null, so nothing happens. Video mode hands off to
     * delLocalVideoAndThumbnail.
     */
    private void delLocalPhoto(boolean isPhoto) {
        if (isPhoto) {
            if (uuId == null) {
                return;
            }
            String imagePaths = ImageUtility.getimgPicDir() + uuId + ".jpg";
            File file = new File(imagePaths);
            if (file.exists()) {
                file.delete();
            }
        } else {
            delLocalVideoAndThumbnail();
        }
    }

    /***
     * 删除本地视频及封面
     */
    private void delLocalVideoAndThumbnail() {
        // Rebuilds the same path initMediaRecorder wrote to, so it relies on videoNameId still
        // naming the last recording.
        String path = CameraPreview.getVideoCachePath() +//视频缓存目录
                videoNameId +//视频保存时的文件名
                suffix;//视频保存的格式
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        // The thumbnail is looked up on external storage when it is mounted, otherwise in the app
        // files directory. It sits in a growing subfolder and is named after the same videoNameId
        // with a jpg extension.
        File sampleDir = (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) ? Environment
                .getExternalStorageDirectory() : CameraActivity1.this
                .getFilesDir();
        sampleDir = new File(sampleDir.toString() + "/growing/");
        File thumbnailFile = new File(sampleDir.toString() + "/" + videoNameId + ".jpg");
        if (thumbnailFile.exists()) {
            thumbnailFile.delete();
        }
    }

    private void initViews() {
        imgClose = (ImageView) findViewById(R.id.img_camera_close);
        mPreviewView = (SquareCameraPreview1) findViewById(R.id.camera_preview);
        takePhotoBtn = (ImageView) findViewById(R.id.img_camera_taken);
        imgVideoRecordOrEnd = (ImageView) findViewById(R.id.img_camera_video_record_or_end);
        imgUpload = (ImageView) findViewById(R.id.img_upload);
        tvRemake = (TextView) findViewById(R.id.txt_remake);
        vv_play = (MyVideoView) findViewById(R.id.vv_play);
        chronometer = (Chronometer) findViewById(R.id.chronometer);

        imgCameraBackFront = (ImageView) findViewById(R.id.img_camera_switch_back_front);
        llRecordTime = (LinearLayout) findViewById(R.id.ll_recording_time);
        imgSwitchCameraRecord = (ImageView) findViewById(R.id.img_recording_camera_switch);
        imgPreview = (ImageViewFillet) findViewById(R.id.img_preview);
        tvPhotoNum = (TextView) findViewById(R.id.tv_preview_count);
        rtPhotoPreview = (RelativeLayout) findViewById(R.id.rt_img_preview);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        Log.d("mcarmera", "onSaveInstanceState");
        state.putInt(CAMERA_ID_KEY, mCameraID);
        state.putString(CAMERA_FLASH_KEY, mFlashMode);
        state.putInt(PREVIEW_HEIGHT_KEY, mPreviewHeight);
        super.onSaveInstanceState(state);
    }

    /**
     * If Camera.open throws, the exception is only logged and mCamera is not assigned, so the
     * preview view never receives a camera either.
     */
    private void getCamera(int cameraID) {
        Log.d(TAG, "get camera with id " + cameraID);
        try {
            mCamera = Camera.open(cameraID);
            mPreviewView.setCamera(mCamera);
        } catch (Exception e) {
            Log.d(TAG, "Can't open camera with id " + cameraID);
            e.printStackTrace();
        }
    }

    private void startCameraPreview() {
        // Orientation and parameters are set before the surface is attached and the preview
        // started. Returns when no camera is open, since determineDisplayOrientation dereferences
        // it without a check.
        if (mCamera == null) {
            return;
        }
        determineDisplayOrientation();
        setupCamera();

        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            // A failed surface attach releases the camera and nulls the field, which lets
            // surfaceChanged open it again later.
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            e.printStackTrace();
        }
    }

    private void determineDisplayOrientation() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraID, cameraInfo);
        Display display = getWindowManager().getDefaultDisplay();

        // Maps the Surface rotation constant to degrees. Any unexpected value stays at 0.
        int rotation = display.getRotation();
        int degrees = 0;

        // Convert rotation to degrees
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        int displayOrientation;

        // For the front camera, the sensor angle and screen rotation are added and then mirrored,
        // because the front preview is flipped. Example: orientation 270 at rotation 0 gives (270
        // + 0) % 360 = 270, then (360 - 270) % 360 = 90. For the back camera, orientation 90 at
        // rotation 0 gives (90 - 0 + 360) % 360 = 90.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (cameraInfo.orientation + degrees) % 360;
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            displayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
        }

        // Unlike the value given to setDisplayOrientation, this uses the back-camera formula for
        // both cameras, so the front example above stays 270. onPictureTaken rotates the saved
        // JPEG by this value.
        mDisplayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
        mLayoutOrientation = degrees;

        mCamera.setDisplayOrientation(displayOrientation);
    }

    /**
     * Reads the current parameters, picks preview and picture sizes that match the screen shape,
     * asks for JPEG at quality 100 plus continuous-picture focus when supported, and writes
     * everything back in one setParameters call.
     */
    private void setupCamera() {
        // Never keep a global parameters
        if (isPreview) {
            mCamera.stopPreview();
        }
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            //获取屏幕的宽高
            int width = ScreenUtils.getScreenWidth(this);
            int height = ScreenUtils.getScreenHeight(this);

            // Both sizes are matched to the screen size, not to the surface size stored in
            // mWidthPixel and mHeightPixel. A null result leaves the camera's default size in
            // place.
            Camera.Size bestPreviewSize = getOptimalSize(parameters.getSupportedPreviewSizes(), width, height);
            if (bestPreviewSize != null) {
                Log.e(TAG, "preViewSize:" + bestPreviewSize.width + " : " + bestPreviewSize.height);
                parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
            }

            Camera.Size bestPictureSize = getOptimalSize(parameters.getSupportedPictureSizes(), width, height);
            if (bestPictureSize != null) {
                Log.e(TAG, "pictureSize:" + bestPictureSize.width + " : " + bestPictureSize.height);
                parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);
            }

            parameters.setPictureFormat(ImageFormat.JPEG);
            // 100%质量
            parameters.setJpegQuality(100);
            parameters.setJpegThumbnailQuality(100);

            // Continuous-picture focus is set only when the camera lists it, since setParameters
            // rejects values it does not support.
            if (parameters.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCamera.setParameters(parameters);
        }
    }

    /**
     * 获取最佳拍摄尺寸
     *
     * @param previeSize 获取到设备可以支持的尺寸
     * @param surfaceW   屏幕宽度
     * @param surfaceH   屏幕高度
     * @return
     */
    private Camera.Size getOptimalSize(List<Camera.Size> previeSize, int surfaceW, int surfaceH) {


        // The target ratio is the long side over the short side, so portrait and landscape screens
        // give the same value, and candidate sizes are measured the same way. Example: a 1080x1920
        // screen gives 1920 / 1080 ≈ 1.78. A 1920x1080 size (ratio 1.78, |1080 - 1920| = 840)
        // beats 1280x720 (|720 - 1920| = 1200), and 1440x1080 (ratio 1.33) is skipped.
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) surfaceH / (double) surfaceW;  //宽做分母

        if (surfaceW > surfaceH) {
            targetRatio = (double) surfaceW / (double) surfaceH;  //高做分母
        }
        // A null list returns null, which setupCamera treats as keeping the default size.
        if (previeSize == null) return null;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = surfaceH;

        //try to find an size match aspect ratio and size
        for (Camera.Size size : previeSize) {
            double ratio = (double) size.width / (double) size.height;
            if (size.height >= size.width) {
                ratio = (float) size.height / size.width;
            }
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        //Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : previeSize) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
                Log.d(TAG, "getOptimalSize: width:" + size.width + " height:" + size.height
                        + " minDiff:" + minDiff);
            }
        }
        return optimalSize;
    }

    private Camera.Size determineBestPreviewSize(Camera.Parameters parameters) {
        return determineBestSize(parameters.getSupportedPreviewSizes(), PREVIEW_SIZE_MAX_WIDTH);
    }

    private Camera.Size determineBestPictureSize(Camera.Parameters parameters) {
        return determineBestSize(parameters.getSupportedPictureSizes(), PICTURE_SIZE_MAX_WIDTH);
    }

    /**
     * Picks the widest size, no wider than widthThreshold, whose width/4 equals height/3 in
     * integer division. Example: 1280x960
     * gives 320 and 320 and matches; 1280x720 gives 320 and 240 and does not. Integer division
     * also admits near-4:3 sizes such as 1283x962.
     */
    private Camera.Size determineBestSize(List<Camera.Size> sizes, int widthThreshold) {
        Camera.Size bestSize = null;
        Camera.Size size;
        int numOfSizes = sizes.size();
        // 取宽度最大的4:3尺寸
        for (int i = 0; i < numOfSizes; i++) {
            size = sizes.get(i);
            boolean isDesireRatio = (size.width / 4) == (size.height / 3);
            boolean isBetterSize = (bestSize == null || size.width > bestSize.width);

            if (isDesireRatio && isBetterSize && size.width <= widthThreshold) {
                bestSize = size;
            }
        }

        // The list must not be empty. When no 4:3 candidate fits, the last listed size is returned
        // whatever its width.
        if (bestSize == null) {
            Log.d(TAG, "cannot find the best camera size");
            return sizes.get(sizes.size() - 1);
        }

        return bestSize;
    }

    /**
     * Uses the facing constant itself as the camera index for Camera.open and records the choice
     * in isCameraBack. A device without the front-camera feature stays on the back camera.
     */
    private int getFrontCameraID() {
        PackageManager pm = getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            isCameraBack = false;
            return Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        return getBackCameraID();
    }

    private int getBackCameraID() {
        isCameraBack = true;
        return Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * Freezes the current tilt before capture, because the JPEG arrives later in onPictureTaken
     * and the device may have turned by then. Camera.takePicture stops the preview, and
     * onPictureTaken restarts it through takenPhoto or camreaPreview. Until then the shutter stays
     * disabled.
     */
    private void takePicture() {
        mOrientationListener.rememberOrientation();
        // Shutter callback occurs after the image is captured. This can
        // be used to trigger a sound to let the user know that image is taken
        Camera.ShutterCallback shutterCallback = null;

        // Raw callback occurs when the raw image data is available
        Camera.PictureCallback raw = null;

        // postView callback occurs when a scaled, fully processed
        // postView image is available.
        Camera.PictureCallback postView = null;

        // jpeg callback occurs when the compressed image is available
        mCamera.takePicture(shutterCallback, raw, postView, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        mOrientationListener.enable();
    }

    @Override
    public void onStop() {
        Log.d("mcarmera", "onStop");
        // The listener is enabled again in onStart.
        mOrientationListener.disable();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics are recorded in pairs: onResume here and onPause below.
        StatService.onResume(this);
        Log.d("homemain", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d("mcarmera", "surfaceCreated");
        mSurfaceHolder = surfaceHolder;
        getCamera(mCameraID);
        startCameraPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int width, int height) {
        mWidthPixel = width;
        mHeightPixel = height;
        if (mCamera == null) {
            getCamera(mCameraID);
        }
        startCameraPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            isPreview = false;
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * The random name of the last saved photo, without its extension. delLocalPhoto rebuilds the
     * file path from it.
     */
    private String uuId;

    @Override
    public void onPictureTaken(byte[] rawData, Camera camera) {
        // Adds the back-camera sensor angle, the device tilt remembered at capture and the screen
        // rotation, then wraps the sum into 0 to 359. Example: 90 + 270 + 0 = 360 becomes 0, and
        // 90 + 90 + 0 gives 180.
        int totalRotation = mDisplayOrientation + mOrientationListener.getRememberedNormalOrientation() + mLayoutOrientation;
        totalRotation = totalRotation % 360;
        try {
            Bitmap rotatedBitmap = ImageUtility.rotatePicture(this, totalRotation, rawData);
            // A random UUID names the file, so each capture gets its own file name.
            String date = UUID.randomUUID().toString();
            uuId = date;
            String fileName = date + ".jpg";
            // get saved Uri
            Uri photoUri = ImageUtility.saveFullPicture(this, rotatedBitmap, fileName);
            // The file scheme is stripped from the saved Uri to get a plain path. The Uri string
            // itself still goes to the image loader for the thumbnail.
            localVideoPicPath = photoUri.toString().replace("file://", "");
            ImageLoaderEngine.getInstance().displayImage(photoUri.toString(), imgPreview);
            // photoPaths is the source list that getPhotoModels turns into selectImage, kept in
            // capture order.
            photoPaths.add(localVideoPicPath);
            takenPhoto();
            takePhotoBtn.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
            camreaPreview();
            takePhotoBtn.setEnabled(true);
        }
    }

    /**
     * Restarts the preview that takePicture stopped, then switches to the photo-taken layout,
     * which also increments the counter.
     */
    private void takenPhoto() {
        camreaPreview();
        showUpload();
    }

    /***
     * 显示拍照的ui
     */
    private void showTakenPhoto() {
        takePhotoBtn.setVisibility(View.VISIBLE);
        imgUpload.setVisibility(View.GONE);
        imgVideoRecordOrEnd.setVisibility(View.GONE);
        tvRemake.setVisibility(View.GONE);
        if (isOnlyPhoto) {
            imgSwitchCameraRecord.setVisibility(View.GONE);
        } else {
            imgSwitchCameraRecord.setVisibility(View.VISIBLE);
        }
        imgSwitchCameraRecord.setImageResource(R.drawable.castscreen_shoot_video);
        imgClose.setVisibility(View.VISIBLE);
        imgCameraBackFront.setVisibility(View.VISIBLE);
        llRecordTime.setVisibility(View.GONE);
        vv_play.setVisibility(View.GONE);
    }

    /**
     * 展示视频拍摄的ui
     */
    private void showVideoRecord() {
        takePhotoBtn.setVisibility(View.GONE);
        imgUpload.setVisibility(View.GONE);
        imgVideoRecordOrEnd.setVisibility(View.VISIBLE);
        tvRemake.setVisibility(View.GONE);
        if (isOnlyPhoto) {
            imgSwitchCameraRecord.setVisibility(View.GONE);
        } else {
            imgSwitchCameraRecord.setVisibility(View.VISIBLE);
        }
        imgSwitchCameraRecord.setImageResource(R.drawable.castscreen_shoot_camera);
        imgVideoRecordOrEnd.setImageResource(R.drawable.castscreen_shoot_shooting_start);
        imgClose.setVisibility(View.VISIBLE);
        imgCameraBackFront.setVisibility(View.VISIBLE);
        llRecordTime.setVisibility(View.GONE);
        vv_play.setVisibility(View.GONE);
    }

    /**
     * 显示视频录时的UI
     */
    private void showVideoRecording() {
        takePhotoBtn.setVisibility(View.GONE);
        imgUpload.setVisibility(View.GONE);
        imgVideoRecordOrEnd.setVisibility(View.VISIBLE);
        tvRemake.setVisibility(View.GONE);
        imgSwitchCameraRecord.setVisibility(View.GONE);
        imgSwitchCameraRecord.setImageResource(R.drawable.castscreen_shoot_camera);
        imgVideoRecordOrEnd.setImageResource(R.drawable.castscreen_shoot_shooting_end);
        imgClose.setVisibility(View.GONE);
        imgCameraBackFront.setVisibility(View.GONE);
        llRecordTime.setVisibility(View.VISIBLE);
        vv_play.setVisibility(View.GONE);
    }

    /***
     * 显示视频预览播放的ui
     */
    private void showPlayVideo() {
        takePhotoBtn.setVisibility(View.GONE);
        imgUpload.setVisibility(View.VISIBLE);
        imgVideoRecordOrEnd.setVisibility(View.GONE);
        tvRemake.setVisibility(View.VISIBLE);
        imgSwitchCameraRecord.setVisibility(View.GONE);
        imgClose.setVisibility(View.GONE);
        imgCameraBackFront.setVisibility(View.GONE);
        llRecordTime.setVisibility(View.VISIBLE);
        playLocalVideo(localVideoPicPath);
    }

    /**
     * 显示已经拍摄的图片 UI
     */
    private void showUpload() {
        takePhotoBtn.setVisibility(View.VISIBLE);
        imgUpload.setVisibility(View.GONE);
        imgVideoRecordOrEnd.setVisibility(View.GONE);
        tvRemake.setVisibility(View.VISIBLE);
        imgSwitchCameraRecord.setVisibility(View.GONE);
        imgClose.setVisibility(View.VISIBLE);
        imgCameraBackFront.setVisibility(View.VISIBLE);
        llRecordTime.setVisibility(View.GONE);
        photoNum++;
        tvPhotoNum.setText(photoNum + "");
        tvRemake.setText("完成");
        rtPhotoPreview.setVisibility(View.VISIBLE);


    }

    /**
     * 拍照后重新预览
     */
    private void camreaPreview() {
        if (vv_play != null && vv_play.isPlaying()) {
            vv_play.stop();
        }
        if (mCamera != null) {
            mCamera.startPreview();//打开预览
            isPreview = true;
        }
        isRecording = false;
    }


    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        if (null != mediaRecorder) {
            try {
                mediaRecorder.reset();
            } catch (IllegalStateException e) {
                Log.w("Yixia", "stopRecord", e);
            } catch (Exception e) {
                Log.w("Yixia", "stopRecord", e);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_camera_close:
                showReturnPromptDialog();
                break;
            case R.id.img_camera_switch_back_front:
                switchCameraBackFront();
                break;
            case R.id.img_camera_taken:
                // The caller's earlier picks count too. With 48 already chosen and 2 taken here,
                // 48 + 2 = 50 is not below 50, so the shutter shows a toast instead of capturing.
                if (alredySelectPhotonNum + photoNum < 50) {
                    isShowVideo = false;
                    // The shutter stays disabled until onPictureTaken finishes, so a second tap
                    // cannot start another capture while one is in progress.
                    takePhotoBtn.setEnabled(false);
                    takePicture();
                } else {
                    ToastUtils.shortToastMessage("一次最多拍照50张");
                }
                break;
            case R.id.img_camera_video_record_or_end:
                isShowVideo = true;
                if (!isRecording) {
                    {
                        // initMediaRecorder leaves mediarecorder null when setup fails, so the
                        // recording layout is shown only after a recorder has actually started.
                        initMediaRecorder();
                        if (mediarecorder != null) {
                            startRecord();// 开始录制
                            isRecording = true;
                            showVideoRecording();
                        }
                    }
                } else {
                    // A clip is kept only when more than 3 ticks have passed. A shorter clip is
                    // stopped, its file and thumbnail are deleted, and the video-ready layout
                    // comes back.
                    if (totalTime > 3) {
                        totalTime = 0;
                        stopRecord();// 录制结束
                        mediaStopRelease();// 保存视频
                        isRecording = false;
                        showPlayVideo();
                    } else {
                        ToastUtils.shortToastMessage("录制时间太短不能上传");
                        totalTime = 0;
                        stopRecord();// 录制结束
                        mediaStopRelease();// 保存视频
                        isRecording = false;
                        delLocalVideoAndThumbnail();//删除已经提取过的视频
                        showVideoRecord();
                    }

                }
                break;
            case R.id.img_upload:
                // Returns the video path with isVideo set to true. It can only be reached from the
                // playback layout, since showPlayVideo is the only method that makes imgUpload
                // visible.
                Intent intent = new Intent();
                intent.putExtra("isVideo", true);
                intent.putExtra("localFileUrl", localVideoPicPath);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;

            case R.id.txt_remake:
                // tvRemake also serves as a state flag. Once a photo exists its label matches the
                // text set by showUpload, and a click returns every taken photo. Otherwise a click
                // is a retake: it deletes the last capture of the current kind and returns to the
                // matching layout.
                if (tvRemake.getText().toString().equals("完成")) {
                    // selectImage is rebuilt from photoPaths just before it is serialized into the
                    // result.
                    getPhotoModels();
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("isVideo", false);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("photo_list", selectImage);
                    resultIntent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, resultIntent);
                    CameraActivity1.this.finish();
                } else {
                    if (isShowVideo) {
                        delLocalPhoto(false);
                        showVideoRecord();
                    } else {
                        delLocalPhoto(true);
                        showTakenPhoto();
                    }
                    camreaPreview();
                }
                break;
            case R.id.img_preview:
                viewPhoto();
                break;
            case R.id.img_recording_camera_switch:
                if (isSwitchPictureIcon) {
                    isSwitchPictureIcon = false;
                    showVideoRecord();
                } else {
                    isSwitchPictureIcon = true;
                    showTakenPhoto();
                }
                break;
        }
    }

    /**
     * 点击查看本相册选中的图片
     */
    private void viewPhoto() {
        // Converts each PhoneImageModel into a MyPhotoModel and opens the viewer on the last,
        // newest photo. With no photos nothing happens.
        getPhotoModels();
        if (selectImage.size() > 0) {
            Intent intent = new Intent(this, PreviewPhotoView.class);
            ArrayList<MyPhotoModel> photoList = new ArrayList<>();
            for (int i = 0; i < selectImage.size(); i++) {
                MyPhotoModel myPhotoModel = new MyPhotoModel();
                myPhotoModel.photoName = selectImage.get(i).getName();
                myPhotoModel.photoPath = selectImage.get(i).getPhotoPath();
                myPhotoModel.id = selectImage.get(i).getId();
                myPhotoModel.thumbnail = selectImage.get(i).getThumbnail();
                photoList.add(myPhotoModel);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("photo_list_model", photoList);
            bundle.putInt("ImagePosition", selectImage.size() - 1);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Rebuilds selectImage from photoPaths by looking up each path through PhoneImageDAL, so index
     * i of both lists refers to the same photo. When photoPaths is empty the old contents are
     * kept.
     */
    private void getPhotoModels() {
        if (photoPaths.size() > 0) {
            selectImage.clear();
            for (int i = 0; i < photoPaths.size(); i++) {
                String url = photoPaths.get(i);
                PhoneImageModel phoneImageModel = new PhoneImageDAL().getPhoneImage(this, url);
                selectImage.add(phoneImageModel);
            }
        }
    }

    /**
     * 切换相机前后置
     */
    private void switchCameraBackFront() {
        // Flips the facing, releases the current camera, then opens and previews the new one on
        // the existing surface. On a device without a front camera the back camera is reopened.
        if (isCameraBack) {
            mCameraID = getFrontCameraID();
        } else {
            mCameraID = getBackCameraID();
        }
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        getCamera(mCameraID);
        startCameraPreview();
    }

    @Override
    public void onDestroy() {
        // Stops the timer and stops and releases any recorder still running. When no recorder
        // exists, the recorder step does nothing.
        stopRecord();
        mediaStopRelease();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Confirming deletes the last capture of the current kind, as chosen by isShowVideo, and
     * finishes without calling setResult, so the caller receives the default canceled result.
     */
    private void showReturnPromptDialog() {
        MyAlertDialog alertDialog = new MyAlertDialog();
        alertDialog.showAlertDialog(CameraActivity1.this, "", "确定取消拍摄？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (isShowVideo) {
                    delLocalPhoto(false);
                } else {
                    delLocalPhoto(true);
                }
                finish();
            }
        }).show();
    }

    /**
     * Tracks the device tilt snapped to the nearest quarter turn. rememberOrientation copies the
     * latest value, so moving the device after the shutter does not change what onPictureTaken
     * reads.
     */
    private static class CameraOrientationListener extends OrientationEventListener {
        private int mCurrentNormalizedOrientation;
        private int mRememberedNormalOrientation;

        public CameraOrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Unknown readings, which occur when the device lies flat, are ignored and the last
            // known value is kept.
            if (orientation != ORIENTATION_UNKNOWN) {
                mCurrentNormalizedOrientation = normalize(orientation);
            }

        }

        /**
         * Each bucket is 90 degrees wide and centered on a quarter turn: 350 and 45 give 0, 46
         * gives 90, 225 gives 180 and 226 gives 270. Every value from 0 to 359 hits a branch, so
         * the throw is reached only for values outside that range.
         */
        private int normalize(int degrees) {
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
     * Configures and starts a recording in one step. The calls follow the order MediaRecorder
     * requires: sources, then output format, then size, encoders and output file, then prepare and
     * start. A fresh videoNameId is drawn first so the output file and the later deletion path
     * match.
     */
    private void initMediaRecorder() {// 初始化MediaRecorder属性
        videoNameId = UUID.randomUUID().toString();
        try {
            if (mediarecorder == null) {
                mediarecorder = new MediaRecorder();
                mediarecorder.setOnErrorListener(this);// 错误监听
            } else {
                mediarecorder.reset();
            }
            // 解锁相机，否则MediaRecorder的setCamera报错
            mCamera.unlock();
            mediarecorder.setCamera(mCamera);
            mediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);// 拍摄源为摄像机
            mediarecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 音频源为麦克风

            //设置内容格式
            mediarecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);//输出格式
            // The 480P profile supplies only the bit rate and frame rate; the video size is fixed
            // at 640x480 below.
            CamcorderProfile profile = CamcorderProfile
                    .get(CamcorderProfile.QUALITY_480P);// 设置拍摄质量（480P）

            mediarecorder.setVideoSize(640, 480);
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraID, cameraInfo);
            // The front camera uses its sensor angle as the rotation hint; the back camera always
            // gets 90.
            mediarecorder.setOrientationHint(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? cameraInfo.orientation : 90);// 设置视频旋转方向
            mediarecorder.setAudioEncodingBitRate(44100);// 设置音频编码比特率
            // The video bit rate is capped at 2 * 1024 * 1024 = 2097152 bits per second. A lower
            // profile rate is used as it is.
            if (profile.videoBitRate > 2 * 1024 * 1024)
                mediarecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
            else
                mediarecorder.setVideoEncodingBitRate(profile.videoBitRate);// 设置视频编码比特率
            mediarecorder.setVideoFrameRate(profile.videoFrameRate);// 设置视频帧率

            //设置视频的编码器
            mediarecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediarecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

            // The recording draws on the same surface as the preview.
            mediarecorder.setPreviewDisplay(mSurfaceHolder.getSurface());// 预览

            // 设置视频文件输出的路径
            String mRecVideoPath = CameraPreview.getVideoCachePath() +//视频缓存目录
                    videoNameId +//视频保存时的文件名
                    suffix;//视频保存的格式
            mediarecorder.setOutputFile(mRecVideoPath);

            localVideoPicPath = mRecVideoPath;

            mediarecorder.prepare();
            // 正式录制
            mediarecorder.start();

        } catch (IllegalStateException e) {

            e.printStackTrace();
            // On a setup failure the recorder is released and the camera locked again, leaving
            // mediarecorder null for the caller's check.
            releaseFailedRecorder();
        } catch (IOException e) {
            e.printStackTrace();
            releaseFailedRecorder();
        }
    }

    /**
     * Locking the camera again gives it back to this process for preview and pictures after
     * MediaRecorder was handed it. A lock failure is only logged.
     */
    private void releaseFailedRecorder() {
        if (mediarecorder != null) {
            mediarecorder.release();
            mediarecorder = null;
        }
        if (mCamera != null) {
            try {
                mCamera.lock();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始录制视频
     */
    private void startRecord() {
        llRecordTime.setVisibility(View.VISIBLE);
        // The Chronometer counts from now, so the display and the tick count start at zero for
        // each clip.
        chronometer.setBase(SystemClock.elapsedRealtime());
        // 开始计时
        chronometer.start();
    }

    /**
     * 停止录制
     */
    private void stopRecord() {
        // This only stops the timer and zeroes miss. The recorder itself is stopped in
        // mediaStopRelease, and every caller here calls both.
        chronometer.stop();

        miss = 0;
    }

    /**
     * 停止录制
     */
    private void mediaStopRelease() {

        if (mediarecorder != null) {// 停止录制
            try {
                // The error listener is detached first, so errors raised while stopping do not
                // reset the recorder through onError.
                mediarecorder.setOnErrorListener(null);
                try {
                    // stop throws a RuntimeException when no valid data was recorded, as can
                    // happen with a very short clip. It is caught so that release still runs.
                    mediarecorder.stop();

                } catch (RuntimeException e) {
                    e.printStackTrace();
                    Log.d("stopRelease", "RuntimeException=" + e.toString());
                }
                mediarecorder.release();// 释放录制资源
                mediarecorder = null;
                // 通知系统刷新图库
                MediaScannerConnection.scanFile(this,
                        new String[]{localVideoPicPath}, null, null);
            }

            catch (Exception e) {
                e.printStackTrace();

            }

        }
    }

    private TextView tvPhotoNum;
    /**
     * Built from photoPaths on demand and kept index-aligned with it. It is also the list returned
     * to the caller.
     */
    ArrayList<PhoneImageModel> selectImage;
    private ArrayList<String> photoPaths;
    private ImageViewFillet imgPreview;
    private RelativeLayout rtPhotoPreview;

    /**
     * The random base name of the current or last video, shared by initMediaRecorder and
     * delLocalVideoAndThumbnail.
     */
    private String videoNameId;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key opens the cancel dialog. The event is consumed,
        // so the activity does not close directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showReturnPromptDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * EventBus calls this on the main thread for each posted MyPhotoModel. It removes the photo
     * with the matching id from both lists at the same index, then updates the badge. With no
     * photos left it hides the preview and remake button and restores the mode switch.
     */
    public void onEventMainThread(MyPhotoModel photoModel) {
        if (photoModel != null) {
            String imgId = photoModel.id;
            if (selectImage != null && selectImage.size() > 0) {
                for (int i = 0; i < selectImage.size(); i++) {
                    // imgId must not be null, since equals is called on it. Only the first match
                    // is removed.
                    if (imgId.equals(selectImage.get(i).getId())) {
                        selectImage.remove(i);
                        // Index i is valid in photoPaths because getPhotoModels fills selectImage
                        // in photoPaths order.
                        photoPaths.remove(i);
                        break;
                    }
                }
            }
            if (selectImage != null && selectImage.size() > 0) {
                rtPhotoPreview.setVisibility(View.VISIBLE);
                photoNum = selectImage.size();
                if (photoNum <= 0) {
                    photoNum = 0;
                }
                tvPhotoNum.setText(selectImage.size() + "");
            } else {
                photoNum = 0;
                rtPhotoPreview.setVisibility(View.GONE);
                // The label is reset so that a later click on tvRemake takes the retake branch
                // instead of finishing with an empty list.
                tvRemake.setText("重拍");
                tvRemake.setVisibility(View.GONE);
                if (isOnlyPhoto) {
                    imgSwitchCameraRecord.setVisibility(View.GONE);
                } else {
                    imgSwitchCameraRecord.setVisibility(View.VISIBLE);
                }
            }

        }
    }

}

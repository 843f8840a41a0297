/*
 * Runs a full-screen camera screen that takes photos and records videos, collects each saved file
 * as a FileModel in fileModels, and then either returns the list to the caller or opens a preview
 * screen. onCreate reads the intent extras, checks the camera and microphone permissions and
 * creates the CameraMachine. The camera is then opened on a worker thread through the
 * MediaCameraInterface singleton, and cameraHasOpened starts the preview at the ratio held in
 * screenProp. A photo goes from machine.capture to showPicture, and a finished video goes from
 * playVideo through the handler to scanFile. Both save the file, pass it to the media scanner and
 * build a FileModel in an async task before updating the thumbnail, the counter or closing via
 * shootClose. The flags isRecording, isSwitchRecording and isShootCamera, together with
 * changeScreen, keep the buttons and visible layouts in step with the current mode.
 */
package com.eldevio.medialibrary.shoot;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.model.DataModel;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.utils.LogcatUtils;
import com.eldevio.common.utils.ScreenUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.medialibrary.AutoCenterHorizontalScrollView;
import com.eldevio.medialibrary.HorizontalAdapter;
import com.eldevio.medialibrary.MediaEventData;
import com.eldevio.medialibrary.R;
import com.eldevio.medialibrary.RotateSensorUtil;
import com.eldevio.medialibrary.multimedia.BaseAsyncTask;
import com.eldevio.medialibrary.multimedia.PhotoOneAsyncTask;
import com.eldevio.medialibrary.multimedia.VideoOneAsyncTask;
import com.eldevio.medialibrary.preview.PreviewImageBundle;
import com.eldevio.medialibrary.shoot.state.CameraMachine;
import com.eldevio.medialibrary.shoot.utils.FileUtil;
import com.eldevio.medialibrary.shoot.utils.LogUtil;
import com.eldevio.medialibrary.shoot.view.CameraView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MediaCameraRecordingShootActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback, MediaRecorder.OnErrorListener,
        MediaRecorder.OnInfoListener, MediaCameraInterface.CameraOpenOverCallback, CameraView, EasyPermissions.PermissionCallbacks {

    /**
     * Path of the most recently saved photo (from showPicture) or video (from playVideo);
     * changeMediaServer reads it to decide what to scan and which MIME type to use.
     */
    private String filePath;

    /**
     * Request code for the app details settings screen; when that screen comes back with
     * RESULT_CANCELED, onActivityResult runs postPermissions again to re-check the grants.
     */
    private static final int APP_SETTINGS_RC = 7534;

    /**
     * Request code for every preview screen started here; an OK result from one of them finishes
     * this activity as well.
     */
    private static final int RESULT_PREVIEW = 102;

    public static final String ALBUM_ID = "album_id";

    public static final String FROM_TYPE = "from_type";

    /**
     * Set to true once both permissions are held and machine exists; onResume registers the sensor
     * manager and the chronometer listener only when this is true.
     */
    private boolean isPostPermissions;

    /**
     * 已拍摄的文件
     */
    private ArrayList<FileModel> fileModels;

    private RelativeLayout mReShootSource;//已拍摄文件入口
    private ImageView mImgShoot; //缩略图
    private TextView mTxtShootNum; //个数
    /**
     * Held so that the handler message sent by playVideo can pass the video's first frame to
     * scanFile, which shows it as the thumbnail.
     */
    private Bitmap mFirstFrame; //第一帧


    /**
     * 横向滚动开关
     */
    private AutoCenterHorizontalScrollView mAutoHScrollView;

    /**
     * 提示信息
     */
    private TextView mTxtHint;

    /**
     * 1=监听屏幕方向并显示方向提示
     */
    public static final String SHOW_DIRECTION = "SHOW_DIRECTION";
    /**
     * Only the value 1 makes initData attach the rotation listener that shows or hides mTxtHint.
     */
    private int showDirection = 0;

    /**
     * 建议拍摄方向（与 SHOW_DIRECTION对应）
     */
    public static final String PROPOSAL_DIRECTION = "PROPOSAL_DIRECTION";
    /**
     * Compared with the sensor position: the hint shows at position 0 when this is 1 and at
     * position 90 when this is 0, and only in video mode while not recording.
     */
    private int proposalDirection = 0;

    /**
     * 切换前后摄像头
     */
    private ImageView mImgSwitchCamera;

    /**
     * 标记是否录制开启
     */
    private boolean isRecording;

    /**
     * 1=显示切换摄像头按钮 0=不显示
     */
    public static final String SWITCH_CAMERA = "SWITCH_CAMERA";
    /**
     * When 1, changeScreen and initData make the front/back switch button visible; any other value
     * leaves it in the layout's default visibility.
     */
    private int switchCamera = 0;

    /**
     * 相机显示比例
     */
    public static final String SHOOT_CAMERA_PROPORTION = "SHOOT_CAMERA_PROPORTION";
    private float shootCameraProportion = 4 / 3f;

    /**
     * 录制视频显示比例
     */
    public static final String RECORDING_CAMERA_PROPORTION = "RECORDING_CAMERA_PROPORTION";
    private float recordingCameraProportion = 16 / 9f;

    /**
     * 封装拍照录制动作接口
     */
    private CameraMachine machine;

    /**
     * 按钮-拍照
     */
    private ImageView mImgCamera;

    /**
     * 按钮-录制
     */
    private ImageView mImgRecording;

    /**
     * 拍照Layout
     */
    private RelativeLayout mReCamera;

    /**
     * 录制Layout
     */
    private RelativeLayout mReRecording;

    /**
     * 进入拍照模式
     */
    private ImageView mImgGoCamera;

    /**
     * 录制计时
     */
    private Chronometer mChronometer;

    /**
     * 顶部录制时间的Layout
     */
    private LinearLayout mLlRecordingTime;

    /**
     * 拍摄中点击完成按钮
     */
    private Button mBtnFinish;


    /**
     * 录制最长时长
     */
    public static final String RECORDING_TIME = "RECORDING_TIME";
    /**
     * Limit in seconds, compared against miss, which the chronometer tick listener raises by one
     * per tick; the default 180 stops a recording after three minutes.
     */
    private long recordingTime = 180;

    /**
     * 是否限制录制最长时长
     */
    public static final String LIMIT_MAX_VIDEO_TIME = "limit_max_video_time";
    /**
     * When false, the tick listener only counts up and never stops a recording by itself.
     */
    private boolean isLimitMaxVideoTime = true;

    /**
     * 照片拍摄的最大数量
     */
    public static final String MAX_SHOOT_NUM = "MAX_SHOOT_NUM";
    /**
     * Upper bound on fileModels.size() for both the photo and the record buttons; with 1, each
     * finished file goes straight to shootClose instead of the multi-shot thumbnail entry.
     */
    private int maxShootNum = 1;

    /**
     * 0、3=拍照与录像都展示
     * 1=只展示拍照
     * 2=只展示录像
     */
    public static final String SHOOT_TYPE = "SHOOT_TYPE";
    /**
     * Also changed at runtime: after a photo with isVideoOnlyOne it becomes 1, and after a video
     * with isVideoOnlyOne it becomes 2, which narrows the mode scroller.
     */
    private int shootType = 0;

    /**
     * 录制顶部时间
     */
    private int miss = 0;

    /**
     * 是否只能拍摄一个视频
     */
    public static final String IS_VIDEO_ONLY_ONE = "IS_VIDEO_ONLY_ONE";
    /**
     * When true, the record button refuses to start once fileModels holds exactly one entry.
     */
    private boolean isVideoOnlyOne;

    private ImageView mImgGoRecording;
    private ImageView mImgClose;

    /**
     * true=录像模式
     */
    boolean isSwitchRecording;
    /**
     * Its holder callbacks drive the camera: surfaceCreated opens it and surfaceDestroyed destroys
     * it; taps on it focus and two-finger moves zoom.
     */
    private SurfaceView mSurfaceView;

    /**
     * The top edge of this bar is the lower limit for tap-to-focus in handlerFours, and its
     * background changes between photo and video mode.
     */
    private LinearLayout mLlShootBar;


    private RelativeLayout mReReturn;
    /**
     * Views passed to RotateSensorUtil in initView, so they follow the device orientation.
     */
    private final ArrayList<View> rotateViews = new ArrayList<>();
    private RotateSensorUtil sensorUtil;


    public static final String INTENT_ACTION = "INTENT_ACTION";
    /**
     * Extra key for a double read into whScale and passed unchanged to the preview screens
     * launched by shootClose.
     */
    public static final String PIC_WHISTLE = "pic_whale";// 图片宽高比


    /**
     * Debounce for the photo button: set after machine.capture and cleared when saving fails, an
     * exception is caught, or the photo's FileModel has been added.
     */
    private boolean isShootCamera; //防抖操作


    /**
     * Static and holding only a weak reference, so a queued message does not keep a finished
     * activity alive; a message is dropped if the activity has already been collected.
     */
    private static class MyHandler extends Handler {

        WeakReference<MediaCameraRecordingShootActivity> weakReference;

        MyHandler(MediaCameraRecordingShootActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The handler is built during field initialisation on the main thread, so
            // handleMessage runs on the main looper; what 1, sent by playVideo, is the only
            // message handled.
            MediaCameraRecordingShootActivity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.scanFile(activity.mFirstFrame);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private final MyHandler handler = new MyHandler(this);


    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so this happens before
        // super.onCreate and setContentView; any exception is only logged so the screen still
        // opens.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_shoot_recording);

        //EventBus 注册
        EventBus.getDefault().register(this);

        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // initView must come first because initData touches views such as mImgSwitchCamera,
        // mAutoHScrollView and sensorUtil that initView looks up.
        initView();
        initData();
        // With both permissions already held only machine is created here; onResume, which follows
        // onCreate, sees isPostPermissions and sets up the sensors and tick listener, and
        // surfaceCreated opens the camera.
        if (EasyPermissions.hasPermissions(this, perms)) {
            isPostPermissions = true;
            machine = new CameraMachine(this, this, this);
        } else {
            // Otherwise postPermissions asks for the permissions, and the flow continues in
            // onPermissionsGranted or onPermissionsDenied.
            postPermissions();
        }
    }

    /**
     * 权限去申请
     */
    private void postPermissions() {
        // Checks the camera permission first and then the microphone, asking for both each time
        // with the rationale of whichever is missing and returning at once. Only when both are
        // held does it run the setup that onCreate and onResume would otherwise perform.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, getString(R.string.please_permissions_camera),
                    0, perms);
            return;
        }
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            EasyPermissions.requestPermissions(this, getString(R.string.please_permissions_audio),
                    0, perms);
            return;
        }
        isPostPermissions = true;
        machine = new CameraMachine(this, this, this);
        MediaCameraInterface.getInstance().registerSensorManager(this);
        setEvent();

        // The camera is opened on a new thread; the result comes back through cameraHasOpened,
        // which moves to the UI thread before starting the preview.
        new Thread() {
            @Override
            public void run() {
                MediaCameraInterface.getInstance().doOpenCamera(MediaCameraRecordingShootActivity.this);
            }
        }.start();
    }

    /**
     * Handles deletions reported by the preview screen opened from the shot-source entry. Every
     * FileModel whose fileId matches is removed; i-- after each removal makes the loop re-check
     * the element that shifted into that slot. For example, deleting a from [a, b, a] goes i=0
     * remove, then b kept, then a removed, leaving [b]. The thumbnail then shows the last
     * remaining file and the counter its size, or the entry is hidden when the list is empty. A
     * cast or null failure is only logged.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(MediaEventData mediaEventData) {
        if (mediaEventData != null) {
            if ("SHOOT_FILE_DEL_CHANGE".equals(mediaEventData.getEventType())) {
                try {
                    FileModel fileModel = (FileModel) mediaEventData.getT();
                    String fileId = fileModel.getFileId(); //拿到删除的fileId
                    if (fileModels != null && fileModels.size() > 0) {
                        for (int i = 0; i < fileModels.size(); i++) {
                            FileModel file = fileModels.get(i);
                            if (fileId.equals(file.getFileId())) {
                                fileModels.remove(file);
                                i--;
                            }
                        }
                        int size = fileModels.size();
                        if (size == 0) {
                            mReShootSource.setVisibility(View.GONE);
                        }
                        if (size > 0) {
                            FileModel file = fileModels.get(size - 1);
                            ImageLoaderEngine.getInstance().displayImage(file.getThumbnail(), mImgShoot, true);
                            mTxtShootNum.setText(String.valueOf(size));
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 初始化传入参数
     */
    private void initData() {
        // Copies the launch options from the intent extras into fields; with no extras every field
        // keeps its default and the mode scroller is not initialised.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            showDirection = bundle.getInt(SHOW_DIRECTION, showDirection);
            proposalDirection = bundle.getInt(PROPOSAL_DIRECTION, proposalDirection);
            isVideoOnlyOne = bundle.getBoolean(IS_VIDEO_ONLY_ONE, false);
            switchCamera = bundle.getInt(SWITCH_CAMERA, switchCamera);
            maxShootNum = bundle.getInt(MAX_SHOOT_NUM, maxShootNum);
            // The default here is the literal 180, not the field's current value.
            recordingTime = bundle.getLong(RECORDING_TIME, 180);
            isLimitMaxVideoTime = bundle.getBoolean(LIMIT_MAX_VIDEO_TIME, true);
            recordingCameraProportion = bundle.getFloat(RECORDING_CAMERA_PROPORTION, recordingCameraProportion);
            shootCameraProportion = bundle.getFloat(SHOOT_CAMERA_PROPORTION, shootCameraProportion);
            shootType = bundle.getInt(SHOOT_TYPE, 0);
            fromType = bundle.getInt(FROM_TYPE, 0);
            albumId = bundle.getString(ALBUM_ID, "");
            // getDouble gives 0.0 when PIC_WHISTLE is absent.
            whScale = bundle.getDouble(PIC_WHISTLE);
            initHorizontal(shootType);
            if (switchCamera == 1) {
                mImgSwitchCamera.setVisibility(View.VISIBLE);
            }

            // Maps shootType to a layout: 2 shows the record button (state 1), and every other
            // value, including 3, keeps state 0 and shows the photo button.
            int state = 0;
            if (shootType == 2) { // 录制
                state = 1;
            }else if(shootType == 0 || shootType == 1){
                state = 0;
            }
            changeScreen(state);


            // The rotation listener only changes the hint's visibility and text; position 0 and
            // position 90 each show it only in video mode, while not recording, with the matching
            // proposalDirection, and hide it otherwise.
            if (showDirection == 1) {
                if (sensorUtil != null) {
                    sensorUtil.setRotateSensorListener(new RotateSensorUtil.onRotateSensorListener() {
                        @Override
                        public void rectoSensor(int position) {
                            if (position == 0) {
                                if (isSwitchRecording && !isRecording && proposalDirection == 1) {
                                    if (mTxtHint.getVisibility() == View.INVISIBLE || mTxtHint.getVisibility() == View.GONE) {
                                        mTxtHint.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mTxtHint.setVisibility(View.INVISIBLE);
                                }
                            } else if (position == 90) {
                                if (isSwitchRecording && !isRecording && proposalDirection == 0) {
                                    if (mTxtHint.getVisibility() == View.INVISIBLE || mTxtHint.getVisibility() == View.GONE) {
                                        mTxtHint.setText("建议竖屏拍摄");
                                        mTxtHint.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mTxtHint.setVisibility(View.INVISIBLE);
                                }

                            }
                        }
                    });
                }
            }
        }
    }


    /**
     * Chronometer 时钟控件事件监听
     */
    private void setEvent() {
        // Drives the recording timer. Each tick writes the count in miss as text and then, while
        // under the limit, raises it by one. With recordingTime 180 the tick that finds miss at
        // 180 stops the recording the same way the record button does, and the saved file later
        // arrives through playVideo. Because setEvent runs from both postPermissions and onResume,
        // the listener is simply replaced each time.
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // The displayed text comes from miss, not from the chronometer's own elapsed time,
                // so stopRecord's reset of miss also resets the display.
                chronometer.setText(FormatMiss(miss));
                if (isLimitMaxVideoTime) {
                    if (miss >= recordingTime) {
                        isRecording = !isRecording;
                        showProgressDialog("正在保存请稍后");
                        mImgRecording.setImageResource(R.drawable.shoot_icon_video_default);

                        changeScreen(1);
                        stopRecord();
                        machine.stopRecord(false, 0L);
                    } else {
                        miss++;
                    }
                } else {
                    miss++;
                }

            }
        });
    }


    /**
     * Chronometer 格式化录制时间
     *
     * @param miss 录制秒数
     * @return 格式化数据
     */
    private String FormatMiss(int miss) {
        // Splits a second count into hours, minutes and seconds, padding each below 10 with a
        // leading zero; for example 3725 gives 1, 2 and 5 and so "01:02:05". Hours above 99 simply
        // print with more digits.
        String hh = miss / 3600 > 9 ? miss / 3600 + "" : "0" + miss / 3600;
        String mm = (miss % 3600) / 60 > 9 ? (miss % 3600) / 60 + "" : "0" + (miss % 3600) / 60;
        String ss = (miss % 3600) % 60 > 9 ? (miss % 3600) % 60 + "" : "0" + (miss % 3600) % 60;
        return hh + ":" + mm + ":" + ss;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sensor registration and the tick listener are only set up once permissions are held,
        // matching the teardown in onPause.
        if (isPostPermissions) {
            MediaCameraInterface.getInstance().registerSensorManager(this);
            setEvent();
        }

    }


    /**
     * Passes the touch point to machine.foucs and hides mFocusView once the focus callback reports
     * success.
     */
    private void setFocusViewWidthAnimation(float x, float y) {
        machine.foucs(x, y, new MediaCameraInterface.FocusCallback() {
            @Override
            public void focusSuccess() {
                mFocusView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Stops the chronometer and clears miss, marks the preview as stopped, unregisters the sensors
     * and stops the preview; the camera itself is destroyed in surfaceDestroyed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopRecord();
        MediaCameraInterface.getInstance().isPreview(false);
        MediaCameraInterface.getInstance().unregisterSensorManager(this);
        MediaCameraInterface.getInstance().doStopPreview();
    }

    /**
     * Opens the default camera with Camera.open; on any exception it shows a toast and returns
     * null.
     */
    public Camera getCameraInstance() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            Toast.makeText(this, "获取相机权限失败", Toast.LENGTH_LONG).show();

        }
        return camera;
    }


    /**
     * 启动拍摄界面的Intent
     */
    public static Intent getIntent(Context mContext) {
        // Returns an explicit intent for this activity; the caller adds the extras read in
        // initData.
        return new Intent(mContext, MediaCameraRecordingShootActivity.class);
    }

    /**
     * 切换界面
     */
    private void changeScreen(@IntRange(from = 0, to = 2) int status) {

        // Status 0 shows the photo button, 1 the idle record button, and 2 the in-recording
        // layout. States 0 and 1 bring back the shot-source entry only when fileModels is
        // non-empty and restore the switch button when switchCamera is 1. State 2 hides the mode
        // scroller, the return area, the switch button and the shot-source entry and shows the
        // timer bar.
        switch (status) {
            case 0: // 拍照
                mAutoHScrollView.setVisibility(View.VISIBLE);
                mReReturn.setVisibility(View.VISIBLE);
                mReCamera.setVisibility(View.VISIBLE);
                mReRecording.setVisibility(View.GONE);
                mLlRecordingTime.setVisibility(View.GONE);
                if(mReShootSource.getVisibility() == View.GONE || mReShootSource.getVisibility() == View.INVISIBLE){
                    if(fileModels!=null && fileModels.size()>0){
                        mReShootSource.setVisibility(View.VISIBLE);
                    }
                }
                // The scale animation runs each time a mode is shown, so selecting a mode visibly
                // highlights its main button.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_shoot_btn);
                mImgCamera.startAnimation(animation);
                if (switchCamera == 1) {
                    mImgSwitchCamera.setVisibility(View.VISIBLE);
                }
                break;
            case 1: // 底部按钮 -> 录制按钮
                mAutoHScrollView.setVisibility(View.VISIBLE);
                mReReturn.setVisibility(View.VISIBLE);
                mReCamera.setVisibility(View.GONE);
                mReRecording.setVisibility(View.VISIBLE);
                mLlRecordingTime.setVisibility(View.GONE);
                if(mReShootSource.getVisibility() == View.GONE || mReShootSource.getVisibility() == View.INVISIBLE){
                    if(fileModels!=null && fileModels.size()>0){
                        mReShootSource.setVisibility(View.VISIBLE);
                    }
                }

                Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.scale_shoot_btn);
                mImgRecording.startAnimation(animation1);

                if (switchCamera == 1) {
                    mImgSwitchCamera.setVisibility(View.VISIBLE);
                }


                break;
            case 2: // 录制中
                mAutoHScrollView.setVisibility(View.INVISIBLE);
                mReReturn.setVisibility(View.GONE);
                mImgSwitchCamera.setVisibility(View.GONE);
                mLlRecordingTime.setVisibility(View.VISIBLE);
                mImgGoCamera.setVisibility(View.GONE);
                if(mReShootSource.getVisibility() == View.VISIBLE){
                    mReShootSource.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches every click listener set in initView by view id.
        int id = v.getId();
        if (id == R.id.img_camera) {// 拍照
            // The count limit is checked before the debounce, so a full list shows the toast even
            // while a capture is pending.
            if (fileModels != null && fileModels.size() >= maxShootNum) {
                ToastUtils.shortToastMessage(this, "最多拍摄" + maxShootNum + "个照片或视频");
                return;
            }
            if(isShootCamera){
                return;
            }
            // The photo arrives asynchronously in showPicture, which is where isShootCamera is
            // cleared again.
            machine.capture();
            isShootCamera = true;

        } else if (id == R.id.img_close) { // 照相机/录制 关闭
            shootClose();


        } else if (id == R.id.btn_finish) {// 照相机完成按钮
            // Returns the shots taken so far under the key SEL_FILE_MODEL with RESULT_OK.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("SEL_FILE_MODEL", fileModels);
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else if (id == R.id.txt_go_recording) {// 进入录制
            // Restarts the preview in video mode: the ratio is 16/9 when the screen rate exceeds
            // 1.8, otherwise the screen rate itself. For example, a rate of 2.0 gives about 1.78,
            // while a rate of 1.7 stays 1.7.
            isSwitchRecording = true;
            MediaCameraInterface.getInstance().doStopPreview();
            measureVideoSize();
            changeScreen(1);
            MediaCameraInterface.getInstance().doStartPreview(mSurfaceView.getHolder(), DisplayUtils.getScreenRate(this) > 1.8 ? 16 / 9f : DisplayUtils.getScreenRate(this));
            screenProp = DisplayUtils.getScreenRate(this) > 1.8 ? 16 / 9f : DisplayUtils.getScreenRate(this);


        } else if (id == R.id.txt_go_camera) {// 回到相机
            // Restarts the preview in photo mode at 4:3 and resizes the surface to match.
            isSwitchRecording = false;
            MediaCameraInterface.getInstance().doStopPreview();
            screenProp = 4 / 3f;
            MediaCameraInterface.getInstance().doStartPreview(mSurfaceView.getHolder(), 4 / 3f);
            measureCameraSize();
            changeScreen(0);


        } else if (id == R.id.img_recording) { // 录制按钮
            LogcatUtils.getInstance().logI("OnClick: 开始录制视频~");
            // With isVideoOnlyOne, a single existing file of any kind blocks another recording.
            if (isVideoOnlyOne && fileModels != null && fileModels.size() == 1) {
                ToastUtils.shortToastMessage(this, "最多拍摄1个视频");
                return;
            }
            if (fileModels != null && fileModels.size() >= maxShootNum) {
                ToastUtils.shortToastMessage(this, "最多拍摄" + maxShootNum + "个照片或视频");
                return;
            }
            // The record button toggles. Starting switches to the in-recording layout, hands the
            // surface and screen rate to machine.record and starts the timer. Stopping shows the
            // saving dialog, returns to the idle record layout, stops the timer and asks the
            // machine to stop; the file then comes back through playVideo.
            if (!isRecording) {
                mImgRecording.setImageResource(R.drawable.shoot_icon_video_selected);

                changeScreen(2);
                machine.record(mSurfaceView.getHolder().getSurface(), DisplayUtils.getScreenRate(this));
                startRecord();
                isRecording = true;

            } else {
                showProgressDialog("正在保存请稍后");

                mImgRecording.setImageResource(R.drawable.shoot_icon_video_default);

                changeScreen(1);
                stopRecord();
                machine.stopRecord(false, 0L);
            }

        } else if (id == R.id.re_shoot_source) { // 预览界面

            // Opens the taken files with deletion enabled; each deletion comes back as a
            // SHOOT_FILE_DEL_CHANGE event handled in onEventMainThread.
            new PreviewImageBundle.PreviewImageBundleBuilder()
                    .setActivity(this)
                    .setSelFileModels(fileModels)
                    .setFilePosition(0)
                    .setIsShowDel(true)
                    .setIsShowDownload(false)
                    .setIsShowCheck(false)
                    .setIsShowCutEdit(false)
                    .setIsShowPagePosition(true)
                    .setRequestCode(RESULT_PREVIEW)
                    .build()
                    .startActivityForResult();

        } else if (id == R.id.img_switch_camera) {// 切换摄像头

            // Uses the current screenProp so the other camera's preview keeps the active mode's
            // ratio.
            MediaCameraInterface.getInstance().switchCamera(mSurfaceView.getHolder(), screenProp);
        } else if (id == R.id.re_return) {
            // Acts as stop-and-save while recording and as a plain close otherwise, the same as
            // the back key.
            if (isRecording) {
                showProgressDialog("正在保存请稍后");

                mImgRecording.setImageResource(R.drawable.shoot_icon_video_default);

                changeScreen(1);
                stopRecord();
                machine.stopRecord(false, 0L);
            } else {
                finish();
            }
        }
    }

    /**
     * 控件操作栏关闭时，设置数据
     */
    private void shootClose() {
        //当点击关闭的时候
        if (fileModels != null && fileModels.size() > 0) {
            // With one allowed file, fromType 1 opens the preview with editing and a done button,
            // after adding the new shots to the front of DataModel's shared list; any other
            // fromType returns the list directly as the result.
            if (maxShootNum == 1) { // 单文件拍摄
                if (fromType == 1) {// 单拍摄跳转预览
                    ArrayList<FileModel> fileModelsList = DataModel.getInstance().getFileModels();
                    if(fileModelsList == null){
                        fileModelsList = new ArrayList<>();
                    }
                    // addAll at index 0 puts the new shots ahead of anything already in
                    // DataModel's list; a null list is replaced by a new empty one first.
                    fileModelsList.addAll(0,fileModels); //数据作为待更新保存
                    DataModel.getInstance().setFileModels(fileModelsList);

                    new PreviewImageBundle.PreviewImageBundleBuilder()
                            .setActivity(this)
                            .setRequestCode(RESULT_PREVIEW)
                            .setSelFileModels(fileModels)
                            .setFilePosition(0)
                            .setIsShowDel(false)
                            .setIsShowDownload(false)
                            .setIsShowCheck(false)
                            .setIsShowCutEdit(true)// 是否展示编辑
                            .setMediaType(shootType)
                            .setIsShowSourceOk(true)//是否展示完成按钮
                            .setUpdateSource(true)
                            .setAlbumId(albumId)
                            .setFromType(1)
                            .setWHScale(whScale)
                            .build()
                            .startActivityForResult();
                } else { // 直接拍摄传递

                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("SEL_FILE_MODEL", fileModels);
                    resultIntent.putExtras(bundle);
                    setResult(RESULT_OK, resultIntent);
                }

            } else { // 多文件拍摄

                // shootType 3 returns the files at once and finishes here, so it skips the shared
                // list and the preview.
                if (shootType == 3) { //选择拍摄
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("SEL_FILE_MODEL", fileModels);
                    resultIntent.putExtras(bundle);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    return;
                }

                //多个文件 进入预览界面
                ArrayList<FileModel> fileModelsList = DataModel.getInstance().getFileModels();
                if(fileModelsList == null){
                    fileModelsList = new ArrayList<>();
                }
                fileModelsList.addAll(0,fileModels); //数据作为待更新保存
                DataModel.getInstance().setFileModels(fileModelsList);

                // Preview for several files in single-select mode, again after prepending them to
                // DataModel's list.
                new PreviewImageBundle.PreviewImageBundleBuilder()
                        .setActivity(this)
                        .setRequestCode(RESULT_PREVIEW)
                        .setSelFileModels(fileModels)
                        .setFilePosition(0)
                        .setSelMaxNum(1) //单选模式
                        .setIsShowDel(false)
                        .setIsShowDownload(false)
                        .setIsShowCheck(false)
                        .setIsShowCutEdit(true)// 是否展示编辑
                        .setMediaType(shootType)
                        .setUpdateSource(true)
                        .setIsShowSourceOk(true)//是否展示完成按钮
                        .setAlbumId(albumId)
                        .setFromType(1)
                        .setWHScale(whScale)
                        .build()
                        .startActivityForResult();
            }

        }
        // Reached on every path except the shootType 3 return; with no files, no result is set, so
        // the caller receives the default RESULT_CANCELED.
        finish();
    }

    /**
     * Read from the ALBUM_ID extra (default empty) and passed to the preview screens.
     */
    private String albumId;
    /**
     * Read from the FROM_TYPE extra; only the single-file branch of shootClose checks it.
     */
    private int fromType; // 1=单文件拍摄后进入预览
    /**
     * Width-to-height value from the PIC_WHISTLE extra, passed on to the preview screens.
     */
    private double whScale;


    /**
     * @param onScanCompletedListener 文件刷入相册
     */
    private void changeMediaServer(MediaScannerConnection.OnScanCompletedListener onScanCompletedListener) {
        // Scans filePath so the file shows up in the media store, using the image/jpeg type when
        // the path ends in "jpg" and the mp4 video type otherwise. With an empty path nothing is
        // scanned and the listener is never called.
        if (!TextUtils.isEmpty(filePath)) {
            MediaScannerConnection.scanFile(this, new String[]{filePath},
                    new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(!filePath.endsWith("jpg") ? "mp4" : "jpg")}, onScanCompletedListener);
        }
    }


    /**
     * 开始录制
     */
    private void startRecord() {
        // Resetting the base restarts the chronometer so that ticks begin right after recording
        // starts; the text shown comes from miss.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();
    }

    /**
     * 停止录制
     */
    private void stopRecord() {
        // Clearing miss makes the next recording count from 00:00:00 again.
        mChronometer.stop();
        miss = 0;
    }


    @Override
    protected void onDestroy() {
        // Undoes the onCreate event-bus registration and the sensor listener, and cancels any
        // photo or video task still building a FileModel.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        sensorUtil.unregisterSensor();
        if(photoOneAsyncTask != null){
            photoOneAsyncTask.cancelTask();
            photoOneAsyncTask = null;
        }
        if(videoOneAsyncTask != null){
            videoOneAsyncTask.cancelTask();
            videoOneAsyncTask = null;
        }
    }


    /**
     * 返回键：录制中则停止录制，否则关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while recording saves the recording instead of leaving; the key is consumed then
        // and not passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRecording) {
                showProgressDialog("正在保存请稍后");
                mImgRecording.setImageResource(R.drawable.shoot_icon_video_default);
                changeScreen(1);
                stopRecord();
                machine.stopRecord(false, 0L);
                return true;
            } else {
                // When not recording, back finishes the activity and still passes the key on to
                // the superclass.
                finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from a preview screen closes this screen as well. Coming back from the
        // settings screen reports RESULT_CANCELED, so that combination re-runs postPermissions to
        // see whether the user granted access.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_PREVIEW) { // 预览界面关闭 逻辑
                //全屏直接关闭
                finishActivity(RESULT_PREVIEW);
                finish();
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == APP_SETTINGS_RC) {
            postPermissions();
        }


    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Looks up every view, attaches this activity as the click listener and the surface
        // callback, and creates fileModels and the rotation helper before initData or any camera
        // callback can use them.
        mSurfaceView = findViewById(R.id.surface_view);
        mSurfaceView.setKeepScreenOn(true); //防止屏幕变暗
        mSurfaceView.getHolder().addCallback(this);
        mImgGoRecording = findViewById(R.id.img_go_recording);

        mReCamera = findViewById(R.id.re_camera);
        mImgGoCamera = findViewById(R.id.img_go_camera);
        mReRecording = findViewById(R.id.re_recording);

        mImgShoot = findViewById(R.id.img_shoot);
        mLlRecordingTime = findViewById(R.id.ll_recording_time);
        mImgClose = findViewById(R.id.img_close);

        TextView txtOff = findViewById(R.id.txt_off);

        mReShootSource = findViewById(R.id.re_shoot_source);
        mTxtShootNum = findViewById(R.id.txt_shoot_num);
        mReShootSource.setOnClickListener(this);

        mChronometer = findViewById(R.id.chronometer);

        mImgCamera = findViewById(R.id.img_camera);
        mImgCamera.setOnClickListener(this);
        mImgGoCamera.setOnClickListener(this);

        mImgRecording = findViewById(R.id.img_recording);
        mImgRecording.setOnClickListener(this);
        mImgClose.setOnClickListener(this);
        txtOff.setOnClickListener(this);
        mImgGoRecording.setOnClickListener(this);

        mTxtHint = findViewById(R.id.txt_hint);

        mImgSwitchCamera = findViewById(R.id.img_switch_camera);
        mImgSwitchCamera.setOnClickListener(this);

        mReReturn = findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);

        mLlShootBar = findViewById(R.id.ll_shoot_bar);

        TextView mTxtGoCamera = findViewById(R.id.txt_go_camera);
        TextView mTxtGoRecording = findViewById(R.id.txt_go_recording);
        mTxtGoCamera.setOnClickListener(this);
        mTxtGoRecording.setOnClickListener(this);

        // These buttons and the shot-source entry are handed to RotateSensorUtil to follow device
        // rotation.
        rotateViews.add(mImgRecording);
        rotateViews.add(mImgGoCamera);
        rotateViews.add(mImgCamera);
        rotateViews.add(mImgGoRecording);
        rotateViews.add(mImgClose);
        rotateViews.add(mReShootSource);
        rotateViews.add(mImgSwitchCamera);

        sensorUtil = new RotateSensorUtil(this, rotateViews);
        mBtnFinish = findViewById(R.id.btn_finish);
        mBtnFinish.setOnClickListener(this);

        // Created here, so every later callback can rely on a non-null list.
        fileModels = new ArrayList<>();

        mFocusView = findViewById(R.id.foucs_view);

        // A single finger down focuses at the touch point. A two-finger move measures the distance
        // between the pointers, for example (0,0) and (30,40) give 50, and passes a length
        // difference with a gradient of 145 to machine.zoom. Up, or a one-finger move, sets
        // firstTouch back to true.
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            if (event.getPointerCount() == 1) {
                                setFocusViewWidthAnimation(event.getX(), event.getY());
                            }
                            if (event.getPointerCount() == 2) {
                                Log.i("CJT", "ACTION_DOWN = " + 2);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            firstTouch = true;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (event.getPointerCount() == 1) {
                                firstTouch = true;
                            }
                            if (event.getPointerCount() == 2) {
                                float x = event.getX(0);
                                float y = event.getY(0);

                                float x1 = event.getX(1);
                                float y1 = event.getY(1);

                                float value = (float) Math.sqrt(Math.pow((x - x1), 2) + Math.pow((y - y1), 2));
                                if (firstTouch) {
                                    firstTouchLength = value;
                                    firstTouch = false;
                                }

                                int gradient = 145;

                                firstTouch = true;
                                machine.zoom(value - firstTouchLength, gradient);

                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returning true keeps the later events of each gesture coming to this listener;
                // errors while handling a touch are only logged.
                return true;
            }
        });


        mAutoHScrollView = findViewById(R.id.auto_h_scroll_view);


    }


    /**
     * Horizontal横向滚动初始化
     */
    private void initScrollViewData(int shootType) {

        // Builds the mode labels: shootType 1 gives photo only, 2 video only, and 0 or 3 both. Any
        // other value leaves content null and the scroller's adapter unchanged.
        List<String> content = null;


        if (shootType == 1) {
            content = new ArrayList<>(Collections.singletonList("拍照"));
        } else if (shootType == 2) {
            content = new ArrayList<>(Collections.singletonList("录像"));
        } else if (shootType == 0 || shootType == 3) {
            content = new ArrayList<>(Arrays.asList("拍照", "录像"));
        }

        if (content != null && content.size() > 0) {
            HorizontalAdapter mAdapter = new HorizontalAdapter(this, content);
            mAutoHScrollView.setAdapter(mAdapter);
        }
    }


    /**
     * 初始化 Horizontal 的界面选择调用的视频 or 相机相关
     */
    private void initHorizontal(int shootType) {
        initScrollViewData(shootType);

        // The listener captures the shootType parameter, not the field, so later runtime changes
        // to the field do not change which branches run here. In the two-mode case position 0 is
        // photo and position 1 is video; the single-mode types ignore the position.
        mAutoHScrollView.setOnSelectChangeListener(new AutoCenterHorizontalScrollView.OnSelectChangeListener() {

            @Override
            public void onSelectChange(int position) {

                if (shootType == 0 || shootType == 3) { //双类型
                    if (position == 0) { // 拍照
                        isSwitchRecording = false;
                        MediaCameraInterface.getInstance().doStopPreview();
                        screenProp = 4 / 3f;
                        MediaCameraInterface.getInstance().doStartPreview(mSurfaceView.getHolder(), 4 / 3f);
                        measureCameraSize();
                        changeScreen(0);
                    } else if (position == 1) { // 视频
                        isSwitchRecording = true;
                        MediaCameraInterface.getInstance().doStopPreview();
                        measureVideoSize();
                        changeScreen(1);
                        screenProp = DisplayUtils.getScreenRate(MediaCameraRecordingShootActivity.this) > 1.8 ? 16 / 9f : DisplayUtils.getScreenRate(MediaCameraRecordingShootActivity.this);
                        MediaCameraInterface.getInstance().doStartPreview(mSurfaceView.getHolder(), screenProp);
                    }
                }

                if (shootType == 1) { //只拍照
                    isSwitchRecording = false;
                    MediaCameraInterface.getInstance().doStopPreview();
                    screenProp = 4 / 3f;
                    MediaCameraInterface.getInstance().doStartPreview(mSurfaceView.getHolder(), 4 / 3f);
                    measureCameraSize();
                    changeScreen(0);

                }

                if (shootType == 2) { //只录制
                    isSwitchRecording = true;
                    MediaCameraInterface.getInstance().doStopPreview();
                    measureVideoSize();
                    changeScreen(1);
                    MediaCameraInterface.getInstance().doStartPreview(mSurfaceView.getHolder(), DisplayUtils.getScreenRate(MediaCameraRecordingShootActivity.this) > 1.8 ? 16 / 9f : DisplayUtils.getScreenRate(MediaCameraRecordingShootActivity.this));
                    screenProp = DisplayUtils.getScreenRate(MediaCameraRecordingShootActivity.this) > 1.8 ? 16 / 9f : DisplayUtils.getScreenRate(MediaCameraRecordingShootActivity.this);
                }
            }
        });

        // Selects the first label, which is photo for types 0, 1 and 3 and video for type 2.
        mAutoHScrollView.setCurrentIndex(0);
    }


    /**
     * 相机尺寸测量
     */
    private void measureCameraSize() {
        // Sizes the surface to the full screen width with a 4:3 height using integer division; for
        // example a width of 1080 gives 1080 / 3 * 4 = 1440. The new size is posted so it applies
        // after the current layout pass.
        screenProp = 4 / 3f;
        ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();
        params.width = DisplayUtils.getScreenMetrics(this).x;
        params.height = DisplayUtils.getScreenMetrics(this).x / 3 * 4;
        mSurfaceView.post(new Runnable() {
            @Override
            public void run() {
                mSurfaceView.setLayoutParams(params);
            }
        });
        mLlShootBar.setBackgroundColor(Color.BLACK);
    }


    /**
     * 视频尺寸测量
     */
    private void measureVideoSize() {
        // Above a 1.8 screen rate the surface becomes width by width / 9 * 16, for example 1080 by
        // 1920; otherwise it fills the whole screen and screenProp takes the screen rate. The
        // integer division truncates first, so 1082 / 9 * 16 gives 1920. The bar becomes
        // semi-transparent black over the larger preview.
        ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();
        if (DisplayUtils.getScreenRate(this) > 1.8) {
            screenProp = 16 / 9f;
            params.width = DisplayUtils.getScreenMetrics(this).x;
            params.height = DisplayUtils.getScreenMetrics(this).x / 9 * 16;
            mSurfaceView.post(new Runnable() {
                @Override
                public void run() {
                    mSurfaceView.setLayoutParams(params);
                }
            });
        } else {
            screenProp = DisplayUtils.getScreenRate(this);
            params.width = DisplayUtils.getScreenMetrics(this).x;
            params.height = DisplayUtils.getScreenMetrics(this).y;
            mSurfaceView.post(new Runnable() {
                @Override
                public void run() {
                    mSurfaceView.setLayoutParams(params);
                }
            });
        }
        mLlShootBar.setBackgroundColor(Color.parseColor("#80000000"));
    }


    /**
     * 根据视频路径,获取视频截图
     *
     * @param filePath 视频文件路径
     * @return 返回第一帧的截图
     */
    public static Bitmap getVideoThumb(String filePath) {
        // The retriever is released in the finally block even when setDataSource throws; that
        // exception, or a null frame, goes to the caller.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(filePath);
            return media.getFrameAtTime();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Each time the surface is created, the camera is opened on a worker thread and answers
        // through cameraHasOpened.
        new Thread() {
            @Override
            public void run() {
                MediaCameraInterface.getInstance().doOpenCamera(MediaCameraRecordingShootActivity.this);
            }
        }.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        LogUtil.i("JCameraView SurfaceDestroyed");
        // The camera is released whenever the surface goes away, for example when the screen is
        // left.
        MediaCameraInterface.getInstance().doDestroyCamera();
    }

    @Override
    public void cameraHasOpened() {
        // Picks the mode from the last screenProp: values above 1.4, meaning 16/9 or a tall screen
        // rate, resume video mode, while 4/3 (about 1.33) or the initial 0.0 start photo mode. The
        // preview is restarted on the UI thread and the surface is resized to match.
        MediaCameraRecordingShootActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (screenProp > 1.4) {
                    isSwitchRecording = true;
                    MediaCameraInterface.getInstance().doStartPreview(mSurfaceView.getHolder(), DisplayUtils.getScreenRate(MediaCameraRecordingShootActivity.this) > 1.8 ? 16 / 9f : DisplayUtils.getScreenRate(MediaCameraRecordingShootActivity.this));
                    screenProp = DisplayUtils.getScreenRate(MediaCameraRecordingShootActivity.this) > 1.8 ? 16 / 9f : DisplayUtils.getScreenRate(MediaCameraRecordingShootActivity.this);
                    measureVideoSize();
                } else {
                    isSwitchRecording = false;
                    screenProp = 4 / 3f;
                    MediaCameraInterface.getInstance().doStartPreview(mSurfaceView.getHolder(), 4 / 3f);
                    measureCameraSize();
                }
            }
        });
    }


    @Override
    public void showPicture(Bitmap bitmap, boolean isVertical) {
        // Saves the captured bitmap, scans it, and builds a FileModel in a PhotoOneAsyncTask once
        // the scan completes. Whatever the outcome, machine.start restarts the preview at 4:3, and
        // any exception is logged and clears the debounce.
        try {
            if (bitmap != null) {
                //处理 展示
                filePath = FileUtil.saveBitmap(bitmap);
                // An empty path means the save failed; no scan callback will follow, so the
                // debounce has to be cleared here.
                if (TextUtils.isEmpty(filePath)) {
                    isShootCamera = false;
                }
                changeMediaServer(new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        if (fileModels != null) {
                            photoOneAsyncTask = new PhotoOneAsyncTask<String>(new BaseAsyncTask.Callback<FileModel>() {

                                @Override
                                public void onPostExecute(FileModel fileModel) {
                                    // The debounce is released only after the FileModel is in the
                                    // list, so a second capture cannot slip in before the count
                                    // check sees this one.
                                    isShootCamera = false;
                                    fileModel.setSelect(true);
                                    fileModels.add(fileModel);

                                    // With several allowed files, the thumbnail, the counter and
                                    // the done button are updated and the shot-source entry is
                                    // shown.
                                    if (maxShootNum > 1) {
                                        int size = fileModels.size();
                                        if (mReShootSource.getVisibility() == View.GONE) {
                                            mReShootSource.setVisibility(View.VISIBLE);
                                        }

                                        if (mImgShoot != null) {
                                            ImageLoaderEngine.getInstance().displayImage(fileModel.getFilePath(), mImgShoot, true);
                                        }

                                        mBtnFinish.setVisibility(View.VISIBLE);

                                        mTxtShootNum.setText(String.valueOf(size));

                                        // After the first photo in a one-video session, the mode
                                        // scroller is cut down to photo only.
                                        if(shootType != 1 && isVideoOnlyOne){ //单文件录制过滤掉操作
                                            shootType = 1;
                                            initScrollViewData(shootType);
                                        }

                                    } else if (maxShootNum == 1) { //单类型

                                        // With one allowed file, the single photo closes the
                                        // screen at once through shootClose.
                                        shootClose();
                                    }
                                }

                                @Override
                                public void onTaskCancelled() {

                                }
                            },MediaCameraRecordingShootActivity.this);
                            photoOneAsyncTask.execute("", path);
                        }
                    }
                });
            } else {
                isShootCamera = false;
            }
            machine.start(mSurfaceView.getHolder(), 4 / 3f);
        } catch (Exception e) {
            e.printStackTrace();

            isShootCamera = false;
        }
    }

    @Override
    public void playVideo(Bitmap firstFrame, String url) {
        // The saved video's path and first frame are stored, and the work is routed through the
        // handler so that scanFile runs on the main looper.
        filePath = url;
        mFirstFrame = firstFrame;
        handler.sendEmptyMessage(1);
    }

    private VideoOneAsyncTask<String> videoOneAsyncTask;
    private PhotoOneAsyncTask<String> photoOneAsyncTask;

    /**
     * These CameraView callbacks have nothing to do on this screen.
     */
    @Override
    public void stopVideo() {
    }


    /**
     * 扫描更新到相册
     *
     * @param firstFrame 首帧
     */
    private void scanFile(Bitmap firstFrame) {
        // Resets the record button, layout and timer at once, then scans the video. When the scan
        // completes it closes the saving dialog, clears isRecording, shows the first frame through
        // runOnUiThread (the scan callback is not tied to the UI thread), and builds the FileModel
        // in a VideoOneAsyncTask. Meanwhile machine.start restarts the preview at the screen rate.
        try {
            mImgRecording.setImageResource(R.drawable.shoot_icon_video_default);
            changeScreen(1);
            stopRecord();
            changeMediaServer(new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    closeProgressDialog();
                    isRecording = false;
                    try {
                        if (firstFrame != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mImgShoot.setImageBitmap(firstFrame);
                                }
                            });

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (fileModels != null) {

                        videoOneAsyncTask = new VideoOneAsyncTask<String>(new BaseAsyncTask.Callback<FileModel>() {

                            @Override
                            public void onPostExecute(FileModel fileModel) {
                                // The new file is marked selected before being added, as in the
                                // photo path.
                                fileModel.setSelect(true);
                                fileModels.add(fileModel);


                                if (maxShootNum > 1) {
                                    int size = fileModels.size();

                                    if (mReShootSource.getVisibility() == View.GONE) {
                                        mReShootSource.setVisibility(View.VISIBLE);
                                    }

                                    mTxtShootNum.setText(String.valueOf(size));

                                    mBtnFinish.setVisibility(View.VISIBLE);

                                    // After a video in a one-video session, the scroller shows
                                    // only the video label.
                                    if(isVideoOnlyOne){
                                        shootType = 2;
                                        initScrollViewData(shootType);
                                    }

                                    // shootType 3 hands the files back after every video, even
                                    // when several files are allowed.
                                    if(shootType == 3){
                                        shootClose();
                                    }

                                } else if (maxShootNum == 1) { //单录制
                                    // With one allowed file, the single video closes the screen at
                                    // once.
                                    shootClose();
                                }
                            }

                            @Override
                            public void onTaskCancelled() {

                            }

                        },MediaCameraRecordingShootActivity.this);

                    }
                    videoOneAsyncTask.execute("", path);
                }
            });
            machine.start(mSurfaceView.getHolder(), DisplayUtils.getScreenRate(this));

        } catch (Exception e) {
            // On failure the dialog is closed and the recording flag and timer are reset, so the
            // record button can be used again.
            closeProgressDialog();
            isRecording = false;
            e.printStackTrace();
            stopRecord();
        }
    }

    @Override
    public void setTip(String tip) {

    }

    /**
     * Shows the focus animation when a preview starts, passing half of mFocusView's own size as
     * the point. With a 120-pixel view this gives x = 60, which the clamping keeps at 60, so the
     * indicator is placed at the left edge.
     */
    @Override
    public void startPreviewCallback() {
        LogUtil.i("startPreviewCallback");
        handlerFours(mFocusView.getWidth() / 2, mFocusView.getHeight() / 2);
    }


    private final int zoomGradient = 0;

    /**
     * Pointer distance stored for the two-finger zoom while firstTouch is true.
     */
    private float firstTouchLength = 0;
    private boolean firstTouch = true;
    /**
     * Preview ratio of the active mode: 4/3 in photo mode, 16/9 or the screen rate in video mode.
     * cameraHasOpened (threshold 1.4) and switchCamera read it.
     */
    private float screenProp = 0.0f; // 预览比例

    /**
     * Square focus indicator that handlerFours positions and animates and the focus callback
     * hides.
     */
    private FoucsView mFocusView;  //焦点


    @Override
    public boolean handlerFours(float x, float y) {
        //点击位置在底部操作栏以下时不对焦
        if (y > mLlShootBar.getTop()) {
            return false;
        }
        mFocusView.setVisibility(View.VISIBLE);
        if (x < mFocusView.getWidth() / 2) {
            x = mFocusView.getWidth() / 2;
        }
        if (x > DisplayUtils.getScreenMetrics(this).x - mFocusView.getWidth() / 2) {
            x = DisplayUtils.getScreenMetrics(this).x - mFocusView.getWidth() / 2;
        }
        if (y < mFocusView.getWidth() / 2) {
            y = mFocusView.getWidth() / 2;
        }
        if (y > mLlShootBar.getTop() - mFocusView.getWidth() / 2) {
            y = mLlShootBar.getTop() - mFocusView.getWidth() / 2;
        }

        mFocusView.setX(x - mFocusView.getWidth() / 2);
        mFocusView.setY(y - mFocusView.getHeight() / 2);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mFocusView, "scaleX", 1.0f, 0.6f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mFocusView, "scaleY", 1.0f, 0.6f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mFocusView, "alpha", 1f, .4f, 1f, .4f, 1f, .4f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleX).with(scaleY).before(alpha);
        animSet.setDuration(400);
        animSet.start();
        return true;
    }

    /**
     * Only logs whether an autofocus attempt succeeded.
     */
    private final Camera.AutoFocusCallback mAutoFocusTakePictureCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                Log.i("tap_to_focus", "success!");
            } else {
                //未对焦成功
                Log.i("tap_to_focus", "fail!");

            }
        }
    };

    /**
     * State callbacks from CameraView that this screen leaves empty.
     */
    @Override
    public void resetState(int type) {

    }

    @Override
    public void confirmState(int type) {
    }

    /**
     * MediaRecorder error and info callbacks are registered by type but do nothing here.
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {

    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {

    }


    /**
     * Permission name mapped to a granted flag; it keeps entries across callbacks, so grants from
     * separate requests add up.
     */
    private final HashMap<String,Boolean> map = new HashMap<>();

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 0) {
            if (perms.size() > 0) {
                for (String perm : perms) {
                    map.put(perm, true);
                }
            }
            if (map.size() == 2) {
                boolean isTrue = false;
                for (Boolean value : map.values()) {
                    if (!value) {
                        break;
                    }
                    isTrue = true;
                }

                if (isTrue) {
                    postPermissions();
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 0) {
            if (perms.size() > 0) {
                String tips = "";
                for (String perm : perms) {
                    if (perm.equals(Manifest.permission.CAMERA)) {
                        tips = getString(R.string.go_please_permissions_camera);
                        break;
                    }
                    if (perm.equals(Manifest.permission.RECORD_AUDIO)) {
                        tips = getString(R.string.go_please_permissions_audio);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(tips)) {
                    MyAlertDialog.showAlertDialog(this, "提示：",
                                    tips, "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }, "去设置",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivityForResult(new Intent(
                                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                                                    Uri.fromParts("package", getPackageName(), null)),
                                                    APP_SETTINGS_RC);
                                        }
                                    })
                            .show();
                }
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}

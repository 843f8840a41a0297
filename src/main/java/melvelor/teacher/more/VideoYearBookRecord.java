/*
 * Records a camera video of at most three minutes into a cache file. It then shows a thumbnail
 * with play, re-record and upload choices, and queues the file for upload as a teacher or a child
 * yearbook video. The camera is taken from CameraPreview in onStart and attached to the surface in
 * surfaceCreated; the record control builds and starts a MediaRecorder through initMediaRecorder,
 * while Chronometer ticks count seconds into miss and totalTime to enforce the length limits.
 * Stopping from the control, from the tick limit or from onPause stops and releases the recorder,
 * and builds a thumbnail only if isRecording was set. videoName, a new UUID for each recording,
 * ties together the video file, its thumbnail and the upload records.
 */
package melvelor.teacher.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.eldevio.medialibrary.multimedia.VideoThumbnail;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.common.phonelocal.record.CameraPreview;
import melvelor.teacher.common.phonelocal.record.DeviceUtils;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.httpupload.HttpUploadDAL;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.model.AddYearbookChildVideoModel;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.sqlitedal.FileUploadSqliteDal;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 成长纪念册视频录制
 */
public class VideoYearBookRecord extends Activity implements SurfaceHolder.Callback {
    /**
     * Set by the SurfaceHolder callbacks and read by initMediaRecorder for the preview surface; it
     * is null before surfaceCreated and after surfaceDestroyed.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Non-null only between a successful initMediaRecorder and a release; every release path sets
     * it back to null, so the other stop paths skip a recorder that is already released.
     */
    private MediaRecorder mediarecorder;  //录制视频的类
    private SurfaceView mSurfaceView ;// 显示视频的控件
    private ImageView mRecordController ;// 开始录制视频的按钮
    private RelativeLayout mBottomLayout;
    private boolean mCreated;
    /**
     * Screen size in pixels, read once in loadIntent; the width sets the preview and bottom
     * layout, and the height sets the thumbnail panel.
     */
    private int mWindowWidth, mWindowHeight ;
    private CameraPreview cameraPreview;
    private Chronometer chronometer ;// 视频录制计时器
    private boolean isRecording = false ;// 记录是否正在录像，fasle为未录像，true为正在录像
    private Camera camera ;// 声明相机
    private String suffix = ".3gp";
    /**
     * New UUID for each recording attempt; the video file is this name plus suffix, the thumbnail
     * is this name plus .jpg, and the child upload record uses it as its id.
     */
    private String videoName;
    private RelativeLayout rtVideoThumbnail;//视频缩略图区域
    private ImageView imgVideoThumbnail;//视频缩略图
    private TextView tvRecording;//重新录制
    private TextView tvUplaodVideo;//上传
    private LinearLayout llVideoThumbnail, llReturn;
    private ImageButton btnVideoPlay;
    /**
     * Copy of miss, updated on each tick; the stop control stops recording only when this exceeds
     * 3, and it is reset to 0 after a stop from the control or the three-minute limit.
     */
    private int totalTime=0;
    private TextView title ;
    // 已录制的秒数
    int miss = 0;
    /**
     * teacherId comes from GlobalVariable, the others from intent extras; studentId is filled only
     * for child recordings.
     */
    private String teacherId, classId, semesterId, studentId;
    /**
     * If the intent has no extras bundle at all, this keeps the Java default false and the child
     * upload path is used.
     */
    private boolean isTeacherRecordVideo;//true为老师，false为幼儿

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCreated = false;

        //设置屏幕高亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The camera helper is created here so it exists before onStart asks it for a camera.
        cameraPreview = new CameraPreview(this);
        // Must run before loadViews, which sizes views from mWindowWidth and mWindowHeight.
        loadIntent();
        loadViews();

        mCreated = true;

    }
    //装载相机
    @Override
    protected void onStart() {
        super.onStart();
        // surfaceCreated, initMediaRecorder and releaseFailedRecorder all use this camera; it is
        // given back through cameraPreview in onPause or released in surfaceDestroyed.
        camera = cameraPreview.getCameraInstance();
    }

    //停止录制视频，释放相机
    @Override
    protected void onPause() {
        super.onPause();
        // stopRecord resets the counter and restores the start icon before the recorder itself is
        // stopped.
        stopRecord();// 停止录像
        mediaStopRelease();
        cameraPreview.CameraStopRelease();//停止录制释放相机
        // isRecording is checked before it is cleared, so a recording cut off by a pause still
        // gets its thumbnail and can be played or uploaded.
        if (isRecording) {
            createVideoThumbnail();
        }

        isRecording = false;

        // android 主动统计结束
        StatService.onPause(this);
    }


    //隐藏计时器
    @Override
    protected void onStop() {
        super.onStop();
        // The timer display is hidden while the screen is not visible.
        chronometer.setVisibility(View.INVISIBLE);
        Log.d("videoRecord", "onStop");
    }

    //停止录制
    private void mediaStopRelease() {
        // 释放资源
        if (mediarecorder != null) {// 停止之后再释放
            // 停止录制
            mediarecorder.stop();
            // Release follows stop; setting the field to null lets onPause, surfaceDestroyed and
            // the other stop paths skip this recorder later.
            mediarecorder.release();
            mediarecorder = null;
        }
    }

    // 得到屏幕宽高
    private void loadIntent() {
        mWindowWidth = DeviceUtils.getScreenWidth(this);
        mWindowHeight = DeviceUtils.getScreenHeight(this);
    }

    //初始化控件
    @SuppressLint("CutPasteId")
    private void loadViews() {
        setContentView(R.layout.activity_video_record);// 加载layout

        mSurfaceView = (SurfaceView)findViewById(R.id.record_preview);// 加载SurfaceView
        mRecordController = (ImageView)findViewById(R.id.record_controller);// 加载录制按钮
        mBottomLayout = (RelativeLayout)findViewById(R.id.bottom_layout);// 加载底部的RelativeLayout

        chronometer = (Chronometer)findViewById(R.id.chronometer);// 加载底部的chronometer

        rtVideoThumbnail = (RelativeLayout)findViewById(R.id.rt_show_video_thumbnail);
        imgVideoThumbnail = (ImageView)findViewById(R.id.img_video_thumbnail);
        tvRecording = (TextView) findViewById(R.id.tv_re_recording);
        tvUplaodVideo = (TextView) findViewById(R.id.tv_upload_video);
        llVideoThumbnail = (LinearLayout) findViewById(R.id.ll_show_video_thumbnail);
        btnVideoPlay =(ImageButton)findViewById(R.id.btn_video_thumbnail_play);
        llReturn=(LinearLayout)findViewById(R.id.ll_video_record_return);
        title=(TextView)findViewById(R.id.tv_video_record_title);

        // Registering this activity as callback makes surfaceCreated attach the camera preview
        // once the surface exists.
        SurfaceHolder holder = mSurfaceView.getHolder();// 声明界面显示载体
        holder.addCallback(this);
        // Push buffers are needed on older platform versions for a camera preview surface.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        chronometer.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams layoutParams = llVideoThumbnail.getLayoutParams();
        // The thumbnail panel takes half the screen height, e.g. 1920 px gives 960 px.
        layoutParams.height = mWindowHeight / 2;
        llVideoThumbnail.setLayoutParams(layoutParams);


        GlobalVariable globalVariable = new GlobalVariable(BaseApplication.getContext());
        teacherId = globalVariable.getTeacherId();

        Bundle bl = getIntent().getExtras();
        if (bl != null)
        {
            // Defaults to a teacher recording when the key is missing.
            isTeacherRecordVideo = bl.getBoolean("is_teacher_record_video", true);
            if (!isTeacherRecordVideo) {
                studentId = bl.getString("year_book_student_id");
            }
            classId = bl.getString("year_book_class_id");
            semesterId = bl.getString("year_book_semester_id");
            // A missing title gives an empty title text.
            String titleName = bl.getString("year_book_title", "");
            title.setText(titleName);
        }

        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DropRecord();
            }
        });

        rtVideoThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tvRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-record hides the panel and deletes the current video and thumbnail; the next
                // tap on the record control picks a new videoName.
                rtVideoThumbnail.setVisibility(View.GONE);
                delLocalVideoAndThumbnail();
                chronometer.setVisibility(View.INVISIBLE);
            }
        });

        btnVideoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "file://"
                        + CameraPreview.getVideoCachePath() + videoName + suffix;
                Intent intent = new Intent(VideoYearBookRecord.this, VideoPlayerActivity.class);
                intent.putExtra("EXTRA_VIDEO_NAME", "视频");
                intent.putExtra("EXTRA_VIDEO_PATH", url);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                chronometer.setVisibility(View.INVISIBLE);
            }
        });

        tvUplaodVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag read from the intent decides which yearbook record type the upload
                // creates.
                if (isTeacherRecordVideo) {
                    uploadTeacherVideo();
                } else {
                    uploadChildVideo();
                }

            }
        });

        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer ch) {
                // The text shows miss before it is incremented, so the first tick shows 00:00:00.
                ch.setText(FormatMiss(miss));
                // When the count reaches 180 seconds, recording stops just as with the stop
                // control, but without the minimum-length check.
                if(miss >= 60*3){
                    // 录制了三分钟，停止
                    mRecordController.setSelected(false);
                    stopRecord();// 停止录像
                    mediaStopRelease();
                    if (isRecording) {
                        createVideoThumbnail();
                    }
                    isRecording = false;
                    totalTime = 0;
                    return;
                }
                // totalTime mirrors miss so the stop control can check the length.
                miss++;
                totalTime =miss;
            }
        });

        mRecordController.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // initMediaRecorder already starts the recorder; if it failed, mediarecorder is
                // null and the control stays in its idle state.
                if (!isRecording) {// 没有录像
                    // 初始化视频录制环境
                    initMediaRecorder();
                    if (mediarecorder == null) {
                        return;
                    }
                    startRecord();// 开始录像
                    mRecordController.setSelected(true);
                    isRecording = true;
                    chronometer.setVisibility(View.VISIBLE);
                }else{// 正在录像
                    // More than 3 counted ticks are needed, so a tap in the first seconds only
                    // shows a toast and recording goes on.
                    if (totalTime>3)
                    {
                        totalTime=0;
                        mRecordController.setSelected(false);
                        stopRecord();// 停止录像
                        mediaStopRelease();
                        if (isRecording) {
                            createVideoThumbnail();
                        }
                        isRecording = false;
                    }
                    else
                    {
                        ToastUtils.shortToastMessage("录制时间太短不能上传");
                    }
                }
            }
        });

        initSurfaceView();// 初始化视频录制界面
    }

    /**
     * 上传老师的视频
     */
    private void uploadTeacherVideo() {
        rtVideoThumbnail.setVisibility(View.GONE);
        // Same URL form that the play button opens.
        String url = "file://"
                + CameraPreview.getVideoCachePath() + videoName + suffix;
        ArrayList<PhoneImageModel> list = new ArrayList<PhoneImageModel>();
        PhoneImageModel phoneImageModel = new PhoneImageModel();

        phoneImageModel.setPhotoPath(url);
        phoneImageModel.setShootDate(BaseApplication.getDate(System.currentTimeMillis()));
        phoneImageModel.setLatitude("");
        phoneImageModel.setLongitude("");
        // This id links the local content row to the HTTP upload of the same video.
        String yearBookId = UUID.randomUUID().toString();
        UploadResourcesType resourceType = UploadResourcesType.成长纪念册教师视频;
        FileUploadSqliteDal fileUploadSqliteDal = new FileUploadSqliteDal(this);
        // Content row type 6 is used for teacher videos here; the child path uses 8.
        fileUploadSqliteDal.addUploadYearBookContent(UUID.randomUUID().toString(), "", BaseApplication.getDate(System.currentTimeMillis()),
                6, classId, "", yearBookId, teacherId);

        list.add(phoneImageModel);
        HttpUploadDAL.UploadYearBookMoodResuce(VideoYearBookRecord.this, list, yearBookId, true, resourceType, videoName);

        // Global flag set once a teacher yearbook upload has been queued.
        BaseApplication.isUploadYearBook = true;
        // The activity finishes before the model is posted on EventBus, so subscribers receive the
        // queued video item.
        finish();
        EventBus.getDefault().post(phoneImageModel);
    }

    /**
     * 上传孩子的视频
     */
    private void uploadChildVideo() {
        rtVideoThumbnail.setVisibility(View.GONE);
        String url = "file://"
                + CameraPreview.getVideoCachePath() + videoName + suffix;
        ArrayList<PhoneImageModel> list = new ArrayList<PhoneImageModel>();
        PhoneImageModel phoneImageModel = new PhoneImageModel();

        phoneImageModel.setPhotoPath(url);
        phoneImageModel.setShootDate(BaseApplication.getDate(System.currentTimeMillis()));
        phoneImageModel.setLatitude("");
        phoneImageModel.setLongitude("");
        String yearBookId = UUID.randomUUID().toString();
        UploadResourcesType resourceType = UploadResourcesType.成长纪念册学生视频;
        list.add(phoneImageModel);

        AddYearbookChildVideoModel addYearbookChildModel = new AddYearbookChildVideoModel();
        addYearbookChildModel.setClassId(classId);
        // The child record's id is the video's UUID, and the server path is the fixed folder plus
        // videoName and suffix.
        addYearbookChildModel.setId(videoName);
        addYearbookChildModel.setSemesterId(semesterId);
        addYearbookChildModel.setStudentId(studentId);
        addYearbookChildModel.setUserId(teacherId);
        addYearbookChildModel.setVideoName(videoName + suffix);
        addYearbookChildModel.setVideoPath("/ChildPlat/Yearbook/Video/" + addYearbookChildModel.getVideoName());

        FileUploadSqliteDal fileUploadSqliteDal = new FileUploadSqliteDal(this);
        // The child record and the content row share yearBookId with the upload call below.
        fileUploadSqliteDal.addUploadChildYearBook(addYearbookChildModel, yearBookId);
        fileUploadSqliteDal.addUploadYearBookContent(UUID.randomUUID().toString(), "", BaseApplication.getDate(System.currentTimeMillis()),
                8, classId, "", yearBookId, teacherId);

        HttpUploadDAL.UploadYearBookMoodResuce(VideoYearBookRecord.this, list, yearBookId, true, resourceType, videoName);
        finish();
        EventBus.getDefault().post(phoneImageModel);
    }

    //开始录制视频
    private void startRecord() {
        // Resets the chronometer base to now; the shown text still comes from miss in the tick
        // listener.
        chronometer.setBase(SystemClock.elapsedRealtime());// 计时器清零
        chronometer.start();
        mRecordController.setImageResource(R.drawable.icon_stop_record);
    }

    //停止录制视频
    private void stopRecord(){
        chronometer.stop();
        // miss is reset here so the next recording counts from 0.
        miss = 0;
        mRecordController.setImageResource(R.drawable.icon_start_record);
    }

    /**
     * 生成视频的缩略图
     */
    private void createVideoThumbnail() {
        // Built from the finished file and named videoName.jpg; delLocalVideoAndThumbnail removes
        // a file with that name from the growing folder.
        String videoPath =  CameraPreview.getVideoCachePath() + videoName + suffix;
        VideoThumbnail videoThumbnail = new VideoThumbnail(this, videoPath, videoName + ".jpg");
        String uri = videoThumbnail.getYearBookVideoThumbnail();
        Log.d("videoThumbnail", uri);
        uri = "file://" + uri;
        Log.d("videoThumbnail", uri);
        ImageLoaderEngine.getInstance().displayImage(uri, imgVideoThumbnail);
        rtVideoThumbnail.setVisibility(View.VISIBLE);
    }

    /**
     * 重新设置视频播放界面高度
     */
    private void initSurfaceView() {
        // 初始化SurfaceView
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mBottomLayout.getLayoutParams();
        // The bottom layout starts one screen width down, below a square top area: a 1080 px wide
        // screen gives a 1080 px top margin.
        layoutParams.topMargin = mWindowWidth;

        ViewGroup.LayoutParams layoutParams1 = mSurfaceView.getLayoutParams();
        layoutParams1.width = mWindowWidth;
        // Height is 4/3 of the width, e.g. 1080 × 4 / 3 = 1440; this matches the 640x480 video
        // turned upright.
        layoutParams1.height = mWindowWidth * 4 / 3;
        mSurfaceView.setLayoutParams(layoutParams1);
    }

    /*时间转换公式*/
    public static String FormatMiss(int miss) {
        // Splits seconds into two-digit fields: 3725 gives 3725/3600 = 1 hour, then 125/60 = 2
        // minutes and 125%60 = 5 seconds, so 01:02:05.
        String hh = miss / 3600 > 9 ? miss / 3600 + "" : "0" + miss / 3600;
        String mm = (miss % 3600) / 60 > 9 ? (miss % 3600) / 60 + "" : "0"
                + (miss % 3600) / 60;
        String ss = (miss % 3600) % 60 > 9 ? (miss % 3600) % 60 + ""
                : "0" + (miss % 3600) % 60;
        return hh + ":" + mm + ":" + ss;
    }
    //删除存储在SD卡中的视频和对应的缩略图
    private void delLocalVideoAndThumbnail() {
        //删除视频
        String videoPath = CameraPreview.getVideoCachePath() + videoName + suffix;
        File videoFile = new File(videoPath);
        if (videoFile.exists())
            videoFile.delete();

        //删除缩略图片
        File fileBasePath = null;
        // Picks the same base folder choice for the thumbnail: external storage when mounted, else
        // internal files.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileBasePath = Environment.getExternalStorageDirectory();
        } else {
            fileBasePath = this.getFilesDir();
        }
        File imgFilePath = new File(fileBasePath.toString() + "/growing/");
        File imgFile = new File(imgFilePath.toString() + "/" + videoName + ".jpg");
        if (imgFile.exists()) {
            imgFile.delete();
        }
    }
    //放弃本次录制
    private void DropRecord() {
        // Three cases: recording in progress, finished recording not yet uploaded, or nothing
        // recorded.
        if (isRecording) {
            new MyAlertDialog().showAlertDialog(VideoYearBookRecord.this, "", "确认要放弃这次视频录制？", "确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // isRecording is cleared before finish, so onPause does not build a thumbnail
                    // for the deleted file.
                    mediaStopRelease();
                    delLocalVideoAndThumbnail();
                    isRecording = false;
                    finish();
                }
            }).show();
        } else if (rtVideoThumbnail.getVisibility() == View.VISIBLE) {
            // The thumbnail panel being visible means a finished recording is waiting; confirming
            // deletes it.
            new MyAlertDialog().showAlertDialog(VideoYearBookRecord.this, "", "确认要放弃这次视频录制？", "确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    delLocalVideoAndThumbnail();
                    finish();
                }
            }).show();
        } else {
            // Nothing was recorded, so the screen closes without asking.
            finish();
        }
    }
    // 标清视频使用的初始化函数
    private void initMediaRecorder() {
        // Chosen before the try, so even a failed attempt gets a new name.
        videoName = UUID.randomUUID().toString();
        try {
            // An existing recorder is reset and reused instead of being created again.
            if (mediarecorder == null) {// 之前未创建
                mediarecorder = new MediaRecorder();
            }else {// 之前已创建，重设即可
                mediarecorder.reset();
            }
            //设置录制视频源为Camera(相机)
            camera.unlock();
            // The camera was unlocked just above so MediaRecorder can use it;
            // releaseFailedRecorder locks it again on failure.
            mediarecorder.setCamera(camera);
            // MediaRecorder needs this order: sources, then output format, then size, rates and
            // encoders, then output file, then prepare, then start.
            mediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediarecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置录制完成后视频的封装格式THREE_GPP为.3gp.MPEG_4为.mp4
            mediarecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);

            // The 480p profile gives only the bit rate and frame rate; the size is fixed at
            // 640x480.
            CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);

            mediarecorder.setVideoSize(640, 480);
            // Stored as a rotation hint in the file so players show the video upright in portrait.
            mediarecorder.setOrientationHint(90);
            //设置音频编码比特率
            mediarecorder.setAudioEncodingBitRate(44100);
            // Video bit rate is capped at 2 × 1024 × 1024 = 2,097,152 bits per second.
            if (profile.videoBitRate > 2 * 1024 * 1024) {
                mediarecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
            } else {
                mediarecorder.setVideoEncodingBitRate(profile.videoBitRate);
            }
            mediarecorder.setVideoFrameRate(profile.videoFrameRate);

            //设置录制的音频编码方式为AAC
            mediarecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            //设置录制视频编码h264
            mediarecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

            //用于显示视频预览
            mediarecorder.setPreviewDisplay(surfaceHolder.getSurface());
            //设置视频文件输出的路径
            String url = CameraPreview.getVideoCachePath() + videoName + suffix;
            // Written to the same path that play, thumbnail, upload and delete later build from
            // videoName.
            mediarecorder.setOutputFile(url);

            //准备录制视频
            mediarecorder.prepare();
            //开始录制
            mediarecorder.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // Any failure in setup, prepare or start leaves no recorder behind.
            releaseFailedRecorder();
        } catch (IOException e) {
            e.printStackTrace();
            releaseFailedRecorder();
        }
    }

    /**
     * Resets and releases a recorder that failed to set up, then locks the camera again so the app
     * owns it once more.
     */
    private void releaseFailedRecorder() {
        if (mediarecorder != null) {
            mediarecorder.reset();
            mediarecorder.release();
            mediarecorder = null;
        }
        camera.lock();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // The holder is kept for initMediaRecorder; preview starts on the camera taken in onStart,
        // and an IOException is only logged.
        surfaceHolder = holder;
        try {
            //将holder设置给Camera
            camera.setPreviewDisplay(holder);
            //启动预览
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The holder is updated on each change so the recorder always gets the current surface.
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases recorder and camera when the surface goes away; the fields are set to null so
        // onPause and the other paths skip them.
        mSurfaceView = null;
        surfaceHolder = null;

        if (mediarecorder != null) {
            mediarecorder.stop();
            mediarecorder.release();
            mediarecorder = null;
        }

        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("videoRecord", "onKeyDown");
        // Only the first back press, not auto-repeats, goes to DropRecord; super is skipped so
        // only DropRecord decides whether to finish.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            DropRecord();
            // 是要阻止事件回传，我们已经在这里截获了。
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Starts the statistics session that onPause ends.
        super.onResume();

        // android 主动统计开始
        StatService.onResume(this);
    }
}

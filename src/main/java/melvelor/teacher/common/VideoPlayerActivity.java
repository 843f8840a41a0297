/*
 * Plays one video with the GSY player and can offer a menu to download the file, or to download it
 * and hand it to another app. onCreate binds the views first. initData then reads either a
 * serialized video model or separate path, name and flag extras, and builds the player. Playback
 * starts half a second later through mHandler. isPlay and isPause gate rotation: a configuration
 * change reaches the player only after it is prepared and while it is not paused. Lifecycle
 * callbacks pause and resume through stop and start, and onDestroy cancels the pending start,
 * releases the player and closes any share progress dialog.
 */
package melvelor.teacher.common;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.eldevio.common.ItemClickListener;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.StorageUtils;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.medialibrary.VideoPlayer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import melvelor.teacher.R;
import melvelor.teacher.download.DownloadFileDal;
import melvelor.teacher.model.DynamicVideoModel;
import melvelor.teacher.upload.xutilsupload.XUtilsFileDownload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 视频播放界面
 */
public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * EXTRA_VIDEO_PATH, EXTRA_VIDEO_NAME, IS_SHOW_MORE and IS_SHOW_SHARE are read only when no
     * VIDEO_OBJ model is in the extras.
     */
    public static final String EXTRA_VIDEO_PATH = "EXTRA_VIDEO_PATH";   //视频地址
    public static final String EXTRA_VIDEO_NAME = "EXTRA_VIDEO_NAME";   //视频名称
    public static final String IS_SHOW_MORE = "is_show_more";
    public static final String IS_SHOW_SHARE = "IS_SHOW_SHARE";
    public static final String VIDEO_OBJ = "VIDEO_OBJ";

    private VideoPlayer mVideoPlayer;
    private OrientationUtils mOrientationUtils;
    /**
     * isPlay becomes true in onPrepared and is not reset in this class; isPause follows the most
     * recent start or stop call.
     */
    private boolean isPlay;
    private boolean isPause;
    private String videoPath;
    private String videoName;
    private ImageView mImgEdit;
    private MenuPopWindow menuPopWindow;
    /**
     * Controls whether the menu lists the share entry; only the plain-extras branch sets it, so a
     * launch with VIDEO_OBJ never offers sharing.
     */
    private boolean isShare;
    /**
     * Horizontal progress dialog for the share download; the download callbacks set it to null
     * when they finish, so onLoading and closeProgressDownloadDialog can tell it is gone.
     */
    private ProgressDialog progressDialog;
    private boolean isShowMore;
    /**
     * Posts the delayed start; onDestroy clears its queue so startPlayLogic cannot run after the
     * player is released.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // initView must run first, because initData sets mImgEdit's visibility and builds the
        // player on the views it found.
        initView();
        initData();
    }

    @Override
    public int getStatusBarColor() {
        return Color.BLACK;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        // With no extras at all, the player is never built and the menu button keeps its layout
        // visibility.
        if (extras != null) {
            DynamicVideoModel video = (DynamicVideoModel) extras.getSerializable(VIDEO_OBJ);
            if (video != null) {
                videoPath = video.getMp4Url();
                // In the model branch a null name falls back to the default title and the separate
                // IS_* extras are ignored.
                videoName = video.getVideoName() == null ? "视频播放" : video.getVideoName();
                isShowMore = video.isShowMore();
            } else {
                videoPath = extras.getString(EXTRA_VIDEO_PATH, "");
                videoName = extras.getString(EXTRA_VIDEO_NAME, "");
                // Missing extras default to an empty path and name, a visible menu and no sharing.
                isShowMore = extras.getBoolean(IS_SHOW_MORE, true);
                isShare = extras.getBoolean(IS_SHOW_SHARE, false);
            }
            mImgEdit.setVisibility(isShowMore ? View.VISIBLE : View.GONE);
            initEduVideoPlayer();

        }
    }

    private void initView() {
        mVideoPlayer = (VideoPlayer) findViewById(R.id.edu_video_player);
        mImgEdit = (ImageView) findViewById(R.id.img_edit);

        mImgEdit.setOnClickListener(this);
        // The player's own back button finishes directly and skips the fullscreen handling in
        // onBackPressed.
        mVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                if (mOrientationUtils != null) {
                    // mOrientationUtils stays null until initEduVideoPlayer runs, for example when
                    // no extras arrived, and then the tap only enters fullscreen.
                    mOrientationUtils.resolveByClick();
                }

                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                mVideoPlayer.startWindowFullscreen(VideoPlayerActivity.this, true, true);
            }
        });
    }

    private void initEduVideoPlayer() {

        //外部辅助的旋转，帮助全屏
        mOrientationUtils = new OrientationUtils(this, mVideoPlayer);

        mOrientationUtils.setEnable(true);
        //建造者
        new GSYVideoHelper.GSYVideoHelperBuilder()
                //视频标题
                .setVideoTitle(TextUtils.isEmpty(videoName) ? "" : videoName)
                //视频路径
                .setUrl(videoPath)
                //设置为true将禁止小窗,还有旋转
                .setNeedLockFull(true)
                //开始播放false不会缓存，反之则缓存
                .setCacheWithPlay(false)
                //设置为true打开全屏动画
                .setShowFullAnimation(false)
                //设置为true_在手动旋转的时候会根据手动设置的角度有一个90或-90的角度内置
                .setRotateViewAuto(false)
                //设置退出全屏的时候的图标
                .setShrinkImageRes(R.drawable.vertical_screen)
                //设置全屏之后的图标
                .setEnlargeImageRes(R.drawable.horizontal_screen)
                //是否根据屏幕(竖屏)角度旋转全屏播放、初始化是否锁定屏幕方向
                .setLockLand(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        mOrientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (mOrientationUtils != null) {
                            mOrientationUtils.backToProtVideo();
                        }
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (mOrientationUtils != null) {
                            //配合下方的onConfigurationChanged
                            mOrientationUtils.setEnable(!lock);
                        }
                    }
                }).build(mVideoPlayer);

        //延迟自动播放
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after setup; if the activity is destroyed first, onDestroy removes
                // this runnable.
                mVideoPlayer.startPlayLogic();
            }
        }, 500);
    }


    @Override
    public void onBackPressed() {
        // Portrait is restored first. If the player is in window fullscreen, backFromWindowFull
        // leaves that mode and consumes the press; otherwise the activity handles back normally.
        if (mOrientationUtils != null) {
            mOrientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the activity also sets isPause, which stops onConfigurationChanged from acting
        // until the next resume.
        stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first resume, before the 500 ms delayed start has fired.
        start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancel the pending delayed start and release the player whether or not it was prepared.
        mHandler.removeCallbacksAndMessages(null);
        // mVideoPlayer is assigned in initView, so this release runs even when initData built no
        // player.
        mVideoPlayer.getCurrentPlayer().release();
        if (mOrientationUtils != null)
            mOrientationUtils.releaseListener();
        closeProgressDownloadDialog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // The two trues hide the action bar and the status bar, matching the fullscreen
            // button's call.
            mVideoPlayer.onConfigurationChanged(this, newConfig, mOrientationUtils, true, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_edit:
                // Repeated quick taps on the same id are filtered, so a burst of taps opens one
                // menu.
                if (!ClickUtils.isFastDoubleClick(v.getId())) {
                    ArrayList<String> strings = new ArrayList<>();
                    if (isShare) {
                        strings.add("分享");
                    }
                    strings.add("下载");

                    // Any menu still showing is dismissed before the field is overwritten, so no
                    // earlier window stays on screen.
                    if (menuPopWindow != null && menuPopWindow.isShowing())
                        menuPopWindow.dismiss();
                    // The menu is 100 dp wide and as tall as its entries; with sharing enabled it
                    // lists share before download.
                    menuPopWindow = new MenuPopWindow(this, new ItemClickListener<String>() {
                        @Override
                        public void itemClick(String item) {
                            menuPopWindow.dismiss();
                            lintEditTypes(item);
                        }
                    }, DisplayUtils.dp2px(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT, strings);
                    menuPopWindow.showAsDropDown(v);
                }
                break;
        }
    }

    public void closeProgressDownloadDialog() {
        // Only a dialog that is showing is dismissed and dropped; a reference to a hidden dialog
        // stays set.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    private void lintEditTypes(String name) {
        if("下载".equals(name)){
            // Playback pauses while the confirmation is up, and either button resumes it.
            stop();
            AlertDialog downloadDialog = new AlertDialog.Builder(this)
                    .setTitle("确定下载?")
                    .setMessage("文件下载到:" + Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            start();
                            DownloadFileDal download = new DownloadFileDal(VideoPlayerActivity.this);
                            download.DownlodFile(videoPath, videoName, 102);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            start();
                        }
                    })
                    .create();
            downloadDialog.setCanceledOnTouchOutside(true);
            downloadDialog.show();
        }else if("分享".equals(name)){
            try {
                // The local name is the last path segment of the video path, so a path ending in
                // /v/a.mp4 yields a.mp4.
                String fileName = lineFileName(videoPath);
                progressDialog = new ProgressDialog(this);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage("正在下载中...");
                progressDialog.setMax(100);
                progressDialog.show();

                // Playback pauses for the download and is not resumed after the share intent
                // starts.
                stop();
                String shareFilePath = StorageUtils.getLocalFolderUrl(this,"/DCIM/Camera/") + fileName;
                File files = new File(shareFilePath);
                // An existing file with the same name is removed first, so the download writes a
                // fresh copy.
                if (files.exists()){
                    files.delete();
                }
                new XUtilsFileDownload.Builder().fileNetUrl(videoPath)
                        .localFileUrl(shareFilePath)
                        .mProgressCallback(new RequestCallBack<File>() {
                            @Override
                            public void onLoading(long total, long current, boolean isUploading) {
                                if (progressDialog != null)
                                    progressDialog.setProgress((int)(current * 100 / total));
                            }

                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                                // Set to null even when the dialog was already null, so later
                                // onLoading calls skip it.
                                progressDialog = null;
                                try {
                                    File file = responseInfo.result;
                                    // The downloaded file goes to OpenFileUtils' send intent; if
                                    // building or starting it throws, the error is only logged.
                                    startActivity(OpenFileUtils.getSendOtherFileIntent(file));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                                // A failed download only closes the dialog; no message is shown
                                // and playback stays paused.
                                progressDialog = null;
                            }
                        }).build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 开始
    private void start() {
        if (mVideoPlayer != null) {
            // Resumes whichever player getCurrentPlayer reports; isPause is cleared even when
            // mVideoPlayer is null.
            mVideoPlayer.getCurrentPlayer().onVideoResume(false);
        }
        isPause = false;
    }

    // 停止
    private void stop() {
        if (mVideoPlayer != null) {
            mVideoPlayer.getCurrentPlayer().onVideoPause();
        }
        isPause = true;
    }

    private String lineFileName(String file) {
        String name = "";
        // Null or empty input gets a random UUID name ending in .mp4; otherwise the text after the
        // last slash is used, and a path without a slash returns an empty string.
        if(TextUtils.isEmpty(file)) return UUID.randomUUID().toString() + ".mp4";
        try {
            int end = file.lastIndexOf("/");
            if(end != -1) {
                name = file.substring(end + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            name = UUID.randomUUID().toString() + ".mp4";
        }
        return name;
    }
}

/*
 * Builds Intents for VideoPlayerActivity from the stored Context and starts them, passing either a
 * name and path with flags or a whole DynamicVideoModel. The name-and-path overloads funnel into
 * the three-flag or four-flag form; only the four-argument form sets IS_SHOW_SHARE, so the other
 * calls leave that extra out.
 */
package melvelor.teacher.common.utils;

import android.content.Context;
import android.content.Intent;

import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.model.DynamicVideoModel;

/**
 * 打开视频播放页（common.VideoPlayerActivity）
 */
public class StartVideoUtils {
    private final Context mContext;

    public StartVideoUtils(Context context) {
        mContext = context;
    }

    /** 播放，右上角显示更多 */
    public void startVideo(String name, String path) {
        startVideo(name, path, true);
    }

    public void startVideo(String name, String path, boolean isShowMore) {
        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
        intent.putExtra(VideoPlayerActivity.EXTRA_VIDEO_NAME, name);
        intent.putExtra(VideoPlayerActivity.EXTRA_VIDEO_PATH, path);
        intent.putExtra(VideoPlayerActivity.IS_SHOW_MORE, isShowMore);
        mContext.startActivity(intent);
    }

    /** 播放，isShowMore为是否显示下载，isShowShare为是否显示分享 */
    public void startVideo(String name, String path, boolean isShowMore, boolean isShowShare) {
        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
        intent.putExtra(VideoPlayerActivity.EXTRA_VIDEO_NAME, name);
        intent.putExtra(VideoPlayerActivity.EXTRA_VIDEO_PATH, path);
        intent.putExtra(VideoPlayerActivity.IS_SHOW_MORE, isShowMore);
        intent.putExtra(VideoPlayerActivity.IS_SHOW_SHARE, isShowShare);
        mContext.startActivity(intent);
    }

    /** 播放本机上的视频（不显示下载） */
    public void startLocalVideo(String name, String path) {
        startVideo(name, path, false);
    }

    /** isShowMore为是否显示更多（下载）按钮 */
    public void startVideoIsShowDownd(String name, String path, boolean isShowMore) {
        // Same as the three-argument startVideo; it adds nothing of its own.
        startVideo(name, path, isShowMore);
    }

    /** 播放视频对象，是否显示更多由对象的showMore决定 */
    public void startVideo(DynamicVideoModel video) {
        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
        // The model travels as a single extra under VIDEO_OBJ; no separate name, path or flag
        // extras are set.
        intent.putExtra(VideoPlayerActivity.VIDEO_OBJ, video);
        mContext.startActivity(intent);
    }

    public void startVideoIsShowDownd(DynamicVideoModel video, boolean isShowMore) {
        // Changes the caller's model before sending, so the flag stays set on that object
        // afterwards.
        video.setShowMore(isShowMore);
        startVideo(video);
    }
}

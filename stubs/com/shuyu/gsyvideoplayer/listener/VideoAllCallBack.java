// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): what the player tells the app about playback and clicks (url, then title and player).
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onClickStartIcon(String url, Object... objects);

    void onClickStartThumb(String url, Object... objects);

    void onClickStop(String url, Object... objects);

    void onClickStopFullscreen(String url, Object... objects);

    void onClickResume(String url, Object... objects);

    void onClickResumeFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}

/*
 * Full-screen video screen. onCreate reads the URL and title extras, hands them to the player view
 * through the GSY helper builder and starts playback. onPause pauses the player and onDestroy
 * releases it, so the player's life follows the activity's.
 */
package com.eldevio.medialibrary;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.eldevio.common.base.BaseActivity;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

/**
 * Plays one video full screen: extras "VIDEO_URL" (local path or URL) and "VIDEO_NAME" (title).
 */
public class VideoPlayerActivity extends BaseActivity {

    private VideoPlayer mVideoPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_video_player);
        mVideoPlayer = findViewById(R.id.video_player);
        mVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing URL ends the screen before any player setup. A missing name becomes an empty
        // title.
        String url = getIntent().getStringExtra("VIDEO_URL");
        String name = getIntent().getStringExtra("VIDEO_NAME");
        if (url == null) {
            finish();
            return;
        }
        // The helper gets the URL and title before startPlayLogic, which is the call that begins
        // playback.
        new GSYVideoHelper.GSYVideoHelperBuilder()
                .setUrl(url)
                .setVideoTitle(name == null ? "" : name)
                .build(mVideoPlayer);
        mVideoPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground.
        mVideoPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the activity is destroyed.
        mVideoPlayer.release();
    }
}

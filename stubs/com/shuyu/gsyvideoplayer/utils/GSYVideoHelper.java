// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the option builder that sets a player up.
package com.shuyu.gsyvideoplayer.utils;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoHelper {
    /** Options read by GSYVideoPlayer.setUp; the ones with no effect here are noted. */
    public static class GSYVideoHelperBuilder {
        public String url, title = "";
        public View thumbImageView;
        public boolean needLockFull, looping, startAfterPrepared = true, showPauseCover, needShowWifiTip;
        public long seekOnStart;
        public int shrinkImageRes, enlargeImageRes;
        public VideoAllCallBack videoAllCallBack;
        public LockClickListener lockClickListener;
        public GSYVideoProgressListener progressListener;

        public GSYVideoHelperBuilder setUrl(String url) { this.url = url; return this; }

        public GSYVideoHelperBuilder setVideoTitle(String title) { this.title = title; return this; }

        public GSYVideoHelperBuilder setThumbImageView(View view) { thumbImageView = view; return this; }

        public GSYVideoHelperBuilder setNeedLockFull(boolean b) { needLockFull = b; return this; }

        public GSYVideoHelperBuilder setLooping(boolean b) { looping = b; return this; }

        public GSYVideoHelperBuilder setStartAfterPrepared(boolean b) { startAfterPrepared = b; return this; }

        public GSYVideoHelperBuilder setShowPauseCover(boolean b) { showPauseCover = b; return this; }

        public GSYVideoHelperBuilder setNeedShowWifiTip(boolean b) { needShowWifiTip = b; return this; }

        public GSYVideoHelperBuilder setSeekOnStart(long ms) { seekOnStart = ms; return this; }

        public GSYVideoHelperBuilder setShrinkImageRes(int res) { shrinkImageRes = res; return this; }

        public GSYVideoHelperBuilder setEnlargeImageRes(int res) { enlargeImageRes = res; return this; }

        public GSYVideoHelperBuilder setVideoAllCallBack(VideoAllCallBack cb) { videoAllCallBack = cb; return this; }

        public GSYVideoHelperBuilder setLockClickListener(LockClickListener l) { lockClickListener = l; return this; }

        public GSYVideoHelperBuilder setGSYVideoProgressListener(GSYVideoProgressListener l) { progressListener = l; return this; }

        /** Plays straight from the source; there is no cache here. */
        public GSYVideoHelperBuilder setCacheWithPlay(boolean b) { return this; }

        /** Rotation follows OrientationUtils here, so these rotation options have no effect. */
        public GSYVideoHelperBuilder setLockLand(boolean b) { return this; }

        public GSYVideoHelperBuilder setRotateViewAuto(boolean b) { return this; }

        public GSYVideoHelperBuilder setRotateWithSystem(boolean b) { return this; }

        /** Fullscreen is shown at once, without animation. */
        public GSYVideoHelperBuilder setShowFullAnimation(boolean b) { return this; }

        /** Only one player plays at a time here, so its list position is not needed. */
        public GSYVideoHelperBuilder setPlayPosition(int position) { return this; }

        /** Drag seeking moves over the whole duration across the player's width. */
        public GSYVideoHelperBuilder setSeekRatio(float ratio) { return this; }

        public void build(GSYVideoPlayer player) {
            player.setUp(this);
        }
    }
}

// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): remembers the player shown in window fullscreen so that Back can leave it.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager {
    private static GSYVideoPlayer fullscreen;

    public static void setFullscreenPlayer(GSYVideoPlayer player) {
        fullscreen = player;
    }

    /** Leaves window fullscreen if a player of this context is in it; true if it did. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoPlayer p = fullscreen;
        if (p == null || p.getActivityContext() != context && p.getContext() != context) return false;
        p.quitWindowFullscreen();
        return true;
    }
}

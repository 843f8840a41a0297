// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the player's debug log.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    public static void printfLog(String log) {
        Log.i("GSYVideoPlayer", log);
    }
}

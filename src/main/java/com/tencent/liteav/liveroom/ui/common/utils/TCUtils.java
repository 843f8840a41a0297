package com.tencent.liteav.liveroom.ui.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Helpers of the live room screens.
 */
public class TCUtils {
    /** Loads the picture at url into the view; the default picture when there is no url. */
    public static void showPicWithUrl(Context context, ImageView view, String url, int defResId) {
        if (context == null || view == null) return;
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defResId);
        } else {
            Glide.with(context).load(url).placeholder(defResId).error(defResId).into(view);
        }
    }

    /** Seconds as "HH:mm:ss". */
    public static String formattedTime(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** The live stream's push address: "rtmp://<bizId>.livepush.myqcloud.com/live/<roomId>". */
    public static String pushUrl(String bizId, String roomId) {
        return "rtmp://" + bizId + ".livepush.myqcloud.com/live/" + roomId;
    }

    /** The live stream's play address (FLV). */
    public static String playUrl(String bizId, String roomId) {
        return "http://" + bizId + ".liveplay.myqcloud.com/live/" + roomId + ".flv";
    }
}

// Stand-in for Tencent LiteAV (com.tencent.rtmp): no camera or network. A pushed stream is known
// in this process by its stream id (the last part of the URL, without extension), so that a
// TXLivePlayer of the same stream starts, and ends when the push stops.
package com.tencent.rtmp;

import android.content.Context;
import android.net.Uri;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TXLivePusher {
    static final Map<String, TXLivePusher> STREAMS = new ConcurrentHashMap<>();
    private ITXLivePushListener listener;
    private TXCloudVideoView preview;
    private String streamId;

    public TXLivePusher(Context context) {
    }

    static String streamId(String url) {
        String last = url == null ? null : Uri.parse(url).getLastPathSegment();
        return last == null ? null : last.contains(".") ? last.substring(0, last.indexOf('.')) : last;
    }

    public void setPushListener(ITXLivePushListener listener) { this.listener = listener; }

    public void startCameraPreview(TXCloudVideoView view) { preview = view; }

    public void stopCameraPreview(boolean clearLastFrame) { preview = null; }

    /** 0 when the push starts, -1 for a URL without a stream id. */
    public int startPusher(String url) {
        String id = streamId(url);
        if (id == null || id.isEmpty()) return -1;
        streamId = id;
        STREAMS.put(id, this);
        if (listener != null) listener.onPushEvent(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, new android.os.Bundle());
        return 0;
    }

    public void stopPusher() {
        if (streamId == null) return;
        STREAMS.remove(streamId);
        TXLivePlayer.pushEnded(streamId);
        streamId = null;
    }

    public boolean isPushing() { return streamId != null; }
}

// Stand-in for Tencent LiteAV (com.tencent.rtmp): plays a stream pushed by a TXLivePusher of this
// process (see there); a stream that nobody pushes gives PLAY_ERR_NET_DISCONNECT.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TXLivePlayer {
    private static final List<TXLivePlayer> PLAYING = new CopyOnWriteArrayList<>();
    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private String streamId;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) { this.listener = listener; }

    public void setPlayerView(TXCloudVideoView view) { this.view = view; }

    /** 0 when the URL is taken; the start or failure comes as an event. */
    public int startPlay(String url, int type) {
        String id = TXLivePusher.streamId(url);
        if (id == null || id.isEmpty()) return -1;
        if (!TXLivePusher.STREAMS.containsKey(id)) {
            event(TXLiveConstants.PLAY_ERR_NET_DISCONNECT);
            return 0;
        }
        streamId = id;
        PLAYING.add(this);
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        PLAYING.remove(this);
        streamId = null;
        return 0;
    }

    public boolean isPlaying() { return streamId != null; }

    static void pushEnded(String id) {
        for (TXLivePlayer p : PLAYING) {
            if (id.equals(p.streamId)) {
                p.stopPlay(false);
                p.event(TXLiveConstants.PLAY_EVT_PLAY_END);
            }
        }
    }

    private void event(int code) {
        if (listener != null) listener.onPlayEvent(code, new Bundle());
    }
}

// Stand-in for the Lelink casting SDK (com.hpplay): no network search. The receivers "on the LAN"
// are the ones the system property lelink.receivers lists ("name@ip,name@ip"); connecting and
// playing are kept as state and reported to the listeners at once.
package com.hpplay.sdk.source.api;

import android.content.Context;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playListener;
    private final List<LelinkServiceInfo> connected = new ArrayList<>();
    private final Map<Integer, Object[]> options = new HashMap<>();
    private LelinkPlayerInfo playing;
    private boolean debug;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Answers at once, with success whenever appId and secret are both non-null; the real SDK
     * checks them with its server and answers later.
     */
    public void bindSdk(Context context, String appId, String secret, IBindSdkListener listener) {
        if (listener != null) listener.onBindCallback(appId != null && secret != null);
    }

    public void setDebugMode(boolean debug) { this.debug = debug; }

    public void setOption(int option, Object... values) { options.put(option, values); }

    public void setBrowseResultListener(IBrowseListener listener) { browseListener = listener; }

    public void setConnectListener(IConnectListener listener) { connectListener = listener; }

    public void setPlayListener(ILelinkPlayerListener listener) { playListener = listener; }

    /**
     * Reports once and synchronously; when no entry has a name before its '@', the listener gets
     * type -1 and an empty list, while the real SDK searches the network and can report again as
     * receivers appear.
     */
    public void startBrowse() {
        ArrayList<LelinkServiceInfo> found = new ArrayList<>();
        for (String entry : System.getProperty("lelink.receivers", "").split(",")) {
            int at = entry.indexOf('@');
            if (at > 0) found.add(new LelinkServiceInfo(entry.substring(0, at), entry.substring(at + 1), entry));
        }
        if (browseListener != null) browseListener.onBrowse(found.isEmpty() ? -1 : 1, found);
    }

    public void stopBrowse() {
    }

    public void connect(LelinkServiceInfo info) {
        if (info == null) return;
        if (!connected.contains(info)) connected.add(info);
        if (connectListener != null) connectListener.onConnect(info, 1);
    }

    public void disConnect(LelinkServiceInfo info) {
        if (info == null || !connected.remove(info)) return;
        if (playing != null && playing.getLelinkServiceInfo() == info) playing = null;
        if (connectListener != null) connectListener.onDisconnect(info, 212000, 0);
    }

    public List<LelinkServiceInfo> getConnectInfos() {
        return new ArrayList<>(connected);
    }

    public void startPlayMedia(LelinkPlayerInfo info) {
        if (info == null || !connected.contains(info.getLelinkServiceInfo())) {
            if (playListener != null) playListener.onError(210000, 210001);
            return;
        }
        playing = info;
        if (playListener != null) {
            playListener.onLoading();
            playListener.onStart();
        }
    }

    /** What the receiver plays now, null when nothing. */
    public LelinkPlayerInfo getPlayingInfo() {
        return playing;
    }

    public void pause() {
        if (playing != null && playListener != null) playListener.onPause();
    }

    public void resume() {
        if (playing != null && playListener != null) playListener.onStart();
    }

    public void stopPlay() {
        if (playing == null) return;
        playing = null;
        if (playListener != null) playListener.onStop();
    }
}

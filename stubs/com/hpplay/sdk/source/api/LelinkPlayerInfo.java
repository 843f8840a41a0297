// Stand-in for the Lelink casting SDK (com.hpplay): what to play on which receiver.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class LelinkPlayerInfo {
    private String url;
    private int type;
    private int startPosition;
    private LelinkServiceInfo serviceInfo;

    public void setUrl(String url) { this.url = url; }

    public String getUrl() { return url; }

    /** 102: video, 101: audio, 103: picture. */
    public void setType(int type) { this.type = type; }

    public int getType() { return type; }

    public void setStartPosition(int startPosition) { this.startPosition = startPosition; }

    public int getStartPosition() { return startPosition; }

    public void setLelinkServiceInfo(LelinkServiceInfo info) { this.serviceInfo = info; }

    public LelinkServiceInfo getLelinkServiceInfo() { return serviceInfo; }
}

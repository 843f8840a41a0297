// Stand-in for the Lelink casting SDK (com.hpplay): a receiver (TV, box) on the LAN.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private final String name;
    private final String ip;
    private final String uid;

    public LelinkServiceInfo(String name, String ip, String uid) {
        this.name = name;
        this.ip = ip;
        this.uid = uid;
    }

    public String getName() { return name; }

    public String getIp() { return ip; }

    public String getUid() { return uid; }
}

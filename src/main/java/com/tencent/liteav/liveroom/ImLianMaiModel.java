package com.tencent.liteav.liveroom;

/**
 * A direct IM message between anchor and audience about joining the live (lian mai): who asks and
 * what (request, accept, refuse, end), parsed from the payload's JSON.
 */
public class ImLianMaiModel {
    private String UserId;
    private String UserName;
    private String UserHeader;
    private int Type;

    public String getUserId() { return UserId; }

    public String getUserName() { return UserName; }

    public String getUserHeader() { return UserHeader; }

    public int getType() { return Type; }
}

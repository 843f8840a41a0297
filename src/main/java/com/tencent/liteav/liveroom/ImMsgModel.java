package com.tencent.liteav.liveroom;

/**
 * A chat message of the live room's group, parsed from the IM payload's JSON.
 */
public class ImMsgModel {
    private String UserId;
    private String UserName;
    private String UserHeader;
    private String Content;

    public String getUserId() { return UserId; }

    public String getUserName() { return UserName; }

    public String getUserHeader() { return UserHeader; }

    public String getContent() { return Content; }
}

/*
 * Mutable holder for one push recipient: a user id, a user type, a push token and a device type,
 * each set and read without validation.
 */
package melvelor.teacher.model;

/**
 * 设置接收信息者
 */
public class AddPushUserModel {
    /**
     * 接收信息者id
     */
    private String UserId;
    /**
     * 用户类型
     */
    private int UserType;

    /**
     * 推送Token
     */
    private String TokenId;

    /**
     * 设备类型1安卓2ios
     */
    private int DeviceType;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getTokenId() {
        return TokenId;
    }

    public void setTokenId(String tokenId) {
        TokenId = tokenId;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    /**
     * Any int is accepted here, not only the values listed on the field; an unset DeviceType or
     * UserType reads 0.
     */
    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }
}

/*
 * Parcelable holder for four string settings (SdkAppId, AppId, BizId, UserSig) so the set can be
 * passed between Android components. Values are written to and read back from a Parcel in one
 * fixed order.
 */
package com.tencent.liteav.liveroom.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 腾讯im配置信息实体
 */
public class TenCentConfigModel implements Parcelable {

    /**
     * All four start as empty strings, so a fresh object returns "" rather than null; a setter can
     * still store null, which survives a parcel round trip as null.
     */
    private String SdkAppId = "";//腾讯云im im管理平台 应用id
    private String AppId = "";
    private String BizId = "";
    private String UserSig = "";

    public TenCentConfigModel() {
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts values between fields.
     */
    protected TenCentConfigModel(Parcel in) {
        SdkAppId = in.readString();
        AppId = in.readString();
        BizId = in.readString();
        UserSig = in.readString();
    }

    /**
     * Required by the Parcelable contract; Android looks it up by name to rebuild single instances
     * and arrays.
     */
    public static final Creator<TenCentConfigModel> CREATOR = new Creator<TenCentConfigModel>() {
        @Override
        public TenCentConfigModel createFromParcel(Parcel in) {
            return new TenCentConfigModel(in);
        }

        @Override
        public TenCentConfigModel[] newArray(int size) {
            return new TenCentConfigModel[size];
        }
    };

    public String getSdkAppId() {
        return SdkAppId;
    }

    public void setSdkAppId(String sdkAppId) {
        SdkAppId = sdkAppId;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getBizId() {
        return BizId;
    }

    public void setBizId(String bizId) {
        BizId = bizId;
    }

    public String getUserSig() {
        return UserSig;
    }

    public void setUserSig(String userSig) {
        UserSig = userSig;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SdkAppId);
        dest.writeString(AppId);
        dest.writeString(BizId);
        dest.writeString(UserSig);
    }
}

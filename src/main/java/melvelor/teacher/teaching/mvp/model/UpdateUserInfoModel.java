/*
 * Collects a user's editable profile fields, including region ids and names, and can be passed
 * between Android components as a Parcelable. writeToParcel writes the ten fields and the Parcel
 * constructor reads them back in the same order, with CREATOR as the platform's way in. A new
 * field must be added at the same position in both methods.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 修改个性签名
 */

public class UpdateUserInfoModel implements Parcelable {

    /**
     * Id : xxxxxxxxxxxxxxxxxxxxxxxxxxx
     * UserName :
     * UserPhoto :
     * Intro :
     * ProvinceId : 0
     * ProvinceName :
     * CityId : 0
     * CityName :
     * BaseEditorUrl :
     */

    private String Id;// string
    private String UserName;// string
    private String UserPhoto;// string
    private String Intro;// string
    /**
     * Province and city ids are ints and default to 0 on a new instance. The matching names are
     * separate strings, and nothing here keeps them in step with the ids.
     */
    private int ProvinceId;// int
    private String ProvinceName;// string
    private int CityId;// int
    private String CityName;// string
    /**
     * SchoolId and BaseEditorUrl do not appear in the sample above, but they are still parceled,
     * as the last two entries.
     */
    private String SchoolId;// string
    private String BaseEditorUrl;// string

    public String getBaseEditorUrl() {
        return BaseEditorUrl;
    }

    public void setBaseEditorUrl(String baseEditorUrl) {
        BaseEditorUrl = baseEditorUrl;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String UserPhoto) {
        this.UserPhoto = UserPhoto;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public int getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(int ProvinceId) {
        this.ProvinceId = ProvinceId;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String ProvinceName) {
        this.ProvinceName = ProvinceName;
    }

    public int getCityId() {
        return CityId;
    }

    public void setCityId(int CityId) {
        this.CityId = CityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    /**
     * Leaves all strings null and both ids at 0, for filling through setters.
     */
    public UpdateUserInfoModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcel layout: Id, UserName, UserPhoto, Intro, the int ProvinceId,
        // ProvinceName, the int CityId, CityName, SchoolId, BaseEditorUrl. Swapping two string
        // writes would not fail; it would silently swap their values on the other side, for
        // example UserName arriving as UserPhoto.
        dest.writeString(this.Id);
        dest.writeString(this.UserName);
        dest.writeString(this.UserPhoto);
        dest.writeString(this.Intro);
        dest.writeInt(this.ProvinceId);
        dest.writeString(this.ProvinceName);
        dest.writeInt(this.CityId);
        dest.writeString(this.CityName);
        dest.writeString(this.SchoolId);
        dest.writeString(this.BaseEditorUrl);
    }

    /**
     * Reads back in the same order as writeToParcel. A null string written there comes back as
     * null.
     */
    protected UpdateUserInfoModel(Parcel in) {
        this.Id = in.readString();
        this.UserName = in.readString();
        this.UserPhoto = in.readString();
        this.Intro = in.readString();
        this.ProvinceId = in.readInt();
        this.ProvinceName = in.readString();
        this.CityId = in.readInt();
        this.CityName = in.readString();
        this.SchoolId = in.readString();
        this.BaseEditorUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    public static final Creator<UpdateUserInfoModel> CREATOR = new Creator<UpdateUserInfoModel>() {
        @Override
        public UpdateUserInfoModel createFromParcel(Parcel source) {
            return new UpdateUserInfoModel(source);
        }

        @Override
        public UpdateUserInfoModel[] newArray(int size) {
            // Allocates an array of nulls of the requested size for typed-array reads.
            return new UpdateUserInfoModel[size];
        }
    };
}

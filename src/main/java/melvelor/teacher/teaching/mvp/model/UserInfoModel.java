/*
 * Holds a user's basic public info plus follow state, and implements Parcelable so it can travel
 * between Android components. writeToParcel and the Parcel constructor handle the eight fields in
 * one shared order. CREATOR is what the platform calls to rebuild an instance, so these three must
 * stay in step.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 用户基本信息model
 */
public class UserInfoModel implements Parcelable {

    /**
     * UserId : 39a5aa13-11e6-42f4-ab49-f87600db16ad
     * Intro : string
     * UserPhoto : string
     * UserName :
     * IsVerify : 0
     * IsFollow : 0
     * FansNum : 11
     */

    private String UserId;
    /**
     * UserType is not in the sample above, but it is parceled second, right after UserId, and
     * starts at 0.
     */
    private int UserType;
    private String Intro;
    private String UserPhoto;
    private String UserName;
    private int IsVerify;
    /**
     * IsVerify and IsFollow are int flags rather than booleans, and FansNum is a counter. All
     * start at 0, and the setters take any int.
     */
    private int IsFollow;
    private int FansNum;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String UserPhoto) {
        this.UserPhoto = UserPhoto;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public int getIsVerify() {
        return IsVerify;
    }

    public void setIsVerify(int IsVerify) {
        this.IsVerify = IsVerify;
    }

    public int getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(int IsFollow) {
        this.IsFollow = IsFollow;
    }

    public int getFansNum() {
        return FansNum;
    }

    public void setFansNum(int FansNum) {
        this.FansNum = FansNum;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public UserInfoModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout: UserId, the int UserType, Intro, UserPhoto, UserName, then the ints IsVerify,
        // IsFollow and FansNum. The reader must match it; for example, moving the UserType write
        // after Intro without changing the reader would shift every field that follows.
        dest.writeString(this.UserId);
        dest.writeInt(this.UserType);
        dest.writeString(this.Intro);
        dest.writeString(this.UserPhoto);
        dest.writeString(this.UserName);
        dest.writeInt(this.IsVerify);
        dest.writeInt(this.IsFollow);
        dest.writeInt(this.FansNum);
    }

    /**
     * Mirrors writeToParcel field for field, so a null string written there comes back as null.
     */
    protected UserInfoModel(Parcel in) {
        this.UserId = in.readString();
        this.UserType = in.readInt();
        this.Intro = in.readString();
        this.UserPhoto = in.readString();
        this.UserName = in.readString();
        this.IsVerify = in.readInt();
        this.IsFollow = in.readInt();
        this.FansNum = in.readInt();
    }

    public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel source) {
            return new UserInfoModel(source);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };
}

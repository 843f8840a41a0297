/*
 * Holds one user's viewing record, with name, head photo, user type, class name, info and a view
 * flag, and implements Parcelable so it can be passed between Android components. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, and CREATOR rebuilds
 * objects through that constructor.
 */
package melvelor.teacher.v_course.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserViewRecordModel implements Parcelable {
    private String UserName;
    private String HeadPhoto;
    private int UserType;
    private String ClassName;
    private String Info;
    private int IsView;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public int getIsView() {
        return IsView;
    }

    public void setIsView(int isView) {
        IsView = isView;
    }

    /**
     * Returns 0 because the object writes no file descriptors into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is String, String, int, String, String, int; a new field must be written and
        // read at the same position, or every later field is read from the wrong slot.
        dest.writeString(this.UserName);
        dest.writeString(this.HeadPhoto);
        dest.writeInt(this.UserType);
        dest.writeString(this.ClassName);
        dest.writeString(this.Info);
        dest.writeInt(this.IsView);
    }

    public UserViewRecordModel() {
    }

    protected UserViewRecordModel(Parcel in) {
        this.UserName = in.readString();
        this.HeadPhoto = in.readString();
        this.UserType = in.readInt();
        this.ClassName = in.readString();
        this.Info = in.readString();
        this.IsView = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name when unparceling; newArray returns an
     * array of the given size filled with nulls.
     */
    public static final Creator<UserViewRecordModel> CREATOR = new Creator<UserViewRecordModel>() {
        @Override
        public UserViewRecordModel createFromParcel(Parcel source) {
            return new UserViewRecordModel(source);
        }

        @Override
        public UserViewRecordModel[] newArray(int size) {
            return new UserViewRecordModel[size];
        }
    };
}

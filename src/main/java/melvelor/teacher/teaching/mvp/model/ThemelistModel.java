/*
 * Holds one entry of a theme list as plain fields with getters and setters, and lets Android pass
 * it between components as a Parcelable. writeToParcel and the Parcel constructor move the six
 * fields in one fixed order. The CREATOR is the entry point the platform uses to rebuild
 * instances, so these three parts must change together.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 主题列表model
 */
public class ThemelistModel implements Parcelable {


    /**
     * ThemeId : d9530e56-f 162 - 4 a15 - 8 eb5 - 0 f55ba7c8779
     * ThemeName : string
     * ShowInfo : string
     * AutherName : string
     * IsPublic : 0
     * AddTime : 2017 - 08 - 07 T01 : 57 : 08.503 Z
     */

    private String ThemeId;
    private String ThemeName;
    private String ShowInfo;
    private String AutherName;
    /**
     * IsPublic is an int flag rather than a boolean. The setter accepts any int, and nothing here
     * restricts its values.
     */
    private int IsPublic;
    private String AddTime;

    public String getThemeId() {
        return ThemeId;
    }

    public void setThemeId(String ThemeId) {
        this.ThemeId = ThemeId;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String ThemeName) {
        this.ThemeName = ThemeName;
    }

    public String getShowInfo() {
        return ShowInfo;
    }

    public void setShowInfo(String ShowInfo) {
        this.ShowInfo = ShowInfo;
    }

    public String getAutherName() {
        return AutherName;
    }

    public void setAutherName(String AutherName) {
        this.AutherName = AutherName;
    }

    public int getIsPublic() {
        return IsPublic;
    }

    public void setIsPublic(int IsPublic) {
        this.IsPublic = IsPublic;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }


    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors; only strings and one int
        // are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel layout: five strings, with the int IsPublic fifth. The
        // Parcel constructor must read in exactly this sequence, or every later field is read from
        // the wrong slot.
        dest.writeString(this.ThemeId);
        dest.writeString(this.ThemeName);
        dest.writeString(this.ShowInfo);
        dest.writeString(this.AutherName);
        dest.writeInt(this.IsPublic);
        dest.writeString(this.AddTime);
    }

    /**
     * Leaves every String null and IsPublic at 0, for callers that fill the object through
     * setters.
     */
    public ThemelistModel() {
    }

    /**
     * Mirrors writeToParcel step for step. Outside the package, instances are rebuilt from a
     * parcel through CREATOR.
     */
    protected ThemelistModel(Parcel in) {
        this.ThemeId = in.readString();
        this.ThemeName = in.readString();
        this.ShowInfo = in.readString();
        this.AutherName = in.readString();
        this.IsPublic = in.readInt();
        this.AddTime = in.readString();
    }

    public static final Creator<ThemelistModel> CREATOR = new Creator<ThemelistModel>() {
        @Override
        public ThemelistModel createFromParcel(Parcel source) {
            return new ThemelistModel(source);
        }

        @Override
        public ThemelistModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the platform to
            // fill when reading typed arrays.
            return new ThemelistModel[size];
        }
    };
}

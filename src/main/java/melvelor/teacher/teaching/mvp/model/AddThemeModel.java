/*
 * Holds one theme record and makes it Parcelable so it can be passed between Android components.
 * writeToParcel writes nine values in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order with matching types. A field added to only one side
 * shifts every later read. The accessors simply store and return values.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AddThemeModel implements Parcelable {
    private String ThemeId;
    private String ThemeName;
    private String ThemeContent;
    private String AdderId;
    private int IsPublish;
    private String SchoolId;
    /**
     * Parcelled with writeStringList and rebuilt with createStringArrayList, so the restored
     * object holds an ArrayList of the same strings. A null list stays null.
     */
    private List<String> UseToGradeLevels;
    private List<FileDataModel> FileList;
    /**
     * Public as well as exposed through accessors. It defaults to 0 and is the last value in the
     * parcel.
     */
    public int isUpdate;

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getThemeId() {
        return ThemeId;
    }

    public void setThemeId(String themeId) {
        ThemeId = themeId;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String themeName) {
        ThemeName = themeName;
    }

    public String getThemeContent() {
        return ThemeContent;
    }

    public void setThemeContent(String themeContent) {
        ThemeContent = themeContent;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }

    public int getIsPublish() {
        return IsPublish;
    }

    public void setIsPublish(int isPublish) {
        IsPublish = isPublish;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public List<String> getUseToGradeLevels() {
        return UseToGradeLevels;
    }

    public void setUseToGradeLevels(List<String> useToGradeLevels) {
        UseToGradeLevels = useToGradeLevels;
    }

    public List<FileDataModel> getFileList() {
        return FileList;
    }

    public void setFileList(List<FileDataModel> fileList) {
        FileList = fileList;
    }

    public AddThemeModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ThemeId);
        dest.writeString(this.ThemeName);
        dest.writeString(this.ThemeContent);
        dest.writeString(this.AdderId);
        dest.writeInt(this.IsPublish);
        dest.writeString(this.SchoolId);
        dest.writeStringList(this.UseToGradeLevels);
        dest.writeTypedList(this.FileList);
        dest.writeInt(this.isUpdate);
    }

    protected AddThemeModel(Parcel in) {
        this.ThemeId = in.readString();
        this.ThemeName = in.readString();
        this.ThemeContent = in.readString();
        this.AdderId = in.readString();
        this.IsPublish = in.readInt();
        this.SchoolId = in.readString();
        this.UseToGradeLevels = in.createStringArrayList();
        // FileDataModel.CREATOR rebuilds each file, which matches the writeTypedList call on the
        // write side.
        this.FileList = in.createTypedArrayList(FileDataModel.CREATOR);
        this.isUpdate = in.readInt();
    }

    /**
     * Android finds this static field by name when unparcelling, and newArray only allocates an
     * empty array of the given size.
     */
    public static final Creator<AddThemeModel> CREATOR = new Creator<AddThemeModel>() {
        @Override
        public AddThemeModel createFromParcel(Parcel source) {
            return new AddThemeModel(source);
        }

        @Override
        public AddThemeModel[] newArray(int size) {
            return new AddThemeModel[size];
        }
    };
}

/*
 * One selectable filter entry (a class, grade or group), with a type code, display name, info
 * text, selected flag, grade level, a local check flag and an old-class flag. It implements
 * Parcelable so it can pass between Android components. writeToParcel and the Parcel constructor
 * must read and write the same fields in the same order. Adding a field means changing both, or
 * the values read back will be shifted.
 */
package melvelor.teacher.home.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectLimitModel implements Parcelable {
    /**
     * 班级ID/年级ID/分组ID
     */
    private String SelectId;

    /**
     * 筛选类型
     */
    private int SelectType;
    /**
     * 班级名称/年级名称/分组名称
     */
    private String DisplayName;
    /**
     * Free text with no fixed meaning given in this class.
     */
    private String Info;
    /**
     * 是否为当前选中项
     */
    private int IsSelected;

    /**
     * 年级等级
     */
    private int GradeLevel;
    /**
     * Lower-case, unlike the server-style fields above, and it has no comment of its own; it is
     * still written to the parcel, so it survives passing between components.
     */
    private boolean isCheck;

    private int isOldClass;

    public int getIsOldClass() {
        return isOldClass;
    }

    public void setIsOldClass(int isOldClass) {
        this.isOldClass = isOldClass;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getSelectId() {
        return SelectId;
    }

    public void setSelectId(String selectId) {
        SelectId = selectId;
    }

    public int getSelectType() {
        return SelectType;
    }

    public void setSelectType(int selectType) {
        SelectType = selectType;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public int getIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(int isSelected) {
        IsSelected = isSelected;
    }

    public int getGradeLevel() {
        return GradeLevel;
    }

    public void setGradeLevel(int gradeLevel) {
        GradeLevel = gradeLevel;
    }

    /**
     * A public no-arg constructor is kept alongside the Parcel one so instances can be created
     * empty and filled through setters.
     */
    public SelectLimitModel() {

    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.SelectId);
        dest.writeInt(this.SelectType);
        dest.writeString(this.DisplayName);
        dest.writeString(this.Info);
        dest.writeInt(this.IsSelected);
        dest.writeInt(this.GradeLevel);
        // Parcel has no plain boolean writer used here, so the flag is written as a single byte: 1
        // for true, 0 for false.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isOldClass);
    }

    /**
     * Reads fields in exactly the write order: two strings and ints interleaved, then a byte, then
     * an int. Reading in any other order would assign values to the wrong fields.
     */
    protected SelectLimitModel(Parcel in) {
        this.SelectId = in.readString();
        this.SelectType = in.readInt();
        this.DisplayName = in.readString();
        this.Info = in.readString();
        this.IsSelected = in.readInt();
        this.GradeLevel = in.readInt();
        // Any nonzero byte reads back as true, matching the 1/0 encoding above.
        this.isCheck = in.readByte() != 0;
        this.isOldClass = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, so the name
     * must stay as it is.
     */
    public static final Parcelable.Creator<SelectLimitModel> CREATOR = new Parcelable.Creator<SelectLimitModel>() {
        @Override
        public SelectLimitModel createFromParcel(Parcel source) {
            return new SelectLimitModel(source);
        }

        @Override
        public SelectLimitModel[] newArray(int size) {
            return new SelectLimitModel[size];
        }
    };
}

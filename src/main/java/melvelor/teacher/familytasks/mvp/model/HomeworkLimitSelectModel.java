/*
 * Represents one selection record with school, grade and class ids, a type, a name and a selected
 * flag. It implements Parcelable so it can be passed between Android components. writeToParcel and
 * the Parcel constructor must handle the same six fields in the same order, because a Parcel is
 * read back positionally.
 */
package melvelor.teacher.familytasks.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发送任务选择的班级对象       <br/>
 */

public class HomeworkLimitSelectModel implements Parcelable {

    private String SchoolId;
    private String GradeId;
    private String ClassId;
    private int SelectType;
    private String SelectName;
    /**
     * IsSelected is an int rather than a boolean, and it is parcelled with writeInt.
     */
    private int IsSelected;

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setGradeId(String GradeId) {
        this.GradeId = GradeId;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setSelectType(int SelectType) {
        this.SelectType = SelectType;
    }

    public int getSelectType() {
        return SelectType;
    }

    public void setSelectName(String SelectName) {
        this.SelectName = SelectName;
    }

    public String getSelectName() {
        return SelectName;
    }

    public void setIsSelected(int IsSelected) {
        this.IsSelected = IsSelected;
    }

    public int getIsSelected() {
        return IsSelected;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order SchoolId, GradeId, ClassId, SelectType, SelectName,
        // IsSelected. Adding or moving a field without the same change in the Parcel constructor
        // would shift every later read.
        dest.writeString(this.SchoolId);
        dest.writeString(this.GradeId);
        dest.writeString(this.ClassId);
        dest.writeInt(this.SelectType);
        dest.writeString(this.SelectName);
        dest.writeInt(this.IsSelected);
    }

    public HomeworkLimitSelectModel() {
    }

    /**
     * Reads the fields back in writeToParcel's order; null strings survive the trip because
     * writeString and readString both carry null.
     */
    protected HomeworkLimitSelectModel(Parcel in) {
        this.SchoolId = in.readString();
        this.GradeId = in.readString();
        this.ClassId = in.readString();
        this.SelectType = in.readInt();
        this.SelectName = in.readString();
        this.IsSelected = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild single instances and arrays
     * of this type.
     */
    public static final Parcelable.Creator<HomeworkLimitSelectModel> CREATOR = new Parcelable.Creator<HomeworkLimitSelectModel>() {
        @Override
        public HomeworkLimitSelectModel createFromParcel(Parcel source) {
            return new HomeworkLimitSelectModel(source);
        }

        @Override
        public HomeworkLimitSelectModel[] newArray(int size) {
            return new HomeworkLimitSelectModel[size];
        }
    };
}

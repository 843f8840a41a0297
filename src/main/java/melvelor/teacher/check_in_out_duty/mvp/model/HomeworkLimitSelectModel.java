/*
 * Holds a school id, grade id and class id together with an integer select type, a display name
 * and an integer selection flag, all set through plain accessors. Instances sort by grade id
 * through compareTo, and writeToParcel plus the Parcel constructor, reached from CREATOR, turn an
 * instance into a Parcel and back.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class HomeworkLimitSelectModel implements Comparable<HomeworkLimitSelectModel> ,Parcelable {
    private String SchoolId;
    private String GradeId;
    private String ClassId;
    /**
     * Both ints default to 0 until set; the class gives no meaning to any particular value.
     */
    private int SelectType;
    private String SelectName;
    private int IsSelected;

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public int getSelectType() {
        return SelectType;
    }

    public void setSelectType(int selectType) {
        SelectType = selectType;
    }

    public String getSelectName() {
        return SelectName;
    }

    public void setSelectName(String selectName) {
        SelectName = selectName;
    }

    public int getIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(int isSelected) {
        IsSelected = isSelected;
    }

    /**
     * Orders by GradeId ignoring case; a null or empty GradeId comes first, and two of them are
     * equal. A null argument throws inside the try and ends in 0.
     */
    @Override
    public int compareTo(HomeworkLimitSelectModel homeworkSubjectModel) {
        try {
            String gradeId = getGradeId();
            String otherGradeId = homeworkSubjectModel.getGradeId();
            if (TextUtils.isEmpty(gradeId) || TextUtils.isEmpty(otherGradeId)) {
                return TextUtils.isEmpty(gradeId) ? (TextUtils.isEmpty(otherGradeId) ? 0 : -1) : 1;
            }
            if (gradeId.equalsIgnoreCase(otherGradeId)) {
                return 0;
            }
            // The order is by characters, not by number: for "a2" against "A10" the first
            // differing characters are '2' and '1', so the result is positive and grade 10 sorts
            // before grade 2.
            return gradeId.compareToIgnoreCase(otherGradeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the try block threw, so a failed comparison treats the two objects as
        // equal.
        return 0;
    }

    public static final Creator<HomeworkLimitSelectModel> CREATOR = new Creator<HomeworkLimitSelectModel>() {
        @Override
        public HomeworkLimitSelectModel createFromParcel(Parcel in) {
            return new HomeworkLimitSelectModel(in);
        }

        @Override
        public HomeworkLimitSelectModel[] newArray(int size) {
            return new HomeworkLimitSelectModel[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Writes the six fields in a fixed order; the Parcel constructor must read them back in
     * exactly this order and with the same types, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SchoolId);
        dest.writeString(GradeId);
        dest.writeString(ClassId);
        dest.writeInt(SelectType);
        dest.writeString(SelectName);
        dest.writeInt(IsSelected);
    }
    /**
     * Leaves the strings null and both ints 0.
     */
    public HomeworkLimitSelectModel() {
    }
    protected HomeworkLimitSelectModel(Parcel in) {
        this.SchoolId = in.readString();
        this.GradeId=in.readString();
        this.ClassId=in.readString();
        this.SelectType=in.readInt();
        this.SelectName=in.readString();
        this.IsSelected=in.readInt();
    }
}

/*
 * Holds one student's evaluation within a class: identity, student number, three count values, a
 * selection flag and the list of LevelModel levels given. It implements Parcelable, and the nested
 * levels are written with writeTypedList and rebuilt through LevelModel.CREATOR. RecordModel holds
 * these as its appraised-student list.
 */
package melvelor.teacher.teachermanage.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/***
 * 班级内单个学生评价
 *
 */

public class StudentAppraiseModel implements Parcelable  {
    private String StudentId;
    private int StudentNo;
    private String StudentName;
    private String HeadPhoto;
    /**
     * HighestCount, HighCount and LowerestCount are plain ints that are set independently. Nothing
     * here derives them from LevelList or checks that they agree with it.
     */
    private int HighestCount;  //最高分数量
    private int HighCount;  //高分数量
    private int LowerestCount;  //低分数量
    /**
     * Selection state that travels through the Parcel along with the rest of the data.
     */
    private boolean isSelect;

    /**
     * Null until set. The getter returns this same list, so changes made by a caller affect this
     * student's evaluation.
     */
    private ArrayList<LevelModel> LevelList;

    public void setStudentId(String value) {
        this.StudentId = value;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentName(String value) {
        this.StudentName = value;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setHeadPhoto(String value) {
        this.HeadPhoto = value;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public ArrayList<LevelModel> getLevelList() {
        return LevelList;
    }

    public void setLevelList(ArrayList<LevelModel> levelList) {
        LevelList = levelList;
    }

    public int getHighestCount() {
        return HighestCount;
    }

    public void setHighestCount(int highestCount) {
        HighestCount = highestCount;
    }

    public int getHighCount() {
        return HighCount;
    }

    public void setHighCount(int highCount) {
        HighCount = highCount;
    }

    public int getLowerestCount() {
        return LowerestCount;
    }

    public void setLowerestCount(int lowerestCount) {
        LowerestCount = lowerestCount;
    }

    public int getStudentNo() {
        return StudentNo;
    }

    public void setStudentNo(int studentNo) {
        StudentNo = studentNo;
    }

    public StudentAppraiseModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order written: StudentId, StudentNo, StudentName, HeadPhoto, the three counts, the
        // selection byte, then the level list. The Parcel constructor must read them back in this
        // exact order.
        dest.writeString(this.StudentId);
        dest.writeInt(this.StudentNo);
        dest.writeString(this.StudentName);
        dest.writeString(this.HeadPhoto);
        dest.writeInt(this.HighestCount);
        dest.writeInt(this.HighCount);
        dest.writeInt(this.LowerestCount);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        // Each LevelModel writes itself; a null list is written as a marker that reads back as
        // null.
        dest.writeTypedList(this.LevelList);
    }

    protected StudentAppraiseModel(Parcel in) {
        this.StudentId = in.readString();
        this.StudentNo = in.readInt();
        this.StudentName = in.readString();
        this.HeadPhoto = in.readString();
        this.HighestCount = in.readInt();
        this.HighCount = in.readInt();
        this.LowerestCount = in.readInt();
        // Any nonzero byte reads as true, matching the 1 written for a selected student.
        this.isSelect = in.readByte() != 0;
        // Relies on LevelModel.CREATOR to rebuild each level, so LevelModel must keep its read
        // order in step with its write order.
        this.LevelList = in.createTypedArrayList(LevelModel.CREATOR);
    }

    public static final Creator<StudentAppraiseModel> CREATOR = new Creator<StudentAppraiseModel>() {
        @Override
        public StudentAppraiseModel createFromParcel(Parcel source) {
            return new StudentAppraiseModel(source);
        }

        @Override
        public StudentAppraiseModel[] newArray(int size) {
            return new StudentAppraiseModel[size];
        }
    };
}

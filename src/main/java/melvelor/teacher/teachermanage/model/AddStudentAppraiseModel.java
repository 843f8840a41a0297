/*
 * Pairs one student id with that student's list of LevelModel appraisal levels and makes the pair
 * Parcelable. The parcel holds the id first and then the typed list, and the reading constructor
 * must follow that order.
 */
package melvelor.teacher.teachermanage.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**@Title: AddStudentAppraiseModel
 * @Console:  新增评价流程 名字集合等级集合
 */

public class AddStudentAppraiseModel implements Parcelable {

    private String StudentId;
    private ArrayList<LevelModel> AppraiseList;

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setAppraiseList(ArrayList<LevelModel> appraiseList) {
        AppraiseList = appraiseList;
    }

    public ArrayList<LevelModel> getAppraiseList() {
        return AppraiseList;
    }

    public AddStudentAppraiseModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.StudentId);
        // writeTypedList writes each LevelModel through its own writeToParcel without a class
        // name, so the reader must know the element type; the constructor supplies it as
        // LevelModel.CREATOR.
        dest.writeTypedList(this.AppraiseList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected AddStudentAppraiseModel(Parcel in) {
        this.StudentId = in.readString();
        // This must stay after the StudentId read to match the write order.
        this.AppraiseList = in.createTypedArrayList(LevelModel.CREATOR);
    }

    public static final Creator<AddStudentAppraiseModel> CREATOR = new Creator<AddStudentAppraiseModel>() {
        @Override
        public AddStudentAppraiseModel createFromParcel(Parcel source) {
            return new AddStudentAppraiseModel(source);
        }

        @Override
        public AddStudentAppraiseModel[] newArray(int size) {
            return new AddStudentAppraiseModel[size];
        }
    };
}

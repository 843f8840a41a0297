/*
 * Describes how far a class has got with one activity goal: the goal itself, a teach-note id, a
 * count and a percentage string, and two lists of students. It implements Parcelable and nests
 * other Parcelables, writing the goal with writeParcelable and each student list with
 * writeTypedList. The Parcel constructor reads them back in the same order, using GoalModel's
 * class loader and DicModel.CREATOR.
 */
package melvelor.teacher.teachermanage.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 目标完成情况
 *
 */

public class TargetStatusModel implements Parcelable {
    private  GoalModel ActivityGoal;
    private  String TeachNoteId;
    /**
     * ComplatedNum and CompatedPercent are set separately; nothing here computes the percent from
     * the count or checks that the two agree.
     */
    private  int ComplatedNum;
    private  String CompatedPercent;
    /**
     * Both student lists stay null until set, and their getters return the stored instances.
     */
    private  ArrayList<DicModel> ComplatedStudentList;
    private  ArrayList<DicModel> PartCompatedStudentList;

    public void setActivityGoal(GoalModel value)
    {
        ActivityGoal = value;
    }
    public GoalModel getActivityGoal()
    {
        return ActivityGoal;
    }

    public void setTeachNoteId(String value)
    {
        TeachNoteId = value;
    }
    public String getTeachNoteId()
    {
        return TeachNoteId;
    }

    public void setComplatedNum(int value)
    {
        ComplatedNum = value;
    }
    public int getComplatedNum()
    {
        return ComplatedNum;
    }

    public void setCompatedPercent(String value)
    {
        CompatedPercent = value;
    }
    public String getCompatedPercent()
    {
        return CompatedPercent;
    }

    public void setComplatedStudentList(ArrayList<DicModel> value)
    {
        ComplatedStudentList = value;
    }
    public ArrayList<DicModel> getComplatedStudentList()
    {
        return ComplatedStudentList;
    }

    public void setPartCompatedStudentList(ArrayList<DicModel> value)
    {
        PartCompatedStudentList = value;
    }
    public ArrayList<DicModel> getPartCompatedStudentList()
    {
        return PartCompatedStudentList;
    }

    public TargetStatusModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the object's class name, which is why the read side needs a
        // class loader to rebuild the goal.
        dest.writeParcelable(this.ActivityGoal, flags);
        dest.writeString(this.TeachNoteId);
        dest.writeInt(this.ComplatedNum);
        dest.writeString(this.CompatedPercent);
        // The two lists are written in a fixed order, completed first and then partly completed;
        // reading them back in the other order would swap the two groups.
        dest.writeTypedList(this.ComplatedStudentList);
        dest.writeTypedList(this.PartCompatedStudentList);
    }

    protected TargetStatusModel(Parcel in) {
        // Passes GoalModel's class loader so readParcelable can find the class named in the
        // Parcel; if ActivityGoal was null when written, it reads back as null.
        this.ActivityGoal = in.readParcelable(GoalModel.class.getClassLoader());
        this.TeachNoteId = in.readString();
        this.ComplatedNum = in.readInt();
        this.CompatedPercent = in.readString();
        // DicModel must supply a CREATOR; each list is rebuilt through it into a new ArrayList.
        this.ComplatedStudentList = in.createTypedArrayList(DicModel.CREATOR);
        this.PartCompatedStudentList = in.createTypedArrayList(DicModel.CREATOR);
    }

    public static final Parcelable.Creator<TargetStatusModel> CREATOR = new Parcelable.Creator<TargetStatusModel>() {
        @Override
        public TargetStatusModel createFromParcel(Parcel source) {
            return new TargetStatusModel(source);
        }

        @Override
        public TargetStatusModel[] newArray(int size) {
            return new TargetStatusModel[size];
        }
    };
}

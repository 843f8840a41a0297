/*
 * Groups one activity type with the activity records under it, plus week, class and grade context,
 * a time period and an item height. compareTo orders instances by ascending timePeriod, so sorting
 * a list of these puts smaller periods first. As a Parcelable it writes fourteen fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * The nested ActivityTypeModel and the list of WeekActivityListModel objects travel inside the
 * same parcel.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WeekTypeChildModel implements Comparable<WeekTypeChildModel>, Parcelable {

    private ActivityTypeModel activityTypeModel;
    /**
     * May be null; writeTypedList and createTypedArrayList carry a null list across the parcel and
     * restore it as null.
     */
    private ArrayList<WeekActivityListModel> weekActivityListModels;
    private String activityDate;
    private String classId;
    private String weekId;
    private String gradeId;
    private int weekStatus;
    private int isMerge;
    private String activityTypeId;
    private int timePeriod;

    /**
     * Stored and parcelled like the other fields; nothing in this class computes or checks it.
     */
    private int itemHeight;

    public String getCurrentWeekName() {
        return currentWeekName;
    }

    public void setCurrentWeekName(String currentWeekName) {
        this.currentWeekName = currentWeekName;
    }

    public String getWeekStartDate() {
        return weekStartDate;
    }

    public void setWeekStartDate(String weekStartDate) {
        this.weekStartDate = weekStartDate;
    }

    public String getWeekEndDate() {
        return weekEndDate;
    }

    public void setWeekEndDate(String weekEndDate) {
        this.weekEndDate = weekEndDate;
    }

    /**
     * Declared after their accessors, yet they are parcelled last, after itemHeight, and read back
     * in that same position.
     */
    private String currentWeekName;
    private String weekStartDate;
    private String weekEndDate;

    public int getWeekStatus() {
        return weekStatus;
    }

    public void setWeekStatus(int weekStatus) {
        this.weekStatus = weekStatus;
    }

    public ActivityTypeModel getActivityTypeModel() {
        return activityTypeModel;
    }

    public void setActivityTypeModel(ActivityTypeModel activityTypeModel) {
        this.activityTypeModel = activityTypeModel;
    }


    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getWeekId() {
        return weekId;
    }

    public void setWeekId(String weekId) {
        this.weekId = weekId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public int getIsMerge() {
        return isMerge;
    }

    public void setIsMerge(int isMerge) {
        this.isMerge = isMerge;
    }

    public ArrayList<WeekActivityListModel> getWeekActivityListModels() {
        return weekActivityListModels;
    }

    public void setWeekActivityListModels(ArrayList<WeekActivityListModel> weekActivityListModels) {
        this.weekActivityListModels = weekActivityListModels;
    }

    public String getActivityTypeId() {
        return activityTypeId;
    }

    public void setActivityTypeId(String activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    public int getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }

    @Override
    public int compareTo(WeekTypeChildModel another) {
        // Compares by timePeriod alone, so instances with equal periods compare as 0 whatever
        // their other fields hold. For example, with periods 3 and 5 the side holding 3 returns -1
        // and the side holding 5 returns 1. The three-way branch avoids the overflow that
        // subtracting two ints could cause.
        int source = another.getTimePeriod();
        int self = this.getTimePeriod();
        if (self > source) {
            return 1;
        } else if (self == source) {
            return 0;
        } else {
            return -1;
        }
    }

    public WeekTypeChildModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested type model with its class name so that readParcelable can rebuild it;
        // from here on, each write must match the constructor's reads field for field.
        dest.writeParcelable(this.activityTypeModel, flags);
        dest.writeTypedList(this.weekActivityListModels);
        dest.writeString(this.activityDate);
        dest.writeString(this.classId);
        dest.writeString(this.weekId);
        dest.writeString(this.gradeId);
        dest.writeInt(this.weekStatus);
        dest.writeInt(this.isMerge);
        dest.writeString(this.activityTypeId);
        dest.writeInt(this.timePeriod);
        dest.writeInt(this.itemHeight);
        dest.writeString(this.currentWeekName);
        dest.writeString(this.weekStartDate);
        dest.writeString(this.weekEndDate);
    }

    protected WeekTypeChildModel(Parcel in) {
        // The ActivityTypeModel class loader lets readParcelable resolve the nested object's class
        // from the name written with it.
        this.activityTypeModel = in.readParcelable(ActivityTypeModel.class.getClassLoader());
        // Rebuilds each element through WeekActivityListModel.CREATOR, matching the writeTypedList
        // call.
        this.weekActivityListModels = in.createTypedArrayList(WeekActivityListModel.CREATOR);
        this.activityDate = in.readString();
        this.classId = in.readString();
        this.weekId = in.readString();
        this.gradeId = in.readString();
        this.weekStatus = in.readInt();
        this.isMerge = in.readInt();
        this.activityTypeId = in.readString();
        this.timePeriod = in.readInt();
        this.itemHeight = in.readInt();
        this.currentWeekName = in.readString();
        this.weekStartDate = in.readString();
        this.weekEndDate = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels this type or arrays of
     * it.
     */
    public static final Creator<WeekTypeChildModel> CREATOR = new Creator<WeekTypeChildModel>() {
        @Override
        public WeekTypeChildModel createFromParcel(Parcel source) {
            return new WeekTypeChildModel(source);
        }

        @Override
        public WeekTypeChildModel[] newArray(int size) {
            return new WeekTypeChildModel[size];
        }
    };
}

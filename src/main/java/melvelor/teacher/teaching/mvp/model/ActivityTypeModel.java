/*
 * Describes an activity type with an id, name, start and end times, merge and period ints, a list
 * of field ids and a layout height, and it can be both sorted and parceled. compareTo orders
 * instances by TimePeriod alone. The Parcel write and read methods mirror each other field by
 * field.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActivityTypeModel implements Comparable<ActivityTypeModel> ,Parcelable{
    private String Id;
    private String TypeName;
    private String StartTime;
    private String EndTime;
    private int IsMerge;
    private int TimePeriod;
    private List<String> FieldIdList;
    /**
     * Lowercase, unlike the other fields, but parceled like them: it is written and read last.
     */
    private int itemHeight;
    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getIsMerge() {
        return IsMerge;
    }

    public void setIsMerge(int isMerge) {
        IsMerge = isMerge;
    }

    public int getTimePeriod() {
        return TimePeriod;
    }

    public void setTimePeriod(int timePeriod) {
        TimePeriod = timePeriod;
    }

    public List<String> getFieldIdList() {
        return FieldIdList;
    }

    public void setFieldIdList(List<String> fieldIdList) {
        FieldIdList = fieldIdList;
    }
    @Override
    public int compareTo(ActivityTypeModel another) {
        int anotherTime = another.getTimePeriod();
        int myTime = this.TimePeriod;
        if(myTime > anotherTime){
            return 1;
        }else if(myTime == anotherTime){
            return 0;
        }else{
            return -1;
        }
    }

    /**
     * Android uses this CREATOR to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<ActivityTypeModel> CREATOR = new Creator<ActivityTypeModel>() {
        @Override
        public ActivityTypeModel createFromParcel(Parcel in) {
            return new ActivityTypeModel(in);
        }

        @Override
        public ActivityTypeModel[] newArray(int size) {
            return new ActivityTypeModel[size];
        }
    };

    public ActivityTypeModel() {
    }

    /**
     * Reads in the exact write order of writeToParcel. createStringArrayList returns null when a
     * null list was written, so FieldIdList comes back as null rather than empty.
     */
    protected ActivityTypeModel(Parcel in) {
        Id = in.readString();
        TypeName = in.readString();
        StartTime = in.readString();
        EndTime = in.readString();
        IsMerge = in.readInt();
        TimePeriod = in.readInt();
        FieldIdList = in.createStringArrayList();
        itemHeight = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(TypeName);
        dest.writeString(StartTime);
        dest.writeString(EndTime);
        dest.writeInt(IsMerge);
        dest.writeInt(TimePeriod);
        // writeStringList writes a length first, -1 for a null list, and then each string.
        dest.writeStringList(FieldIdList);
        dest.writeInt(itemHeight);
    }
}

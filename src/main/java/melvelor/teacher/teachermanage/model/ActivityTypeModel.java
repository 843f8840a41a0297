/*
 * Carries one activity type's id, name, start and end times, merge flag, selection and home-task
 * flags, and a list of field ids, and lets it travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same eight values in the same order, and
 * CREATOR is what the platform calls to rebuild an instance. Any added field has to go into both
 * methods at the same position.
 */
package melvelor.teacher.teachermanage.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @Title: ActivityTypeModel
 * @Console:活动类型
 */

public class ActivityTypeModel implements Parcelable {

    private String Id;
    private String TypeName;
    private String StartTime;
    private String EndTime;
    private int IsMerge;
    /**
     * isSelect has a lowercase name and its own isSelect/setSelect pair, but it is parceled like
     * the other fields, so a selection mark survives being passed.
     */
    private boolean isSelect;
    private boolean IsHomeTask;
    private ArrayList<String> FieldIdList;

    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setIsMerge(int isMerge) {
        IsMerge = isMerge;
    }

    public int getIsMerge() {
        return IsMerge;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isHomeTask() {
        return IsHomeTask;
    }

    public void setHomeTask(boolean homeTask) {
        IsHomeTask = homeTask;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public ArrayList<String> getFieldIdList() {
        return FieldIdList;
    }

    public void setFieldIdList(ArrayList<String> fieldIdList) {
        FieldIdList = fieldIdList;
    }

    public ActivityTypeModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: the Parcel constructor reads back in exactly this
        // sequence, and any mismatch would shift every later value.
        dest.writeString(this.Id);
        dest.writeString(this.TypeName);
        dest.writeString(this.StartTime);
        dest.writeString(this.EndTime);
        dest.writeInt(this.IsMerge);
        // Each flag is written as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsHomeTask ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.FieldIdList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ActivityTypeModel(Parcel in) {
        this.Id = in.readString();
        this.TypeName = in.readString();
        this.StartTime = in.readString();
        this.EndTime = in.readString();
        this.IsMerge = in.readInt();
        this.isSelect = in.readByte() != 0;
        this.IsHomeTask = in.readByte() != 0;
        // createStringArrayList returns null when writeStringList was given a null list, so a
        // missing FieldIdList stays null after the trip.
        this.FieldIdList = in.createStringArrayList();
    }

    public static final Creator<ActivityTypeModel> CREATOR = new Creator<ActivityTypeModel>() {
        @Override
        public ActivityTypeModel createFromParcel(Parcel source) {
            return new ActivityTypeModel(source);
        }

        @Override
        public ActivityTypeModel[] newArray(int size) {
            return new ActivityTypeModel[size];
        }
    };
}

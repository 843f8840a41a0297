/*
 * Holds one weekly activity record and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the eight fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists must always change
 * together. WeekTypeChildModel carries a list of these inside its own parcel.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WeekActivityListModel implements Parcelable {

    private String WeekActivityId;
    private String ActivityName;
    private String WeekId;
    private String TypeId;
    private String ActivityDate;
    /**
     * Kept as an int rather than a boolean, and it travels through the parcel as an int; a fresh
     * instance holds 0 until the setter runs.
     */
    private int HasCourseware;
    private boolean IsWholeWeek;
    private String TeachNoteId;

    public String getTeachNoteId() {
        return TeachNoteId;
    }

    public void setTeachNoteId(String teachNoteId) {
        TeachNoteId = teachNoteId;
    }

    public String getWeekActivityId() {
        return WeekActivityId;
    }

    public void setWeekActivityId(String weekActivityId) {
        WeekActivityId = weekActivityId;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getWeekId() {
        return WeekId;
    }

    public void setWeekId(String weekId) {
        WeekId = weekId;
    }

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    public String getActivityDate() {
        return ActivityDate;
    }

    public void setActivityDate(String activityDate) {
        ActivityDate = activityDate;
    }

    public int getHasCourseware() {
        return HasCourseware;
    }

    public void setHasCourseware(int hasCourseware) {
        HasCourseware = hasCourseware;
    }

    public boolean isIsWholeWeek() {
        return IsWholeWeek;
    }

    public void setIsWholeWeek(boolean isWholeWeek) {
        IsWholeWeek = isWholeWeek;
    }

    public WeekActivityListModel() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor that would need the
        // special-contents flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.WeekActivityId);
        dest.writeString(this.ActivityName);
        dest.writeString(this.WeekId);
        dest.writeString(this.TypeId);
        dest.writeString(this.ActivityDate);
        dest.writeInt(this.HasCourseware);
        // The flag is written as a single byte, 1 for true and 0 for false, and the constructor
        // must read it back with readByte at the same position.
        dest.writeByte(this.IsWholeWeek ? (byte) 1 : (byte) 0);
        // Written last, after the flag byte, so it must also stay the last read in the Parcel
        // constructor or every later value would shift.
        dest.writeString(this.TeachNoteId);
    }

    protected WeekActivityListModel(Parcel in) {
        this.WeekActivityId = in.readString();
        this.ActivityName = in.readString();
        this.WeekId = in.readString();
        this.TypeId = in.readString();
        this.ActivityDate = in.readString();
        this.HasCourseware = in.readInt();
        // Any non-zero byte reads back as true, which matches the 1 written for true.
        this.IsWholeWeek = in.readByte() != 0;
        this.TeachNoteId = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, and
     * WeekTypeChildModel passes it to createTypedArrayList to rebuild its activity list.
     */
    public static final Parcelable.Creator<WeekActivityListModel> CREATOR = new Parcelable.Creator<WeekActivityListModel>() {
        @Override
        public WeekActivityListModel createFromParcel(Parcel source) {
            return new WeekActivityListModel(source);
        }

        @Override
        public WeekActivityListModel[] newArray(int size) {
            return new WeekActivityListModel[size];
        }
    };
}

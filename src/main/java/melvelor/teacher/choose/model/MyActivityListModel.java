/*
 * Holds an activity summary (enrollment and activity ids, name, status, enrollment, vote and day
 * counts, and enrollment start time) and makes it Parcelable. writeToParcel and the Parcel
 * constructor use one fixed order of eight values.
 */
package melvelor.teacher.choose.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike ActivityListModel, this class declares a public no-arg constructor, so instances can be
 * built empty and filled through the setters.
 */
public class MyActivityListModel implements Parcelable{

    /**
     *  EnrollId	是	string	报名编号
     ActivityId	是	string	活动编号
     ActivityName	是	string	活动名称
     ActivityStatus	是	int	活动状态
     EnrollCount	是	int	报名人数
     VoteCount	是	int	投票人数
     DayCount	是	int	投票天数
     EnrollStartTime	报名开始时间	dateTime
     */
    private String EnrollId;
    private String ActivityId;
    private String ActivityName;
    private int ActivityStatus;
    private int EnrollCount;
    private int VoteCount;
    private int DayCount;
    /**
     * EnrollStartTime is kept as the raw String; nothing here parses or formats it.
     */
    private String EnrollStartTime;

    public String getEnrollId() {
        return EnrollId;
    }

    public void setEnrollId(String enrollId) {
        EnrollId = enrollId;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public int getActivityStatus() {
        return ActivityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        ActivityStatus = activityStatus;
    }

    public int getEnrollCount() {
        return EnrollCount;
    }

    public void setEnrollCount(int enrollCount) {
        EnrollCount = enrollCount;
    }

    public int getVoteCount() {
        return VoteCount;
    }

    public void setVoteCount(int voteCount) {
        VoteCount = voteCount;
    }

    public int getDayCount() {
        return DayCount;
    }

    public void setDayCount(int dayCount) {
        DayCount = dayCount;
    }

    public String getEnrollStartTime() {
        return EnrollStartTime;
    }

    public void setEnrollStartTime(String enrollStartTime) {
        EnrollStartTime = enrollStartTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes three strings, four ints and a final string in declaration order. Adding a field
     * means appending it here and in the constructor at the same position; otherwise every later
     * read shifts and gets the wrong type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.EnrollId);
        dest.writeString(this.ActivityId);
        dest.writeString(this.ActivityName);
        dest.writeInt(this.ActivityStatus);
        dest.writeInt(this.EnrollCount);
        dest.writeInt(this.VoteCount);
        dest.writeInt(this.DayCount);
        dest.writeString(this.EnrollStartTime);
    }

    public MyActivityListModel() {
    }

    /**
     * Mirrors writeToParcel exactly, so a null string written there comes back as null here.
     */
    protected MyActivityListModel(Parcel in) {
        this.EnrollId = in.readString();
        this.ActivityId = in.readString();
        this.ActivityName = in.readString();
        this.ActivityStatus = in.readInt();
        this.EnrollCount = in.readInt();
        this.VoteCount = in.readInt();
        this.DayCount = in.readInt();
        this.EnrollStartTime = in.readString();
    }

    /**
     * The Android framework finds CREATOR by name when unparcelling, and newArray backs typed
     * array and list reads.
     */
    public static final Creator<MyActivityListModel> CREATOR = new Creator<MyActivityListModel>() {
        @Override
        public MyActivityListModel createFromParcel(Parcel source) {
            return new MyActivityListModel(source);
        }

        @Override
        public MyActivityListModel[] newArray(int size) {
            return new MyActivityListModel[size];
        }
    };
}

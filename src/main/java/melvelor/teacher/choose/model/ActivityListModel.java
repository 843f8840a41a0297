/*
 * Holds one activity row's fields (ids, name, status and counts, enrollment start time, detail
 * URL, enroll state, jump-page code, status texts, and a button label with its own jump code) and
 * makes it Parcelable so it can pass between Android components. writeToParcel and the Parcel
 * constructor share one fixed field order. CREATOR is the entry point Android uses to rebuild
 * instances from a Parcel.
 */
package melvelor.teacher.choose.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only constructor declared is the protected one taking a Parcel, so Java gives this class no
 * default constructor and other code cannot call new ActivityListModel().
 */
public class ActivityListModel implements Parcelable {
    private String EnrollId;
    private String ActivityId;
    private String ActivityName;
    private int ActivityStatus;
    private int EnrollCount;
    private int VoteCount;
    private int DayCount;
    private String EnrollStartTime;
    private String ActivityDetailUrl;
    private int CanEnroll;//报名状态 -1表示未开始，0表示已结束，
                            // 1表示可报名,2已报名,3表示其他班教师已报名,4表示审核中草稿
    private int GoPage;//跳转页 0表示不跳转 1表示跳视频详情  -1表示跳在线投票 -2表示跳批量投票
    private String EnrollStatus;//报名状态描述
    private String ViewStatus;//CanEnroll值为2，3，4时为“已报名”其他为“”

    /**
     * ButtonContent and ButtonGoPage are declared below their accessors but are ordinary fields,
     * and they are parcelled last, after ViewStatus.
     */
    public String getButtonContent() {
        return ButtonContent;
    }

    public void setButtonContent(String buttonContent) {
        ButtonContent = buttonContent;
    }

    /**
     * ButtonGoPage is separate from GoPage. Both are written to the parcel as ints, so a value
     * that was never set reads back as 0.
     */
    public int getButtonGoPage() {
        return ButtonGoPage;
    }

    public void setButtonGoPage(int buttonGoPage) {
        ButtonGoPage = buttonGoPage;
    }

    private String ButtonContent;
    private int ButtonGoPage;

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

    public String getActivityDetailUrl() {
        return ActivityDetailUrl;
    }

    public void setActivityDetailUrl(String activityDetailUrl) {
        ActivityDetailUrl = activityDetailUrl;
    }

    public int getCanEnroll() {
        return CanEnroll;
    }

    public void setCanEnroll(int canEnroll) {
        CanEnroll = canEnroll;
    }

    public int getGoPage() {
        return GoPage;
    }

    public void setGoPage(int goPage) {
        GoPage = goPage;
    }

    public String getEnrollStatus() {
        return EnrollStatus;
    }

    public void setEnrollStatus(String enrollStatus) {
        EnrollStatus = enrollStatus;
    }

    public String getViewStatus() {
        return ViewStatus;
    }

    public void setViewStatus(String viewStatus) {
        ViewStatus = viewStatus;
    }

    /**
     * Returns 0 because only strings and ints are written and no file descriptors are included.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 15 values in declaration order, with ButtonContent and ButtonGoPage appended last.
     * The Parcel constructor must read them in exactly this sequence and with the same types, or
     * every later field is read from the wrong position. A null String is written as a null marker
     * and reads back as null.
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
        dest.writeString(this.ActivityDetailUrl);
        dest.writeInt(this.CanEnroll);
        dest.writeInt(this.GoPage);
        dest.writeString(this.EnrollStatus);
        dest.writeString(this.ViewStatus);
        // These two are written after ViewStatus. A new field must go at the same position here
        // and in the constructor.
        dest.writeString(this.ButtonContent);
        dest.writeInt(this.ButtonGoPage);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. writeToParcel ignores its flags
     * argument, so the layout never varies between writes.
     */
    protected ActivityListModel(Parcel in) {
        this.EnrollId = in.readString();
        this.ActivityId = in.readString();
        this.ActivityName = in.readString();
        this.ActivityStatus = in.readInt();
        this.EnrollCount = in.readInt();
        this.VoteCount = in.readInt();
        this.DayCount = in.readInt();
        this.EnrollStartTime = in.readString();
        this.ActivityDetailUrl = in.readString();
        this.CanEnroll = in.readInt();
        this.GoPage = in.readInt();
        this.EnrollStatus = in.readString();
        this.ViewStatus = in.readString();
        this.ButtonContent = in.readString();
        this.ButtonGoPage = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field by name when unparcelling.
     * createFromParcel delegates to the protected constructor, and newArray sizes arrays for typed
     * array and list reads.
     */
    public static final Creator<ActivityListModel> CREATOR = new Creator<ActivityListModel>() {
        @Override
        public ActivityListModel createFromParcel(Parcel source) {
            return new ActivityListModel(source);
        }

        @Override
        public ActivityListModel[] newArray(int size) {
            return new ActivityListModel[size];
        }
    };
}

/*
 * Describes one week of a lesson plan: week name and order number, semester, grade, class, theme,
 * a start and end date, and three lists of nested models for goals, activity types and activities.
 * It is Parcelable, so a whole week, nested lists included, can be passed between Android
 * components in one object. writeToParcel and the protected Parcel constructor form a matched
 * pair. The constructor reads back exactly the sequence the writer produced, and it rebuilds each
 * nested list through the CREATOR of that list's element type.
 */
package melvelor.teacher.teachermanage.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 教案模板
 */

public class TeachWeekInfoModel implements Parcelable {
    /**
     * Id
     */
    private String Id;
    /**
     * 周 标题
     */
    private String WeekName;
    /**
     * 学期id
     */
    private String SemesterId;
    /**
     * 年级id
     */
    private String GradeId;
    /**
     * 班级名称
     */
    private String ClassName;
    /**
     * 主题id
     */
    private String ThemeId;
    /**
     * 主题名称
     */
    private String ThemeName;
    /**
     * 周序号
     */
    private int OrderNum;
    /**
     * 本周目标
     */
    private ArrayList<DicModel> GoalList;
    /**
     * 活动类型
     */
    private ArrayList<ActivityTypeModel> ActivityTypeList;
    /**
     * 活动列表
     */
    private ArrayList<ActivityListModel> ActivityList;
    /**
     * 开始时间
     */
    private String StartDate;
    /**
     * 结束时间
     */
    private String EndDate;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getWeekName() {
        return WeekName;
    }

    public void setWeekName(String weekName) {
        WeekName = weekName;
    }

    public String getSemesterId() {
        return SemesterId;
    }

    public void setSemesterId(String semesterId) {
        SemesterId = semesterId;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getThemeId() {
        return ThemeId;
    }

    public void setThemeId(String themeId) {
        ThemeId = themeId;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String themeName) {
        ThemeName = themeName;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * model and in any later parcel.
     */
    public ArrayList<DicModel> getGoalList() {
        return GoalList;
    }

    public void setGoalList(ArrayList<DicModel> goalList) {
        GoalList = goalList;
    }

    public ArrayList<ActivityTypeModel> getActivityTypeList() {
        return ActivityTypeList;
    }

    public void setActivityTypeList(ArrayList<ActivityTypeModel> activityTypeList) {
        ActivityTypeList = activityTypeList;
    }

    public ArrayList<ActivityListModel> getActivityList() {
        return ActivityList;
    }

    public void setActivityList(ArrayList<ActivityListModel> activityList) {
        ActivityList = activityList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the field declaration order: StartDate and EndDate come
        // right after ClassName. The reading constructor mirrors this, so a new field must be
        // added at the same position in both methods.
        dest.writeString(this.Id);
        dest.writeString(this.WeekName);
        dest.writeString(this.SemesterId);
        dest.writeString(this.GradeId);
        dest.writeString(this.ClassName);
        dest.writeString(this.StartDate);
        dest.writeString(this.EndDate);
        dest.writeString(this.ThemeId);
        dest.writeString(this.ThemeName);
        dest.writeInt(this.OrderNum);
        // writeTypedList writes the element count and then each element through its own
        // writeToParcel. A null list is written as a count of -1, so the element models must be
        // Parcelable too.
        dest.writeTypedList(this.GoalList);
        dest.writeTypedList(this.ActivityTypeList);
        dest.writeTypedList(this.ActivityList);
    }

    public TeachWeekInfoModel() {
    }

    protected TeachWeekInfoModel(Parcel in) {
        this.Id = in.readString();
        this.WeekName = in.readString();
        this.SemesterId = in.readString();
        this.GradeId = in.readString();
        this.ClassName = in.readString();
        // StartDate and EndDate are read here, directly after ClassName, because that is where
        // writeToParcel put them.
        this.StartDate = in.readString();
        this.EndDate = in.readString();
        this.ThemeId = in.readString();
        this.ThemeName = in.readString();
        this.OrderNum = in.readInt();
        // createTypedArrayList builds each item with the element type's CREATOR. It returns null
        // when the writer stored a null list, so these fields are null after unparcelling whenever
        // they were null before.
        this.GoalList = in.createTypedArrayList(DicModel.CREATOR);
        this.ActivityTypeList = in.createTypedArrayList(ActivityTypeModel.CREATOR);
        this.ActivityList = in.createTypedArrayList(ActivityListModel.CREATOR);
    }

    /**
     * Entry point the Parcelable framework uses to rebuild a week, including its three nested
     * lists, from a Parcel.
     */
    public static final Creator<TeachWeekInfoModel> CREATOR = new Creator<TeachWeekInfoModel>() {
        @Override
        public TeachWeekInfoModel createFromParcel(Parcel source) {
            return new TeachWeekInfoModel(source);
        }

        @Override
        public TeachWeekInfoModel[] newArray(int size) {
            return new TeachWeekInfoModel[size];
        }
    };
}

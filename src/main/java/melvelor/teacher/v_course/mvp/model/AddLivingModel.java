/*
 * Holds the fields for creating or editing a live session and makes them Parcelable, so the whole
 * object, including its list of class selections, can pass through an Intent or Bundle.
 * writeToParcel and the Parcel constructor form a pair and must write and read the same fields in
 * the same order. Android rebuilds the object from a Parcel through CREATOR.
 */
package melvelor.teacher.v_course.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import melvelor.teacher.notice.mvp.model.ClassSelectModel;

import java.util.List;

public class AddLivingModel implements Parcelable {

    /**
     * 非必填，标识（新增时为空）
     */
    private String Id;
    /**
     * 直播标题
     */
    private String Title;
    /**
     * 限制成员，枚举 0不限 1教师 2学生
     */
    private int LimitUserType;
    /**
     * 直播所属学校 标识
     */
    private String SchoolId;
    /**
     * 开课老师姓名
     */
    private String AuthorName;
    /**
     * 开课老师 标识
     */
    private String AdderId;
    /**
     *开课时间
     */
    private String StartTime;
    /**
     *开课结束时间
     */
    private String EndTime;
    /**
     * 直播简介
     */
    private String Intro;
    /**
     * 班级id列表
     */
    private List<ClassSelectModel> LimitClassList;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getLimitUserType() {
        return LimitUserType;
    }

    public void setLimitUserType(int limitUserType) {
        LimitUserType = limitUserType;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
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

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public List<ClassSelectModel> getLimitClassList() {
        return LimitClassList;
    }

    public void setLimitClassList(List<ClassSelectModel> limitClassList) {
        LimitClassList = limitClassList;
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: Id, Title, LimitUserType, SchoolId, AuthorName,
        // AdderId, StartTime, EndTime, Intro, then the class list. A new field must go in at the
        // same position in the Parcel constructor.
        dest.writeString(this.Id);
        dest.writeString(this.Title);
        dest.writeInt(this.LimitUserType);
        dest.writeString(this.SchoolId);
        dest.writeString(this.AuthorName);
        dest.writeString(this.AdderId);
        dest.writeString(this.StartTime);
        dest.writeString(this.EndTime);
        dest.writeString(this.Intro);
        // writeTypedList writes each ClassSelectModel through its own writeToParcel and marks a
        // null list so that it reads back as null.
        dest.writeTypedList(this.LimitClassList);
    }

    /**
     * No-arg constructor for building a new session and filling it through setters; Id stays null
     * for a new session.
     */
    public AddLivingModel() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. A mismatch would shift every later
     * value into the wrong field.
     */
    protected AddLivingModel(Parcel in) {
        this.Id = in.readString();
        this.Title = in.readString();
        this.LimitUserType = in.readInt();
        this.SchoolId = in.readString();
        this.AuthorName = in.readString();
        this.AdderId = in.readString();
        this.StartTime = in.readString();
        this.EndTime = in.readString();
        this.Intro = in.readString();
        // Needs ClassSelectModel.CREATOR to rebuild each entry.
        this.LimitClassList = in.createTypedArrayList(ClassSelectModel.CREATOR);
    }

    /**
     * Android looks up this public static field named CREATOR when unparcelling, and newArray
     * supports arrays of this type.
     */
    public static final Creator<AddLivingModel> CREATOR = new Creator<AddLivingModel>() {
        @Override
        public AddLivingModel createFromParcel(Parcel source) {
            return new AddLivingModel(source);
        }

        @Override
        public AddLivingModel[] newArray(int size) {
            return new AddLivingModel[size];
        }
    };
}

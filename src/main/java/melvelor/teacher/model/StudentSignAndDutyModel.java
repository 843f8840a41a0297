/*
 * Holds one student's sign-in and sign-out state for a day along with their duty group, plus a
 * selection flag, and can be passed between Android components as a Parcelable. writeToParcel
 * writes sixteen values in a fixed order and the protected constructor reads them back in the same
 * order. CREATOR hands incoming Parcels to that constructor, so any new field needs a matching
 * write and read at the same position. Every other member is a plain accessor with no checks.
 */
package melvelor.teacher.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学生签到和值日班
 */
public class StudentSignAndDutyModel implements Parcelable {
    /**
     * Returns the selection flag that list screens toggle; it is carried through parcelling but
     * has no meaning in the sign or duty data itself.
     */
    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    /**
     * 学生Id
     */
    private String StudentId;

    /**
     * 学生号
     */
    private int StudentNo;

    /**
     * 学生名字
     */
    private String StudentName;

    /**
     * 头像
     */
    private String HeadPhoto;

    /**
     * 签到ID
     */
    private String SignStatusId;

    /**
     * 签到时间
     */
    private String SignIn;

    /**
     * 是否签退
     */
    private int IsSignOut;

    /**
     * 签退时间
     */
    private String SignOut;

    /**
     * 是否出勤（0：未出勤，1：出勤）
     */
    private int IsAttend;

    /**
     * 签到日期
     */
    private String SignDate;

    /**
     * 周次名称
     */
    private String WeekName;

    /**
     * 是否值日（0：不在值日范围内，1：在值日范围内）
     */
    private int IsDuty;

    /**
     * 值日班编号
     */
    private String StudentDutyId;

    /**
     * 舍名称
     */
    private String DutyName;

    /**
     * 值日班头像
     */
    private String DutyLogo;

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public int getStudentNo() {
        return StudentNo;
    }

    public void setStudentNo(int studentNo) {
        StudentNo = studentNo;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public String getSignStatusId() {
        return SignStatusId;
    }

    public void setSignStatusId(String signStatusId) {
        SignStatusId = signStatusId;
    }

    public String getSignIn() {
        return SignIn;
    }

    public void setSignIn(String signIn) {
        SignIn = signIn;
    }

    public int getIsSignOut() {
        return IsSignOut;
    }

    public void setIsSignOut(int isSignOut) {
        IsSignOut = isSignOut;
    }

    public String getSignOut() {
        return SignOut;
    }

    public void setSignOut(String signOut) {
        SignOut = signOut;
    }


    public int getIsAttend() {
        return IsAttend;
    }

    public void setIsAttend(int isAttend) {
        IsAttend = isAttend;
    }

    public String getSignDate() {
        return SignDate;
    }

    public void setSignDate(String signDate) {
        SignDate = signDate;
    }

    public String getWeekName() {
        return WeekName;
    }

    public void setWeekName(String weekName) {
        WeekName = weekName;
    }

    public int getIsDuty() {
        return IsDuty;
    }

    public void setIsDuty(int isDuty) {
        IsDuty = isDuty;
    }

    public String getStudentDutyId() {
        return StudentDutyId;
    }

    public void setStudentDutyId(String studentDutyId) {
        StudentDutyId = studentDutyId;
    }

    public String getDutyName() {
        return DutyName;
    }

    public void setDutyName(String dutyName) {
        DutyName = dutyName;
    }

    public String getDutyLogo() {
        return DutyLogo;
    }

    public void setDutyLogo(String dutyLogo) {
        DutyLogo = dutyLogo;
    }

    /**
     * Declared after the accessors but still written and read last in the Parcel, as the final
     * byte.
     */
    private boolean isSel;

    /**
     * Returns 0 because only strings, ints and a byte are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write below has a matching read at the same position in the Parcel constructor;
     * changing the order on one side only puts values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.StudentId);
        // StudentNo is an int in this class, so it is written with writeInt; the constructor must
        // read it back with readInt at this same position.
        dest.writeInt(this.StudentNo);
        dest.writeString(this.StudentName);
        dest.writeString(this.HeadPhoto);
        dest.writeString(this.SignStatusId);
        dest.writeString(this.SignIn);
        dest.writeInt(this.IsSignOut);
        dest.writeString(this.SignOut);
        dest.writeInt(this.IsAttend);
        dest.writeString(this.SignDate);
        dest.writeString(this.WeekName);
        dest.writeInt(this.IsDuty);
        dest.writeString(this.StudentDutyId);
        dest.writeString(this.DutyName);
        dest.writeString(this.DutyLogo);
        // Encodes true as 1 and false as 0, because a Parcel stores the flag as a byte.
        dest.writeByte(this.isSel ? (byte) 1 : (byte) 0);
    }

    /**
     * Empty constructor for creating the object in code; fields start null, 0 or false until the
     * setters run.
     */
    public StudentSignAndDutyModel() {
    }

    /**
     * Mirrors writeToParcel field by field; a value read with the wrong type or out of turn shifts
     * every value after it.
     */
    protected StudentSignAndDutyModel(Parcel in) {
        this.StudentId = in.readString();
        this.StudentNo = in.readInt();
        this.StudentName = in.readString();
        this.HeadPhoto = in.readString();
        this.SignStatusId = in.readString();
        this.SignIn = in.readString();
        this.IsSignOut = in.readInt();
        this.SignOut = in.readString();
        this.IsAttend = in.readInt();
        this.SignDate = in.readString();
        this.WeekName = in.readString();
        this.IsDuty = in.readInt();
        this.StudentDutyId = in.readString();
        this.DutyName = in.readString();
        this.DutyLogo = in.readString();
        // Any nonzero byte becomes true, matching the 1 written for a selected entry.
        this.isSel = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild objects; newArray returns an
     * array of the given size with every slot null.
     */
    public static final Parcelable.Creator<StudentSignAndDutyModel> CREATOR = new Parcelable.Creator<StudentSignAndDutyModel>() {
        @Override
        public StudentSignAndDutyModel createFromParcel(Parcel source) {
            return new StudentSignAndDutyModel(source);
        }

        @Override
        public StudentSignAndDutyModel[] newArray(int size) {
            return new StudentSignAndDutyModel[size];
        }
    };
}

/*
 * Describes one student's attendance row: identity, attendance status, sign-in and sign-out flags
 * and times, duty assignment and a selection flag. It implements Parcelable by writing all
 * thirteen fields in a fixed order in writeToParcel and reading them back in the same order in the
 * Parcel constructor, which CREATOR hands to the framework. Any new field must be written and read
 * at the same position in both methods.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DayStudentAttendlistModel implements Parcelable {

    private String StudentId;
    private String StudentName;
    private int StudentNo;    //学号
    private int AttendStatus;
    private String SignStatusId;   //签到id
    /**
     * IsSignIn, IsSignOut and IsDuty are ints rather than booleans, so they keep whatever number
     * is set, and this class gives no meaning to any value.
     */
    private int IsSignIn;
    private String SignInTime;
    private int IsSignOut;
    private String SignOutTime;
    private int IsDuty;
    private String StudentDutyId;        //值日项id
    private String DutyName;
    /**
     * Unlike the other fields, this one starts with a lowercase letter and has the accessors isSel
     * and setSel. It is still written to the parcel, so a selection survives being passed through
     * a Bundle.
     */
    private boolean isSel;


    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public int getStudentNo() {
        return StudentNo;
    }

    public void setStudentNo(int studentNo) {
        StudentNo = studentNo;
    }

    public int getAttendStatus() {
        return AttendStatus;
    }

    public void setAttendStatus(int attendStatus) {
        AttendStatus = attendStatus;
    }

    public String getSignStatusId() {
        return SignStatusId;
    }

    public void setSignStatusId(String signStatusId) {
        SignStatusId = signStatusId;
    }

    public int getIsSignIn() {
        return IsSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        IsSignIn = isSignIn;
    }

    public String getSignInTime() {
        return SignInTime;
    }

    public void setSignInTime(String signInTime) {
        SignInTime = signInTime;
    }

    public int getIsSignOut() {
        return IsSignOut;
    }

    public void setIsSignOut(int isSignOut) {
        IsSignOut = isSignOut;
    }

    public String getSignOutTime() {
        return SignOutTime;
    }

    public void setSignOutTime(String signOutTime) {
        SignOutTime = signOutTime;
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

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. The Parcel constructor must read the same types
        // in exactly this order, or every later field is read misaligned.
        dest.writeString(this.StudentId);
        dest.writeString(this.StudentName);
        dest.writeInt(this.StudentNo);
        dest.writeInt(this.AttendStatus);
        dest.writeString(this.SignStatusId);
        dest.writeInt(this.IsSignIn);
        dest.writeString(this.SignInTime);
        dest.writeInt(this.IsSignOut);
        dest.writeString(this.SignOutTime);
        dest.writeInt(this.IsDuty);
        dest.writeString(this.StudentDutyId);
        dest.writeString(this.DutyName);
        // The boolean is stored as one byte, 1 for true and 0 for false, and any nonzero byte is
        // read back as true.
        dest.writeByte(this.isSel ? (byte) 1 : (byte) 0);
    }
    /**
     * Builds an empty row to be filled through setters: Strings are null, ints are 0 and isSel is
     * false.
     */
    public DayStudentAttendlistModel() {
    }
    protected DayStudentAttendlistModel(Parcel in) {
        this.StudentId = in.readString();
        this.StudentName = in.readString();
        this.StudentNo = in.readInt();
        this.AttendStatus = in.readInt();
        this.SignStatusId = in.readString();
        this.IsSignIn = in.readInt();
        this.SignInTime = in.readString();
        this.IsSignOut = in.readInt();
        this.SignOutTime = in.readString();
        this.IsDuty = in.readInt();
        this.StudentDutyId = in.readString();
        this.DutyName = in.readString();
        this.isSel = in.readByte() != 0;
    }
    /**
     * Parcelable requires this public static CREATOR field. The framework calls createFromParcel
     * to rebuild a row and newArray to allocate an array of rows.
     */
    public static final Parcelable.Creator<DayStudentAttendlistModel> CREATOR = new Parcelable.Creator<DayStudentAttendlistModel>() {
        @Override
        public DayStudentAttendlistModel createFromParcel(Parcel source) {
            return new DayStudentAttendlistModel(source);
        }
        @Override
        public DayStudentAttendlistModel[] newArray(int size) {
            return new DayStudentAttendlistModel[size];
        }
    };
}

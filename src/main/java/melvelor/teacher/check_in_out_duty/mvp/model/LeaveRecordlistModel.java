/*
 * Plain holder for one entry of a student leave record list: student name and photo, an add time,
 * the leave id, start and end dates, a day count, leave type, reason and description, and two
 * integer confirm fields. It has no logic, and StudentLeaveManagerModel holds a list of these.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

public class LeaveRecordlistModel {
    private String StudentName;
    private String HeadPhoto;
    /**
     * Times and dates here are plain strings; nothing in the class parses or checks their format.
     */
    private String AddTime;
    /**
     * The only identifier in this class; nothing here checks it for null or duplicates.
     */
    private String LeaveId;
    private String StartDate;
    private String EndDate;
    /**
     * A double, so fractional counts such as 0.5 can be held.
     */
    private double DayCount;
    private String LeaveType;
    private String LeaveReason;
    private String LeaveDes;
    /**
     * Kept as ints rather than booleans and default to 0; the class itself gives no meaning to any
     * value.
     */
    private int IsConfirm;
    private int CanConfirm;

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

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getLeaveId() {
        return LeaveId;
    }

    public void setLeaveId(String leaveId) {
        LeaveId = leaveId;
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

    public double getDayCount() {
        return DayCount;
    }

    public void setDayCount(double dayCount) {
        DayCount = dayCount;
    }

    public String getLeaveType() {
        return LeaveType;
    }

    public void setLeaveType(String leaveType) {
        LeaveType = leaveType;
    }

    public String getLeaveReason() {
        return LeaveReason;
    }

    public void setLeaveReason(String leaveReason) {
        LeaveReason = leaveReason;
    }

    public String getLeaveDes() {
        return LeaveDes;
    }

    public void setLeaveDes(String leaveDes) {
        LeaveDes = leaveDes;
    }

    public int getIsConfirm() {
        return IsConfirm;
    }

    public void setIsConfirm(int isConfirm) {
        IsConfirm = isConfirm;
    }

    public int getCanConfirm() {
        return CanConfirm;
    }

    public void setCanConfirm(int canConfirm) {
        CanConfirm = canConfirm;
    }
}

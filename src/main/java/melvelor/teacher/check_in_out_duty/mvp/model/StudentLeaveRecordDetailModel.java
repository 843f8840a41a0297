/*
 * Holds the full detail of one leave record. It carries every field of LeaveRecordlistModel except
 * the add time, and adds the student id, a relation name, a phone number, the confirming teacher's
 * name and a nested TeacherAudioModel. Nothing converts between the two classes, so each is filled
 * on its own, and this class has no logic beyond its accessors.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

public class StudentLeaveRecordDetailModel {
    private String StudentId;
    private String StudentName;
    private String HeadPhoto;
    private String LeaveId;
    private String StartDate;
    private String EndDate;
    /**
     * A double, as in LeaveRecordlistModel, so a count such as 1.5 is kept exactly.
     */
    private double DayCount;
    private String LeaveType;
    private String LeaveReason;
    private String LeaveDes;
    /**
     * IsConfirm and CanConfirm are plain ints defaulting to 0; no value is checked or interpreted
     * here.
     */
    private int IsConfirm;
    private int CanConfirm;
    private String RelationName;
    /**
     * Kept as a string, so leading zeros or a plus sign survive as written.
     */
    private String PhoneNumber;
    /**
     * Only a name is held for the confirming teacher; no teacher id is kept here.
     */
    private String ConfirmTeacherName;
    /**
     * 老师的备注音频
     */
    private TeacherAudioModel TeacherAudio;

    public String getConfirmTeacherName() {
        return ConfirmTeacherName;
    }

    public void setConfirmTeacherName(String confirmTeacherName) {
        ConfirmTeacherName = confirmTeacherName;
    }

    public int getCanConfirm() {
        return CanConfirm;
    }

    public void setCanConfirm(int canConfirm) {
        CanConfirm = canConfirm;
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

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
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

    public String getRelationName() {
        return RelationName;
    }

    public void setRelationName(String relationName) {
        RelationName = relationName;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    /**
     * Returns the held audio object itself, so calling setVoicePlay on the result changes the
     * state seen through this record; it is null until setTeacherAudio runs.
     */
    public TeacherAudioModel getTeacherAudio() {
        return TeacherAudio;
    }

    public void setTeacherAudio(TeacherAudioModel teacherAudio) {
        TeacherAudio = teacherAudio;
    }
}

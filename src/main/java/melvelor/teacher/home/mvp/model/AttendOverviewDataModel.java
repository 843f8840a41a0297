/*
 * Attendance counts for one date: total students, attended, leave of absence and sick leave, each
 * an int that stays 0 if never set. There is no logic beyond getters and setters, so no check ties
 * the parts to StudentCount.
 */
package melvelor.teacher.home.mvp.model;

public class AttendOverviewDataModel {
    private int StudentCount;
    private int AttendCount;
    private int LeaveOfAbsenceCount;
    private int SickleaveCount;
    /**
     * Kept as text; nothing here parses it or checks its format.
     */
    private String AttendDate;

    public String getAttendDate() {
        return AttendDate;
    }

    public void setAttendDate(String attendDate) {
        AttendDate = attendDate;
    }

    public int getStudentCount() {
        return StudentCount;
    }

    public void setStudentCount(int studentCount) {
        StudentCount = studentCount;
    }

    public int getAttendCount() {
        return AttendCount;
    }

    public void setAttendCount(int attendCount) {
        AttendCount = attendCount;
    }

    public int getLeaveOfAbsenceCount() {
        return LeaveOfAbsenceCount;
    }

    public void setLeaveOfAbsenceCount(int leaveOfAbsenceCount) {
        LeaveOfAbsenceCount = leaveOfAbsenceCount;
    }

    public int getSickleaveCount() {
        return SickleaveCount;
    }

    public void setSickleaveCount(int sickleaveCount) {
        SickleaveCount = sickleaveCount;
    }
}

/*
 * Holds one dated entry of attendance counts: the date as text, the total number of students, and
 * the attending, sick-leave and leave-of-absence counts.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

public class EveryDayAttendlistModel {

    /**
     * The date is a String that is never parsed, so sorting or comparing entries by it depends on
     * the format the value arrives in.
     */
    private String Date;
    private int StudentCount;
    private int AttendCount;
    private int SickLeaveCount; //病假
    /**
     * Unlike the other statistics models, this one has no absence count or rate field.
     */
    private int LeaveOfAbsenceCount;


    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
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

    public int getSickLeaveCount() {
        return SickLeaveCount;
    }

    public void setSickLeaveCount(int sickLeaveCount) {
        SickLeaveCount = sickLeaveCount;
    }

    public int getLeaveOfAbsenceCount() {
        return LeaveOfAbsenceCount;
    }

    public void setLeaveOfAbsenceCount(int leaveOfAbsenceCount) {
        LeaveOfAbsenceCount = leaveOfAbsenceCount;
    }
}

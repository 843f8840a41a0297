/*
 * Pairs integer sick and absence leave totals with a list of LeaveRecordlistModel entries, and
 * only stores them.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

import java.util.List;

public  class StudentLeaveManagerModel {
    /**
     * Both totals default to 0 and are not derived from the list.
     */
    private int SickLeaveCount;
    private int LeaveOfAbsenceCount;
    private List<LeaveRecordlistModel> StudentLeaveRecordList;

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

    /**
     * Returns the held list itself, not a copy, and null before setStudentLeaveRecordList is
     * called.
     */
    public List<LeaveRecordlistModel> getStudentLeaveRecordList() {
        return StudentLeaveRecordList;
    }

    public void setStudentLeaveRecordList(List<LeaveRecordlistModel> studentLeaveRecordList) {
        StudentLeaveRecordList = studentLeaveRecordList;
    }
}

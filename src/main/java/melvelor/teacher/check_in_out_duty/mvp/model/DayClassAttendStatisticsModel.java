/*
 * Holds summary attendance counts across classes, meaning totals for students, attending, sick
 * leave, leave of absence and absent plus a rate, along with a sick-statistics list and per-class
 * rows. Every value is stored as given, and none is computed or cross-checked here.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

import java.util.List;

public class DayClassAttendStatisticsModel {

    private int StudentCount;
    private int AttendCount;
    private int SickLeaveCount; //病假
    private int LeaveOfAbsenceCount;
    private int AbsenceCount;
    /**
     * Held as an int, like ClassAttendlistModel.AttendRate, so a fractional rate cannot be stored.
     */
    private int AttendRate;
    private List<SickSatisticsModel> SickStatistics;
    /**
     * Shares the ClassAttendlistModel row type with ClassAttendStatisticsModel, so a change to
     * that class alters both holders. Both lists stay null until set.
     */
    private List<ClassAttendlistModel> ClassAttendList;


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

    public int getAbsenceCount() {
        return AbsenceCount;
    }

    public void setAbsenceCount(int absenceCount) {
        AbsenceCount = absenceCount;
    }

    public int getAttendRate() {
        return AttendRate;
    }

    public void setAttendRate(int attendRate) {
        AttendRate = attendRate;
    }

    public List<SickSatisticsModel> getSickStatistics() {
        return SickStatistics;
    }

    public void setSickStatistics(List<SickSatisticsModel> sickStatistics) {
        SickStatistics = sickStatistics;
    }

    public List<ClassAttendlistModel> getClassAttendList() {
        return ClassAttendList;
    }

    public void setClassAttendList(List<ClassAttendlistModel> classAttendList) {
        ClassAttendList = classAttendList;
    }
}

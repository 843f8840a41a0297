/*
 * Holds summary attendance counts together with three breakdown lists of per-day entries, sick
 * statistics and per-class rows. It only stores values through getters and setters and computes
 * nothing, so the totals and the lists are never checked against each other.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

import java.util.List;

public class ClassAttendStatisticsModel {

    private int StudentCount;
    /**
     * Stored as an int, so an average with a fraction can only be held as a whole number.
     */
    private int AvgAttendCount;
    private int SickLeaveCount;
    private int LeaveOfAbsenceCount;
    private int AbsenceCount;
    /**
     * The three lists start as null, not empty, and stay null until a setter fills them, so
     * readers must check for null before iterating. A null check may also be needed where the
     * lists reach an adapter.
     */
    private List<EveryDayAttendlistModel> EveryDayAttendList;
    private List<SickSatisticsModel> SickStatistics;
    private List<ClassAttendlistModel> ClassAttendList;


    public int getStudentCount() {
        return StudentCount;
    }

    public void setStudentCount(int studentCount) {
        StudentCount = studentCount;
    }

    public int getAvgAttendCount() {
        return AvgAttendCount;
    }

    public void setAvgAttendCount(int avgAttendCount) {
        AvgAttendCount = avgAttendCount;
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

    public List<EveryDayAttendlistModel> getEveryDayAttendList() {
        return EveryDayAttendList;
    }

    public void setEveryDayAttendList(List<EveryDayAttendlistModel> everyDayAttendList) {
        EveryDayAttendList = everyDayAttendList;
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

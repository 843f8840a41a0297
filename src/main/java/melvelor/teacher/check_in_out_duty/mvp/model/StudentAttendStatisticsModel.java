/*
 * Groups attendance figures for a set of students: four integer counts and three lists, of
 * EveryDayAttendlistModel, SickSatisticsModel and StudentAttendlistModel entries. It only stores
 * what is set and computes no count from the lists, so whoever fills it must keep the totals and
 * the lists consistent.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

import java.util.List;

public class StudentAttendStatisticsModel {
    private int StudentCount;
    /**
     * An int, so any average must be rounded before it is set here.
     */
    private int AvgAttendCount;
    private int SickLeaveCount;
    private int LeaveOfAbsenceCount;
    private List<EveryDayAttendlistModel> EveryDayAttendList;
    private List<SickSatisticsModel> SickStatistics;
    private List<StudentAttendlistModel> StudentAttendList;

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

    /**
     * Returns the stored list itself, so changes made through it show up here; it is null until
     * set.
     */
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

    public List<StudentAttendlistModel> getStudentAttendList() {
        return StudentAttendList;
    }

    public void setStudentAttendList(List<StudentAttendlistModel> studentAttendList) {
        StudentAttendList = studentAttendList;
    }
}

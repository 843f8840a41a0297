/*
 * Gathers one student's attendance figures for a period: total and attended day counts, sick
 * leave, personal leave and absence days, an attendance rate, and a list of per-day entries.
 * Counts of whole days are ints while the two leave counts are doubles, and every value is stored
 * exactly as the setter gets it.
 */
package melvelor.teacher.model;

import java.util.List;

public class SingleStudentAttendStatisticsModel {
    /**
     * 出勤总天数(分母是班级签到总人数)
     *
     * @return
     */
    public int getAttendTotalDayCount() {
        return this.AttendTotalDayCount;
    }

    public void setAttendTotalDayCount(int attendTotalDayCount) {
        this.AttendTotalDayCount = attendTotalDayCount;
    }

    /**
     * This total is stored as given; nothing in this class checks it against AttendDayCount or the
     * leave and absence counts.
     */
    private int AttendTotalDayCount;

    /**
     * 出勤天数
     *
     * @return
     */
    public int getAttendDayCount() {
        return this.AttendDayCount;
    }

    public void setAttendDayCount(int attendDayCount) {
        this.AttendDayCount = attendDayCount;
    }

    private int AttendDayCount;

    /**
     * 病假天数
     *
     * @return
     */
    public double getSickLeaveDayCount() {
        return this.SickLeaveDayCount;
    }

    public void setSickLeaveDayCount(double sickLeaveDayCount) {
        this.SickLeaveDayCount = sickLeaveDayCount;
    }

    /**
     * A double, so it can hold part days such as 0.5, unlike the int attendance and absence
     * counts.
     */
    private double SickLeaveDayCount;

    /**
     * 事假天数
     *
     * @return
     */
    public double getLeaveOfAbsenceDayCount() {
        return this.LeaveOfAbsenceDayCount;
    }

    public void setLeaveOfAbsenceDayCount(double leaveOfAbsenceDayCount) {
        this.LeaveOfAbsenceDayCount = leaveOfAbsenceDayCount;
    }

    private double LeaveOfAbsenceDayCount;

    /**
     * 旷课天数
     *
     * @return
     */
    public int getAbsenceDayCount() {
        return this.AbsenceDayCount;
    }

    public void setAbsenceDayCount(int absenceDayCount) {
        this.AbsenceDayCount = absenceDayCount;
    }

    private int AbsenceDayCount;

    /**
     * 出勤率
     *
     * @return
     */
    public int getAttendRate() {
        return this.AttendRate;
    }

    public void setAttendRate(int attendRate) {
        this.AttendRate = attendRate;
    }

    /**
     * An int, so the rate holds only whole numbers; this class does no rounding or range check.
     */
    private int AttendRate;

    /**
     * 出勤列表
     *
     * @return
     */
    public List<DayAttendStatisticModel> getDayAttendList() {
        return this.DayAttendList;
    }

    public void setDayAttendList(List<DayAttendStatisticModel> dayAttendList) {
        this.DayAttendList = dayAttendList;
    }

    /**
     * Stays null until setDayAttendList is called, and the getter returns the stored list itself.
     */
    private List<DayAttendStatisticModel> DayAttendList;
}

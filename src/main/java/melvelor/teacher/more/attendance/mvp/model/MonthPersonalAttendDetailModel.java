/*
 * Holds one teacher's monthly attendance summary: attended and total days, late and absent counts,
 * and the daily MonthPersonalAttendListModel rows that AttendancePersonalMonthAdapter displays.
 * The counts start at 0 and the list stays null unless it is set.
 */
package melvelor.teacher.more.attendance.mvp.model;

import java.util.List;

/**
 * 个人考勤-月统计 --- Model
 */
public class MonthPersonalAttendDetailModel {
    //考勤天数
    private int AttendDayCount;
    //总天数
    private int TotalDayCount;
    //迟到次数
    private int LaterCount;
    //缺勤次数
    private int LeaveCount;
    //考勤列表
    private List<MonthPersonalAttendListModel> AttendList;

    public int getAttendDayCount() {
        return AttendDayCount;
    }

    public void setAttendDayCount(int attendDayCount) {
        AttendDayCount = attendDayCount;
    }

    public int getTotalDayCount() {
        return TotalDayCount;
    }

    public void setTotalDayCount(int totalDayCount) {
        TotalDayCount = totalDayCount;
    }

    public int getLaterCount() {
        return LaterCount;
    }

    public void setLaterCount(int laterCount) {
        LaterCount = laterCount;
    }

    public int getLeaveCount() {
        return LeaveCount;
    }

    public void setLeaveCount(int leaveCount) {
        LeaveCount = leaveCount;
    }

    /**
     * Returns the stored list itself, so edits through it change this model.
     */
    public List<MonthPersonalAttendListModel> getAttendList() {
        return AttendList;
    }

    public void setAttendList(List<MonthPersonalAttendListModel> attendList) {
        AttendList = attendList;
    }
}

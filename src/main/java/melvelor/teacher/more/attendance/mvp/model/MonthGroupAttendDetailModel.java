/*
 * Holds a month's summary for an attendance group: the total teacher count, the late, absent and
 * travel counts, an overall attendance rate, and a per-teacher MonthGroupAttendListModel list. The
 * counts start at 0 and the list stays null unless it is set.
 */
package melvelor.teacher.more.attendance.mvp.model;

import java.util.List;

/**
 * 考勤->备课组考勤->根据月份统计该组教师考勤
 */
public class MonthGroupAttendDetailModel {
    //考勤老师总数
    private int TotalCount;
    //迟到人数
    private int LaterCount;
    //缺勤人数
    private int LeaveCount;
    //出差人数
    private int TravelCount;
    //考勤率
    private double AttendRate;
    //考勤月统计列表
    private List<MonthGroupAttendListModel> AttendList;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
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

    public int getTravelCount() {
        return TravelCount;
    }

    public void setTravelCount(int travelCount) {
        TravelCount = travelCount;
    }

    /**
     * Kept as given; nothing here derives the rate from the counts or rounds it.
     */
    public double getAttendRate() {
        return AttendRate;
    }

    public void setAttendRate(double attendRate) {
        AttendRate = attendRate;
    }

    /**
     * Returns the stored list itself, so edits through it change this model.
     */
    public List<MonthGroupAttendListModel> getAttendList() {
        return AttendList;
    }

    public void setAttendList(List<MonthGroupAttendListModel> attendList) {
        AttendList = attendList;
    }
}

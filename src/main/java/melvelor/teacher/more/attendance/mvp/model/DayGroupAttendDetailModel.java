/*
 * Holds one day's summary for an attendance group: total, attending, late and absent counts, plus
 * a per-teacher DayGroupAttendListModel list. The counts start at 0 and the list stays null unless
 * it is set.
 */
package melvelor.teacher.more.attendance.mvp.model;

import java.util.List;

/**
 * 考勤->备课组考勤->日考勤
 */
public class DayGroupAttendDetailModel {
    //考勤老师总数
    private int TotalCount;
    //考勤人数
    private int AttendCount;
    //迟到人数
    private int LaterCount;
    //缺勤人数
    private int LeaveCount;
    //考勤列表
    private List<DayGroupAttendListModel> AttendList;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public int getAttendCount() {
        return AttendCount;
    }

    public void setAttendCount(int attendCount) {
        AttendCount = attendCount;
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
     * Returns the stored list itself, so changes made through it change this model.
     */
    public List<DayGroupAttendListModel> getAttendList() {
        return AttendList;
    }

    public void setAttendList(List<DayGroupAttendListModel> attendList) {
        AttendList = attendList;
    }
}

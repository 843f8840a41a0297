/*
 * Attendance summary: five day counts plus the list of per-day entries, each an AttendInfoModel.
 * Every value is set and read directly.
 */
package melvelor.teacher.model;

import java.util.List;

public class AttendModel {

    /**
     * The counts are stored as given and never computed from AttendList, so they can disagree with
     * its size or contents; each reads 0 when unset.
     */
    private int ActualDayNum;
    private int AttendDayNum;
    private int LateDayNum;
    private int LeaveDayNum;
    private int AbsentDayNum;
    private List<AttendInfoModel> AttendList;


    public void setActualDayNum(int ActualDayNum) {
        this.ActualDayNum = ActualDayNum;
    }

    public int getActualDayNum() {
        return ActualDayNum;
    }

    public void setAttendDayNum(int AttendDayNum) {
        this.AttendDayNum = AttendDayNum;
    }

    public int getAttendDayNum() {
        return AttendDayNum;
    }

    public void setLateDayNum(int LateDayNum) {
        this.LateDayNum = LateDayNum;
    }

    public int getLateDayNum() {
        return LateDayNum;
    }

    public void setLeaveDayNum(int LeaveDayNum) {
        this.LeaveDayNum = LeaveDayNum;
    }

    public int getLeaveDayNum() {
        return LeaveDayNum;
    }

    public void setAbsentDayNum(int AbsentDayNum) {
        this.AbsentDayNum = AbsentDayNum;
    }

    public int getAbsentDayNum() {
        return AbsentDayNum;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and the getter returns that same
     * reference, so changes made through either side show up in this model. The list is null until
     * set.
     */
    public void setAttendList(List<AttendInfoModel> AttendList) {
        this.AttendList = AttendList;
    }

    public List<AttendInfoModel> getAttendList() {
        return AttendList;
    }
}

/*
 * Holds one day in a teacher's month view: date, work-time name, a numeric status and sign times.
 * AttendancePersonalMonthAdapter shows each field in one cell.
 */
package melvelor.teacher.more.attendance.mvp.model;

/**
 * 个人考勤-月view->Model
 */
public class MonthPersonalAttendListModel {
    //日期
    private String Date;
    //实排类型
    private String WorktimeName;
    //考勤状态 1.正常，2.早退，3.迟到，4.缺勤，5.出差，6.请假，7.缺卡，8.节假日
    private int Status;
    //签到时间
    private String SignTimes;

    /**
     * The date is kept as text and shown exactly as stored.
     */
    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getWorktimeName() {
        return WorktimeName;
    }

    public void setWorktimeName(String worktimeName) {
        WorktimeName = worktimeName;
    }

    /**
     * Uses the codes listed on the field; the adapter shows the unset default 0 as a dash.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getSignTimes() {
        return SignTimes;
    }

    public void setSignTimes(String signTimes) {
        SignTimes = signTimes;
    }
}

/*
 * Holds one teacher's row in a group's monthly statistics: identity, attended and scheduled day
 * counts, late, absent and travel counts, and an attendance rate. Each value is stored
 * independently, so no getter computes one field from another.
 */
package melvelor.teacher.more.attendance.mvp.model;

/**
 * 考勤->备课组考勤->月考勤统计
 */
public class MonthGroupAttendListModel {
    //老师id
    private String TeacherId;
    //老师名称
    private String TeacherName;
    //出勤天数
    private int AttendDayCount;
    //具体上班天数
    private int TotalDayCount;
    //迟到次数
    private int LaterCount;
    //缺勤天数
    private int LeaveCount;
    //出差次数
    private int TravelCount;
    //考勤率
    private double AttendRate;

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    /**
     * Counts attended days, read together with TotalDayCount; for example, 20 attended out of 22
     * scheduled days.
     */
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

    public int getTravelCount() {
        return TravelCount;
    }

    public void setTravelCount(int travelCount) {
        TravelCount = travelCount;
    }

    /**
     * Returned as stored, not recomputed from AttendDayCount and TotalDayCount.
     */
    public double getAttendRate() {
        return AttendRate;
    }

    public void setAttendRate(double attendRate) {
        AttendRate = attendRate;
    }
}

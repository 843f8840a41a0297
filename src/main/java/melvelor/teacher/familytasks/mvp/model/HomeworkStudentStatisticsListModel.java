/*
 * Holds one row of a student statistics list: ids, a name, a time, a day count and a numeric
 * value. Every field is set and read unchanged.
 */
package melvelor.teacher.familytasks.mvp.model;

public class HomeworkStudentStatisticsListModel {
    /**
     * 打卡记录Id
     */
    private String SignId;

    /**
     * 学生id
     */
    private String StudentId;

    /**
     * 学生姓名
     */
    private String StudentName;

    /**
     * 今日/本周打卡时间
     */
    private String SignTime;

    /**
     * 打卡连续天数
     */
    private int InsistDays;

    /**
     * 登记统计值
     */
    private double StatisticsValue;

    public void setSignId(String signId) {
        SignId = signId;
    }

    public String getSignId() {
        return SignId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setSignTime(String signTime) {
        SignTime = signTime;
    }

    public String getSignTime() {
        return SignTime;
    }

    public void setInsistDays(int insistDays) {
        InsistDays = insistDays;
    }

    public int getInsistDays() {
        return InsistDays;
    }

    /**
     * Stores the value as given, without rounding or range checks.
     */
    public void setStatisticsValue(double statisticsValue) {
        StatisticsValue = statisticsValue;
    }

    public double getStatisticsValue() {
        return StatisticsValue;
    }
}

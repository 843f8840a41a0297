/*
 * Carries one class's row in a task statistics list: its id and name, three integer counts and a
 * double statistic, each behind a plain getter and setter.
 */
package melvelor.teacher.familytasks.mvp.model;

/**
 * 任务布置列表班级对象       <br/>
 */

public class HomeworkClassStatisticsListModel {

    private String ClassId;
    private String ClassName;
    private int TotalNum;
    private int TodayCompleteNum;
    private int AvgCompleteNum;
    /**
     * StatisticsValue is the only fractional field. The three counts are ints and read 0 until
     * set, which looks the same as a real zero.
     */
    private double StatisticsValue;

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setTotalNum(int TotalNum) {
        this.TotalNum = TotalNum;
    }

    public int getTotalNum() {
        return TotalNum;
    }

    public void setTodayCompleteNum(int TodayCompleteNum) {
        this.TodayCompleteNum = TodayCompleteNum;
    }

    public int getTodayCompleteNum() {
        return TodayCompleteNum;
    }

    public void setAvgCompleteNum(int AvgCompleteNum) {
        this.AvgCompleteNum = AvgCompleteNum;
    }

    public int getAvgCompleteNum() {
        return AvgCompleteNum;
    }

    public void setStatisticsValue(double StatisticsValue) {
        this.StatisticsValue = StatisticsValue;
    }

    public double getStatisticsValue() {
        return StatisticsValue;
    }
}

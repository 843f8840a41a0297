/*
 * Holds class-wide attendance figures: an average attendance rate, an average sign count and one
 * entry per student.
 */
package melvelor.teacher.model;

import java.util.ArrayList;

public class StudentAttendStatisticsModel {
    /**
     * 平均出勤率,没有不传
     */
    public int getAvgAttendRate() {
        return this.AvgAttendRate;
    }

    public void setAvgAttendRate(int avgAttendRate) {
        this.AvgAttendRate = avgAttendRate;
    }

    /**
     * When the value is missing the int stays 0, so a real 0 cannot be told apart from one that
     * was never set.
     */
    private int AvgAttendRate;

    /**
     * 平均打卡次数,没有不传
     *
     * @return
     */
    public int getAvgSignCount() {
        return this.AvgSignCount;
    }

    public void setAvgSignCount(int avgSignCount) {
        this.AvgSignCount = avgSignCount;
    }

    private int AvgSignCount;

    /**
     * 学生考勤统计列表
     *
     * @return
     */
    public ArrayList<StudentSignStatisticsModel> getStudentSignList() {
        return this.StudentSignList;
    }

    public void setStudentSignList(ArrayList<StudentSignStatisticsModel> studentSignList) {
        this.StudentSignList = studentSignList;
    }

    /**
     * Typed as ArrayList rather than List, so setStudentSignList takes only that concrete class,
     * and the field is null until it is set.
     */
    private ArrayList<StudentSignStatisticsModel> StudentSignList;
}

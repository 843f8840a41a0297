/*
 * Holds a class-level daily summary: totals for students, unchecked, normal and abnormal readings,
 * and the per-student records that the class adapter shows one per row. No check ties the totals
 * to the list, so each value is exactly what was set.
 */
package melvelor.teacher.thermometer_monitor.mvp.model;

import java.util.List;

public class StudentTemperatureListModel {
    private int StudentCount;
    private int NoCheckCount;
    private int NormalCount;
    private int AbnormalCount;
    /**
     * Null until set; each element becomes one row in the class adapter.
     */
    private List<StudentTemperatureStatisticsModel> StudentTemperatureList;

    public int getStudentCount() {
        return StudentCount;
    }

    public void setStudentCount(int studentCount) {
        StudentCount = studentCount;
    }

    public int getNoCheckCount() {
        return NoCheckCount;
    }

    public void setNoCheckCount(int noCheckCount) {
        NoCheckCount = noCheckCount;
    }

    public int getNormalCount() {
        return NormalCount;
    }

    public void setNormalCount(int normalCount) {
        NormalCount = normalCount;
    }

    public int getAbnormalCount() {
        return AbnormalCount;
    }

    public void setAbnormalCount(int abnormalCount) {
        AbnormalCount = abnormalCount;
    }

    public List<StudentTemperatureStatisticsModel> getStudentTemperatureList() {
        return StudentTemperatureList;
    }

    public void setStudentTemperatureList(List<StudentTemperatureStatisticsModel> studentTemperatureList) {
        StudentTemperatureList = studentTemperatureList;
    }
}

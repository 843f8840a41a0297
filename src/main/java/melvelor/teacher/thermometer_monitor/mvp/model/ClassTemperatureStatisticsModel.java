/*
 * Holds a grade-level daily summary: totals for students, unchecked, normal and abnormal readings,
 * plus the per-class breakdown whose elements the grade adapter lists one per row. It is a plain
 * getter and setter container with no checks, so counts default to 0 and the list to null until
 * they are set.
 */
package melvelor.teacher.thermometer_monitor.mvp.model;

import java.util.List;

public class ClassTemperatureStatisticsModel {
    private int StudentCount;
    private int NoCheckCount;
    private int NormalCount;
    private int AbnormalCount;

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

    public List<EveryClassTemperatureModel> getEveryClassTemperatureList() {
        return EveryClassTemperatureList;
    }

    public void setEveryClassTemperatureList(List<EveryClassTemperatureModel> everyClassTemperatureList) {
        EveryClassTemperatureList = everyClassTemperatureList;
    }

    /**
     * Declared after its accessors, which has no effect on behaviour; it stays null until set.
     */
    private List<EveryClassTemperatureModel> EveryClassTemperatureList;
}

/*
 * Carries one class's daily temperature totals. The grade adapter binds this as row data, reads
 * the name and four of the counts, and passes the whole object back through its click listener.
 * ClassId is never displayed but travels with the model, so a click handler can tell which class
 * was tapped.
 */
package melvelor.teacher.thermometer_monitor.mvp.model;

public class EveryClassTemperatureModel {
    private String ClassId;
    private String ClassName;
    private int StudentCount;
    /**
     * CheckCount and NoCheckCount are stored independently, and nothing here keeps them summing to
     * StudentCount; the grade adapter shows CheckCount but not NoCheckCount.
     */
    private int CheckCount;
    private int NoCheckCount;
    private int NormalCount;
    private int AbnormalCount;

    public String getClassId() {
        return ClassId;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }


    public int getStudentCount() {
        return StudentCount;
    }

    public void setStudentCount(int studentCount) {
        StudentCount = studentCount;
    }

    public int getCheckCount() {
        return CheckCount;
    }

    public void setCheckCount(int checkCount) {
        CheckCount = checkCount;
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
}

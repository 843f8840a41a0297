/*
 * One row of per-class attendance figures: the class id and name, the student count, counts of
 * attending, absent, sick-leave and leave-of-absence students, and a rate. Values are only stored
 * and returned. Nothing here derives the rate from the counts or checks that the counts add up to
 * StudentCount.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

public class ClassAttendlistModel {

    private String ClassId;
    private String ClassName;
    private int StudentCount;
    private int AttendCount;
    private int AbsenceCount;
    private int SickLeaveCount; //病假
    private int LeaveOfAbsenceCount;
    /**
     * The rate is an int, so it is held as a whole number. For example, 28 attending out of 30
     * could only appear as a value such as 93, not 93.3, and no rounding is done in this class.
     */
    private int AttendRate;


    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public int getStudentCount() {
        return StudentCount;
    }

    public void setStudentCount(int studentCount) {
        StudentCount = studentCount;
    }

    public int getAttendCount() {
        return AttendCount;
    }

    public void setAttendCount(int attendCount) {
        AttendCount = attendCount;
    }

    public int getAbsenceCount() {
        return AbsenceCount;
    }

    public void setAbsenceCount(int absenceCount) {
        AbsenceCount = absenceCount;
    }

    public int getSickLeaveCount() {
        return SickLeaveCount;
    }

    public void setSickLeaveCount(int sickLeaveCount) {
        SickLeaveCount = sickLeaveCount;
    }

    public int getLeaveOfAbsenceCount() {
        return LeaveOfAbsenceCount;
    }

    public void setLeaveOfAbsenceCount(int leaveOfAbsenceCount) {
        LeaveOfAbsenceCount = leaveOfAbsenceCount;
    }

    public int getAttendRate() {
        return AttendRate;
    }

    public void setAttendRate(int attendRate) {
        AttendRate = attendRate;
    }
}

/*
 * Holds one student's attendance row: id and name, total and attended counts, sick and absence
 * leave counts, and an attendance rate.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

public class StudentAttendlistModel {
    private String StudentId;
    private String StudentName;
    private int AttendTotalCount;
    private int AttendCount;
    /**
     * The two leave counts are floats while the attend counts are ints, so values such as 1.5 fit
     * here but not in the attend counts.
     */
    private float SickLeaveCount;
    private float LeaveOfAbsenceCount;
    /**
     * Stored as given: nothing here derives it from AttendCount and AttendTotalCount, and as an
     * int it holds no fraction.
     */
    private int AttendRate;

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public int getAttendTotalCount() {
        return AttendTotalCount;
    }

    public void setAttendTotalCount(int attendTotalCount) {
        AttendTotalCount = attendTotalCount;
    }

    public int getAttendCount() {
        return AttendCount;
    }

    public void setAttendCount(int attendCount) {
        AttendCount = attendCount;
    }

    public float getSickLeaveCount() {
        return SickLeaveCount;
    }

    public void setSickLeaveCount(float sickLeaveCount) {
        SickLeaveCount = sickLeaveCount;
    }

    public float getLeaveOfAbsenceCount() {
        return LeaveOfAbsenceCount;
    }

    public void setLeaveOfAbsenceCount(float leaveOfAbsenceCount) {
        LeaveOfAbsenceCount = leaveOfAbsenceCount;
    }

    public int getAttendRate() {
        return AttendRate;
    }

    public void setAttendRate(int attendRate) {
        AttendRate = attendRate;
    }
}

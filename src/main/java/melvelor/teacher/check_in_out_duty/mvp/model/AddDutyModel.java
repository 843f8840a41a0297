/*
 * Holds one duty assignment (duty item, student, teacher, class and day) as plain mutable fields
 * with getters and setters. Nothing is validated or defaulted, so any field not set stays null.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

public class AddDutyModel {

    private String Id;
    private String DutyId;
    private String StudentId;
    private String TeacherId;
    private String ClassId;
    /**
     * The day is kept as a String in whatever format the caller supplies, and no date parsing
     * happens here.
     */
    private String DutyDate;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDutyId() {
        return DutyId;
    }

    public void setDutyId(String dutyId) {
        DutyId = dutyId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getDutyDate() {
        return DutyDate;
    }

    public void setDutyDate(String dutyDate) {
        DutyDate = dutyDate;
    }
}

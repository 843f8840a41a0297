/*
 * Holds one student sign-in entry: a student id, a class id, a sign status id and a sign time, all
 * strings with plain accessors. It differs from StudentSignOutModel only by the class id.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

public class StudentSignInModel {

    /**
     * 学生Id
     */
    private String StudentId;
    /**
     * 班级Id
     */
    private String ClassId;
    /**
     * 签到状态Id
     */
    private String SignStatusId;
    /**
     * 签到时间
     */
    private String SignTime;

    public String getSignStatusId() {
        return SignStatusId;
    }

    public void setSignStatusId(String signStatusId) {
        SignStatusId = signStatusId;
    }

    /**
     * The time is a string; nothing here parses or checks its format.
     */
    public String getSignTime() {
        return SignTime;
    }

    public void setSignTime(String signTime) {
        SignTime = signTime;
    }


    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }
}

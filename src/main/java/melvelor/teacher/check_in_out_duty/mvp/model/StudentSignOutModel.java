/*
 * Holds one student sign-out entry with a student id, a sign status id and a sign time, all
 * strings; unlike StudentSignInModel it carries no class id.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

public class StudentSignOutModel {

    /**
     * 学生Id
     */
    private String StudentId;
    /**
     * 签到状态Id
     */
    private String SignStatusId;
    /**
     * 签退时间
     */
    private String SignTime;

    /**
     * The status is an id string, not a number, and is stored unchecked.
     */
    public String getSignStatusId() {
        return SignStatusId;
    }

    public void setSignStatusId(String signStatusId) {
        SignStatusId = signStatusId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getSignTime() {
        return SignTime;
    }

    public void setSignTime(String signTime) {
        SignTime = signTime;
    }
}

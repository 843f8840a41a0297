/*
 * Carries one batch sign-in: a class id, a single sign time shared by the whole batch, and two
 * lists of ids, all held as plain mutable fields.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

import java.util.List;

public class BatchSignInModel {

    private String ClassId;
    private String SignTime;
    /**
     * The two lists are stored independently, and nothing here keeps them the same length or
     * aligned. Each setter keeps the reference it is given.
     */
    private List<String> SignStatusIdList;
    private List<String> StudentList;

    public List<String> getSignStatusIdList() {
        return SignStatusIdList;
    }

    public void setSignStatusIdList(List<String> signStatusIdList) {
        SignStatusIdList = signStatusIdList;
    }

    public String getSignTime() {
        return SignTime;
    }

    public void setSignTime(String signTime) {
        SignTime = signTime;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public List<String> getStudentList() {
        return StudentList;
    }

    public void setStudentList(List<String> studentList) {
        StudentList = studentList;
    }
}

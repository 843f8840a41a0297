/*
 * Has the same shape as BatchSignInModel but without a class id: one shared sign time plus a list
 * of sign status ids and a list of student ids, set and read through plain accessors.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

import java.util.List;

public class BatchSignOutModel {

    private String SignTime;
    private List<String> SignStatusIdList;
    private List<String> StudentList;

    public String getSignTime() {
        return SignTime;
    }

    public void setSignTime(String signTime) {
        SignTime = signTime;
    }

    public List<String> getSignStatusIdList() {
        return SignStatusIdList;
    }

    public void setSignStatusIdList(List<String> signStatusIdList) {
        SignStatusIdList = signStatusIdList;
    }

    public List<String> getStudentList() {
        return StudentList;
    }

    public void setStudentList(List<String> studentList) {
        StudentList = studentList;
    }
}

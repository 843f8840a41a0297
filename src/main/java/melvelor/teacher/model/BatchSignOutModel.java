/*
 * Request holder for signing out several students at one time: a sign time, a list of sign status
 * ids and a list of student ids.
 */
package melvelor.teacher.model;

import java.util.List;

public class BatchSignOutModel {
    private String SignTime;
    /**
     * The two lists are independent: nothing here checks that they have equal length or that
     * entries at the same index belong together.
     */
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

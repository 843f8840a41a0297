/*
 * Request holder for signing in several students at once: one sign time and one class id shared by
 * all of them, plus a list of student ids.
 */
package melvelor.teacher.model;

import java.util.List;

public class BatchSignInModel {

    private String SignTime;
    private String ClassId;
    private List<String> StudentList;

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

    /**
     * Stores the given list reference itself, so later changes to that list change this request;
     * null is accepted.
     */
    public void setStudentList(List<String> studentList) {
        StudentList = studentList;
    }
}

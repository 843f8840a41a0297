/*
 * Holds a record id, activity date, class id, teacher id and a list of AddStudentAppraiseModel
 * entries. Its teacher and student-list fields match AddAppraiseModel's, but the date is called
 * ActivityDate and the list is typed as List.
 */
package melvelor.teacher.teachermanage.model;

import java.util.List;

/**
 * @Title: AddRecordModel
 */

public class AddRecordModel {

    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    private String ActivityDate;
    private String ClassId;
    private String TeacherId;

    public String getActivityDate() {
        return ActivityDate;
    }

    public void setActivityDate(String activityDate) {
        ActivityDate = activityDate;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public List<AddStudentAppraiseModel> getStudentAppraiseList() {
        return StudentAppraiseList;
    }

    public void setStudentAppraiseList(List<AddStudentAppraiseModel> studentAppraiseList) {
        StudentAppraiseList = studentAppraiseList;
    }

    /**
     * This field is declared after its accessors; in Java a field's position does not matter, so
     * it works the same as the fields at the top.
     */
    private List<AddStudentAppraiseModel> StudentAppraiseList;

}

/*
 * Carries one course observation entry: string ids for class, content description, teacher and
 * activity plan, a date string, and the students it covers as AddObserveStudentModel items.
 * Accessors store and return references as they are, with no checks, so any field stays null until
 * its setter runs.
 */
package melvelor.teacher.observation.mvp.model.course;

import java.util.List;

public class AddCourseObserveModel {
    /**
     * 班级Id
     */
    private String ClassId;
    //活动目标
    private String ContentDesId;
    //教师Id
    private String TeacherId;
    //计划Id
    private String ActivityPlanId;
    //日期
    private String Date;
    //学生列表
    private List<AddObserveStudentModel> StudentList;

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getContentDesId() {
        return ContentDesId;
    }

    public void setContentDesId(String contentDesId) {
        ContentDesId = contentDesId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getActivityPlanId() {
        return ActivityPlanId;
    }

    public void setActivityPlanId(String activityPlanId) {
        ActivityPlanId = activityPlanId;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    /**
     * Returns the very list passed to setStudentList, not a copy, so edits made through either
     * reference are seen by both.
     */
    public List<AddObserveStudentModel> getStudentList() {
        return StudentList;
    }

    public void setStudentList(List<AddObserveStudentModel> studentList) {
        StudentList = studentList;
    }
}

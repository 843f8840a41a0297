/*
 * Pairs a teacher ID with a course ID as plain Strings. Both are null until set, and the setters
 * accept any value without checks.
 */
package melvelor.teacher.teaching.mvp.model;

public class CourseCollectModel {

    private String TeacherId; //教师id
    private String CourseId;	 //讨论分享课的ID

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }
}

/*
 * Holds a course ID and a teacher ID as Strings, null until set. These are the same two fields as
 * CourseCollectModel, kept in a separate type.
 */
package melvelor.teacher.teaching.mvp.model;

public class CourseCopyModel {

    private String CourseId;//讨论分享课ID
    private String TeacherId; //教师ID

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

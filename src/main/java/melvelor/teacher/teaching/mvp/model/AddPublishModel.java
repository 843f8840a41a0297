/*
 * Plain holder pairing a CourseId with a SchoolId, both Strings that are null until set.
 */
package melvelor.teacher.teaching.mvp.model;

public class AddPublishModel {
    private String CourseId;
    private String SchoolId;

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }
}

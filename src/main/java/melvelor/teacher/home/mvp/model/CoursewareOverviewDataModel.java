/*
 * Number of coursewares for one subject, identified by subject id and name, with plain getters and
 * setters.
 */
package melvelor.teacher.home.mvp.model;

/**
 * 课件概览
 */
public class CoursewareOverviewDataModel {
    private String SubjectId;
    private String SubjectName;
    /**
     * Defaults to 0 when never set, which cannot be told apart from a real count of zero.
     */
    private int CoursewareCount;

    public String getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(String subjectId) {
        SubjectId = subjectId;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public int getCoursewareCount() {
        return CoursewareCount;
    }

    public void setCoursewareCount(int coursewareCount) {
        CoursewareCount = coursewareCount;
    }
}

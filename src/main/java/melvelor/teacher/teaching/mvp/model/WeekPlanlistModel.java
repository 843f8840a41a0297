/*
 * Plain mutable holder for one week-plan item: a courseware id, a display name, an activity name,
 * a summary and an int flag. Each field is exposed through a getter and setter with no validation.
 */
package melvelor.teacher.teaching.mvp.model;

public class WeekPlanlistModel {

    private String CoursewareId;
    private String DisplayName;
    private String ActivityName;
    private String Summary;
    /**
     * An int flag rather than a boolean; a fresh instance holds 0 until setIsCourseware is called.
     */
    private int IsCourseware;

    public String getCoursewareId() {
        return CoursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        CoursewareId = coursewareId;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public int getIsCourseware() {
        return IsCourseware;
    }

    public void setIsCourseware(int isCourseware) {
        IsCourseware = isCourseware;
    }
}

/*
 * One activity's id, name and date, plus a flag for whether it spans a whole week, with plain
 * getters and setters.
 */
package melvelor.teacher.home.mvp.model;

public class TodayActivityModel {
    /**
     * 活动ID
     */
    private String ActivityId;

    /**
     * 活动名称
     */
    private String ActivityName;

    /**
     * 活动日期
     */
    private String ActivityDate;

    /**
     * 是否整周
     */
    private boolean IsWholeWeek;

    /**
     * The date is held as text and returned unchanged; this class does not parse or check it.
     */
    public String getActivityDate() {
        return ActivityDate;
    }

    public void setActivityDate(String activityDate) {
        ActivityDate = activityDate;
    }

    /**
     * The boolean getter takes the is-prefix form, so it is isWholeWeek, not getIsWholeWeek, and
     * the setter is setWholeWeek; code that matches names to the IsWholeWeek field must allow for
     * this.
     */
    public boolean isWholeWeek() {
        return IsWholeWeek;
    }

    public void setWholeWeek(boolean wholeWeek) {
        IsWholeWeek = wholeWeek;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }
}

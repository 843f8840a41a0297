/*
 * Describes one day in a plan week: its date as a string and three int flags for containing
 * unrecorded entries, being selectable and being the current date.
 */
package melvelor.teacher.observation.mvp.model.course;

public class PlanDayModel {

    private String Date;
    /**
     * These flags are ints, not booleans, and an unset flag reads as 0.
     */
    private int IsContainNoRecord;
    private int CanSelected;
    private int IsCurrentDate;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int getIsContainNoRecord() {
        return IsContainNoRecord;
    }

    public void setIsContainNoRecord(int isContainNoRecord) {
        IsContainNoRecord = isContainNoRecord;
    }

    public int getCanSelected() {
        return CanSelected;
    }

    public void setCanSelected(int canSelected) {
        CanSelected = canSelected;
    }

    public int getIsCurrentDate() {
        return IsCurrentDate;
    }

    public void setIsCurrentDate(int isCurrentDate) {
        IsCurrentDate = isCurrentDate;
    }
}

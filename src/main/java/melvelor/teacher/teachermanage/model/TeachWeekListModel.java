/*
 * Plain data holder for one entry in a list of teaching weeks: its id, name, start and end dates,
 * and whether it is the current week. It implements neither Parcelable nor Serializable, unlike
 * the week models beside it.
 */
package melvelor.teacher.teachermanage.model;

public class TeachWeekListModel  {
    /**
     * 周id
     */
    private String WeekId;

    public void setWeekId(String weekId) {
        WeekId = weekId;
    }

    public String getWeekId() {
        return WeekId;
    }

    public void setWeekName(String weekName) {
        WeekName = weekName;
    }

    public String getWeekName() {
        return WeekName;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    /**
     * IsCurrent is a primitive boolean, so it reads false until set, with no separate unknown
     * state.
     */
    public void setIsCurrent(boolean isCurrent) {
        IsCurrent = isCurrent;
    }

    public boolean getIsCurrent() {
        return IsCurrent;
    }

    /**
     * 周名称
     */
    private String WeekName;
    /**
     * 开始日期
     */
    private String StartDate;
    /**
     * 结束日期
     */
    private String EndDate;
    /**
     * 是否当前周（false-否 true-是）
     */
    private boolean IsCurrent;
}

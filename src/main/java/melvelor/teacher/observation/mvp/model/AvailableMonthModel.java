/*
 * Describes one month in a semester's schedule with a key, a display name and two int flags.
 */
package melvelor.teacher.observation.mvp.model;

/**
 * 描述：月份schedule
 */
public class AvailableMonthModel {
    private String MonthKey;
    private String Month;
    /**
     * CanSelect and IsCurrent are ints rather than booleans, and they hold whatever ints are set;
     * no range is enforced here.
     */
    private int CanSelect;
    private int IsCurrent;

    public String getMonthKey() {
        return MonthKey;
    }

    public void setMonthKey(String monthKey) {
        MonthKey = monthKey;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public int getCanSelect() {
        return CanSelect;
    }

    public void setCanSelect(int canSelect) {
        CanSelect = canSelect;
    }

    public int getIsCurrent() {
        return IsCurrent;
    }

    public void setIsCurrent(int isCurrent) {
        IsCurrent = isCurrent;
    }
}

/*
 * Names one week with its start and end dates, all kept as text, and is Serializable so instances
 * can pass through Java serialization.
 */
package melvelor.teacher.model;

import java.io.Serializable;

public class CourseWeekListModel implements Serializable {

    /**
     * Fixed so serialized instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = -2621712835467254252L;

    private String WeekName;
    private String StartDate;
    private String EndDate;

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
}

/*
 * Pairs a teacher id with a view date, both plain strings. The date is stored without any parsing
 * or format check.
 */
package melvelor.teacher.model;

public class AddAlertViewModel {
    private String TeacherId;
    private String ViewDate;

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String id) {
        TeacherId = id;
    }

    public String getViewDate() {
        return ViewDate;
    }

    public void setViewDate(String viewDate) {
        ViewDate = viewDate;
    }
}

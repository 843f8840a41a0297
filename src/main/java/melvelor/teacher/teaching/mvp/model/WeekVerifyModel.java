/*
 * Plain mutable pair of a week id and a verifier id, each set and read directly with no
 * validation.
 */
package melvelor.teacher.teaching.mvp.model;

public class WeekVerifyModel {

    private String WeekId;
    private String VerifierId;

    public String getWeekId() {
        return WeekId;
    }

    public void setWeekId(String weekId) {
        WeekId = weekId;
    }

    public String getVerifierId() {
        return VerifierId;
    }

    public void setVerifierId(String verifierId) {
        VerifierId = verifierId;
    }
}

/*
 * Pairs a student id with an integer observation status; nothing limits the status value, and a
 * status that was never set reads as 0.
 */
package melvelor.teacher.observation.mvp.model.course;

public class AddObserveStudentModel {

    private String StudentId;
    private int ObserveStatus;

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public int getObserveStatus() {
        return ObserveStatus;
    }

    public void setObserveStatus(int observeStatus) {
        ObserveStatus = observeStatus;
    }
}

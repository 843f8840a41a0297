/*
 * Pairs one student with one answer under a record id; AddObservationModel holds a list of these
 * as its StudentList, and every field is a plain String with no checks.
 */
package melvelor.teacher.observation.mvp.model;

public class AddObsRecordModel {
    private String RecordId;
    private String StudentId;
    private String Answer;

    public String getRecordId() {
        return RecordId;
    }

    public void setRecordId(String recordId) {
        RecordId = recordId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }
}

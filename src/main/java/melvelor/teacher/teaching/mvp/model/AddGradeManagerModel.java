/*
 * Plain holder pairing a TeacherId with a GradeId through getters and setters.
 */
package melvelor.teacher.teaching.mvp.model;

public class AddGradeManagerModel {
    private String TeacherId;
    private String GradeId;

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }
}

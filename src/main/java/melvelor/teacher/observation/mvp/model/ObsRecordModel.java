/*
 * Describes one past observation entry for a student: its id, date, teacher name, and the answer
 * both as a number and as a display name. ObsStudentModel keeps a list of these.
 */
package melvelor.teacher.observation.mvp.model;

/**
 * 描述：观察记录列表项
 */
public class ObsRecordModel {
    private String Id;//记录id
    private String RecordDate;//记录日期
    private String TeacherName;//观察教师姓名
    /**
     * A double, while the answer in ObsStudentModel and AddObsRecordModel is a String; converting
     * between the two is left to whoever fills these models.
     */
    private double Answer;//观察答案
    private String AnswerName;//观察答案名称

    public String getAnswerName() {
        return AnswerName;
    }

    public void setAnswerName(String answerName) {
        AnswerName = answerName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getRecordDate() {
        return RecordDate;
    }

    public void setRecordDate(String recordDate) {
        RecordDate = recordDate;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public double getAnswer() {
        return Answer;
    }

    public void setAnswer(double answer) {
        Answer = answer;
    }
}

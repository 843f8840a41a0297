/*
 * Gathers the sentiment observations that one teacher records for one student in one class during
 * one month, as a list of per-content-point statuses. Values are stored as given with no checks.
 */
package melvelor.teacher.observation.mvp.model;

import java.util.List;

public class AddSentimentObserveModel {
    private String ClassId;//班级ID
    private String TeacherId;//教师ID
    private String StudentId;//被观察学生ID
    /**
     * A String key for the month; AvailableMonthModel also carries a MonthKey string.
     */
    private String MonthKey;
    private List<AddSentimentObserveDesModel> ContentDesList;

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getMonthKey() {
        return MonthKey;
    }

    public void setMonthKey(String monthKey) {
        MonthKey = monthKey;
    }

    public List<AddSentimentObserveDesModel> getContentDesList() {
        return ContentDesList;
    }

    public void setContentDesList(List<AddSentimentObserveDesModel> contentDesList) {
        ContentDesList = contentDesList;
    }
}

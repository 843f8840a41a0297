/*
 * Describes one paper in a list: its id, title, an int score, exam time, question count, a date
 * string and an int completion flag. It is plain get/set data with no checks.
 */
package melvelor.teacher.model;

public class TeacherPaperListModel {
    private String TeacherPaperId;
    private String PaperTitle;
    /**
     * The int fields default to 0 when unset, so a paper with no score given reads as 0.
     */
    private int Score;
    private int ExamTime;
    private int QuestionNum;
    private String PaperDate;
    private int IsComplete;

    public void setTeacherPaperId(String TeacherPaperId){
        this.TeacherPaperId = TeacherPaperId;
    }
    public String getTeacherPaperId(){
        return this.TeacherPaperId;
    }
    public void setPaperTitle(String PaperTitle){
        this.PaperTitle = PaperTitle;
    }
    public String getPaperTitle(){
        return this.PaperTitle;
    }
    public void setScore(int Score){
        this.Score = Score;
    }
    public int getScore(){
        return this.Score;
    }
    public void setPaperDate(String PaperDate){
        this.PaperDate = PaperDate;
    }
    public String getPaperDate(){
        return this.PaperDate;
    }
    public int getIsComplete() {
        return IsComplete;
    }

    /**
     * The parameter differs from the field only in case, so the assignment without this. still
     * writes the field.
     */
    public void setIsComplete(int isComplete) {
        IsComplete = isComplete;
    }

    public int getExamTime() {
        return ExamTime;
    }

    public void setExamTime(int examTime) {
        ExamTime = examTime;
    }

    public int getQuestionNum() {
        return QuestionNum;
    }

    public void setQuestionNum(int questionNum) {
        QuestionNum = questionNum;
    }
}

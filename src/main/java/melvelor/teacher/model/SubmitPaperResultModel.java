/*
 * Holds what comes back after submitting a paper: a success flag and error text, the paper ID and
 * title, score and verdict, completion order, the count of days kept up, time taken, the question
 * list and the start time. It implements Serializable so the whole result, list included, can be
 * passed on with standard Java serialization. Every member is a plain accessor with no checks.
 */
package melvelor.teacher.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and changing any
 * field alters that value.
 */
public class SubmitPaperResultModel implements Serializable{
    /**
     * 是否提交成功（0：失败，1：成功）
     */
    public void setIsSuccess(int value) {
        this.IsSuccess = value;
    }

    /**
     * Only 0 and 1 have a meaning in the comment above; when the value is 0, ErrorMsg is the field
     * that holds the message text.
     */
    private int IsSuccess;

    public int getIsSuccess() {
        return this.IsSuccess;
    }

    /**
     * 错误提示
     */
    public void setErrorMsg(String value) {
        this.ErrorMsg = value;
    }

    private String ErrorMsg;

    public String getErrorMsg() {
        return this.ErrorMsg;
    }

    /**
     * 本地表的主键id，查询答题历史结果时需要
     */
    public void setTeacherPaperId(String value) {
        this.TeacherPaperId = value;
    }

    /**
     * The setter's comment says this ID is needed to look up past answer results later.
     */
    private String TeacherPaperId;

    public String getTeacherPaperId() {
        return this.TeacherPaperId;
    }

    /**
     * 试卷标题
     */
    public String getPaperTitle() {
        return this.PaperTitle;
    }

    public void setPaperTitle(String value) {
        this.PaperTitle = value;
    }

    private String PaperTitle;

    /**
     * 总得分
     */
    public void setScore(int value) {
        this.Score = value;
    }

    private int Score;

    public int getScore() {
        return this.Score;
    }

    /**
     * 结论
     */
    public void setScoreWord(String value) {
        this.ScoreWord = value;
    }

    private String ScoreWord;

    public String getScoreWord() {
        return this.ScoreWord;
    }

    /**
     * 在全体老师作答里面的完成序号
     */
    public void setCompleteOrder(int value) {
        this.CompleteOrder = value;
    }

    /**
     * A position among every teacher's answers, stored as given, with no range check here.
     */
    private int CompleteOrder;

    public int getCompleteOrder() {
        return this.CompleteOrder;
    }

    /**
     * 坚持天数
     */
    public void setInsistDays(int value) {
        this.InsistDays = value;
    }

    private int InsistDays;

    public int getInsistDays() {
        return this.InsistDays;
    }

    /**
     * 考试所用时间
     *
     * @return
     */
    public int getExamTime() {
        return ExamTime;
    }

    public void setExamTime(int examTime) {
        ExamTime = examTime;
    }

    /**
     * 问题列表
     *
     * @return
     */
    public ArrayList<TeacherQuestionModel> getQuestionList() {
        return QuestionList;
    }

    public void setQuestionList(ArrayList<TeacherQuestionModel> questionList) {
        QuestionList = questionList;
    }

    /**
     * 返回开始考试时间
     */
    public String getPaperDate() {
        return PaperDate;
    }

    public void setPaperDate(String paperDate) {
        PaperDate = paperDate;
    }

    /**
     * These three fields are declared after their accessors, but that placement changes nothing
     * about how the class works or serializes.
     */
    private int ExamTime;
    private ArrayList<TeacherQuestionModel> QuestionList;
    /**
     * Start time kept as plain text and never parsed in this class.
     */
    private String PaperDate;
}

/*
 * Holds one question as it is written into a wrong-question collection: its order, ids, title,
 * type code, correct answer, analysis and option list, plus the id of the wrong-answer record. The
 * class is Serializable, so whole instances can be written out. Serializing a non-empty AnswerList
 * also needs each AnswerModel to be serializable, or the write fails with
 * NotSerializableException.
 */
package melvelor.teacher.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 写入错题集问题实体
 */
public class WrongListModel implements Serializable {

    /**
     * Position of the question in its set; it is an int, so an instance that was never given one
     * reads as 0.
     */
    private int QuestionOrder;

    private String QuestionId;

    private String QuestionTitle;

    //1单选题,2多选题,3判断题,4填空题
    private int QuestionType;

    private String RightAnswer;

    private String QuestionAnalysis;

    private ArrayList<AnswerModel> AnswerList;

    private String WrongAnswerId;


    public void setWrongAnswerId(String wrongAnswerId) {
        this.WrongAnswerId = wrongAnswerId;
    }

    public String getWrongAnswerId() {
        return WrongAnswerId;
    }

    public void setQuestionOrder(int QuestionOrder) {
        this.QuestionOrder = QuestionOrder;
    }

    public int getQuestionOrder() {
        return QuestionOrder;
    }

    public void setQuestionId(String QuestionId) {
        this.QuestionId = QuestionId;
    }

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionTitle(String QuestionTitle) {
        this.QuestionTitle = QuestionTitle;
    }

    public String getQuestionTitle() {
        return QuestionTitle;
    }

    public void setQuestionType(int QuestionType) {
        this.QuestionType = QuestionType;
    }

    public int getQuestionType() {
        return QuestionType;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list also show up
     * through getAnswerList.
     */
    public void setAnswerList(ArrayList<AnswerModel> AnswerList) {
        this.AnswerList = AnswerList;
    }

    public ArrayList<AnswerModel> getAnswerList() {
        return AnswerList;
    }

    public void setRightAnswer(String RightAnswer) {
        this.RightAnswer = RightAnswer;
    }

    public String getRightAnswer() {
        return RightAnswer;
    }

    public void setQuestionAnalysis(String QuestionAnalysis) {
        this.QuestionAnalysis = QuestionAnalysis;
    }

    public String getQuestionAnalysis() {
        return QuestionAnalysis;
    }

}

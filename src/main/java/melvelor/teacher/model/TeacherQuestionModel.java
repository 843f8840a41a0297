/*
 * Holds one question as serializable plain data: ids, order number, title, an int type, a list of
 * AnswerModel choices, the right answer and the teacher's answer as strings, an int right flag, an
 * analysis text and an ExamBookmarkModel. Nothing here compares TeacherAnswer with RightAnswer.
 * IsRight holds whatever value the setter was given.
 */
package melvelor.teacher.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * members changes it, and copies serialized earlier then fail to read back with
 * InvalidClassException. Serialization also needs the AnswerModel elements and the
 * ExamBookmarkModel to be serializable, unless those fields are null.
 */
public class TeacherQuestionModel implements Serializable{
    private String Id;
    private String QuestionId;
    private int OrderNum;
    private String QuestionTitle;
    private int QuestionType;
    /**
     * The field is declared as the concrete ArrayList type. The setter stores the caller's list
     * itself, so later changes to that list show up here.
     */
    private ArrayList<AnswerModel> AnswerList;
    private String RightAnswer;
    private String TeacherAnswer;
    /**
     * Reads 0 until set, the same as an explicit 0.
     */
    private int IsRight;
    private String QuestionAnalysis;
    private ExamBookmarkModel Bookmark;

    public void setId(String Id){
        this.Id = Id;
    }
    public String getId(){
        return this.Id;
    }
    public void setQuestionId(String QuestionId){
        this.QuestionId = QuestionId;
    }
    public String getQuestionId(){
        return this.QuestionId;
    }
    public void setOrderNum(int OrderNum){
        this.OrderNum = OrderNum;
    }
    public int getOrderNum(){
        return this.OrderNum;
    }
    public void setQuestionTitle(String QuestionTitle){
        this.QuestionTitle = QuestionTitle;
    }
    public String getQuestionTitle(){
        return this.QuestionTitle;
    }
    public void setQuestionType(int QuestionType){
        this.QuestionType = QuestionType;
    }
    public int getQuestionType(){
        return this.QuestionType;
    }


    public void setAnswerList(ArrayList<AnswerModel> AnswerList){
        this.AnswerList = AnswerList;
    }
    public ArrayList<AnswerModel> getAnswerList(){
        return this.AnswerList;
    }
    public void setRightAnswer(String RightAnswer){
        this.RightAnswer = RightAnswer;
    }
    public String getRightAnswer(){
        return this.RightAnswer;
    }
    public void setTeacherAnswer(String TeacherAnswer){
        this.TeacherAnswer = TeacherAnswer;
    }
    public String getTeacherAnswer(){
        return this.TeacherAnswer;
    }
    public void setIsRight(int IsRight){
        this.IsRight = IsRight;
    }
    public int getIsRight(){
        return this.IsRight;
    }
    public void setQuestionAnalysis(String QuestionAnalysis){
        this.QuestionAnalysis = QuestionAnalysis;
    }
    public String getQuestionAnalysis(){
        return this.QuestionAnalysis;
    }
    public void setBookmark(ExamBookmarkModel Bookmark){
        this.Bookmark = Bookmark;
    }
    public ExamBookmarkModel getBookmark(){
        return this.Bookmark;
    }

}

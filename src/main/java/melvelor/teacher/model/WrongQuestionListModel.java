/*
 * Holds one wrong-question entry for a list: the question data (id, title, type code, right
 * answer, analysis, options) together with row state flags, an order number, a right or wrong
 * mark, a bookmark and the teacher's answer, paper id and paper date. Unlike the wrong-list
 * question holder beside it, it is not Serializable. Each accessor just reads or writes one field
 * with no checks, so defaults apply until a value is set: false for the flags, 0 for the ints and
 * null for the objects.
 */
package melvelor.teacher.model;

import java.util.ArrayList;

public class WrongQuestionListModel {

    private String Id;//错题Id

    private String QuestionId;

    private String QuestionTitle;

    //1单选题,2多选题,3判断题,4填空题
    private int QuestionType;

    private String RightAnswer;

    private String QuestionAnalysis;

    private ArrayList<AnswerModel> AnswerList;

    /**
     * This and the three booleans below hold row state named for the analysis panel, selection and
     * the remove button, and all of them start false on a new object.
     */
    private boolean isAnalysisOpen;

    private boolean isSelect;

    private boolean isBtnRemoveShow;

    /**
     * Read and written through isClickBtnRemove and setClickBtnRemove, whose names differ from
     * this field's name.
     */
    private boolean isClickBtnMove;

    private int OrderNum;

    //0作答错误,1作答正确,答题卡中有用到
    private int IsRight;

    private ExamBookmarkModel Bookmark;

    private String TeacherAnswer;

    private String TeacherPaperId;

    private String PaperDate;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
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

    /**
     * Returns the stored code unchecked; the field comment gives 1 to 4 as the question kinds, and
     * an entry that was never set returns 0, which is none of them.
     */
    public int getQuestionType() {
        return QuestionType;
    }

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

    public boolean isAnalysisOpen() {
        return isAnalysisOpen;
    }

    public void setAnalysisOpen(boolean analysisOpen) {
        isAnalysisOpen = analysisOpen;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isBtnRemoveShow() {
        return isBtnRemoveShow;
    }

    public void setBtnRemoveShow(boolean btnRemoveShow) {
        isBtnRemoveShow = btnRemoveShow;
    }

    public boolean isClickBtnRemove() {
        return isClickBtnMove;
    }

    public void setClickBtnRemove(boolean clickBtnRemove) {
        isClickBtnMove = clickBtnRemove;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int OrderNum) {
        this.OrderNum = OrderNum;
    }

    /**
     * An entry whose mark was never set reads as 0, which the field comment treats as answered
     * wrong, so a missing mark looks the same as a wrong answer.
     */
    public int getIsRight() {
        return IsRight;
    }

    public void setIsRight(int IsRight) {
        this.IsRight = IsRight;
    }

    /**
     * Returns null until setBookmark is called.
     */
    public ExamBookmarkModel getBookmark() {
        return Bookmark;
    }

    public void setBookmark(ExamBookmarkModel bookmark) {
        Bookmark = bookmark;
    }

    public String getTeacherAnswer() {
        return TeacherAnswer;
    }

    public void setTeacherAnswer(String answer) {
        TeacherAnswer = answer;
    }

    public String getTeacherPaperId() {
        return TeacherPaperId;
    }

    public void setTeacherPaperId(String teacherPaperId) {
        TeacherPaperId = teacherPaperId;
    }

    public String getPaperDate() {
        return PaperDate;
    }

    public void setPaperDate(String paperDate) {
        PaperDate = paperDate;
    }
}

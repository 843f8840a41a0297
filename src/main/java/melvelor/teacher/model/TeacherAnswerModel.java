/*
 * Holds one answer to a paper question: the question ID, the chosen answer ID or IDs, and the time
 * used.
 */
package melvelor.teacher.model;

public class TeacherAnswerModel {
    /**
     * 问题id
     */
    public void setPaperQuestionId(String value) {
        this.PaperQuestionId = value;
    }

    private String PaperQuestionId;

    public String getPaperQuestionId() {
        return this.PaperQuestionId;
    }

    /**
     * 问题选择的答案id,多选题以“,”分隔
     */
    public void setAnswerId(String value) {
        this.AnswerId = value;
    }

    /**
     * For a multiple-choice question the IDs share one string joined by ",", so choosing two
     * answers gives the form "id1,id2".
     */
    private String AnswerId;

    public String getAnswerId() {
        return this.AnswerId;
    }

    /**
     * Returns the stored time as an int; it is 0 until setUseSecond is called.
     */
    public int getUseSecond() {
        return UseSecond;
    }

    public void setUseSecond(int useSecond) {
        UseSecond = useSecond;
    }

    /**
     * 使用时间
     */
    private int UseSecond;
}

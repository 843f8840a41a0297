/*
 * Carries a finished paper for submission: the paper ID, the list of chosen answers and the total
 * time used.
 */
package melvelor.teacher.model;

import java.util.ArrayList;

public class SubmitPaperModel {
    /**
     * 提交问卷接口需要用到的试卷id
     */
    public String getTeacherPaperId() {
        return this.TeacherPaperId;
    }

    public void setTeacherPaperId(String value) {
        this.TeacherPaperId = value;
    }

    private String TeacherPaperId;

    /**
     * 作答答案列表
     */
    public void setAnswerList(ArrayList<TeacherAnswerModel> value) {
        this.AnswerList = value;
    }

    /**
     * Null until setAnswerList is called, and the setter stores the caller's list itself, so later
     * changes to that list show up here.
     */
    private ArrayList<TeacherAnswerModel> AnswerList;

    public ArrayList<TeacherAnswerModel> getAnswerList() {
        return this.AnswerList;
    }

    /**
     * 总用时
     */
    public int getUseTime() {
        return this.UseTime;
    }

    public void setUseTime(int value) {
        this.UseTime = value;
    }

    /**
     * Stored as given, with no check that it is zero or more.
     */
    private int UseTime;
}

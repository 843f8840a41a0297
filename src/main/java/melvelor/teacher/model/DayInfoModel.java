/*
 * Carries one day's daily-lesson state: the day, a status, paper id, score, completed and total
 * question counts, a run of consecutive days, a rank, a score word and a list of books. It nests a
 * list of its own type for the week's per-day statuses, so one instance can hold several child
 * instances. All accessors only store and return references.
 */
package melvelor.teacher.model;

import melvelor.teacher.home.model.ExamBookListModel;

import java.util.ArrayList;

/**
 *  日课对象
 *
 */
public class DayInfoModel {

    private String Day;
    //当前日期的状态
    private int DayStatus;
    private String TeacherPaperId;
    private int Score;
    //完成 题数
    private String CompleteNum;
    //总共抽取 题数
    private String TotalQuestionNum;
    //连续几天 完成
    private int InsistDays;

    /**
     * Each element is itself a DayInfoModel; a child may carry its own WeekStatusList, so code
     * walking it should not assume the nesting stops at one level.
     */
    private ArrayList<DayInfoModel> WeekStatusList;

    /**
     * Read and written through getMonthRank and setMonthRank; no accessor is named after WeekRank.
     */
    private String WeekRank;
    private String ScoreWord;

    //课本信息
    private ArrayList<ExamBookListModel> BookList;


    public void setDay(String day) {
        Day = day;
    }
    public String getDay() {
        return Day;
    }

    public void setDayStatus(int dayStatus) {
        DayStatus = dayStatus;
    }

    public int getDayStatus() {
        return DayStatus;
    }

    public void setTeacherPaperId(String teacherPaperId) {
        TeacherPaperId = teacherPaperId;
    }
    public String getTeacherPaperId() {
        return TeacherPaperId;
    }

    public void setScore(int score) {
        Score = score;
    }
    public int getScore() {
        return Score;
    }

    public void setCompleteNum(String completeNum) {
        CompleteNum = completeNum;
    }

    /**
     * CompleteNum and TotalQuestionNum are strings, so a caller working out a ratio such as 3 of
     * 10 must parse both first.
     */
    public String getCompleteNum() {
        return CompleteNum;
    }

    public void setInsistDays(int insistDays) {
        InsistDays = insistDays;
    }

    public int getInsistDays() {
        return InsistDays;
    }

    public void setWeekStatusList(ArrayList<DayInfoModel> weekStatusList) {
        WeekStatusList = weekStatusList;
    }

    public ArrayList<DayInfoModel> getWeekStatusList() {
        return WeekStatusList;
    }

    public String getMonthRank() {
        return WeekRank;
    }

    public void setMonthRank(String monthRank) {
        WeekRank = monthRank;
    }

    public String getScoreWord() {
        return ScoreWord;
    }

    public void setScoreWord(String scoreWord) {
        ScoreWord = scoreWord;
    }

    public String getTotalQuestionNum() {
        return TotalQuestionNum;
    }

    public void setTotalQuestionNum(String totalQuestionNum) {
        TotalQuestionNum = totalQuestionNum;
    }

    public ArrayList<ExamBookListModel> getBookList() {
        return BookList;
    }

    public void setBookList(ArrayList<ExamBookListModel> bookList) {
        BookList = bookList;
    }
}

/*
 * Plain data holder for one homework statistics result: counts and completion rates for today and
 * overall, two chart data lists, and per-class and per-student lists. Each field has a matching
 * setter and getter with no checks and nothing computed, so the rates are stored as given and are
 * never derived from the counts. With Gson's default naming, each JSON key must match a
 * capitalized field name exactly.
 */
package melvelor.teacher.familytasks.mvp.model;

import java.util.ArrayList;

public class HomeworkStatisticsModel {
    /**
     * IsSingle, IsStatistics and IsToday are plain ints, and nothing in this class limits them to
     * 0 or 1.
     */
    private int IsSingle;
    private int IsStatistics;
    // 统计项名称
    private String UnitName;
    // 应完成总数
    private int TotalNum;
    /**
     * When filled by Gson, a key missing from the JSON leaves an int field at 0 and a double field
     * at 0.0.
     */
    private int IsToday;
    // 今日作业已完成总数
    private int TodayCompleteNum;

    // 今日作业完成率
    private double TodayStatisticsAvg;

    // 当前已完成总数
    private int CompleteNum;
    // 当前作业完成率
    private double StatisticsAvg;
    // 作业完成情况统计的图表数据
    private ArrayList<ChartDataModel> CompleteChartData;
    // 作业统计项的图表数据
    private ArrayList<ChartDataModel> StatisticsChartData;
    // 班级列表
    private ArrayList<HomeworkClassStatisticsListModel> ClassList;
    // 学生列表统计
    private ArrayList<HomeworkStudentStatisticsListModel> StudentList;


    /**
     * The setters only assign, so a caller can set a completed count larger than TotalNum and this
     * class will not object.
     */
    public void setIsSingle(int isSingle) {
        IsSingle = isSingle;
    }

    public int getIsSingle() {
        return IsSingle;
    }

    public void setIsStatistics(int isStatistics) {
        IsStatistics = isStatistics;
    }

    public int getIsStatistics() {
        return IsStatistics;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setTotalNum(int totalNum) {
        TotalNum = totalNum;
    }

    public int getTotalNum() {
        return TotalNum;
    }

    public void setIsToday(int isToday) {
        IsToday = isToday;
    }

    public int getIsToday() {
        return IsToday;
    }

    public void setTodayCompleteNum(int todayCompleteNum) {
        TodayCompleteNum = todayCompleteNum;
    }

    public int getTodayCompleteNum() {
        return TodayCompleteNum;
    }

    public void setTodayStatisticsAvg(double todayStatisticsAvg) {
        TodayStatisticsAvg = todayStatisticsAvg;
    }

    public double getTodayStatisticsAvg() {
        return TodayStatisticsAvg;
    }

    public void setCompleteNum(int completeNum) {
        CompleteNum = completeNum;
    }

    public int getCompleteNum() {
        return CompleteNum;
    }

    public void setStatisticsAvg(double statisticsAvg) {
        StatisticsAvg = statisticsAvg;
    }

    public double getStatisticsAvg() {
        return StatisticsAvg;
    }

    /**
     * The list is kept by reference and not copied, so later changes to the caller's list show
     * through the getter.
     */
    public void setCompleteChartData(ArrayList<ChartDataModel> completeChartData) {
        CompleteChartData = completeChartData;
    }

    /**
     * Returns null until a list has been set, so callers should check for null before iterating or
     * charting.
     */
    public ArrayList<ChartDataModel> getCompleteChartData() {
        return CompleteChartData;
    }

    public void setStatisticsChartData(ArrayList<ChartDataModel> statisticsChartData) {
        StatisticsChartData = statisticsChartData;
    }

    public ArrayList<ChartDataModel> getStatisticsChartData() {
        return StatisticsChartData;
    }

    public void setClassList(ArrayList<HomeworkClassStatisticsListModel> classList) {
        ClassList = classList;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * model's class list.
     */
    public ArrayList<HomeworkClassStatisticsListModel> getClassList() {
        return ClassList;
    }

    public void setStudentList(ArrayList<HomeworkStudentStatisticsListModel> studentList) {
        StudentList = studentList;
    }

    public ArrayList<HomeworkStudentStatisticsListModel> getStudentList() {
        return StudentList;
    }
}

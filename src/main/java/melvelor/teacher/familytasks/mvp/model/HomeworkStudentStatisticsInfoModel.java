/*
 * Holds one statistics detail: a unit name, a day count, two string lists and chart data, each
 * behind a plain getter and setter. Nothing here links DateList and SignList to each other, and
 * values pass through unchecked.
 */
package melvelor.teacher.familytasks.mvp.model;

import java.util.ArrayList;

public class HomeworkStudentStatisticsInfoModel {
    private int IsStatistics;
    private String UnitName;
    /**
     * A plain int with no lower bound enforced, and 0 when never set.
     */
    private int InsistDays;
    /**
     * Dates are kept as raw strings and are never parsed or validated here.
     */
    private ArrayList<String> DateList;
    private ArrayList<String> SignList;

    private ArrayList<ChartDataModel> ChartData;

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

    public void setInsistDays(int insistDays) {
        InsistDays = insistDays;
    }

    public int getInsistDays() {
        return InsistDays;
    }

    /**
     * Returns null until set, and otherwise the same list instance that was stored.
     */
    public ArrayList<String> getDateList() {
        return DateList;
    }

    public void setDateList(ArrayList<String> dateList) {
        DateList = dateList;
    }

    public ArrayList<String> getSignList() {
        return SignList;
    }

    public void setSignList(ArrayList<String> signList) {
        SignList = signList;
    }

    public void setChartData(ArrayList<ChartDataModel> chartData) {
        ChartData = chartData;
    }

    public ArrayList<ChartDataModel> getChartData() {
        return ChartData;
    }
}

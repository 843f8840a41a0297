/*
 * Pairs a date string with a double value as one chart point, both set and read through plain
 * accessors, with ChartValue reading 0.0 until it is set.
 */
package melvelor.teacher.familytasks.mvp.model;

/**
 * 图表数据对象       <br/>
 */

public class ChartDataModel {

    private String SignDate;
    private double ChartValue;

    public void setSignDate(String SignDate) {
        this.SignDate = SignDate;
    }

    public String getSignDate() {
        return SignDate;
    }

    public void setChartValue(double ChartValue) {
        this.ChartValue = ChartValue;
    }

    public double getChartValue() {
        return ChartValue;
    }
}

/*
 * Holds three practice statistics as ints, total questions, insist days and total minutes, through
 * plain accessors.
 */
package melvelor.teacher.home.model;

/**
 * 我的考卷统计
 */

public class MyPaperStatisticsModel {

    /**
     * TotalQuestion : 432
     * InsistDays : 20
     * TotalMin : 62
     */

    private int TotalQuestion;
    private int InsistDays;
    /**
     * A count of minutes, 62 in the sample; no unit conversion happens here.
     */
    private int TotalMin;

    public void setTotalQuestion(int TotalQuestion) {
        this.TotalQuestion = TotalQuestion;
    }

    public int getTotalQuestion() {
        return TotalQuestion;
    }

    public void setInsistDays(int InsistDays) {
        this.InsistDays = InsistDays;
    }

    public int getInsistDays() {
        return InsistDays;
    }

    public void setTotalMin(int TotalMin) {
        this.TotalMin = TotalMin;
    }

    public int getTotalMin() {
        return TotalMin;
    }
}

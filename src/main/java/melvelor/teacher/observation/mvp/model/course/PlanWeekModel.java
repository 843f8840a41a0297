/*
 * Describes one plan week by name, with an int current-week flag, its PlanDayModel days and a
 * local isSel selection mark.
 */
package melvelor.teacher.observation.mvp.model.course;

import java.util.List;

public class PlanWeekModel {

    private String WeekName;
    private int IsCurrentWeek;
    private List<PlanDayModel> DayList;

    /**
     * isSel starts false and is changed only by setSel; the day list is returned as stored, not
     * copied.
     */
    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    //点击自定义变量
    private boolean isSel;

    public String getWeekName() {
        return WeekName;
    }

    public void setWeekName(String weekName) {
        WeekName = weekName;
    }

    public int getIsCurrentWeek() {
        return IsCurrentWeek;
    }

    public void setIsCurrentWeek(int isCurrentWeek) {
        IsCurrentWeek = isCurrentWeek;
    }

    public List<PlanDayModel> getDayList() {
        return DayList;
    }

    public void setDayList(List<PlanDayModel> dayList) {
        DayList = dayList;
    }
}

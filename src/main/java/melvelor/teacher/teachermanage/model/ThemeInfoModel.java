/*
 * Plain data holder for one teaching theme: id, theme name, age-stage name, start and end dates, a
 * list of goal entries and an intro string. Values are read and written only through getters and
 * setters. Fields declared after the accessors are ordinary instance fields and behave the same.
 */
package melvelor.teacher.teachermanage.model;

import java.util.ArrayList;

public class ThemeInfoModel {
    /**
     * 主题id
     */
    private String Id;

    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setThemeName(String themeName) {
        ThemeName = themeName;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    /**
     * Stores the given list reference as is, so later changes made through the caller's list are
     * visible here.
     */
    public void setGoalList(ArrayList<DicModel> goalList) {
        GoalList = goalList;
    }

    public ArrayList<DicModel> getGoalList() {
        return GoalList;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public String getIntro() {
        return Intro;
    }


    /**
     * 主题名称
     */
    private String ThemeName;
    /**
     * 年龄阶段
     */
    private String GradeName;
    /**
     * 开始时间
     */
    private String StartDate;
    /**
     * 结束时间
     */
    private String EndDate;
    /**
     * 主题目标
     */
    private ArrayList<DicModel> GoalList;

    private String Intro ;
}

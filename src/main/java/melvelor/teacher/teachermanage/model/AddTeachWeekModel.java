/*
 * Describes one week to be added: its id, name, semester and grade ids, start and end date
 * strings, and a sort position. It also carries the activity types that apply to the week and one
 * AddActivityModel. The dates are plain Strings, so nothing here parses them or checks their
 * range, and nothing stops EndDate from coming before StartDate.
 */
package melvelor.teacher.teachermanage.model;

import java.util.ArrayList;

/**
 * @Title: AddTeachWeekModel
 * @Console:新增流程周
 */

public class AddTeachWeekModel {

    private String Id;
    private String WeekName;
    private String SemesterId;
    private String GradeId;
    private String StartDate;
    private String EndDate;
    /**
     * Because this is an int, it reads as 0 until setOrderNum is called.
     */
    private int OrderNum;
    private ArrayList<ActivityTypeModel> ActivityTypeList;
    /**
     * A single activity rather than a list, so the week holds at most one AddActivityModel at a
     * time.
     */
    private AddActivityModel Activity;

    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setWeekName(String weekName) {
        WeekName = weekName;
    }

    public String getWeekName() {
        return WeekName;
    }

    public void setSemesterId(String semesterId) {
        SemesterId = semesterId;
    }

    public String getSemesterId() {
        return SemesterId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public String getGradeId() {
        return GradeId;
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

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setActivityTypeList(ArrayList<ActivityTypeModel> activityTypeList) {
        ActivityTypeList = activityTypeList;
    }

    public ArrayList<ActivityTypeModel> getActivityTypeList() {
        return ActivityTypeList;
    }

    public void setActivity(AddActivityModel activity) {
        Activity = activity;
    }

    public AddActivityModel getActivity() {
        return Activity;
    }
}

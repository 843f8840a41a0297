/*
 * Plain data holder for one week's overview: the plan's ID and date range, its theme, two status
 * flags and order number, and the goal, activity-type and activity lists for that week. It has no
 * logic of its own. Each field has a direct getter and setter, and the list getters return the
 * stored list itself, not a copy.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.List;

//一、【获取周概览信息、目标列表】相关参数
public class TeachWeekInfoModel {
    private int ClassWeekPlanStatus;//是否编辑本周计划 1是 0否
    private String Id;//周老师计划或班级周计划ID
    /**
     * The start and end dates are kept as strings and never parsed here, so checking their format
     * falls to whoever reads them.
     */
    private String StartDate;//开始日期 2016-1-1
    private String EndDate;//结束日期  2016-1-1
    private String ThemeId;//主题ID 更换主题时使用
    private String ThemeName;//主题名称 生成老师计划时使用
    private int OrderNum;//排序
    /**
     * Status and ClassWeekPlanStatus are separate ints. An unset Status stays 0, which matches
     * neither listed state, while an unset ClassWeekPlanStatus reads as 0, meaning no.
     */
    private int Status;//周计划的状态 1 已创建，表示 做了“主题创建” 2 已处于新建班级周计划状态
    /**
     * All three list fields stay null until set, so callers must check for null before iterating.
     */
    private List<GoalModel> GoalList;
    private List<ActivityTypeModel> ActivityTypeList;
    private List<WeekActivityListModel> ActivityList;

    public int getClassWeekPlanStatus() {
        return ClassWeekPlanStatus;
    }

    public void setClassWeekPlanStatus(int classWeekPlanStatus) {
        ClassWeekPlanStatus = classWeekPlanStatus;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getThemeId() {
        return ThemeId;
    }

    public void setThemeId(String themeId) {
        ThemeId = themeId;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String themeName) {
        ThemeName = themeName;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public List<GoalModel> getGoalList() {
        return GoalList;
    }

    public void setGoalList(List<GoalModel> goalList) {
        GoalList = goalList;
    }

    public List<ActivityTypeModel> getActivityTypeList() {
        return ActivityTypeList;
    }

    public void setActivityTypeList(List<ActivityTypeModel> activityTypeList) {
        ActivityTypeList = activityTypeList;
    }

    public List<WeekActivityListModel> getActivityList() {
        return ActivityList;
    }

    public void setActivityList(List<WeekActivityListModel> activityList) {
        ActivityList = activityList;
    }
}

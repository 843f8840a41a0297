/*
 * Plain data holder for one activity being added or edited: its name, type id and type name, date,
 * intro text, and class, grade and week ids. It also records who added and last changed it, three
 * flags, an id for another activity, and two lists of GoalModel goals. There is no logic beyond
 * getters and setters, and nothing validates or fills defaults, so unset Strings and lists are
 * null and unset flags are false.
 */
package melvelor.teacher.teachermanage.model;

import java.util.ArrayList;

/**
 * @Title: AddActivityModel
 * @Console: 新增活动
 */

public class AddActivityModel {

    private String Id;
    private String ActivityName;
    private String ActivityTypeId;
    private String ActivityDate;
    private String Intro;
    private String ClassId;
    private String AdderId;
    private String LastModifier;
    private boolean IsWholeWeek;
    private boolean IsOrginal;
    private boolean IsHomeTask;
    private String OrginalId;
    /**
     * GoalList and RemovedGoalList hold the same GoalModel type, but nothing in this class keeps
     * them in step, so moving a goal from one to the other is the caller's job.
     */
    private ArrayList<GoalModel> GoalList;
    private ArrayList<GoalModel> RemovedGoalList;
    private String WeekId;
    private String GradeId;
    private String ActivityTypeName;

    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityTypeId(String activityTypeId) {
        ActivityTypeId = activityTypeId;
    }

    public String getActivityTypeId() {
        return ActivityTypeId;
    }

    public void setActivityDate(String activityDate) {
        ActivityDate = activityDate;
    }

    public String getActivityDate() {
        return ActivityDate;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public String getIntro() {
        return Intro;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setLastModifier(String lastModifier) {
        LastModifier = lastModifier;
    }

    public String getLastModifier() {
        return LastModifier;
    }

    public void setIsWholeWeek(boolean isWholeWeek) {
        IsWholeWeek = isWholeWeek;
    }

    /**
     * Boolean getters here use a get prefix (getIsWholeWeek, getIsOrginal), while the home-task
     * flag uses isHomeTask and setHomeTask, so both naming styles are in play.
     */
    public boolean getIsWholeWeek() {
        return IsWholeWeek;
    }

    public void setIsOrginal(boolean isOrginal) {
        IsOrginal = isOrginal;
    }

    public boolean getIsOrginal() {
        return IsOrginal;
    }

    public void setOrginalId(String orginalId) {
        OrginalId = orginalId;
    }

    public String getOrginalId() {
        return OrginalId;
    }

    /**
     * The setter keeps the caller's list object itself, not a copy, so later changes to that list
     * show up through getGoalList.
     */
    public void setGoalList(ArrayList<GoalModel> goalList) {
        GoalList = goalList;
    }

    public ArrayList<GoalModel> getGoalList() {
        return GoalList;
    }

    public void setRemovedGoalList(ArrayList<GoalModel> removedGoalList) {
        RemovedGoalList = removedGoalList;
    }

    public ArrayList<GoalModel> getRemovedGoalList() {
        return RemovedGoalList;
    }

    public void setWeekId(String weekId) {
        WeekId = weekId;
    }

    public String getWeekId() {
        return WeekId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public String getGradeId() {
        return GradeId;
    }

    public String getActivityTypeName() {
        return ActivityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        ActivityTypeName = activityTypeName;
    }

    public boolean isHomeTask() {
        return IsHomeTask;
    }

    public void setHomeTask(boolean homeTask) {
        IsHomeTask = homeTask;
    }
}

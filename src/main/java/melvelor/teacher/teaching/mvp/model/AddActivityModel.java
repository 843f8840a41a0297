/*
 * Mutable holder for an activity's ids (activity, type, class, adder, week, grade, courseware),
 * its name, date and intro, the last modifier, a whole-week flag and a list of
 * AddGuideContentModel targets. Accessors copy nothing and check nothing, so every field keeps
 * whatever the caller last set, null included.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.ArrayList;

public class AddActivityModel {
    private String Id;
    private String ActivityName;
    private String ActivityTypeId;
    /**
     * The date is stored as a plain string and is not parsed or checked here.
     */
    private String ActivityDate;
    private String Intro;
    private String ClassId;
    private String AdderId;
    private String WeekId;
    private String GradeId;
    private String LastModifier;
    /**
     * Reachable through both isWholeWeek/setWholeWeek and isIsWholeWeek/setIsWholeWeek; all four
     * touch this one field, which defaults to false.
     */
    private boolean IsWholeWeek;
    private String CoursewareId;
    /**
     * Kept as the caller's own list instance. It stays null until setTargets is called, so readers
     * must check before iterating.
     */
    private ArrayList<AddGuideContentModel> Targets;

    public boolean isWholeWeek() {
        return IsWholeWeek;
    }

    public void setWholeWeek(boolean wholeWeek) {
        IsWholeWeek = wholeWeek;
    }

    public ArrayList<AddGuideContentModel> getTargets() {
        return Targets;
    }

    public void setTargets(ArrayList<AddGuideContentModel> targets) {
        Targets = targets;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getActivityTypeId() {
        return ActivityTypeId;
    }

    public void setActivityTypeId(String activityTypeId) {
        ActivityTypeId = activityTypeId;
    }

    public String getActivityDate() {
        return ActivityDate;
    }

    public void setActivityDate(String activityDate) {
        ActivityDate = activityDate;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }

    public String getWeekId() {
        return WeekId;
    }

    public void setWeekId(String weekId) {
        WeekId = weekId;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public String getLastModifier() {
        return LastModifier;
    }

    public void setLastModifier(String lastModifier) {
        LastModifier = lastModifier;
    }

    /**
     * Reads the same IsWholeWeek field as isWholeWeek above.
     */
    public boolean isIsWholeWeek() {
        return IsWholeWeek;
    }

    public void setIsWholeWeek(boolean wholeWeek) {
        IsWholeWeek = wholeWeek;
    }

    public String getCoursewareId() {
        return CoursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        CoursewareId = coursewareId;
    }
}

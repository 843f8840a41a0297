/*
 * Plain holder for arranging a plan on a date: courseware, class, teacher, school, activity type,
 * semester, a whole-week flag and a list of activity types. It has getters and setters only.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.List;

public class ArrangePlanModel {
    /**
     * Kept as a String, with no parsing or format check here.
     */
    private String Date;
    private String CoursewareId;
    private String ClassId;
    private String TeacherId;
    private String SchoolId;
    private String ActivityTypeId;
    /**
     * A primitive boolean, so it is false until set. Both isWholeWeek/setWholeWeek and
     * isIsWholeWeek/setIsWholeWeek read and write this same field, so either pair changes what the
     * other returns.
     */
    private boolean IsWholeWeek;
    private String SemesterId;
    /**
     * The list reference is stored and returned without copying, and it is null until set.
     */
    private List<ActivityTypeModel> ActivityTypeList;

    public boolean isWholeWeek() {
        return IsWholeWeek;
    }

    public void setWholeWeek(boolean wholeWeek) {
        IsWholeWeek = wholeWeek;
    }

    public String getSemesterId() {
        return SemesterId;
    }

    public void setSemesterId(String semesterId) {
        SemesterId = semesterId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public String getCoursewareId() {
        return CoursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        CoursewareId = coursewareId;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getActivityTypeId() {
        return ActivityTypeId;
    }

    public void setActivityTypeId(String activityTypeId) {
        ActivityTypeId = activityTypeId;
    }

    public boolean isIsWholeWeek() {
        return IsWholeWeek;
    }

    public void setIsWholeWeek(boolean isWholeWeek) {
        IsWholeWeek = isWholeWeek;
    }

    public List<ActivityTypeModel> getActivityTypeList() {
        return ActivityTypeList;
    }

    public void setActivityTypeList(List<ActivityTypeModel> activityTypeList) {
        ActivityTypeList = activityTypeList;
    }
}

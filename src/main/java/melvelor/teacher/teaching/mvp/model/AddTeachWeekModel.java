/*
 * Plain holder describing one teaching week: its name, its semester, grade, class and school, its
 * start and end dates, an order number, the teacher and a list of activity types. It has only
 * getters and setters, so nothing ties the fields together or checks them. Callers must keep the
 * values consistent themselves.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.List;

public class AddTeachWeekModel {
    private String Id;
    private String WeekName;
    private String SemesterId;
    private String GradeId;
    private String ClassId;
    private String SchoolId;
    /**
     * Dates are plain Strings, so neither their format nor the rule that StartDate comes before
     * EndDate is enforced here.
     */
    private String StartDate;
    private String EndDate;
    /**
     * Defaults to 0 when never set, because it is a primitive int.
     */
    private int OrderNum;
    private String TeacherId;
    /**
     * The getter and setter pass the same list reference without copying it, so later changes a
     * caller makes to that list show through this object.
     */
    private List<ActivityTypeModel> ActivityTypeList;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getWeekName() {
        return WeekName;
    }

    public void setWeekName(String weekName) {
        WeekName = weekName;
    }

    public String getSemesterId() {
        return SemesterId;
    }

    public void setSemesterId(String semesterId) {
        SemesterId = semesterId;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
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

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public List<ActivityTypeModel> getActivityTypeList() {
        return ActivityTypeList;
    }

    public void setActivityTypeList(List<ActivityTypeModel> activityTypeList) {
        ActivityTypeList = activityTypeList;
    }
}

/*
 * Plain mutable holder for one week-plan row tied to a class: week, grade and class ids, a title,
 * a teacher name, a display-time string and two int flags. Each field has a getter and setter that
 * pass the reference or value straight through with no checks.
 */
package melvelor.teacher.teaching.mvp.model;

public class WeekPlanClasslistModel {

    private String WeekId;
    private String GradeId;
    private String ClassId;
    private String Title;
    private String TeacherName;
    private String ShowTime;
    /**
     * Both of these are plain ints whose values the class does not interpret; an unset instance
     * holds 0 for each.
     */
    private int IsClassPlan;
    private int Status;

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

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }

    public int getIsClassPlan() {
        return IsClassPlan;
    }

    public void setIsClassPlan(int isClassPlan) {
        IsClassPlan = isClassPlan;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}

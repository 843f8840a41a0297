/*
 * Aggregate of every overview section: workbook data, per-class rows, attendance, duty and leave
 * students, courseware, grades, activity types, homework, class albums and cookbook. Each section
 * is a field with a getter and setter and nothing more. Any section that is never set stays null,
 * so readers must check each one on its own.
 */
package melvelor.teacher.home.mvp.model;

import melvelor.teacher.model.DicModel;

import java.util.List;

public class OverviewDataModel {
    /**
     * The field shares its name with its type. Java keeps type and variable names apart, so the
     * getter's return type still refers to the class.
     */
    private WorkbookOverviewData WorkbookOverviewData;
    private List<ClassOverviewDataModel> ClassOverviewData;
    private List<AttendOverviewDataModel> AttendOverviewData;
    /**
     * Duty and leave lists use the same StudentOverviewDataModel type; only the field they sit in
     * tells them apart.
     */
    private List<StudentOverviewDataModel> DutyStudentList;
    private List<StudentOverviewDataModel> LeaveStudentList;
    private List<CoursewareOverviewDataModel> CoursewareOverviewData;
    /**
     * Grades, like homework below, are held as generic DicModel entries rather than as a dedicated
     * type.
     */
    private List<DicModel> GradeList;
    private List<TodayActivityTypeModel> ActivityTypeList;
    private List<DicModel> HomeworkOverviewData;
    /**
     * Also named after its element type; the list is stored in whatever order it was set and is
     * not sorted here, although ClassAlbumOverviewData is Comparable.
     */
    private List<ClassAlbumOverviewData> ClassAlbumOverviewData;
    private List<CookbookOverviewDataModel> CookbookOverviewData;

    public WorkbookOverviewData getWorkbookOverviewData() {
        return WorkbookOverviewData;
    }

    public void setWorkbookOverviewData(WorkbookOverviewData workbookOverviewData) {
        WorkbookOverviewData = workbookOverviewData;
    }

    public List<ClassOverviewDataModel> getClassOverviewData() {
        return ClassOverviewData;
    }

    public void setClassOverviewData(List<ClassOverviewDataModel> classOverviewData) {
        ClassOverviewData = classOverviewData;
    }

    public List<AttendOverviewDataModel> getAttendOverviewData() {
        return AttendOverviewData;
    }

    public void setAttendOverviewData(List<AttendOverviewDataModel> attendOverviewData) {
        AttendOverviewData = attendOverviewData;
    }

    public List<StudentOverviewDataModel> getDutyStudentList() {
        return DutyStudentList;
    }

    public void setDutyStudentList(List<StudentOverviewDataModel> dutyStudentList) {
        DutyStudentList = dutyStudentList;
    }

    public List<StudentOverviewDataModel> getLeaveStudentList() {
        return LeaveStudentList;
    }

    public void setLeaveStudentList(List<StudentOverviewDataModel> leaveStudentList) {
        LeaveStudentList = leaveStudentList;
    }

    public List<CoursewareOverviewDataModel> getCoursewareOverviewData() {
        return CoursewareOverviewData;
    }

    public void setCoursewareOverviewData(List<CoursewareOverviewDataModel> coursewareOverviewData) {
        CoursewareOverviewData = coursewareOverviewData;
    }

    public List<DicModel> getGradeList() {
        return GradeList;
    }

    public void setGradeList(List<DicModel> gradeList) {
        GradeList = gradeList;
    }

    public List<TodayActivityTypeModel> getActivityTypeList() {
        return ActivityTypeList;
    }

    public void setActivityTypeList(List<TodayActivityTypeModel> activityTypeList) {
        ActivityTypeList = activityTypeList;
    }

    public List<DicModel> getHomeworkOverviewData() {
        return HomeworkOverviewData;
    }

    public void setHomeworkOverviewData(List<DicModel> homeworkOverviewData) {
        HomeworkOverviewData = homeworkOverviewData;
    }

    /**
     * Getters return the stored list itself, so a caller that edits it changes this model's state.
     */
    public List<ClassAlbumOverviewData> getClassAlbumOverviewData() {
        return ClassAlbumOverviewData;
    }

    public void setClassAlbumOverviewData(List<ClassAlbumOverviewData> classAlbumOverviewData) {
        ClassAlbumOverviewData = classAlbumOverviewData;
    }

    public List<CookbookOverviewDataModel> getCookbookOverviewData() {
        return CookbookOverviewData;
    }

    public void setCookbookOverviewData(List<CookbookOverviewDataModel> cookbookOverviewData) {
        CookbookOverviewData = cookbookOverviewData;
    }
}

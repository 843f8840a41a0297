/*
 * Holds the fields of a task being created as a mutable bean with one getter and setter per field
 * and no checks, so it carries exactly what the caller set. Unset int flags read as 0, and unset
 * strings and lists read as null.
 */
package melvelor.teacher.familytasks.mvp.model;

import java.util.ArrayList;

/**
 * 家校任务添加对象       <br/>
 */

public class AddHomeworkModel {
    /**
     * Id is held as a String, as are the school, grade, class and adder ids below, so none of them
     * are compared numerically here.
     */
    private String Id;
    private String Title;
    private String Content;
    private int IsSingle;
    private String StartDate;
    private String EndDate;
    private String SchoolId;
    private String GradeId;
    private String ClassId;
    /**
     * The setter stores the list reference it is given, so later changes the caller makes to that
     * list show through getWeekList.
     */
    private ArrayList<Integer> WeekList;
    private int IsStatistics;
    private String UnitName;
    private int IsPublic;
    /**
     * PushTime, StartDate and EndDate are plain strings; their format is not checked and their
     * order is not compared.
     */
    private String PushTime;
    private String AdderId;
    /**
     * Stored by reference like WeekList; each entry is a FileModel, the same type
     * HomeworkInfoModel and HomeworkSignModel use for attachments.
     */
    private ArrayList<FileModel> FileList;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTitle() {
        return Title;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getContent() {
        return Content;
    }

    public void setIsSingle(int IsSingle) {
        this.IsSingle = IsSingle;
    }

    public int getIsSingle() {
        return IsSingle;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setGradeId(String GradeId) {
        this.GradeId = GradeId;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setWeekList(ArrayList<Integer> WeekList) {
        this.WeekList = WeekList;
    }

    public ArrayList<Integer> getWeekList() {
        return WeekList;
    }

    public void setIsStatistics(int IsStatistics) {
        this.IsStatistics = IsStatistics;
    }

    public int getIsStatistics() {
        return IsStatistics;
    }

    public void setUnitName(String UnitName) {
        this.UnitName = UnitName;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setIsPublic(int IsPublic) {
        this.IsPublic = IsPublic;
    }

    public int getIsPublic() {
        return IsPublic;
    }

    public void setPushTime(String PushTime) {
        this.PushTime = PushTime;
    }

    public String getPushTime() {
        return PushTime;
    }

    public void setFileList(ArrayList<FileModel> FileList) {
        this.FileList = FileList;
    }

    public ArrayList<FileModel> getFileList() {
        return FileList;
    }

    public String getAdderId() {
        return AdderId;
    }

    /**
     * This setter assigns without this. because its lower-case parameter name differs from the
     * field name only in case, which Java treats as distinct names.
     */
    public void setAdderId(String adderId) {
        AdderId = adderId;
    }
}

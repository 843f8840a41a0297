/*
 * Holds one row of a task list: id, name, start and end dates, an intro, a completion count,
 * status and statistics flags, a unit name, and the teacher's id, photo and name. It carries a
 * subset of HomeworkInfoModel's fields plus CompleteNum, without attachment lists, and each field
 * sits behind a plain accessor.
 */
package melvelor.teacher.familytasks.mvp.model;

/**
 * 任务布置列表对象     <br/>
 */

public class HomeworkListModel {

    private String Id;
    private String WorkName;
    private String StartDate;
    private String EndDate;
    private String Intro;
    /**
     * CompleteNum is the only count here. It reads 0 until set, which cannot be told apart from a
     * real zero.
     */
    private int CompleteNum;
    private int Status;
    /**
     * IsStatistics and UnitName appear together here, as in HomeworkInfoModel and
     * HomeworkSignModel, but nothing in this class links their values.
     */
    private int IsStatistics;
    private String UnitName;
    private String TeacherId;
    private String HeadPhoto;
    private String TeacherName;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }

    public void setWorkName(String WorkName) {
        this.WorkName = WorkName;
    }

    public String getWorkName() {
        return WorkName;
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

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public String getIntro() {
        return Intro;
    }

    public void setCompleteNum(int CompleteNum) {
        this.CompleteNum = CompleteNum;
    }

    public int getCompleteNum() {
        return CompleteNum;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getStatus() {
        return Status;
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

    public void setTeacherId(String TeacherId) {
        this.TeacherId = TeacherId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setHeadPhoto(String HeadPhoto) {
        this.HeadPhoto = HeadPhoto;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setTeacherName(String TeacherName) {
        this.TeacherName = TeacherName;
    }

    public String getTeacherName() {
        return TeacherName;
    }
}

/*
 * Gathers what a yearbook home screen shows for a class semester: a group photo and teacher note
 * as YBFileModel, a help URL, a limit date string and an over flag. It also holds the class photo
 * list and the per-student YearBookListModel entries. Fields are only stored and returned.
 */
package melvelor.teacher.yearbook.model;

import melvelor.teacher.model.YearBookListModel;

import java.util.List;

/**
 * 艺术册首页实体
 */
public class YearbookIndexModel {
    private String ClassSemesterId;
    private YBFileModel ClassGroupPhoto;
    private YBFileModel TeacherNote;
    private String HelpUrl;
    /**
     * The date stays a string, and nothing here parses or compares it.
     */
    private String LimitDate;
    /**
     * IsOver is an int flag that defaults to 0 when unset.
     */
    private int IsOver;
    private List<YBFileModel> ClassPhotoList;
    /**
     * Returned as a List, while YearBookGridviewAdapter.addModels takes an ArrayList, so passing
     * it across needs a cast or a copy.
     */
    private List<YearBookListModel> YearBookList;

    public String getClassSemesterId() {
        return ClassSemesterId;
    }

    public void setClassSemesterId(String classSemesterId) {
        ClassSemesterId = classSemesterId;
    }

    public YBFileModel getClassGroupPhoto() {
        return ClassGroupPhoto;
    }

    public void setClassGroupPhoto(YBFileModel classGroupPhoto) {
        ClassGroupPhoto = classGroupPhoto;
    }

    public YBFileModel getTeacherNote() {
        return TeacherNote;
    }

    public void setTeacherNote(YBFileModel teacherNote) {
        TeacherNote = teacherNote;
    }

    public String getHelpUrl() {
        return HelpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        HelpUrl = helpUrl;
    }

    public String getLimitDate() {
        return LimitDate;
    }

    public void setLimitDate(String limitDate) {
        LimitDate = limitDate;
    }

    public int getIsOver() {
        return IsOver;
    }

    public void setIsOver(int isOver) {
        IsOver = isOver;
    }

    public List<YBFileModel> getClassPhotoList() {
        return ClassPhotoList;
    }

    public void setClassPhotoList(List<YBFileModel> classPhotoList) {
        ClassPhotoList = classPhotoList;
    }

    public List<YearBookListModel> getYearBookList() {
        return YearBookList;
    }

    public void setYearBookList(List<YearBookListModel> yearBookList) {
        YearBookList = yearBookList;
    }

}

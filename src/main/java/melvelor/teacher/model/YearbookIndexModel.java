/*
 * Gathers in one object what a class's yearbook screen receives: the class id, the group photo,
 * the teacher's note, the teacher's editable file list, the students' yearbook rows, a help url
 * and the days remaining. It only stores references, and the nested photo, note and file models
 * keep their own state.
 */
package melvelor.teacher.model;

import java.util.ArrayList;

public class YearbookIndexModel {

    //班级Id
    private String ClassId;

    //班级集体照
    private YearBookClassPhotoModel ClassPhoto;

    //老师寄语
    private YearBookNoteModel TeacherWord;

    //老师图片列表，可编辑的
    private ArrayList<YearbookFileModel> TeacherFileList;

    //年册列表
    private ArrayList<YearBookListModel> YearBookList;

    //制作帮助详情Url
    private String HelpUrl;

    //剩余天数
    private int LastDay;

    public void setClassId(String classId) {
        this.ClassId = classId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassPhoto(YearBookClassPhotoModel classPhoto) {
        this.ClassPhoto = classPhoto;
    }

    public YearBookClassPhotoModel getClassPhoto() {
        return ClassPhoto;
    }

    public void setTeacherWord(YearBookNoteModel teacherWord) {
        this.TeacherWord = teacherWord;
    }

    public YearBookNoteModel getTeacherWord() {
        return TeacherWord;
    }

    /**
     * Keeps the caller's list itself, so edits made to that list are also seen through
     * getTeacherFileList.
     */
    public void setTeacherFileList(ArrayList<YearbookFileModel> teacherFileList) {
        TeacherFileList = teacherFileList;
    }

    public ArrayList<YearbookFileModel> getTeacherFileList() {
        return TeacherFileList;
    }

    public void setYearBookList(ArrayList<YearBookListModel> yearBookList) {
        YearBookList = yearBookList;
    }

    public ArrayList<YearBookListModel> getYearBookList() {
        return YearBookList;
    }

    public void setHelpUrl(String helpUrl) {
        HelpUrl = helpUrl;
    }

    public String getHelpUrl() {
        return HelpUrl;
    }

    /**
     * Returns 0 when the remaining-days count was never set.
     */
    public int getLastDay() {
        return LastDay;
    }

    public void setLastDay(int lastDay) {
        LastDay = lastDay;
    }
}

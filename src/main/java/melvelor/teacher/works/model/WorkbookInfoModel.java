/*
 * Serializable description of one workbook: id, name, type, cover image, date, intro, teacher
 * name, attendance count, a manage flag, an activity entry and the list of its files. getFileList
 * returns the stored list itself, so changes made through it show up in the model. Serializing an
 * instance also serializes every WorkbookFileModel in FileList, each with its CommentInfo, and the
 * object held in Activity.
 */
package melvelor.teacher.works.model;

import melvelor.teacher.model.DicModel;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkbookInfoModel implements Serializable{
    private String BookId;
    private String BookName;
    private String BookType;
    private String CoverImg;
    private String BookDate;
    private String BookIntro;
    private String TeacherName;
    /**
     * Plain int count, 0 until set. It is stored independently of FileList's size, so the two can
     * differ.
     */
    private int AttendNum;
    /**
     * An int flag with no values defined here; compare it against the codes the caller uses rather
     * than assuming 0 and 1.
     */
    private int IsManage;
    private DicModel Activity;
    /**
     * Stays null until set, so callers iterating it must allow for null as well as an empty list.
     */
    private ArrayList<WorkbookFileModel> FileList;

    public int getIsManage() {
        return IsManage;
    }

    public void setIsManage(int isManage) {
        IsManage = isManage;
    }

    public DicModel getActivity() {
        return Activity;
    }

    public void setActivity(DicModel activity) {
        Activity = activity;
    }

    public void setBookId(String BookId) {
        this.BookId = BookId;
    }

    public String getBookId() {
        return BookId;
    }

    public void setBookName(String BookName) {
        this.BookName = BookName;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookType(String BookType) {
        this.BookType = BookType;
    }

    public String getBookType() {
        return BookType;
    }

    public void setCoverImg(String CoverImg) {
        this.CoverImg = CoverImg;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setBookDate(String BookDate) {
        this.BookDate = BookDate;
    }

    public String getBookDate() {
        return BookDate;
    }

    public void setBookIntro(String BookIntro) {
        this.BookIntro = BookIntro;
    }

    public String getBookIntro() {
        return BookIntro;
    }

    public void setTeacherName(String TeacherName) {
        this.TeacherName = TeacherName;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setAttendNum(int AttendNum) {
        this.AttendNum = AttendNum;
    }

    public int getAttendNum() {
        return AttendNum;
    }

    public void setFileList(ArrayList<WorkbookFileModel> FileList) {
        this.FileList = FileList;
    }

    /**
     * Returns the same list instance that was set, not a copy, so adding or removing entries
     * changes this model.
     */
    public ArrayList<WorkbookFileModel> getFileList() {
        return FileList;
    }
}

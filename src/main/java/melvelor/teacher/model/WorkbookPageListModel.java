/*
 * Holds one student's entry on a workbook page: student id, name and header, a date, an intro
 * text, the list of WorkbookFileModel files and a WorkbookCommentModel. ArrayList and both nested
 * types implement Serializable, so the whole entry can be serialized whether the list and comment
 * are set or null.
 */
package melvelor.teacher.model;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkbookPageListModel implements Serializable {
    private String StudentId;
    private String AddDate;
    private String StudentName;
    private String StudentHeader;
    private String Intro;
    /**
     * The getter returns the stored list itself, or null if it was never set. Callers iterating it
     * must handle the null case.
     */
    private ArrayList<WorkbookFileModel> FileList;
    /**
     * This is null until set, for example for an entry that has no comment yet.
     */
    private WorkbookCommentModel Comment;

    public WorkbookCommentModel getComment() {
        return Comment;
    }

    public void setComment(WorkbookCommentModel comment) {
        Comment = comment;
    }

    public ArrayList<WorkbookFileModel> getFileList() {
        return FileList;
    }

    public void setFileList(ArrayList<WorkbookFileModel> fileList) {
        FileList = fileList;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getStudentHeader() {
        return StudentHeader;
    }

    public void setStudentHeader(String studentHeader) {
        StudentHeader = studentHeader;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }
}

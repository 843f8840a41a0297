/*
 * Describes a class notice to add or edit: title, content, class, teacher, a comment flag and
 * attached files. It is a plain holder with accessors and no logic.
 */
package melvelor.teacher.model;

import java.util.ArrayList;

public class AddClassNoticeModel {
    private String NoticeId;
    private String Title;
    private String Content;
    private String ClassId;
    private String TeacherId;
    /**
     * An int flag that reads 0 until set; nothing here limits its value.
     */
    private int IsComment;

    public String getNoticeId() {
        return NoticeId;
    }

    public void setNoticeId(String noticeId) {
        NoticeId = noticeId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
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

    public int getIsComment() {
        return IsComment;
    }

    public void setIsComment(int isComment) {
        IsComment = isComment;
    }

    public ArrayList<AddNoticeFileModel> getFileList() {
        return FileList;
    }

    public void setFileList(ArrayList<AddNoticeFileModel> fileList) {
        FileList = fileList;
    }

    /**
     * Declared after its accessors and null until setFileList is called. The getter returns this
     * same list object, not a copy.
     */
    private ArrayList<AddNoticeFileModel> FileList;
}

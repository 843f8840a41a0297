/*
 * Gathers a class notice to be added: its text, author, school, flags, target classes, and
 * attached files as AccessoryFileModel items. The accessors store and return values unchanged,
 * with no validation.
 */
package melvelor.teacher.notice.mvp.model;

import java.util.List;

/**
 * 班级公告添加
 */

public class AddNoticeModel {

    private String NoticeId;	//公告Id
    private String Title;	//标题
    private String Content;	//内容
    private String SchoolId;	//学校Id
    /**
     * LimitUser and IsComment are int flags that default to 0; no values are checked here.
     */
    private int LimitUser;	//阅读限制
    private String TeacherId;	//发送者Id
    private int IsComment;	// 是否启用评论（点赞）
    /**
     * Both lists start null, and the setters keep the caller's list itself. Later edits to that
     * list therefore show through the model, and an unset FileList stays null, not empty.
     */
    private List<String> ClassIdList;	//班级Id集合
    private List<AccessoryFileModel> FileList;	//文件集合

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

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public int getLimitUser() {
        return LimitUser;
    }

    public void setLimitUser(int limitUser) {
        LimitUser = limitUser;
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

    public List<String> getClassIdList() {
        return ClassIdList;
    }

    public void setClassIdList(List<String> classIdList) {
        ClassIdList = classIdList;
    }

    /**
     * Returns the stored list itself, so callers who add files through it change this notice.
     */
    public List<AccessoryFileModel> getFileList() {
        return FileList;
    }

    public void setFileList(List<AccessoryFileModel> fileList) {
        FileList = fileList;
    }
}

/*
 * Holds one reply in a discussion: who posted it and when, its text, anonymity, like and delete
 * flags, attached files and the comments under it. It is a mutable holder with paired getters and
 * setters and no logic. Each flag is an int stored as given, with no check that it stays 0 or 1.
 * Related counters and flags are separate fields, so code that changes one must update its partner
 * itself.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.ArrayList;

/**
 * 讨论发言实体
 */
public class DiscussReplyModel {
    //发言id
    private String ReplyId;
    // 使用者id（添加人）
    private String AdderId;
    //发言内容
    private String ReplyContent;
    //是否匿名回复 0：否1：是
    private int IsAnonymous;
    //回复时间
    private String AddDate;
    //显示时间
    private String ShowTime;
    //学校
    private String SchoolName;
    //老师名称
    private String TeacherName;
    //是否是作者
    private int IsAuthor;
    //是否点赞 0：否1：是
    private int IsGood;
    //老师头像
    private String HeadPhoto;
    //点赞总数
    private int GoodNum;
    //是否能删除，0：否1：是
    private int CanDelete;
    //回复数
    private int CommentCount;
    //附件列表
    private ArrayList<FileDataModel> FileList;
    //最新的发言列表
    private ArrayList<CommentModel> CommentList;

    /**
     * Returns the same list reference the setter stored, so edits to it show in this model; it is
     * null unless set.
     */
    public ArrayList<CommentModel> getCommentList() {
        return CommentList;
    }

    /**
     * CommentList and CommentCount are set independently, and nothing here makes the count match
     * the list size.
     */
    public void setCommentList(ArrayList<CommentModel> commentList) {
        CommentList = commentList;
    }

    public int getCanDelete() {
        return CanDelete;
    }

    public void setCanDelete(int canDelete) {
        CanDelete = canDelete;
    }

    public int getIsGood() {
        return IsGood;
    }

    /**
     * Changing IsGood leaves GoodNum untouched, so a like needs both updates: IsGood going from 0
     * to 1 with GoodNum 4 means also setting GoodNum to 5.
     */
    public void setIsGood(int isGood) {
        IsGood = isGood;
    }

    public String getReplyId() {
        return ReplyId;
    }

    public void setReplyId(String replyId) {
        ReplyId = replyId;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String replyContent) {
        ReplyContent = replyContent;
    }

    public int getIsAnonymous() {
        return IsAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        IsAnonymous = isAnonymous;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public int getIsAuthor() { return IsAuthor; }

    public void setIsAuthor(int isAuthor) { IsAuthor = isAuthor; }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public int getGoodNum() {
        return GoodNum;
    }

    public void setGoodNum(int goodNum) {
        GoodNum = goodNum;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public ArrayList<FileDataModel> getFileList() {
        return FileList;
    }

    /**
     * The list is kept by reference, not copied.
     */
    public void setFileList(ArrayList<FileDataModel> fileList) {
        FileList = fileList;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }
}

/*
 * Holds one reply within a discussion: content, anonymity, dates, school and teacher names, author
 * and delete flags, like data, attached files and a list of CommentModel comments on the reply.
 * Each member is a field with a getter and setter and no logic. Because CommentModel can nest
 * child comments, a reply can carry a comment tree.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.ArrayList;

public class DiscussReplyListModel {

    private String ReplyId; //回复ID
    private String ReplyContent;        //回复内容
    /**
     * With 1 as anonymous and 2 as named, the default 0 of an unset object is neither. CanDelete
     * and IsGood use the same 1/2 pattern.
     */
    private int IsAnonymous;        //是否匿名（1:匿名2:不匿名）
    private String AddDate;         //回复日期
    private String ShowTime;        //显示时间
    private String SchoolName;      //学校名称
    private String TeacherName;      //教师名称
    /**
     * Unlike the other 1/2 flags in this class, this flag has no documented values.
     */
    private int IsAuthor;        //是否作者
    private String HeadPhoto;              //老师头像地址
    private int CanDelete;        //是否可删除（1:可删除    2:不可删除）
    private int IsGood;//是否点赞（1：是    2：否）
    private String AdderId;  //创建人ID
    private int GoodNum; //点赞数量
    /**
     * This is a plain count kept apart from CommentList, and nothing here makes it equal to that
     * list's size.
     */
    private int CommentCount; //评论数量
    /**
     * Both lists are ArrayList fields stored and returned by reference without copying, and both
     * are null until set.
     */
    private ArrayList<FileDataModel> FileList;
    private ArrayList<CommentModel> CommentList;

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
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

    public int getIsAuthor() {
        return IsAuthor;
    }

    public void setIsAuthor(int isAuthor) {
        IsAuthor = isAuthor;
    }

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

    public void setFileList(ArrayList<FileDataModel> fileList) {
        FileList = fileList;
    }

    public ArrayList<CommentModel> getCommentList() {
        return CommentList;
    }

    /**
     * Replaces the whole list reference, so a caller that later adds to the list it passed also
     * changes this reply's comments.
     */
    public void setCommentList(ArrayList<CommentModel> commentList) {
        CommentList = commentList;
    }
}

/*
 * Holds one displayed comment and, through ChildComment, the replies nested under it, so a thread
 * is a tree of CommentModel objects. Every accessor stores or returns its field unchanged; nothing
 * here counts replies, formats times or checks flags.
 */
package melvelor.teacher.notice.mvp.model;

import java.util.ArrayList;

/**
 * 评论 Model
 */

public class CommentModel {
    private String CommentId;
    private String SenderId;
    private String SenderName;
    private String SenderPhoto;
    private String Remark;
    private String Content;
    /**
     * AddDate and ShowTime are kept as strings and never parsed here, so whatever format the data
     * carries passes through as is.
     */
    private String AddDate;
    private String ShowTime;
    /**
     * IsGood, IsTeacher and IsManage are int flags that default to 0; nothing restricts them to 0
     * and 1.
     */
    private int IsGood;
    private int GoodNum;
    private int IsTeacher;		//是否带老师标识
    /**
     * Starts null until set; nothing here creates an empty list.
     */
    private ArrayList<CommentModel> ChildComment;
    private int IsManage;		//是否可管理
    private String ParentId;		//父级评论Id
    private String ReplyId;		//回复人Id
    private String ReplyUserName;		//回复人昵称
    /**
     * ReplyNum is stored independently of ChildComment, so it need not equal the number of
     * children held. For example, 5 replies can be reported while only 2 are loaded.
     */
    private int ReplyNum;		//回复数量
    private int Score;		//评分

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * Returns the list itself rather than a copy, so adding or removing children through it
     * changes this comment.
     */
    public ArrayList<CommentModel> getChildComment() {
        return ChildComment;
    }

    public void setChildComment(ArrayList<CommentModel> childComment) {
        ChildComment = childComment;
    }

    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public String getSenderId() {
        return SenderId;
    }

    public void setSenderId(String senderId) {
        SenderId = senderId;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public String getSenderPhoto() {
        return SenderPhoto;
    }

    public void setSenderPhoto(String senderPhoto) {
        SenderPhoto = senderPhoto;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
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

    public int getIsTeacher() {
        return IsTeacher;
    }

    public void setIsTeacher(int isTeacher) {
        IsTeacher = isTeacher;
    }

    public int getIsManage() {
        return IsManage;
    }

    public void setIsManage(int isManage) {
        IsManage = isManage;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getReplyUserName() {
        return ReplyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        ReplyUserName = replyUserName;
    }

    public String getReplyId() {
        return ReplyId;
    }

    public void setReplyId(String replyId) {
        ReplyId = replyId;
    }

    public int getReplyNum() {
        return ReplyNum;
    }

    public void setReplyNum(int replyNum) {
        ReplyNum = replyNum;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public int getGoodNum() {
        return GoodNum;
    }

    /**
     * GoodNum and IsGood are independent fields; changing one leaves the other as it was.
     */
    public void setGoodNum(int goodNum) {
        GoodNum = goodNum;
    }

    public int getIsGood() {
        return IsGood;
    }

    public void setIsGood(int isGood) {
        IsGood = isGood;
    }
}

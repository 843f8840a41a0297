/*
 * Holds one comment as plain data: sender, content, times, role flags, like data and a list of
 * child comments of the same type, so a comment can carry its replies as a tree. There is no
 * logic: each getter returns its field and each setter overwrites it without checks. Every String
 * and the child list stay null, and every int stays 0, until set.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.ArrayList;

public class CommentModel {

    /**
     * This count is stored apart from ChildComment, and nothing here keeps it equal to the size of
     * that list.
     */
    private int ReplyNum;					//回复数量
    private String CommentId;					//评论ID
    private String SenderName;                         	//评论者姓名
    private String SenderPhoto;				//评论者头像
    private String Content;					//评论内容
    private String SenderId;           			//评论者ID
    private String AddDate;       				//评论时间
    private String ShowTime;    				//评论显示时间
    /**
     * The int defaults to 0, which is neither 1 nor 2, so an unset object carries a value outside
     * the documented pair. The same holds for IsManage.
     */
    private int IsTeacher;     					//是否老师 1 是 2 否
    private int IsManage;       					//是否可删除  1 是 2 否
    private String ReplyUserName;					//回复人名称
    /**
     * Each entry is itself a CommentModel and may hold its own ChildComment, so this class puts no
     * limit on depth.
     */
    private ArrayList<CommentModel> ChildComment;               //子列表
    private String ParentId;									//父亲评论ID
    private String ReplyId;									//回复ID
    private int Score;										// 评分
    private int GoodNum; //点赞数量
    /**
     * Unlike IsTeacher and IsManage, this flag has no value meanings recorded here, so its
     * encoding depends on whoever fills it.
     */
    private int IsGood;//是否点赞了

    public int getReplyNum() {
        return ReplyNum;
    }

    public void setReplyNum(int replyNum) {
        ReplyNum = replyNum;
    }

    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String commentId) {
        CommentId = commentId;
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

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getSenderId() {
        return SenderId;
    }

    public void setSenderId(String senderId) {
        SenderId = senderId;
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

    public String getReplyUserName() {
        return ReplyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        ReplyUserName = replyUserName;
    }

    public ArrayList<CommentModel> getChildComment() {
        return ChildComment;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * up in this comment. getChildComment hands back the same reference.
     */
    public void setChildComment(ArrayList<CommentModel> childComment) {
        ChildComment = childComment;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getReplyId() {
        return ReplyId;
    }

    public void setReplyId(String replyId) {
        ReplyId = replyId;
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

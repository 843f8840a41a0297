/*
 * Holds one comment with sender id, name and photo, content, two time strings and two int fields,
 * plus a list of child comments of the same type, which lets replies nest into a tree.
 */
package melvelor.teacher.model;

import java.util.ArrayList;

public class DynamicCommentModel {

    private String CommentId;
    private String SenderName;
    private String SenderPhoto;
    private String Content;
    private String SenderId;
    private String AddDate;
    /**
     * AddDate and ShowTime are separate strings; neither is derived from the other here.
     */
    private String ShowTime;
    /**
     * An int, not a boolean; it is 0 until set.
     */
    private int IsTeacher;
    private int IsManage;
    /**
     * Replies are DynamicCommentModel instances that may carry their own ChildComment list; the
     * field stays null until set, so code walking the tree must handle null as well as empty
     * lists.
     */
    private ArrayList<DynamicCommentModel> ChildComment;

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

    public ArrayList<DynamicCommentModel> getChildComment() {
        return ChildComment;
    }

    public void setChildComment(ArrayList<DynamicCommentModel> childComment) {
        ChildComment = childComment;
    }
}

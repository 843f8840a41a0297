/*
 * Holds a comment id together with a second id named pCommentId; the constructor sets both, and
 * each can be read back or replaced through its getter and setter.
 */
package melvelor.teacher.notice;

public class EventNoticeModel {
    private String commentId;
    private String pCommentId;

    public EventNoticeModel(String commentId , String pCommentId){
        this.commentId = commentId;
        this.pCommentId = pCommentId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getpCommentId() {
        return pCommentId;
    }

    public void setpCommentId(String pCommentId) {
        this.pCommentId = pCommentId;
    }
}

/*
 * Carries the ids of a deleted comment and its parent, posted on EventBus by
 * CommentDetailsActivity after a successful delete.
 */
package melvelor.teacher.comment;

public class EventCommentData {

    private String commentId;

    /**
     * Parent of the deleted comment; for a top-level delete it holds the PARENT_ID extra.
     */
    private String pCommentId;

    public EventCommentData(String commentId, String pCommentId) {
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

/*
 * Holds a comment's ids, content, a dynamic type, and anonymity and score ints, with direct
 * getters and setters that add no checks. The ints default to 0 and the strings to null.
 */
package melvelor.teacher.teaching.mvp.model;

public class AddCommentModel {
    private String CommentId;
    private String ObjectId;
    /**
     * ParentId and ReplyId are separate strings, and this class enforces no link between them.
     */
    private String ParentId;
    private String Content;
    private String TeacherId;
    private String ObjectSenderId;
    /**
     * DynamicType, IsAnonymous and Score are bare ints; nothing here limits their range, so any
     * int the caller sets is kept as is.
     */
    private int DynamicType;
    private String ReplyId;
    private int IsAnonymous;
    private int Score;

    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public void setObjectId(String objectId) {
        ObjectId = objectId;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getObjectSenderId() {
        return ObjectSenderId;
    }

    public void setObjectSenderId(String objectSenderId) {
        ObjectSenderId = objectSenderId;
    }

    public int getDynamicType() {
        return DynamicType;
    }

    public void setDynamicType(int dynamicType) {
        DynamicType = dynamicType;
    }


    public String getReplyId() {
        return ReplyId;
    }

    public void setReplyId(String replyId) {
        ReplyId = replyId;
    }

    public int getIsAnonymous() {
        return IsAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        IsAnonymous = isAnonymous;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }
}

/*
 * Carries the fields for creating a comment or a reply as a plain bean. Each setter stores its
 * argument unchanged and each getter returns it, with no checks between fields.
 */
package melvelor.teacher.notice.mvp.model;

/**
 * 评论添加模型
 */

public class AddCommentModel {
    private String CommentId;		//评论Id
    private String Content;		//内容
    private String TeacherId;		//评论人Id
    private String ObjectId;		//评论对象Id
    /**
     * ParentId and ReplyId carry the same names and meanings as CommentModel's fields, linking a
     * new reply to an existing comment and to the person answered.
     */
    private String ParentId;		//父级评论Id
    private String ObjectSenderId;		//对象发起人Id
    /**
     * DynamicType is an int with no constants or checks here, so any value passes through
     * unchanged.
     */
    private int DynamicType;		//对象类型
    private String ReplyId;		//回复人Id
    /**
     * IsAnonymous and Score default to 0 when never set. Nothing here restricts IsAnonymous to 0
     * and 1 or keeps Score within a range.
     */
    private int IsAnonymous;		//是否匿名
    private int Score;		//评分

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

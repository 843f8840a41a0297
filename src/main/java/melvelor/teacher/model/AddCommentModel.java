/*
 * Describes a comment on a dynamic post: the comment id, the target object and its sender, the
 * parent comment, the person replied to, the commenting teacher, the text and the post type. Every
 * member is a plain accessor with no validation.
 */
package melvelor.teacher.model;

public class AddCommentModel {
    //评论ID
    private String CommentId;
    //对象ID
    private String ObjectId;
    //父评论ID
    private String ParentId;
    //被回复人ID
    private String ReplyId;
    //老师ID
    private String TeacherId;
    //评论内容
    private String Content;
    //动态类型
    private int DynamicType;
    //动态发布者ID
    private String ObjectSenderId;

    public void setCommentId(String commentId){
        this.CommentId = commentId;
    }
    public String getCommentId(){
        return this.CommentId;
    }

    public void setContent(String content){
        this.Content = content;
    }
    public String getContent(){
        return this.Content;
    }

    public void setTeacherId(String teacherId){
        this.TeacherId = teacherId;
    }
    public String getTeacherId(){
        return this.TeacherId;
    }

    public void setObjectId(String objectId){
        this.ObjectId = objectId;
    }
    public String getObjectId(){
        return this.ObjectId;
    }

    /**
     * ParentId and ReplyId are independent fields. Nothing here ties the reply target to the
     * parent comment or requires either one to be set.
     */
    public void setParentId(String parentId){
        this.ParentId = parentId;
    }
    public String getParentId(){
        return this.ParentId;
    }

    public void setObjectSenderId(String objectSenderId){
        this.ObjectSenderId = objectSenderId;
    }
    public String getObjectSenderId(){
        return this.ObjectSenderId;
    }

    /**
     * DynamicType is an int that reads 0 until set, so leaving it unset looks the same as an
     * explicit type 0.
     */
    public void setDynamicType(int dynamicType){
        this.DynamicType = dynamicType;
    }
    public int getDynamicType(){
        return this.DynamicType;
    }

    public String getReplyId() {
        return ReplyId;
    }

    public void setReplyId(String replyId) {
        ReplyId = replyId;
    }
}

/*
 * Describes a comment on a news item: its id, the news item, the sender and the sender's type, a
 * student id, the text, the parent comment, the reply target and the date added.
 */
package melvelor.teacher.model;

public class AddNewsCommentModel {
    private String Id;
    private String NewsId;
    private String SenderId;
    private String StudentId;
    /**
     * SenderType is an int that reads 0 until set. Which numbers stand for which kinds of sender
     * is not defined here.
     */
    private int SenderType;
    private String Content;
    private String ParentId;
    private String ReplyId;

    /**
     * AddDate is plain text. It is not parsed and is not filled in automatically when the object
     * is created.
     */
    private String AddDate;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getNewsId() {
        return NewsId;
    }

    public void setNewsId(String newsId) {
        NewsId = newsId;
    }

    public String getSenderId() {
        return SenderId;
    }

    public void setSenderId(String senderId) {
        SenderId = senderId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public int getSenderType() {
        return SenderType;
    }

    public void setSenderType(int senderType) {
        SenderType = senderType;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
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

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }
}

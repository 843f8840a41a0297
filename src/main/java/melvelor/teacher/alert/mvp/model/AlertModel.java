/*
 * Serializable data holder for one alert entry shown in a list. It carries the sender's id, name
 * and photo, the alert text, the related main content and photo, type and flag integers, a date
 * string, a comment id and a reply-to name. Besides these values it holds a separate list item
 * type, which is the only value the constructor takes; every other field starts as null or 0 until
 * its setter runs.
 */
package melvelor.teacher.alert.mvp.model;

import java.io.Serializable;

public class AlertModel implements Serializable {
    /**
     * There is no no-argument constructor, so code creating instances must supply the item type.
     * Java deserialization restores the fields without calling this constructor.
     */
    public AlertModel (int inType){
        isItemType = inType;
    }

    private String AlertId;
    private String SenderId;
    private String SenderName;
    private String SenderPhoto;/**发送者头像*/
    private String AlertContent;/**提醒内容*/
    private String MainPhoto;/**主内容图片*/
    private String MainContent;/**主动态内容*/
    /**
     * Plain int whose meanings are not defined in this class; it is kept separate from isItemType.
     */
    private int AlertType;
    private String AlertDate;
    private String CommentId;
    /**
     * IsReply and IsHistory are int flags stored as given; nothing here limits their values.
     */
    private int IsReply;
    private int IsHistory;
    private String ReplyToName;
    /**是否是视频类型 0否 1是*/
    private int IsVideo;
    //列表项类型
    private int isItemType;

    public int getIsItemType() {
        return isItemType;
    }

    public void setIsItemType(int isItemType) {
        this.isItemType = isItemType;
    }

    public String getAlertId() {
        return AlertId;
    }

    public void setAlertId(String alertId) {
        AlertId = alertId;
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

    public String getAlertContent() {
        return AlertContent;
    }

    public void setAlertContent(String alertContent) {
        AlertContent = alertContent;
    }

    public String getMainPhoto() {
        return MainPhoto;
    }

    public void setMainPhoto(String mainPhoto) {
        MainPhoto = mainPhoto;
    }

    public String getMainContent() {
        return MainContent;
    }

    public void setMainContent(String mainContent) {
        MainContent = mainContent;
    }

    public int getAlertType() {
        return AlertType;
    }

    public void setAlertType(int alertType) {
        AlertType = alertType;
    }

    public String getAlertDate() {
        return AlertDate;
    }

    public void setAlertDate(String alertDate) {
        AlertDate = alertDate;
    }

    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public int getIsReply() {
        return IsReply;
    }

    public void setIsReply(int isReply) {
        IsReply = isReply;
    }

    public int getIsHistory() {
        return IsHistory;
    }

    public void setIsHistory(int isHistory) {
        IsHistory = isHistory;
    }

    public String getReplyToName() {
        return ReplyToName;
    }

    public void setReplyToName(String replyToName) {
        ReplyToName = replyToName;
    }

    public int getIsVideo() {
        return IsVideo;
    }

    public void setIsVideo(int isVideo) {
        IsVideo = isVideo;
    }
}

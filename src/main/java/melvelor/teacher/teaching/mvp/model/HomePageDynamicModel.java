/*
 * Holds one record made of a DynamicType int, id strings, sender name and photo, title, content,
 * time strings, a remark, counts and several int indicators. It also holds four lists of
 * FileDataModel and a list of strings. Unlike FileDataModel, this class does not implement
 * Parcelable: its file lists could be parcelled item by item, but the whole object cannot be
 * written to a Parcel directly. Each accessor stores or returns the value, or the list reference,
 * unchanged.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.List;

/**
 * Class Name: HomePageDynamicModel
 * Package: melvelor.teacher.teaching.mvp.model
 * Description:园所动态实体
 */
public class HomePageDynamicModel {


    public int getDynamicType() {
        return DynamicType;
    }

    public void setDynamicType(int dynamicType) {
        DynamicType = dynamicType;
    }

    /**
     * Has no range check; any value passed to setDynamicType is kept.
     */
    private int DynamicType;

    public String getDynamicId() {
        return DynamicId;
    }

    public void setDynamicId(String dynamicId) {
        DynamicId = dynamicId;
    }

    private String DynamicId;

    public String getSenderId() {
        return SenderId;
    }

    public void setSenderId(String senderId) {
        SenderId = senderId;
    }

    private String SenderId;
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

    private String SenderName;

    private String SenderPhoto;
    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    private String Title;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    private String Content;

    public String getShowTime() {
        return ShowTime;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }

    /**
     * Kept as a String, as AddDate is; nothing here parses or checks the time format.
     */
    private String ShowTime;

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    private String Remark;


    /**
     * GoodNum is its own count and is not derived from GoodList, so the two can differ unless the
     * caller keeps them in step.
     */
    public int getGoodNum() {
        return GoodNum;
    }

    public void setGoodNum(int goodNum) {
        GoodNum = goodNum;
    }

    public int getCommentNum() {
        return CommentNum;
    }

    public void setCommentNum(int commentNum) {
        CommentNum = commentNum;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    /**
     * Like IsGood and IsManage, this is an int rather than a boolean, and each defaults to 0.
     */
    public int getIsAllowComment() {
        return IsAllowComment;
    }

    public void setIsAllowComment(int isAllowComment) {
        IsAllowComment = isAllowComment;
    }

    public int getIsGood() {
        return IsGood;
    }

    public void setIsGood(int isGood) {
        IsGood = isGood;
    }

    public int getIsManage() {
        return IsManage;
    }

    public void setIsManage(int isManage) {
        IsManage = isManage;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it changes this object; it
     * is null until setPhotoVideoList runs.
     */
    public List<FileDataModel> getPhotoVideoList() {
        return PhotoVideoList;
    }

    public void setPhotoVideoList(List<FileDataModel> photoVideoList) {
        PhotoVideoList = photoVideoList;
    }

    public List<FileDataModel> getVoiceList() {
        return VoiceList;
    }

    public void setVoiceList(List<FileDataModel> voiceList) {
        VoiceList = voiceList;
    }

    public List<FileDataModel> getLinkList() {
        return LinkList;
    }

    public void setLinkList(List<FileDataModel> linkList) {
        LinkList = linkList;
    }

    public List<FileDataModel> getFileList() {
        return FileList;
    }

    public void setFileList(List<FileDataModel> fileList) {
        FileList = fileList;
    }

    public List<String> getGoodList() {
        return GoodList;
    }

    public void setGoodList(List<String> goodList) {
        GoodList = goodList;
    }
    private int GoodNum;
    private int CommentNum;
    private String AddDate;
    private int IsAllowComment;
    private int IsGood;

    private int IsManage;
    /**
     * All four lists hold FileDataModel. The list an item sits in is the only grouping here,
     * because nothing checks an item's FileType against its list.
     */
    private List<FileDataModel> PhotoVideoList;
    private List<FileDataModel> VoiceList;
    private List<FileDataModel> LinkList;
    private List<FileDataModel>FileList;
    private List<String>GoodList;
}

/*
 * Holds one class-dynamic entry: sender details, title, content, timestamps, a remark, int
 * counters and settings, separate attachment lists split by field, and a GoodList of strings. All
 * attachment lists share the AccessoryFileModel element type, so only the field that holds an
 * attachment tells the four kinds apart. Setters keep the given list references and getters hand
 * them back, so changes through a fetched list show in the model.
 */
package melvelor.teacher.model;

import melvelor.teacher.notice.mvp.model.AccessoryFileModel;

import java.util.List;

/**
 * 消息通知类新添加的班级动态返回值
 *
 */
public class DynamicDataModel {
    //基本属性
    private String NoticeId;
    /**
     * SenderId, SenderName and SenderPhoto are set independently; nothing here keeps them
     * consistent with one another.
     */
    private String SenderId;
    private String SenderName;
    private String SenderPhoto;
    private String Title;
    private String Content;
    /**
     * ShowTime and AddDate are both raw strings; neither is parsed or derived from the other in
     * this class.
     */
    private String ShowTime;
    private String Remark;
    private String AddDate;
    /**
     * IsAllowComment, IsGood and IsManage are ints rather than booleans and are 0 until set.
     */
    private int IsAllowComment;
    private int IsGood;
    /**
     * ViewCount is stored as given; nothing here increments it.
     */
    private int ViewCount;
    private int IsManage;
    /**
     * GoodNum is stored as given and is not recomputed from GoodList, so the count and the list
     * can differ.
     */
    private int GoodNum;
    /**
     * CommentNum is a plain count; this model carries no comment list to check it against.
     */
    private int CommentNum;

    private List<AccessoryFileModel> PhotoVideoList;//  相册

    private List<AccessoryFileModel> VoiceList;      //录音


    private List<AccessoryFileModel> LinkList;      //链接

    private List<AccessoryFileModel> FileList;      //文件
    /**
     * Holds plain strings, not AccessoryFileModel, and stays null until set.
     */
    private List<String>GoodList;//点赞列表

    public String getNoticeId() {
        return NoticeId;
    }

    public void setNoticeId(String noticeId) {
        NoticeId = noticeId;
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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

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

    public int getViewCount() {
        return ViewCount;
    }

    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }

    public int getIsManage() {
        return IsManage;
    }

    public void setIsManage(int isManage) {
        IsManage = isManage;
    }

    public List<AccessoryFileModel> getPhotoVideoList() {
        return PhotoVideoList;
    }

    public void setPhotoVideoList(List<AccessoryFileModel> photoVideoList) {
        PhotoVideoList = photoVideoList;
    }

    public List<AccessoryFileModel> getVoiceList() {
        return VoiceList;
    }

    public void setVoiceList(List<AccessoryFileModel> voiceList) {
        VoiceList = voiceList;
    }

    public List<AccessoryFileModel> getLinkList() {
        return LinkList;
    }

    public void setLinkList(List<AccessoryFileModel> linkList) {
        LinkList = linkList;
    }

    public List<AccessoryFileModel> getFileList() {
        return FileList;
    }

    public void setFileList(List<AccessoryFileModel> fileList) {
        FileList = fileList;
    }

    public List<String> getGoodList() {
        return GoodList;
    }

    public void setGoodList(List<String> goodList) {
        GoodList = goodList;
    }
}

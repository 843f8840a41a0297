/*
 * Holds one dynamic as a flat set of fields. These cover who sent it and when, its title, content
 * and note, comment, praise and view counts, several Is-prefixed int values, an opaque DataModel
 * payload, and lists of photo and video entries. Nothing is computed: each getter returns what its
 * setter stored. Unset fields keep Java defaults: null for objects and lists, 0 for ints and false
 * for booleans.
 */
package melvelor.teacher.album.mvp.model;

import com.eldevio.common.model.DataModel;

import java.util.List;

public class AlbumClassDynamicModel {
    private String DynamicId;
    private int DynamicType;
    /**
     * The type comes from the shared common model package. This class only stores and returns the
     * reference.
     */
    private DataModel Data;
    private String DynamicTitle;
    private String Content;
    private String SenderId;
    private String SenderName;
    private String SenderPhoto;
    /**
     * AddDate is kept as a string and never parsed, so its format is whatever was stored.
     */
    private String AddDate;
    /**
     * IsAllowComment, IsManage, IsPraise and IsShareToParent are ints rather than booleans, so
     * callers compare them to numbers. This class puts no range on them.
     */
    private int IsAllowComment;
    /**
     * CommentNum, PraiseCount and ViewNum are plain totals with no increment logic here. Changing
     * one means calling its setter with the new value.
     */
    private int CommentNum;
    private int IsManage;
    private int IsPraise;
    private int PraiseCount;
    private int ViewNum;
    private String ActivityId;
    private int AppraiseStudentNum;
    private String Note;
    private int IsShareToParent;
    private String ShowInfo;
    /**
     * Both lists are stored and returned by reference. Edits made through getImageList or
     * getVideoList change this object's lists directly, and either list may be null if it was
     * never set.
     */
    private List<AlbumClassDynamicPhotoModel> ImageList;
    private List<AlbumClassDynamicVideoModel> VideoList;
    /**
     * Starts false and changes only through setAllSelect. Setting it does not touch isSelect on
     * any entry in ImageList or VideoList, so keeping them in step is up to the caller.
     */
    private boolean isAllSelect;

    public boolean isAllSelect() {
        return isAllSelect;
    }

    public void setAllSelect(boolean allSelect) {
        isAllSelect = allSelect;
    }

    public String getDynamicId() {
        return DynamicId;
    }

    public void setDynamicId(String dynamicId) {
        DynamicId = dynamicId;
    }

    public int getDynamicType() {
        return DynamicType;
    }

    public void setDynamicType(int dynamicType) {
        DynamicType = dynamicType;
    }

    public DataModel getData() {
        return Data;
    }

    public void setData(DataModel data) {
        Data = data;
    }

    public String getDynamicTitle() {
        return DynamicTitle;
    }

    public void setDynamicTitle(String dynamicTitle) {
        DynamicTitle = dynamicTitle;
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

    public int getCommentNum() {
        return CommentNum;
    }

    public void setCommentNum(int commentNum) {
        CommentNum = commentNum;
    }

    public int getIsManage() {
        return IsManage;
    }

    public void setIsManage(int isManage) {
        IsManage = isManage;
    }

    public int getIsPraise() {
        return IsPraise;
    }

    public void setIsPraise(int isPraise) {
        IsPraise = isPraise;
    }

    public int getPraiseCount() {
        return PraiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        PraiseCount = praiseCount;
    }

    public int getViewNum() {
        return ViewNum;
    }

    public void setViewNum(int viewNum) {
        ViewNum = viewNum;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public int getAppraiseStudentNum() {
        return AppraiseStudentNum;
    }

    public void setAppraiseStudentNum(int appraiseStudentNum) {
        AppraiseStudentNum = appraiseStudentNum;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public int getIsShareToParent() {
        return IsShareToParent;
    }

    public void setIsShareToParent(int isShareToParent) {
        IsShareToParent = isShareToParent;
    }

    public String getShowInfo() {
        return ShowInfo;
    }

    public void setShowInfo(String showInfo) {
        ShowInfo = showInfo;
    }

    public List<AlbumClassDynamicPhotoModel> getImageList() {
        return ImageList;
    }

    public void setImageList(List<AlbumClassDynamicPhotoModel> imageList) {
        ImageList = imageList;
    }

    public List<AlbumClassDynamicVideoModel> getVideoList() {
        return VideoList;
    }

    public void setVideoList(List<AlbumClassDynamicVideoModel> videoList) {
        VideoList = videoList;
    }
}

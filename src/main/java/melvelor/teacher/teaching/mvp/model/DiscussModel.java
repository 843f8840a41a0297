/*
 * Holds the full data of one discussion post: content, author ID, name and photo, display strings,
 * counts, a set of permission ints, a like flag, attached files and a share target. Each member is
 * a field with a getter and setter and no logic. Counts and flags start at 0, and the Strings and
 * FileList start at null.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.List;

public class DiscussModel {

    private String DiscussId; //交流ID
    private String DiscussContent;//内容
    /**
     * This class does not set the documented default of 2; a new object holds 0 until setIsTop is
     * called.
     */
    private int IsTop;//是否置顶（1：是   2：否     默认为2）
    private String ShowInfo;//显示信息（浏览数，回复数，）
    /**
     * The choice between month-day and year-month-day is already made in the stored String; this
     * class only holds it.
     */
    private String ShowTime;//显示时间（未显示到年：月-日，显示到年 ：年-月-日）
    private String AdderId;//添加人ID
    private String TeacherName;//教师名称
    private String HeadPhoto;
    /**
     * ReplyCount and GoodCount are not derived from any list here, and nothing links GoodCount to
     * IsGood.
     */
    private int ReplyCount;
    /**
     * Unlike IsTop, the four Can ints have no documented values here, and each reads 0 until set.
     */
    private int CanPublish;
    private int CanUpdate;
    private int CanDelete;
    private int GoodCount;
    private int IsGood;
    private int CanTop;
    /**
     * This is declared as List, so setFileList accepts any implementation and stores it without
     * copying.
     */
    private List<FileDataModel> FileList;
    /**
     * ShareTo is a String rather than an int. An empty value and null are therefore distinct
     * states, and the coded cases 2 and 3 are stored as text.
     */
    private String ShareTo;//分享到 空：顶部显示 2：推荐顶部显示 3：推荐课，通知课分享


    public int getReplyCount() {
        return ReplyCount;
    }

    public void setReplyCount(int replyCount) {
        ReplyCount = replyCount;
    }

    public int getGoodCount() {
        return GoodCount;
    }

    public void setGoodCount(int goodCount) {
        GoodCount = goodCount;
    }

    public int getIsGood() {
        return IsGood;
    }

    public void setIsGood(int isGood) {
        IsGood = isGood;
    }

    public String getDiscussId() {
        return DiscussId;
    }

    public void setDiscussId(String discussId) {
        DiscussId = discussId;
    }

    public String getDiscussContent() {
        return DiscussContent;
    }

    public void setDiscussContent(String discussContent) {
        DiscussContent = discussContent;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int isTop) {
        IsTop = isTop;
    }

    public String getShowInfo() {
        return ShowInfo;
    }

    public void setShowInfo(String showInfo) {
        ShowInfo = showInfo;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public String getShareTo() {
        return ShareTo;
    }

    public void setShareTo(String shareTo) {
        ShareTo = shareTo;
    }

    public int getCanPublish() {
        return CanPublish;
    }
    public void setCanPublish(int canPublish) {
        CanPublish = canPublish;
    }

    public int getCanUpdate() {
        return CanUpdate;
    }

    public void setCanUpdate(int canUpdate) {
        CanUpdate = canUpdate;
    }

    public int getCanDelete() {
        return CanDelete;
    }

    public void setCanDelete(int canDelete) {
        CanDelete = canDelete;
    }

    public int getCanTop() {
        return CanTop;
    }

    public void setCanTop(int canTop) {
        CanTop = canTop;
    }

    public List<FileDataModel> getFileList() {
        return FileList;
    }

    public void setFileList(List<FileDataModel> fileList) {
        FileList = fileList;
    }
}

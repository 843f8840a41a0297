/*
 * Holds the detail of one course as plain data with accessors. It covers display text, whether the
 * course is recorded or live, live status and address, completion, view count, author, an intro
 * link, comment settings, whether the viewer manages it, and its video list. The field comments
 * give the meaning of each int flag, and every int reads 0 until set.
 */
package melvelor.teacher.v_course.mvp.model;

import java.util.List;

public class LessonInfoModel {

    /**
     * 标识，不用赋值
     */
    private String Id;

    /**
     * 列表的（课程）标题
     */
    private String Title;
    /**
     * 课程封面
     */
    private String CoverImg;
    /**
     * 学习进度描述信息
     * 例：1/5课  40%
     */
    private String StudyInfo;
    /**
     * 课程类型：枚举：1录播 2直播
     */
    private int LessonType;
    /**
     * 用户限制身份描述信息
     */
    private String LimitInfo;
    /**
     * 直播状态:枚举:0未开始 1直播中 2直播回看
     */
    private int LivingStatus;
    /**
     * 直播开始时间(YYYY-MM-DD HH：MM)
     */
    private String LivingStartTime;
    /**
     * 直播地址
     */
    private String LivingUrl;
    /**
     * 学习完成状态:枚举:0未完成 1已完成（纯直播课不存在该参数）
     */
    private int IsComplete;
    /**
     * 播放量
     */
    private String ViewStatistics;
    /**
     * 作者（发布者）
     */
    private String Author;
    /**
     * 课程简介链接
     */
    private String IntroUrl;
    /**
     * 评论数
     */
    private int CommentNum;
    /**
     * 是否允许评论:枚举:0不是  1是
     */
    private int IsAllowComment;
    /**
     * 是否课程录入者:枚举:0不是  1是
     */
    private int IsManage;
    /**
     * 视频列表（只有第一个课程有赋值，相当于目录集）
     */
    private List<LessonVideoModel> VideoList;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }

    public String getStudyInfo() {
        return StudyInfo;
    }

    public void setStudyInfo(String studyInfo) {
        StudyInfo = studyInfo;
    }

    /**
     * The field comment lists 1 and 2. An unset field reads 0, which is neither, so checks for ==
     * 1 or == 2 both fail.
     */
    public int getLessonType() {
        return LessonType;
    }

    public void setLessonType(int lessonType) {
        LessonType = lessonType;
    }

    public String getLimitInfo() {
        return LimitInfo;
    }

    public void setLimitInfo(String limitInfo) {
        LimitInfo = limitInfo;
    }

    /**
     * 0 is also Java's default, so an unset status reads the same as not started.
     */
    public int getLivingStatus() {
        return LivingStatus;
    }

    public void setLivingStatus(int livingStatus) {
        LivingStatus = livingStatus;
    }

    public String getLivingStartTime() {
        return LivingStartTime;
    }

    public void setLivingStartTime(String livingStartTime) {
        LivingStartTime = livingStartTime;
    }

    public String getLivingUrl() {
        return LivingUrl;
    }

    public void setLivingUrl(String livingUrl) {
        LivingUrl = livingUrl;
    }

    /**
     * The field comment says pure live courses have no such value. There it stays 0, which reads
     * the same as not completed.
     */
    public int getIsComplete() {
        return IsComplete;
    }

    public void setIsComplete(int isComplete) {
        IsComplete = isComplete;
    }

    public String getViewStatistics() {
        return ViewStatistics;
    }

    public void setViewStatistics(String viewStatistics) {
        ViewStatistics = viewStatistics;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public String getIntroUrl() {
        return IntroUrl;
    }

    public void setIntroUrl(String introUrl) {
        IntroUrl = introUrl;
    }

    /**
     * A number, unlike ViewStatistics, which is already a display string.
     */
    public int getCommentNum() {
        return CommentNum;
    }

    public void setCommentNum(int commentNum) {
        CommentNum = commentNum;
    }

    /**
     * A 0 or 1 flag. An unset value reads 0, so comments count as not allowed.
     */
    public int getIsAllowComment() {
        return IsAllowComment;
    }

    public void setIsAllowComment(int isAllowComment) {
        IsAllowComment = isAllowComment;
    }

    /**
     * Uses the same 0 or 1 rule as IsAllowComment.
     */
    public int getIsManage() {
        return IsManage;
    }

    public void setIsManage(int isManage) {
        IsManage = isManage;
    }

    /**
     * Holds LessonVideoModel elements, the type VCourseDetailVideoSetAdapter binds. It can be
     * null, since the field comment says only the first course gets a list.
     */
    public List<LessonVideoModel> getVideoList() {
        return VideoList;
    }

    public void setVideoList(List<LessonVideoModel> videoList) {
        VideoList = videoList;
    }
}

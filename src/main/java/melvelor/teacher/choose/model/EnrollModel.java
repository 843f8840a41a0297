/*
 * Holds one enrollment's details: the activity's ids, name, URL, status and counts, the entrant's
 * name, photo, intro, video, thumbnail, link and class, plus a numeric vote result, a vote mode
 * and a duration. It is a plain bean with no logic, no Parcelable support and no validation. Every
 * getter returns the stored field unchanged, so nulls and zeros pass straight through to callers.
 */
package melvelor.teacher.choose.model;

public class EnrollModel {
    /**
     *  EnrollId	是	string	报名编号
     ActivityId	是	string	活动编号
     ActivityName	是	string	活动名称
     ActivityDetailUrl	是	string	活动详细url
     ActivityStatus	是	int	活动状态
     EnrollCount	是	int	报名人数
     VoteCount	是	int	投票人数
     DayCount	是	int	投票天数
     PersonName	是	string	参赛人名称
     HeadPhoto	是	string	参赛人头像
     ShowIntro	是	string	参赛宣言
     VideoPath	是	string	参赛视频
     VideoThumbnail	是	string	参赛视频封面
     Url	是	string	地址
     ClassName	否	string	班级名称
     */
    private String EnrollId;
    private String ActivityId;
    private String ActivityName;
    private String ActivityDetailUrl;
    /**
     * ActivityStatus, EnrollCount, VoteCount and DayCount are primitive ints, so a value that was
     * never set reads as 0 rather than null.
     */
    private int ActivityStatus;
    private int EnrollCount;
    private int VoteCount;
    private int DayCount;
    private String PersonName;
    private String HeadPhoto;
    private String ShowIntro;
    private String VideoPath;
    private String VideoThumbnail;
    private String Url;
    /**
     * ClassName is the one field the table marks as not required, and it stays null if never set.
     */
    private String ClassName;
    /**
     * VoteResult, VoteMode and Duration are not in the table above. VoteResult is a double, so
     * fractional results are kept as they are, and an unset value is 0.0.
     */
    private double VoteResult;
    /**
     * VoteMode is stored as a raw int; nothing here decodes it, and an unset value is 0.
     */
    private int VoteMode;
    /**
     * Duration is held as a String, not a number, so any arithmetic on it needs parsing by the
     * caller first.
     */
    private String Duration;

    public String getEnrollId() {
        return EnrollId;
    }

    public void setEnrollId(String enrollId) {
        EnrollId = enrollId;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getActivityDetailUrl() {
        return ActivityDetailUrl;
    }

    public void setActivityDetailUrl(String activityDetailUrl) {
        ActivityDetailUrl = activityDetailUrl;
    }

    public int getActivityStatus() {
        return ActivityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        ActivityStatus = activityStatus;
    }

    public int getEnrollCount() {
        return EnrollCount;
    }

    public void setEnrollCount(int enrollCount) {
        EnrollCount = enrollCount;
    }

    public int getVoteCount() {
        return VoteCount;
    }

    public void setVoteCount(int voteCount) {
        VoteCount = voteCount;
    }

    public int getDayCount() {
        return DayCount;
    }

    public void setDayCount(int dayCount) {
        DayCount = dayCount;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public String getShowIntro() {
        return ShowIntro;
    }

    public void setShowIntro(String showIntro) {
        ShowIntro = showIntro;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    public String getVideoThumbnail() {
        return VideoThumbnail;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        VideoThumbnail = videoThumbnail;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public double getVoteResult() {
        return VoteResult;
    }

    public void setVoteResult(double voteResult) {
        VoteResult = voteResult;
    }

    public int getVoteMode() {
        return VoteMode;
    }

    public void setVoteMode(int voteMode) {
        VoteMode = voteMode;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }
}

package melvelor.teacher.choose;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

/**
 * Static builders for the vote API URLs. The base URL is read from GlobalVariable on every call,
 * so a changed API address applies at once.
 */
public final class ChooseMethod {
    private ChooseMethod() {

    }

    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl();
    }

    /**
     * 获取老师已经报过名的活动列表
     *
     * @param schoolId             学校Id
     * @param teacherId            老师Id
     * @param startEnrollStartTime 活动起始时间
     * @param OnePageNum           一次获取的数量
     * @return 获取老师已经报过名的活动列表 url
     */
    public static String getMyActivityList(String schoolId, String teacherId, String startEnrollStartTime, String OnePageNum) {
        // Every value passes through Uri.encode, so characters such as '&', '=' or spaces inside
        // an id cannot break the query. A null argument encodes to null and is written as the text
        // "null". The base URL is part of the format string, so it must not contain '%'.
        return String.format(
                getApiUrl() +
                        "/api/Vote/GetMyActivityList?schoolId=%s&teacherId=%s&firstTime=%s&onePageNum=%s",
                Uri.encode(schoolId),
                Uri.encode(teacherId),
                Uri.encode(startEnrollStartTime),
                Uri.encode(OnePageNum));
    }

    /**
     * 获取活动列表
     *
     * @param schoolId             学校Id
     * @param teacherId            老师Id
     * @param startEnrollStartTime 活动起始时间
     * @param OnePageNum           一次获取的数量
     * @return 获取活动列表 url
     */
    public static String getActivityList(String schoolId, String teacherId, String startEnrollStartTime, String OnePageNum) {
        // An empty startEnrollStartTime gives "firstTime=", which the list page uses to request
        // the first page.
        return String.format(
                getApiUrl() +
                        "/api/Vote/GetActivityList?schoolId=%s&teacherId=%s&firstTime=%s&onePageNum=%s",
                Uri.encode(schoolId),
                Uri.encode(teacherId),
                Uri.encode(startEnrollStartTime),
                Uri.encode(OnePageNum));
    }

    /**
     * 发布报名 url
     */
    public static String postAddEnroll() {
        // POST endpoints carry no query parameters; the caller supplies the request body.
        return getApiUrl() +
                        "/api/Vote/AddEnroll";
    }

    /**
     * 获取报名内容对象
     *
     * @param enrollId 报名Id
     * @return 获取报名内容对象
     */
    public static String getEnrollForUpdate(String enrollId) {
        return String.format(
                getApiUrl() +
                        "/api/Vote/GetEnrollForUpdate?enrollId=%s",
                Uri.encode(enrollId));
    }

    /**
     * 重新选择 url
     */
    public static String postUpdateEnroll() {
        return getApiUrl() +
                        "/api/Vote/UpdateEnroll";
    }

    /**
     * 获取活动下报名对象列表
     *
     * @param activityId 活动Id
     * @param teacherId  报名老师Id
     * @return 获取活动下报名对象列表 url
     */
    public static String getVoteDetail(String activityId, String teacherId) {
        return String.format(
                getApiUrl() +
                        "/api/Vote/GetVoteDetail?activityId=%s&teacherId=%s",
                Uri.encode(activityId),
                Uri.encode(teacherId));
    }

    /**
     * 获取报名对象详情
     *
     * @param enrollId 报名Id
     * @return 获取报名对象详情 url
     */
    public static String getEnrollDetail(String enrollId) {
        return String.format(
                getApiUrl() +
                        "/api/Vote/GetEnrollDetail?enrollId=%s",
                Uri.encode(enrollId));
    }

    /**
     * 删除报名对象
     *
     * @param enrollId 报名对象Id
     * @return 删除报名对象
     */
    public static String postDelEnroll(String enrollId) {
        // This POST URL still carries its id in the query string, unlike AddEnroll and
        // UpdateEnroll.
        return String.format(
                getApiUrl() +
                        "/api/Vote/DelEnroll?enrollId=%s",
                Uri.encode(enrollId));
    }

    /**
     * 获取视频列表
     *
     * @param enrollId  报名Id
     * @param teacherId 老师Id
     * @return 获取视频列表 url
     */
    public static String getVotePage(String enrollId, String teacherId) {
        return String.format(
                getApiUrl() +
                        "/api/Vote/GetVotePage?enrollId=%s&teacherId=%s",
                Uri.encode(enrollId),
                Uri.encode(teacherId));
    }

    /**
     * 发布视频 url
     */
    public static String postAddVote() {
        return getApiUrl() +
                        "/api/Vote/AddVote";
    }

    /**
     * 编辑视频 url
     */
    public static String postUpdateVote() {
        return getApiUrl() +
                        "/api/Vote/UpdateVote";
    }

    /**
     * 删除视频
     *
     * @param voteId 视频Id
     * @return 删除视频 url
     */
    public static String postDelVote(String voteId) {
        return String.format(
                getApiUrl() +
                        "/api/Vote/DelVote?voteId=%s",
                Uri.encode(voteId));
    }

    /**
     * 活动详情
     *
     * @param activityId 活动Id
     * @param teacherId  报名老师Id
     * @return 获取活动详情 url
     */
    public static String getActivityDetail(String activityId, String teacherId) {
        return String.format(
                getApiUrl() +
                        "/api/Vote/GetActivityDetail?activityId=%s&teacherId=%s",
                Uri.encode(activityId),
                Uri.encode(teacherId));
    }

}

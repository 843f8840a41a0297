/*
 * Builds the URL strings for the course, live-stream, viewing-record and comment endpoints;
 * nothing here sends a request. Each public method prefixes its path with getApiUrl(), which
 * rereads the base address from GlobalVariable on every call, so a changed base takes effect at
 * once. String parameters go through Uri.encode before being placed in the query, while int paging
 * arguments are formatted directly. Methods without arguments return a bare endpoint with no query
 * string.
 */
package melvelor.teacher.v_course.mvp;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

/**
 * 课程相关api
 */

public final class VCourseMethod {

    /**
     * Private so the class is never instantiated and is used only through its static methods.
     */
    private VCourseMethod() {

    }

    /**
     * Appends one slash to the configured base, so every path below is written without a leading
     * slash.
     */
    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl() + "/";
    }

    /**
     * 获取课程主页接口
     */
    public static String getLessonIndex(String userId) {
        // Uri.encode percent-escapes reserved characters, so a userId of "a b&c" becomes
        // userId=a%20b%26c and cannot split into a second parameter. A null id comes back from
        // Uri.encode as null and is formatted as the text "null".
        return String.format(getApiUrl() + "api/Lesson/GetLessonIndex?userId=%s", Uri.encode(userId));
    }

    /**
     * 获取课程列表
     */

    public static String getLessonList(String userId, int pageIndex, int onePageNum) {
        // Paging values are ints and need no escaping; getLessonList("u1", 2, 20) gives
        // <base>/api/Lesson/GetLessonList?userId=u1&pageIndex=2&onePageNum=20.
        return String.format(getApiUrl() + "api/Lesson/GetLessonList?userId=%s&pageIndex=%s&onePageNum=%s", Uri.encode(userId), pageIndex, onePageNum);
    }

    /**
     * 获取直播列表
     */

    public static String getLivingList(String userId, int pageIndex, int onePageNum) {
        return String.format(getApiUrl() + "api/Lesson/GetLivingList?userId=%s&pageIndex=%s&onePageNum=%s", Uri.encode(userId), pageIndex, onePageNum);
    }

    /**
     * 获取直播详情
     */
    public static String getLivingInfo(String lessonId, String userId) {
        return String.format(getApiUrl() + "api/Lesson/GetLivingInfo?lessonId=%s&userId=%s", Uri.encode(lessonId), Uri.encode(userId));
    }

    /**
     * 删除直播
     */
    public static String postDelLive(String liveId) {
        return String.format(getApiUrl() + "api/Lesson/DelLive?liveId=%s", Uri.encode(liveId));
    }

    /**
     * 删除直播视频
     */
    public static String postDelLiveVideo(String videoId) {
        return String.format(getApiUrl() + "api/Lesson/DelLiveVideo?videoId=%s", Uri.encode(videoId));
    }

    /**
     * 获取课程详情
     */
    public static String getLessonDetail(String lessonId, String userId) {
        return String.format(getApiUrl() + "api/Lesson/GetLessonDetail?lessonId=%s&userId=%s", Uri.encode(lessonId), Uri.encode(userId));
    }

    /**
     * 添加直播
     */
    public static String postAddLive() {
        // No query string: the URL names the endpoint only.
        return getApiUrl() + "api/Lesson/AddLive";
    }

    /**
     * 获取直播编辑内容
     */
    public static String getLiveForUpdate(String liveId) {
        return String.format(getApiUrl() + "api/Lesson/GetLiveForUpdate?liveId=%s", Uri.encode(liveId));
    }


    /**
     * 修改直播
     */
    public static String postUpdateLive() {
        return getApiUrl() + "api/Lesson/UpdateLive";
    }

    /**
     * 调用空中课堂播放量+1
     */
    public static String postAddLessonView() {
        return getApiUrl() + "api/Lesson/AddLessonView";
    }

    /**
     * 添加播放状态记录
     */
    public static String postAddAirPlayRecord() {
        return getApiUrl() + "api/Lesson/AddAirPlayRecord";
    }

    /**
     * 修改播放状态记录，改成成功状态
     */
    public static String postUpdateAirPlaySuccess(String id) {
        return String.format(getApiUrl() + "api/Lesson/UpdateAirPlaySuccess?id=%s", Uri.encode(id));
    }


    /**
     * 开始直播
     */
    public static String postStartLive(String liveId, String miGroupId) {
        // Both ids are escaped separately, so each one stays inside its own parameter.
        return String.format(getApiUrl() + "api/Lesson/StartLive?liveId=%s&miGroupId=%s", Uri.encode(liveId), Uri.encode(miGroupId));
    }

    /**
     * 结束直播
     */
    public static String postEndLive(String liveId) {
        return String.format(getApiUrl() + "api/Lesson/EndLive?liveId=%s", Uri.encode(liveId));
    }

    /**
     * 获取直播班级观看记录
     */
    public static String getClassViewRecord(String schoolId, String livingId) {
        // Viewing-record endpoints sit under api/Living rather than api/Lesson; this one is per
        // class, and getUserViewRecord narrows it to one class with classId.
        return String.format(getApiUrl() + "api/Living/GetClassViewRecord?schoolId=%s&livingId=%s",
                Uri.encode(schoolId), Uri.encode(livingId));
    }

    /**
     * 获取某一班级直播记录
     */
    public static String getUserViewRecord(String schoolId, String classId, String livingId) {
        return String.format(getApiUrl() + "api/Living/GetUserViewRecord?schoolId=%s&classId=%s&livingId=%s",
                Uri.encode(schoolId), Uri.encode(classId), Uri.encode(livingId));
    }


    /**
     * 添加评论
     */
    public static String postAddComment() {
        return getApiUrl() + "api/Comment/AddComment";
    }


    /**
     * 删除评论
     */
    public static String postDelComment(String commentId, String userId) {
        return String.format(getApiUrl() + "api/Comment/DelComment?commentId=%s&userId=%s", Uri.encode(commentId), Uri.encode(userId));
    }

    /**
     * 点赞&&取消点赞
     */
    public static String postSetCommentGood(String commentId, String userId) {
        return String.format(getApiUrl() + "api/Comment/SetCommentGood?commentId=%s&userId=%s", Uri.encode(commentId), Uri.encode(userId));
    }


    /**
     * 评论列表
     */
    public static String getCommentList(String objectId, String userId, String orderType, String lastId, String onePageNum) {
        // Every argument, including the numeric-looking lastId and onePageNum, is a String and is
        // escaped, so callers convert counts to text before calling.
        return String.format(getApiUrl() + "api/Comment/GetCommentList?objectId=%s&userId=%s&orderType=%s&lastId=%s&onePageNum=%s", Uri.encode(objectId), Uri.encode(userId), Uri.encode(orderType), Uri.encode(lastId), Uri.encode(onePageNum));
    }


    /**
     * 评论详情
     */
    public static String getCommentInfo(String commentId, String userId) {
        return String.format(getApiUrl() + "api/Comment/GetCommentInfo?commentId=%s&userId=%s", Uri.encode(commentId), Uri.encode(userId));
    }


    /**
     * 获取回复列表
     */
    public static String getReplyList(String commentId, String userId, String startNum, String endNum) {
        // startNum and endNum are Strings here, unlike the int paging of the lesson lists, and are
        // escaped like the ids.
        return String.format(getApiUrl() + "api/Comment/GetReplyList?commentId=%s&userId=%s&startNum=%s&endNum=%s", Uri.encode(commentId), Uri.encode(userId), Uri.encode(startNum), Uri.encode(endNum));
    }
}

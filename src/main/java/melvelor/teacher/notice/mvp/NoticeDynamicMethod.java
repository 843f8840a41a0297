package melvelor.teacher.notice.mvp;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

/**
 * 班级动态接口方法类
 */
public final class NoticeDynamicMethod {

    /**
     * Holds only static URL builders, so it is never instantiated.
     */
    private NoticeDynamicMethod() {
    }

    /**
     * <b>功能描述：</b>获取请求主地址<br>
     *
     * @return 请求主地址
     */
    private static String getApiUrl() {
        // Read on every call, so a change to the global API address applies to the next URL built.
        // The "/" added here is why every path below starts without one.
        return GlobalVariable.getGlobalVariable().getApiUrl() + "/";
    }

    /**
     * <b>功能描述：</b>获取老师可以发送班级通知的班级列表<br>
     *
     * @param teacherId     教师Id
     * @param schoolId  学校Id
     * @param gradeIds     分类id
     * @param classId     班级Id
     * @param isAdmin     是否管理员
     * @return 请求地址
     */
    public static String getClassSelectList(String teacherId,String schoolId,String gradeIds,String classId,String isAdmin) {
        // Each argument goes through Uri.encode, so an id holding "&", "=" or a space stays inside
        // its own parameter. gradeIds is encoded as one value, so a comma inside it becomes "%2C".
        // The base address is joined into the format string unencoded, so a "%" in it would be
        // read as a format specifier.
        return String.format(getApiUrl() + "api/Notice/GetClassSelectList?teacherId=%s&schoolId=%s&gradeIds=%s&classId=%s&isAdmin=%s",
                Uri.encode(teacherId),Uri.encode(schoolId),Uri.encode(gradeIds),Uri.encode(classId),Uri.encode(isAdmin));
    }

    /**
     * <b>功能描述：</b>班级通知添加<br>
     *
     * @return 请求地址
     */
    public static String postAddClassNotice() {
        // No query string. The notice content goes in the request body.
        return getApiUrl() + "api/Notice/AddClassNotice";
    }


    /**
     * <b>功能描述：</b>获取班级通知列表<br>
     *
     * @param teacherId 教师Id
     * @param startNum     开始条数
     * @param endNum     结束条数
     * @return 请求地址
     */
    public static String getNoticeList(String teacherId, String startNum, String endNum) {
        // startNum and endNum are passed as strings, so the caller turns the numbers into text.
        // The server decides what the window means.
        return String.format(getApiUrl() + "api/Notice/GetNoticeList?teacherId=%s&startNum=%s&endNum=%s",
                Uri.encode(teacherId), Uri.encode(startNum), Uri.encode(endNum));
    }

    /**
     * <b>功能描述：</b>班级通知-我的接收列表<br>
     *
     * @param teacherId 教师Id
     * @param startNum     开始条数
     * @param endNum     结束条数
     * @return 请求地址
     */
    public static String getMyReceivedNoticeList(String teacherId, String startNum, String endNum) {
        // Same paging pair as getNoticeList, but it lists the notices this teacher received.
        return String.format(getApiUrl() + "api/Notice/GetMyReceivedNoticeList?teacherId=%s&startNum=%s&endNum=%s",
                Uri.encode(teacherId), Uri.encode(startNum), Uri.encode(endNum));
    }

    /**
     * <b>功能描述：</b>班级通知-我的发送列表<br>
     *
     * @param teacherId 教师Id
     * @param startNum     开始条数
     * @param endNum     结束条数
     * @return 请求地址
     */
    public static String getMyPublishedNoticeList(String teacherId, String startNum, String endNum) {
        // Same paging pair as getNoticeList, but it lists the notices this teacher published.
        return String.format(getApiUrl() + "api/Notice/GetMyPublishedNoticeList?teacherId=%s&startNum=%s&endNum=%s",
                Uri.encode(teacherId), Uri.encode(startNum), Uri.encode(endNum));
    }

    /**
     * <b>功能描述：</b>获取班级通知详情<br>
     *
     * @param noticeId 公告Id
     * @param userId     用户Id
     * @return 请求地址
     */
    public static String getSingleNotice(String noticeId, String userId) {
        return String.format(getApiUrl() + "api/Notice/GetSingleNotice?noticeId=%s&userId=%s",
                Uri.encode(noticeId), Uri.encode(userId));
    }

    /**
     * <b>功能描述：</b>班级通知删除<br>
     *
     * @param noticeId    公告Id
     * @param teacherId 教师Id
     * @return 请求地址
     */
    public static String postDelClassNotice(String noticeId, String teacherId) {
        // Despite the post prefix, both ids travel in the query string, so this request needs no
        // body.
        return String.format(getApiUrl() + "api/Notice/DelClassNotice?noticeId=%s&teacherId=%s",
                Uri.encode(noticeId), Uri.encode(teacherId));
    }


    /**
     * <b>功能描述：</b>获取班级通知查看详情<br>
     *
     * @param noticeId 公告Id
     * @return 请求地址
     */
    public static String getNoticeLastViewList(String noticeId) {
        return String.format(getApiUrl() + "api/Notice/GetNoticeLastViewList?noticeId=%s",
                Uri.encode(noticeId));
    }

    /**
     * <b>功能描述：</b>点赞<br>
     *
     * @return 请求地址
     */
    public static String postAddGood() {
        // No query string. Everything about the like goes in the request body.
        return getApiUrl() + "api/Good/AddGood";
    }

    /**
     * <b>功能描述：</b>获取班级通知确认查看统计<br>
     *
     * @param noticeId 公告Id
     * @param classId     班级Id
     * @return 请求地址
     */
    public static String getNoticeViewStatistics(String noticeId, String classId) {
        return String.format(getApiUrl() + "api/Notice/GetNoticeViewStatistics?noticeId=%s&classId=%s",
                Uri.encode(noticeId), Uri.encode(classId));
    }

    /**
     * <b>功能描述：</b>评论添加<br>
     *
     * @return 请求地址
     */
    public static String postAddComment() {
        // No query string. The comment goes in the body, in the shape of AddCommentModel.
        return getApiUrl() + "api/Comment/AddComment";
    }

    /**
     * <b>功能描述：</b>评论删除<br>
     *
     * @param commentId 评论Id
     * @param userId     用户Id
     * @return 请求地址
     */
    public static String postDelComment(String commentId, String userId) {
        return String.format(getApiUrl() + "api/Comment/DelComment?commentId=%s&userId=%s",
                Uri.encode(commentId), Uri.encode(userId));
    }

    /**
     * <b>功能描述：</b>设置评论赞<br>
     *
     * @param commentId   评论Id
     * @param userId    用户Id
     * @return 请求地址
     */
    public static String postSetCommentGood(String commentId, String userId) {
        return String.format(getApiUrl() + "api/Comment/SetCommentGood?commentId=%s&userId=%s",
                Uri.encode(commentId), Uri.encode(userId));
    }

    /**
     * <b>功能描述：</b>获取评论列表<br>
     *
     * @param objectId    对象Id
     * @param userId   用户Id
     * @param orderType 排序类型
     * @param lastId  最后一条编号
     * @param onePageNum 每页显示条数
     * @return 请求地址
     */
    public static String getCommentList(String objectId, String userId, String orderType, String lastId, String onePageNum) {
        // Pages by the last seen id and a page size, not by the start/end pair that getReplyList
        // uses.
        return String.format(getApiUrl() + "api/Comment/GetCommentList?objectId=%s&userId=%s&orderType=%s&lastId=%s&onePageNum=%s",
                Uri.encode(objectId), Uri.encode(userId), Uri.encode(orderType), Uri.encode(lastId), Uri.encode(onePageNum));
    }

    /**
     * <b>功能描述：</b>获取评论详情<br>
     *
     * @param commentId        评论Id
     * @param userId        用户Id
     * @return 请求地址
     */
    public static String getCommentInfo(String commentId, String userId) {
        return String.format(getApiUrl() + "api/Comment/GetCommentInfo?commentId=%s&userId=%s",
                Uri.encode(commentId), Uri.encode(userId));
    }

    /**
     * <b>功能描述：</b>获取回复列表<br>
     *
     * @param commentId 评论Id
     * @param userId    用户Id
     * @param startNum     开始条数
     * @param endNum    结束条数
     * @return 请求地址
     */
    public static String getReplyList(String commentId, String userId, String startNum, String endNum) {
        return String.format(getApiUrl() + "api/Comment/GetReplyList?commentId=%s&userId=%s&startNum=%s&endNum=%s",
                Uri.encode(commentId), Uri.encode(userId), Uri.encode(startNum), Uri.encode(endNum));
    }
    /**
     * <b>功能描述：</b>提醒未阅读<br>
     *
     * @param noticeId 公告编号
     * @param classId     班级Id
     * @return 请求地址
     */
    public static String postNoticeAlert(String noticeId, String classId) {
        // The server path is PushNoticeAlert, which differs from this method's name.
        return String.format(getApiUrl() + "api/Notice/PushNoticeAlert?noticeId=%s&classId=%s",
                Uri.encode(noticeId), Uri.encode(classId));
    }
}

package melvelor.teacher.familytasks.mvp;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

/**
 * Builds request URLs only; nothing here sends a request. String values go through Uri.encode,
 * while ints are inserted via %s, which gives plain digits in any locale.
 */
public final class FamilyTaskMethod {
    private FamilyTaskMethod() {
    }

    private static String getApiUrl() {
        // The trailing slash lets every endpoint path start without one.
        return GlobalVariable.getGlobalVariable().getApiUrl()+"/";
    }

    /**
     * 删除评论
     *
     * @param commentId 评论ID
     * @param userId    用户Id
     * @return 返回URL
     */
    public static String postDelComment(String commentId, String userId) {
        // The base URL is part of the format string, so a '%' in it would be read as a format
        // specifier.
        return String.format(getApiUrl() + "api/Comment/DelComment?commentId=%s&userId=%s", Uri.encode(commentId), Uri.encode(userId));
    }

    /**
     * @param teacherId 老师Id
     * @param schoolId  学校Id
     * @param gradeIds  年级，班级信息集合
     * @param classId   班级Id
     * @return 返回URL
     */
    public static String getClassSelectList(String teacherId, String schoolId,
                                            String gradeIds, String classId, int isAdmin) {
        // Same endpoint as the six-argument overload below, without workId.
        return String.format(getApiUrl() + "api/Homework/GetClassSelectList?teacherId=%s&schoolId=%s" +
                "&gradeIds=%s&classId=%s&IsAdmin=%s", Uri.encode(teacherId), Uri.encode(schoolId)
                , Uri.encode(gradeIds), Uri.encode(classId), isAdmin);
    }

    /**
     * 添加作业
     *
     * @return 返回URL
     */
    public static String addHomeWork() {
        // No query string; only the endpoint is returned.
        return getApiUrl() + "api/Homework/AddHomeWork";
    }

    /**
     * 获取作业列表
     *
     * @param teacherId 老师Id
     * @param schoolId  学校 Id
     * @param isManage  是否为管理员 0,不是 1,是
     * @param gradeIds  年级，班级信息集合
     * @param startNum  起始数
     * @param endNum    结束数
     * @return 返回URL
     */
    public static String getHomeworkList(String teacherId, String schoolId, int isManage,
                                         String gradeIds, int startNum, int endNum) {
        // startNum and endNum bound the page of results.
        return
                String.format(getApiUrl() + "api/Homework/GetHomeworkList?teacherId=%s&schoolId=%s" +
                                "&isManage=%s&gradeIds=%s&startNum=%s&endNum=%s",
                        Uri.encode(teacherId), Uri.encode(schoolId), isManage
                        , Uri.encode(gradeIds), startNum, endNum);
    }

    /**
     * 获取作业详情
     *
     * @param workId    作业Id
     * @param teacherId 老师Id
     * @return 返回URL
     */
    public static String getHomeworkInfo(String workId, String teacherId) {
        return
                String.format(getApiUrl() + "api/Homework/GetHomeworkInfo?workId=%s" +
                                "&teacherId=%s",
                        Uri.encode(workId), Uri.encode(teacherId));
    }

    /**
     * 获取发布班级选列表
     *
     * @param workId    作业Id
     * @param teacherId 老师Id
     * @param schoolId  学校Id
     * @param gradeIds  年级，班级信息集合
     * @param classId   班级Id
     * @param isAdmin   是否面管理员权限 0-不是,1-是
     * @return 返回URL
     */
    public static String getClassSelectList(String workId, String teacherId, String schoolId, String gradeIds, String classId, int isAdmin) {
        return String.format(getApiUrl() + "api/Homework/GetClassSelectList?workId=%s&teacherId=%s&schoolId=%s&gradeIds=%s&classId=%s&IsAdmin=%s",
                Uri.encode(workId),
                Uri.encode(teacherId),
                Uri.encode(schoolId),
                Uri.encode(gradeIds),
                Uri.encode(classId),
                isAdmin);
    }

    /**
     * 作业完成情况统计
     *
     * @param workId   作业Id
     * @param schoolId 学校Id
     * @param gradeId  年级Id
     * @param classId  班级Id
     * @return URL
     */
    public static String getHomeworkStatistics(String workId, String schoolId,
                                               String gradeId, String classId) {
        return
                String.format(getApiUrl() + "api/Homework/GetHomeworkStatistics?workId=%s" +
                                "&schoolId=%s&gradeId=%s&classId=%s",
                        Uri.encode(workId), Uri.encode(schoolId), Uri.encode(gradeId),
                        Uri.encode(classId));
    }

    /**
     * 获取作业完成详情列表
     *
     * @param workId    作业Id
     * @param teacherId 老师Id
     * @param schoolId  学校Id
     * @param gradeId   年级Id
     * @param classId   班级Id
     * @param studentId 学生Id集合
     * @param firstDate 首个日期(上拉加载为次页最后日期，下拉加载为第一页第一个日期，为空则为第一页数据)
     * @param onePageNum 每页显示数
     * @return URL
     */
    public static String getHomeworkSignList(String workId, String teacherId, String schoolId,
                                             String gradeId, String classId, String studentId, String firstDate,int onePageNum) {
        // firstDate picks the page: the last date of the loaded page when loading more, the first
        // date of page one when refreshing, empty for page one.
        return
                String.format(getApiUrl() + "api/Homework/GetHomeworkSignList?workId=%s" +
                                "&teacherId=%s" +
                                "&schoolId=%s&gradeId=%s" +
                                "&classId=%s" +
                                "&studentId=%s" +
                                "&firstDate=%s&onePageNum=%s",
                        Uri.encode(workId), Uri.encode(teacherId), Uri.encode(schoolId),
                        Uri.encode(gradeId), Uri.encode(classId), Uri.encode(studentId),
                        Uri.encode(firstDate),onePageNum);
    }

    /**
     * 获取家长作业详情
     *
     * @param workId    作业Id
     * @param studentId 学生Id
     * @return 返回URL
     */
    public static String getStudentStatisticsInfo(String workId, String studentId) {
        return
                String.format(getApiUrl() + "api/Homework/GetStudentStatisticsInfo?workId=%s" +
                                "&studentId=%s",
                        Uri.encode(workId), Uri.encode(studentId));
    }

    /**
     * 根据作业打卡IdGet获取作业打卡信息
     *
     * @param signId    作业打卡Id
     * @param teacherId 老师Id
     * @return 返回URL
     */
    public static String getHomeworkSignInfo(String signId, String teacherId) {
        return
                String.format(getApiUrl() + "api/Homework/GetHomeworkSignInfo?signId=%s" +
                                "&teacherId=%s",
                        Uri.encode(signId), Uri.encode(teacherId));
    }

    /**
     * 获取评论列表
     *
     * @param objectId  打卡Id
     * @param userId    用户Id
     * @param orderType 0-不排序，1-赞排序，2-时间倒序（新到旧），3-时间正序（旧到新）
     * @param lastId    上面一条数据的id（最后一条数据Id）-第一页不用传此参数
     * @param onePageNum    每页显示数量
     * @return URL
     */
    public static String getCommentList(String objectId, String userId, String orderType,
                                        String lastId, String onePageNum) {
        // Unlike the other builders, orderType and onePageNum are Strings here and are encoded
        // like the ids. lastId is for later pages only.
        return
                String.format(getApiUrl() + "api/Comment/GetCommentList?objectId=%s&userId=%s" +
                                "&orderType=%s" +
                                "&lastId=%s&onePageNum=%s",
                        Uri.encode(objectId), Uri.encode(userId), Uri.encode(orderType),
                        Uri.encode(lastId), Uri.encode(onePageNum));
    }

    /**
     * 添加评论
     *
     * @return URL
     */
    public static String postAddComment() {
        return getApiUrl() + "api/Comment/AddComment";
    }

    /**
     * 添加赞要传的URL
     *
     * @return URL
     */
    public static String postAddGood() {
        return getApiUrl() + "api/Good/AddGood";
    }

    /**
     * 删除家庭任务作业信息
     *
     * @param workId 家庭任务作业Id
     * @return URL
     */
    public static String delHomework(String workId) {
        return String.format(getApiUrl() + "api/Homework/DelHomework?workId=%s", Uri.encode(workId)
        );

    }

    /**
     * 停止家庭作业
     *
     * @param workId  家庭作业ID
     * @param endData 结束时间（多个以逗号拼接）
     * @return URL
     */
    public static String stopHomework(String workId, String endData) {
        // The parameter endData is sent as endDate. Uri.encode escapes the commas joining several
        // dates, so they arrive as %2C.
        return String.format(getApiUrl() + "api/Homework/StopHomework?workId=%s&endDate=%s",
                Uri.encode(workId), Uri.encode(endData));
    }

    /**
     * 设置评论为精华
     *
     * @param commentId 评论Id
     * @param userId    用户Id
     * @return URL
     */
    public static String postSetCommentGood(String commentId, String userId) {
        // The commentId and userId are sent in the query string, like postDelComment, while the
        // other post URLs carry none.
        return String.format(getApiUrl() + "api/Comment/SetCommentGood?commentId=%s&userId=%s",
                Uri.encode(commentId),
                Uri.encode(userId));
    }
}

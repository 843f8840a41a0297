/*
 * Builds URLs for settings, weekly menus, semesters, notices, student sign-in and duty, class
 * activities, comments, likes, push registration and teacher attendance. Every method reads the
 * base from GlobalVariable on each call, appends a fixed path and fills the query with
 * String.format: strings go through Uri.encode and ints print as decimal text. Several paths sit
 * under a controller other than the one their neighbours use. For example, the semester list is
 * under /api/Launch and getClassNoticeList under /api/ClassNotice, while the other notice calls
 * use /api/Notice. Copy each path exactly rather than inferring it from the methods around it.
 */
package melvelor.teacher.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public class MoreMethod {

    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl();
    }

    /**
     * Builds the same URL as SettingMethod.getSettingInfo, so a change to this endpoint needs both
     * methods edited.
     */
    public static String getSettingInfo(String teacherId, String iAppId) {
        return String.format(getApiUrl() + "/api/Set/GetSettingInfo?teacherId=%s&iAppId=%s",
                Uri.encode(teacherId), Uri.encode(iAppId));
    }

    /**
     * teacherPhoto travels in the query string and is fully encoded, so a '/' in a path or link
     * becomes %2F.
     */
    public static String updateTeacherPhoto(String teacherId, String teacherPhoto) {
        return String.format(getApiUrl() + "/api/Set/UpdateTeacherPhoto?teacherId=%s&teacherPhoto=%s",
                Uri.encode(teacherId), Uri.encode(teacherPhoto));
    }

    //修改密码
    public static String updatePassword() {
        // Uses /api/Set, unlike LaunchMethod.updatePassword, which builds the same path name under
        // /api/Launch.
        return getApiUrl() + "/api/Set/UpdatePassword";
    }


    // 获取周食谱信息
    public static String getFoodWeekListForTeacher(String gradeId, String chooseDate) {
        // chooseDate is encoded exactly as the caller formatted it; no date format is imposed
        // here.
        return String.format(getApiUrl() + "/api/Food/GetFoodWeekListForTeacher?gradeId=%s&chooseDate=%s", Uri.encode(gradeId), Uri.encode(chooseDate));
    }

    // 获取学期
    public static String getTeacherSemesterList(String teacherId) {
        return String.format(getApiUrl() + "/api/Launch/GetTeacherSemesterList?teacherId=%s", Uri.encode(teacherId));
    }

    // 添加班级通知
    public static String addClassNotice() {
        // Notices are added under /api/Notice, while getClassNoticeList below reads from
        // /api/ClassNotice.
        return getApiUrl() + "/api/Notice/AddClassNotice";
    }

    // 获取班级通知列表
    public static String getClassNoticeList(String classId, String teacherId) {
        return String.format(getApiUrl() + "/api/ClassNotice/GetClassNoticeList?classId=%s&teacherId=%s", Uri.encode(classId), Uri.encode(teacherId));
    }

    // 获取成长提醒
    public static String getSingleGrowingNotice(String noticeId, String userId) {
        return String.format(getApiUrl() + "/api/Notice/GetSingleGrowingNotice?noticeId=%s&userId=%s", Uri.encode(noticeId), Uri.encode(userId));
    }

    // 获取学校通知
    public static String getSingleSchoolNotice(String noticeId, String userId) {
        return String.format(getApiUrl() + "/api/Notice/GetSingleSchoolNotice?noticeId=%s&userId=%s", Uri.encode(noticeId), Uri.encode(userId));
    }

    // 获取班级通知
    public static String getSingleClassNotice(String noticeId, String userId) {
        // The growing, school and class single-notice builders share one query shape (noticeId,
        // userId) and differ only in path.
        return String.format(getApiUrl() + "/api/Notice/GetSingleClassNotice?noticeId=%s&userId=%s", Uri.encode(noticeId), Uri.encode(userId));
    }

    // 添加通知浏览记录
    public static String postAddNoticeView() {
        return getApiUrl() + "/api/Notice/AddNoticeView";
    }

    // 删除班级通知
    public static String delClassNotice(String noticeId, String teacherId) {
        // Both ids are encoded and sent in the query; the method has no request body of its own.
        return String.format(getApiUrl() + "/api/Notice/DelClassNotice?noticeId=%s&teacherId=%s",
                Uri.encode(noticeId), Uri.encode(teacherId));
    }

    // 获取学生签到 值日
    public static String getStudentSignAndDuty(String classId, String date) {
        return String.format(getApiUrl() + "/api/StudentAttend/GetStudentSignAndDuty?classId=%s&date=%s",
                Uri.encode(classId), Uri.encode(date));
    }

    /**
     * The sign-out and sign-in removal builders differ only in path; both pass statusId encoded.
     */
    public static String delStudentSignOut(String statusId) {
        return String.format(getApiUrl() + "/api/StudentAttend/DelStudentSignOut?statusId=%s", Uri.encode(statusId));
    }

    public static String delStudentSignIn(String statusId) {
        return String.format(getApiUrl() + "/api/StudentAttend/DelStudentSignIn?statusId=%s", Uri.encode(statusId));
    }

    /**
     * The single and batch sign-in and sign-out builders all return bare paths with no query
     * string.
     */
    public static String postSignOutStudent() {
        return getApiUrl() + "/api/StudentAttend/SignOutStudent";
    }

    // 学生签到
    public static String postStudentAttend() {
        return getApiUrl() + "/api/StudentAttend/SignInStudent";
    }

    public static String postBatchSignIn() {
        return getApiUrl() + "/api/StudentAttend/BatchSignIn";
    }

    public static String postBatchSignOut() {
        return getApiUrl() + "/api/StudentAttend/BatchSignOut";
    }

    // 补签
    public static String addSign(String studentId, String teacherId, String signTime) {
        // signTime is encoded, so a time such as "08:30" is sent as "08%3A30".
        return String.format(getApiUrl() + "/api/StudentAttend/AddSign?studentId=%s&teacherId=%s&signTime=%s",
                Uri.encode(studentId), Uri.encode(teacherId), Uri.encode(signTime));
    }

    // 签到统计
    public static String getClassSignStatistics(String classId, String startDate, String endDate) {
        // startDate and endDate are encoded separately and appear in the query in argument order.
        return String.format(getApiUrl() + "/api/StudentAttend/GetClassSignStatistics?classId=%s&startDate=%s&endDate=%s",
                Uri.encode(classId), Uri.encode(startDate), Uri.encode(endDate));
    }

    // 单个学生签到记录
    public static String getSingleStudentSignList(String studentId, String startDate, String endDate) {
        return String.format(getApiUrl() + "/api/StudentAttend/GetSingleStudentSignList?studentId=%s&startDate=%s&endDate=%s",
                Uri.encode(studentId), Uri.encode(startDate), Uri.encode(endDate));
    }

    // 获取轮值项目
    public static String getDutyItem(String classId) {
        return String.format(getApiUrl() + "/api/StudentAttend/GetDutyItem?classId=%s",
                Uri.encode(classId));
    }

    // 分配值日
    public static String assignStudentDuty() {
        return getApiUrl() + "/api/StudentAttend/AssignStudentDuty";
    }

    // 删除值日
    public static String delStudentDuty(String studentDutyId) {
        // Only studentDutyId is sent; no class or teacher id goes with it.
        return String.format(getApiUrl() + "/api/StudentAttend/DelStudentDuty?studentDutyId=%s", Uri.encode(studentDutyId));
    }

    // 获取班级风采列表
    public static String getClassActivityList(String classId, String teacherId) {
        return String.format(getApiUrl() + "/api/ClassActivity/GetClassActivityList?classId=%s&teacherId=%s",
                Uri.encode(classId), Uri.encode(teacherId));
    }

    // 删除班级风采
    public static String delActivity(String activityId, String teacherId) {
        return String.format(getApiUrl() + "/api/ClassActivity/DelActivity?activityId=%s&teacherId=%s",
                Uri.encode(activityId), Uri.encode(teacherId));
    }

    // 获取班级风采详情
    public static String getClassActivity(String activityId, String teacherId) {
        return String.format(getApiUrl() + "/api/ClassActivity/GetClassActivity?activityId=%s&teacherId=%s",
                Uri.encode(activityId), Uri.encode(teacherId));
    }

    // 发布班级风采
    public static String addActivity() {
        return getApiUrl() + "/api/ClassActivity/AddActivity";
    }

    // 获取评论列表
    public static String getCommentList(String objectId, String visitorId) {
        // objectId and visitorId are encoded independently, in that order.
        return String.format(getApiUrl() + "/api/Comment/GetCommentList?objectId=%s&visitorId=%s",
                Uri.encode(objectId), Uri.encode(visitorId));
    }

    // 删除评论
    public static String delComment(String commentId, String userId) {
        return String.format(getApiUrl() + "/api/Comment/DelComment?commentId=%s&userId=%s",
                Uri.encode(commentId), Uri.encode(userId));
    }

    // 添加评论
    public static String addComment() {
        return getApiUrl() + "/api/Comment/AddComment";
    }

    // 添加赞
    public static String addGood() {
        return getApiUrl() + "/api/Good/AddGood";
    }

    // 获取赞列表
    public static String getGoogList(String objectId, String firstDate, int onePageNum) {
        // Builds the same firstDate and onePageNum query as HomePageMethod.getGoodListByTeacher,
        // keyed by objectId instead of teacherId.
        return String.format(getApiUrl() + "/api/Good/GetGoodList?objectId=%s&firstDate=%s&onePageNum=%s",
                Uri.encode(objectId), Uri.encode(firstDate), onePageNum);
    }

    // 获取班级通知列表
    public static String getClassNoticeListByTeacher(String teacherId, String classId, int startNum, int endNum) {
        // The class, school and growing teacher-list builders share the query teacherId, classId,
        // startNum, endNum and differ only in path. Keep the three in step when changing one.
        return String.format(getApiUrl() + "/api/Notice/GetClassNoticeListByTeacher?teacherId=%s&classId=%s&startNum=%s&endNum=%s",
                Uri.encode(teacherId), Uri.encode(classId), startNum, endNum);
    }

    // 获取学校通知列表
    public static String getSchoolNoticeListByTeacher(String teacherId, String classId, int startNum, int endNum) {
        return String.format(getApiUrl() + "/api/Notice/GetSchoolNoticeListByTeacher?teacherId=%s&classId=%s&startNum=%s&endNum=%s",
                Uri.encode(teacherId), Uri.encode(classId), startNum, endNum);
    }

    // 获取成长提醒列表
    public static String getGrowingNoticeListByTeacher(String teacherId, String classId, int startNum, int endNum) {
        return String.format(getApiUrl() + "/api/Notice/GetGrowingNoticeListByTeacher?teacherId=%s&classId=%s&startNum=%s&endNum=%s",
                Uri.encode(teacherId), Uri.encode(classId), startNum, endNum);
    }

    // 获取通知浏览列表
    public static String getNoticeViewUserList(String noticeId, String classId) {
        // The viewed-user list is a single endpoint, while the not-viewed lists below are split
        // into class, school and growing variants. All four take noticeId and classId.
        return String.format(getApiUrl() + "/api/Notice/GetNoticeViewUserList?noticeId=%s&classId=%s",
                Uri.encode(noticeId), Uri.encode(classId));
    }

    // 获取班级通知未浏览列表
    public static String getClassNoticeNoViewList(String noticeId, String classId) {
        return String.format(getApiUrl() + "/api/Notice/GetClassNoticeNoViewList?noticeId=%s&classId=%s",
                Uri.encode(noticeId), Uri.encode(classId));
    }

    // 获取学校通知未浏览列表
    public static String getSchoolNoticeNoViewList(String noticeId, String classId) {
        return String.format(getApiUrl() + "/api/Notice/GetSchoolNoticeNoViewList?noticeId=%s&classId=%s",
                Uri.encode(noticeId), Uri.encode(classId));
    }

    // 获取成长提醒未浏览列表
    public static String getGrowingNoticeNoViewList(String noticeId, String classId) {
        return String.format(getApiUrl() + "/api/Notice/GetGrowingNoticeNoViewList?noticeId=%s&classId=%s",
                Uri.encode(noticeId), Uri.encode(classId));
    }

    // 注册推送
    public static String postRegistPush() {
        // Returns the bare path, unlike postUnRegistPush, which puts tokenId in the query.
        return getApiUrl() + "/api/Push/RegistPush";
    }

    // 注销推送
    public static String postUnRegistPush(String tokenId) {
        // tokenId is encoded like any other string, so a ':' in it becomes %3A.
        return String.format(getApiUrl() + "/api/Push/UnRegistPush?tokenId=%s", Uri.encode(tokenId));
    }


    //教师出勤列表
    public static String getTeacherAttendList(String teacherId, String startDate, String endDate) {
        // Uses the /api/TeacherAttend controller, as does
        // HomePageMethod.getTodayWorkTimeByTeacher.
        return String.format(getApiUrl() + "/api/TeacherAttend/GetTeacherAttendList?teacherId=%s&startDate=%s&endDate=%s",
                Uri.encode(teacherId), Uri.encode(startDate), Uri.encode(endDate));
    }
}

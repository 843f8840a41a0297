package melvelor.teacher.teaching.mvp.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

/**
 * 功能：周计划接口方法
 */
public final class TeacherPlanMethod {

    /**
     * Only static URL builders live here, so no instance is ever made.
     */
    private TeacherPlanMethod() {}

    /**
     * The base is re-read on every call, and the added slash joins it to the relative paths below.
     */
    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl() + "/";
    }

    /**
     * 老师获取周计划列表接口
     *
     * @param teacherId 老师ID
     * @return URL
     */
    public static String getWeekList(String teacherId) {
        final String url = "api/TeachPlan/GetWeekList?teacherId=%s";
        return String.format(getApiUrl() + url, Uri.encode(teacherId));
    }

    /**
     * 获取老师可以使用的来源（班级列表）
     *
     * @param startDate 开始日期
     * @return URL
     */
    public static String getSourceList(String schoolId, String classId, String startDate, String endDate) {
        // startDate and endDate are sent exactly as the caller formats them. Characters outside
        // letters, digits and "_-!.~'()*" are escaped, so a time such as "12:30" becomes
        // "12%3A30".
        final String url = "api/TeachPlan/GetSourceList?schoolId=%s&classId=%s&startDate=%s&endDate=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(classId), Uri.encode(startDate), Uri.encode(endDate));
    }

    /**
     * 获取一周计划详情
     *
     * @param schoolId 园所ID
     * @param gradeId 年级ID
     * @param classId 班级ID
     * @param sourceId 来源ID
     * @param sourceType 来源类型
     * @param startDate 开始日期
     * @param endDate 结束日期
     * @return URL
     */
    public static String getTeachWeekInfo(String schoolId, String gradeId, String classId, String sourceId, String sourceType, String startDate, String endDate) {
        // There are seven placeholders and seven arguments, matched by position. sourceType must
        // accompany sourceId, and swapping any two arguments sends the wrong value under the right
        // key.
        final String url = "api/TeachPlan/GetTeachWeekInfo?schoolId=%s&gradeId=%s&classId=%s&sourceId=%s&sourceType=%s&startDate=%s&endDate=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(gradeId), Uri.encode(classId), Uri.encode(sourceId),
                Uri.encode(sourceType), Uri.encode(startDate), Uri.encode(endDate));
    }

    /**
     * 供选择的主题列表
     *
     * @param schoolId 园所ID
     *
     * @param teacherId 老师ID
     * @param lastDate 该页最后一天的主题的最后更新时间
     * @param onePageNum 每页显示主题的数量
     * @return URL
     */
    public static String getThemeListForSelect(String schoolId, String teacherId, String lastDate, String onePageNum) {
        // Paging is by time: lastDate is the last-updated time of the final theme on the previous
        // page, and onePageNum is the page size.
        final String url = "api/TeachPlan/GetThemeListForSelect?schoolId=%s&teacherId=%s&lastDate=%s&onePageNum=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(teacherId), Uri.encode(lastDate), Uri.encode(onePageNum));
    }

    /**
     * 获取某个班级某周需要的活动类型
     *
     * @param sourceId 班级ID
     * @return URL
     */
    public static String getActivityTypeList(String schoolId, String sourceId, String sourceType, String date) {
        // Only one date is sent here, not a start/end pair like the neighbouring week calls.
        final String url = "api/TeachPlan/GetActivityTypeList?schoolId=%s&sourceId=%s&sourceType=%s&date=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(sourceId), Uri.encode(sourceType), Uri.encode(date));
    }

    /**
     * 由课表安排课程接口
     *
     * @return URL
     */
    public static String postArrangePlanFromCourse() {
        return getApiUrl() + "api/TeachPlan/ArrangePlanFromCourse";
    }

    /**
     * 设置一周计划主题
     *
     * @param weekId 活动周ID
     * @param themeId 主题ID
     * @return URL
     */
    public static String postSetWeekTheme(String weekId, String themeId) {
        // Both ids go in the query string, so this post URL differs per week and theme.
        final String url = "api/TeachPlan/SetWeekTheme?weekId=%s&themeId=%s";
        return String.format(getApiUrl() + url, Uri.encode(weekId), Uri.encode(themeId));
    }

    /**
     * 获取可关联的一周计划列表
     *
     * @param schoolId 园所ID
     *
     * @param gradeId 年级ID
     *
     * @param searchName 搜索的主题名称
     * @return URL
     */
    public static String getWeekPlanListForSelect(String schoolId, String gradeId, String searchName) {
        final String url = "api/TeachPlan/GetWeekPlanListForSelect?schoolId=%s&gradeId=%s&searchName=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(gradeId), Uri.encode(searchName));
    }

    /**
     * 添加阶段目标
     *
     * @return URL
     */
    public static String postAddWeekGoal() {
        return getApiUrl() + "api/TeachPlan/AddWeekGoal";
    }

    /**
     * 修改阶段目标
     *
     * @return URL
     */
    public static String postUpdateWeekGoal() {
        return getApiUrl() + "api/TeachPlan/UpdateWeekGoal";
    }

    /**
     * 删除关联主题
     *
     * @param weekId 活动周id
     * @return URL
     */
    public static String postDelWeekTheme(String weekId) {
        // The week id travels in the query, and the same holds for DelWeekGoal with targetId.
        final String url = "api/TeachPlan/DelWeekTheme?weekId=%s";
        return String.format(getApiUrl() + url, Uri.encode(weekId));
    }

    /**
     * 删除阶段目标
     *
     * @param targetId 目标ID
     * @return URL
     */
    public static String postDelWeekGoal(String targetId) {
        final String url = "api/TeachPlan/DelWeekGoal?targetId=%s";
        return String.format(getApiUrl() + url, Uri.encode(targetId));
    }

    /**
     * 添加新周
     *
     * @return URL
     */
    public static String postAddTeachWeek() {
        return getApiUrl() + "api/TeachPlan/AddTeachWeek";
    }

    /**
     * 获取指定的某天某个类型活动的详情
     *
     * @param weekActivityId 活动周id
     * @param schoolId 园所id
     * @param teacherId 老师id
     * @param activityDate 活动日期
     * @return URL
     */
    public static String getActivityInfo(String weekActivityId, String schoolId, String teacherId, String activityDate) {
        // weekActivityId comes first here, ahead of schoolId. The argument order must keep
        // matching the placeholder order.
        final String url = "api/TeachPlan/GetActivityInfo?weekActivityId=%s&schoolId=%s&teacherId=%s&activityDate=%s";
        return String.format(getApiUrl() + url, Uri.encode(weekActivityId), Uri.encode(schoolId), Uri.encode(teacherId), Uri.encode(activityDate));
    }

    /**
     * 指定时间添加活动
     *
     * @return URL
     */
    public static String postAddActivity() {
        return getApiUrl() + "api/TeachPlan/AddActivity";
    }

    /**
     * 修改活动时间
     *
     * @return URL
     */
    public static String postUpdateActivityTime() {
        return getApiUrl() + "api/TeachPlan/UpdateActivityTime";
    }

    /**
     * 修改活动
     *
     * @return URL
     */
    public static String postUpdateActivity() {
        return getApiUrl() + "api/TeachPlan/UpdateActivity";
    }

    /**
     * 删除活动
     *
     * @param activityId 活动id
     * @return URL
     */
    public static String postDelActivity(String activityId) {
        final String url = "api/TeachPlan/DelActivity?activityId=%s";
        return String.format(getApiUrl() + url, Uri.encode(activityId));
    }

    /**
     * 获取同年级下所有班级列表
     *
     * @param gradeId 年级id
     * @return URL
     */
    public static String getClassList(String gradeId) {
        final String url = "api/TeachPlan/GetClassList?gradeId=%s";
        return String.format(getApiUrl() + url, Uri.encode(gradeId));
    }

    /**
     * 获取园所所有年级列表（或负责年级列表）
     *
     * @return URL
     */
    public static String getGradeList(String schoolId, String teacherId) {
        // This is the TeachPlan controller. TeacherDocumentMethod.getGradeList builds a same-named
        // URL on TeachDocument.
        final String url = "api/TeachPlan/GetGradeList?schoolId=%s&teacherId=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(teacherId));
    }

    /**
     * 获取年级下所有班级一周计划列表
     *
     * @param gradeId 年级ID
     * @param status 该一周计划的状态
     * @return URL
     */
    public static String getWeekPlanClassList(String gradeId, String status, String startDate, String endDate) {
        // status is passed as a string and encoded like the ids, so its accepted values are
        // whatever the server reads from that text.
        final String url = "api/TeachPlan/GetWeekPlanClassList?gradeId=%s&status=%s&startDate=%s&endDate=%s";
        return String.format(getApiUrl() + url, Uri.encode(gradeId), Uri.encode(status), Uri.encode(startDate), Uri.encode(endDate));
    }

    /**
     * 获取园所或某年级下的来源（班级或年级或年级下所有班级）
     *
     * @param schoolId 园所Id
     * @param gradeId 年级ID
     * @param startDate 开始日期
     * @param endDate 结束日期
     * @return URL
     */
    public static String getGradeSourceList(String schoolId, String gradeId, String startDate, String endDate) {
        final String url = "api/TeachPlan/GetGradeSourceList?schoolId=%s&gradeId=%s&startDate=%s&endDate=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(gradeId), Uri.encode(startDate), Uri.encode(endDate));
    }

    /**
     * 提交一周计划
     *
     * @param weekId 活动周ID
     * @return URL
     */
    public static String postCommitTeachWeek(String weekId) {
        // Commit and revoke name the week in the query, but pass and the two publish calls below
        // carry no week id in the URL.
        final String url = "api/TeachPlan/CommitTeachWeek?weekId=%s";
        return String.format(getApiUrl() + url, Uri.encode(weekId));
    }

    /**
     * 撤销一周计划
     *
     * @param weekId 活动周ID
     * @return URL
     */
    public static String postRevokeTeachWeek(String weekId) {
        final String url = "api/TeachPlan/RevokeTeachWeek?weekId=%s";
        return String.format(getApiUrl() + url, Uri.encode(weekId));
    }

    /**
     * 通过一周计划
     *
     * @return URL
     */
    public static String postPassTeachWeek() {
        return getApiUrl() + "api/TeachPlan/PassTeachWeek";
    }

    /**
     * 发布一周计划到班级
     *
     * @return URL
     */
    public static String postUseWeekPlanToClass() {
        return getApiUrl() + "api/TeachPlan/UseWeekPlanToClass";
    }

    /**
     * 发布一周计划到年级
     *
     * @return URL
     */
    public static String postUseWeekPlanToGrade() {
        return getApiUrl() + "api/TeachPlan/UseWeekPlanToGrade";
    }

    /**
     * 获取可关联的指南列表
     *
     * @param activityId 活动id
     * @param classId 班级id
     * @param gradeId 年级Id
     * @return URL
     */
    public static String getGuideListForSelect(String activityId, String classId, String gradeId) {
        // All three ids are sent as given, and each is encoded separately.
        final String url = "api/TeachPlan/GetGuideListForSelect?activityId=%s&classId=%s&gradeId=%s";
        return String.format(getApiUrl() + url, Uri.encode(activityId), Uri.encode(classId), Uri.encode(gradeId));
    }
}

/*
 * Builds the request URLs for the teaching-management endpoints: grade managers, activity themes,
 * series, document types, teacher lookup and teaching groups. Each method puts a relative path
 * after the base address from getApiUrl. Methods that take arguments percent-encode each one with
 * Uri.encode and drop it into the query template with String.format, in the order the parameters
 * are listed. The post methods return a bare path with no query string. The class keeps no state
 * of its own, so the methods can be called in any order.
 */
package melvelor.teacher.teaching.mvp.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

/**
 * 功能：教务管理接口
 */
public final class TeacherManagementMethod {

    /**
     * The private constructor stops the class from being instantiated, since it only holds static
     * URL builders.
     */
    private TeacherManagementMethod() {}

    private static String getApiUrl() {
        // The base address is read from the shared GlobalVariable on each call rather than cached,
        // so a change to it there shows up in the next URL built; the trailing slash lets the
        // relative paths below be joined on directly.
        return GlobalVariable.getGlobalVariable().getApiUrl() + "/";
    }

    /**
     * 添加年级负责人
     *
     * @return URL
     */
    public static String postAddGradeManager() {
        // Argument-free builders like this one add no query parameters, so whatever data the
        // request needs has to be sent some other way by the caller.
        return getApiUrl() + "api/TeachManage/AddGradeManager";
    }

    /**
     * 删除年级负责人
     *
     * @return URL
     */
    public static String postDelGradeManager() {
        return getApiUrl() + "api/TeachManage/DelGradeManager";
    }

    /**
     * 获取园长信息
     *
     * @return URL
     */
    public static String getTeachManagerList(String schoolId) {
        final String url = "api/TeachManage/GetTeachManagerList?schoolId=%s";
        // Encoding happens before formatting, so a reserved character in the id such as '&' or '='
        // cannot start a new query parameter.
        return String.format(getApiUrl() + url, Uri.encode(schoolId));
    }

    /**
     * 获取年级负责人列表
     *
     * @return URL
     */
    public static String getGradeManagerList(String schoolId) {
        final String url = "api/TeachManage/GetGradeManagerList?schoolId=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId));
    }

    /**
     * 获取活动主题列表
     *
     * @param teacherId 老师ID
     * @return URL
     */
    public static String getActivityPlanTypeList(String schoolId, String teacherId) {
        // The values go in as schoolId first, then teacherId, matching the order of the %s slots;
        // swapping the two arguments would silently swap the query values.
        final String url = "api/TeachManage/GetActivityPlanTypeList?schoolId=%s&teacherId=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(teacherId));
    }

    /**
     * 获取系列列表
     *
     * @return URL
     */
    public static String getSeriesList(String schoolId, String teacherId) {
        final String url = "api/TeachManage/GetSeriesList?schoolId=%s&teacherId=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(teacherId));
    }

    /**
     * 获取文档类型列表
     *
     * @return URL
     */
    public static String getDocumentTypeList(String schoolId, String teacherId) {
        final String url = "api/TeachManage/GetDocumentTypeList?schoolId=%s&teacherId=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(teacherId));
    }

    /**
     * 添加活动主题
     *
     * @return URL
     */
    public static String postAddActivityPlanType() {
        return getApiUrl() + "api/TeachManage/AddActivityPlanType";
    }

    /**
     * 修改活动主题
     *
     * @return URL
     */
    public static String postUpdateActivityPlanType() {
        return getApiUrl() + "api/TeachManage/UpdateActivityPlanType";
    }

    /**
     * 删除活动主题
     *
     * @return URL
     */
    public static String postDelActivityPlanType() {
        return getApiUrl() + "api/TeachManage/DelActivityPlanType";
    }

    /**
     * 添加系列
     *
     * @return URL
     */
    public static String postAddSeries() {
        return getApiUrl() + "api/TeachManage/AddSeries";
    }

    /**
     * 修改系列
     *
     * @return URL
     */
    public static String postUpdateSeries() {
        return getApiUrl() + "api/TeachManage/UpdateSeries";
    }

    /**
     * 删除系列
     *
     * @return URL
     */
    public static String postDelSeries() {
        return getApiUrl() + "api/TeachManage/DelSeries";
    }

    /**
     * 添加文档类型
     *
     * @return URL
     */
    public static String postAddDocumentType() {
        return getApiUrl() + "api/TeachManage/AddDocumentType";
    }

    /**
     * 修改文档类型
     *
     * @return URL
     */
    public static String postUpdateDocumentType() {
        return getApiUrl() + "api/TeachManage/UpdateDocumentType";
    }

    /**
     * 删除文档类型
     *
     * @return URL
     */
    public static String postDelDocumentType() {
        return getApiUrl() + "api/TeachManage/DelDocumentType";
    }

    /**
     * 获取教师信息（供选择使用）
     *
     * @param schoolId 当前园所
     * @param searchKey 查询关键词
     * @return URL
     */
    public static String getTeacherListForSelect (String schoolId, String searchKey) {
        final String url = "api/TeachManage/GetTeacherListForSelect?schoolId=%s&searchKey=%s";
        // For example, schoolId "s1" and searchKey "Li Ming" give
        // "...GetTeacherListForSelect?schoolId=s1&searchKey=Li%20Ming", because Uri.encode turns
        // the space into %20.
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(searchKey));
    }

    /**
     * 获取园所小组列表
     *
     * @param schoolId 当前园所
     * @return URL
     */
    public static String getTeachGroupList (String schoolId) {
        // The group endpoints live under api/TeachGroup rather than api/TeachManage, so the path
        // prefix differs from the methods above.
        final String url = "api/TeachGroup/GetTeachGroupList?schoolId=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId));
    }

    /**
     * 修改小组文档权限
     *
     * @return URL
     */
    public static String postUpdateGroupPermission () {
        return getApiUrl() + "api/TeachGroup/UpdateGroupPermission";
    }

    /**
     * 获取小组文档列表
     *
     * @param schoolId 当前园所
     * @param groupId 小组ID
     * @param lastDate 最后一条文档的更新时间
     * @param onePageNum 每页显示条数
     * @return URL
     */
    public static String getDocumentListByGroup(String schoolId, String groupId, String lastDate, String onePageNum) {
        final String url = "api/TeachGroup/GetDocumentListByGroup?schoolId=%s&groupId=%s&lastDate=%s&onePageNum=%s";
        // lastDate and onePageNum are paging values passed through as text; nothing here checks
        // their format or range, so the server gets them exactly as given, only percent-encoded.
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(groupId), Uri.encode(lastDate), Uri.encode(onePageNum));
    }

    /**
     * 获取小组成员
     *
     * @param groupId 小组ID
     * @return URL
     */
    public static String getTeachGroupMemberList(String groupId) {
        final String url = "api/TeachGroup/GetTeachGroupMemberList?groupId=%s";
        // Only the group id is sent; unlike the other group lookups, no school id is added to this
        // query.
        return String.format(getApiUrl() + url, Uri.encode(groupId));
    }
}

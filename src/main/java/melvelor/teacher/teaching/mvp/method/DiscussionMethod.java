/*
 * Builds the URLs for teaching-discussion requests: filters, lists, details, replies, and the
 * submit, delete, publish and edit endpoints. Query builders percent-encode every argument and
 * insert it in order into a fixed query string, and submit builders return a bare path. The API
 * base is read from GlobalVariable on every call and given a trailing slash.
 */
package melvelor.teacher.teaching.mvp.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public final class DiscussionMethod {

    /**
     * Private so no instance can be made; all members are static.
     */
    private DiscussionMethod(){
    }

    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl() + "/";
    }

    /** 获取讨论筛选条件 */
    public static String getDiscussFilter(String schoolId, String teacherId) {
        // With base B, schoolId "s1" and teacherId "t1" the result is
        // B/api/TeachDiscuss/GetDiscussFilter?schoolId=s1&teacherId=t1.
        return String.format(getApiUrl() + "api/TeachDiscuss/GetDiscussFilter?schoolId=%s&teacherId=%s",
                Uri.encode(schoolId), Uri.encode(teacherId));
    }

    /**
     * 获取讨论列表
     *
     * @param schoolId 机构id
     * @param teacherId 老师id
     * @param sourceId 来源
     * @param gradeLevel 年级id
     * @param searchKey 搜索内容
     * @param pageIndex 页码
     * @param onePageNum 每页个数
     * @return
     */
    public static String getDiscussList(String schoolId, String teacherId, String sourceId,
                                      String gradeLevel, String searchKey, String pageIndex, String onePageNum) {
        // Pages by pageIndex and onePageNum. searchKey is encoded, so spaces or ampersands in a
        // search cannot break the query.
        return String.format(getApiUrl() + "api/TeachDiscuss/GetDiscussList?schoolId=%s&teacherId=%s&sourceId=%s&gradeLevel=%s&searchKey=%s&pageIndex=%s&onePageNum=%s",
                Uri.encode(schoolId), Uri.encode(teacherId), Uri.encode(sourceId), Uri.encode(gradeLevel),
                Uri.encode(searchKey), Uri.encode(pageIndex), Uri.encode(onePageNum));
    }

    /**
     * 获取讨论详情
     *
     * @param schoolId 机构id
     * @param teacherId 老师id
     * @param discussId 讨论id
     * @return
     */
    public static String getDiscussDetail(String schoolId, String teacherId, String discussId) {
        return String.format(getApiUrl() + "api/TeachDiscuss/GetDiscussDetail?schoolId=%s&teacherId=%s&discussId=%s",
                Uri.encode(schoolId), Uri.encode(teacherId), Uri.encode(discussId));
    }

    /** 添加讨论 */
    public static String postAddDiscuss() {
        return getApiUrl() + "api/TeachDiscuss/AddDiscuss";
    }


    /**
     * 获取年级
     *
     * @param schoolId
     * @param teacherId
     * @return
     */
    public static String getGradeList(String schoolId, String teacherId) {
        return String.format(getApiUrl() + "api/TeachDocument/GetGradeList?schoolId=%s&teacherId=%s",
                Uri.encode(schoolId), Uri.encode(teacherId));
    }

    /** 获取分组信息 */
    public static String getLimitGroupList(String schoolId, String teacherId) {
        // Takes the same school and teacher ids as the filter request.
        return String.format(getApiUrl() + "api/TeachDiscuss/GetLimitGroupList?schoolId=%s&teacherId=%s",
                Uri.encode(schoolId), Uri.encode(teacherId));
    }


    /**
     * 获取讨论回复列表
     *
     * @param discussId 讨论id
     * @param teacherId 老师id
     * @param filterType 筛选类型
     * @param pageIndex 页码
     * @param onePageNum 每页个数
     * @return
     */
    public static String getDiscussReplyList(String discussId, String teacherId, String filterType, String pageIndex, String onePageNum) {
        // filterType is passed through unchecked, so any value the caller gives reaches the
        // server.
        return String.format(getApiUrl() + "api/TeachDiscuss/GetDiscussReplyList?discussId=%s&teacherId=%s&filterType=%s&pageIndex=%s&onePageNum=%s",
                Uri.encode(discussId), Uri.encode(teacherId), Uri.encode(filterType),  Uri.encode(pageIndex),
                Uri.encode(onePageNum));
    }


    /**
     * 获取讨论回复详情
     *
     * @param discussReplyId 回复id
     * @param teacherId 老师id
     * @param pageIndex 页码
     * @param onePageNum 每页个数
     * @return
     */
    public static String getDiscussReplyDetail(String discussReplyId, String teacherId, String pageIndex, String onePageNum) {
        // The reply detail is itself paged by pageIndex and onePageNum, as the reply list is.
        return String.format(getApiUrl() + "api/TeachDiscuss/GetDiscussReplyDetail?discussReplyId=%s&teacherId=%s&pageIndex=%s&onePageNum=%s",
                Uri.encode(discussReplyId), Uri.encode(teacherId), Uri.encode(pageIndex), Uri.encode(onePageNum));
    }

    /** 添加讨论回复 */
    public static String postAddDiscussReply() {
        // Returns only the path, so the reply's content is not part of this URL.
        return getApiUrl() + "api/TeachDiscuss/AddDiscussReply";
    }

    /** 删除讨论回复 */
    public static String postDelDiscussReply() {
        // Takes no reply id, so the URL alone does not say which reply to delete.
        return getApiUrl() + "api/TeachDiscuss/DelDiscussReply";
    }

    /** 删除讨论 */
    public static String postDelDiscuss() {
        return getApiUrl() + "api/TeachDiscuss/DelDiscuss";
    }

    /** 修改讨论置顶 */
    public static String postUpdateDiscussTop() {
        // Takes no discussion id or top flag, so neither is carried by this URL.
        return getApiUrl() + "api/TeachDiscuss/UpdateDiscussTop";
    }

    /** 发布讨论 */
    public static String postPublishDiscuss(String discussId) {
        // The only post builder here that puts its id, discussId, into the query string.
        return String.format(getApiUrl() + "api/TeachDiscuss/PublishDiscuss?discussId=%s",
                Uri.encode(discussId));
    }

    /** 获取要更新的讨论详情 */
    public static String getDiscussDetailForUpdate(String discussId) {
        // Keyed by discussId alone, with no school or teacher id as getDiscussDetail needs.
        return String.format(getApiUrl() + "api/TeachDiscuss/GetDiscussDetailForUpdate?discussId=%s",
                Uri.encode(discussId));
    }

    /** 编辑讨论 */
    public static String postUpdateDiscuss() {
        // Returns the bare edit path, so the edited fields are not part of this URL.
        return getApiUrl() + "api/TeachDiscuss/UpdateDiscuss";
    }
}

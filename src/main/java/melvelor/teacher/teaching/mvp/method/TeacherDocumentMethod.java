package melvelor.teacher.teaching.mvp.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

/**
 * 功能：文档设置接口方法
 */
public final class TeacherDocumentMethod {

    /**
     * Only static URL builders live here, so no instance is ever made.
     */
    private TeacherDocumentMethod() {}

    /**
     * The base is read again on every call, so a changed global API URL shows up in the next URL
     * built. The trailing slash joins the base to paths that start without one, so a base ending
     * in "/v1" gives ".../v1/api/TeachDocument/...".
     */
    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl() + "/";
    }

    /**
     * 获取文档首页列表
     *
     * @param schoolId  园所ID
     * @param teacherId 老师ID
     * @param sourceId  来源ID
     * @param gradeLevel 年级
     * @param typeName  文档类型
     * @param searchKey 关键词
     * @param lastDate  上一页最后一条文档的最后更新时间
     * @param onePageNum 每页显示数量
     * @return URL
     */
    public static String getDocumentList(String schoolId, String teacherId, String sourceId, String gradeLevel, String typeName,
                                         String searchKey, String lastDate, String onePageNum) {
        // Paging is by time. lastDate is the last-updated time of the final document on the
        // previous page, and onePageNum caps the page size. The eight values fill the %s slots
        // strictly in this order.
        final String url = "api/TeachDocument/GetDocumentList?schoolId=%s&teacherId=%s&sourceId=%s&gradeLevel=%s" +
                "&typeName=%s&searchKey=%s&lastDate=%s&onePageNum=%s";
        // Each value is encoded before formatting, so "a b&c" arrives as "a%20b%26c" and cannot
        // split into extra parameters. Encoded values are format arguments, so their % signs are
        // never read as specifiers. The base URL is part of the format string, though, and must
        // hold no %.
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(teacherId), Uri.encode(sourceId),
                Uri.encode(gradeLevel), Uri.encode(typeName), Uri.encode(searchKey), Uri.encode(lastDate), Uri.encode(onePageNum));
    }

    /**
     * 文档详情
     *
     * @param schoolId   园所ID
     * @param teacherId  老师ID
     * @param documentId 文档ID
     * @return URL
     */
    public static String getDocumentDetail(String schoolId, String teacherId, String documentId) {
        final String url = "api/TeachDocument/GetDocumentDetail?schoolId=%s&teacherId=%s&documentId=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(teacherId), Uri.encode(documentId));
    }

    /**
     * 文档添加
     *
     * @return URL
     */
    public static String postAddDocument() {
        return getApiUrl() + "api/TeachDocument/AddDocument";
    }

    /**
     * 删除文档
     *
     * @return URL
     */
    public static String postDelDocument() {
        return getApiUrl() + "api/TeachDocument/DelDocument";
    }

    /**
     * 获取筛选条件
     *
     * @param schoolId   园所ID
     * @param teacherId  老师ID
     * @return URL
     */
    public static String getDocumentFilter(String schoolId, String teacherId) {
        final String url = "api/TeachDocument/GetDocumentFilter?schoolId=%s&teacherId=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(teacherId));
    }

    /**
     * 获取所有年级列表
     *
     * @param schoolId   园所ID
     * @param teacherId  老师ID
     * @return URL
     */
    public static String getGradeList(String schoolId, String teacherId) {
        final String url = "api/TeachDocument/GetGradeList?schoolId=%s&teacherId=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(teacherId));
    }

    /**
     * 更新文档
     *
     * @return URL
     */
    public static String postUpdateDocument() {
        return getApiUrl() + "api/TeachDocument/UpdateDocument";
    }

    /**
     * 获取文档类型
     *
     * @param schoolId  园所ID
     * @param teacherId 老师ID
     * @param sourceId  来源ID
     * @param gradeLevel  年级名称
     * @param searchKey 查询关键词
     * @return URL
     */
    public static String getDocumentTypeListForFilter(String schoolId, String teacherId, String sourceId, String gradeLevel, String searchKey) {
        final String url = "api/TeachDocument/GetDocumentTypeListForFilter?schoolId=%s&teacherId=%s&sourceId=%s&gradeLevel=%s&searchKey=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(teacherId), Uri.encode(sourceId), Uri.encode(gradeLevel),
                Uri.encode(searchKey));
    }

    /**
     * 获取文档类型
     *
     * @param schoolId 园所ID
     * @return URL
     */
    public static String getDocumentTypeList(String schoolId) {
        // This has the same name as TeacherManagementMethod.getDocumentTypeList, but it uses the
        // TeachDocument controller and takes only schoolId.
        final String url = "api/TeachDocument/GetDocumentTypeList?schoolId=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId));
    }

    /**
     * 获取文档详情，专供编辑使用
     *
     * @param documentId 文档id
     * @return URL
     */
    public static String getDocumentDetailForUpdate(String documentId) {
        final String url = "api/TeachDocument/GetDocumentDetailForUpdate?documentId=%s";
        return String.format(getApiUrl() + url, Uri.encode(documentId));
    }

    /**
     * 撤销文档
     *
     * @param documentId 文档id
     * @return URL
     */
    public static String postRevokeDocument(String documentId) {
        // Revoke and commit carry the document id in the query string. The other post URLs in this
        // class carry no query at all.
        final String url = "api/TeachDocument/RevokeDocument?documentId=%s";
        return String.format(getApiUrl() + url, Uri.encode(documentId));
    }

    /**
     * 提交文档
     *
     * @param documentId 文档id
     * @return URL
     */
    public static String postCommitDocument(String documentId) {
        final String url = "api/TeachDocument/CommitDocument?documentId=%s";
        return String.format(getApiUrl() + url, Uri.encode(documentId));
    }

    /**
     * 分享至其他班级
     *
     * @return URL
     */
    public static String postUpdateShare() {
        return getApiUrl() + "api/TeachDocument/UpdateShare";
    }

    /**
     * 修改可见范围
     *
     * @return URL
     */
    public static String postUpdateVisibleRange() {
        return getApiUrl() + "api/TeachDocument/UpdateVisibleRange";
    }

    /**
     * 驳回文档
     *
     * @return URL
     */
    public static String postRejectDocument() {
        return getApiUrl() + "api/TeachDocument/RejectDocument";
    }

    /**
     * 审核通过文档
     *
     * @return URL
     */
    public static String postPassDocument() {
        return getApiUrl() + "api/TeachDocument/PassDocument";
    }

    /**
     * 获取园所小组列表（供查询选择使用）
     *
     * @param schoolId 园所Id
     * @return URL
     */
    public static String getTeachGroupListForSelect(String schoolId) {
        // This uses the TeachGroup controller, not TeachDocument.
        final String url = "api/TeachGroup/GetTeachGroupListForSelect?schoolId=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId));
    }
}

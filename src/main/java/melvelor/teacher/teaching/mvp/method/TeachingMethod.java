package melvelor.teacher.teaching.mvp.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

// 教研
public final class TeachingMethod {

    /**
     * This is computed once, when the class is first loaded. Every URL here keeps that base even
     * if the global API URL changes later, and the global value must already be set before the
     * class is first touched.
     */
    private static final String CLOUD_API = GlobalVariable.getGlobalVariable().getApiUrl() + "/";

    /**
     * Only static URL builders live here, so no instance is ever made.
     */
    private TeachingMethod() {}

    /**
     * 获取档案列表
     *
     * @param studioId 园所id
     * @return String
     */
    public static String getTeachArchivesList(String studioId) {
        final String url = "api/StudioTeaching/GetTeachArchivesList?studioId=%s";
        return String.format(CLOUD_API + url, Uri.encode(studioId));
    }

    /**
     * 获取 动态列表
     *
     * @param studioId 园所id
     * @param teacherId 老师id
     * @param startNum  分页起始数字
     * @param endNum    终止数字
     * @return String
     */
    public static String getTeachingList(String studioId, String teacherId, String startNum, String endNum) {
        // startNum and endNum give the bounds of the slice to fetch, not a page number and size.
        final String url = "api/StudioTeaching/GetTeachingList?studioId=%s&teacherId=%s&startNum=%s&endNum=%s";
        return String.format(CLOUD_API + url, Uri.encode(studioId), Uri.encode(teacherId), Uri.encode(startNum), Uri.encode(endNum));
    }

    /**
     * 添加教研圈动态
     *
     * @return String
     */
    public static String postAddTeaching() {
        return CLOUD_API + "api/StudioTeaching/AddTeaching";
    }

    /**
     * 添加教研圈档案
     *
     * @return String
     */
    public static String postAddTeachArchives() {
        return CLOUD_API + "api/StudioTeaching/AddTeachArchives";
    }

    /**
     * 获取所属圈
     *
     * @param studioId 园所id
     * @param teacherName 名字
     * @return String
     */
    public static String getGroupList(String studioId, String teacherName) {
        // The lowercase "getGroupList" path segment is kept exactly as written. teacherName is
        // encoded, so names with spaces or Chinese characters stay a single parameter.
        final String url = "api/StudioTeaching/getGroupList?studioId=%s&teacherName=%s";
        return String.format(CLOUD_API + url, Uri.encode(studioId), Uri.encode(teacherName));
    }

    /**
     * 参与人员
     *
     * @param studioId 园所id
     * @return String
     */
    public static String getStudioGroupMember(String studioId) {
        // This path segment is also lowercase and is kept as written.
        final String url = "api/StudioTeaching/getStudioGroupMember?studioId=%s";
        return String.format(CLOUD_API + url, Uri.encode(studioId));
    }

    /**
     * 获取动态详情
     *
     * @param teachingId 动态id
     * @param teacherId  老师id
     * @return String
     */
    public static String getTeachingInfo(String teachingId, String teacherId) {
        final String url = "api/StudioTeaching/GetTeachingInfo?teachingId=%s&teacherId=%s";
        return String.format(CLOUD_API + url, Uri.encode(teachingId), Uri.encode(teacherId));
    }

    /**
     * 添加观点
     *
     * @return String
     */
    public static String postAddViewPoint() {
        return CLOUD_API + "api/StudioTeaching/AddViewPoint";
    }

    /**
     * 删除观点
     *
     * @param viewPointId 观点id
     * @return String
     */
    public static String postDelViewPoint(String viewPointId) {
        final String url = "api/StudioTeaching/DelViewPoint?viewPointId=%s";
        return String.format(CLOUD_API + url, Uri.encode(viewPointId));
    }

    /**
     * 删除评论
     *
     * @param remarkId 评论id
     * @return String
     */
    public static String postDelTeachRemark(String remarkId) {
        final String url = "api/StudioTeaching/DelTeachRemark?remarkId=%s";
        return String.format(CLOUD_API + url, Uri.encode(remarkId));
    }

    /**
     * 获取观点列表
     *
     * @param teachingId 动态id
     * @param teacherId  老师id
     * @param compereId  主持人
     * @param orderType  排序方式
     * @return String
     */
    public static String getViewPointList(String teachingId, String teacherId, String compereId, String orderType) {
        final String url = "api/StudioTeaching/GetViewPointList?teachingId=%s&teacherId=%s&compereId=%s&orderType=%s";
        return String.format(CLOUD_API + url, Uri.encode(teachingId), Uri.encode(teacherId), Uri.encode(compereId), Uri.encode(orderType));
    }

    /**
     * 编辑动态
     *
     * @return String
     */
    public static String postUpdateTeaching() {
        // The server path is UpdateTeachingSave, which does not match this method's name.
        return CLOUD_API + "api/StudioTeaching/UpdateTeachingSave";
    }

    /**
     * 编辑动态总结
     *
     * @return String
     */
    public static String postUpdateTeachingSummary() {
        return CLOUD_API + "api/StudioTeaching/UpdateTeachingSummary";
    }

    /**
     * 观点摘录人列表
     *
     * @param teachingId 动态ID
     * @return String
     */
    public static String getViewPointTeacherList(String teachingId) {
        final String url = "api/StudioTeaching/GetViewPointTeacherList?teachingId=%s";
        return String.format(CLOUD_API + url, Uri.encode(teachingId));
    }

    /**
     * 档案信息编辑
     *
     * @param archivesId 档案id
     * @param archivesName 档案名称
     * @param coverImg 档案封面
     * @return String
     */
    public static String postUpdateArchivesInfo(String archivesId, String archivesName, String coverImg) {
        // The name and cover value go in the query string of a post URL. Each is encoded, so "&"
        // or "=" inside a name cannot break the query.
        final String url = "api/StudioTeaching/UpdateArchivesInfo?archivesId=%s&archivesName=%s&coverImg=%s";
        return String.format(CLOUD_API + url, Uri.encode(archivesId), Uri.encode(archivesName), Uri.encode(coverImg));
    }

    /**
     * 获取档案信息
     *
     * @param archivesId 档案ID
     * @param pageNum 当前页数
     * @param pageSize 分页 （条数）
     * @return String
     */
    public static String getArchivesInfo(String archivesId,String pageNum, String pageSize) {
        // This pages by pageNum and pageSize, which differs from the startNum/endNum range used
        // for the teaching list.
        final String url = "api/StudioTeaching/GetArchivesInfo?archivesId=%s&pageNum=%s&pageSize=%s";
        return String.format(CLOUD_API + url, Uri.encode(archivesId),Uri.encode(pageNum), Uri.encode(pageSize));

    }

    /**
     * 获取评论
     *
     * @param teachingId 动态id
     * @param teacherId  老师id
     * @return String
     */
    public static String getTeachRemarkList(String teachingId, String teacherId) {
        // This path segment is lowercase and is kept as written.
        final String url = "api/StudioTeaching/getTeachRemarkList?teachingId=%s&teacherId=%s";
        return String.format(CLOUD_API + url, Uri.encode(teachingId), Uri.encode(teacherId));
    }

    /**
     * 添加评论（第一层)
     * @return String
     */
    public static String postAddTeachingRemark(){
        return CLOUD_API +"api/StudioTeaching/AddTeachingRemark";
    }

    /**
     * 添加评论（二层，回复)
     * @return String
     */
    public static String postUpdateTeachRemark(){
        return CLOUD_API +"api/StudioTeaching/UpdateTeachRemark";
    }

    /**
     * 修改观点
     * @return String
     */
    public static String postUpdateViewPoint(){
        return CLOUD_API +"api/StudioTeaching/UpdateViewPoint";
    }

    /**
     * 删除档案
     *
     * @param archivesId 档案ID
     * @return String
     */
    public static String postDelArchives(String archivesId) {
        final String url = "api/StudioTeaching/DelArchives?archivesId=%s";
        return String.format(CLOUD_API + url, Uri.encode(archivesId));
    }

    /**
     * 删除动态
     *
     * @param teachingId 动态id
     * @return String
     */
    public static String postDelTeaching(String teachingId) {
        final String url = "api/StudioTeaching/DelTeaching?teachingId=%s";
        return String.format(CLOUD_API + url, Uri.encode(teachingId));
    }
}

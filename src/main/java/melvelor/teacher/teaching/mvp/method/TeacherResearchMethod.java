package melvelor.teacher.teaching.mvp.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

/**
 * 功能：教研圈接口
 */
public final class TeacherResearchMethod {

    /**
     * Only static URL builders live here, so no instance is ever made.
     */
    private TeacherResearchMethod() {}

    /**
     * The base is re-read per call, and the slash joins it to the relative paths below.
     */
    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl() + "/";
    }

    /**
     * 获取教研首页所需数据
     *
     * @param schoolId 学校ID
     * @param teacherId 老师id
     * @return URL
     */
    public static String getHomePageData(String schoolId, String teacherId) {
        final String url = "api/TeachHomePage/GetHomePageData?schoolId=%s&teacherId=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(teacherId));
    }

    /**
     * 获取快捷添加共享列表
     *
     * @param schoolId 学校ID
     * @param teacherId 老师id
     * @return URL
     */
    public static String getSourceList(String schoolId, String teacherId) {
        final String url = "api/TeachHomePage/GetSourceList?schoolId=%s&teacherId=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(teacherId));
    }

    /**
     * 获取热点话题
     *
     * @param schoolId 园所ID
     * @param teacherId 老师id
     * @return URL
     */
    public static String getHotDiscussList(String schoolId, String teacherId) {
        final String url = "api/TeachHomePage/GetHotDiscussList?schoolId=%s&teacherId=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(teacherId));
    }

    /**
     * 获取我的共享/推荐共享最新更新列表
     *
     * @param schoolId 园所ID
     * @param teacherId 老师ID
     * @param sourceId 来源ID
     * @param pageIndex 页码
     * @param onePageNum 每页几个
     * @return URL
     */
    public static String getTeachDynamic(String schoolId, String teacherId, String sourceId, String pageIndex, String onePageNum) {
        // This pages by index: pageIndex picks the page and onePageNum sets its size. Some other
        // builders page by a lastDate cursor instead.
        final String url = "api/TeachHomePage/GetTeachDynamic?schoolId=%s&teacherId=%s&sourceId=%s&pageIndex=%s&onePageNum=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(teacherId), Uri.encode(sourceId),
                Uri.encode(pageIndex), Uri.encode(onePageNum));
    }

    /**
     * 添加/修改简介，简介，推荐的人
     *
     * @return URL
     */
    public static String postUpdateSchoolInfo() {
        return getApiUrl() + "api/TeachHomePage/UpdateSchoolInfo";
    }

    /**
     * 获取我的教研圈 列表
     *
     * @param studioId 工作室id
     * @param teacherId 老师id
     * @param startNum 分页开始
     * @param endNum 结束
     * @return URL
     */
    public static String getTeachingList(String studioId, String teacherId, String startNum, String endNum) {
        // This builds the same URL as TeachingMethod.getTeachingList, but with a base read per
        // call instead of one fixed at class load. startNum and endNum bound a range rather than
        // naming a page.
        final String url = "api/StudioTeaching/GetTeachingList?studioId=%s&teacherId=%s&startNum=%s&endNum=%s";
        return String.format(getApiUrl() + url, Uri.encode(studioId), Uri.encode(teacherId), Uri.encode(startNum), Uri.encode(endNum));
    }
}

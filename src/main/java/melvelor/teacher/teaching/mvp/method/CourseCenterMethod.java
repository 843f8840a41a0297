package melvelor.teacher.teaching.mvp.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

/**
 * description: 课程中心
 *
 */
public final class CourseCenterMethod {

    /**
     * Holds only static URL builders and cannot be instantiated.
     */
    private CourseCenterMethod(){
    }

    /**
     * The base address is re-read on each call and given a trailing slash, so the paths below must
     * not start with one.
     */
    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl() + "/";
    }

    /**
     * 获取课程系列
     *
     * @param schoolId 机构id
     * @param sourceId 课程来源
     * @return
     */
    public static String getSchoolSeriesListForSelect(String schoolId, String sourceId) {
        // A null argument is not rejected: Uri.encode returns null and %s writes the text "null"
        // into the query.
        return String.format(getApiUrl() + "api/Course/GetSchoolSeriesListForSelect?schoolId=%s&sourceId=%s",
                Uri.encode(schoolId), Uri.encode(sourceId));
    }

    /**
     * 获取课程列表
     *
     * @param teacherId 老师Id
     * @param sourceId 来源
     * @param seriesId 系列id
     * @param gradeId 年级id
     * @param subjectId 主题id
     * @param pageIndex 页码
     * @param onePageNum 每页个数
     * @return
     */
    public static String getSchoolCourseList(String teacherId, String sourceId, String seriesId,
                                             String gradeId, String subjectId, String pageIndex, String onePageNum) {
        // Seven placeholders take seven arguments in the same order. Swapping two arguments
        // silently sends values under the wrong names. This list pages by pageIndex, not by a
        // last-id cursor.
        return String.format(getApiUrl() + "api/Course/GetSchoolCourseList?teacherId=%s&sourceId=%s&seriesId=%s&gradeId=%s&subjectId=%s&pageIndex=%s&onePageNum=%s",
                Uri.encode(teacherId), Uri.encode(sourceId), Uri.encode(seriesId),
                Uri.encode(gradeId),  Uri.encode(subjectId), Uri.encode(pageIndex), Uri.encode(onePageNum));
    }

    /**
     * 获取课程列表
     *
     * @param teacherId 老师Id
     * @param sourceId 来源
     * @param seriesId 系列id
     * @param gradeId 年级id
     * @param subjectId 主题id
     * @param themeId 活动主题id
     * @param hasCourseware 是否有课件
     * @param isRelateGuide 是否关联到指南
     * @param semesterType 学期类型
     * @param pageIndex 页码
     * @param onePageNum 每页个数
     * @return
     */
    public static String getSchoolCourseListV2(String teacherId, String sourceId, String seriesId,
                                             String gradeId, String subjectId, String themeId, String hasCourseware,
                                               String isRelateGuide,String semesterType, String pageIndex, String onePageNum) {
        // The query is split over two literals that are joined before formatting. The eleven
        // placeholders map one-to-one to the eleven encoded arguments, ending with pageIndex and
        // onePageNum.
        return String.format(getApiUrl() + "api/Course/GetSchoolCourseListV2?teacherId=%s&sourceId=%s&seriesId=%s&gradeId=%s" +
                        "&subjectId=%s&themeId=%s&hasCourseware=%s&isRelateGuide=%s&semesterType=%s&pageIndex=%s&onePageNum=%s",
                Uri.encode(teacherId), Uri.encode(sourceId), Uri.encode(seriesId),
                Uri.encode(gradeId),  Uri.encode(subjectId), Uri.encode(themeId), Uri.encode(hasCourseware),
                Uri.encode(isRelateGuide),Uri.encode(semesterType), Uri.encode(pageIndex), Uri.encode(onePageNum));
    }

    /**
     * 获取课程筛选条件
     *
     * @param schoolId 机构id
     * @param teacherId 老师id
     * @return
     */
    public static String getCourseFilter(String schoolId, String teacherId) {
        return String.format(getApiUrl() + "api/Course/GetCourseFilter?schoolId=%s&teacherId=%s",
                Uri.encode(schoolId), Uri.encode(teacherId));
    }

    /**
     * 获取全城课程
     *
     * @param gradeId 年级id
     * @param subjectId 主题id
     * @param pageIndex 页码
     * @param onePageNum 每页个数
     * @return
     */
    public static String getCenterCourseList(String gradeId, String subjectId, String pageIndex, String onePageNum) {
        return String.format(getApiUrl() + "api/Course/GetCenterCourseList?gradeId=%s&subjectId=%s&pageIndex=%s&onePageNum=%s",
                Uri.encode(gradeId),  Uri.encode(subjectId), Uri.encode(pageIndex), Uri.encode(onePageNum));
    }

    /**
     * 获取课程列表
     *
     * @param schoolId 机构id
     * @param teacherId 老师id
     * @param pageIndex 页码
     * @param onePageNum 每页个数
     * @return
     */
    public static String getMyCourseList(String schoolId, String teacherId, String pageIndex, String onePageNum) {
        return String.format(getApiUrl() + "api/Course/GetMyCourseList?schoolId=%s&teacherId=%s&pageIndex=%s&onePageNum=%s",
                Uri.encode(schoolId), Uri.encode(teacherId), Uri.encode(pageIndex), Uri.encode(onePageNum));
    }

    /**
     * 获取课程详情
     *
     * @param courseId 课程id
     * @param teacherId 老师id
     * @return
     */
    public static String getCourseInfo(String courseId, String teacherId) {
        return String.format(getApiUrl() + "api/Course/GetCourseInfo?courseId=%s&teacherId=%s",
                Uri.encode(courseId), Uri.encode(teacherId));
    }

    /**
     * 获取我收藏的课程
     *
     * @param teacherId 老师id
     * @param pageIndex 页码
     * @param onePageNum 每页个数
     * @return
     */
    public static String getMyCollectCourseList(String teacherId, String pageIndex, String onePageNum) {
        return String.format(getApiUrl() + "api/Course/GetMyCollectCourseList?teacherId=%s&pageIndex=%s&onePageNum=%s",
                Uri.encode(teacherId), Uri.encode(pageIndex), Uri.encode(onePageNum));
    }

    /**
     * 获取搜索的课程列表
     *
     * @param searchContent 搜索内容
     * @param teacherId 老师id
     * @param pageIndex 页码
     * @param onePageNum 每页个数
     * @return
     */
    public static String getSearchCourseList(String searchContent, String teacherId, String pageIndex, String onePageNum) {
        return String.format(getApiUrl() + "api/Course/GetSearchCourseList?searchContent=%s&teacherId=%s&pageIndex=%s&onePageNum=%s",
                Uri.encode(searchContent), Uri.encode(teacherId), Uri.encode(pageIndex), Uri.encode(onePageNum));
    }

    /**
     * 获取课件
     *
     * @param coursewareId 课件id
     * @return
     */
    public static String getCoursewareDetail(String coursewareId) {
        return String.format(getApiUrl() + "api/Course/GetCoursewareDetail?coursewareId=%s",
                Uri.encode(coursewareId));
    }

    /** 复制课程 */
    public static String postCopyCourse() {
        // Post endpoints return only the path; any fields have to go with the request itself.
        return getApiUrl() + "api/Course/CopyCourse";
    }

    /**
     * 发布课程
     * @return
     */
    public static String postAddCoursePublish(){
        return getApiUrl() + "api/Course/AddCoursePublish";
    }

    /**
     * 取消发布课程
     * @param courseId 课程id
     * @return
     */
    public static String postDelCoursePublish(String courseId){
        // courseId goes in the query string even though this is a post endpoint.
        return String.format(getApiUrl() + "api/Course/DelCoursePublish?courseId=%s",
                Uri.encode(courseId));
    }

    /**
     * 收藏课程
     * @return
     */
    public static String postAddCourseCollect(){
        return getApiUrl() + "api/Course/AddCourseCollect";
    }

    /**
     * 取消收藏课程
     * @return
     */
    public static String postDelCourseCollect(){
        return getApiUrl() + "api/Course/DelCourseCollect";
    }

    /**
     * This path is under the TeachPlan controller rather than Course, on the same base address.
     */
    public static String postArrangePlanFromCourse() {
        return getApiUrl() + "api/TeachPlan/ArrangePlanFromCourse";
    }




    /**
     * 获取课程主题列表（筛选条件）
     *
     * @param sourceId 来源
     * @param gradeLevel 年级段
     * @param isContainAll 是否包含全部
     * @return
     */
    public static String getCourseThemesForFilter(String sourceId, String gradeLevel,int isContainAll) {
        // isContainAll is an int, formatted as decimal digits without Uri.encode, since digits
        // need no escaping; e.g. 1 gives isContainAll=1.
        return String.format(getApiUrl() + "api/Course/GetCourseThemesForFilter?sourceId=%s&gradeLevel=%s&isContainAll=%s",
                Uri.encode(sourceId), Uri.encode(gradeLevel),isContainAll);
    }
}

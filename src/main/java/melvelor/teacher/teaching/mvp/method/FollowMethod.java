/*
 * Builds URLs for follow features: recommended users, followed dynamics, questions, articles,
 * answers and courseware, follow and unfollow, follow and fan lists, and achievements. Each query
 * builder percent-encodes its string arguments with Uri.encode and fills them into a fixed query
 * string. All URLs share one base string captured when the class is first loaded.
 */
package melvelor.teacher.teaching.mvp.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

/**
 *@description: 关注方法
 */
public class FollowMethod {

    /**
     * Computed once during class initialisation, so GlobalVariable must already hold the API URL
     * by then. Later changes to it are not seen here, unlike the per-call getApiUrl in the other
     * builders.
     */
    private static final String CLOUD_API = GlobalVariable.getGlobalVariable().getApiUrl() + "/";

    /** 获取推荐用户列表 */
    public static String getRecommendUserList(String teacherId, String startNum, String endNum) {
        // The range bounds arrive as strings and are encoded; getFollowList below takes them as
        // ints.
        return String.format(CLOUD_API + "api/Follow/GetRecommendUserList?teacherId=%s&startNum=%s&endNum=%s",
                Uri.encode(teacherId), Uri.encode(startNum), Uri.encode(endNum));
    }

    /** 获取关注动态列表 */
    public static String getFollowDynamicList(String teacherId, String firstDate, String onePageNum) {
        // Pages by firstDate and onePageNum rather than by an id cursor.
        return String.format(CLOUD_API + "api/Follow/GetFollowDynamicList?teacherId=%s&firstDate=%s&onePageNum=%s",
                Uri.encode(teacherId), Uri.encode(firstDate), Uri.encode(onePageNum));
    }

    /** 获取关注问题列表 */
    public static String getFollowQuestionList(String teacherId, String orderType, String lastId, String onePageNum) {
        // Pages with the lastId cursor and onePageNum; orderType is passed through unchanged.
        return String.format(CLOUD_API + "api/Follow/GetFollowQuestionList?teacherId=%s&orderType=%s&lastId=%s&onePageNum=%s",
                Uri.encode(teacherId), Uri.encode(orderType), Uri.encode(lastId), Uri.encode(onePageNum));
    }

    /** 获取关注文章列表 */
    public static String getFollowArticleList(String teacherId, String orderType, String lastId, String onePageNum) {
        return String.format(CLOUD_API + "api/Follow/GetFollowArticleList?teacherId=%s&orderType=%s&lastId=%s&onePageNum=%s",
                Uri.encode(teacherId), Uri.encode(orderType), Uri.encode(lastId), Uri.encode(onePageNum));
    }

    /** 获取关注回答列表 */
    public static String getFollowAnswerList(String teacherId, String orderType, String lastId, String onePageNum) {
        return String.format(CLOUD_API + "api/Follow/GetFollowAnswerList?teacherId=%s&orderType=%s&lastId=%s&onePageNum=%s",
                Uri.encode(teacherId), Uri.encode(orderType), Uri.encode(lastId), Uri.encode(onePageNum));
    }

    /** 获取学校课件主题列表 */
    public static String getSchoolCoursewareSubjectList(String schoolId) {
        // Needs only schoolId, with no teacher id.
        return String.format(CLOUD_API + "api/Follow/GetSchoolCoursewareSubjectList?schoolId=%s",
                Uri.encode(schoolId));
    }

    /** 获取关注课件列表 */
    public static String getFollowCoursewareList(String teacherId, String gradeId, String subjectId, String orderType, String lastId, String onePageNum) {
        // Combines grade and subject filters with the same orderType, lastId and onePageNum paging
        // as the other follow lists.
        return String.format(CLOUD_API + "api/Follow/GetFollowCoursewareList?teacherId=%s&gradeId=%s&subjectId=%s&orderType=%s&lastId=%s&onePageNum=%s",
                Uri.encode(teacherId), Uri.encode(gradeId), Uri.encode(subjectId), Uri.encode(orderType), Uri.encode(lastId), Uri.encode(onePageNum));
    }

    /** 关注 */
    public static String postAddFollow() {
        // Returns the bare path, so the target of the follow is not carried by the URL.
        return CLOUD_API + "api/Follow/AddFollow";
    }

    /** 取消关注 */
    public static String postDelFollow() {
        return CLOUD_API + "api/Follow/DelFollow";
    }

    /** 获取我的关注列表 */
    public static String getFollowList(String userId, int startNum, int endNum) {
        // Ints are formatted as plain digits without encoding; startNum 0 and endNum 9 yield
        // startNum=0&endNum=9.
        return String.format(CLOUD_API + "api/Follow/GetFollowList?userId=%s&startNum=%s&endNum=%s",
                Uri.encode(userId), startNum, endNum);
    }

    /** 获取我的粉丝列表 */
    public static String getFansList(String userId, int startNum, int endNum) {
        // Same shape as getFollowList, but under the fans endpoint.
        return String.format(CLOUD_API + "api/Follow/GetFansList?userId=%s&startNum=%s&endNum=%s",
                Uri.encode(userId), startNum, endNum);
    }

    /**
     * 获取用户成就的列表
     *
     * @param teacherId  老师id
     * @param subjectId  主题id
     * @param gradeId    年级id
     * @param objectType 查看类型
     * @param orderType  排序类型
     * @param lastId     最后一条的id
     * @param onePageNum 每页个数
     * @return
     */
    public static String getFollowAchievementList(String teacherId, String subjectId,
                                                      String gradeId, String objectType, String orderType, String lastId, String onePageNum) {
        // Seven encoded values fill the seven placeholders in order, so a new parameter must be
        // added to both the format string and the argument list.
        return String.format(CLOUD_API + "api/Follow/GetFollowAchievementList?teacherId=%s&subjectId=%s&gradeId=%s&objectType=%s&orderType=%s&lastId=%s&onePageNum=%s",
                Uri.encode(teacherId), Uri.encode(subjectId), Uri.encode(gradeId),
                Uri.encode(objectType), Uri.encode(orderType), Uri.encode(lastId), Uri.encode(onePageNum));
    }
}

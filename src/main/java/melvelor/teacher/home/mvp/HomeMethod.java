/*
 * Builds request URLs for home-page, chat, attendance, launch and teaching-plan endpoints. Each
 * method reads the base address through getApiUrl at call time, so a changed base takes effect on
 * the next call with nothing cached. Query values are filled with String.format: string arguments
 * pass through Uri.encode first, and int page sizes are inserted as decimal text. The three group
 * add, update and delete methods return bare paths with no query string, so any data they need is
 * not carried in the URL.
 */
package melvelor.teacher.home.mvp;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public final class HomeMethod {
    private HomeMethod() {
    }

    /**
     * Appends a slash to the stored base so that every path below can start without one; a base of
     * x yields x/ followed by api/...
     */
    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl() + "/";
    }

    /**
     * 动态
     *
     * @param teacherId 教师ID
     * @param onePageNum onePageNum
     */
    public static String getIndexNewsList(String teacherId, int onePageNum) {
        // The base address is joined into the format pattern before formatting, so it must contain
        // no percent sign or String.format would read it as a specifier. onePageNum goes through
        // %s, so 20 becomes the text 20.
        return String.format(getApiUrl() + "api/HomePage/GetIndexNewsList?teacherId=%s&onePageNum=%s",
                Uri.encode(teacherId),
                onePageNum);
    }

    /**
     * 任务
     *
     * @param teacherId 教师ID
     */
    public static String getIndexTaskList(String teacherId) {
        // Uri.encode escapes reserved characters, so a teacherId of a b is sent as teacherId=a%20b
        // rather than breaking the query.
        return String.format(getApiUrl() + "api/HomePage/GetIndexTaskList?teacherId=%s",
                Uri.encode(teacherId));
    }

    /**
     * 提醒数量
     *
     * @param teacherId 教师ID
     * @param classId classId
     */
    public static String getAlertNumV2(String teacherId, String classId) {
        return String.format(getApiUrl() + "api/HomePage/GetAlertNumV2?teacherId=%s&classId=%s",
                Uri.encode(teacherId),
                Uri.encode(classId));
    }

    /**
     * 教师当天工作时间
     *
     * @param teacherId 教师ID
     */
    public static String getTodayWorkTimeByTeacher(String teacherId) {
        return String.format(getApiUrl() + "api/TeacherAttend/GetTodayWorkTimeByTeacher?teacherId=%s",
                Uri.encode(teacherId));
    }

    /**
     * 筛选列表
     *
     * @param schoolId 园编号
     * @param teacherId 教师ID
     */
    public static String getFilterModel(String schoolId, String teacherId) {
        return String.format(getApiUrl() + "api/HomePage/GetFilterModel?schoolId=%s&teacherId=%s",
                Uri.encode(schoolId),
                Uri.encode(teacherId));
    }

    /**
     * 班级动态列表
     *
     * @param classId 班级ID
     * @param firstDate 起始时间
     */
    public static String getDynamic(String classId, String teacherId, String firstDate, int onePageNum) {
        // Placeholders are filled strictly by position (classId, teacherId, firstDate,
        // onePageNum); swapping two String arguments at a call site would silently swap their
        // query values.
        return String.format(getApiUrl() + "api/HomePage/GetDynamic?classId=%s&teacherId=%s&firstDate=%s&onePageNum=%s",
                Uri.encode(classId),
                Uri.encode(teacherId),
                Uri.encode(firstDate),
                onePageNum);
    }

    /**
     * 班级动态列表
     *
     * @param schoolId 园编号
     * @param selectId selectId
     * @param selectType 筛选类型
     * @param currentClassId 当前班级
     * @param teacherId 教师ID
     * @param firstDate 起始时间
     */
    public static String getHomePageDynamic(String schoolId, String selectId, String selectType, String currentClassId,
                                            String teacherId, String firstDate, int onePageNum) {
        // Seven placeholders match seven arguments in order. Only onePageNum is left unencoded,
        // because it is an int and cannot hold reserved characters.
        return String.format(getApiUrl() +
                        "api/HomePage/GetHomePageDynamic?schoolId=%s&selectId=%s&selectType=%s&currentClassId=%s&teacherId=%s&firstDate=%s&onePageNum=%s",
                Uri.encode(schoolId),
                Uri.encode(selectId),
                Uri.encode(selectType),
                Uri.encode(currentClassId),
                Uri.encode(teacherId),
                Uri.encode(firstDate),
                onePageNum);
    }

    /**
     * 获取分组详情
     *
     * @param groupId 分组ID
     */
    public static String getClassGroup(String groupId) {
        return String.format(getApiUrl() + "api/HomePage/GetClassGroup?groupId=%s",
                Uri.encode(groupId));
    }

    /**
     * 分组新增
     */
    public static String postAddClassGroup() {
        // Returns a fixed path with no parameters, unlike the GET builders above.
        return getApiUrl() + "api/HomePage/AddClassGroup";
    }

    /**
     * 分组修改
     */
    public static String postUpdateClassGroup() {
        return getApiUrl() + "api/HomePage/UpdateClassGroup";
    }

    /**
     * 分组删除
     */
    public static String postDelClassGroup() {
        return getApiUrl() + "api/HomePage/DelClassGroup";
    }

    /**
     * 联系人列表
     *
     * @param searchContent 搜索内容
     * @param userId 用户ID
     */
    public static String getContactList(String searchContent, String userId) {
        // Encoding the free-text search term keeps characters such as & or = inside the value
        // instead of splitting the query into extra parameters.
        return String.format(getApiUrl() + "api/Chat/GetContactList?searchContent=%s&userId=%s",
                Uri.encode(searchContent),
                Uri.encode(userId));
    }

    /**
     * 判断密码是否弱密码
     *
     * @param userId 用户ID
     */
    public static String isWeakPwd(String userId) {
        // Only the user id is sent in the query; the password itself is not part of this URL.
        return String.format(getApiUrl() + "api/Launch/IsWeakPwd?userId=%s",
                Uri.encode(userId));
    }

    /**
     * 获取活动
     *
     * @param classId 班级ID
     * @param date 日期
     */
    public static String getActivityListByDate(String classId, String date) {
        // The date is passed through as text after encoding; no format is checked or imposed here.
        return String.format(getApiUrl() + "api/TeachPlan/GetActivityListByDate?classId=%s&date=%s",
                Uri.encode(classId),
                Uri.encode(date));
    }
}

/*
 * Builds the server URLs for activity-theme requests. Query builders percent-encode each argument
 * with Uri.encode and fill them into a query string, while submit builders return the bare path.
 * Every URL starts from the API base read from GlobalVariable on each call, so a change of base
 * takes effect on the next URL built.
 */
package melvelor.teacher.teaching.mvp.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

/**
 *@description: 活动主题
 */
public final class ActivityThemeMethod {

    /**
     * Private so the class only serves its static URL builders.
     */
    private ActivityThemeMethod(){
    }

    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl() + "/";
    }

    /** 获取主题筛选条件 */
    public static String getThemeFilter(String schoolId, String teacherId) {
        // With base B, schoolId "12" and teacherId "a b" give
        // B/api/TeachTheme/GetThemeFilter?schoolId=12&teacherId=a%20b.
        return String.format(getApiUrl() + "api/TeachTheme/GetThemeFilter?schoolId=%s&teacherId=%s",
                Uri.encode(schoolId), Uri.encode(teacherId));
    }

    /**
     * 获取年级列表
     *
     * @param schoolId
     * @param teacherId
     * @return
     */
    public static String getGradeList(String schoolId, String teacherId) {
        return String.format(getApiUrl() + "api/TeachTheme/GetGradeList?schoolId=%s&teacherId=%s",
                Uri.encode(schoolId), Uri.encode(teacherId));
    }

    /**
     * 获取主题列表
     *
     * @param schoolId 机构id
     * @param teacherId 老师id
     * @param sourceId 主题来源
     * @param gradeLevel 年级id
     * @param searchKey 搜索内容
     * @param lastDate 最后一条主题日期
     * @param onePageNum 每页个数
     * @return
     */
    public static String getThemeList(String schoolId, String teacherId, String sourceId,
                                      String gradeLevel, String searchKey, String lastDate, String onePageNum) {
        // Pages by lastDate, the date of the last theme already loaded, not by a page number as
        // the discussion list does.
        return String.format(getApiUrl() + "api/TeachTheme/GetThemeList?schoolId=%s&teacherId=%s&sourceId=%s&gradeLevel=%s&searchKey=%s&lastDate=%s&onePageNum=%s",
                Uri.encode(schoolId), Uri.encode(teacherId), Uri.encode(sourceId), Uri.encode(gradeLevel),
                Uri.encode(searchKey), Uri.encode(lastDate), Uri.encode(onePageNum));
    }

    /**
     * 获取主题详情
     *
     * @param schoolId 机构id
     * @param teacherId 老师id
     * @param themeId 主题id
     * @return
     */
    public static String getThemeDetail(String schoolId, String teacherId, String themeId) {
        return String.format(getApiUrl() + "api/TeachTheme/GetThemeDetail?schoolId=%s&teacherId=%s&themeId=%s",
                Uri.encode(schoolId), Uri.encode(teacherId), Uri.encode(themeId));
    }



    /** 主题新增 提交 */
    public static String postAddTeachTheme() {
        // Carries no parameters, so the theme data is not part of this URL.
        return getApiUrl() + "api/TeachTheme/AddTeachTheme";
    }

    /** 获取要更新的主题详情 */
    public static String getThemeDetailForUpdate(String themeId) {
        // Takes only themeId, unlike getThemeDetail, which also needs school and teacher ids.
        return String.format(getApiUrl() + "api/TeachTheme/GetThemeDetailForUpdate?themeId=%s",
                Uri.encode(themeId));
    }


    /** 主题编辑 提交 */
    public static String postUpdateTeachTheme() {
        return getApiUrl() + "api/TeachTheme/UpdateTeachTheme";
    }

    /** 删除主题 */
    public static String postDelTeachTheme() {
        return getApiUrl() + "api/TeachTheme/DelTeachTheme";
    }
}

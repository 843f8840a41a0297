/*
 * Builds request URLs for home-page news, class lists, class dynamics, album moods, likes, alerts,
 * rankings, tasks and teacher work time. Every method gets the base address from the
 * GlobalVariable singleton through getApiUrl and appends a fixed path. Query values are filled in
 * with String.format: string arguments go through Uri.encode, and int arguments print as plain
 * decimal text. Nothing is stored here, so a changed base address shows up in the next URL built.
 */
package melvelor.teacher.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public class HomePageMethod {

    /**
     * The base is looked up on every call rather than cached. Every path below starts with '/', so
     * a base ending in '/' would produce a double slash.
     */
    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl();
    }

    public static String getIndexNewsList(String teacherId, int onePageNum) {
        return String.format(getApiUrl() + "/api/HomePage/GetIndexNewsList?teacherId=%s&onePageNum=%s", Uri.encode(teacherId), onePageNum);
    }

    public static String getClassListByTeacher(String teacherId) {
        return String.format(getApiUrl() + "/api/HomePage/GetClassListByTeacher?teacherId=%s", Uri.encode(teacherId));
    }

    /**
     * firstDate is encoded like the ids, so a space in a date-time string becomes %20 and a ':'
     * becomes %3A.
     */
    public static String getDynamic(String classId, String teacherId, String firstDate, int onePageNum) {
        return String.format(getApiUrl() + "/api/HomePage/GetDynamic?classId=%s&teacherId=%s&firstDate=%s&onePageNum=%s",
                Uri.encode(classId), Uri.encode(teacherId), Uri.encode(firstDate), onePageNum);
    }

    /**
     * Returns the bare path with no query string, so nothing is encoded here.
     */
    public static String addMood() {
        return getApiUrl() + "/api/ClassAlbum/AddMood";
    }

    public static String delMood(String moodId, String teacherId) {
        return String.format(getApiUrl() + "/api/ClassAlbum/DelMood?moodId=%s&teacherId=%s", Uri.encode(moodId), Uri.encode(teacherId));
    }

    public static String getGoodListByTeacher(String teacherId, String firstDate, int onePageNum) {
        return String.format(getApiUrl() + "/api/Good/GetGoodListByTeacher?teacherId=%s&firstDate=%s&onePageNum=%s",
                Uri.encode(teacherId), Uri.encode(firstDate), onePageNum);
    }

    public static String getAlertNum(String teacherId, String classId) {
        return String.format(getApiUrl() + "/api/HomePage/GetAlertNum?teacherId=%s&classId=%s", Uri.encode(teacherId), Uri.encode(classId));
    }

    public static String getAlertListV2(String teacherId, String classId, String firstDate, int onePageNum) {
        return String.format(getApiUrl() + "/api/HomePage/GetAlertListV2?teacherId=%s&classId=%s&firstDate=%s&onePageNum=%s",
                Uri.encode(teacherId), Uri.encode(classId), Uri.encode(firstDate), onePageNum);
    }

    /**
     * alertType is an int, so it goes into the query unencoded as its decimal text, between the
     * two encoded ids.
     */
    public static String getSingleDynamic(String dynamicId, int alertType, String teacherId) {
        return String.format(getApiUrl() + "/api/HomePage/GetSingleDynamic?dynamicId=%s&alertType=%s&teacherId=%s",
                Uri.encode(dynamicId), alertType, Uri.encode(teacherId));
    }

    public static String addAlertViewRecord() {
        return getApiUrl() + "/api/HomePage/AddAlertViewRecord";
    }

    /**
     * The three range values are encoded one by one and keep their argument order in the query.
     */
    public static String getRankList(String schoolId, String startDate, String endDate) {
        return String.format(getApiUrl() + "/api/HomePage/GetRankList?schoolId=%s&startDate=%s&endDate=%s",
                Uri.encode(schoolId), Uri.encode(startDate), Uri.encode(endDate));
    }

    public static String getIndexTaskList(String teacherId) {
        return String.format(getApiUrl() + "/api/HomePage/GetIndexTaskList?teacherId=%s", Uri.encode(teacherId));
    }

    public static String postUpdateTaskIgnore() {
        return getApiUrl() + "/api/HomePage/UpdateTaskIgnore";
    }

    public static String getTodayWorkTimeByTeacher(String teacherId) {
        return String.format(getApiUrl() + "/api/TeacherAttend/GetTodayWorkTimeByTeacher?teacherId=%s", Uri.encode(teacherId));
    }
}

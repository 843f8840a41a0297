/*
 * Builds the absolute URL strings for the user-center and account endpoints of the cloud API. Each
 * static method joins the shared base prefix with a fixed path and, for reads, a query string.
 * String query values pass through Uri.encode before they are spliced into the String.format
 * template, so callers pass raw ids. The methods whose names start with post return bare paths
 * with no query at all.
 */
package melvelor.teacher.teaching.mvp.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public class UserMethod {
    //接口地址
    private static final String CLOUD_API = GlobalVariable.getGlobalVariable().getApiUrl() + "/";

    public static String getUserInfoForUpdate(String teacherId) {
        // Uri.encode escapes reserved characters, so an id such as "a&b" becomes "a%26b" and
        // cannot end the teacherId parameter early.
        return String.format(CLOUD_API + "api/UserCenter/GetUserInfoForUpdate?teacherId=%s", Uri.encode(teacherId));
    }

    public static String postUpdateUserInfo() {
        return CLOUD_API + "api/UserCenter/UpdateUserInfo";
    }

    public static String postUpdateUserPhoto() {
        return CLOUD_API + "api/UserCenter/UpdateUserPhoto";
    }

    public static String getUserCenter(String teacherId) {
        return String.format(CLOUD_API + "api/UserCenter/GetUserCenterInfo?teacherId=%s", Uri.encode(teacherId));
    }

    public static String getCollectStatistics(String teacherId) {
        return String.format(CLOUD_API + "api/UserCenter/GetCollectStatistics?teacherId=%s", Uri.encode(teacherId));
    }

    public static String postUpdateUserBg() {
        return CLOUD_API + "api/UserCenter/UpdateUserBg";
    }

    public static String getPublishStatistics(String teacherId) {
        return String.format(CLOUD_API + "api/UserCenter/GetPublishStatistics?teacherId=%s", Uri.encode(teacherId));
    }

    public static String getCollectList(String teacherId, String subjectId, String gradeId, String objectType, String startNum, String endNum) {
        // The six values fill the placeholders in order. They are all strings, so swapping two
        // arguments silently swaps their query values.
        return String.format(CLOUD_API + "api/UserCenter/GetCollectList?teacherId=%s&subjectId=%s&gradeId=%s&objectType=%s&startNum=%s&endNum=%s",
                Uri.encode(teacherId),
                Uri.encode(subjectId),
                Uri.encode(gradeId),
                Uri.encode(objectType),
                Uri.encode(startNum),
                Uri.encode(endNum));
    }

    public static String getPublishList(String teacherId, String objectType, String startNum, String endNum) {
        return String.format(CLOUD_API + "api/UserCenter/GetPublishList?teacherId=%s&objectType=%s&startNum=%s&endNum=%s",
                Uri.encode(teacherId),
                Uri.encode(objectType),
                Uri.encode(startNum),
                Uri.encode(endNum));
    }

    public static String getUnPublishList(String teacherId, String startNum, String endNum) {
        return String.format(CLOUD_API + "api/UserCenter/GetUnPublishList?teacherId=%s&startNum=%s&endNum=%s",
                Uri.encode(teacherId),
                Uri.encode(startNum),
                Uri.encode(endNum));
    }

    /**
     * Unlike the other list methods, the range arrives as ints, which %s prints as plain decimals
     * without encoding; 0 and 20 give startNum=0&endNum=20.
     */
    public static String getViewList(String teacherId, int startNum, int endNum) {
        return String.format(CLOUD_API + "api/UserCenter/GetViewList?teacherId=%s&startNum=%s&endNum=%s",
                Uri.encode(teacherId),
                startNum,
                endNum);
    }

    public static String getUserInfo(String userId) {
        // Only this URL targets the Account path rather than UserCenter, and it takes a userId
        // rather than a teacherId.
        return String.format(CLOUD_API + "api/Account/GetUserInfo?userId=%s", Uri.encode(userId));
    }

    public static String getTeacherAchievementList(String teacherId, String subjectId, String gradeId, String objectType, String startNum, String endNum) {
        return String.format(CLOUD_API + "api/UserCenter/GetTeacherAchievementList?teacherId=%s&subjectId=%s&gradeId=%s&objectType=%s&startNum=%s&endNum=%s",
                Uri.encode(teacherId),
                Uri.encode(subjectId),
                Uri.encode(gradeId),
                Uri.encode(objectType),
                Uri.encode(startNum),
                Uri.encode(endNum));
    }

    public static String getTeacherAchievementStatistics(String teacherId) {
        return String.format(CLOUD_API + "api/UserCenter/GetTeacherAchievementStatistics?teacherId=%s", Uri.encode(teacherId));
    }

    public static String postUpdatePassword() {
        return CLOUD_API + "api/UserCenter/UpdatePassword";
    }

}

/*
 * Builds the full request URLs for the teacher-side time, attendance, chat and friend endpoints.
 * Each public method reads the current base address through getApiUrl, appends a fixed path, and
 * fills the query with String.format after passing each argument through Uri.encode. Nothing is
 * sent here; the URL string is only returned.
 */
package melvelor.teacher.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public class TeacherMethod {
    /**
     * Reads the base on every call instead of caching it, so a base changed in GlobalVariable is
     * used by the next URL built. Each path starts with '/', so the base is expected without a
     * trailing slash.
     */
    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl();
    }

    //GetServerTime?appId={appId}
    public static String GetServerTimeUrl(String appId) {
        // The base is part of the format pattern, so it must contain no percent sign. Encoded
        // values go in as arguments, so their own escapes stay literal: appId "a b&c" becomes
        // "a%20b%26c". A null appId is written as the text "null".
        return String.format(getApiUrl() + "/api/Time/GetServerTime?appId=%s", Uri.encode(appId));
    }

    public static String GetStartAndEndDate(String teacherId) {
        return String.format(getApiUrl() + "/api/TeacherAttend/GetTeacherAttendFirstDate?teacherId=%s",
                Uri.encode(teacherId));
    }

    public static String GetTeacherAttendStatistics(String teacherId, String startDate, String endDate) {
        // The arguments fill teacherId, startDate and endDate in that order. Dates are sent as
        // text with no format check, and a '/' inside a date is escaped as %2F.
        return String.format(getApiUrl() + "/api/TeacherAttend/GetTeacherAttendStatistics?teacherId=%s&startDate=%s&endDate=%s",
                Uri.encode(teacherId),
                Uri.encode(startDate),
                Uri.encode(endDate));
    }

    public static String GetHXLoginInfo(String teacherId) {
        return String.format(getApiUrl() + "/api/Chat/GetHXLoginInfo?teacherId=%s",
                Uri.encode(teacherId));
    }

    public static String GetFixedChatRoomList(String teacherId, String classId) {
        return String.format(getApiUrl() + "/api/Chat/GetFixedChatRoomList?teacherId=%s&classId=%s",
                Uri.encode(teacherId),
                Uri.encode(classId));
    }

    public static String GetStudentChatList(String classId) {
        return String.format(getApiUrl() + "/api/Chat/GetStudentChatList?classId=%s",
                Uri.encode(classId));
    }

    public static String GetFriendList(String teacherId) {
        return String.format(getApiUrl() + "/api/Chat/GetFriendList?teacherId=%s",
                Uri.encode(teacherId));
    }

    public static String GetSearchUserList(String searchContent, String startNum, String endNum) {
        // startNum and endNum are strings, encoded like the search text and sent with no numeric
        // check.
        return String.format(getApiUrl() + "/api/Chat/GetSearchUserList?searchContent=%s&startNum=%s&endNum=%s",
                Uri.encode(searchContent),
                Uri.encode(startNum),
                Uri.encode(endNum));
    }

    public static String GetSuggestUserList(String teacherId, String classId) {
        return String.format(getApiUrl() + "/api/Chat/GetSuggestUserList?teacherId=%s&classId=%s",
                Uri.encode(teacherId),
                Uri.encode(classId));
    }

    public static String AddFriend(String userId, String friendId) {
        return String.format(getApiUrl() + "/api/Chat/AddFriend?userId=%s&friendId=%s",
                Uri.encode(userId),
                Uri.encode(friendId));
    }

    public static String AgreeAddFriend(String relationId) {
        return String.format(getApiUrl() + "/api/Chat/AgreeAddFriend?relationId=%s",
                Uri.encode(relationId));
    }

    public static String RejectAddFriend(String relationId) {
        return String.format(getApiUrl() + "/api/Chat/RejectAddFriend?relationId=%s",
                Uri.encode(relationId));
    }

    public static String DelFriend(String friendId) {
        return String.format(getApiUrl() + "/api/Chat/DelFriend?friendId=%s",
                Uri.encode(friendId));
    }

    public static String GetGroupUserList(String groupId) {
        return String.format(getApiUrl() + "/api/Chat/GetGroupUserList?groupId=%s",
                Uri.encode(groupId));
    }
}

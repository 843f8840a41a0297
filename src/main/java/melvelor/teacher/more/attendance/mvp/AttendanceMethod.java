/*
 * Builds full request URLs for the teacher attendance endpoints. Each method prefixes the API base
 * from GlobalVariable plus a slash, then fills a query-string template with String.format. Every
 * String argument goes through Uri.encode, so a space or '&' inside an id stays inside its own
 * parameter. The class only has static helpers and cannot be instantiated.
 */
package melvelor.teacher.more.attendance.mvp;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public final class AttendanceMethod {
    /**
     * A private constructor keeps this a static-only holder.
     */
    private AttendanceMethod() {
    }

    private static String getApiUrl() {
        // The base is read on every call, so a changed base URL applies to the next URL built; the
        // added slash joins it to the relative path.
        return GlobalVariable.getGlobalVariable().getApiUrl() + "/";
    }

    //获取备课组长列表
    public static String getAttendGroupList(String schoolId, String teacherId) {
        String method = getApiUrl() + "api/TeacherAttend/GetAttendGroupList?schoolId=%s&teacherId=%s";
        // Example: schoolId "a b" and teacherId "7" give ...?schoolId=a%20b&teacherId=7.
        return String.format(method, Uri.encode(schoolId), Uri.encode(teacherId));
    }

    //教师考勤->备课组考勤->日考勤
    public static String getDayGroupAttendDetail(String schoolId, String teacherId, String attendGroupId, String date) {
        String method = getApiUrl() + "api/TeacherAttend/GetDayGroupAttendDetail?schoolId=%s&teacherId=%s&attendGroupId=%s&date=%s";
        // The four placeholders are filled in the same order as the parameters, so reordering the
        // template requires reordering the arguments.
        return String.format(method, Uri.encode(schoolId), Uri.encode(teacherId), Uri.encode(attendGroupId), Uri.encode(date));
    }

    //教师考勤->备课组考勤->月考勤统计
    public static String getMonthGroupAttendDetail(String schoolId, String teacherId, String attendGroupId, String startDate, String endDate) {
        String method = getApiUrl() + "api/TeacherAttend/GetMonthGroupAttendDetail?schoolId=%s&teacherId=%s&attendGroupId=%s&startDate=%s&endDate=%s";
        // The start and end dates are encoded but not parsed, so their format is whatever the
        // caller passes.
        return String.format(method, Uri.encode(schoolId), Uri.encode(teacherId), Uri.encode(attendGroupId), Uri.encode(startDate), Uri.encode(endDate));
    }

    //教师考勤->个人日考勤
    public static String getDayPersonalAttendDetail(String teacherId, String date) {
        // Unlike the other endpoints, this one sends no schoolId.
        String method = getApiUrl() + "api/TeacherAttend/GetDayPersonalAttendDetail?teacherId=%s&date=%s";
        return String.format(method, Uri.encode(teacherId), Uri.encode(date));
    }

    //教师考勤->个人月考勤
    public static String getMonthPersonalAttendDetail(String schoolId, String teacherId, String startDate, String endDate) {
        String method = getApiUrl() + "api/TeacherAttend/GetMonthPersonalAttendDetail?schoolId=%s&teacherId=%s&startDate=%s&endDate=%s";
        return String.format(method, Uri.encode(schoolId), Uri.encode(teacherId), Uri.encode(startDate), Uri.encode(endDate));
    }

    //考勤月统计 导出班级
    public static String postExportMonthGroupAttendList(String schoolId, String teacherId, String attendGroupId, int year, int month) {
        String method = getApiUrl() + "api/TeacherAttend/ExportMonthGroupAttendList?schoolId=%s&teacherId=%s&attendGroupId=%s&year=%s&month=%s";
        // year and month are ints, so they fill %s unencoded and unpadded; month 3 gives month=3,
        // not 03.
        return String.format(method, Uri.encode(schoolId), Uri.encode(teacherId), Uri.encode(attendGroupId), year, month);
    }

    //考勤月统计 导出老师
    public static String postExportMonthPersonalAttendList(String schoolId, String teacherId, int year, int month) {
        String method = getApiUrl() + "api/TeacherAttend/ExportMonthPersonalAttendList?schoolId=%s&teacherId=%s&year=%s&month=%s";
        // Same as the group export but for one teacher, with no attendGroupId.
        return String.format(method, Uri.encode(schoolId), Uri.encode(teacherId), year, month);
    }

}

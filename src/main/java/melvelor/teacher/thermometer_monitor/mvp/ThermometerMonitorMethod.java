/*
 * Builds the request URLs for the temperature-monitoring endpoints by appending a path and query
 * string to the configured API base. Each builder percent-encodes its string arguments with
 * Uri.encode before formatting them in, so spaces, ampersands or slashes in a value stay inside
 * that query parameter.
 */
package melvelor.teacher.thermometer_monitor.mvp;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public final class ThermometerMonitorMethod {
    private ThermometerMonitorMethod() {
    }

    /**
     * Adds the separator so each endpoint path can be written without a leading slash.
     */
    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl() + "/";
    }

    //查看各班级的所有小孩体温统计（年级维度的）
    public static String getClassTemperatureStatisticsByDay(String schoolId, String gradeId, String date) {
        return String.format(getApiUrl() + "api/StudentTemperature/GetClassTemperatureStatisticsByDay?schoolId=%s&gradeId=%s&date=%s",
                Uri.encode(schoolId), Uri.encode(gradeId), Uri.encode(date));
    }

    //查看班级的所有小孩体温统计（班级维度的）
    public static String getStudentTemperatureStatisticsByDay(String classId, String date) {
        return String.format(getApiUrl() + "api/StudentTemperature/GetStudentTemperatureStatisticsByDay?classId=%s&date=%s",
                Uri.encode(classId), Uri.encode(date));
    }

    //导出报表
    public static String postExportStudentTemperatureStatistics(String schoolId, String gradeId, String classId, int year, int month) {
        // Year and month are ints formatted through %s as plain decimal text with no padding, so 2
        // becomes "2"; they need no encoding.
        return String.format(getApiUrl() + "api/StudentTemperature/ExportStudentTemperatureStatistics?schoolId=%s&gradeId=%s&classId=%s&year=%s&month=%s",
                Uri.encode(schoolId), Uri.encode(gradeId), Uri.encode(classId), year, month);
    }
}

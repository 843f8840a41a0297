/*
 * Builds URLs for student lists, parents, student info and photo updates, sign-in and duty
 * history, attendance statistics, workbooks, appraisals and learning records. Each method joins
 * the GlobalVariable base with a fixed path and fills the query through String.format, printing
 * ints as decimal text. Every string argument goes through Uri.encode except beginTime in
 * getRecordList, which is encoded only when it is non-empty.
 */
package melvelor.teacher.method;

import android.net.Uri;
import android.text.TextUtils;

import melvelor.teacher.common.GlobalVariable;

public class StudentListMethod {

    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl();
    }

    //获取学生列表信息
    public static String getStudentListByClass(String classId) {
        return String.format(getApiUrl() + "/api/StudentList/GetStudentListByClass?classId=%s", Uri.encode(classId));
    }

    //获取学生家长列表信息
    public static String getParentByStudent(String studentId) {
        return String.format(getApiUrl() + "/api/StudentList/GetParentByStudent?studentId=%s", Uri.encode(studentId));
    }

    /**
     * The update builders for info and number return bare paths, while updateStudentPhoto carries
     * its values in the query.
     */
    public static String updateStudentInfo() {
        return getApiUrl() + "/api/StudentList/UpdateStudentInfo";
    }

    /**
     * fullPhoto is encoded whole, so a '/' in a photo path becomes %2F and '?' becomes %3F.
     */
    public static String updateStudentPhoto(String studentId, String fullPhoto) {
        return String.format(getApiUrl() + "/api/StudentList/UpdateStudentPhoto?studentId=%s&fullPhoto=%s",
                Uri.encode(studentId), Uri.encode(fullPhoto));
    }

    public static String updateStudentNo() {
        return getApiUrl() + "/api/StudentList/UpdateStudentNo";
    }

    public static String getSignAndDutyList(String studentId, String startDate, String endDate) {
        return String.format(getApiUrl() + "/api/StudentList/GetSignAndDutyList?studentId=%s&startDate=%s&endDate=%s",
                Uri.encode(studentId), Uri.encode(startDate), Uri.encode(endDate));
    }

    //单个学生出勤统计
    public static String getSingleStudentAttendStatistics(String schoolId, String studentId, String startDate, String endDate) {
        // Unlike getSignAndDutyList, this path sits under /api/StudentAttend and also needs
        // schoolId. All four values are encoded.
        return String.format(getApiUrl() + "/api/StudentAttend/GetSingleStudentAttendStatistics?schoolId=%s&studentId=%s&startDate=%s&endDate=%s",
                Uri.encode(schoolId), Uri.encode(studentId), Uri.encode(startDate), Uri.encode(endDate));
    }

    //学生作业列表
    public static String getStudentWorkbookFileList(String classId, String studentId, String maxDate) {
        // maxDate is encoded like the ids, so a space in a date-time value becomes %20.
        return String.format(getApiUrl() + "/api/StudentList/GetStudentWorkbookFileList?classId=%s&studentId=%s&maxDate=%s",
                Uri.encode(classId), Uri.encode(studentId), Uri.encode(maxDate));
    }

    //学生评价
    public static String getRecordAppraiseList(String fieldId, String studentId, String startDate, String endDate, String maxDate) {
        // The five string parameters are encoded one by one, in argument order.
        return String.format(getApiUrl() + "/api/StudentList/GetRecordAppraiseList?fieldId=%s&studentId=%s&startDate=%s&endDate=%s&maxDate=%s",
                Uri.encode(fieldId), Uri.encode(studentId), Uri.encode(startDate), Uri.encode(endDate), Uri.encode(maxDate));
    }

    //学习档案
    public static String getRecordList(String classId, String teacherId, String studentId, String beginTime, int count, String maxDate) {
        // beginTime is encoded only when it is non-null and non-empty. An empty string yields
        // "beginTime=" and a null one reaches %s unchanged, which prints the text "null".
        if (!TextUtils.isEmpty(beginTime)) {
            beginTime = Uri.encode(beginTime);
        }
        // count prints as decimal text, and maxDate is encoded without the emptiness check that
        // beginTime gets.
        return String.format(getApiUrl() + "/api/StudentList/GetRecordList?classId=%s&teacherId=%s&studentId=%s&beginTime=%s&count=%s&maxDate=%s",
                Uri.encode(classId), Uri.encode(teacherId), Uri.encode(studentId), beginTime, count, Uri.encode(maxDate));
    }

    //获取评分组列表
    public static String getAppraiseGroupList(String schoolId, int gradeLevel) {
        // gradeLevel is an int and goes in as its decimal text; schoolId is encoded.
        return String.format(getApiUrl() + "/api/StudentList/GetAppraiseGroupList?schoolId=%s&gradeLevel=%s",
                Uri.encode(schoolId), gradeLevel);
    }

    //获取学生信息
    public static String getStudentInfoById(String classId, String studentId) {
        return String.format(getApiUrl() + "/api/StudentList/GetStudentInfoById?classId=%s&studentId=%s",
                Uri.encode(classId), Uri.encode(studentId));
    }
}

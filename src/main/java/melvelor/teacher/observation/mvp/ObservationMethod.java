/*
 * Builds the full request URLs for the observation and record endpoints as strings. Every method
 * starts from getApiUrl, which reads the base address from GlobalVariable on each call and appends
 * a slash, so the URL reflects the base current when it is built. Methods with arguments fill a
 * query template through String.format, encoding each string with Uri.encode and formatting ints
 * directly. Methods without arguments return only the path. The private constructor and static
 * methods mean the class is used without instances.
 */
package melvelor.teacher.observation.mvp;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

/**
 * 观察记录接口地址类
 */
public final class ObservationMethod {
    private ObservationMethod() {
    }

    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl() + "/";
    }

    /**
     * 获取观察列表
     */
    public static String getObservationList(String classId, String teacherId) {
        String url = getApiUrl() + "api/Observation/GetObservationList?classId=%s&teacherId=%s";
        // Uri.encode escapes reserved characters so a value cannot break the query, for example
        // classId a b&c becomes a%20b%26c; for null input it returns null, which String.format
        // writes as the text null.
        return String.format(url, Uri.encode(classId), Uri.encode(teacherId));
    }

    /**
     * 获取观察详情
     */
    public static String getObservationInfo(String obsId, String obsDate, String classId, String teacherId) {
        String url = getApiUrl() + "api/Observation/GetObservationInfo?obsId=%s&obsDate=%s&classId=%s&teacherId=%s";
        // The values fill the placeholders strictly in sequence, so the argument order must match
        // the order of names in the template.
        return String.format(url, Uri.encode(obsId), Uri.encode(obsDate), Uri.encode(classId), Uri.encode(teacherId));
    }

    /**
     * 添加观察记录
     */
    public static String postAddObservation() {
        // No query string is added; any data for this call is not carried in the URL.
        return getApiUrl() + "api/Observation/AddObservation";
    }

    /**
     * 删除观察记录
     */
    public static String postDelObservationRecord(String recordId) {
        // Although named as a post call, the record id still travels in the query string, encoded
        // like the other values.
        String url = getApiUrl() + "api/Observation/DelObservationRecord?recordId=%s";
        return String.format(url, Uri.encode(recordId));
    }

    /**
     * 添加评价记录
     */
    public static String postAddRecord() {
        // The RecordV2 paths use the same base as the Observation paths; only the path segment
        // differs.
        return getApiUrl() + "api/RecordV2/AddRecord";
    }

    /**
     * 更新记录
     */
    public static String postUpdateRecord() {
        return getApiUrl() + "api/RecordV2/UpdateRecord";
    }

    /**
     * 获取幼儿列表
     */
    public static String getStudentList(String classId) {
        String url = getApiUrl() + "api/RecordV2/GetStudentList?classId=%s";
        return String.format(url, Uri.encode(classId));
    }

    /**
     * 删除评价记录
     */
    public static String postDelRecord() {
        return getApiUrl() + "api/RecordV2/DelRecord";
    }

    /**
     * 获取评价记录列表
     */
    public static String getMyRecordList(String teacherId, int startNum, int endNum) {
        String url = getApiUrl() + "api/RecordV2/GetMyRecordList?teacherId=%s&startNum=%s&endNum=%s";
        // The two ints go through %s without encoding, which is harmless because integer text is
        // only digits and an optional minus sign; startNum 0 and endNum 19 end the URL with
        // startNum=0&endNum=19.
        return String.format(url, Uri.encode(teacherId), startNum, endNum);
    }

    /**
     * 获取发展目标
     */
    public static String getGuideTargetListForSelect(String gradeLevel, int type) {
        String url = getApiUrl() + "api/RecordV2/GetGuideTargetListForSelect?gradeLevel=%s&type=%s";
        // type is an int, so it is formatted as plain decimal digits.
        return String.format(url, Uri.encode(gradeLevel), type);
    }

    /**
     * 获取步骤列表
     */
    public static String getGuideStepForSchool(String schoolId) {
        String url = getApiUrl() + "api/ObservationV2/GetGuideStepForSchool?iSchoolId=%s";
        // The Java parameter schoolId is sent under the query name iSchoolId, the name written in
        // the template.
        return String.format(url, Uri.encode(schoolId));
    }

    /**
     * 目标列表(能力发展观察)
     */
    public static String getAbilityContentDesListForStep(String classId, String stepId) {
        String url = getApiUrl() + "api/ObservationV2/GetAbilityContentDesListForStep?classId=%s&stepId=%s";
        return String.format(url, Uri.encode(classId), Uri.encode(stepId));
    }

    /**
     * 获取学生年级
     */
    public static String getGuideLevel(String schoolId) {
        String url = getApiUrl() + "api/ObservationV2/GetGuideLevel?iSchoolId=%s";
        // Uses the same iSchoolId query name as getGuideStepForSchool.
        return String.format(url, Uri.encode(schoolId));
    }

    /**
     * 评价记录详情
     */
    public static String getRecordDetail(String recordId, String teacherId) {
        String url = getApiUrl() + "api/RecordV2/GetRecordDetail?recordId=%s&teacherId=%s";
        return String.format(url, Uri.encode(recordId), Uri.encode(teacherId));
    }

    /**
     * 获取修改记录详情
     */
    public static String getRecordDetailForUpdate(String recordId) {
        String url = getApiUrl() + "api/RecordV2/GetRecordDetailForUpdate?recordId=%s";
        return String.format(url, Uri.encode(recordId));
    }

    /**
     * 导出记录详情
     */
    public static String postExportRecord(String recordId, String teacherId) {
        String url = getApiUrl() + "api/RecordV2/ExportRecord?recordId=%s&teacherId=%s";
        // Like postDelObservationRecord, this post call carries its ids in the query string.
        return String.format(url, Uri.encode(recordId), Uri.encode(teacherId));
    }

    /**
     * 获取一日活动的星期列表
     */
    public static String getPlanWeekList(String classId) {
        String url = getApiUrl() + "api/ObservationV2/GetPlanWeekList?classId=%s";
        return String.format(url, Uri.encode(classId));
    }

    /**
     * 获取一日活动观察内容
     */
    public static String getCourseContentDesList(String classId, String date) {
        String url = getApiUrl() + "api/ObservationV2/GetCourseContentDesList?classId=%s&date=%s";
        // date is sent as text in whatever format the caller passes; slashes or colons in it are
        // percent-encoded.
        return String.format(url, Uri.encode(classId), Uri.encode(date));
    }

    /**
     * 全班观察一日活动
     */
    public static String postAddAllCourseObserve() {
        return getApiUrl() + "api/ObservationV2/AddAllCourseObserve";
    }

    /**
     * 观察一日活动
     */
    public static String postAddCourseObserve() {
        return getApiUrl() + "api/ObservationV2/AddCourseObserve";
    }

    /**
     * 获取能力发展观察内容
     */
    public static String getAbilityContentDesList(String classId, String fieldName, String typeName, String targetId) {
        String url = getApiUrl() + "api/ObservationV2/GetAbilityContentDesList?classId=%s&fieldName=%s&typeName=%s&targetId=%s";
        // Non-ASCII text in fieldName or typeName is written as percent-encoded UTF-8 bytes.
        return String.format(url, Uri.encode(classId), Uri.encode(fieldName), Uri.encode(typeName), Uri.encode(targetId));
    }

    /**
     * 全班观察能力发展
     */
    public static String postAddAllAbilityObserve() {
        return getApiUrl() + "api/ObservationV2/AddAllAbilityObserve";
    }

    /**
     * 观察能力发展
     */
    public static String postAddAbilityObserve() {
        return getApiUrl() + "api/ObservationV2/AddAbilityObserve";
    }

    /**
     * 观察能力发展学生列表
     */
    public static String getAbilityObserveStudentList(String classId, String contentDesId) {
        String url = getApiUrl() + "api/ObservationV2/GetAbilityObserveStudentList?classId=%s&contentDesId=%s";
        return String.format(url, Uri.encode(classId), Uri.encode(contentDesId));
    }

    /**
     * 观察一日活动学生列表
     */
    public static String getCourseObserveStudentList(String classId, String contentDesId, String activityPlanId, String date) {
        String url = getApiUrl() + "api/ObservationV2/GetCourseObserveStudentList?classId=%s&contentDesId=%s&activityPlanId=%s&date=%s";
        // Placeholder and argument counts must agree: String.format ignores surplus arguments but
        // throws MissingFormatArgumentException when one is missing.
        return String.format(url, Uri.encode(classId), Uri.encode(contentDesId), Uri.encode(activityPlanId), Uri.encode(date));
    }

    /**
     * 获取情感观察可选月份列表
     */
    public static String getAvailableMonthList(String classId) {
        String url = getApiUrl() + "api/ObservationV2/GetAvailableMonthList?classId=%s";
        return String.format(url, Uri.encode(classId));
    }

    /**
     * 获取老师情感观察学生列表
     */
    public static String getSentimentObserveStudentList(String classId, String monthKey) {
        String url = getApiUrl() + "api/ObservationV2/GetSentimentObserveStudentList?classId=%s&monthKey=%s";
        // monthKey is encoded like the other strings and is not checked here.
        return String.format(url, Uri.encode(classId), Uri.encode(monthKey));
    }

    /**
     * 获取情感观察内容
     */
    public static String getSentimentContentList(String classId, String studentId, String monthKey, String fieldName, String fieldContent, String targetId) {
        String url = getApiUrl() + "api/ObservationV2/GetSentimentContentList?classId=%s&studentId=%s&monthKey=%s&fieldName=%s&fieldContent=%s&targetId=%s";
        // The longest template, with six encoded values in the order classId, studentId, monthKey,
        // fieldName, fieldContent, targetId.
        return String.format(url, Uri.encode(classId), Uri.encode(studentId), Uri.encode(monthKey), Uri.encode(fieldName), Uri.encode(fieldContent), Uri.encode(targetId));
    }

    /**
     * 添加情感观察
     */
    public static String postAddSentimentObserve() {
        return getApiUrl() + "api/ObservationV2/AddSentimentObserve";
    }

}

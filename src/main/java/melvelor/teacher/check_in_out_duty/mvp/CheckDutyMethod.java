/*
 * Builds the full request URLs for the attendance, leave, duty and sign-in/sign-out endpoints
 * through static methods that keep no state of their own. Each method calls getApiUrl, which reads
 * the base address from GlobalVariable at call time and adds a slash, then appends a fixed
 * relative path. Methods that take arguments pass each String through Uri.encode before
 * String.format puts it into the query string. The post* methods with no arguments return only the
 * bare endpoint, so any data those requests carry does not go into the URL here.
 */
package melvelor.teacher.check_in_out_duty.mvp;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

/**
 * 签到值日接口路径
 *
 */
public final class CheckDutyMethod {
    /**
     * 上级路径
     */
    private static String getApiUrl(){
        // The base address is read fresh on every call rather than cached, so a change in
        // GlobalVariable affects the next URL built. The trailing slash is added here, which is
        // why every path below starts without one.
        return GlobalVariable.getGlobalVariable().getApiUrl()+"/";
    }

    /**
     * The private constructor stops instantiation, since the class offers only static URL
     * builders.
     */
    private CheckDutyMethod(){}
    /**
     * 获取个人可选相关班级和年级(班主任页面用参数传递班级)
     *
     * @TeacherId - 用户id
     * @SchoolId - 学校id
     * @GradeIds - 年级id（逗号分隔多个）
     * @ClassId - 接受外部传过来的班级id 可为空
     * @IsAdmin - 获取数据区分
     */
    public static String getClassSelectList(String TeacherId, String SchoolId, String GradeIds, String ClassId, String IsAdmin) {
        // Each value is escaped as a URI component, so a comma-separated GradeIds of 1,2 goes out
        // as gradeIds=1%2C2 and a space becomes %20. A null argument makes Uri.encode return null,
        // which String.format writes as the text null.
        return String.format(getApiUrl() + "api/Homework/GetClassSelectList?teacherId=%s&schoolId=%s&gradeIds=%s&classId=%s&isAdmin=%s", Uri.encode(TeacherId), Uri.encode(SchoolId), Uri.encode(GradeIds), Uri.encode(ClassId), Uri.encode(IsAdmin));
    }
    /**
     * 获取年级 关于天数据
     *
     * @SchoolId - 学校id
     * @GradeId - 年级id
     * @date - 要查询的日期
     */
    public static String getClassAttendStatisticsByDay(String SchoolId, String GradeId,String date) {
        return String.format(getApiUrl() + "api/StudentAttend/GetClassAttendStatisticsByDay?schoolId=%s&gradeId=%s&date=%s", Uri.encode(SchoolId), Uri.encode(GradeId),Uri.encode(date));
    }
    /**
     * 获取班级 关于天数据
     *
     * @SchoolId - 学校id
     * @GradeId - 班级id
     * @date - 要查询的日期
     */
    public static String getStudentAttendStatisticsByDay(String SchoolId, String GradeId,String date) {
        // The second argument is named GradeId but is sent under the classId query key.
        return String.format(getApiUrl() + "api/StudentAttend/GetStudentAttendStatisticsByDay?schoolId=%s&classId=%s&date=%s", Uri.encode(SchoolId), Uri.encode(GradeId),Uri.encode(date));
    }
    /**
     * 获取班级考勤 关于时间段 数据
     *
     * @SchoolId - 学校id
     * @GradeId - 年级id
     * @startDate - 查询要开始的日期
     * @endDate - 查询要结束的日期
     */
    public static String getClassAttendStatisticsByTimespan(String SchoolId, String GradeId,String startDate,String endDate) {
        // Both dates are inserted as the given strings, with no check on format or order, so a
        // startDate later than endDate is not rejected here.
        return String.format(getApiUrl() + "api/StudentAttend/GetClassAttendStatisticsByTimespan?schoolId=%s&gradeId=%s&startDate=%s&endDate=%s", Uri.encode(SchoolId), Uri.encode(GradeId),Uri.encode(startDate),Uri.encode(endDate));
    }
    /**
     * 获取个人考勤 关于时间段 数据
     *
     * @SchoolId - 学校id
     * @GradeId - 班级id
     * @startDate - 查询要开始的日期
     * @endDate - 查询要结束的日期
     */
    public static String getStudentAttendStatisticsByTimespan(String SchoolId, String GradeId,String startDate,String endDate) {
        // As in getStudentAttendStatisticsByDay, the GradeId argument fills the classId key.
        return String.format(getApiUrl() + "api/StudentAttend/GetStudentAttendStatisticsByTimespan?schoolId=%s&classId=%s&startDate=%s&endDate=%s", Uri.encode(SchoolId), Uri.encode(GradeId),Uri.encode(startDate),Uri.encode(endDate));
    }
    /**
     * 学生请假记录
     *
     * @classId - 班级id
     * @studentId - 学生id
     * @pageIndex - 页码数
     * @onePageNum - 一页数据数
     */
    public static String getStudentLeaveRecordList(String classId, String studentId,String pageIndex,String onePageNum) {
        return String.format(getApiUrl() + "api/StudentAttend/GetStudentLeaveRecordList?classId=%s&studentId=%s&pageIndex=%s&onePageNum=%s", Uri.encode(classId), Uri.encode(studentId),Uri.encode(pageIndex),Uri.encode(onePageNum));
    }
    /**
     * 请假签收
     *
     * @schoolId - 学校id
     * @gradeId - 年级id
     * @classId - 班级id
     * @currentClassId - 请假的班级id
     * @pageIndex - 页码数
     * @onePageNum - 一页数据数
     */
    public static String getLeaveRecordList(String schoolId, String gradeId,String classId,String currentClassId,String pageIndex,String onePageNum) {
        // The paging values are Strings, so the caller converts the numbers; page 2 with 20 rows
        // yields pageIndex=2&onePageNum=20.
        return String.format(getApiUrl() + "api/StudentAttend/GetLeaveRecordList?schoolId=%s&gradeId=%s&classId=%s&currentClassId=%s&pageIndex=%s&onePageNum=%s", Uri.encode(schoolId), Uri.encode(gradeId),Uri.encode(classId),Uri.encode(currentClassId),Uri.encode(pageIndex),Uri.encode(onePageNum));
    }
    /**
     * 请假详情
     * @param leaveId - 请假id
     * @param classId - 当前班级id
     */
    public static String getStudentLeaveRecordDetail(String leaveId,String classId) {
        return String.format(getApiUrl() + "api/StudentAttend/GetStudentLeaveRecordDetail?leaveId=%s&classId=%s", Uri.encode(leaveId), Uri.encode(classId));
    }
    /**
     * 班主任请假签收
     */
    public static String postAddLeaveConfirm() {
        return getApiUrl() + "api/StudentAttend/AddLeaveConfirm";
    }
    /**
     * 删除请假记录
     */
    public static String postDelStudentLeave() {
        return getApiUrl() + "api/StudentAttend/DelStudentLeave";
    }

    /**
     * 获取值日事项列表
     * @param classId - 班级id
     */
    public static String getDutyItem(String classId) {
        return String.format(getApiUrl() + "api/StudentAttend/GetDutyItem?classId=%s", Uri.encode(classId));
    }

    /**
     * 设置值日事项
     */
    public static String postAssignStudentDuty() {
        return getApiUrl() + "api/StudentAttend/AssignStudentDuty";
    }
    /**
     * 删除值日事项
     * @param studentDutyId - 值日id
     */
    public static String postDelStudentDuty(String studentDutyId) {
        // Unlike the post* builders without arguments, this one carries the id to delete in the
        // query string of the URL itself.
        return String.format(getApiUrl() + "api/StudentAttend/DelStudentDuty?studentDutyId=%s", Uri.encode(studentDutyId));
    }
    /**
     * 删除签到事项
     * @param statusId - 签到id
     */
    public static String postDelStudentSignIn(String statusId) {
        return String.format(getApiUrl() + "api/StudentAttend/DelStudentSignIn?statusId=%s", Uri.encode(statusId));
    }
    /**
     * 学生签到
     */
    public static String postSignInStudent() {
        return getApiUrl() + "api/StudentAttend/SignInStudent";
    }
    /**
     * 学生签离
     */
    public static String postSignOutStudent() {
        return getApiUrl() + "api/StudentAttend/SignOutStudent";
    }
    /**
     * 删除签离事项
     * @param statusId - 签离id
     */
    public static String postDelStudentSignOut(String statusId) {
        return String.format(getApiUrl() + "api/StudentAttend/DelStudentSignOut?statusId=%s", Uri.encode(statusId));
    }
    /**
     * 批量签到
     */
    public static String postBatchSignIn() {
        return getApiUrl() + "api/StudentAttend/BatchSignIn";
    }
    /**
     * 批量签离
     */
    public static String postBatchSignOut() {
        return getApiUrl() + "api/StudentAttend/BatchSignOut";
    }

    /**
     * 删除请假语音
     */
    public static String postDelLeaveAudio() {
        return getApiUrl() + "api/StudentAttend/DelLeaveAudio";
    }
    /**
     * 添加请假语音
     */
    public static String postAddLeaveAudio() {
        return getApiUrl() + "api/StudentAttend/AddLeaveAudio";
    }
    /**
     * 导出学生出勤情况
     * @param SchoolId - schoolId
     * @param GradeId - gradeId
     * @param ClassId - classId
     * @param year - year
     * @param month - month
     */
    public static String postExportStudentAttendStatistics(String SchoolId,String GradeId,String ClassId,int year,int month) {
        // year and month are ints formatted by %s without Uri.encode, since decimal digits need no
        // escaping; a month of 3 is written as month=3, with no zero padding.
        return String.format(getApiUrl() + "api/StudentAttend/ExportStudentAttendStatistics?schoolId=%s&gradeId=%s&classId=%s&year=%s&month=%s", Uri.encode(SchoolId), Uri.encode(GradeId),Uri.encode(ClassId),year,month);
    }
}

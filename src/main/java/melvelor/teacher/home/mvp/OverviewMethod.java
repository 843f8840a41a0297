package melvelor.teacher.home.mvp;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

/**
 * Builds overview request URLs. Int arguments are formatted as decimals and strings are passed
 * through Uri.encode.
 */
public final class OverviewMethod {
    private OverviewMethod() {
    }

    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl() + "/";
    }

    /**
     * 获取年级当天计划总概
     *
     * @param gradeId 年级ID
     */
    public static String getGradeTodayPlanOverviewData(String gradeId) {
        return String.format(getApiUrl() + "api/HomePage/GetGradeTodayPlanOverviewData?gradeId=%s",
                Uri.encode(gradeId));
    }

    /**
     * 概览
     *
     * @param schoolId 园编号
     * @param selectId 班级ID/年级ID/分组ID
     * @param selectType 选中的筛选类型
     * @param gradeLevel 年级等级
     * @param currentClassId 当前选中班级id
     */
    public static String getOverviewData(String schoolId, String selectId, int selectType, String gradeLevel,
                                         String currentClassId) {
        // gradeLevel is taken as a String here, while SelectLimitModel holds it as an int, so
        // callers convert it first. selectType is sent as a plain number.
        return String.format(getApiUrl() + "api/HomePage/GetOverviewData?schoolId=%s&selectId=%s&selectType=%s&gradeLevel=%s&currentClassId=%s",
                Uri.encode(schoolId),
                Uri.encode(selectId),
                selectType,
                Uri.encode(gradeLevel),
                Uri.encode(currentClassId));
    }

    /**
     * 获取出勤信息
     *
     * @param schoolId   园id
     * @param selectId   classId
     * @param selectType 选中的筛选类型
     * @param filterType 过滤类型
     */
    public static String getAttendOverviewData(String schoolId, String selectId, int selectType, int filterType) {
        // selectType and filterType are ints and go into the query unencoded.
        return String.format(getApiUrl() + "api/HomePage/GetAttendOverviewData?schoolId=%s&selectId=%s&selectType=%s&filterType=%s",
                Uri.encode(schoolId),
                Uri.encode(selectId),
                selectType,
                filterType);
    }

    /**
     * 获取筛选列表
     *
     * @param schoolId 园编号
     * @param teacherId 教师ID
     */
    public static String getFilterModel(String schoolId, String teacherId) {
        // Produces the same URL as HomeMethod.getFilterModel.
        return String.format(getApiUrl() + "api/HomePage/GetFilterModel?schoolId=%s&teacherId=%s",
                Uri.encode(schoolId),
                Uri.encode(teacherId));
    }
}

package melvelor.teacher.teaching.mvp.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

/**
 * 功能：教学反思相关接口
 */
public final class TeachingReflectionMethod {

    /**
     * Only static URL builders live here, so no instance is ever made.
     */
    private TeachingReflectionMethod() {}

    /**
     * The base is re-read per call, and the slash joins it to the relative paths below.
     */
    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl() + "/";
    }

    /**
     * 获取教学反思列表
     *
     * @param schoolId 学校ID
     * @param teacherId 老师id
     * @param pageIndex 页码
     * @param onePageNum 每页几个
     * @return URL
     */
    public static String getTeachNoteList(String schoolId, String teacherId, String pageIndex, String onePageNum) {
        // These reflection endpoints sit on the TeachPlan controller. This list pages by pageIndex
        // and onePageNum.
        final String url = "api/TeachPlan/GetTeachNoteList?schoolId=%s&teacherId=%s&pageIndex=%s&onePageNum=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(teacherId), Uri.encode(pageIndex), Uri.encode(onePageNum));
    }

    /**
     * 添加反思总结
     *
     * @return URL
     */
    public static String postAddTeachNote() {
        return getApiUrl() + "api/TeachPlan/AddTeachNote";
    }

    /**
     * 查看反思信息
     *
     * @param noteId 反思ID
     * @param schoolId 学校ID
     * @param teacherId 老师id
     * @return URL
     */
    public static String getTeachNoteDetail(String noteId, String schoolId, String teacherId) {
        // noteId comes first, and the argument order must match the placeholder order.
        final String url = "api/TeachPlan/GetTeachNoteDetail?noteId=%s&schoolId=%s&teacherId=%s";
        return String.format(getApiUrl() + url, Uri.encode(noteId), Uri.encode(schoolId), Uri.encode(teacherId));
    }

    /**
     * 审核反思
     *
     * @return URL
     */
    public static String postVerifyTeachNote() {
        return getApiUrl() + "api/TeachPlan/VerifyTeachNote";
    }

    /**
     * 编辑反思内容
     *
     * @return URL
     */
    public static String postUpdateTeachNote() {
        return getApiUrl() + "api/TeachPlan/UpdateTeachNote";
    }

    /**
     * 删除反思内容
     *
     * @return URL
     */
    public static String postDelTeachNote() {
        // No note id appears in this URL, unlike DelWeekGoal, which puts its id in the query.
        return getApiUrl() + "api/TeachPlan/DelTeachNote";
    }

    /**
     * 只获取反思的id列表
     *
     * @param schoolId 学校ID
     * @param teacherId 老师id
     * @return URL
     */
    public static String getTeachNoteIdList(String schoolId, String teacherId) {
        // This fetches ids only, for the same schoolId and teacherId as the full list.
        final String url = "api/TeachPlan/GetTeachNoteIdList?schoolId=%s&teacherId=%s";
        return String.format(getApiUrl() + url, Uri.encode(schoolId), Uri.encode(teacherId));
    }
}

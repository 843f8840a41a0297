package melvelor.teacher.teaching.mvp.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

/**
 *@description: 个人首页的方法
 */
public class PersonalPageMethod {

    /**
     * Computed once at class load, so later changes to the global API address are not reflected.
     * The global must be set before this class is first used.
     */
    private static final String CLOUD_API = GlobalVariable.getGlobalVariable().getApiUrl() + "/";

    /**
     * 获取个人信息
     *
     * @param personId  别人id
     * @param teacherId 老师id
     * @return
     */
    public static String getPersonalPageInfo(String personId, String teacherId) {
        return String.format(CLOUD_API + "api/PersonalPage/GetPersonalPageInfo?personId=%s&teacherId=%s",
                Uri.encode(personId), Uri.encode(teacherId));
    }

    /**
     * 获取用户成就的列表
     *
     * @param personId   别人id
     * @param teacherId  老师id
     * @param subjectId  主题id
     * @param gradeId    年级id
     * @param objectType 查看类型
     * @param orderType  排序类型
     * @param lastId     最后一条的id
     * @param onePageNum 每页个数
     * @return
     */
    public static String getPersonalAchievementList(String personId, String teacherId, String subjectId,
                                                    String gradeId, String objectType, String orderType, String lastId, String onePageNum) {
        // Eight placeholders are filled by position from eight encoded arguments, so personId must
        // stay before teacherId.
        return String.format(CLOUD_API + "api/PersonalPage/GetPersonalAchievementList?personId=%s&teacherId=%s&subjectId=%s&gradeId=%s&objectType=%s&orderType=%s&lastId=%s&onePageNum=%s",
                Uri.encode(personId), Uri.encode(teacherId), Uri.encode(subjectId), Uri.encode(gradeId),
                Uri.encode(objectType), Uri.encode(orderType), Uri.encode(lastId), Uri.encode(onePageNum));
    }

}

package melvelor.teacher.familytasks.mvp.presenter;

import melvelor.teacher.familytasks.mvp.model.AddHomeworkModel;
import melvelor.teacher.model.AddGoodModel;
import melvelor.teacher.notice.mvp.model.AddCommentModel;

/**
 * 家庭作业 presenter 接口
 */
public interface IFamilyTaskPresenter {


    /**
     * 获取家庭作业 列表数据
     *
     * @param userId
     * @param classId
     * @param teacherType
     */
    void getHomeworkList(String userId,
                         String classId,
                         int teacherType,
                         String schoolId,
                         int pageIndex,
                         int pageSize,
                         boolean isFirstLoad);

    /**
     * 获取家庭作业 签到列表数据
     *
     * @param userId
     * @param schoolId
     * @param keyword
     * @param sortType
     * @param visitStatus
     * @param pageIndex
     */
    void getHomeworkSignList(String userId,
                             String schoolId,
                             String gradeId,
                             String classId,
                             String keyword,
                             String sortType,
                             String visitStatus,
                             int pageIndex,
                             boolean isFirstLoad);

    /**
     * 获取家庭作业 回复评论列表数据
     *
     * @param dynamicId
     * @param userId
     * @param keyId
     * @param sortType
     * @param pageIndex
     * @param isFirstLoad
     */
    void getCommentList(String dynamicId,
                        String userId,
                        String keyId,
                        String sortType,
                        String pageIndex,
                        boolean isFirstLoad);


    /**
     * 点赞
     *
     * @param model
     */
    void postAddGood(AddGoodModel model);

    /**
     * 添加评论
     *
     * @param model
     */
    void postAddComment(AddCommentModel model);

    /**
     * 删除评论
     *
     * @param commentId 评论id
     * @param userId
     * @param classId
     */
    void postDelComment(String commentId, String userId, String classId);


    /**
     * 获取发送条件的 班级列表
     *
     * @param userId
     * @param classId
     * @param userType
     */
    void getClassSelectList(String userId, String schoolId, String gradeId, String classId, int userType);


    /**
     * @param homeworkId
     * @param userId
     * @param classId
     * @param IsMakeUp 是否补签（0-不补签，1 补签）
     */
    void getClassSelectList(String homeworkId, String userId, String schoolId, String gradeId, String classId, int IsMakeUp);

    /**
     * 发送 家庭作业
     *
     * @param model
     */
    void addHomeWork(AddHomeworkModel model);

    /**
     * 点赞 或 取消点赞
     *
     * @param commentId
     * @param busId
     */
    void postSetCommentGood(String commentId, String busId);

    /**
     * 获取 家庭作业详情
     */
    void getHomeworkInfo(String homeworkId, String userId);

    /**
     * 获取 家庭作业统计信息
     */
    void getHomeworkStatistics(String homeworkId, String kindergartenId, String IsPublish, String IsMakeUp);

    /**
     * 获取 家庭作业学生统计信息
     *
     * @param homeworkId
     * @param studentId
     */
    void getStudentStatisticsInfo(String homeworkId, String studentId);

    /**
     * 停止 别人推送的 家庭作业
     */
    void stopHomework(String userId, String homeworkId);

    /**
     * 获取家庭作业签到详情
     */
    void getHomeworkSignInfo(String homeworkId, String userId);

    /**
     * 删除 外部推送的 家庭作业
     */
    void delHomework(String homeworkId);

}

package melvelor.teacher.familytasks.mvp.view;

import melvelor.teacher.familytasks.mvp.model.HomeworkInfoModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkLimitSelectModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkListModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkSignModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkStatisticsModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkStudentStatisticsInfoModel;
import melvelor.teacher.notice.mvp.model.CommentModel;

import java.util.ArrayList;

/**
 * 家庭作业 view 接口
 */

public interface IFamilyTaskView extends IBaseLoadingView {

    /**
     * 获取家庭作业列表数据
     *
     * @param listModels
     */
    void getHomeworkList(ArrayList<HomeworkListModel> listModels, boolean isFirstLoad);

    /**
     * 获取家庭作业 签到列表数据
     *
     * @param listModels
     */
    void getHomeworkSignList(ArrayList<HomeworkSignModel> listModels, boolean isFirstLoad);

    /**
     * 获取家庭作业 回复评论列表数据
     *
     * @param listModels
     * @param isFirstLoad
     */
    void getCommentList(ArrayList<CommentModel> listModels, boolean isFirstLoad);

    /**
     * 点赞
     *
     * @param isSuccess
     * @param customerName
     */
    void postAddGood(boolean isSuccess, String customerName);


    /**
     * 添加评论
     *
     * @param isSuccess
     */
    void postAddComment(boolean isSuccess);


    /**
     * 删除评论
     *
     */
    void postDelComment(boolean isSuccess, String errorMsg, String commentId);


    /**
     * 获取发送条件的 班级列表
     *
     * @param listModels
     */
    void getClassSelectLists(ArrayList<HomeworkLimitSelectModel> listModels);

    /**
     * 获取发送条件的 班级列表
     *
     * @param listModels
     */
    void getClassSelectList(ArrayList<HomeworkLimitSelectModel> listModels);

    /**
     * 添加家庭作业
     *
     * @param isSuccess
     * @param errorMsg
     */
    void addHomeWork(boolean isSuccess, String errorMsg);

    /**
     * 评论点赞
     *
     * @param isSuccess
     */
    void postSetCommentGood(boolean isSuccess, String errorMsg);

    /**
     * 获取 家庭作业详情
     */
    void getHomeworkInfo(HomeworkInfoModel infoModel);

    /**
     * 获取 家庭作业统计信息
     */
    void getHomeworkStatistics(HomeworkStatisticsModel infoModel);

    /**
     * 获取 家庭作业学生统计信息
     */
    void getStudentStatisticsInfo(HomeworkStudentStatisticsInfoModel infoModel);

    /**
     * 停止 别人推送的 家庭作业
     */
    void stopHomework(boolean isSuccess);

    /**
     * 获取家庭作业签到详情
     *
     * @param model
     */
    void getHomeworkSignInfo(HomeworkSignModel model);

    /**
     * 删除家庭作业
     *
     * @param isSuccess
     * @param errorMsg
     */
    void delHomework(boolean isSuccess, String errorMsg);

}

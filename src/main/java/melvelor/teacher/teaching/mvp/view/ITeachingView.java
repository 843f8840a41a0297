package melvelor.teacher.teaching.mvp.view;

import melvelor.teacher.teaching.mvp.model.ArchivesInfoModel;
import melvelor.teacher.teaching.mvp.model.GroupListModel;
import melvelor.teacher.teaching.mvp.model.TeachArchivesListModel;
import melvelor.teacher.teaching.mvp.model.TeachRemarkListModel;
import melvelor.teacher.teaching.mvp.model.TeacherListModel;
import melvelor.teacher.teaching.mvp.model.TeachingInfoModel;
import melvelor.teacher.teaching.mvp.model.TeachingListModel;
import melvelor.teacher.teaching.mvp.model.ViewPointListModel;
import melvelor.teacher.teaching.mvp.model.ViewPointTeacherListModel;

import java.util.ArrayList;

/**
 *  描述：教学支撑接口
 */

public interface ITeachingView {


    /**
     * 获取教学列表
     *
     * @param models       教学列表Model
     * @param isFirstLoad 是否刷新或第一次加载
     */
    void getTeachingList(ArrayList<TeachingListModel> models, boolean isFirstLoad);
    /**
     * 获取教学详情
     *
     * @param model 教学详情Model
     */
    void getTeachingInfo(TeachingInfoModel model);

    /**
     * 添加教学是否成功
     *
     * @param isSuccess  true 添加成功 or Failure 添加失败
     */
    void postAddTeaching(boolean isSuccess);

    /**
     * 更新教学数据是否成功
     *
     * @param isSuccess 是否远程更新成功
     */
    void postUpdateTeaching(boolean isSuccess);

    /**
     * 删除数据是否成功
     *
     * @param isSuccess 是否远程删除成功
     */
    void postDelTeaching(boolean isSuccess, String id);

//**********************档案***********************************************************
    /**
     * 获取档案
     *
     * @param model         档案Model
     * @param isFirstLoad 是否刷新或者第一次加载
     */
    void getArchivesInfo(ArchivesInfoModel model, boolean isFirstLoad);


    /**
     * 更新档案是否成功
     *
     * @param isSuccess 是否远程更新成功
     */
    void postUpdateArchivesInfo(boolean isSuccess);

    /**
     * 删除档案是否成功
     *
     * @param isSuccess 是否远程更新成功
     */
    void postDelArchives(boolean isSuccess);




//**********************班子成员***********************************************************
    /**
     * 获取班子成员
     *
     * @param models 班子成员Model
     */
    void getStudioGroupMember(ArrayList<TeacherListModel> models);

//**********************看点***********************************************************
    /**
     * 获取设计的看点列表
     *
     * @param models 看点Model
     */
    void getViewPointList(ArrayList<ViewPointListModel> models);

    /**
     * 添加设计的看点是否成功
     *
     * @param isSuccess true 添加成功 or false 添加失败
     */
    void postAddViewPoint(boolean isSuccess);




    /**
     * 更新设计的看点是否成功
     *
     * @param isSuccess        是否远程更新成功
     * @param viewPointId 成功时的ID  不成功填“” 空
     */
    void postUpdateViewPoint(boolean isSuccess, String viewPointId);

    /**
     * 删除设计的看点是否成功
     *
     * @param isSuccess 是否远程删除成功
     */
    void postDelViewPoint(boolean isSuccess, String viewPointId);


//**********************教师列表***********************************************************
    /**
     * 获取设计教学看点的老师列表
     *
     * @param models 教师列表Model
     */
    void getViewPointTeacherList(ArrayList<ViewPointTeacherListModel> models);



//**********************档案***********************************************************
    /**
     * 获取档案列表
     *
     * @param models       档案列表Model
     */
    void getTeachArchivesList(ArrayList<TeachArchivesListModel> models);

    /**
     * 添加档案是否成功
     *
     * @param isSuccess true 添加成功 or Failure 添加失败
     */
    void postAddTeachArchives(boolean isSuccess);



   //**********************组列表*********************************************************
    /**
     * 获取组列表
     *
     * @param model 组列表Model
     */
    void getGroupList(GroupListModel model);



    //**********************评论列表*****************************************************
     /**
     * 获取评论列表
     *
     * @param models       评论列表Model
     */
    void getTeachRemarkList(ArrayList<TeachRemarkListModel> models);

    /**
     * 添加评论是否成功
     *
     * @param jsonData           true 添加成功 or Failure 添加失败
     */
    void postAddTeachingRemark(boolean isSuccess, String jsonData);



    /**
     * 更新评论是否成功
     *
     * @param isSuccess 是否远程更新成功
     * @param jsonData  成功时的ID  不成功填“” 空
     */
    void postUpdateTeachRemark(boolean isSuccess, String jsonData);

    /**
     * 删除评论是否成功
     *
     * @param isSuccess 是否远程更新成功
     */
    void postDelTeachRemark(boolean isSuccess, String jsonData);

}

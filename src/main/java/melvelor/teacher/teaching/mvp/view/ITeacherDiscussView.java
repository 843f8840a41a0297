/*
 * Declares the callbacks a discussion screen for a lesson-preparation group receives. These cover
 * the discussion list, detail, filter, grade and group lists, reply pages and reply detail. They
 * also report the outcomes of adding, updating, publishing, changing top status, deleting,
 * postAddGood and commenting. Result callbacks pass a success flag and, where needed, the id or
 * status involved, so the screen can update the matching item.
 */
package melvelor.teacher.teaching.mvp.view;

import melvelor.teacher.teaching.mvp.model.AddDiscussModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.DiscussFilterModel;
import melvelor.teacher.teaching.mvp.model.DiscussListModel;
import melvelor.teacher.teaching.mvp.model.DiscussModel;
import melvelor.teacher.teaching.mvp.model.DiscussReplyModel;
import melvelor.teacher.teaching.mvp.model.PageDataModelOfDiscussReplyListModel;

import java.util.ArrayList;

/**
 * 描述：备课组讨论接口
 */

public interface ITeacherDiscussView extends IBaseLoadingView {

    /**
     * 获取讨论列表
     *
     * @param models      讨论列表Model
     * @param isRefresh 是否在刷新中
     */
    void getDiscussList(ArrayList<DiscussListModel> models, boolean isRefresh);

    void getDiscussDetail(DiscussModel model);

    void getDiscussDetailForUpdate(AddDiscussModel model);

    /**
     * 获取讨论筛选器
     *
     * @param model 讨论筛选器Model
     */
    void getDiscussFilter(DiscussFilterModel model);


    /**
     * The reply page arrives wrapped in a page-data model rather than as a bare list.
     */
    void getDiscussReplyList(PageDataModelOfDiscussReplyListModel model, boolean isRefresh);

    void getGradeList(ArrayList<DicModel> models);


    void getDiscussReplyDetail(DiscussReplyModel model, boolean isRefresh);


    void getLimitGroupList(ArrayList<DicModel> models);

    /**
     * 提交讨论是否成功
     *  @param isSuccess   true 添加成功 or Failure 添加失败
     */
    void postAddDiscuss(boolean isSuccess);


    /**
     * The id tells the screen which discussion the update result belongs to.
     */
    void postUpdateDiscuss(boolean isSuccess, String id);


    /**
     * The id tells the screen which discussion the delete result belongs to.
     */
    void postDelDiscuss(boolean isSuccess, String id);


    void postUpdateDiscussTop(boolean isSuccess, int status);


    void postDelComment(boolean isSuccess, String targetId, String noteId);


    void postAddDiscussReply(boolean isSuccess);




    void postPublishDiscuss(boolean isSuccess);


    void postAddGood(boolean isSuccess, String targetId, int status);


    void postAddComment(boolean isSuccess);

    void postDelDiscussReply(boolean isSuccess, String replyId);
}

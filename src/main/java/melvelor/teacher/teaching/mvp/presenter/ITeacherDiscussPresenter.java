/*
 * Declares presenter requests for discussions and their replies. They cover filtered lists,
 * details, add, update, publish, pinning and delete, plus postFile forms for adding a discussion
 * and adding a reply. All of them return void.
 */
package melvelor.teacher.teaching.mvp.presenter;

import melvelor.teacher.teaching.mvp.model.AddDiscussModel;
import melvelor.teacher.teaching.mvp.model.AddDiscussReplyModel;
import melvelor.teacher.teaching.mvp.model.DelModel;
import melvelor.teacher.teaching.mvp.model.DiscussTopModel;

public interface ITeacherDiscussPresenter {
    void getDiscussList(String SchoolId, String userId, String gradeId, String name, String timeid, String themeid, String themeState, boolean isShowDialog);

    void getGradeList(String SchoolId, String userId);

    void getDiscussFilter(String SchoolId, String userId);

    void getDiscussDetailForUpdate(String DiscussId);

    void getDiscussDetail(String DiscussId, String userId, String SchoolId);

    void getLimitGroupList(String SchoolId, String userId);

    void postAddDiscuss(AddDiscussModel param);

    /**
     * Update takes AddDiscussModel, the same type as postAddDiscuss and postFileAddDiscuss, so a
     * change to that model affects all three calls.
     */
    void postUpdateDiscuss(AddDiscussModel param);

    void postPublishDiscuss(String param);

    /**
     * Discussions and replies are both deleted through DelModel.
     */
    void postDelDiscuss(DelModel param);

    void postUpdateDiscussTop(DiscussTopModel param);

    /**
     * Here isResetSource comes last, after SchoolId. getDiscussReplyDetail below orders its ids
     * differently and ends with isShowLoading, so argument lists cannot be copied between the two.
     */
    void getDiscussReplyList(String DiscussId, String userId,String ReplyId,String sort,String SchoolId,  boolean isResetSource);

    void getDiscussReplyDetail(String DiscussId,String userId,String ReplyId,String SchoolId,boolean isShowLoading);

    void postAddDiscussReply(AddDiscussReplyModel param);

    void postDelDiscussReply(DelModel param);

    void postFileAddDiscuss(AddDiscussModel param);

    void postFileAddDiscussReply(AddDiscussReplyModel param);
}

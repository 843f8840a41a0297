/*
 * Declares the presenter contract for follow relations: loading followed users, fans, recommended
 * users and the achievements of followed users, plus adding and removing a follow. Every method
 * returns void, so an implementation has to deliver results asynchronously, as
 * CloudStudioTeachingPresenter does through its view. The list methods take isFristPage and a
 * loading-more flag alongside their filters.
 */
package melvelor.teacher.teaching.mvp.presenter;

import melvelor.teacher.teaching.mvp.model.AddFollowModel;
import melvelor.teacher.teaching.mvp.model.DelFollowModel;

public interface ICloudFollowPresenter {

    //获取关注列表
    void getFollowList(String userId, int type, int turnPageMode,
                       boolean isFristPage, boolean isLoadingMore);

    //获取粉丝列表
    void getFansList(String userId, int type, int turnPageMode,
                     boolean isFristPage, boolean isLoadingMore);

    //获取推荐用户列表
    void getRecommendUserListModels(String userId, String locationCode,
                                    String id, boolean isFristPage, boolean isloadingMore);

    //获取关注成就列表
    void getFollowAchievementList(String userId, String locationCode, String id,
                                  String context, String followState, String schoolId, String subjectId,
                                  boolean isFristPage, boolean isloadingMore);

    //添加关注
    void postAddFollow(AddFollowModel addFollowModel);

    //取消关注
    void postDelFollow(DelFollowModel delFollowModel);
}

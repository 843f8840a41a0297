/*
 * Declares the callbacks that deliver follow, fans, recommended-user and followed-achievement
 * lists, and the results of following or unfollowing, to a screen, on top of the shared loading
 * and error calls.
 */
package melvelor.teacher.teaching.mvp.view;

import melvelor.teacher.teaching.mvp.model.EduDynamicModel;
import melvelor.teacher.teaching.mvp.model.UserInfoModel;

import java.util.ArrayList;

/**
 * 描述：关注接口
 */

public interface IFollowView extends IBaseLoadingView {

    void getFollowList(ArrayList<UserInfoModel> userInfoModels, boolean isRefresh, boolean isSuccess);

    /**
     * This parameter is named teacherId here but userId in CloudFollowView; Java matches it by
     * position, so the names do not matter.
     */
    void getFollowAchievementList(ArrayList<EduDynamicModel> models, String teacherId, boolean isRefresh, boolean isSuccess);

    void getFansList(ArrayList<UserInfoModel> userInfoModels, boolean isRefresh, boolean isSuccess);

    void getRecommendUserListModels(ArrayList<UserInfoModel> userInfoModels, boolean isRefresh, boolean isSuccess);

    void postAddFollow(boolean model);

    void postDelFollow(boolean model);
}

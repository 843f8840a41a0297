/*
 * Implements IFollowView with methods that all do nothing, so it can stand in where a follow view
 * is required but no screen should react. Every list, follow result, dialog and error call sent to
 * it is silently dropped.
 */
package melvelor.teacher.teaching.mvp.view;

import melvelor.teacher.teaching.mvp.model.EduDynamicModel;
import melvelor.teacher.teaching.mvp.model.UserInfoModel;

import java.util.ArrayList;

/**
 * 关注空实现
 */

public class CloudFollowView implements IFollowView {
    /**
     * Because the list is ignored here, the isRefresh and isSuccess flags have no effect.
     */
    @Override
    public void getFollowList(ArrayList<UserInfoModel> userInfoModels, boolean isRefresh, boolean isSuccess) {

    }

    @Override
    public void getFollowAchievementList(ArrayList<EduDynamicModel> models, String userId, boolean isRefresh, boolean isSuccess) {

    }

    @Override
    public void getFansList(ArrayList<UserInfoModel> userInfoModels, boolean isRefresh, boolean isSuccess) {

    }

    @Override
    public void getRecommendUserListModels(ArrayList<UserInfoModel> userInfoModels, boolean isRefresh, boolean isSuccess) {

    }

    @Override
    public void postAddFollow(boolean model) {

    }

    @Override
    public void postDelFollow(boolean model) {

    }

    @Override
    public void showLoadingProgressDialog(String content) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    /**
     * No dialog exists, so hiding is a no-op as well.
     */
    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String message) {

    }
}

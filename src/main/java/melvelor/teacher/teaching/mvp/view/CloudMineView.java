/*
 * Implements IMineView with an empty body for every method, giving callers a mine view that
 * accepts all personal-center results and discards them. Center info, collect and publish lists,
 * and photo, background, password and profile updates leave no trace. Its loading and error calls
 * show nothing.
 */
package melvelor.teacher.teaching.mvp.view;

import com.melvelor.uploadmodel.UploadJsonDataModel;

import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.EduDynamicModel;
import melvelor.teacher.teaching.mvp.model.UpdateUserInfoModel;
import melvelor.teacher.teaching.mvp.model.UserAccountInfoModel;
import melvelor.teacher.teaching.mvp.model.UserCenterInfoModel;

import java.util.ArrayList;

/**
 * 个人中心空实现
 */

public class CloudMineView implements IMineView {


    @Override
    public void getUserCenterInfoModel(UserCenterInfoModel userCenterInfoModel) {

    }

    /**
     * The collect list, the teacher id and both flags are dropped, so nothing is kept for a later
     * page.
     */
    @Override
    public void getCollectList(ArrayList<EduDynamicModel> models, String teacherId, boolean isRefresh, boolean isSuccess) {

    }

    @Override
    public void getCollectStatistics(ArrayList<DicModel> dicModels) {

    }

    @Override
    public void getPublishList(ArrayList<EduDynamicModel> models, boolean isRefresh, boolean isSuccess) {

    }

    @Override
    public void getTeacherAchievementList(ArrayList<EduDynamicModel> models, String teacherId, boolean isRefresh, boolean isSuccess) {

    }

    @Override
    public void getTeacherAchievementStatistics(ArrayList<DicModel> dicModels) {

    }

    @Override
    public void getViewList(ArrayList<EduDynamicModel> models, boolean isRefresh, boolean isSuccess) {

    }

    @Override
    public void getUnPushlishList(ArrayList<EduDynamicModel> models, boolean isRefresh, boolean isSuccess) {

    }

    @Override
    public void getUserInfo(UserAccountInfoModel userAccountInfoModel) {

    }

    @Override
    public void getUserInfoForUpdate(UpdateUserInfoModel updateUserInfoModel) {

    }

    /**
     * The uploaded head-photo result is not stored, so no later update call can use it.
     */
    @Override
    public void postUserHeadPhoto(UploadJsonDataModel imgUrl) {

    }

    @Override
    public void postUpdateUserBg(boolean isSuccess) {
    }

    @Override
    public void postUpdateUserPhoto(boolean isSuccess) {

    }

    /**
     * The raw password reply string is ignored whatever its content.
     */
    @Override
    public void postUpdatePassword(String jsonString) {

    }

    /**
     * Both postUpdateUserInfo overloads are empty, so neither the two-flag result nor the plain
     * success notice has any effect.
     */
    @Override
    public void postUpdateUserInfo(boolean isSuccess, boolean isPhotoUpdated) {

    }

    @Override
    public void postUpdateUserInfo() {

    }


    @Override
    public void showLoadingProgressDialog(String content) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String message) {

    }
}

package melvelor.teacher.teaching.mvp.view;

import com.melvelor.uploadmodel.UploadJsonDataModel;

import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.EduDynamicModel;
import melvelor.teacher.teaching.mvp.model.UpdateUserInfoModel;
import melvelor.teacher.teaching.mvp.model.UserAccountInfoModel;
import melvelor.teacher.teaching.mvp.model.UserCenterInfoModel;

import java.util.ArrayList;

/**
 * 描述：个人中心接口
 */

public interface IMineView extends IBaseLoadingView {


    /**
     * 获取个人中心信息(关注,文档数量等信息)
     *
     * @param userCenterInfoModel 用户中心信息Model
     */
    void getUserCenterInfoModel(UserCenterInfoModel userCenterInfoModel);

    /**
     * 获取收藏列表
     *
     * @param models      收集列表
     * @param teacherId   老师Id
     * @param isRefresh   是否在刷新中
     * @param isLoadMore  是否在加载下一页
     */
    void getCollectList(ArrayList<EduDynamicModel> models, String teacherId, boolean isRefresh, boolean isLoadMore);

    /**
     * Statistics arrive as generic DicModel entries.
     */
    void getCollectStatistics(ArrayList<DicModel> models);

    /**
     * These lists use the same isRefresh and isSuccess pair as getCollectList.
     */
    void getPublishList(ArrayList<EduDynamicModel> models, boolean isRefresh, boolean isSuccess);

    void getTeacherAchievementList(ArrayList<EduDynamicModel> models, String teacherId, boolean isRefresh, boolean isSuccess);

    void getTeacherAchievementStatistics(ArrayList<DicModel> models);

    void getViewList(ArrayList<EduDynamicModel> models, boolean isRefresh, boolean isSuccess);

    void getUnPushlishList(ArrayList<EduDynamicModel> models, boolean isRefresh, boolean isSuccess);

    /**
     * 获用户信息
     */
    void getUserInfo(UserAccountInfoModel userAccountInfoModel);

    /**
     * 修改信息时候获取用户信息
     *
     * @param updateUserInfoModel 更新用户信息Model
     */
    void getUserInfoForUpdate(UpdateUserInfoModel updateUserInfoModel);


    /**
     * Receives the upload result model for the new head photo.
     */
    void postUserHeadPhoto(UploadJsonDataModel imgUrl);

    /**
     * 更新用户背景图片
     *
     * @param isSuccess 是否成功
     */
    void postUpdateUserBg(boolean isSuccess);

    /**
     * 更新用户照片
     *
     * @param isSuccess 是否成功
     */
    void postUpdateUserPhoto(boolean isSuccess);

    /**
     * 修改密码
     *
     * @param jsonString 成功后返回 true 或者 failure
     */
    void postUpdatePassword(String jsonString);

    /**
     * 提交更新信息
     *
     * @param isSuccess       更新是否成功
     * @param isFirstUpadte   是否是第一次更新信息?(是否完善了信息)
     */
    void postUpdateUserInfo(boolean isSuccess, boolean isFirstUpadte);

    /**
     * 成功更新了用户信息
     */
    void postUpdateUserInfo();
}

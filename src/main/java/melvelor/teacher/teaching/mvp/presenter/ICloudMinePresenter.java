/*
 * Declares the presenter contract for the user's own screens. It covers list queries for browsed,
 * published, unpublished and collected items and for teaching achievements; lookups of user info,
 * centre info and statistics; and updates to the password, background, profile and head photo,
 * including a photo upload. As with the other presenter interfaces, every method returns void, so
 * results must come back through whatever callback target the implementation holds. Paged lists
 * take isFristPage or isFirstPage plus isLoadingMore alongside their filters, and all ids are
 * passed as plain strings.
 */
package melvelor.teacher.teaching.mvp.presenter;

import com.melvelor.common.UploadFileModel;

import melvelor.teacher.model.UpdatePasswordModel;
import melvelor.teacher.teaching.mvp.model.UpdateUserInfoModel;
import melvelor.teacher.teaching.mvp.model.UpdateUserPhotoModel;

/**
 * postUpdateUserBg and postUpdateUserPhotoModel take the same UpdateUserPhotoModel type, so the
 * method called, not the model, decides which picture is changed.
 */
public interface ICloudMinePresenter {

    //获取我的浏览列表
    void getViewList(String id, int userType,
                     int turnPageMode, boolean isFristPage,
                     boolean isLoadingMore);

    //获取我的发表列表
    void getPublishList(String id, String subjectId,
                        String type, String state,
                        boolean isFirstPage, boolean isLoadingMore);

    //获取我的私密/未发表列表
    void getUnPublishList(String ids, String type, String secrecy,
                          boolean isFristPage, boolean isLoadingMore);

    //获取我的收藏列表
    void getCollectList(String ids, String type, String context,
                        String subjectId, String labelId, String locationCode,
                        boolean isFristPage, boolean isLoadingMore);

    //获得用户信息
    void getUserInfo(String ids);

    //获取用户中心信息
    void getUserCenterInfo(String id);

    //获取我的收藏统计
    void getCollectStatistics(String id);

    //获取教学成就
    void getTeacherAchievementList(String ids, String locationCode,
                                   String archivesId, String context,
                                   String schoolId, String subjectId,
                                   boolean isFristPage, boolean isLoadingMore);

    //获取个人教学成果统计
    void getTeacherAchievementStatistics(String id);

    //修改密码
    void postUpdatePassword(UpdatePasswordModel updatePasswordModel);

    //修改用户背景
    void postUpdateUserBg(UpdateUserPhotoModel userphotoModel);

    //修改个人信息
    void postUpdateUserInfoModel(UpdateUserInfoModel updateUserInfoModel, boolean isEdit);

    //修改头像
    void postUpdateUserPhotoModel(UpdateUserPhotoModel userphotoModel);

    //上传头像
    void postUserHeadPhoto(UploadFileModel uploadFileModel);

    //获取信息后编辑
    void getUserInfoForUpdate(String id);
}

/*
 * Connects the "mine" screen's view to user-related server endpoints. Each request method checks
 * its input, asks UserMethod for the endpoint URL, and sends either a GET through
 * mIIOModel.getNetRequest or a Gson-serialized JSON body through postNetJsonRequest. An anonymous
 * XRequestCallBack parses the response with Gson and passes the typed result to the matching
 * CloudMineView method. The view held in mCloudMineView is the only state the methods share. It
 * must be set before any response arrives, because callbacks use it without a null check.
 */
package melvelor.teacher.teaching.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melvelor.common.UploadFileModel;
import com.melvelor.uploadmodel.UploadJsonDataModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;

import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.model.UpdatePasswordModel;
import melvelor.teacher.teaching.mvp.data.XRequestCallBack;
import melvelor.teacher.teaching.mvp.method.UserMethod;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.EduDynamicModel;
import melvelor.teacher.teaching.mvp.model.UpdateUserInfoModel;
import melvelor.teacher.teaching.mvp.model.UpdateUserPhotoModel;
import melvelor.teacher.teaching.mvp.model.UserAccountInfoModel;
import melvelor.teacher.teaching.mvp.model.UserCenterInfoModel;
import melvelor.teacher.teaching.mvp.view.CloudMineView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CloudMinePresenter extends BasePresenter implements ICloudMinePresenter {

    /**
     * Receives every parsed result and error. Callbacks read this field when they fire, so
     * replacing it sends the responses of requests still in flight to the new view.
     */
    private CloudMineView mCloudMineView;

    /**
     * Replaces the target view. Pending callbacks deliver to the new view because they read the
     * field, not a copy captured when the request was made.
     */
    public void setCloudMineView(CloudMineView cloudMineView) {
        this.mCloudMineView = cloudMineView;
    }

    /**
     * Binds the view at construction. setCloudMineView can replace it later.
     */
    public CloudMinePresenter(Context context, CloudMineView cloudMineView) {
        super(context);
        this.mCloudMineView = cloudMineView;
    }

    @Override
    public void getUserInfoForUpdate(String userId) {
        // A null or blank id ends the call silently, so the view gets no callback at all.
        if (TextUtils.isEmpty(userId)) return;
        String url = UserMethod.getUserInfoForUpdate(userId);
        // Nothing is sent when UserMethod yields an empty URL, and the view is not told.
        if (TextUtils.isEmpty(url)) return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext.getApplicationContext()) {
            @Override
            public void onXSuccess(@NonNull String result) {
                // An empty body is not parsed. It is routed into onXNetErrorInformation with code
                // 9, the same path the callback uses for network errors.
                if (!TextUtils.isEmpty(result)) {
                    UpdateUserInfoModel updateUserInfoModel = mGson.fromJson(result, UpdateUserInfoModel.class);
                    mCloudMineView.getUserInfoForUpdate(updateUserInfoModel);
                } else {
                    onXNetErrorInformation(9);
                }
            }

            @Override
            public void onXNetErrorInformation(int error) {
                // Only defers to the base callback, so this request adds no handling of its own
                // for network errors.
                super.onXNetErrorInformation(error);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures reach the view as the exception's toString text.
                mCloudMineView.onError(error.toString());
            }
        });
    }

    @Override
    public void getUserCenterInfo(String userId) {
        if (TextUtils.isEmpty(userId)) return;
        String url = UserMethod.getUserCenter(userId);
        if (TextUtils.isEmpty(url)) return;
        // There is no onFailure override here, so transport failures get only the base callback's
        // handling and never reach the view.
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext.getApplicationContext()) {
            @Override
            public void onXSuccess(@NonNull String result) {
                if (!TextUtils.isEmpty(result)) {
                    UserCenterInfoModel centerInfoModel = mGson.fromJson(result, UserCenterInfoModel.class);
                    mCloudMineView.getUserCenterInfoModel(centerInfoModel);
                } else {
                    // As in getUserInfoForUpdate, an empty body is reported as code 9 instead of
                    // being parsed.
                    onXNetErrorInformation(9);
                }
            }

            @Override
            public void onXNetErrorInformation(int error) {
                super.onXNetErrorInformation(error);
            }
        });
    }

    //更新用户信息
    @Override
    public void postUpdateUserInfoModel(UpdateUserInfoModel _UpdateUserInfoModel, final boolean isName) {
        if (_UpdateUserInfoModel == null) return;
        String url = UserMethod.postUpdateUserInfo();
        if (TextUtils.isEmpty(url)) return;
        // The model is serialized with the shared mGson and sent as the request body.
        String updateUserInfoModel = mGson.toJson(_UpdateUserInfoModel);
        // This callback is built without a context, unlike the fetches above.
        mIIOModel.postNetJsonRequest(url, updateUserInfoModel, new XRequestCallBack() {
            @Override
            public void onXSuccess(@NonNull String result) {
                if (!TextUtils.isEmpty(result)) {
                    // Only the exact body "true" counts as success. Bodies such as "false", "TRUE"
                    // or an empty string all report false. isName is passed back unchanged with
                    // the outcome.
                    if (result.equals("true")) {
                        mCloudMineView.postUpdateUserInfo(true, isName);
                    } else {
                        mCloudMineView.postUpdateUserInfo(false, isName);
                    }
                } else {
                    mCloudMineView.postUpdateUserInfo(false, isName);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mCloudMineView.onError(error.toString());
            }
        });
    }

    @Override
    public void postUpdateUserPhotoModel(UpdateUserPhotoModel _UpdateUserPhotoModel) {
        if (_UpdateUserPhotoModel == null) return;
        String url = UserMethod.postUpdateUserPhoto();
        if (TextUtils.isEmpty(url)) return;
        String updateUserPhotoModel = mGson.toJson(_UpdateUserPhotoModel);
        mIIOModel.postNetJsonRequest(url, updateUserPhotoModel, new XRequestCallBack(mContext.getApplicationContext()) {
            @Override
            public void onXSuccess(@NonNull String result) {
                if (!TextUtils.isEmpty(result)) {
                    // Same exact-match rule as the user-info update: any body other than "true"
                    // reports false.
                    if (result.equals("true")) {
                        mCloudMineView.postUpdateUserPhoto(true);
                    } else {
                        mCloudMineView.postUpdateUserPhoto(false);
                    }
                } else {
                    mCloudMineView.postUpdateUserPhoto(false);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure is reported as a plain false outcome, not through onError.
                mCloudMineView.postUpdateUserPhoto(false);
            }
        });
    }

    @Override
    public void postUserHeadPhoto(UploadFileModel uploadFileModel) {
        // There is no null check on uploadFileModel. The model goes straight to
        // mIIOModel.postUserHeadPhoto.
        mIIOModel.postUserHeadPhoto(uploadFileModel, new XRequestCallBack() {
            @Override
            public void onStart() {
                // The progress dialog appears when the request starts. The success, network-error
                // and failure paths each hide it again.
                mCloudMineView.showLoadingProgressDialog();
            }

            @Override
            public void onXSuccess(@NonNull String jsonData) {
                // The dialog is hidden before parsing, so an exception thrown below cannot leave
                // it on screen.
                mCloudMineView.hindLoadingProgressDialog();
                try {
                    // Parsing uses its own Gson with StringNullAdapter registered for String. The
                    // local mGson hides the shared field only inside this block.
                    GsonBuilder gsonb = new GsonBuilder();
                    StringNullAdapter sa = new StringNullAdapter();
                    gsonb.registerTypeAdapter(String.class, sa);
                    Gson mGson = gsonb.create();
                    UploadJsonDataModel jsonModel = mGson.fromJson(jsonData, UploadJsonDataModel.class);
                    // A null parse result, which Gson returns for empty input, ends quietly with
                    // no view call.
                    if (jsonModel == null) return;
                    if (jsonModel.getIsSuccess()) {
                        mCloudMineView.postUserHeadPhoto(jsonModel);
                    } else {
                        // A parsed but unsuccessful upload shows a short toast instead of reaching
                        // the view.
                        ToastUtils.shortToastMessage(BaseApplication.getContext(), "上传失败");
                    }
                } catch (Exception e) {
                    // Any exception while parsing is printed and forwarded to onError as text.
                    e.printStackTrace();
                    mCloudMineView.onError(e.toString());
                }
            }

            @Override
            public void onXNetErrorInformation(int error) {
                super.onXNetErrorInformation(error);
                // The base network-error handling runs first, then the dialog is hidden.
                mCloudMineView.hindLoadingProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mCloudMineView.hindLoadingProgressDialog();
                mCloudMineView.onError(error.toString());
            }
        });
    }

    @Override
    public void postUpdateUserBg(UpdateUserPhotoModel updateUserPhotoModel) {
        if (updateUserPhotoModel == null) return;
        // Unlike the other posts, the URL is not checked for emptiness before sending.
        String json = mGson.toJson(updateUserPhotoModel);
        String url = UserMethod.postUpdateUserBg();
        mIIOModel.postNetJsonRequest(url, json, new XRequestCallBack(mContext.getApplicationContext()) {
            @Override
            public void onXSuccess(String jsonData) {
                // Success is exact equality with "true". Any other body passes false to the view.
                boolean result = jsonData.equals("true");
                mCloudMineView.postUpdateUserBg(result);
            }

            @Override
            public void onXNetErrorInformation(int error) {
                super.onXNetErrorInformation(error);
                // Network errors reach the view through onError, but with no message text.
                mCloudMineView.onError("");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mCloudMineView.onError(error.toString());
            }
        });
    }

    /**
     * 收藏统计
     *
     * @param userId 用户id
     */
    @Override
    public void getCollectStatistics(String userId) {
        if (TextUtils.isEmpty(userId)) return;
        // The list comes back as DicModel entries, parsed below.
        String url = UserMethod.getCollectStatistics(userId);
        if (TextUtils.isEmpty(url)) return;
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(@NonNull String result) {
                if (!TextUtils.isEmpty(result)) {
                    // TypeToken keeps the generic element type at runtime, so Gson builds DicModel
                    // items rather than untyped maps, which it would produce from a raw ArrayList
                    // class.
                    Type type = new TypeToken<ArrayList<DicModel>>() {
                    }.getType();
                    ArrayList<DicModel> list = mGson.fromJson(result, type);
                    // Reached only for a non-empty body. Empty bodies are dropped without any view
                    // call.
                    mCloudMineView.getCollectStatistics(list);
                }
            }

            @Override
            public void onXNetErrorInformation(int error) {
                super.onXNetErrorInformation(error);
            }
        });
    }

    /**
     * 查询我的发布 动态
     */
    @Override
    public void getPublishList(String userId, String size, String page, String type, final boolean isRefresh, final boolean isLoadingMore) {
        if (TextUtils.isEmpty(userId)) return;
        // size, page and type go straight into the URL. Only userId is checked here.
        String url = UserMethod.getPublishList(userId, size, page, type);
        if (TextUtils.isEmpty(url)) return;
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(@NonNull String result) {
                if (!TextUtils.isEmpty(result)) {
                    Type type = new TypeToken<ArrayList<EduDynamicModel>>() {
                    }.getType();
                    ArrayList<EduDynamicModel> list = mGson.fromJson(result, type);
                    // isRefresh and isLoadingMore are captured as finals and sent back with the
                    // list, pairing each response with the kind of load that asked for it.
                    mCloudMineView.getPublishList(list, isRefresh, isLoadingMore);
                }
            }

            @Override
            public void onXNetErrorInformation(int error) {
                super.onXNetErrorInformation(error);
            }
        });
    }

    /**
     * 用户收藏表
     *
     * @param userId        用户id
     * @param isLoadingMore 是否加载更多
     */
    @Override
    public void getCollectList(String userId, String size, String page, final String objectType, String videoType, String data, final boolean isRefresh, final boolean isLoadingMore) {
        if (TextUtils.isEmpty(userId)) return;
        // objectType is also captured and returned with the list, so the view can tell which
        // collection type the answer is for.
        String url = UserMethod.getCollectList(userId, size, page, objectType, videoType, data);
        if (TextUtils.isEmpty(url)) return;
        // Only success is overridden. Failures and network errors get the base callback's handling
        // alone.
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(@NonNull String result) {
                if (!TextUtils.isEmpty(result)) {
                    Type type = new TypeToken<ArrayList<EduDynamicModel>>() {
                    }.getType();
                    ArrayList<EduDynamicModel> list = mGson.fromJson(result, type);
                    mCloudMineView.getCollectList(list, objectType, isRefresh, isLoadingMore);
                }
            }
        });
    }

    /**
     * 查询教师未发布的动态列表
     */
    @Override
    public void getUnPublishList(String userId, String size, String page, final boolean isRefresh, final boolean isLoadingMore) {
        // This method and the ones after it use isTextsIsEmpty for their guards instead of
        // TextUtils.isEmpty.
        if (isTextsIsEmpty(userId)) return;
        String url = UserMethod.getUnPublishList(userId, size, page);
        if (isTextsIsEmpty(url)) return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext.getApplicationContext()) {
            @Override
            public void onXSuccess(@NonNull String result) {
                // Unlike the earlier list fetches, the body is parsed without an emptiness check.
                // For empty input Gson returns null, which is then passed to the view as the list.
                Type type = new TypeToken<ArrayList<EduDynamicModel>>() {
                }.getType();
                ArrayList<EduDynamicModel> list = mGson.fromJson(result, type);
                mCloudMineView.getUnPushlishList(list, isRefresh, isLoadingMore);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures reach the view as toString text, with the refresh flags
                // dropped.
                mCloudMineView.onError(error.toString());
            }
        });
    }

    /**
     * 查询浏览历史列表
     *
     * @param userId        用户id
     * @param pageIndex     页码
     * @param pageSize      记录数据
     * @param isLoadingMore 是否加载更多
     */
    @Override
    public void getViewList(String userId, int pageIndex, int pageSize, final boolean isRefresh, final boolean isLoadingMore) {
        if (isTextsIsEmpty(userId)) return;
        // The integer page index and page size are handed to UserMethod, which places them in the
        // URL.
        String url = UserMethod.getViewList(userId, pageIndex, pageSize);
        if (isTextsIsEmpty(url)) return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext.getApplicationContext()) {
            @Override
            public void onXSuccess(@NonNull String result) {
                Type type = new TypeToken<ArrayList<EduDynamicModel>>() {
                }.getType();
                ArrayList<EduDynamicModel> list = mGson.fromJson(result, type);
                // The refresh and load-more flags come back unchanged alongside the parsed history
                // list.
                mCloudMineView.getViewList(list, isRefresh, isLoadingMore);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mCloudMineView.onError(error.toString());
            }
        });
    }

    /**
     * 查询用户信息
     */
    @Override
    public void getUserInfo(String userId) {
        if (isTextsIsEmpty(userId)) return;
        String url = UserMethod.getUserInfo(userId);
        if (isTextsIsEmpty(url)) return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext.getApplicationContext()) {
            @Override
            public void onXSuccess(@NonNull String result) {
                // Parsed straight into UserAccountInfoModel. No failure override exists, so errors
                // never reach the view.
                UserAccountInfoModel userAccountInfoModel = mGson.fromJson(result, UserAccountInfoModel.class);
                mCloudMineView.getUserInfo(userAccountInfoModel);
            }
        });
    }

    /**
     * 查询老师成果的列表
     *
     * @param userId      用户id
     * @param size        每页显示数
     * @param page        当前页数
     * @param achievement 成果编码
     * @param keyword     关键字
     */
    @Override
    public void getTeacherAchievementList(String userId, String size, String page, final String achievement, String keyword, String isIncludeSchoolItem, final boolean isRefresh, final boolean isLoadingMore) {
        if (isTextsIsEmpty(userId)) return;
        String url = UserMethod.getTeacherAchievementList(userId, size, page, achievement, keyword, isIncludeSchoolItem);
        if (isTextsIsEmpty(url)) return;
        // This method and getTeacherAchievementStatistics also stop when mIIOModel is null, a
        // guard the other methods skip.
        if (isObjectNull(mIIOModel)) return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext.getApplicationContext()) {
            @Override
            public void onXSuccess(String result) {
                Type type = new TypeToken<ArrayList<EduDynamicModel>>() {
                }.getType();
                ArrayList<EduDynamicModel> list = mGson.fromJson(result, type);
                // The achievement code is captured and returned with the list, together with both
                // paging flags.
                mCloudMineView.getTeacherAchievementList(list, achievement, isRefresh, isLoadingMore);
            }
        });
    }

    /**
     * 老师成果的统计
     *
     * @param userId 用户id
     */
    @Override
    public void getTeacherAchievementStatistics(String userId) {
        if (isTextsIsEmpty(userId)) return;
        String url = UserMethod.getTeacherAchievementStatistics(userId);
        if (isTextsIsEmpty(url)) return;
        // Same null guard on mIIOModel before sending.
        if (isObjectNull(mIIOModel)) return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext.getApplicationContext()) {
            @Override
            public void onXSuccess(String result) {
                Type type = new TypeToken<ArrayList<DicModel>>() {
                }.getType();
                // The statistics list is parsed as DicModel entries, like getCollectStatistics,
                // but without an emptiness check first.
                ArrayList<DicModel> list = mGson.fromJson(result, type);
                mCloudMineView.getTeacherAchievementStatistics(list);
            }
        });
    }

    /**
     * 更新用户登录密码
     */
    @Override
    public void postUpdatePassword(UpdatePasswordModel updatePasswordModel) {
        // Only a null model is rejected. The URL is not checked before posting.
        if (updatePasswordModel == null) return;
        String url = UserMethod.postUpdatePassword();
        String postData = mGson.toJson(updatePasswordModel);
        // The callback gets mContext itself, whereas most others here get the application context.
        mIIOModel.postNetJsonRequest(url, postData, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // The raw body is passed to the view unparsed, so its meaning is left to the view.
                mCloudMineView.postUpdatePassword(result);
            }

            @Override
            public void onFailure(HttpException e, String strMsg) {
                // Uses getMessage rather than toString, unlike the other failure handlers in this
                // class.
                mCloudMineView.onError(e.getMessage());
            }

            @Override
            public void onXNetErrorInformation(int error) {
                super.onXNetErrorInformation(error);
                // After the base handling, the view gets an onError call with no message text.
                mCloudMineView.onError("");
            }
        });
    }
}

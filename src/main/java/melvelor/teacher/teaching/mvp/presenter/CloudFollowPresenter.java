/*
 * Follow-related requests for a teacher: the recommended-user, following, fan and
 * followed-achievement lists, plus adding and removing a follow. Each method checks its inputs,
 * gets a URL from FollowMethod, sends it through the inherited mIIOModel, then parses the reply
 * with the inherited mGson. The result goes to the CloudFollowView given at construction. When a
 * check fails the method returns without calling the view at all. Network failures reach the view
 * through onError. The isRefresh and isLoadMore flags are passed back to the view unchanged.
 */
package melvelor.teacher.teaching.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import melvelor.teacher.teaching.mvp.data.XRequestCallBack;
import melvelor.teacher.teaching.mvp.method.FollowMethod;
import melvelor.teacher.teaching.mvp.model.AddFollowModel;
import melvelor.teacher.teaching.mvp.model.DelFollowModel;
import melvelor.teacher.teaching.mvp.model.EduDynamicModel;
import melvelor.teacher.teaching.mvp.model.UserInfoModel;
import melvelor.teacher.teaching.mvp.view.CloudFollowView;
import melvelor.teacher.teaching.mvp.view.IFollowView;

import java.util.ArrayList;

/**
 * Description : 云关注Presenter
 */
public class CloudFollowPresenter extends BasePresenter implements ICloudFollowPresenter {
    /**
     * Receives every result and error; it is set once in the constructor and called from the
     * asynchronous request callbacks.
     */
    private CloudFollowView mCloudFollowView;

    public CloudFollowPresenter(Context p_Context, CloudFollowView followView) {
        super(p_Context);
        this.mCloudFollowView = followView;
    }

    /**
     * Unlike getFollowList and getFansList, the page index is passed as a String here and handed
     * to FollowMethod unchanged.
     */
    @Override
    public void getRecommendUserListModels(String p_TeacherId, String p_Keyword, final String p_PageIndex, final boolean isRefresh, final boolean isLoadMore) {
        // An empty teacher id ends the call silently, and the view gets no callback.
        if(TextUtils.isEmpty(p_TeacherId)){
            return;
        }

        String str_Url = FollowMethod.getRecommendUserList(p_TeacherId, p_Keyword, p_PageIndex);

        if(TextUtils.isEmpty(str_Url)){
            return;
        }

        mIIOModel.getNetRequest(str_Url, new XRequestCallBack() {
            @Override
            public void onXSuccess(@NonNull String result) {
                // An empty body is ignored, so the view receives neither a list nor an error for
                // it.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // The anonymous TypeToken subclass captures ArrayList<UserInfoModel> at runtime,
                // so Gson creates UserInfoModel elements.
                ArrayList<UserInfoModel> list = mGson.fromJson(result, new TypeToken<ArrayList<UserInfoModel>>() {
                }.getType());
                mCloudFollowView.getRecommendUserListModels(list, isRefresh, isLoadMore);
            }

            @Override
            public void onXNetErrorInformation(int p_ErrorCode) {
                // Only defers to the base callback; the view is not told about the error code.
                super.onXNetErrorInformation(p_ErrorCode);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures are passed to the view as the exception's toString text.
                mCloudFollowView.onError(error.toString());
            }
        });
    }

    /**
     * Serialises the model to JSON and posts it as the request body; a null model or empty URL
     * sends nothing.
     */
    @Override
    public void postAddFollow(AddFollowModel p_AddFollowModel) {
        if(isObjectNull(p_AddFollowModel)){
            return;
        }

        String str_Url = FollowMethod.postAddFollow();

        if(isTextsIsEmpty(str_Url)){
            return;
        }

        String str_Body = mGson.toJson(p_AddFollowModel);

        mIIOModel.postNetJsonRequest(str_Url, str_Body, new XRequestCallBack(mContext.getApplicationContext()) {
            @Override
            public void onXSuccess(@NonNull String result) {
                // Exact text match: a body of true gives true, while True, "true" with quotes, or
                // any other text gives false.
                mCloudFollowView.postAddFollow(result.equals("true"));
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mCloudFollowView.onError(error.toString());
            }
        });
    }

    /**
     * Same flow as postAddFollow, built from the delete model and the delete URL, and reported
     * through postDelFollow.
     */
    @Override
    public void postDelFollow(DelFollowModel p_DelFollowModel) {
        if(isObjectNull(p_DelFollowModel)){
            return;
        }

        String str_Url = FollowMethod.postDelFollow();

        if(isTextsIsEmpty(str_Url)){
            return;
        }

        String str_Body = mGson.toJson(p_DelFollowModel);

        mIIOModel.postNetJsonRequest(str_Url, str_Body, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                mCloudFollowView.postDelFollow(result.equals("true"));
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mCloudFollowView.onError(error.toString());
            }
        });
    }

    @Override
    public void getFollowList(String p_TeacherId, final int p_PageIndex, int p_PageSize, final boolean isRefresh, final boolean isLoadMore) {
        if(TextUtils.isEmpty(p_TeacherId)){
            return;
        }

        // Page index and size are ints here and are handed straight to FollowMethod to build the
        // URL.
        String str_Url = FollowMethod.getFollowList(p_TeacherId, p_PageIndex, p_PageSize);

        if (TextUtils.isEmpty(str_Url)) {
            return;
        }

        mIIOModel.getNetRequest(str_Url, new XRequestCallBack() {
            @Override
            public void onXSuccess(@NonNull String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                ArrayList<UserInfoModel> list = mGson.fromJson(result, new TypeToken<ArrayList<UserInfoModel>>() {
                }.getType());
                mCloudFollowView.getFollowList(list, isRefresh, isLoadMore);
            }

            @Override
            public void onXNetErrorInformation(int p_ErrorCode) {
                super.onXNetErrorInformation(p_ErrorCode);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mCloudFollowView.onError(error.toString());
            }
        });
    }

    /**
     * Same flow as getFollowList, but the URL comes from FollowMethod.getFansList and the list
     * goes to the view's getFansList.
     */
    @Override
    public void getFansList(String p_TeacherId, int p_PageIndex, int p_PageSize, final boolean isRefresh, final boolean isLoadMore) {
        if(TextUtils.isEmpty(p_TeacherId)){
            return;
        }

        String str_Url = FollowMethod.getFansList(p_TeacherId, p_PageIndex, p_PageSize);

        if(TextUtils.isEmpty(str_Url)){
            return;
        }

        mIIOModel.getNetRequest(str_Url, new XRequestCallBack() {
            @Override
            public void onXSuccess(@NonNull String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                ArrayList<UserInfoModel> list = mGson.fromJson(result, new TypeToken<ArrayList<UserInfoModel>>() {
                }.getType());
                mCloudFollowView.getFansList(list, isRefresh, isLoadMore);
            }

            @Override
            public void onXNetErrorInformation(int p_ErrorCode) {
                super.onXNetErrorInformation(p_ErrorCode);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mCloudFollowView.onError(error.toString());
            }
        });
    }

    /**
     * Only the teacher id is required; term, subject, type, keyword and dates go to FollowMethod
     * as given. Besides the id and the URL, this method also returns early when mIIOModel is null.
     */
    @Override
    public void getFollowAchievementList(String p_TeacherId, String p_TermId, String p_SubjectId, final String p_DynamicType, String p_Keyword,
                                         String p_StartDate, String p_EndDate, final boolean isRefresh, final boolean isLoadingMore) {
        if(isTextsIsEmpty(p_TeacherId)){
            return;
        }

        String str_Url = FollowMethod.getFollowAchievementList(p_TeacherId, p_TermId, p_SubjectId, p_DynamicType, p_Keyword, p_StartDate, p_EndDate);

        if(isTextsIsEmpty(str_Url)){
            return;
        }

        if(isObjectsNull(mIIOModel)){
            return;
        }

        mIIOModel.getNetRequest(str_Url, new XRequestCallBack(mContext.getApplicationContext()) {
            @Override
            public void onXSuccess(String result) {
                // Parses the body as a list of EduDynamicModel, using the same TypeToken technique
                // as the user lists.
                ArrayList<EduDynamicModel> eduDynamicModels = (ArrayList<EduDynamicModel>) mGson.fromJson(result,
                        new TypeToken<ArrayList<EduDynamicModel>>(){}.getType());
                // The requested dynamic type is sent back with the list, so the view can tell
                // which type the results belong to.
                mCloudFollowView.getFollowAchievementList(eduDynamicModels, p_DynamicType, isRefresh, isLoadingMore);
            }
        });
    }

    /**
     * True when a view reference is present, false for null.
     */
    private boolean isAttentionView(IFollowView p_IFollowView){
        if(p_IFollowView == null){
            return false;
        }
        else
            return true;
    }
}

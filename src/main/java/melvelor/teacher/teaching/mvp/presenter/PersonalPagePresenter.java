/*
 * Loads a user's personal-page profile and growth-history list over the network and passes the
 * parsed models to one PersonalView. Each request method first checks its required ids and then
 * the built URL, returning silently if either is empty. It then issues a GET through mIIOModel,
 * and the success callback parses the JSON with mGson and calls the view.
 */
package melvelor.teacher.teaching.mvp.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import melvelor.teacher.teaching.mvp.data.XRequestCallBack;
import melvelor.teacher.teaching.mvp.method.PersonalPageMethod;
import melvelor.teacher.teaching.mvp.model.EduDynamicModel;
import melvelor.teacher.teaching.mvp.model.PersonalPageModel;
import melvelor.teacher.teaching.mvp.view.PersonalView;

import java.util.ArrayList;

public class PersonalPagePresenter extends BasePresenter implements IPersonalPagePresenter {
    // 获取回调
    private PersonalView mPersonalView;

    /**
     * The view is stored directly and called without a null check from both success callbacks, so
     * it must be non-null when the presenter is built.
     */
    public PersonalPagePresenter(Context context, PersonalView personalView) {
        super(context);
        mPersonalView = personalView;
    }

    /**
     * 获取用户信息
     * @param userId
     * @param schoolId
     */
    @Override
    public void getPersonalPageInfo(String userId, final String schoolId) {
        if (isTextsIsEmpty(userId, schoolId)) {
            return;
        }
        String requestUrl = PersonalPageMethod.getPersonalPageInfo(userId, schoolId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack(mContext.getApplicationContext()) {
            @Override
            public void onXSuccess(@NonNull String data) {
                PersonalPageModel personalPageModel = mGson.fromJson(data, PersonalPageModel.class);
                mPersonalView.getPersonalPageInfo(personalPageModel);
            }
        });

    }
    /*获取成长历程列表*/
    @Override
    public void getPersonalAchievementList(String userId, String schoolId, final String period, String classId, String parentCategory,String subCategory,
                                           String pageIndex, String pageSize, final boolean isRefresh, final boolean isLoadingMore){
        // Only userId and schoolId are required; period, classId, both categories and the paging
        // strings are passed on unchecked.
        if (isTextsIsEmpty(userId, schoolId)) {
            return;
        }

        // The two category slots of the URL are filled with the parent and sub category.
        String requestUrl = PersonalPageMethod.getPersonalAchievementList(userId, schoolId, parentCategory, subCategory, period, classId,
                pageIndex, pageSize);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }
        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack(mContext.getApplicationContext()) {
            @Override
            public void onXSuccess(@NonNull String data) {
            // Parse failures are caught and only printed, so on malformed data the view receives
            // no call for this request.
            try {
                ArrayList<EduDynamicModel> bizList = mGson.fromJson(data, new TypeToken<ArrayList<EduDynamicModel>>() {
                }.getType());
                // period, isRefresh and isLoadingMore are final captures echoed back, so the view
                // can match the list to the request that asked for it.
                mPersonalView.getPersonalAchievementList(bizList,period,isRefresh, isLoadingMore);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            }
        });
    }


}

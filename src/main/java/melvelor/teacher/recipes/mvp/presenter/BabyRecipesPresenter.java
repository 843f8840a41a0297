/*
 * Presenter for the teacher's baby recipes screen. Each method checks its ids, builds a request
 * URL through a helper, sends it with the shared network model and, on success, parses the JSON
 * reply with mGson and hands the result to the attached view. The three requests do not share
 * state and may be called in any order. A call returns without contacting the view when userID or
 * schoolID is empty, when the built URL is empty or when no view is attached.
 */
package melvelor.teacher.recipes.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.home.mvp.HomeMethod;
import melvelor.teacher.home.mvp.model.FilterModel;
import melvelor.teacher.recipes.mvp.BabyRecipesMethod;
import melvelor.teacher.recipes.mvp.model.FoodDayModel;
import melvelor.teacher.recipes.mvp.model.GradeFilterModel;

import java.util.ArrayList;

public class BabyRecipesPresenter extends BasePresenter<IBabyRecipesContract.IBabyRecipesDetailView> implements IBabyRecipesContract.IBabyRecipesDetailPresenter
{
    public BabyRecipesPresenter(Context context)
    {
        super(context);
    }

    @Override
    public void getFoodWeekListForTeacher(String userID, String classID, int weekIndex, String chooseDate, String schoolID)
    {
        //判断参数
        if(isTextsIsEmpty(userID,schoolID)) return;
        //获取请求连接
        if (TextUtils.isEmpty(classID))
        {
            // A null or empty classID becomes an empty string, so a missing class does not stop
            // the request the way a missing userID or schoolID does.
            classID = "";
        }
        String urlParam = BabyRecipesMethod.getFoodWeekListForTeacher(userID, classID, weekIndex, chooseDate, schoolID);
        //判断请求链接是否为空
        if(isTextsIsEmpty(urlParam)) return;
        // Checked before sending because the success callback calls getAttachView() to deliver the
        // parsed list.
        if (!isViewAttached()) return;
        //设置请求
        mIIOModel.getNetRequest(urlParam, new XRequestCallBack(mContext)
        {
            @Override
            public void onXSuccess(String result)
            {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // FoodDayModel objects for each array element instead of untyped maps.
                ArrayList<FoodDayModel> weekModelList = mGson.fromJson(result, new TypeToken<ArrayList<FoodDayModel>>() {}.getType());
                //调用成功方法，获取周食谱信息
                getAttachView().getFoodWeekListForTeacher(weekModelList);
            }
        });
    }

    @Override
    public void getFilterModel(String userID, String schoolID) {
        if(isTextsIsEmpty(userID,schoolID)) return;
        // The URL comes from HomeMethod rather than BabyRecipesMethod, and the reply below is
        // parsed as one FilterModel object, not as a list.
        String urlParam = HomeMethod.getFilterModel(userID, schoolID);
        //判断请求链接是否为空
        if(isTextsIsEmpty(urlParam)) return;
        if (!isViewAttached()) return;
        mIIOModel.getNetRequest(urlParam, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                FilterModel filterModel = mGson.fromJson(result, FilterModel.class);
                getAttachView().getFilterModel(filterModel);
            }
        });
    }

    /**
     * Unlike getFoodWeekListForTeacher, classID goes to the URL helper exactly as given, null
     * included, without being replaced by an empty string.
     */
    @Override
    public void getGradeList(String userID, String schoolID, String classID)
    {
        //判断参数
        if(isTextsIsEmpty(userID,schoolID)) return;
        //获取请求连接
        String urlParam = BabyRecipesMethod.getGradeList(userID, schoolID, classID);
        //判断请求链接是否为空
        if(isTextsIsEmpty(urlParam)) return;
        if (!isViewAttached()) return;
        //设置请求
        mIIOModel.getNetRequest(urlParam, new XRequestCallBack(mContext)
        {
            @Override
            public void onXSuccess(String result)
            {
                // Parsed with a TypeToken like the weekly list, so each array element becomes a
                // GradeFilterModel.
                ArrayList<GradeFilterModel> gradeList = mGson.fromJson(result, new TypeToken<ArrayList<GradeFilterModel>>() {}.getType());
                //调用成功方法，获取年级列表
                getAttachView().getGradeList(gradeList);
            }
        });
    }
}

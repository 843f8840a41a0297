/*
 * Pairs the baby recipes presenter with its view. Each presenter request has a view callback of
 * the same name that receives the parsed reply, so BabyRecipesPresenter answers
 * getFoodWeekListForTeacher, getFilterModel and getGradeList by calling the matching view method
 * with the data.
 */
package melvelor.teacher.recipes.mvp.presenter;

import com.eldevio.common.mvp.IBaseLoadingView;

import melvelor.teacher.home.mvp.model.FilterModel;
import melvelor.teacher.recipes.mvp.model.FoodDayModel;
import melvelor.teacher.recipes.mvp.model.GradeFilterModel;

import java.util.ArrayList;

public interface IBabyRecipesContract
{
    //宝宝食谱详情，方法集合
    interface IBabyRecipesDetailPresenter
    {
        //获取周列表(老师端)
        void getFoodWeekListForTeacher(String userID,String classID, int weekIndex, String chooseDate, String schoolID);
        /**
         * Takes only userID and schoolID, with no class or date, unlike the other two requests.
         */
        void getFilterModel(String userID, String schoolID);

        //获取年级列表
        void getGradeList(String userID, String schoolID, String classID);
    }

    //宝宝食谱详情，返回方法集合
    interface IBabyRecipesDetailView extends IBaseLoadingView
    {
        //获取周列表成功
        void getFoodWeekListForTeacher(ArrayList<FoodDayModel> data);
        /**
         * Receives the single FilterModel parsed from the reply to getFilterModel.
         */
        void getFilterModel(FilterModel model);

        //获取年级列表成功
        void getGradeList(ArrayList<GradeFilterModel> data);
    }
}

/*
 * Pairs one view with one presenter for plan management. There are three requests and three
 * same-named callbacks, and each callback receives a list.
 */
package melvelor.teacher.teaching.mvp.presenter;

import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.TeachWeekListModel;
import melvelor.teacher.teaching.mvp.model.WeekPlanClasslistModel;
import melvelor.teacher.teaching.mvp.view.IBaseLoadingView;

import java.util.ArrayList;

public interface ITeachingPlanManagementContract {

    interface  ITeacherPlanManagementView extends IBaseLoadingView {
        void getGradeList(ArrayList<DicModel> result);
        void getWeekList(ArrayList<TeachWeekListModel> result);
        void getWeekPlanClassList(ArrayList<WeekPlanClasslistModel> result);
    }
    interface ITeacherPlanManagementPresenter {
        void getGradeList(String SchoolId, String name);

        /**
         * Has the same signature as ITeacherPlanPresenter.getWeekList, and its callback takes the
         * same TeachWeekListModel list as ITeacherPlanView.getWeekList.
         */
        void getWeekList(String ThemeId);

        void getWeekPlanClassList(String SchoolId, String userId, String ThemeId, String weekPlanId);
    }
}

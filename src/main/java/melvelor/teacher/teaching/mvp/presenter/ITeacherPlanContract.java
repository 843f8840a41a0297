/*
 * Holds the view callbacks and the presenter requests for teaching plans. These cover weeks, week
 * goals and themes, activities, sources, classes, and applying a week plan to a class or grade.
 * Views extend IBaseLoadingView and receive lists, detail models or boolean post results.
 * ITeacherPlanWeekAddListener gives one postAddTeachWeek overload a callback target that is not a
 * view.
 */
package melvelor.teacher.teaching.mvp.presenter;

import melvelor.teacher.teaching.mvp.model.ActivityInfoModel;
import melvelor.teacher.teaching.mvp.model.AddActivityModel;
import melvelor.teacher.teaching.mvp.model.AddGoalModel;
import melvelor.teacher.teaching.mvp.model.AddTeachWeekModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.TeachWeekInfoModel;
import melvelor.teacher.teaching.mvp.model.TeachWeekListModel;
import melvelor.teacher.teaching.mvp.model.ThemelistModel;
import melvelor.teacher.teaching.mvp.model.UpdateActivityModel;
import melvelor.teacher.teaching.mvp.model.UseWeekModel;
import melvelor.teacher.teaching.mvp.model.WeekPlanlistModel;
import melvelor.teacher.teaching.mvp.model.WeekSourcelistModel;
import melvelor.teacher.teaching.mvp.model.WeekVerifyModel;
import melvelor.teacher.teaching.mvp.view.IBaseLoadingView;

import java.util.ArrayList;

public interface ITeacherPlanContract {

    interface ITeacherPlanDetailView extends IBaseLoadingView {
        void getActivityInfo(ActivityInfoModel param);
        /**
         * postDelActivity is declared here and on ITeacherPlanView with the same signature.
         */
        void postDelActivity(boolean param);
    }
    interface ITeacherPlanView extends IBaseLoadingView {
        void getWeekList(ArrayList<TeachWeekListModel> result);

        void postAddTeachWeek(boolean success);

        void getTeachWeekInfo(TeachWeekInfoModel teachWeekInfoModel);

        void getSourceList(ArrayList<WeekSourcelistModel> result);

        void getGradeSourceList(ArrayList<WeekSourcelistModel> result);

        void getClassList(ArrayList<DicModel> result);

        void postUseWeekPlanToClass(boolean param);

        void postUseWeekPlanToGrade(boolean param);

        void postPassTeachWeek(boolean param);

        void postRevokeTeachWeek(boolean param);

        void postCommitTeachWeek(boolean param);

        void postSetWeekTheme(boolean param);

        void postUpdateActivityTime(boolean param);

        void postDelWeekTheme(boolean param);

        /**
         * The deleted goal's id comes back with the result, and it matches the single Id passed to
         * the presenter's postDelWeekGoal.
         */
        void postDelWeekGoal(boolean param, String id);

        void postDelActivity(boolean param);
    }
    interface ITeacherPlanWeekFragmentView extends IBaseLoadingView {
        void postAddTeachWeek(boolean param);

        void postAddActivity(boolean param, String result);
    }
    interface ITeacherPlanAddWeekTargetView extends IBaseLoadingView {
        void postAddWeekGoal(boolean param, String resultMsg);
        void postUpdateGoal(boolean param, String resultMsg);
    }
    interface ITeacherPlanAddPlanView extends IBaseLoadingView {
        void getWeekPlanListForSelect(ArrayList<WeekPlanlistModel> result);

        void postAddActivity(boolean param, String result);

        void postUpdateActivity(boolean param, boolean isTimeChanged);
    }
    interface ITeacherPlanSelActivityView extends IBaseLoadingView {
        void getThemeListForSelect(ArrayList<ThemelistModel> result, boolean isRefresh);
    }
    /**
     * Does not extend IBaseLoadingView. Its method has the same signature as postAddTeachWeek on
     * ITeacherPlanView and ITeacherPlanWeekFragmentView, so those views can be passed as this
     * listener without new code.
     */
    interface ITeacherPlanWeekAddListener {
        void postAddTeachWeek(boolean param);
    }
    interface ITeacherPlanPresenter {
        void getWeekList(String ThemeId);

        void getClassList(String schoolId);

        /**
         * Use for a class and use for a grade share UseWeekModel.
         */
        void postUseWeekPlanToClass(UseWeekModel param);

        void postUseWeekPlanToGrade(UseWeekModel param);

        void postCommitTeachWeek(String Id);

        void postRevokeTeachWeek(String Id);

        void postPassTeachWeek(WeekVerifyModel param);

        void postAddTeachWeek(AddTeachWeekModel param);

        /**
         * Overload that takes an explicit listener in addition to the model, and implementers must
         * provide both forms.
         */
        void postAddTeachWeek(AddTeachWeekModel param, ITeacherPlanWeekAddListener listener);

        /**
         * Seven String ids whose order the type system cannot check.
         */
        void getTeachWeekInfo(String TeacherPlanId, String weekId, String schoolId, String userId, String gradeId, String classId, String themeId);

        void getSourceList(String schoolId, String userId, String keyword, String ExtendIds);

        void getGradeSourceList(String userId, String gradeId, String ExtendIds, String schoolId);

        void postAddWeekGoal(AddGoalModel param);

        void postUpdateGoal(AddGoalModel param);

        void postDelWeekGoal(String Id);

        /**
         * Id and Ids are both plain Strings, and nothing in the signature tells them apart.
         */
        void postSetWeekTheme(String Id, String Ids);

        /**
         * postUpdateActivityTime and postUpdateActivity both take UpdateActivityModel. Their
         * callbacks differ: postUpdateActivityTime(boolean) on ITeacherPlanView, and
         * postUpdateActivity(boolean, boolean isTimeChanged) on ITeacherPlanAddPlanView.
         */
        void postUpdateActivityTime(UpdateActivityModel param);

        void getActivityInfo(String weekExtendId, String weekId, String schoolId, String userId);

        void postDelActivity(String TeacherPlanId);

        void postDelWeekTheme(String weekId);

        void postAddActivity(AddActivityModel param);

        void postUpdateActivity(UpdateActivityModel param);

        /**
         * The request's isResetSource sits beside an isRefresh flag in
         * ITeacherPlanSelActivityView.getThemeListForSelect.
         */
        void getThemeListForSelect(String schoolId, String userId,String subjectId, String ExtendIds, boolean isResetSource);

        void getWeekPlanListForSelect(String themeId, String schoolId, String gradeId);
    }
}

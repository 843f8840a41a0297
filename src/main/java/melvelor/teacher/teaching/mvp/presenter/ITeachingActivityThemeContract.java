/*
 * Holds the views and the presenter for teaching activity themes: add or update, detail with
 * delete, and a filtered list. Views extend IBaseLoadingView and get boolean results, lists or
 * models as arguments.
 */
package melvelor.teacher.teaching.mvp.presenter;

import melvelor.teacher.teaching.mvp.model.AddThemeModel;
import melvelor.teacher.teaching.mvp.model.DelModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.ThemeDetailModel;
import melvelor.teacher.teaching.mvp.model.ThemeFilterModel;
import melvelor.teacher.teaching.mvp.model.ThemelistModel;
import melvelor.teacher.teaching.mvp.view.IBaseLoadingView;

import java.util.ArrayList;

public interface ITeachingActivityThemeContract {

    interface  ITeachingActivityThemeAddView extends IBaseLoadingView {
        void postAddTeachTheme(boolean param);

        /**
         * The update and delete callbacks carry a tip string with the result, while
         * postAddTeachTheme gets only a boolean.
         */
        void postUpdateTeachTheme(boolean param, String tip);

        void getGradeList(ArrayList<DicModel> result);
    }
    interface  ITeachingActivityThemeDetailView extends IBaseLoadingView {
        void getThemeDetail(ThemeDetailModel param);
        /**
         * Receives AddThemeModel, the same type that postAddTeachTheme, postUpdateTeachTheme and
         * postFileTeachTheme send.
         */
        void getThemeDetailForUpdate(AddThemeModel param);

        void postDelTeachTheme(boolean param,String tip);
    }

    interface ITeachingActivityThemeListView extends IBaseLoadingView {
        /**
         * The view's isFirstpage flag sits beside the presenter's isResetSource argument on
         * getThemeList.
         */
        void getThemeList(ArrayList<ThemelistModel> result, boolean isFirstpage);

        void getThemeFilter(ThemeFilterModel param);
    }
    interface ITeachingActivityThemePresenter {
        void getThemeList(String SchoolId, String gradeId, String name, String subjectid, String timeid, String themeid, String themeState, boolean isResetSource);

        void getThemeFilter(String SchoolId, String name);

        void postAddTeachTheme(AddThemeModel param);

        void getThemeDetailForUpdate(String ThemeId);

        void getThemeDetail(String ThemeId, String schoolId, String userId);

        void getGradeList(String SchoolId, String UserId);

        void postUpdateTeachTheme(AddThemeModel param);

        void postDelTeachTheme(DelModel param);

        void postFileTeachTheme(AddThemeModel param);
    }
}

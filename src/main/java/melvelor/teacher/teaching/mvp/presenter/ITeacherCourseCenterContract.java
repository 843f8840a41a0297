/*
 * Groups the course-center view callbacks and the presenter requests into one contract. Each view
 * extends IBaseLoadingView and receives its result as an argument: a CourselistModel list with an
 * isFirstPage flag, a single detail model, or a boolean from a post. The presenter methods return
 * void, and many of them share a name with a view callback, getCenterCourseList being one example
 * on both sides.
 */
package melvelor.teacher.teaching.mvp.presenter;

import melvelor.teacher.teaching.mvp.model.ActivityTypeModel;
import melvelor.teacher.teaching.mvp.model.AddPublishModel;
import melvelor.teacher.teaching.mvp.model.ArrangePlanModel;
import melvelor.teacher.teaching.mvp.model.CommentModel;
import melvelor.teacher.teaching.mvp.model.CourseCollectModel;
import melvelor.teacher.teaching.mvp.model.CourseCopyModel;
import melvelor.teacher.teaching.mvp.model.CourseFilterModel;
import melvelor.teacher.teaching.mvp.model.CourseInfoModel;
import melvelor.teacher.teaching.mvp.model.CourselistModel;
import melvelor.teacher.teaching.mvp.model.CoursewareDetailModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.view.IBaseLoadingView;

import java.util.ArrayList;

public interface ITeacherCourseCenterContract {

    /**
     * The isFirstPage flag on the list callbacks carries the same name as the isFirstPage argument
     * that ends each paged presenter request.
     */
    interface ITeacherCourseCenterView extends IBaseLoadingView {
        void getCenterCourseList(ArrayList<CourselistModel> result, boolean isFirstPage);
    }
    interface ITeacherCourseWareDetailView extends IBaseLoadingView {
        void getCoursewareDetail(CoursewareDetailModel param);
    }
    interface ITeacherMyCourseView extends IBaseLoadingView {
        void getMyCourseList(ArrayList<CourselistModel> result, boolean isFirstPage);
    }
    interface ITeacherCollectView extends IBaseLoadingView {
        void getMyCollectCourseList(ArrayList<CourselistModel> result, boolean isFirstPage);
    }
    interface ITeacherSchoolCourseView extends IBaseLoadingView {
        void getSchoolCourseList(ArrayList<CourselistModel> result, boolean isFirstPage);
    }
       interface ITeacherCourseCenterSwitchView extends IBaseLoadingView {
        void getCourseFilter(CourseFilterModel param);
        void getCourseThemesForFilter(ArrayList<DicModel> result);
    }
    /**
     * Has the same name and signature as ITeacherCollectView.getMyCollectCourseList, so a class
     * that implements both interfaces serves both with one method.
     */
    interface ITeacherCourseSearchRecordView extends IBaseLoadingView {
        void getMyCollectCourseList(ArrayList<CourselistModel> result, boolean isFirstPage);
    }
    interface ITeacherArrangingView extends IBaseLoadingView {
        void getActivityTypeList(ArrayList<ActivityTypeModel> result);
    }
    /**
     * Presenter side of the contract. getActivityTypeList, getCourseFilter and
     * getCourseThemesForFilter have same-named callbacks on ITeacherArrangingView and
     * ITeacherCourseCenterSwitchView.
     */
    interface ITeacherCourseCenterPresenter {
        void getCoursewareDetail(String CoursewareId);
        void getCenterCourseList(String SchoolId,String gradeId,String name,String subjectid,boolean isFirstPage);
        /**
         * Takes eleven Strings and then the isFirstPage flag, so callers must keep the positional
         * order exactly because swapped strings still compile.
         */
        void getSchoolCourseList(String SchoolId,String UserId,String gradeId,String name,String themeId,String typeid,String timeId,String term,String subjectid,String Year,String sort,boolean isFirstPage);
        void getMyCourseList(String UserId,String SchoolId,String name,String gradeId,boolean isFirstPage);
        void getCourseFilter(String SchoolId,String name);
        /**
         * isParent is an int, not a boolean, and the interface gives it no range.
         */
        void getCourseThemesForFilter(String SchoolId,String subjectid,int isParent);
        void getCourseInfo(String CourseId,String SchoolId);
        void getMyCollectCourseList(String userId,String SchoolId,String name,boolean isFirstPage);
        void getSchoolSeriesListForSelect(String SchoolId,String name);
        void postAddCourseCollect(CourseCollectModel param);
        void postDelCourseCollect(CourseCollectModel param);
        void postAddCoursePublish(AddPublishModel param);
        void postDelCoursePublish(String CoursewareId);
        void postArrangePlanFromCourse(ArrangePlanModel param);
        void postCopyCourse(CourseCopyModel param);
        void getActivityTypeList(String SchoolId,String userId,String courseId,String subject);
        /**
         * No view in this contract declares a callback named getSearchCourseList, and
         * ITeacherCourseSearchRecordView takes results only through getMyCollectCourseList.
         */
        void getSearchCourseList(String schoolId,String userId,String serierid,String name,boolean isFirstPage);
    }
    /**
     * Each post callback takes a boolean result, and postAddGood and postDelComment also carry ids
     * or a list position. The comment callbacks here share names with the requests in
     * ITeacherCommentPresenter.
     */
    interface ITeacherCourseDetailView extends IBaseLoadingView {
        void getCourseInfo(CourseInfoModel param);
        void getCommentList(ArrayList<CommentModel> result, boolean isFirstPage);
        void postAddComment(boolean param);
        void postAddGood(boolean param, String GoodId, int position);
        void postDelComment(boolean param, String commentId, String targetId);
        void postDelCourseCollect(boolean param);
        void postAddCourseCollect(boolean param);
        void postAddCoursePublish(boolean param);
        void postDelCoursePublish(boolean param);
        void postArrangePlanFromCourse(boolean param);
        void postCopyCourse(boolean param);
    }
}

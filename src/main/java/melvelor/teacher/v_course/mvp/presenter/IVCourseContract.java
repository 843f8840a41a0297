/*
 * Declares paired view and presenter interfaces, one pair per course screen: lesson list, lesson
 * settings, live list, lesson detail, live creation and editing, comments, and live viewing
 * records. A screen calls a presenter method with identifiers or a request model. The implementing
 * presenters in this package then build a request URL, send it, parse the JSON reply with Gson and
 * hand the result to the matching view method. Every view extends IBaseLoadingView, and write
 * results reach the view as a boolean that is true only for a literal "true" reply.
 */
package melvelor.teacher.v_course.mvp.presenter;

import com.eldevio.common.mvp.IBaseLoadingView;

import melvelor.teacher.notice.mvp.model.AddCommentModel;
import melvelor.teacher.notice.mvp.model.ClassSelectModel;
import melvelor.teacher.notice.mvp.model.CommentModel;
import melvelor.teacher.v_course.mvp.model.AddAirPlayModel;
import melvelor.teacher.v_course.mvp.model.AddLessonViewModel;
import melvelor.teacher.v_course.mvp.model.AddLivingModel;
import melvelor.teacher.v_course.mvp.model.LessonIndexModel;
import melvelor.teacher.v_course.mvp.model.LessonInfoModel;
import melvelor.teacher.v_course.mvp.model.LessonListModel;
import melvelor.teacher.v_course.mvp.model.LivingInfoModel;
import melvelor.teacher.v_course.mvp.model.LivingListModel;
import melvelor.teacher.v_course.mvp.model.LivingViewModel;

import java.util.ArrayList;

/**
 * 课堂契约类
 */

public interface IVCourseContract {
    interface IVCourseView extends IBaseLoadingView {
        /**
         * isLoadMore is the flag the presenter was called with, passed back unchanged so the view
         * can tell an appended page from a first load.
         */
        void getLessonList(final ArrayList<LessonListModel> lessonList, final boolean isLoadMore);
    }
    interface IVCoursePresenter{
        /**
         * Implemented by VCoursePresenter; pageNum and pageSize go straight into the request URL
         * without any range check.
         */
        void getLessonList(final String classId, final int pageNum, final int pageSize, final boolean isLoadMore);
    }

    /**
     * Settings-screen view; its postAddLessonView takes a single flag, unlike the two-argument
     * form on the detail view.
     */
    interface IVCourseSetView extends IBaseLoadingView {
        void getLessonIndex(final LessonIndexModel lessonIndexModel);

        void getLivingInfo(final LivingInfoModel livingInfoModel);

        void postAddLessonView(final boolean isSuccess);
    }
    interface IVCourseSetPresenter{
        void getLessonIndex(final String lessonId);

        void getLivingInfo(final String lessonId,final String classId);

        /**
         * The argument is serialized whole to JSON as the request body; a null argument makes the
         * presenter return without any request.
         */
        void postAddLessonView(final AddLessonViewModel deleteNoticeModel);
    }

    interface IVLiveCourseView extends IBaseLoadingView {
        void getLivingList(final ArrayList<LivingListModel> livingList, final boolean isLoadMore);

        void getLivingInfo(final LivingInfoModel livingInfoModel);
    }
    interface IVLiveCoursePresenter{
        void getLivingList(final String classId, final int pageNum, final int pageSize, final boolean isLoadMore);

        void getLivingInfo(final String lessonId,final String classId);

    }

    /**
     * Several detail writes (air play record, air play success, start and end of live) have no
     * callback here, because the presenter discards their replies.
     */
    interface IVCourseDetailView extends IBaseLoadingView {
        void getLessonDetail(final LessonInfoModel lessonInfoModel);
        void getLivingInfo(final LivingInfoModel livingInfoModel);

        /**
         * liveId, and videoId in postDelLiveVideo, are the ids the delete was requested with,
         * echoed back so the view knows which item the flag belongs to.
         */
        void postDelLive(final boolean isSuccess, final String liveId);
        /**
         * VCourseDetailPresenter always passes false as isLiveCourse.
         */
        void postAddLessonView(final boolean isAddLessonView, final boolean isLiveCourse);
        void postDelLiveVideo(final boolean isSuccess, final String videoId);
        void getLiveForUpdate(final AddLivingModel liveModel);
    }
    interface IVCourseDetailPresenter{  
        void getLessonDetail(final String lessonId, final String classId);
        void getLivingInfo(final String lessonId, final String classId);

        void postDelLive(final String liveId);
        void postAddAirPlayRecord(final AddAirPlayModel addParam);
        void postUpdateAirPlaySuccess(final String airPlayId);
        void postAddLessonView(final AddLessonViewModel addParam);
        void postStartLive(final String lessonId, final String liveId);
        void postEndLive(final String liveId);
        void getLiveForUpdate(final String liveId);
        void postDelLiveVideo(final String videoId);
    }

    interface ILiveAddView extends IBaseLoadingView {
        void getClassSelectList(final ArrayList<ClassSelectModel> selectList);

        void postAddLiving(final boolean isSuccess);

        void postUpdateLiving(final boolean isSuccess);
    }

    /**
     * Shares its simple name with the class LiveAddPresenter in this package, so that class must
     * name this interface as IVCourseContract.LiveAddPresenter.
     */
    interface LiveAddPresenter {
        /**
         * schoolId and type are required; gradeId, classId and termId are passed to the URL
         * builder as given, even when empty.
         */
        void getClassSelectList(String schoolId, String type, String gradeId, String classId, String termId);

        void postAddLiving(AddLivingModel addLiving);

        void postUpdateLiving(AddLivingModel addLiving);
    }

    interface IVCourseCommentView extends IBaseLoadingView {
        void getCommentList(final ArrayList<CommentModel> commentList, final boolean isLoadMore);
        void postAddComment(final boolean isSuccess);
        /**
         * delId and pParentId are the comment id and parent id the delete was called with,
         * returned untouched; the userId given to the presenter is used only to build the request.
         */
        void postDelComment(final boolean isSuccess, final String delId, final String pParentId);
        void postSetCommentGood(final boolean isSuccess, final String commentId);
        void getCommentInfo(final CommentModel commentInfo);
    }
    interface IVCourseCommentPresenter{
        /**
         * Arguments are passed on by position, so the second and third values reach the URL
         * builder in the order the implementation declares them.
         */
        void getCommentList(final String objectId, final String entityType, final String returnMode, final String sortType, final String parentId, final boolean isLoadMore);
        void postAddComment(final AddCommentModel addCommentModel);
        void postDelComment(final String commentId,  final String pCommentId, final String userId);
        void postSetCommentGood(final String commentId, final String userId);
        void getCommentInfo(final String commentId,final String userId);
    }

    /**
     * Both callbacks receive the same LivingViewModel type, one per request kind.
     */
    interface ILiveRecordingView extends IBaseLoadingView {
        void getClassViewRecord(final LivingViewModel livingViewModel);

        void getUserViewRecord(final LivingViewModel livingViewModel);
    }

    interface LiveRecordingPresenter {
        void getClassViewRecord(final String liveId, final String userId);

        /**
         * userId may be empty; the presenter substitutes "" for null before building the URL.
         */
        void getUserViewRecord(final String liveId, final String userId,final String classId);
    }
}

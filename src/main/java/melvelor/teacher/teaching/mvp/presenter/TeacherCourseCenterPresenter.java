/*
 * Serves the course-center screens: course lists, filters, course and courseware details,
 * publishing, collecting, plan arranging, comments and likes. Each public method checks its
 * required arguments and builds a URL from a CourseCenterMethod, TeacherPlanMethod or CommonMethod
 * helper, returning silently if the URL is empty. It then sends a GET or POST through mIIOModel,
 * and the success callback parses the JSON with mGson, or reads the string "true" as success. The
 * result goes to one view held in a WeakReference. Each constructor fills only some references, so
 * a method works only on an instance whose constructor supplied its view.
 */
package melvelor.teacher.teaching.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import melvelor.teacher.teaching.mvp.data.XRequestCallBack;
import melvelor.teacher.teaching.mvp.method.CommonMethod;
import melvelor.teacher.teaching.mvp.method.CourseCenterMethod;
import melvelor.teacher.teaching.mvp.method.TeacherPlanMethod;
import melvelor.teacher.teaching.mvp.model.ActivityTypeModel;
import melvelor.teacher.teaching.mvp.model.AddCommentModel;
import melvelor.teacher.teaching.mvp.model.AddGoodModel;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * <p>
 * 描述：课程中心presenter层
 * </p>
 */

public class TeacherCourseCenterPresenter extends BasePresenter implements ITeacherCourseCenterContract.ITeacherCourseCenterPresenter, ITeacherCommentPresenter{
    /**
     * Nine view slots, one per screen type. The constructor used decides which are set, and the
     * rest stay null, so a callback whose slot was never set throws a NullPointerException when it
     * calls get() on it.
     */
    private WeakReference<ITeacherCourseCenterContract.ITeacherCourseCenterSwitchView> iTeacherCourseCenterSwitchViewRef;
    private WeakReference<ITeacherCourseCenterContract.ITeacherCourseCenterView> iTeacherCourseCenterViewRef;
    private WeakReference<ITeacherCourseCenterContract.ITeacherMyCourseView> iTeacherMyCourseViewRef;
    private WeakReference<ITeacherCourseCenterContract.ITeacherSchoolCourseView> iTeacherSchoolCourseViewRef;
    private WeakReference<ITeacherCourseCenterContract.ITeacherCourseDetailView> iTeacherCourseDetailViewRef;
    private WeakReference<ITeacherCourseCenterContract.ITeacherCollectView> iTeacherCollectViewRef;
    private WeakReference<ITeacherCourseCenterContract.ITeacherArrangingView> iTeacherArrangingViewRef;
    private WeakReference<ITeacherCourseCenterContract.ITeacherCourseSearchRecordView> iTeacherCourseSearchRecordViewRef;
    private WeakReference<ITeacherCourseCenterContract.ITeacherCourseWareDetailView> iTeacherCourseWareDetailViewRef;

    /**
     * Sets the switch, center, my-course, school-course and collect views. These serve
     * getCourseFilter, getCourseThemesForFilter, getCenterCourseList, getMyCourseList,
     * getSchoolCourseList and getMyCollectCourseList.
     */
    public TeacherCourseCenterPresenter(Context context, ITeacherCourseCenterContract.ITeacherCourseCenterSwitchView iTeacherCourseCenterSwitchView, ITeacherCourseCenterContract.ITeacherCourseCenterView iTeacherCourseCenterView, ITeacherCourseCenterContract.ITeacherMyCourseView iTeacherMyCourseView, ITeacherCourseCenterContract.ITeacherSchoolCourseView iTeacherSchoolCourseView,ITeacherCourseCenterContract.ITeacherCollectView iTeacherCollectView) {
        super(context);
        // The views are held through WeakReferences so a destroyed screen can be collected.
        this.iTeacherCourseCenterSwitchViewRef = new WeakReference<>(iTeacherCourseCenterSwitchView);
        this.iTeacherCourseCenterViewRef = new WeakReference<>(iTeacherCourseCenterView);
        this.iTeacherMyCourseViewRef = new WeakReference<>(iTeacherMyCourseView);
        this.iTeacherSchoolCourseViewRef  = new WeakReference<>(iTeacherSchoolCourseView);
        this.iTeacherCollectViewRef = new WeakReference<>(iTeacherCollectView);
    }

    /**
     * Sets only the course detail view, which receives the getCourseInfo, copy, publish, collect,
     * arrange-plan, comment, like and comment-list results.
     */
    public TeacherCourseCenterPresenter(Context context, ITeacherCourseCenterContract.ITeacherCourseDetailView iTeacherCourseDetailView) {
        super(context);
        this.iTeacherCourseDetailViewRef = new WeakReference<>(iTeacherCourseDetailView);
    }

    //课程搜索页
    public TeacherCourseCenterPresenter(Context context, ITeacherCourseCenterContract.ITeacherCourseSearchRecordView iTeacherCourseSearchRecordView) {
        super(context);
        this.iTeacherCourseSearchRecordViewRef = new WeakReference<>(iTeacherCourseSearchRecordView);
    }

    /*安排*/
    public TeacherCourseCenterPresenter(Context context, ITeacherCourseCenterContract.ITeacherArrangingView iTeacherArrangingView) {
        super(context);
        this.iTeacherArrangingViewRef = new WeakReference<>(iTeacherArrangingView);
    }
    /*详情*/
    public TeacherCourseCenterPresenter(Context context, ITeacherCourseCenterContract.ITeacherCourseWareDetailView iTeacherCourseWareDetailView) {
        super(context);
        this.iTeacherCourseWareDetailViewRef = new WeakReference<>(iTeacherCourseWareDetailView);
    }

    @Override
    public void getSchoolCourseList(String userId, String schoolId, String gradeId, String subject, String semesterId, String keyword, String themeId, String classId, String pageIndex, String pageSize,String isAll, final boolean isLoadingMore) {
        // Only userId is checked here; schoolId, the grade, subject, semester, theme and class
        // filters, isAll and the paging strings pass unchecked to the URL builder.
        if (isTextsIsEmpty( userId)) {
            return;
        }
        String requestUrl = CourseCenterMethod.getSchoolCourseListV2(userId, schoolId, gradeId, subject,semesterId,keyword, themeId, classId,pageIndex ,pageSize ,isAll);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        // Unlike the other requests in this class, this callback is constructed with mContext.
        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String data) {

                // The parsed list is sent with isLoadingMore, captured as final, so the view can
                // tell whether this response is a further page.
                ArrayList<CourselistModel> courseModelList = mGson.fromJson(data, new TypeToken<ArrayList<CourselistModel>>() {
                }.getType());
                // The weak reference is read at response time; if the school-course view has been
                // collected, the result is dropped.
                ITeacherCourseCenterContract.ITeacherSchoolCourseView view = iTeacherSchoolCourseViewRef.get();
                if (view != null) view.getSchoolCourseList(courseModelList, isLoadingMore);
            }

        });
    }


    @Override
    public void getCourseFilter(String userId, String schoolId) {
        if (isTextsIsEmpty(userId, schoolId)) {
            return;
        }
        String requestUrl = CourseCenterMethod.getCourseFilter(userId, schoolId);
        if (isTextsIsEmpty( requestUrl)) {
            return;
        }

        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack() {
            @Override
            public void onXSuccess(String data) {
                // A single CourseFilterModel object is parsed here, whereas the list endpoints
                // parse an ArrayList through a TypeToken.
                CourseFilterModel courseFilterModel = mGson.fromJson(data, CourseFilterModel.class);
                ITeacherCourseCenterContract.ITeacherCourseCenterSwitchView view = iTeacherCourseCenterSwitchViewRef.get();
                if (view != null) view.getCourseFilter(courseFilterModel);
            }
        });
    }

    @Override
    public void getCenterCourseList(String userId, String schoolId, String keyWord, String pageIndex, final boolean isLoadingMore) {
        // No argument is checked; only an empty URL from getCenterCourseList stops the request.
        String requestUrl = CourseCenterMethod.getCenterCourseList(userId, schoolId, keyWord, pageIndex);
        if (isTextsIsEmpty( requestUrl)) {
            return;
        }

        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack() {

            @Override
            public void onXSuccess(String data) {
                // The anonymous TypeToken subclass keeps the ArrayList<CourselistModel> element
                // type at runtime, so Gson builds CourselistModel items instead of generic maps.
                ArrayList<CourselistModel> courseModelList = mGson.fromJson(data, new TypeToken<ArrayList<CourselistModel>>() {
                }.getType());
                ITeacherCourseCenterContract.ITeacherCourseCenterView view = iTeacherCourseCenterViewRef.get();
                if (view != null) view.getCenterCourseList(courseModelList, isLoadingMore);
            }

        });
    }

    @Override
    public void getMyCourseList(String userId, String schoolId, String keyWord, String pageIndex, final boolean isLoadingMore) {
        // Both userId and schoolId are required for my-course lists, while keyWord and pageIndex
        // pass unchecked.
        if (isTextsIsEmpty( userId, schoolId)) {
            return;
        }
        String requestUrl = CourseCenterMethod.getMyCourseList(userId, schoolId, keyWord, pageIndex);
        if (isTextsIsEmpty( requestUrl)) {
            return;
        }

        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack() {

            @Override
            public void onXSuccess(String data) {
                ArrayList<CourselistModel> courseModelList = mGson.fromJson(data, new TypeToken<ArrayList<CourselistModel>>() {
                }.getType());
                // A missing or collected my-course view drops the page without any error.
                ITeacherCourseCenterContract.ITeacherMyCourseView view = iTeacherMyCourseViewRef.get();
                if (view != null) view.getMyCourseList(courseModelList, isLoadingMore);
            }
        });
    }

    @Override
    public void getCourseInfo(String userId, String sourceId) {
        if (isTextsIsEmpty(userId, sourceId)) {
            return;
        }
        String requestUrl = CourseCenterMethod.getCourseInfo(userId, sourceId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack() {

            @Override
            public void onXSuccess(String data) {
                CourseInfoModel courseModel = mGson.fromJson(data, CourseInfoModel.class);
                ITeacherCourseCenterContract.ITeacherCourseDetailView view = iTeacherCourseDetailViewRef.get();
                // Course info goes to the course detail view, which is only set on an instance
                // built by the detail constructor.
                if (view != null) view.getCourseInfo(courseModel);
            }

        });
    }

    @Override
    public void getMyCollectCourseList(String userId, String schoolId, String keyWord, final boolean isLoadingMore) {
        // Only userId is required, and this list takes no page index, unlike the other course
        // lists.
        if (isTextsIsEmpty( userId)) {
            return;
        }
        String requestUrl = CourseCenterMethod.getMyCollectCourseList(userId, schoolId, keyWord);
        if (isTextsIsEmpty( requestUrl)) {
            return;
        }

        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack() {

            @Override
            public void onXSuccess(String data) {
                ArrayList<CourselistModel> courseModelList = mGson.fromJson(data, new TypeToken<ArrayList<CourselistModel>>() {
                }.getType());
                ITeacherCourseCenterContract.ITeacherCollectView view = iTeacherCollectViewRef.get();
                if (view != null) view.getMyCollectCourseList(courseModelList, isLoadingMore);
            }

        });
    }

    /*获取课程搜索结果列表*/
    @Override
    public void getSearchCourseList(String userId, String schoolId, String keyWord, String pageIndex, final boolean isLoadingMore){
        // Here only schoolId is required; userId, keyWord and pageIndex pass unchecked.
        if (isTextsIsEmpty( schoolId)) {
            return;
        }
        String requestUrl = CourseCenterMethod.getSearchCourseList(userId, schoolId, keyWord, pageIndex);
        if (isTextsIsEmpty( requestUrl)) {
            return;
        }
        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack() {

            @Override
            public void onXSuccess(String data) {
                ArrayList<CourselistModel> courseModelList = mGson.fromJson(data, new TypeToken<ArrayList<CourselistModel>>() {
                }.getType());
                ITeacherCourseCenterContract.ITeacherCourseSearchRecordView view = iTeacherCourseSearchRecordViewRef.get();
                // Search results reach the search-record view through its getMyCollectCourseList
                // callback, with isLoadingMore echoed back.
                if (view != null) view.getMyCollectCourseList(courseModelList,  isLoadingMore);
            }

        });



    }
    /*获取课件详情*/
    @Override
    public void getCoursewareDetail(String id) {
        // Courseware detail needs only its id, and the parsed model goes to the courseware detail
        // view, not the course detail view.
        if (isTextsIsEmpty(  id)) {
            return;
        }
        String requestUrl = CourseCenterMethod.getCoursewareDetail(id);
        if (isTextsIsEmpty(  requestUrl)) {
            return;
        }

        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack() {

            @Override
            public void onXSuccess(String data) {
                CoursewareDetailModel coursewareDetailModel = mGson.fromJson(data, CoursewareDetailModel.class);
                ITeacherCourseCenterContract.ITeacherCourseWareDetailView view = iTeacherCourseWareDetailViewRef.get();
                if (view != null) view.getCoursewareDetail(coursewareDetailModel);
            }
        });
    }

    @Override
    public void postCopyCourse(CourseCopyModel courseCopyModel) {
        // The POST sends the whole model as its JSON body, so only a null model is rejected; its
        // fields are not checked.
        if (courseCopyModel == null) {
            return;
        }
        // postCopyCourse() takes no arguments, so the URL is fixed and all copy details travel in
        // the JSON body.
        String requestUrl = CourseCenterMethod.postCopyCourse();
        if (isTextsIsEmpty( requestUrl)) {
            return;
        }

        mIIOModel.postNetJsonRequest(requestUrl, mGson.toJson(courseCopyModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String data) {
                ITeacherCourseCenterContract.ITeacherCourseDetailView view = iTeacherCourseDetailViewRef.get();
                // Success means the response string is exactly "true". For example, "true" gives
                // true, while "True", "1" or an empty string give false. The other POSTs below
                // read their outcome the same way.
                if (view != null) view.postCopyCourse(data.equals("true") ? true : false);
            }
        });
    }

    @Override
    public void postAddCoursePublish(AddPublishModel addPublishModel) {
        if (addPublishModel == null) {
            return;
        }
        String requestUrl = CourseCenterMethod.postAddCoursePublish();
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }
        mIIOModel.postNetJsonRequest(requestUrl, mGson.toJson(addPublishModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String data) {
                ITeacherCourseCenterContract.ITeacherCourseDetailView view = iTeacherCourseDetailViewRef.get();
                if (view != null) view.postAddCoursePublish(data.equals("true") ? true : false);
            }
        });
    }

    @Override
    public void postDelCoursePublish(String id) {
        if (isTextsIsEmpty( id)) {
            return;
        }
        // The publish id travels in the URL, so this POST is sent with no JSON body.
        String requestUrl = CourseCenterMethod.postDelCoursePublish(id);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }
        mIIOModel.postNetNoJsonRequest(requestUrl, new XRequestCallBack() {
            @Override
            public void onXSuccess(String data) {
                ITeacherCourseCenterContract.ITeacherCourseDetailView view = iTeacherCourseDetailViewRef.get();
                // Deleting a publish is reported to the course detail view, like adding one.
                if (view != null) view.postDelCoursePublish(data.equals("true") ? true : false);
            }
        });
    }

    @Override
    public void postAddCourseCollect(CourseCollectModel courseCollectModel) {
        if (courseCollectModel == null) {
            return;
        }
        String requestUrl = CourseCenterMethod.postAddCourseCollect();
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }
        mIIOModel.postNetJsonRequest(requestUrl, mGson.toJson(courseCollectModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String data) {
                ITeacherCourseCenterContract.ITeacherCourseDetailView view = iTeacherCourseDetailViewRef.get();
                if (view != null) view.postAddCourseCollect(data.equals("true") ? true : false);
            }
        });
    }

    @Override
    public void postDelCourseCollect(CourseCollectModel courseCollectModel) {
        if (courseCollectModel == null) {
            return;
        }
        // Adding and removing a collect send the same CourseCollectModel to different URLs.
        String requestUrl = CourseCenterMethod.postDelCourseCollect();
        if (isTextsIsEmpty( requestUrl)) {
            return;
        }
        mIIOModel.postNetJsonRequest(requestUrl, mGson.toJson(courseCollectModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String data) {
                ITeacherCourseCenterContract.ITeacherCourseDetailView view = iTeacherCourseDetailViewRef.get();
                if (view != null) view.postDelCourseCollect(data.equals("true") ? true : false);
            }
        });
    }

    @Override
    public void getActivityTypeList(String userId, String schoolId, String subjectId, String categoryId) {
        // subjectId is the one argument not required; categoryId must be non-empty along with
        // userId and schoolId.
        if (isTextsIsEmpty(userId, schoolId, categoryId)) {
            return;
        }
        String requestUrl = TeacherPlanMethod.getActivityTypeList(userId, schoolId, subjectId, categoryId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }
        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack() {
            @Override
            public void onXSuccess(String data) {
                // Activity types go to the arranging view, while the arrange-plan POST below
                // reports to the course detail view instead.
                ArrayList<ActivityTypeModel> activityTypeModelList = mGson.fromJson(data, new TypeToken<ArrayList<ActivityTypeModel>>() {
                }.getType());
                ITeacherCourseCenterContract.ITeacherArrangingView view = iTeacherArrangingViewRef.get();
                if (view != null) view.getActivityTypeList(activityTypeModelList);
            }
        });
    }

    /*从课程安排计划*/
    @Override
    public void postArrangePlanFromCourse(ArrangePlanModel arrangePlanModel) {
        if (arrangePlanModel == null) {
            return;
        }
        String requestUrl = CourseCenterMethod.postArrangePlanFromCourse();
        if (isTextsIsEmpty( requestUrl)) {
            return;
        }
        mIIOModel.postNetJsonRequest(requestUrl, mGson.toJson(arrangePlanModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String data) {
                ITeacherCourseCenterContract.ITeacherCourseDetailView view = iTeacherCourseDetailViewRef.get();
                // The arrange-plan outcome goes to the course detail view, not the arranging view
                // that lists activity types.
                if (view != null) view.postArrangePlanFromCourse(data.equals("true") ? true : false);
            }
        });
    }


    @Override
    public void getCourseThemesForFilter(String userId, String schoolId, int sourceType) {
        // As in getCenterCourseList, no argument is checked; sourceType is an int passed straight
        // to the URL builder.
        String requestUrl = CourseCenterMethod.getCourseThemesForFilter(userId, schoolId, sourceType);
        if (isTextsIsEmpty(  requestUrl)) {
            return;
        }

        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack() {

            @Override
            public void onXSuccess(String data) {
                ArrayList<DicModel> dicModelList = mGson.fromJson(data, new TypeToken<ArrayList<DicModel>>() {
                }.getType());


                // Theme options are delivered to the same switch view that receives
                // getCourseFilter.
                ITeacherCourseCenterContract.ITeacherCourseCenterSwitchView view = iTeacherCourseCenterSwitchViewRef.get();
                if (view != null) view.getCourseThemesForFilter(dicModelList);
            }
        });
    }

    @Override
    public void postAddComment(AddCommentModel addCommentModel) {
        if (addCommentModel == null) {
            return;
        }
        String requestUrl = CommonMethod.postAddComment();
        if (isTextsIsEmpty( requestUrl)) {
            return;
        }
        // Comments are posted to a CommonMethod URL, but the outcome still goes to the course
        // detail view.
        mIIOModel.postNetJsonRequest(requestUrl, mGson.toJson(addCommentModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String data) {
                ITeacherCourseCenterContract.ITeacherCourseDetailView view = iTeacherCourseDetailViewRef.get();
                if (view != null) view.postAddComment(data.equals("true") ? true : false);
            }
        });
    }

    @Override
    public void postDelComment(String relationId, String commentId, String userId) {
        // relationId is neither required nor sent; only commentId and userId build the URL.
        if (isTextsIsEmpty(commentId, userId)) {
            return;
        }

        String requestUrl = CommonMethod.postDelComment(commentId, userId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        mIIOModel.postNetNoJsonRequest(requestUrl, new XRequestCallBack() {
            @Override
            public void onXSuccess(String data) {
                ITeacherCourseCenterContract.ITeacherCourseDetailView view = iTeacherCourseDetailViewRef.get();
                // relationId and commentId are echoed back with the outcome, so the view can tell
                // which comment the answer is for.
                if (view != null) view.postDelComment(data.equals("true") ? true : false, relationId, commentId);
            }
        });
    }

    @Override
    public void postAddGood(AddGoodModel addGoodModel, final int type) {
        if (addGoodModel == null) {
            return;
        }

        // The object id is read before the request, so the callback can report which object was
        // liked, together with the caller's type.
        final String objectId = addGoodModel.getObjectId();
        String requestUrl = CommonMethod.postAddGood();
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        mIIOModel.postNetJsonRequest(requestUrl, mGson.toJson(addGoodModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String data) {
                ITeacherCourseCenterContract.ITeacherCourseDetailView view = iTeacherCourseDetailViewRef.get();
                if (view != null) view.postAddGood(data.equals("true") ? true : false, objectId, type);
            }
        });
    }

    @Override
    public void getCommentList(String objectId, String objectType) {

    }

    @Override
    public void getCommentList(String userId, String schoolId, String courseId, String count, String pageIndex, final boolean isLoadingMore) {
        // Only userId and schoolId are checked; courseId, count and pageIndex go unchecked to
        // CommonMethod.getCommentList.
        if (isTextsIsEmpty(userId, schoolId)) {
            return;
        }
        String requestUrl = CommonMethod.getCommentList(userId, schoolId, courseId, count, pageIndex);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack() {

            @Override
            public void onXSuccess(String data) {
                ArrayList<CommentModel> commentModelList = mGson.fromJson(data, new TypeToken<ArrayList<CommentModel>>() {
                }.getType());
                ITeacherCourseCenterContract.ITeacherCourseDetailView view = iTeacherCourseDetailViewRef.get();
                // Comments go to the course detail view with isLoadingMore echoed back.
                if (view != null) view.getCommentList(commentModelList, isLoadingMore);
            }
        });
    }

    @Override
    public void getCommentInfo(String userId, String commentId) {
        // Both userId and commentId must be non-empty before the comment-info URL is built.
        if (isTextsIsEmpty(userId, commentId)) {
            return;
        }
        String requestUrl = CommonMethod.getCommentInfo(userId, commentId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack() {

            @Override
            public void onXSuccess(String data) {
                CommentModel commentModel = mGson.fromJson(data, CommentModel.class);
            }
        });
    }

    @Override
    public void getSchoolSeriesListForSelect(String userId, String schoolId) {

    }
}

/*
 * Runs the network calls behind a set of teaching-plan screens. Each public method checks its
 * inputs, gets a request URL from TeacherPlanMethod and sends it through mIIOModel. The
 * XRequestCallBack then either parses the reply with mGson or compares it to "true", and passes
 * the outcome to one of the stored views. Reads use getNetRequest; writes use postNetJsonRequest
 * with a serialized model, or postNetNoJsonRequest with only the URL. An empty input or an empty
 * URL ends the call before any request is made, so the view gets no callback at all.
 */
package melvelor.teacher.teaching.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import melvelor.teacher.teaching.mvp.data.XRequestCallBack;
import melvelor.teacher.teaching.mvp.method.TeacherPlanMethod;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * A single presenter class serves six view contracts. Which methods an instance can use depends on
 * the constructor that built it, because most callbacks reach a view field without checking it for
 * null.
 */
public class TeacherPlanPresenter extends BasePresenter implements ITeacherPlanContract.ITeacherPlanPresenter {
    /**
     * Each constructor assigns exactly one of these six fields, and no other code assigns them, so
     * the other five stay null for the life of the instance.
     */
    private ITeacherPlanContract.ITeacherPlanView iTeacherPlanView;
    private ITeacherPlanContract.ITeacherPlanAddPlanView iTeacherPlanAddPlanView;
    private ITeacherPlanContract.ITeacherPlanAddWeekTargetView iTeacherPlanAddWeekTargetView;
    private ITeacherPlanContract.ITeacherPlanSelActivityView iTeacherPlanSelActivityView;
    private ITeacherPlanContract.ITeacherPlanDetailView iTeacherPlanDetailView;
    private ITeacherPlanContract.ITeacherPlanWeekFragmentView iTeacherPlanWeekFragmentView;

    /**
     * Java picks the overload from the static type of the view argument. An object that implements
     * two of these view interfaces needs a cast at the call site, or the constructor call is
     * ambiguous.
     */
    public TeacherPlanPresenter(Context context, ITeacherPlanContract.ITeacherPlanWeekFragmentView iTeacherPlanWeekFragmentView) {
        super(context);
        this.iTeacherPlanWeekFragmentView = new WeakReference<>(iTeacherPlanWeekFragmentView).get();
    }

    public TeacherPlanPresenter(Context context, ITeacherPlanContract.ITeacherPlanDetailView iTeacherPlanDetailView) {
        super(context);
        this.iTeacherPlanDetailView = new WeakReference<>(iTeacherPlanDetailView).get();
    }

    public TeacherPlanPresenter(Context context, ITeacherPlanContract.ITeacherPlanAddWeekTargetView iTeacherPlanAddWeekTargetView) {
        super(context);
        this.iTeacherPlanAddWeekTargetView = new WeakReference<>(iTeacherPlanAddWeekTargetView).get();
    }

    public TeacherPlanPresenter(Context context, ITeacherPlanContract.ITeacherPlanAddPlanView iTeacherPlanAddPlanView) {
        super(context);
        this.iTeacherPlanAddPlanView = new WeakReference<>(iTeacherPlanAddPlanView).get();
    }

    public TeacherPlanPresenter(Context context, ITeacherPlanContract.ITeacherPlanSelActivityView iTeacherPlanSelActivityView) {
        super(context);
        this.iTeacherPlanSelActivityView = new WeakReference<>(iTeacherPlanSelActivityView).get();
    }

    public TeacherPlanPresenter(Context context, ITeacherPlanContract.ITeacherPlanView iTeacherPlanView) {
        super(context);
        this.iTeacherPlanView = new WeakReference<>(iTeacherPlanView).get();
    }

    @Override
    public void getWeekList(String semesterId) {
        // isTextsIsEmpty comes from BasePresenter. Here it ends the call when semesterId is empty,
        // and no callback fires.
        if(isTextsIsEmpty(semesterId)){
            return;
        }
        String url = TeacherPlanMethod.getWeekList(semesterId);
        // A second guard checks the built URL, so a blank address is never requested.
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                // The TypeToken keeps the ArrayList element type, which Java erases at runtime.
                // Without it, Gson would not build TeachWeekListModel objects.
                ArrayList<TeachWeekListModel> mTeachWeekListModelList = mGson.fromJson(result,new TypeToken<ArrayList<TeachWeekListModel>>(){}.getType());
                // This call has no null check, so the presenter must have been built with the
                // ITeacherPlanView constructor.
                iTeacherPlanView.getWeekList(mTeachWeekListModelList);
            }
        });
    }

    @Override
    public void getSourceList(String gradeId, String subjectId, String teachWeekStartDate, String teachWeekEndDate) {
        // All four arguments must be non-empty, including both date bounds of the teaching week.
        if(isTextsIsEmpty(gradeId,subjectId,teachWeekStartDate,teachWeekEndDate)){
            return;
        }
        String url = TeacherPlanMethod.getSourceList(gradeId,subjectId,teachWeekStartDate,teachWeekEndDate);
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                ArrayList<WeekSourcelistModel> mWeekSourcelistModelList = mGson.fromJson(result,new TypeToken<ArrayList<WeekSourcelistModel>>(){}.getType());
                iTeacherPlanView.getSourceList(mWeekSourcelistModelList);
            }
        });
    }

    @Override
    public void getTeachWeekInfo(String gradeId, String classId, String subjectId, String weekId, String teachWeekStartDate,String endYear, String startTime) {
        // Only gradeId and weekId are checked. classId, subjectId, the start date, endYear and
        // startTime go to the URL builder even when empty.
        if(isTextsIsEmpty(gradeId,weekId)){
            return;
        }
        String url = TeacherPlanMethod.getTeachWeekInfo(gradeId,classId,subjectId,weekId,teachWeekStartDate,endYear,startTime);
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                TeachWeekInfoModel mTeachWeekInfoModel = mGson.fromJson(result,TeachWeekInfoModel.class);
                iTeacherPlanView.getTeachWeekInfo(mTeachWeekInfoModel);
            }
        });
    }

    @Override
    public void getThemeListForSelect(String gradeId, String subjectId,String teachWeekStartDate, String themeName, final boolean isLoadingMore) {
        // Only gradeId and subjectId are required; teachWeekStartDate and themeName may be empty
        // when passed on.
        if(isTextsIsEmpty(gradeId,subjectId)){
            return;
        }
        String url = TeacherPlanMethod.getThemeListForSelect(gradeId,subjectId,teachWeekStartDate,themeName);
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                ArrayList<ThemelistModel> mThemelistModelArrayList = mGson.fromJson(result,new TypeToken<ArrayList<ThemelistModel>>(){}.getType());
                // isLoadingMore is final so the anonymous callback can read it. It is returned
                // unchanged, which lets the view tell which kind of request this reply answers.
                iTeacherPlanSelActivityView.getThemeListForSelect(mThemelistModelArrayList,isLoadingMore);
            }
        });
    }

    @Override
    public void postSetWeekTheme(String weekId, String themeId) {
        if(isTextsIsEmpty(weekId,themeId)){
            return;
        }
        String url = TeacherPlanMethod.postSetWeekTheme(weekId,themeId);
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                // The flag is true only when the body is exactly "true". For example, "false",
                // "TRUE" or a quoted "\"true\"" all give false.
                iTeacherPlanView.postSetWeekTheme(result.equals("true"));
            }
        });
    }

    @Override
    public void getWeekPlanListForSelect(String gradeId, String subjectId, String teachWeekStartDate) {
        // teachWeekStartDate is not checked here, unlike gradeId and subjectId.
        if(isTextsIsEmpty(gradeId,subjectId)){
            return;
        }
        String url = TeacherPlanMethod.getWeekPlanListForSelect(gradeId,subjectId,teachWeekStartDate);
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                ArrayList<WeekPlanlistModel> mWeekPlanlistModelArrayList = mGson.fromJson(result,new TypeToken<ArrayList<WeekPlanlistModel>>(){}.getType());
                // The result goes to the add-plan view, so this method needs a presenter built
                // with ITeacherPlanAddPlanView.
                iTeacherPlanAddPlanView.getWeekPlanListForSelect(mWeekPlanlistModelArrayList);
            }
        });
    }

    @Override
    public void postAddWeekGoal(final AddGoalModel mAddGoalModel) {
        // A null model ends the call before the loading dialog appears, so no dialog is left open.
        if(mAddGoalModel == null){
            return;
        }
        String url = TeacherPlanMethod.postAddWeekGoal();
        if(isTextsIsEmpty(url)){
            return;
        }
        // The dialog opens only after both guards pass. Each of the three callback paths below
        // (failure, network error code, success) closes it again.
        iTeacherPlanAddWeekTargetView.showLoadingProgressDialog("正在提交请稍后");
        // The objectId is read before the request is sent, so the callback can report which goal
        // the outcome belongs to.
        final String operation = mAddGoalModel.getObjectId();
        mIIOModel.postNetJsonRequest(url, mGson.toJson(mAddGoalModel), new XRequestCallBack() {
            @Override
            public void onFailure(HttpException e, String s) {
                // The base handler runs first, then the dialog is closed so the screen is not left
                // blocked after a transport failure.
                super.onFailure(e, s);
                iTeacherPlanAddWeekTargetView.hindLoadingProgressDialog();
            }

            @Override
            public void onXNetErrorInformation(int errorCode) {
                // Network error codes get the same treatment: base handling first, then the dialog
                // is closed.
                super.onXNetErrorInformation(errorCode);
                iTeacherPlanAddWeekTargetView.hindLoadingProgressDialog();
            }

            @Override
            public void onXSuccess(String result) {
                // The dialog is closed before the view is told the result, so the view's own
                // reaction runs on an unblocked screen.
                iTeacherPlanAddWeekTargetView.hindLoadingProgressDialog();
                iTeacherPlanAddWeekTargetView.postAddWeekGoal(result.equals("true"),operation);
            }
        });
    }

    @Override
    public void postUpdateGoal(AddGoalModel mAddGoalModel) {
        if(mAddGoalModel == null){
            return;
        }
        String url = TeacherPlanMethod.postUpdateWeekGoal();
        if(isTextsIsEmpty(url)){
            return;
        }
        iTeacherPlanAddWeekTargetView.showLoadingProgressDialog("正在提交请稍后");
        // This captured id lets the view match the update outcome to the goal it edited.
        final String operation = mAddGoalModel.getObjectId();
        mIIOModel.postNetJsonRequest(url, mGson.toJson(mAddGoalModel), new XRequestCallBack() {
            @Override
            public void onFailure(HttpException e, String s) {
                super.onFailure(e, s);
                iTeacherPlanAddWeekTargetView.hindLoadingProgressDialog();
            }

            @Override
            public void onXNetErrorInformation(int errorCode) {
                super.onXNetErrorInformation(errorCode);
                iTeacherPlanAddWeekTargetView.hindLoadingProgressDialog();
            }

            @Override
            public void onXSuccess(String result) {
                iTeacherPlanAddWeekTargetView.hindLoadingProgressDialog();
                iTeacherPlanAddWeekTargetView.postUpdateGoal(result.equals("true"),operation);
            }
        });
    }

    @Override
    public void postAddTeachWeek(AddTeachWeekModel mAddTeachWeekModel) {
        if(mAddTeachWeekModel == null){
            return;
        }
        String url = TeacherPlanMethod.postAddTeachWeek();
        if(isTextsIsEmpty(url)){
            return;
        }
        // The model is serialized to JSON with mGson and sent as the request body.
        mIIOModel.postNetJsonRequest(url, mGson.toJson(mAddTeachWeekModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                // The null checks let both the plan view and the week fragment view use this
                // method. Whichever one the constructor set is notified, and an instance built for
                // another view drops the reply.
                if(iTeacherPlanView != null)
                    iTeacherPlanView.postAddTeachWeek(result.equals("true"));
                if(iTeacherPlanWeekFragmentView != null)
                    iTeacherPlanWeekFragmentView.postAddTeachWeek(result.equals("true"));
            }
        });
    }

    @Override
    public void postAddTeachWeek(AddTeachWeekModel mAddTeachWeekModel, final ITeacherPlanContract.ITeacherPlanWeekAddListener ITeacherPlanWeekAddListener) {
        if(mAddTeachWeekModel == null){
            return;
        }
        String url = TeacherPlanMethod.postAddTeachWeek();
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.postNetJsonRequest(url, mGson.toJson(mAddTeachWeekModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                if(ITeacherPlanWeekAddListener != null)
                    ITeacherPlanWeekAddListener.postAddTeachWeek(result.equals("true"));
            }
        });
    }

    @Override
    public void postDelWeekGoal(final String objectId) {
        if(isTextsIsEmpty(objectId)){
            return;
        }
        // The id is part of the URL and there is no body, which is why postNetNoJsonRequest is
        // used.
        String url = TeacherPlanMethod.postDelWeekGoal(objectId);
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                // objectId is final so the callback can pass it back, letting the view remove the
                // goal that was just deleted.
                iTeacherPlanView.postDelWeekGoal(result.equals("true"),objectId);
            }
        });
    }

    @Override
    public void postDelWeekTheme(String themeId) {
        if(isTextsIsEmpty(themeId)){
            return;
        }
        String url = TeacherPlanMethod.postDelWeekTheme(themeId);
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                // Deleting a theme reports only a success flag, without the themeId, so the view
                // cannot tell which theme this result is for.
                iTeacherPlanView.postDelWeekTheme(result.equals("true"));
            }
        });
    }

    @Override
    public void getActivityInfo(String gradeId, String classId, String subjectId, String activityId) {
        // gradeId, classId and activityId must be non-empty; subjectId is passed along unchecked.
        if(isTextsIsEmpty(gradeId,classId,activityId)){
            return;
        }
        String url = TeacherPlanMethod.getActivityInfo(gradeId,classId,subjectId,activityId);
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                // A single object is parsed, so no TypeToken is needed; the class literal gives
                // Gson the target type.
                ActivityInfoModel mActivityInfoModel = mGson.fromJson(result,ActivityInfoModel.class);
                iTeacherPlanDetailView.getActivityInfo(mActivityInfoModel);
            }
        });
    }

    @Override
    public void postAddActivity(AddActivityModel mAddActivityModel) {
        if(mAddActivityModel == null){
            return;
        }
        String url = TeacherPlanMethod.postAddActivity();
        if(isTextsIsEmpty(url)){
            return;
        }
        // weekId is captured before sending, so either notified view learns which week gained the
        // activity.
        final String weekId = mAddActivityModel.getWeekId();
        mIIOModel.postNetJsonRequest(url, mGson.toJson(mAddActivityModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                // As in postAddTeachWeek, only the view field set by the constructor receives the
                // result; the add-plan view and the week fragment view are both checked.
                if(iTeacherPlanAddPlanView != null)
                    iTeacherPlanAddPlanView.postAddActivity(result.equals("true"),weekId);
                if(iTeacherPlanWeekFragmentView != null)
                    iTeacherPlanWeekFragmentView.postAddActivity(result.equals("true"),weekId);
            }
        });
    }

    @Override
    public void postUpdateActivityTime(UpdateActivityModel mUpdateActivityModel) {
        if(mUpdateActivityModel == null){
            return;
        }
        String url = TeacherPlanMethod.postUpdateActivityTime();
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.postNetJsonRequest(url, mGson.toJson(mUpdateActivityModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                // Only the plan view is notified here, with no null check, unlike postDelActivity
                // below.
                iTeacherPlanView.postUpdateActivityTime(result.equals("true"));
            }
        });
    }

    @Override
    public void postDelActivity(String activityId) {
        if(isTextsIsEmpty(activityId)){
            return;
        }
        String url = TeacherPlanMethod.postDelActivity(activityId);
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                // Both the plan view and the detail view can start a delete. The null checks send
                // the result to whichever one built this presenter.
                if(iTeacherPlanView != null)
                    iTeacherPlanView.postDelActivity(result.equals("true"));
                if(iTeacherPlanDetailView != null)
                    iTeacherPlanDetailView.postDelActivity(result.equals("true"));
            }
        });
    }

    @Override
    public void getGradeSourceList(String weekId, String classId, String teachWeekStartDate, String timeType) {
        // All four values, including timeType, must be non-empty for this class-level source
        // request.
        if(isTextsIsEmpty(weekId,classId,teachWeekStartDate,timeType)){
            return;
        }
        String url = TeacherPlanMethod.getGradeSourceList(weekId,classId,teachWeekStartDate,timeType);
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                // The reply uses the same WeekSourcelistModel list shape as getSourceList, but is
                // delivered through getGradeSourceList.
                ArrayList<WeekSourcelistModel> mWeekSourcelistModelList = mGson.fromJson(result,new TypeToken<ArrayList<WeekSourcelistModel>>(){}.getType());
                iTeacherPlanView.getGradeSourceList(mWeekSourcelistModelList);
            }
        });
    }

    @Override
    public void getClassList(String gradeId) {
        if(isTextsIsEmpty(gradeId)){
            return;
        }
        String url = TeacherPlanMethod.getClassList(gradeId);
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                // The class list is parsed into DicModel entries for the plan view.
                ArrayList<DicModel> mDicModelArrayList = mGson.fromJson(result,new TypeToken<ArrayList<DicModel>>(){}.getType());
                iTeacherPlanView.getClassList(mDicModelArrayList);
            }
        });
    }

    @Override
    public void postUpdateActivity(UpdateActivityModel mUpdateActivityModel) {
        if(mUpdateActivityModel == null){
            return;
        }
        String url = TeacherPlanMethod.postUpdateActivity();
        if(isTextsIsEmpty(url)){
            return;
        }
        // The model is checked for a non-empty coursewareId before sending. For example, an id of
        // "" or null gives isCourse false, and any other text gives true. The flag is passed back
        // with the outcome.
        final boolean isCourse = !TextUtils.isEmpty(mUpdateActivityModel.getCoursewareId());
        mIIOModel.postNetJsonRequest(url, mGson.toJson(mUpdateActivityModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                iTeacherPlanAddPlanView.postUpdateActivity(result.equals("true"),isCourse);
            }
        });
    }

    @Override
    public void postRevokeTeachWeek(String weekId) {
        if(isTextsIsEmpty(weekId)){
            return;
        }
        // Revoke and commit below follow the same pattern and differ only in the URL builder and
        // the view method they notify.
        String url = TeacherPlanMethod.postRevokeTeachWeek(weekId);
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                iTeacherPlanView.postRevokeTeachWeek(result.equals("true"));
            }
        });
    }

    @Override
    public void postCommitTeachWeek(String weekId) {
        if(isTextsIsEmpty(weekId)){
            return;
        }
        // The weekId goes only into the URL, so no body is serialized.
        String url = TeacherPlanMethod.postCommitTeachWeek(weekId);
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                iTeacherPlanView.postCommitTeachWeek(result.equals("true"));
            }
        });
    }

    @Override
    public void postPassTeachWeek(WeekVerifyModel mWeekVerifyModel) {
        if(mWeekVerifyModel == null){
            return;
        }
        String url = TeacherPlanMethod.postPassTeachWeek();
        if(isTextsIsEmpty(url)){
            return;
        }
        // The verification details travel as a JSON body, while the result is still only the
        // "true" comparison.
        mIIOModel.postNetJsonRequest(url, mGson.toJson(mWeekVerifyModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                iTeacherPlanView.postPassTeachWeek(result.equals("true"));
            }
        });
    }

    @Override
    public void postUseWeekPlanToClass(UseWeekModel mUseWeekModel) {
        if(mUseWeekModel == null){
            return;
        }
        String url = TeacherPlanMethod.postUseWeekPlanToClass();
        if(isTextsIsEmpty(url)){
            return;
        }
        // Applying a week plan to a class and applying it to a grade send the same UseWeekModel to
        // different URLs.
        mIIOModel.postNetJsonRequest(url, mGson.toJson(mUseWeekModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                iTeacherPlanView.postUseWeekPlanToClass(result.equals("true"));
            }
        });
    }

    @Override
    public void postUseWeekPlanToGrade(UseWeekModel mUseWeekModel) {
        if(mUseWeekModel == null){
            return;
        }
        String url = TeacherPlanMethod.postUseWeekPlanToGrade();
        if(isTextsIsEmpty(url)){
            return;
        }
        // The grade-wide result is reported through its own view method, so the view can respond
        // differently from the class case.
        mIIOModel.postNetJsonRequest(url, mGson.toJson(mUseWeekModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String result) {
                iTeacherPlanView.postUseWeekPlanToGrade(result.equals("true"));
            }
        });
    }
}

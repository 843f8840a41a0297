/*
 * Drives the student list for ability and course observation and posts observations for one
 * student or for many. The two getters build a URL from the teacher and term, plus the follow
 * record and weeks for courses, and parse the reply into ContentDesModel. The four posts serialize
 * their model to JSON with Gson and pass the server's reply text to the view unchanged, leaving it
 * to judge success, unlike the other record presenters, which compare with "true". Each call gives
 * up silently on a null model, an empty id, an empty URL or no attached view.
 */
package melvelor.teacher.observation.mvp.presenter;

import android.content.Context;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.observation.mvp.ObservationMethod;
import melvelor.teacher.observation.mvp.model.AddAbilityObserveModel;
import melvelor.teacher.observation.mvp.model.course.AddCourseObserveModel;
import melvelor.teacher.observation.mvp.model.course.ContentDesModel;

/**
 * 远程观察：能力观察/课程观察 学生列表Presenter
 */

public class ObservationStudentOperationPresenter extends BasePresenter<IObservationContract.IObservationStudentView>
        implements IObservationContract.IObservationStudentPresenter {

    public ObservationStudentOperationPresenter(Context context) {
        super(context);
    }

    @Override
    public void getAbilityObserveStudentList(String teacherId, String termId) {
        // Both ids must be present; otherwise no request is made and the view hears nothing.
        if (isTextsIsEmpty(teacherId, termId))
            return;
        String url = ObservationMethod.getAbilityObserveStudentList(teacherId, termId);
        if (isTextsIsEmpty(url))
            return;
        if(!isViewAttached())
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // Ability and course lists share ContentDesModel as their reply type, so the
                // view's two callbacks get the same shape.
                ContentDesModel data = mGson.fromJson(result, ContentDesModel.class);
                getAttachView().getAbilityObserveStudentList(data);
            }
        });
    }

    @Override
    public void getCourseObserveStudentList(String teacherId, String termId, String followRecordId, String weeks) {
        // All four values must be present, weeks included; they are passed as strings to the URL
        // builder.
        if (isTextsIsEmpty(teacherId, termId, followRecordId, weeks))
            return;
        String url = ObservationMethod.getCourseObserveStudentList(teacherId, termId, followRecordId, weeks);
        if (isTextsIsEmpty(url))
            return;
        if(!isViewAttached())
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                ContentDesModel data = mGson.fromJson(result, ContentDesModel.class);
                getAttachView().getCourseObserveStudentList(data);
            }
        });
    }

    /**
     * Uses the same AddCourseObserveModel as postAddCourseObserve but sends it to the "All"
     * endpoint; the two differ only in URL and in which view method gets the reply.
     */
    @Override
    public void postAddAllCourseObserve(AddCourseObserveModel model) {
        if (model == null)
            return;
        String url = ObservationMethod.postAddAllCourseObserve();
        if (isTextsIsEmpty(url))
            return;
        if(!isViewAttached())
            return;
        String json = mGson.toJson(model);
        mIIOModel.postNetJsonRequest(url, json, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                getAttachView().postAddAllCourseObserve(result);
            }
        });
    }

    @Override
    public void postAddCourseObserve(AddCourseObserveModel model) {
        if (model == null)
            return;
        String url = ObservationMethod.postAddCourseObserve();
        if (isTextsIsEmpty(url))
            return;
        if(!isViewAttached())
            return;
        String json = mGson.toJson(model);
        mIIOModel.postNetJsonRequest(url,json,new XRequestCallBack(mContext){
            @Override
            public void onXSuccess(String result) {
                getAttachView().postAddCourseObserve(result);
            }
        });
    }

    /**
     * Ability counterpart of postAddAllCourseObserve, using AddAbilityObserveModel and its own
     * endpoint.
     */
    @Override
    public void postAddAllAbilityObserve(AddAbilityObserveModel model) {
        if(model == null)
            return;
        String url = ObservationMethod.postAddAllAbilityObserve();
        if (isTextsIsEmpty(url))
            return;
        if(!isViewAttached())
            return;
        String json = mGson.toJson(model);
        mIIOModel.postNetJsonRequest(url, json, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                getAttachView().postAddAllAbilityObserve(result);
            }
        });
    }

    /**
     * Single ability post; like the other posts, it returns the raw reply to the view.
     */
    @Override
    public void postAddAbilityObserve(AddAbilityObserveModel model) {
        if (model == null)
            return;
        String url = ObservationMethod.postAddAbilityObserve();
        if (isTextsIsEmpty(url))
            return;
        if(!isViewAttached())
            return;
        String json = mGson.toJson(model);
        mIIOModel.postNetJsonRequest(url,json,new XRequestCallBack(mContext){
            @Override
            public void onXSuccess(String result) {
                getAttachView().postAddAbilityObserve(result);
            }
        });
    }
}

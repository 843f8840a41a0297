/*
 * Loads the plan weeks and course activity content for the course observation screen, and posts a
 * one-tap evaluation, passing each result to the attached IObservationCourseView. Each method
 * takes the same path. It rejects empty inputs, builds the URL through ObservationMethod, and
 * stops if the URL is empty or no view is attached. It then sends the request through mIIOModel
 * with an XRequestCallBack, whose onXSuccess parses the response with mGson and calls the matching
 * view method. When a guard returns early, nothing is called on the view.
 */
package melvelor.teacher.observation.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.observation.mvp.ObservationMethod;
import melvelor.teacher.observation.mvp.model.course.AddCourseObserveModel;
import melvelor.teacher.observation.mvp.model.course.PlanActivityModel;
import melvelor.teacher.observation.mvp.model.course.PlanWeekModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程的presenter
 */

public class ObservationCoursePresenter extends BasePresenter<IObservationContract.IObservationCourseView> implements IObservationContract.IObservationCoursePresenter{

    public ObservationCoursePresenter(Context context) {
        super(context);
    }

    @Override
    public void getPlanWeekList(String userId) {
        // Inputs are checked before the URL is built, and attachment is checked last, just before
        // the request, so no request is sent while no view is attached.
        if(isTextsIsEmpty(userId)) return;
        String url = ObservationMethod.getPlanWeekList(userId);
        if(isTextsIsEmpty(url)) return;
        if(!isViewAttached()) return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                // The TypeToken names ArrayList, so Gson builds an ArrayList and the cast on the
                // next line holds.
                List<PlanWeekModel> planWeekModels = mGson.fromJson(json, new TypeToken<ArrayList<PlanWeekModel>>(){}.getType());
                getAttachView().getPlanWeekList((ArrayList<PlanWeekModel>) planWeekModels);
            }
        });
    }

    @Override
    public void getCourseContentDesList(String planId, String contentDesId) {
        if(isTextsIsEmpty(planId, contentDesId)) return;
        String url = ObservationMethod.getCourseContentDesList(planId, contentDesId);
        if(isTextsIsEmpty(url)) return;
        if(!isViewAttached()) return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                List<PlanActivityModel> data = mGson.fromJson(json, new TypeToken<ArrayList<PlanActivityModel>>(){}.getType());
                getAttachView().getCourseContentDesList((ArrayList<PlanActivityModel>) data);
            }
        });
    }

    @Override
    public void postAddAllCourseObserve(final AddCourseObserveModel addCourseObserveModel) {
        // A null model returns here, before Gson would serialize it into the JSON request body.
        if(addCourseObserveModel == null) return;
        String url = ObservationMethod.postAddAllCourseObserve();
        if(isTextsIsEmpty(url)) return;
        if(!isViewAttached()) return;
        mIIOModel.postNetJsonRequest(url, mGson.toJson(addCourseObserveModel), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String contentDesId) {
                // Both the response body and the contentDesId read back from the request model are
                // passed on. The parameter is final so this callback can still read it after the
                // method has returned.
                getAttachView().postAddAllCourseObserve(contentDesId, addCourseObserveModel.getContentDesId());
            }
        });
    }
}

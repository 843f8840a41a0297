/*
 * Serves the record-table building screen. It loads sentiment-observation students, ability
 * content descriptions (by date range or for a step), guide target fields, available semesters
 * with months, guide steps and a guide level, and it posts a one-tap ability evaluation. Every
 * method builds its URL with ObservationMethod and returns silently if the URL is empty or no view
 * is attached. It then sends a GET or a JSON POST through mIIOModel and, on success, converts the
 * response with mGson and calls the same-named method on the attached IObservationGroupSetView.
 * The class declares no fields of its own, so the methods share no state and can be called in any
 * order.
 */
package melvelor.teacher.observation.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.model.DicModel;
import melvelor.teacher.observation.mvp.ObservationMethod;
import melvelor.teacher.observation.mvp.model.AddAbilityObserveModel;
import melvelor.teacher.observation.mvp.model.AvailableSemesterModel;
import melvelor.teacher.observation.mvp.model.ObserveContentDesModel;
import melvelor.teacher.observation.mvp.model.ObserveStudentListModel;
import melvelor.teacher.observation.mvp.model.record.FieldModel;

import java.util.ArrayList;
import java.util.List;

public class ObservationGroupSetPresenter extends BasePresenter<IObservationContract.IObservationGroupSetView> implements IObservationContract.IObservationGroupSetPresenter{


    public ObservationGroupSetPresenter(Context context) {
        super(context);
    }

    @Override
    public void getSentimentObserveStudentList(String userId, String kgId) {
        // Only userId and kgId are checked; if either is empty the method returns and the view
        // method is never called.
        if(isTextsIsEmpty(userId, kgId)) return;
        String url = ObservationMethod.getSentimentObserveStudentList(userId, kgId);
        if(isTextsIsEmpty(url)) return;
        if(!isViewAttached()) return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                List<ObserveStudentListModel> data = mGson.fromJson(json, new TypeToken<ArrayList<ObserveStudentListModel>>(){}.getType());
                getAttachView().getSentimentObserveStudentList((ArrayList<ObserveStudentListModel>) data);
            }
        });
    }

    @Override
    public void getAbilityContentDesList(String userId, String kgId, String start, String end) {
        // start and end are not checked, so empty values are handed to ObservationMethod as they
        // are; only an empty userId or kgId stops the request before the URL is built.
        if(isTextsIsEmpty(userId, kgId)) return;
        String url = ObservationMethod.getAbilityContentDesList(userId, kgId, start, end);
        if(isTextsIsEmpty(url)) return;
        if(!isViewAttached()) return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                List<ObserveContentDesModel> data = mGson.fromJson(json, new TypeToken<ArrayList<ObserveContentDesModel>>(){}.getType());
                getAttachView().getAbilityContentDesList((ArrayList<ObserveContentDesModel>) data);
            }
        });
    }

    @Override
    public void getGuideTargetListForSelect(String startTime, int endTime) {
        // No inputs are checked, the same as in ObservationFieldPresenter; only an empty URL or a
        // detached view stops the request.
        String url = ObservationMethod.getGuideTargetListForSelect(startTime, endTime);
        if(isTextsIsEmpty(url)) return;
        if(!isViewAttached()) return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                List<FieldModel> fieldModels = mGson.fromJson(json, new TypeToken<ArrayList<FieldModel>>(){}.getType());
                getAttachView().getGuideTargetListForSelect((ArrayList<FieldModel>) fieldModels);
            }
        });
    }

    @Override
    public void getAvailableMonthList(String userId) {
        if(isTextsIsEmpty(userId)) return;
        String url = ObservationMethod.getAvailableMonthList(userId);
        if(isTextsIsEmpty(url)) return;
        if(!isViewAttached()) return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                List<AvailableSemesterModel> data = mGson.fromJson(json, new TypeToken<ArrayList<AvailableSemesterModel>>(){}.getType());
                getAttachView().getAvailableMonthList((ArrayList<AvailableSemesterModel>) data);
            }
        });
    }

    @Override
    public void postAddAllAbilityObserve(final AddAbilityObserveModel addAbilityObserveModel) {
        // A null model returns before it would be serialized into the JSON body.
        if(addAbilityObserveModel == null) return;
        String url = ObservationMethod.postAddAllAbilityObserve();
        if(isTextsIsEmpty(url)) return;
        if(!isViewAttached()) return;
        mIIOModel.postNetJsonRequest(url, mGson.toJson(addAbilityObserveModel), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String contentDesId) {
                // Passes the response body together with the contentDesId of the model that was
                // posted. The parameter is final so this callback can still read it.
                getAttachView().postAddAllAbilityObserve(contentDesId, addAbilityObserveModel.getContentDesId());
            }
        });
    }

    @Override
    public void getGuideStepForSchool(String kgId) {
        // kgId is not checked before the URL is built; only the URL and view guards can stop this
        // request.
        String url = ObservationMethod.getGuideStepForSchool(kgId);
        if(isTextsIsEmpty(url)) return;
        if(!isViewAttached()) return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                List<DicModel> data = mGson.fromJson(json, new TypeToken<ArrayList<DicModel>>(){}.getType());
                getAttachView().getGuideStepForSchool((ArrayList<DicModel>) data);
            }
        });
    }

    @Override
    public void getGuideLevel(String contentDesId) {
        String url = ObservationMethod.getGuideLevel(contentDesId);
        if(isTextsIsEmpty(url)) return;
        if(!isViewAttached()) return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                // The body must be a plain decimal integer; for example "3" gives 3. Any other
                // text makes Integer.parseInt throw NumberFormatException inside this callback,
                // and the view receives nothing.
                getAttachView().getGuideLevel(Integer.parseInt(json));
            }
        });
    }

    @Override
    public void getAbilityContentDesListForStep(String userId, String kgId) {
        if(isTextsIsEmpty(userId, kgId)) return;
        String url = ObservationMethod.getAbilityContentDesListForStep(userId, kgId);
        if(isTextsIsEmpty(url)) return;
        if(!isViewAttached()) return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                // As in the other list loaders, the TypeToken names ArrayList, so Gson builds one
                // and the cast on the next line holds.
                List<ObserveContentDesModel> data = mGson.fromJson(json, new TypeToken<ArrayList<ObserveContentDesModel>>(){}.getType());
                getAttachView().getAbilityContentDesListForStep((ArrayList<ObserveContentDesModel>) data);
            }
        });
    }
}

/*
 * Loads the students of a publish batch: with a non-empty batch id it builds the URL, sends the
 * request if a view is attached, and hands the parsed list to the view.
 */
package melvelor.teacher.observation.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.observation.mvp.ObservationMethod;
import melvelor.teacher.observation.mvp.model.record.ObsStudentModel;

import java.util.ArrayList;

/**
 * 远程观察：发布-学生列表
 */

public class ObservationObjectFromStudentPresenter extends BasePresenter<IObservationContract.IObservationObjectFromStudentView>
        implements IObservationContract.IObservationObjectFromStudentPresenter {
    public ObservationObjectFromStudentPresenter(Context context) {
        super(context);
    }

    @Override
    public void getStudentList(String remoteBatchId) {
        // An empty batch id ends the call with no request and no callback to the view.
        if (isTextsIsEmpty(remoteBatchId))
            return;
        String url = ObservationMethod.getStudentList(remoteBatchId);
        if (isTextsIsEmpty(url))
            return;
        if(!isViewAttached())
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // The TypeToken keeps the ArrayList element type at run time, so Gson builds
                // ObsStudentModel objects instead of generic maps.
                ArrayList<ObsStudentModel> data = mGson.fromJson(result, new TypeToken<ArrayList<ObsStudentModel>>() {
                }.getType());
                getAttachView().getStudentList(data);
            }
        });
    }
}

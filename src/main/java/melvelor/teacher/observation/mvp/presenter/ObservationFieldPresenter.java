/*
 * Fetches the guide target field list for the target selection screen and hands the Gson-parsed
 * ArrayList of FieldModel to the attached IObservationFieldSelView.
 */
package melvelor.teacher.observation.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.observation.mvp.ObservationMethod;
import melvelor.teacher.observation.mvp.model.record.FieldModel;

import java.util.ArrayList;
import java.util.List;

public class ObservationFieldPresenter extends BasePresenter<IObservationContract.IObservationFieldSelView> implements IObservationContract.IObservationFieldSelPresenter{

    public ObservationFieldPresenter(Context context) {
        super(context);
    }

    @Override
    public void getGuideTargetListForSelect(String startTime, int endTime) {
        // The inputs are not checked here: startTime and endTime go straight to ObservationMethod,
        // and only an empty URL or a detached view stops the request.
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
}

/*
 * Serves the publish-list page for one observation: it loads the observation info, posts a new
 * observation as JSON, and asks the server to delete a record by its id. Each method checks its
 * inputs, builds the URL with ObservationMethod, checks that a view is still attached, and only
 * then calls mIIOModel. The callback turns the reply into a model or a success flag for the view.
 * Any failed check returns silently, so the view gets no answer at all.
 */
package melvelor.teacher.observation.mvp.presenter;

import android.content.Context;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.observation.mvp.ObservationMethod;
import melvelor.teacher.observation.mvp.model.AddObservationModel;
import melvelor.teacher.observation.mvp.model.ObsInfoModel;

/**
 * 远程观察：发布-列表操作页面
 */

public class ObservationItemOperatingPresenter extends BasePresenter<IObservationContract.IObservationItemOperatingView>
        implements IObservationContract.IObservationItemOperatingPresenter {
    public ObservationItemOperatingPresenter(Context context) {
        super(context);
    }

    @Override
    public void getObservationInfo(String remoteBatchId, String conditionId, String studentId, String teacherId) {
        // conditionId is not part of this check, so it may be empty while the other three ids must
        // be present.
        if (isTextsIsEmpty(remoteBatchId, studentId, teacherId))
            return;
        String url = ObservationMethod.getObservationInfo(remoteBatchId, conditionId, studentId, teacherId);
        if (isTextsIsEmpty(url))
            return;
        if(!isViewAttached())
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                ObsInfoModel data = mGson.fromJson(result, ObsInfoModel.class);
                getAttachView().getObservationInfo(data);
            }
        });
    }

    @Override
    public void postAddObservation(AddObservationModel model) {
        if (model == null)
            return;
        String url = ObservationMethod.postAddObservation();
        if (isTextsIsEmpty(url))
            return;
        if(!isViewAttached())
            return;
        String json = mGson.toJson(model);
        mIIOModel.postNetJsonRequest(url, json, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // Only the exact reply text "true" counts as success; "false", "True" or any other
                // body is reported as false.
                getAttachView().postAddObservation(result.equals("true"));
            }
        });
    }

    @Override
    public void postDelObservationRecord(String objectId) {
        if (isTextsIsEmpty(objectId))
            return;
        String url = ObservationMethod.postDelObservationRecord(objectId);
        if (isTextsIsEmpty(url))
            return;
        if(!isViewAttached())
            return;
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                getAttachView().postDelObservationRecord(result.equals("true"));
            }
        });
    }
}

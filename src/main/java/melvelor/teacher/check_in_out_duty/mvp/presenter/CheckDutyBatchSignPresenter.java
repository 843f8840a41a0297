/*
 * Sends batch sign-in and batch sign-out requests for the check-in/out duty screens and reports
 * each outcome to the attached view as a boolean. Both methods follow the same path. A null model
 * is dropped, and the endpoint is built from CheckDutyMethod. The call stops if that URL is empty
 * or no view is attached. Otherwise the model is serialized with the inherited Gson instance and
 * posted as JSON, and the callback compares the response body with the literal "true".
 */
package melvelor.teacher.check_in_out_duty.mvp.presenter;

import android.content.Context;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.check_in_out_duty.mvp.CheckDutyMethod;
import melvelor.teacher.check_in_out_duty.mvp.model.BatchSignInModel;
import melvelor.teacher.check_in_out_duty.mvp.model.BatchSignOutModel;

public class CheckDutyBatchSignPresenter extends BasePresenter<ICheckInOutDutyContract.ICheckDutyBatchSignView> implements ICheckInOutDutyContract.ICheckDutyBatchSignPresenter {
    public CheckDutyBatchSignPresenter(Context cxt) {
        super(cxt);
    }

    @Override
    public void postBatchSignIn(BatchSignInModel model) {
        if (model == null) {
            return;
        }
        String url = CheckDutyMethod.postBatchSignIn();
        if (isTextsIsEmpty(url)) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }
        String postData = mGson.toJson(model);
        mIIOModel.postNetJsonRequest(url, postData, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // Only a body that is exactly true gives true; for example "True" or a JSON-quoted
                // "\"true\"" both reach the view as false.
                getAttachView().postBatchSignIn(result.equals("true"));
            }
        });
    }

    @Override
    public void postBatchSignOut(BatchSignOutModel model) {
        if (model == null) {
            return;
        }
        String url = CheckDutyMethod.postBatchSignOut();
        if (isTextsIsEmpty(url)) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }
        String postData = mGson.toJson(model);
        mIIOModel.postNetJsonRequest(url, postData, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                getAttachView().postBatchSignOut(result.equals("true"));
            }
        });
    }
}

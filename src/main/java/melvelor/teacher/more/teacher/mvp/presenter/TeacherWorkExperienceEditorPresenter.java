/*
 * Serves the work-history editor form. It loads the option set for an organisation and sends a
 * WorkHistoryModel as JSON to either the add or the update endpoint, reporting the outcome to the
 * matching view callback. Each method runs the same guards in order: missing input, empty URL,
 * detached view. Any failing guard ends the call with no request and no view callback.
 */
package melvelor.teacher.more.teacher.mvp.presenter;

import android.content.Context;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.more.teacher.mvp.TeacherMethod;
import melvelor.teacher.more.teacher.mvp.model.InfoOptionModel;
import melvelor.teacher.more.teacher.mvp.model.WorkHistoryModel;

public class TeacherWorkExperienceEditorPresenter extends BasePresenter<TeacherContract.ITeacherWorkExperienceEditorView> implements TeacherContract.ITeacherWorkExperienceEditorPresenter {

    public TeacherWorkExperienceEditorPresenter(Context context) {
        super(context);
    }


    @Override
    public void addWorkHistoryInfo(WorkHistoryModel m) {
        if (m == null)
            return;

        String url = TeacherMethod.addWorkHistoryInfo();

        if (isTextsIsEmpty(url))
            return;

        if (!isViewAttached())
            return;

        // mGson serialises the whole model, so the endpoint receives every WorkHistoryModel field,
        // Id and TeacherId included, as currently set.
        mIIOModel.postNetJsonRequest(url, mGson.toJson(m), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                getAttachView().addWorkHistoryInfo(result.equals("true") ? true : false);
            }
        });
    }

    @Override
    public void updateWorkHistoryInfo(WorkHistoryModel m) {
        if (m == null)
            return;

        String url = TeacherMethod.updateWorkHistoryInfo();

        if (isTextsIsEmpty(url))
            return;

        if (!isViewAttached())
            return;

        mIIOModel.postNetJsonRequest(url, mGson.toJson(m), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // A reply of exactly true yields true; false, an empty reply or any other text
                // yields false.
                getAttachView().updateWorkHistoryInfo(result.equals("true") ? true : false);
            }
        });
    }

    @Override
    public void getInfoOption(String orgId) {
        if (isTextsIsEmpty(orgId))
            return;
        String url = TeacherMethod.getInfoOption(orgId);

        if (isTextsIsEmpty(url))
            return;

        if (!isViewAttached())
            return;

        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                InfoOptionModel model = mGson.fromJson(result, InfoOptionModel.class);
                getAttachView().getInfoOption(model);
            }
        });
    }
}

/*
 * Drives the base-info edit screen. It fetches the option set for an organisation, posts an edited
 * base-info model as JSON, and forwards each reply to the attached view. Both methods follow one
 * guard order: reject missing input, build the URL from TeacherMethod, reject an empty URL, then
 * skip when no view is attached. A call that fails any guard sends nothing, and the view hears
 * nothing.
 */
package melvelor.teacher.more.teacher.mvp.presenter;

import android.content.Context;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.more.teacher.mvp.TeacherMethod;
import melvelor.teacher.more.teacher.mvp.model.InfoOptionModel;
import melvelor.teacher.more.teacher.mvp.model.UpdateTeacherBaseInfoModel;

public class TeacherEditPresenter extends BasePresenter<TeacherContract.ITeacherEditView> implements TeacherContract.ITeacherEditPresenter {

    public TeacherEditPresenter(Context context) {
        super(context);
    }

    @Override
    public void postUpdateTeacherBaseInfo(UpdateTeacherBaseInfoModel m) {
        if (m == null)
            return;

        String url = TeacherMethod.postUpdateTeacherBaseInfo();

        if (isTextsIsEmpty(url))
            return;

        if (!isViewAttached())
            return;

        mIIOModel.postNetJsonRequest(url, mGson.toJson(m), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // Only a reply of exactly true counts as success; " true" or "True" gives false.
                getAttachView().postUpdateTeacherBaseInfo(result.equals("true") ? true : false);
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

/*
 * Backs the teacher information screen with three independent requests: load the profile for an
 * account and school, load the option set for an organisation, and post a full profile update as
 * JSON. Each method returns quietly on missing input, an empty URL or a detached view. Otherwise
 * it parses or checks the reply in onXSuccess and hands it to the view method with the same name.
 */
package melvelor.teacher.more.teacher.mvp.presenter;

import android.content.Context;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.more.teacher.mvp.TeacherMethod;
import melvelor.teacher.more.teacher.mvp.model.InfoOptionModel;
import melvelor.teacher.more.teacher.mvp.model.TeacherInfoModel;
import melvelor.teacher.more.teacher.mvp.model.UpdateTeacherInfoModel;

public class TeacherInformationPresenter extends BasePresenter<TeacherContract.ITeacherInformationView> implements TeacherContract.ITeacherInformationPresenter {

    public TeacherInformationPresenter(Context context) {
        super(context);
    }

    @Override
    public void getTeacherInfo(String accountId, String schoolId) {
        // Both ids go to isTextsIsEmpty in one call. When it reports empty, no URL is built and no
        // request goes out.
        if (isTextsIsEmpty(accountId, schoolId))
            return;

        String url = TeacherMethod.getTeacherInfo(accountId, schoolId);

        if (isTextsIsEmpty(url))
            return;

        if (!isViewAttached())
            return;

        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // The reply body is parsed straight into TeacherInfoModel. Only onXSuccess is
                // overridden, so this class forwards nothing to the view except a successful
                // reply.
                TeacherInfoModel model = mGson.fromJson(result, TeacherInfoModel.class);
                getAttachView().getTeacherInfo(model);
            }
        });
    }

    @Override
    public void postUpdateTeacherInfo(UpdateTeacherInfoModel m) {
        if (m == null)
            return;

        String url = TeacherMethod.postUpdateTeacherInfo();

        if (isTextsIsEmpty(url))
            return;

        if (!isViewAttached())
            return;

        mIIOModel.postNetJsonRequest(url, mGson.toJson(m), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // The update reports true only for the exact reply text true; false or any other
                // text reports false.
                getAttachView().postUpdateTeacherInfo(result.equals("true") ? true : false);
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

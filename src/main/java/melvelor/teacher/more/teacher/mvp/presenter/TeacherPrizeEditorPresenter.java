/*
 * Serves the prize editor form. It loads the option set for an organisation and sends a
 * TeacherPrizeModel as JSON to either the add or the update endpoint. Add and update differ only
 * in the URL from TeacherMethod and the view callback they report to, so the caller picks the mode
 * by the method it calls. Every method stops before any network call when the input is missing,
 * the URL is empty or no view is attached.
 */
package melvelor.teacher.more.teacher.mvp.presenter;

import android.content.Context;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.more.teacher.mvp.TeacherMethod;
import melvelor.teacher.more.teacher.mvp.model.InfoOptionModel;
import melvelor.teacher.more.teacher.mvp.model.TeacherPrizeModel;

public class TeacherPrizeEditorPresenter extends BasePresenter<TeacherContract.ITeacherPrizeEditorView> implements TeacherContract.ITeacherPrizeEditorPresenter {

    public TeacherPrizeEditorPresenter(Context context) {
        super(context);
    }


    @Override
    public void addTeacherPrizeInfo(TeacherPrizeModel m) {
        if (m == null)
            return;

        String url = TeacherMethod.addTeacherPrizeInfo();

        if (isTextsIsEmpty(url))
            return;

        // Attachment is checked once, before the request is sent, and not again when the reply
        // arrives.
        if (!isViewAttached())
            return;

        mIIOModel.postNetJsonRequest(url, mGson.toJson(m), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                getAttachView().addTeacherPrizeInfo(result.equals("true") ? true : false);
            }
        });
    }

    @Override
    public void updateTeacherPrizeInfo(TeacherPrizeModel m) {
        if (m == null)
            return;

        String url = TeacherMethod.updateTeacherPrizeInfo();

        if (isTextsIsEmpty(url))
            return;

        if (!isViewAttached())
            return;

        mIIOModel.postNetJsonRequest(url, mGson.toJson(m), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // Success means the reply equals true exactly. For example, a reply of false or an
                // error text both report false.
                getAttachView().updateTeacherPrizeInfo(result.equals("true") ? true : false);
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

/*
 * Loads an account's work-history list and deletes single entries by id for the work-experience
 * list screen. The list reply is parsed through a TypeToken into an ArrayList of WorkHistoryModel.
 * A delete posts without a body and returns a boolean plus the id it was asked to delete.
 */
package melvelor.teacher.more.teacher.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.more.teacher.mvp.TeacherMethod;
import melvelor.teacher.more.teacher.mvp.model.WorkHistoryModel;

import java.util.ArrayList;

/**
 * 老师工作经历presenter
 */
public class TeacherWorkExperiencePresenter extends BasePresenter<TeacherContract.ITeacherWorkExperienceView> implements TeacherContract.ITeacherWorkExperiencePresenter {
    public TeacherWorkExperiencePresenter(Context context) {
        super(context);
    }

    @Override
    public void getWorkHistoryList(String accountId) {
        // An empty account id ends the call before TeacherMethod builds a URL, so the view gets no
        // callback.
        if (isTextsIsEmpty(accountId))
            return;

        String url = TeacherMethod.getWorkHistoryList(accountId);

        if (isTextsIsEmpty(url))
            return;

        if (!isViewAttached())
            return;

        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                ArrayList<WorkHistoryModel> list = mGson.fromJson(result, new TypeToken<ArrayList<WorkHistoryModel>>() {
                }.getType());
                getAttachView().getWorkHistoryList(list);
            }
        });
    }

    @Override
    public void delWorkHistoryInfo(String workInfoId) {
        if (isTextsIsEmpty(workInfoId))
            return;

        String url = TeacherMethod.delWorkHistoryInfo(workInfoId);

        if (isTextsIsEmpty(url))
            return;

        if (!isViewAttached())
            return;

        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // The callback captures workInfoId, so the view learns which entry the outcome
                // refers to even when several deletes are pending.
                getAttachView().delWorkHistoryInfo(result.equals("true") ? true : false, workInfoId);
            }
        });
    }

}

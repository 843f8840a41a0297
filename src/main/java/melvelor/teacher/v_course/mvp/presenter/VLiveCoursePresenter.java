/*
 * Loads a class's live-session list and one session's details over the network and hands the
 * parsed results to the attached view. Each call checks that its ids and the URL built by
 * VCourseMethod are non-empty and that a view is attached. It then passes the URL to mIIOModel
 * with a callback that parses the JSON reply through mGson.
 */
package melvelor.teacher.v_course.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;
import com.lidroid.xutils.exception.HttpException;

import melvelor.teacher.v_course.mvp.VCourseMethod;
import melvelor.teacher.v_course.mvp.model.LivingInfoModel;
import melvelor.teacher.v_course.mvp.model.LivingListModel;

import java.util.ArrayList;

/**
 * ================================================
 * 课程
 * ================================================
 */

public class VLiveCoursePresenter extends BasePresenter<IVCourseContract.IVLiveCourseView> implements IVCourseContract.IVLiveCoursePresenter {

    public VLiveCoursePresenter(Context context) {
        super(context);
    }

    @Override
    public void getLivingList(String classId, int pageIndex, int pageSize, final boolean isLoadingMore) {
        if (isTextsIsEmpty(classId))
            return;
        final String url = VCourseMethod.getLivingList(classId, pageIndex, pageSize);
        if (isTextsIsEmpty(url))
            return;
        if (!isViewAttached())
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String data) {
                // A TypeToken keeps the generic element type, which a plain ArrayList class
                // literal would lose to erasure.
                ArrayList<LivingListModel> livingList = mGson.fromJson(data, new TypeToken<ArrayList<LivingListModel>>() {
                }.getType());
                getAttachView().getLivingList(livingList, isLoadingMore);
            }

            @Override
            public void onXNetErrorInformation(int errorInformationId) {
                super.onXNetErrorInformation(errorInformationId);
                // Network errors reach the view with an empty message, while HTTP failures below
                // pass on the library's message.
                getAttachView().onError("");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                getAttachView().onError(msg);
            }
        });
    }

    @Override
    public void getLivingInfo(String classId, String id) {
        if (isTextsIsEmpty(classId, id))
            return;
        String url = VCourseMethod.getLivingInfo(classId, id);
        if (isTextsIsEmpty(url))
            return;
        if (!isViewAttached())
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String data) {
                LivingInfoModel livingInfoModel = mGson.fromJson(data, LivingInfoModel.class);
                getAttachView().getLivingInfo(livingInfoModel);
            }
        });

    }

}

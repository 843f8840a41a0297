/*
 * Loads one page of lessons for a class and hands the list to the attached IVCourseView. Unlike
 * the other presenters here, it also overrides the failure hooks, so the view's onError is called
 * when the request fails.
 */
package melvelor.teacher.v_course.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;
import com.lidroid.xutils.exception.HttpException;

import melvelor.teacher.v_course.mvp.VCourseMethod;
import melvelor.teacher.v_course.mvp.model.LessonListModel;

import java.util.ArrayList;

public class VCoursePresenter extends BasePresenter<IVCourseContract.IVCourseView> implements IVCourseContract.IVCoursePresenter {
    public VCoursePresenter(Context context) {
        super(context);
    }

    @Override
    public void getLessonList(String classId, final int pageNum, int pageSize, final boolean isLoadMore) {
        // Only classId is checked; pageNum and pageSize go to the URL builder as given, including
        // zero or negative values.
        if (isTextsIsEmpty(classId)) {
            return;
        }

        String requestUrl = VCourseMethod.getLessonList(classId, pageNum, pageSize);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        if (!isViewAttached()) return;
        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                ArrayList<LessonListModel> lessonList = mGson.fromJson(json, new TypeToken<ArrayList<LessonListModel>>() {
                }.getType());
                // isLoadMore is captured from the call and returned unchanged.
                getAttachView().getLessonList(lessonList, isLoadMore);
            }

            @Override
            public void onXNetErrorInformation(int errorInformationId) {
                // The base handler runs first, then the view gets onError with an empty message,
                // because this hook receives only an error id.
                super.onXNetErrorInformation(errorInformationId);
                getAttachView().onError("");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // Here the library's failure message is forwarded as is.
                getAttachView().onError(msg);
            }
        });
    }
}

/*
 * Serves the lesson settings screen: it loads a lesson's index data and its live info, and records
 * a lesson view, passing each result to the attached IVCourseSetView. Each call checks its inputs
 * and needs a non-empty URL from VCourseMethod and an attached view before anything is sent.
 */
package melvelor.teacher.v_course.mvp.presenter;

import android.content.Context;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.v_course.mvp.VCourseMethod;
import melvelor.teacher.v_course.mvp.model.AddLessonViewModel;
import melvelor.teacher.v_course.mvp.model.LessonIndexModel;
import melvelor.teacher.v_course.mvp.model.LivingInfoModel;

public class VCourseSetPresenter extends BasePresenter<IVCourseContract.IVCourseSetView> implements IVCourseContract.IVCourseSetPresenter {
    public VCourseSetPresenter(Context context) {
        super(context);
    }

    @Override
    public void getLessonIndex(String lessonId) {
        // Only lessonId is needed; an empty value sends nothing and leaves the view without a
        // callback.
        if (isTextsIsEmpty(lessonId)) {
            return;
        }

        String requestUrl = VCourseMethod.getLessonIndex(lessonId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        if (!isViewAttached()) return;
        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                LessonIndexModel data = mGson.fromJson(json, LessonIndexModel.class);
                getAttachView().getLessonIndex(data);
            }
        });
    }

    @Override
    public void getLivingInfo(String lessonId, String classId) {
        if (isTextsIsEmpty(lessonId, classId)) {
            return;
        }

        // Same endpoint and parsing as the detail presenter's getLivingInfo, with the result going
        // to this screen's view.
        String requestUrl = VCourseMethod.getLivingInfo(lessonId, classId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        if (!isViewAttached()) return;
        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                LivingInfoModel data = mGson.fromJson(json, LivingInfoModel.class);
                getAttachView().getLivingInfo(data);
            }
        });
    }

    @Override
    public void postAddLessonView(final AddLessonViewModel addParam) {
        if (addParam == null) {
            return;
        }

        // Same endpoint as VCourseDetailPresenter.postAddLessonView, but the result is reported
        // through the one-argument callback, with no live-course flag.
        String requestUrl = VCourseMethod.postAddLessonView();
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        if (!isViewAttached()) return;
        mIIOModel.postNetJsonRequest(requestUrl, mGson.toJson(addParam), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                // Only an exact "true" body counts as success; e.g. "false" and "ok" both give
                // false.
                boolean isSuccess = json.equals("true");
                getAttachView().postAddLessonView(isSuccess);
            }
        });
    }
}

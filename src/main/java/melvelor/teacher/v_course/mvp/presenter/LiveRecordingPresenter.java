/*
 * Loads live viewing records, either for a whole class or for one user, and passes the parsed
 * LivingViewModel to the attached ILiveRecordingView. Both methods return without a request when a
 * required id or the built URL is empty, or no view is attached.
 */
package melvelor.teacher.v_course.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.v_course.mvp.VCourseMethod;
import melvelor.teacher.v_course.mvp.model.LivingViewModel;

public class LiveRecordingPresenter  extends BasePresenter<IVCourseContract.ILiveRecordingView> implements IVCourseContract.LiveRecordingPresenter  {
    public LiveRecordingPresenter(Context context) {
        super(context);
    }

    @Override
    public void getClassViewRecord(String classId, String lessonId) {
        // Both arguments are required and are passed to VCourseMethod.getClassViewRecord in the
        // order received.
        if (isTextsIsEmpty(classId,lessonId)) {
            return;
        }

        String requestUrl = VCourseMethod.getClassViewRecord(classId,lessonId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        if (!isViewAttached()) return;
        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                LivingViewModel data = mGson.fromJson(json, LivingViewModel.class);
                getAttachView().getClassViewRecord(data);
            }
        });
    }

    @Override
    public void getUserViewRecord(String lessonId, String userId, String classId) {
        // userId is optional: only lessonId and classId must be non-empty.
        if (isTextsIsEmpty(lessonId,classId)) {
            return;
        }

        // A null userId becomes "", so the URL builder always receives a string; e.g. ("L1", null,
        // "C1") builds with "" in the user slot.
        String requestUrl = VCourseMethod.getUserViewRecord(lessonId,TextUtils.isEmpty(userId)?"":userId,classId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        if (!isViewAttached()) return;
        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                LivingViewModel data = mGson.fromJson(json, LivingViewModel.class);
                getAttachView().getUserViewRecord(data);
            }
        });
    }
}

/*
 * Fetches the current teacher's personal attendance for the attached view, following the same
 * pattern as the class-level presenter. Each method validates its required strings, builds a URL
 * through AttendanceMethod, sends it through mIIOModel, and on success parses the body with mGson
 * into the matching model for the view. The call is skipped with no view callback when an argument
 * or the URL is empty or no view is attached. The two fetches override onXNetErrorInformation only
 * to call super, so their errors reach the base callback alone. The export also sends "postExport"
 * to the view's onError.
 */
package melvelor.teacher.more.attendance.mvp.presenter;

import android.content.Context;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;
import com.lidroid.xutils.exception.HttpException;

import melvelor.teacher.more.attendance.mvp.AttendanceMethod;
import melvelor.teacher.more.attendance.mvp.model.DayPersonalAttendDetailModel;
import melvelor.teacher.more.attendance.mvp.model.MonthPersonalAttendDetailModel;

public class AttendancePresenter extends BasePresenter<IAttendanceContract.IAttendanceView> implements IAttendanceContract.IAttendancePresenter {
    public AttendancePresenter(Context pContext) {
        super(pContext);
    }

    @Override
    public void getDayPersonalAttendDetail(String teacherId, String schoolId) {
        // The day request takes no date from the caller, so no date is passed to the URL builder.
        if (isTextsIsEmpty(teacherId, schoolId))
            return;
        String url = AttendanceMethod.getDayPersonalAttendDetail(teacherId, schoolId);
        if (isTextsIsEmpty(url))
            return;
        if (!isViewAttached())
            return;

        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String pResult) {
                DayPersonalAttendDetailModel result = mGson.fromJson(pResult, DayPersonalAttendDetailModel.class);
                getAttachView().getDayPersonalAttendDetail(result);
            }

            @Override
            public void onXNetErrorInformation(int pStatusCode) {
                // This override only delegates, so a network error here produces no view callback
                // from this presenter.
                super.onXNetErrorInformation(pStatusCode);
            }
        });
    }

    @Override
    public void getMonthPersonalAttendDetail(String teacherId, String schoolId, String startDate, String endDate) {
        // Both dates must be non-empty; there is no group parameter in the personal variant.
        if (isTextsIsEmpty(teacherId, schoolId, startDate, endDate))
            return;
        String url = AttendanceMethod.getMonthPersonalAttendDetail(teacherId, schoolId, startDate, endDate);
        if (isTextsIsEmpty(url))
            return;
        if (!isViewAttached())
            return;

        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String pResult) {
                MonthPersonalAttendDetailModel result = mGson.fromJson(pResult, MonthPersonalAttendDetailModel.class);
                getAttachView().getMonthPersonalAttendDetail(result);
            }

            @Override
            public void onXNetErrorInformation(int pStatusCode) {
                super.onXNetErrorInformation(pStatusCode);
            }
        });
    }

    @Override
    public void postExportMonthPersonalAttendList(String teacherId, String schoolId, int year, int month) {
        // year and month are not validated; only the two ids can stop the export.
        if (isTextsIsEmpty(teacherId, schoolId))
            return;
        String url = AttendanceMethod.postExportMonthPersonalAttendList(teacherId, schoolId, year, month);
        if (isTextsIsEmpty(url))
            return;
        if (!isViewAttached())
            return;

        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String pResult) {
                // The raw response string goes to the view unparsed, together with the requested
                // year and month.
                getAttachView().postExportMonthPersonalAttendList(pResult, year, month);
            }

            @Override
            public void onXNetErrorInformation(int pStatusCode) {
                super.onXNetErrorInformation(pStatusCode);

                // The error tag is the same one the class-level export uses, so a view can handle
                // both the same way.
                getAttachView().onError("postExport");
            }

            @Override
            public void onFailure(HttpException pHttpException, String pHttpRequestInfo) {
                super.onFailure(pHttpException, pHttpRequestInfo);

                getAttachView().onError("postExport");
            }
        });
    }
}

/*
 * Fetches class-level attendance data for the attached manage view. Each public method checks its
 * required string arguments, builds a URL through AttendanceMethod, and sends it through the
 * inherited mIIOModel. On success, the callback parses the body with the inherited mGson and
 * passes the result to the view method of the same name. A call ends silently, with no request and
 * no view callback, when a required argument or the built URL is empty or when no view is
 * attached. Only the export request overrides the error callbacks: after the base handling runs,
 * it reports "postExport" to the view's onError.
 */
package melvelor.teacher.more.attendance.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;
import com.lidroid.xutils.exception.HttpException;

import melvelor.teacher.model.DicModel;
import melvelor.teacher.more.attendance.mvp.AttendanceMethod;
import melvelor.teacher.more.attendance.mvp.model.DayGroupAttendDetailModel;
import melvelor.teacher.more.attendance.mvp.model.MonthGroupAttendDetailModel;

import java.util.ArrayList;

public class AttendanceManagePresenter extends BasePresenter<IAttendanceContract.IAttendanceManageView> implements IAttendanceContract.IAttendanceManagePresenter {
    public AttendanceManagePresenter(Context pContext) {
        super(pContext);
    }

    /**
     * 获取考勤责任人班级列表
     */
    @Override
    public void getAttendGroupList(String teacherId, String schoolId) {
        // groupId is not part of this check, so an empty group id still reaches the URL builder.
        if (isTextsIsEmpty(teacherId, schoolId))
            return;
        String url = AttendanceMethod.getAttendGroupList(teacherId, schoolId);
        // An empty URL from AttendanceMethod also ends the call before any request is made.
        if (isTextsIsEmpty(url))
            return;
        // Attachment is checked before the request is issued, so nothing is sent while no view is
        // attached.
        if (!isViewAttached())
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String pResult) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // an ArrayList of DicModel rather than a list of untyped maps.
                ArrayList<DicModel> result = mGson.fromJson(pResult, new TypeToken<ArrayList<DicModel>>() {
                }.getType());
                getAttachView().getAttendGroupList(result);
            }
        });
    }

    /**
     * 获取日班级考勤信息
     */
    @Override
    public void getDayGroupAttendDetail(String teacherId, String schoolId, String groupId, String date) {
        // The date is required but groupId is not, the same rule as the group list request.
        if (isTextsIsEmpty(teacherId, schoolId, date))
            return;
        String url = AttendanceMethod.getDayGroupAttendDetail(teacherId, schoolId, groupId, date);
        if (isTextsIsEmpty(url))
            return;
        if (!isViewAttached())
            return;

        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String pResult) {
                DayGroupAttendDetailModel result = mGson.fromJson(pResult, DayGroupAttendDetailModel.class);
                getAttachView().getDayGroupAttendDetail(result);
            }
        });
    }

    /**
     * 获取月班级考勤信息
     */
    @Override
    public void getMonthGroupAttendDetail(String teacherId, String schoolId, String groupId, String startDate, String endDate) {
        // Both ends of the month range must be non-empty; groupId again may be empty.
        if (isTextsIsEmpty(teacherId, schoolId, startDate, endDate))
            return;
        String url = AttendanceMethod.getMonthGroupAttendDetail(teacherId, schoolId, groupId, startDate, endDate);
        if (isTextsIsEmpty(url))
            return;
        if (!isViewAttached())
            return;

        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String pResult) {
                MonthGroupAttendDetailModel result = mGson.fromJson(pResult, MonthGroupAttendDetailModel.class);
                getAttachView().getMonthGroupAttendDetail(result);
            }
        });
    }

    /**
     * 导出班级考勤名细信息
     */
    @Override
    public void postExportMonthGroupAttendList(String teacherId, String schoolId, String groupId, int year, int month) {
        // Only the two ids are required; year and month are ints and are passed to the URL builder
        // unchecked.
        if (isTextsIsEmpty(teacherId, schoolId))
            return;
        String url = AttendanceMethod.postExportMonthGroupAttendList(teacherId, schoolId, groupId, year, month);
        if (isTextsIsEmpty(url))
            return;
        if (!isViewAttached())
            return;

        // This is a POST without a JSON body. The response is handed to the view as a raw string
        // and is not parsed.
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String pResult) {
                // year and month are the method's own parameters, captured by the callback and
                // passed back so the view gets the period it asked for.
                getAttachView().postExportMonthGroupAttendList(pResult, year, month);
            }

            @Override
            public void onXNetErrorInformation(int pStatusCode) {
                // The base handling runs first. The view then gets the same "postExport" tag for
                // both network error codes and request failures.
                super.onXNetErrorInformation(pStatusCode);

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

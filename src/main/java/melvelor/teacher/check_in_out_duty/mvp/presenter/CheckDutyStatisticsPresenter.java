/*
 * Serves the attendance statistics screen over a date range. It fetches class-level and
 * student-level totals between a start and end time, requests an export of one month of student
 * attendance, and loads the class picker list. The queries parse the response body into a model
 * and pass it to the attached view. The export instead forwards the raw body together with the
 * requested year and month. The export is the only call here that overrides the error paths,
 * turning both a network error code and a transport failure into the same view error key.
 */
package melvelor.teacher.check_in_out_duty.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;
import com.lidroid.xutils.exception.HttpException;

import melvelor.teacher.check_in_out_duty.mvp.CheckDutyMethod;
import melvelor.teacher.check_in_out_duty.mvp.model.ClassAttendStatisticsModel;
import melvelor.teacher.check_in_out_duty.mvp.model.HomeworkLimitSelectModel;
import melvelor.teacher.check_in_out_duty.mvp.model.StudentAttendStatisticsModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CheckDutyStatisticsPresenter extends BasePresenter<ICheckInOutDutyContract.ICheckDutyStatisticsView> implements ICheckInOutDutyContract.ICheckDutyStatisticsPresenter {

    public CheckDutyStatisticsPresenter(Context cxt) {
        super(cxt);
    }

    @Override
    public void getClassAttendStatisticsByTimespan(String schoolId, String classId, String startTime, String endTime) {
        String url = CheckDutyMethod.getClassAttendStatisticsByTimespan(schoolId, classId, startTime, endTime);
        if (isTextsIsEmpty(url)) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // The whole body is parsed as one ClassAttendStatisticsModel for the requested
                // range.
                ClassAttendStatisticsModel model = mGson.fromJson(result, ClassAttendStatisticsModel.class);
                getAttachView().getClassAttendStatisticsByTimespan(model);
            }
        });
    }

    @Override
    public void getStudentAttendStatisticsByTimespan(String schoolId, String classId, String startTime, String endTime) {
        String url = CheckDutyMethod.getStudentAttendStatisticsByTimespan(schoolId, classId, startTime, endTime);
        if (isTextsIsEmpty(url)) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                StudentAttendStatisticsModel model = mGson.fromJson(result, StudentAttendStatisticsModel.class);
                getAttachView().getStudentAttendStatisticsByTimespan(model);
            }
        });
    }

    @Override
    public void postExportStudentAttendStatistics(String schoolId, String gradeId, String classId, final int year, final int month) {
        // Only the school id is required up front; empty grade or class ids still go to the URL
        // builder.
        if (isTextsIsEmpty(schoolId)) {
            return;
        }
        String url = CheckDutyMethod.postExportStudentAttendStatistics(schoolId, gradeId, classId, year, month);
        if (isTextsIsEmpty(url)) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // The body is forwarded unparsed; the view decides how to read the export result.
                getAttachView().postExportStudentAttendStatistics(result, year, month);
            }

            @Override
            public void onXNetErrorInformation(int errorCode) {
                // The base handling runs first through super, then the view receives the
                // export_error key.
                super.onXNetErrorInformation(errorCode);
                getAttachView().onError("export_error");
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // This override does not call super, so the base class's own failure handling is
                // skipped and the view is told export_error directly.
                getAttachView().onError("export_error");
            }
        });
    }

    @Override
    public void getClassSelectList(String schoolId, String gradeId, String classId, String term, String subjectId) {
        String url = CheckDutyMethod.getClassSelectList(schoolId, gradeId, classId, term, subjectId);
        if (isTextsIsEmpty(url)) {
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                Type type = new TypeToken<ArrayList<HomeworkLimitSelectModel>>() {
                }.getType();
                ArrayList<HomeworkLimitSelectModel> list = mGson.fromJson(result, type);
                getAttachView().getClassSelectList(list);
            }
        });
    }
}

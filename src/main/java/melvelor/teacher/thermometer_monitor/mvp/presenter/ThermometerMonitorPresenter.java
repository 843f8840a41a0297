/*
 * Carries out the temperature-monitor screen's requests. Each method checks its required ids and
 * that a view is attached, then sends the request built by ThermometerMonitorMethod, or by
 * CheckDutyMethod for the class list. Successful results are parsed with the base presenter's Gson
 * and handed to the view method of the same name. Only the export reports failures, which it does
 * by passing a null url with the requested year and month.
 */
package melvelor.teacher.thermometer_monitor.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;
import com.lidroid.xutils.exception.HttpException;

import melvelor.teacher.check_in_out_duty.mvp.CheckDutyMethod;
import melvelor.teacher.check_in_out_duty.mvp.model.HomeworkLimitSelectModel;
import melvelor.teacher.thermometer_monitor.mvp.ThermometerMonitorMethod;
import melvelor.teacher.thermometer_monitor.mvp.model.ClassTemperatureStatisticsModel;
import melvelor.teacher.thermometer_monitor.mvp.model.StudentTemperatureListModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ThermometerMonitorPresenter extends BasePresenter<IThermometerMonitorContract.IThermometerMonitorView> implements IThermometerMonitorContract.IThermometerMonitorPresenter {

    public ThermometerMonitorPresenter(Context cxt) {
        super(cxt);
    }

    @Override
    public void getClassTemperatureStatisticsByDay(String schoolId, String gradeId, String date) {
        // gradeId is not checked, so an empty grade still sends the request. The call is skipped
        // when isTextsIsEmpty flags schoolId or date, or when no view is attached.
        if (isTextsIsEmpty(schoolId, date) || !isViewAttached()) {
            return;
        }
        mIIOModel.getNetRequest(ThermometerMonitorMethod.getClassTemperatureStatisticsByDay(schoolId, gradeId, date), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // The whole response body is parsed as one ClassTemperatureStatisticsModel.
                getAttachView().getClassTemperatureStatisticsByDay(mGson.fromJson(result, ClassTemperatureStatisticsModel.class));
            }
        });
    }

    @Override
    public void getStudentTemperatureStatisticsByDay(String classId, String date) {
        // Both the class id and the date are checked before the student statistics request is
        // made.
        if (isTextsIsEmpty(classId, date) || !isViewAttached()) {
            return;
        }
        mIIOModel.getNetRequest(ThermometerMonitorMethod.getStudentTemperatureStatisticsByDay(classId, date), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                getAttachView().getStudentTemperatureStatisticsByDay(mGson.fromJson(result, StudentTemperatureListModel.class));
            }
        });
    }

    @Override
    public void postExportStudentTemperatureStatistics(String schoolId, String gradeId, String classId, final int year, final int month) {
        // Only schoolId is checked. gradeId and classId go into the request as given.
        if (isTextsIsEmpty(schoolId) || !isViewAttached()) {
            return;
        }
        String url = ThermometerMonitorMethod.postExportStudentTemperatureStatistics(schoolId, gradeId, classId, year, month);
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // The raw response body is passed as the url, together with the year and month
                // captured from the call.
                getAttachView().postExportStudentTemperatureStatistics(result, year, month);
            }

            @Override
            public void onXNetErrorInformation(int errorCode) {
                // Keeps the base class's handling of the error code, then also reports a null url
                // so the view can end its export state.
                super.onXNetErrorInformation(errorCode);
                getAttachView().postExportStudentTemperatureStatistics(null, year, month);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Replaces the base class's failure handling without calling super and reports a
                // null url.
                getAttachView().postExportStudentTemperatureStatistics(null, year, month);
            }
        });
    }

    @Override
    public void getClassSelectList(String teacherId, String schoolId, String gradeIds, String classId, String isAdmin) {
        // gradeIds, classId and isAdmin pass through unchecked. Only teacherId and schoolId are
        // required.
        if (isTextsIsEmpty(teacherId, schoolId) || !isViewAttached()) {
            return;
        }
        mIIOModel.getNetRequest(CheckDutyMethod.getClassSelectList(teacherId, schoolId, gradeIds, classId, isAdmin), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // A TypeToken keeps the element type. Without it, Gson would fill the list with
                // generic maps instead of HomeworkLimitSelectModel objects.
                Type type = new TypeToken<ArrayList<HomeworkLimitSelectModel>>() {
                }.getType();
                ArrayList<HomeworkLimitSelectModel> list = mGson.fromJson(result, type);
                getAttachView().getClassSelectList(list);
            }
        });
    }
}

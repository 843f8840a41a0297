package melvelor.teacher.thermometer_monitor.mvp.presenter;

import com.eldevio.common.mvp.IBaseLoadingView;

import melvelor.teacher.check_in_out_duty.mvp.model.HomeworkLimitSelectModel;
import melvelor.teacher.thermometer_monitor.mvp.model.ClassTemperatureStatisticsModel;
import melvelor.teacher.thermometer_monitor.mvp.model.StudentTemperatureListModel;

import java.util.ArrayList;

/**
 * The body-temperature monitor screen: per-class statistics of a grade or school, per-student
 * statistics of a class, a monthly export and the classes the teacher may choose.
 */
public interface IThermometerMonitorContract {
    interface IThermometerMonitorView extends IBaseLoadingView {
        void getClassTemperatureStatisticsByDay(ClassTemperatureStatisticsModel model);

        void getStudentTemperatureStatisticsByDay(StudentTemperatureListModel model);

        /**
         * url is the exported file's address; empty when the export failed.
         */
        void postExportStudentTemperatureStatistics(String url, int year, int month);

        void getClassSelectList(ArrayList<HomeworkLimitSelectModel> list);
    }

    interface IThermometerMonitorPresenter {
        void getClassTemperatureStatisticsByDay(String schoolId, String gradeId, String date);

        void getStudentTemperatureStatisticsByDay(String classId, String date);

        void postExportStudentTemperatureStatistics(String schoolId, String gradeId, String classId, int year, int month);

        void getClassSelectList(String teacherId, String schoolId, String gradeIds, String classId, String isAdmin);
    }
}

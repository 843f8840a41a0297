/*
 * Pairs presenter and view interfaces for two screens: class (group) attendance and personal
 * attendance. Each presenter request method has a view method of the same name, which receives the
 * parsed result from the presenter's success callback. The export callbacks receive the raw
 * response string plus the year and month that were requested. Both view interfaces extend
 * IBaseLoadingView, which supplies the onError the presenters call with "postExport".
 */
package melvelor.teacher.more.attendance.mvp.presenter;

import com.eldevio.common.mvp.IBaseLoadingView;

import melvelor.teacher.model.DicModel;
import melvelor.teacher.more.attendance.mvp.model.DayGroupAttendDetailModel;
import melvelor.teacher.more.attendance.mvp.model.DayPersonalAttendDetailModel;
import melvelor.teacher.more.attendance.mvp.model.MonthGroupAttendDetailModel;
import melvelor.teacher.more.attendance.mvp.model.MonthPersonalAttendDetailModel;

import java.util.ArrayList;

public interface IAttendanceContract {

    /***************
     * 班级考勤部分
     ***********************/
    interface IAttendanceManagePresenter {
        /**
         * 获取考勤责任人班级列表
         */
        void getAttendGroupList(String teacherId, String schoolId);

        /**
         * 获取日班级考勤信息
         */
        void getDayGroupAttendDetail(String teacherId, String schoolId, String groupId, String date);

        /**
         * 获取月班级考勤信息
         */
        void getMonthGroupAttendDetail(String teacherId, String schoolId, String groupId, String startDate, String endDate);

        /**
         * 导出班级考勤名细信息
         */
        void postExportMonthGroupAttendList(String teacherId, String schoolId, String groupId, int year, int month);
    }

    /**
     * Implemented by the screen that AttendanceManagePresenter attaches to. It is called only from
     * success callbacks, apart from onError.
     */
    interface IAttendanceManageView extends IBaseLoadingView {

        /**
         * Receives the JSON body parsed as an ArrayList of DicModel.
         */
        void getAttendGroupList(ArrayList<DicModel> result);

        void getDayGroupAttendDetail(DayGroupAttendDetailModel result);

        void getMonthGroupAttendDetail(MonthGroupAttendDetailModel result);

        /**
         * result is the unparsed export response; year and month echo the request arguments.
         */
        void postExportMonthGroupAttendList(String result, int year, int month);
    }


    /***************
     * 个人考勤部分
     ***********************/
    interface IAttendancePresenter {
        /**
         * 获取日出勤内容
         */
        void getDayPersonalAttendDetail(String teacherId, String schoolId);

        /**
         * 获取月个人考勤信息
         */
        void getMonthPersonalAttendDetail(String teacherId, String schoolId, String startDate, String endDate);

        /**
         * 导出个人考勤名细信息
         */
        void postExportMonthPersonalAttendList(String teacherId, String schoolId, int year, int month);
    }

    /**
     * Implemented by the screen that AttendancePresenter attaches to.
     */
    interface IAttendanceView extends IBaseLoadingView {

        void getDayPersonalAttendDetail(DayPersonalAttendDetailModel result);

        void getMonthPersonalAttendDetail(MonthPersonalAttendDetailModel result);

        /**
         * The export result arrives as a raw string, the same shape as in the class-level export
         * callback.
         */
        void postExportMonthPersonalAttendList(String result, int year, int month);
    }
}

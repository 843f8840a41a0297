/*
 * Declares the view and presenter interface pairs for the check-in/out duty feature: one-day
 * attendance, range statistics, batch signing, source selection, leave management, a student's
 * leave records and leave detail. Each presenter interface lists the requests a screen may make.
 * The paired view interface, which extends IBaseLoadingView, lists the callbacks that receive the
 * answers. Methods share names across each pair, so a presenter's request X ends in the view's X.
 * In the implementations shown, a boolean named isFlag carries the success outcome and is true
 * only for a response body of exactly "true".
 */
package melvelor.teacher.check_in_out_duty.mvp.presenter;

import com.eldevio.common.mvp.IBaseLoadingView;

import melvelor.teacher.check_in_out_duty.mvp.model.AddDutyModel;
import melvelor.teacher.check_in_out_duty.mvp.model.AddLeaveAudioModel;
import melvelor.teacher.check_in_out_duty.mvp.model.BatchSignInModel;
import melvelor.teacher.check_in_out_duty.mvp.model.BatchSignOutModel;
import melvelor.teacher.check_in_out_duty.mvp.model.ClassAttendStatisticsModel;
import melvelor.teacher.check_in_out_duty.mvp.model.ConfirmModel;
import melvelor.teacher.check_in_out_duty.mvp.model.DayClassAttendStatisticsModel;
import melvelor.teacher.check_in_out_duty.mvp.model.DayStudentAttendStatisticModel;
import melvelor.teacher.check_in_out_duty.mvp.model.DelModel;
import melvelor.teacher.check_in_out_duty.mvp.model.DicModel;
import melvelor.teacher.check_in_out_duty.mvp.model.HomeworkLimitSelectModel;
import melvelor.teacher.check_in_out_duty.mvp.model.LeaveRecordlistModel;
import melvelor.teacher.check_in_out_duty.mvp.model.StudentAttendStatisticsModel;
import melvelor.teacher.check_in_out_duty.mvp.model.StudentLeaveManagerModel;
import melvelor.teacher.check_in_out_duty.mvp.model.StudentLeaveRecordDetailModel;
import melvelor.teacher.check_in_out_duty.mvp.model.StudentSignInModel;
import melvelor.teacher.check_in_out_duty.mvp.model.StudentSignOutModel;

import java.util.ArrayList;

public interface ICheckInOutDutyContract {
    /**
     * Callbacks for the single-day screen. The two duty callbacks also receive the duty id, so the
     * screen can tell which entry the result concerns.
     */
    interface ICheckDutyOneDayView extends IBaseLoadingView {
        void getClassAttendStatisticsByDay(DayClassAttendStatisticsModel model);

        void getStudentAttendStatisticsByDay(DayStudentAttendStatisticModel model);

        void getDutyItem(ArrayList<DicModel> list);

        /**
         * The id passed here is the one read from the request model before sending, not a value
         * parsed from the response.
         */
        void postAssignStudentDuty(boolean isFlag, String studentDutyId);

        void postDelStudentDuty(boolean isFlag, String studentDutyId);

        void postSignInStudent(boolean isFlag);

        void postDelStudentSignIn(boolean isFlag);

        void postSignOutStudent(boolean isFlag);

        void postDelStudentSignOut(boolean isFlag);

        void getClassSelectList(ArrayList<HomeworkLimitSelectModel> list);
    }

    interface ICheckDutyOneDayPresenter {
        /**
         * The third argument is the date string; the implementation passes it unchanged to the URL
         * builder.
         */
        void getClassAttendStatisticsByDay(String schoolId, String classId, String SelectText);

        void getStudentAttendStatisticsByDay(String schoolId, String classId, String SelectText);

        void getDutyItem(String schoolId);

        void postAssignStudentDuty(AddDutyModel model);

        void postDelStudentDuty(String studentDutyId);

        void postSignInStudent(StudentSignInModel model);

        void postDelStudentSignIn(String studentSignInId);

        void postSignOutStudent(StudentSignOutModel model);

        void postDelStudentSignOut(String studentSignOutId);

        /**
         * Java binds these arguments by position. The implementations treat them as school id,
         * grade id, class id, term and subject id, in that order.
         */
        void getClassSelectList(String groupId, String schoolId, String id, String term, String subjectId);
    }

    interface ICheckDutyStatisticsView extends IBaseLoadingView {
        /**
         * Receives models parsed from the whole response body, one for class totals and one for
         * student totals over the range.
         */
        void getClassAttendStatisticsByTimespan(ClassAttendStatisticsModel model);

        void getStudentAttendStatisticsByTimespan(StudentAttendStatisticsModel model);

        /**
         * Receives the export response body unparsed, together with the year and month that were
         * requested.
         */
        void postExportStudentAttendStatistics(String result, int year, int month);

        void getClassSelectList(ArrayList<HomeworkLimitSelectModel> list);
    }

    interface ICheckDutyStatisticsPresenter {
        void getClassAttendStatisticsByTimespan(String schoolId, String classId, String startTime, String endTime);

        void getStudentAttendStatisticsByTimespan(String schoolId, String classId, String startTime, String endTime);

        /**
         * year and month are plain ints; the implementation checks only that schoolId is non-empty
         * before building the URL.
         */
        void postExportStudentAttendStatistics(String schoolId, String gradeId, String classId, int year, int month);

        void getClassSelectList(String groupId, String schoolId, String id, String term, String subjectId);
    }

    interface ICheckDutyBatchSignView extends IBaseLoadingView {
        /**
         * Each flag is true only when the server body is exactly true.
         */
        void postBatchSignIn(boolean isFlag);

        void postBatchSignOut(boolean isFlag);
    }

    interface ICheckDutyBatchSignPresenter {
        void postBatchSignIn(BatchSignInModel model);

        void postBatchSignOut(BatchSignOutModel model);
    }

    interface ICheckDutySelSourceView extends IBaseLoadingView {
        /**
         * The only callback of the selection screen; it receives the parsed class choice list.
         */
        void getClassSelectList(ArrayList<HomeworkLimitSelectModel> list);
    }

    interface ICheckDutySelSourcePresenter {
        void getClassSelectList(String groupId, String schoolId, String id, String term, String subjectId);
    }

    interface ICheckDutyLeaveManageView extends IBaseLoadingView {
        /**
         * The list and a boolean arrive together; the matching presenter request also takes an
         * isFlag parameter.
         */
        void getLeaveRecordList(ArrayList<LeaveRecordlistModel> list, boolean isFlag);

        /**
         * Returns a leave id next to the success flag; this callback appears in three view
         * interfaces with the same signature.
         */
        void postAddLeaveConfirm(boolean isFlag, String leaveId);

        void getClassSelectList(ArrayList<HomeworkLimitSelectModel> list);
    }

    interface ICheckDutyLeaveManagePresenter {
        /**
         * Takes seven arguments: school, grade and class ids, a select text, a student id, etKey
         * and a boolean, all passed by position.
         */
        void getLeaveRecordList(String schoolId, String gradeId, String classId, String SelectText, String studentId, String etKey, boolean isFlag);

        void postAddLeaveConfirm(ConfirmModel model);

        void getClassSelectList(String groupId, String schoolId, String id, String term, String subjectId);
    }

    interface ICheckStudentLeaveRecordView extends IBaseLoadingView {
        void getStudentLeaveRecordList(StudentLeaveManagerModel info, boolean isFlag);

        void postAddLeaveConfirm(boolean isFlag, String leaveId);
    }

    interface ICheckStudentLeaveRecordPresenter {
        /**
         * Here studentId comes first, before the school id, unlike the other requests in this
         * contract.
         */
        void getStudentLeaveRecordList(String studentId, String schoolId, String id, String classId, boolean isFlag);

        void postAddLeaveConfirm(ConfirmModel model);
    }

    /**
     * Leave detail covers reading one record and four write operations: adding or deleting an
     * audio item, confirming, and deleting the leave. Only the confirm and delete-leave callbacks
     * receive a leave id.
     */
    interface ICheckDutyLeaveDetailView extends IBaseLoadingView {
        void getStudentLeaveRecordDetail(StudentLeaveRecordDetailModel model);

        void postAddLeaveAudio(boolean isFlag);

        void postDelLeaveAudio(boolean isFlag);

        void postAddLeaveConfirm(boolean isFlag, String leaveId);

        void postDelStudentLeave(boolean isFlag, String leaveId);
    }

    interface ICheckDutyLeaveDetailPresenter {
        void getStudentLeaveRecordDetail(String leaveId, String studentId);

        void postAddLeaveAudio(AddLeaveAudioModel model);

        /**
         * Both deletes take a DelModel, while the confirm takes a ConfirmModel shared with the two
         * other leave presenters.
         */
        void postDelLeaveAudio(DelModel model);

        void postAddLeaveConfirm(ConfirmModel model);

        void postDelStudentLeave(DelModel model);
    }
}

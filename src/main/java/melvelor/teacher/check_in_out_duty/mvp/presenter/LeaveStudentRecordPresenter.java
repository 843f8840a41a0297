/*
 * Serves the leave history of one student. It loads that student's leave records and confirms a
 * leave, forwarding results to the attached view. Both methods build the URL via CheckDutyMethod,
 * require an attached view and send through mIIOModel, with replies parsed by mGson.
 */
package melvelor.teacher.check_in_out_duty.mvp.presenter;

import android.content.Context;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.check_in_out_duty.mvp.CheckDutyMethod;
import melvelor.teacher.check_in_out_duty.mvp.model.ConfirmModel;
import melvelor.teacher.check_in_out_duty.mvp.model.StudentLeaveManagerModel;

public class LeaveStudentRecordPresenter extends BasePresenter<ICheckInOutDutyContract.ICheckStudentLeaveRecordView> implements ICheckInOutDutyContract.ICheckStudentLeaveRecordPresenter {

    public LeaveStudentRecordPresenter(Context context) {
        super(context);
    }

    /**
     * 获取指定学生的请假列表
     */
    @Override
    public void getStudentLeaveRecordList(String schoolId, String studentId, String classId, String something, final boolean isLoadingMore) {
        if(isTextsIsEmpty(studentId))
            return;
        String url = CheckDutyMethod.getStudentLeaveRecordList(schoolId, studentId, classId, something);
        isTextsIsEmpty(url);
        if(!isViewAttached()) //判断是否有View
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                StudentLeaveManagerModel dataModel = mGson.fromJson(result, StudentLeaveManagerModel.class);
                getAttachView().getStudentLeaveRecordList(dataModel,isLoadingMore);
            }
        });
    }

    /**
     * 确认请假
     *
     * @param confirmModel 确认实体
     */
    @Override
    public void postAddLeaveConfirm(ConfirmModel confirmModel) {
        if(confirmModel == null)
            return ;
        // The leave id is captured before the request, so the confirm result reaches the view
        // together with the record it belongs to. That result is true only for an exact "true"
        // reply.
        final String leaveId = confirmModel.getLeaveId();
        String url = CheckDutyMethod.postAddLeaveConfirm();
        if(isTextsIsEmpty(url))
            return;
        if(!isViewAttached()) //判断是否有View，比如在获取数据好以后执行该接口等等，在没有View的情况
            return;
        mIIOModel.postNetJsonRequest(url, mGson.toJson(confirmModel), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                getAttachView().postAddLeaveConfirm(result.equals("true"), leaveId);
            }
        });
    }
}

/*
 * Drives the detail screen of one leave record. It loads the record and sends delete, audio add,
 * audio delete and confirm requests, passing each outcome to the attached view. Every method
 * guards in the same order: drop null or empty input, build the URL through CheckDutyMethod, stop
 * if isTextsIsEmpty flags the URL or no view is attached, then send through mIIOModel. POST bodies
 * are the model serialized by mGson, and a reply counts as success only when its text is exactly
 * "true".
 */
package melvelor.teacher.check_in_out_duty.mvp.presenter;

import android.content.Context;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;
import com.lidroid.xutils.exception.HttpException;

import melvelor.teacher.check_in_out_duty.mvp.CheckDutyMethod;
import melvelor.teacher.check_in_out_duty.mvp.model.AddLeaveAudioModel;
import melvelor.teacher.check_in_out_duty.mvp.model.ConfirmModel;
import melvelor.teacher.check_in_out_duty.mvp.model.DelModel;
import melvelor.teacher.check_in_out_duty.mvp.model.StudentLeaveRecordDetailModel;

public class LeaveDetailPresenter extends BasePresenter<ICheckInOutDutyContract.ICheckDutyLeaveDetailView> implements ICheckInOutDutyContract.ICheckDutyLeaveDetailPresenter {

    public LeaveDetailPresenter(Context context) {
        super(context);
    }

    /**
     * Only currentUserId is checked here, and recordId goes into the URL as given. The reply is
     * parsed into a single StudentLeaveRecordDetailModel and handed to the view unchanged.
     */
    @Override
    public void getStudentLeaveRecordDetail(String currentUserId,String recordId) {
        if(isTextsIsEmpty(currentUserId))
            return;
        String url = CheckDutyMethod.getStudentLeaveRecordDetail(currentUserId, recordId);
        if(isTextsIsEmpty(url))
            return;
        if(!isViewAttached()) //判断是否有View
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                StudentLeaveRecordDetailModel dataModel = mGson.fromJson(result, StudentLeaveRecordDetailModel.class);
                getAttachView().getStudentLeaveRecordDetail(dataModel);
            }
        });
    }

    /**
     * 删除（单个）请假记录
     *
     * @param delModel 删除实体
     */
    @Override
    public void postDelStudentLeave(DelModel delModel) {
        if(delModel == null)
            return;
        String url = CheckDutyMethod.postDelStudentLeave();
        if(isTextsIsEmpty(url))
            return;
        if(!isViewAttached()) //判断是否有View
            return;
        final String objectId = delModel.getObjectId(); //取出objectId，随结果返回给View
        mIIOModel.postNetJsonRequest(url, mGson.toJson(delModel), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // Any reply other than the exact string "true", for example "false" or "TRUE",
                // reports failure. The objectId captured before sending tells the view which
                // record the result belongs to.
                getAttachView().postDelStudentLeave(result.equals("true"), objectId);
            }
        });
    }

    /**
     * 删除音频
     *
     * @param delModel 删除实体
     */
    @Override
    public void postDelLeaveAudio(DelModel delModel) {
        if(delModel == null)
            return;
        String url = CheckDutyMethod.postDelLeaveAudio();
        if(isTextsIsEmpty(url))
            return;
        if(!isViewAttached()) //判断是否有View
            return;
        mIIOModel.postNetJsonRequest(url, mGson.toJson(delModel), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // This uses the same exact-"true" rule as the record delete; the view learns only
                // success or failure.
                getAttachView().postDelLeaveAudio(result.equals("true"));
            }
        });
    }

    /**
     * 添加请假声音信息
     */
    @Override
    public void postAddLeaveAudio(AddLeaveAudioModel leaveAudioModel) {
        if(leaveAudioModel == null)
            return;
        String url = CheckDutyMethod.postAddLeaveAudio();
        if(isTextsIsEmpty(url))
            return;
        if(!isViewAttached()) //判断是否有View
            return;
        // The loading dialog is dismissed in the success, network-error and failure callbacks
        // alike, so it is closed whichever way the request ends. Each error override calls super
        // first to keep the base callback's own handling.
        mIIOModel.postNetJsonRequest(url, mGson.toJson(leaveAudioModel), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                getAttachView().hindLoadingProgressDialog();
                getAttachView().postAddLeaveAudio(result.equals("true"));
            }

            @Override
            public void onXNetErrorInformation(int errorIntValue) {
                super.onXNetErrorInformation(errorIntValue);
                getAttachView().hindLoadingProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                getAttachView().hindLoadingProgressDialog();
            }
        });
    }

    @Override
    public void postAddLeaveConfirm(ConfirmModel confirmModel) {
        if (confirmModel == null)
            return;
        // The leave id is read before the request is sent and captured by the callback, so the
        // view can match the confirmation result to its record.
        final String objectId = confirmModel.getLeaveId();
        String url = CheckDutyMethod.postAddLeaveConfirm();
        if(isTextsIsEmpty(url))
            return;
        if(!isViewAttached()) //判断是否有View，比如在获取数据好以后执行该接口等等，在没有View的情况
            return;
        mIIOModel.postNetJsonRequest(url, mGson.toJson(confirmModel), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                getAttachView().postAddLeaveConfirm(result.equals("true"), objectId);
            }
        });
    }
}

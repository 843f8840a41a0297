/*
 * Backs the leave management list. It pages through leave records, confirms individual leaves and
 * loads a class list. Requests go through mIIOModel with an XRequestCallBack, and JSON array
 * replies are parsed by mGson into typed lists before they reach the attached view.
 */
package melvelor.teacher.check_in_out_duty.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.check_in_out_duty.mvp.CheckDutyMethod;
import melvelor.teacher.check_in_out_duty.mvp.model.ConfirmModel;
import melvelor.teacher.check_in_out_duty.mvp.model.HomeworkLimitSelectModel;
import melvelor.teacher.check_in_out_duty.mvp.model.LeaveRecordlistModel;

import java.util.ArrayList;

/**
 * 	请假管理列表
 */
public class LeaveManagePresenter extends BasePresenter<ICheckInOutDutyContract.ICheckDutyLeaveManageView> implements ICheckInOutDutyContract.ICheckDutyLeaveManagePresenter {

    public LeaveManagePresenter(Context context) {
        super(context);
    }

     /**
     * 请假记录列表
     */
    @Override
    public void getLeaveRecordList(String currentUserId, String startTime, String endTime, String status, String name, String pageIndex, final boolean isLoadingMore) {
       if(isTextsIsEmpty(currentUserId)){
           return ;
       }
        String url = CheckDutyMethod.getLeaveRecordList(currentUserId, startTime, endTime, status, name, pageIndex);
        if(isTextsIsEmpty(url))
            return;
         if(!isViewAttached()) //判断是否有View，比如在获取数据好以后执行该接口等等，在没有View的情况
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // The TypeToken keeps the element type at runtime; with a plain ArrayList.class,
                // Gson would fill the list with maps instead of LeaveRecordlistModel objects.
                ArrayList<LeaveRecordlistModel> dataModelList = mGson.fromJson(result, new TypeToken<ArrayList<LeaveRecordlistModel>>() {}.getType());
                getAttachView().getLeaveRecordList(dataModelList, isLoadingMore);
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
        final String leaveId = confirmModel.getLeaveId();
        String url = CheckDutyMethod.postAddLeaveConfirm();
        if(isTextsIsEmpty(url))
            return;
         if(!isViewAttached()) //判断是否有View，比如在获取数据好以后执行该接口等等，在没有View的情况
            return;
        mIIOModel.postNetJsonRequest(url, mGson.toJson(confirmModel), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // Success means the reply is exactly "true". The leaveId, captured before sending,
                // identifies which record was confirmed.
                getAttachView().postAddLeaveConfirm(result.equals("true"), leaveId);
            }
        });
    }


    /**
     * 获取班级列表
     */
    @Override
    public void getClassSelectList(String schoolId,  String classId, String termId, String something, String teacherId) {

        // None of the ids is checked here; the request is skipped only when the built URL is
        // empty.
        String url = CheckDutyMethod.getClassSelectList(schoolId,  classId, termId, something,teacherId);
         if(isTextsIsEmpty(url))
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                ArrayList<HomeworkLimitSelectModel> dataModelList = mGson.fromJson(result, new TypeToken<ArrayList<HomeworkLimitSelectModel>>() {
                }.getType());
                getAttachView().getClassSelectList(dataModelList);
            }
        });
    }
}

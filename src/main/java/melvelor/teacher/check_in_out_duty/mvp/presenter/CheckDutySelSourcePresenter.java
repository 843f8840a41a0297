/*
 * Loads the list of class choices for a selection screen and passes it to the attached view. The
 * five filter values are handed to CheckDutyMethod.getClassSelectList in the order received. An
 * empty resulting URL ends the call without a request. On success the body is parsed into a list
 * of HomeworkLimitSelectModel.
 */
package melvelor.teacher.check_in_out_duty.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.check_in_out_duty.mvp.CheckDutyMethod;
import melvelor.teacher.check_in_out_duty.mvp.model.HomeworkLimitSelectModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CheckDutySelSourcePresenter extends BasePresenter<ICheckInOutDutyContract.ICheckDutySelSourceView> implements ICheckInOutDutyContract.ICheckDutySelSourcePresenter {
    public CheckDutySelSourcePresenter(Context cxt) {
        super(cxt);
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
                // The anonymous TypeToken subclass preserves the ArrayList element type that
                // erasure would otherwise lose.
                Type type = new TypeToken<ArrayList<HomeworkLimitSelectModel>>() {
                }.getType();
                ArrayList<HomeworkLimitSelectModel> list = mGson.fromJson(result, type);
                getAttachView().getClassSelectList(list);
            }
        });
    }
}

/*
 * Serves the record detail page: it loads a record for display or for editing, deletes it, and
 * requests an export. Every call checks its ids, builds the URL through ObservationMethod, and
 * needs an attached view. The view then gets a parsed model, a success flag with the deleted id,
 * or the raw export reply. Export is the only call that also tells the view about errors, using
 * the key "export_error".
 */
package melvelor.teacher.observation.mvp.presenter;

import android.content.Context;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;
import com.lidroid.xutils.exception.HttpException;

import melvelor.teacher.model.DelModel;
import melvelor.teacher.observation.mvp.ObservationMethod;
import melvelor.teacher.observation.mvp.model.record.AddRecordV2Model;
import melvelor.teacher.observation.mvp.model.record.RecordDetailModel;

/**
 * 远程观察：我的记录详情Presenter
 */

public class ObservationRecordDetailPresenter extends BasePresenter<IObservationContract.IObservationRecordDetailView>
        implements IObservationContract.IObservationRecordDetailPresenter {

    public ObservationRecordDetailPresenter(Context context) {
        super(context);
    }

    @Override
    public void getRecordDetail(String objectId, String studentId) {
        // Both ids must be present; a single empty id ends the call before any request.
        if (isTextsIsEmpty(objectId, studentId))
            return;

        String url = ObservationMethod.getRecordDetail(objectId, studentId);
        if (isTextsIsEmpty(url))
            return;
        if(!isViewAttached())
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                RecordDetailModel data = mGson.fromJson(result, RecordDetailModel.class);
                getAttachView().getRecordDetail(data);
            }
        });
    }

    @Override
    public void postDelRecord(DelModel model) {
        if (model == null)
            return;
        String url = ObservationMethod.postDelRecord();
        if (isTextsIsEmpty(url))
            return;
        if(!isViewAttached())
            return;
        // The id is taken before sending so the callback can say which record the reply belongs
        // to.
        final String objectId = model.getObjectId();
        String json = mGson.toJson(model);
        mIIOModel.postNetJsonRequest(url, json, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                getAttachView().postDelRecord(result.equals("true"), objectId);
            }
        });
    }

    /**
     * Keyed by a single record key, unlike getRecordDetail, which also needs the student.
     */
    @Override
    public void getRecordDetailForUpdate(String pkCourseObservelog) {
        if (isTextsIsEmpty(pkCourseObservelog))
            return;

        String url = ObservationMethod.getRecordDetailForUpdate(pkCourseObservelog);
        if (isTextsIsEmpty(url))
            return;
        if(!isViewAttached())
            return;
        mIIOModel.getNetRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // The reply is parsed as AddRecordV2Model, the same type that the add and update
                // posts in ObservationRecordAddPresenter send.
                AddRecordV2Model model = mGson.fromJson(result, AddRecordV2Model.class);
                getAttachView().getRecordDetailForUpdate(model);
            }
        });
    }

    @Override
    public void postExportRecord(String pkObservationRecord,String createUserObjectId) {
        if(isTextsIsEmpty(pkObservationRecord, createUserObjectId))
            return;
        String url = ObservationMethod.postExportRecord(pkObservationRecord,createUserObjectId);
        if(isTextsIsEmpty(url))
            return;
        if (!isViewAttached())
            return;
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // The reply text is handed over unparsed.
                getAttachView().postExportRecord(result);
            }

            @Override
            public void onXNetErrorInformation(int code) {
                // The base handling of the code runs, and then the view gets "export_error" too.
                super.onXNetErrorInformation(code);
                getAttachView().onError("export_error");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                getAttachView().onError("export_error");
            }
        });
    }
}

/*
 * Sends a teacher's observation records to the server as adds or updates, in two modes.
 * postAddRecord and postUpdateRecord answer an attached view with a success flag and the record's
 * isPublish value. postFileAddRecord and postFileUpdateAddRecord work without a view: they tie the
 * request to a cached batch in ObservationDal, remove that batch once the server answers, and
 * announce a "true" reply through an EventBus event. All four serialize the whole AddRecordV2Model
 * to JSON with Gson.
 */
package melvelor.teacher.observation.mvp.presenter;

import android.content.Context;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;
import com.lidroid.xutils.exception.HttpException;

import de.greenrobot.event.EventBus;

import melvelor.teacher.observation.mvp.ObservationMethod;
import melvelor.teacher.observation.mvp.event.ObservationEventData;
import melvelor.teacher.observation.mvp.model.record.AddRecordV2Model;
import melvelor.teacher.observation.mvp.sql.ObservationDal;

/**
 * 远程观察：我的记录新增/编辑Present
 */

public class ObservationRecordAddPresenter extends BasePresenter<IObservationContract.IAddObservationRecordView>
        implements IObservationContract.IAddObservationRecordPresenter {

    public ObservationRecordAddPresenter(Context context) {
        super(context);
    }

    @Override
    public void postAddRecord(AddRecordV2Model model) {
        if (model == null)
            return;
        String url = ObservationMethod.postAddRecord();
        if (isTextsIsEmpty(url))
            return;

        if(!isViewAttached())
            return;

        // isPublish is read into a final local before the request, so the callback reports the
        // value the record was sent with, even if the model is changed while the request runs.
        final int isPublish = model.getIsPublish();
        String json = mGson.toJson(model);
        mIIOModel.postNetJsonRequest(url, json, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // The flag is true only for the exact reply "true"; isPublish is passed along with
                // it unchanged.
                getAttachView().postAddRecord(result.equals("true"), isPublish);
            }
        });
    }

    /**
     * Same steps as postAddRecord, but against the update endpoint and answering through the
     * view's postUpdateRecord.
     */
    public void postUpdateRecord(AddRecordV2Model model) {
        if (model == null)
            return;
        String url = ObservationMethod.postUpdateRecord();
        if (isTextsIsEmpty(url))
            return;
        if(!isViewAttached())
            return;

        final int isPublish = model.getIsPublish();
        String json = mGson.toJson(model);
        mIIOModel.postNetJsonRequest(url, json, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                getAttachView().postUpdateRecord(result.equals("true"), isPublish);
            }
        });
    }

    /**
     * 上传新增记录，服务端应答后删除该批次的缓存（请求失败时保留），成功时通过EventBus发送事件
     *
     * @param model
     * @param iBatchId 批次ID
     */
    public void postFileAddRecord(AddRecordV2Model model, final String iBatchId) {
        if (model == null)
            return;
        String url = ObservationMethod.postAddRecord();
        if (isTextsIsEmpty(url))
            return;
        // There is no isViewAttached check here because neither callback touches the view. The DAO
        // is created up front so every callback shares it, together with the captured iBatchId.
        final ObservationDal dal = new ObservationDal(mContext);
        String json = mGson.toJson(model);
        mIIOModel.postNetJsonRequest(url, json, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // The cached batch is deleted once the server has answered: success, a reply
                // other than "true" or an error code. A failed request keeps it (see onFailure).
                dal.delAddRecordV2Model(iBatchId);
                // Only the exact reply "true" posts the upload event; any other reply removes the
                // cache without an event.
                if (result.equals("true"))
                    EventBus.getDefault().post(new ObservationEventData("OBSERVATION_RECORD_UPLOAD_SUCCESS"));
            }

            @Override
            public void onXNetErrorInformation(int code) {
                // The base handling of the error code runs first, and then the batch is removed as
                // well.
                super.onXNetErrorInformation(code);
                dal.delAddRecordV2Model(iBatchId);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request keeps the cached batch, so it is not lost.
                super.onFailure(error, msg);
            }
        });
    }

    /**
     * Same flow as postFileAddRecord, but against the update endpoint and posting
     * OBSERVATION_RECORD_UPDATE_SUCCESS. The batch cache is deleted once the server answers and is
     * kept when the request fails.
     */
    public void postFileUpdateAddRecord(AddRecordV2Model model, final String iBatchId) {
        if (model == null)
            return;
        String url = ObservationMethod.postUpdateRecord();
        if (isTextsIsEmpty(url))
            return;
        final ObservationDal dal = new ObservationDal(mContext);
        String json = mGson.toJson(model);
        mIIOModel.postNetJsonRequest(url, json, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String result) {
                // The cache is removed before the event is posted, whatever the reply.
                dal.delAddRecordV2Model(iBatchId);
                if (result.equals("true"))
                    EventBus.getDefault().post(new ObservationEventData("OBSERVATION_RECORD_UPDATE_SUCCESS"));
            }

            @Override
            public void onXNetErrorInformation(int code) {
                // As in postFileAddRecord, an error code also drops the batch.
                super.onXNetErrorInformation(code);
                dal.delAddRecordV2Model(iBatchId);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // As for the add, a failed request keeps the cached batch.
                super.onFailure(error, msg);
            }
        });
    }
}

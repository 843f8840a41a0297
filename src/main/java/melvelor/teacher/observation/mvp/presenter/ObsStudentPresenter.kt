/*
 * Loads guide targets for selection and submits a new sentiment observation, each only while a
 * view is attached. Each result reaches the view through the matching view method. The observation
 * is sent as a JSON body serialized with the presenter's Gson instance.
 */
package melvelor.teacher.observation.mvp.presenter

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.eldevio.common.mvp.BasePresenter
import com.eldevio.common.mvp.data.XRequestCallBack
import melvelor.teacher.observation.mvp.ObservationMethod
import melvelor.teacher.observation.mvp.model.AddSentimentObserveModel
import melvelor.teacher.observation.mvp.model.record.FieldModel

class ObsStudentPresenter(context: Context) : BasePresenter<IObservationContract.ObsStudentView>(context),
    IObservationContract.ObsStudentPresenter {
    override fun getGuideTargetListForSelect(gradeLevel: String?, type: Int) {
        val url = ObservationMethod.getGuideTargetListForSelect(gradeLevel,type);
        val iView = attachView
        if (iView != null) {
            mIIOModel.getNetRequest(url, object : XRequestCallBack(mContext) {
                override fun onXSuccess(jsonModel: String?) {
                    // Gson uses the TypeToken's generic type to parse the JSON array into
                    // FieldModel items.
                    val observeSelList = mGson.fromJson<ArrayList<FieldModel>>(jsonModel, object : TypeToken<ArrayList<FieldModel>>() {}.type)
                    attachView.getGuideTargetListForSelect(observeSelList)
                }
            })
        }

    }

    override fun postAddSentimentObserve(model: AddSentimentObserveModel?) {
        // A null model returns before any URL is built or any request is sent.
        if(model==null)return
        val url = ObservationMethod.postAddSentimentObserve()
        val iView = attachView
        if (iView != null) {
            // The callback reports this studentId alongside the raw response, so the view learns
            // which student the result belongs to.
            val studentId: String = model.studentId
            mIIOModel.postNetJsonRequest(url, mGson.toJson(model), object : XRequestCallBack(mContext) {
                override fun onXSuccess(jsonModel: String?) {
                    attachView.postAddSentimentObserve(jsonModel,studentId)
                }
            })
        }
    }
}

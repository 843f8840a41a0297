/*
 * Fetches the sentiment content entries for one student and field, and hands the parsed list to
 * the attached view. The request URL is built from all six arguments. Nothing is requested when no
 * view is attached, and only the success callback is overridden here.
 */
package melvelor.teacher.observation.mvp.presenter

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.eldevio.common.mvp.BasePresenter
import com.eldevio.common.mvp.data.XRequestCallBack
import melvelor.teacher.observation.mvp.ObservationMethod
import melvelor.teacher.observation.mvp.model.SentimentContentModel

class ObsStudentFieldPresenter(context: Context) : BasePresenter<IObservationContract.ObsStudentFieldView>(context),
    IObservationContract.ObsStudentFieldPresenter{

    override fun getSentimentContentList(classId: String?, studentId: String?, monthKey: String?, fieldName: String?,
                                         fieldContent: String?, targetId: String?) {
        val url= ObservationMethod.getSentimentContentList(classId,studentId,monthKey,fieldName,fieldContent,targetId)
        val iView = attachView
        if(iView!=null){
            mIIOModel.getNetRequest(url,object : XRequestCallBack(mContext){
                override fun onXSuccess(jsonModel: String?) {
                    // The TypeToken keeps the generic element type, so Gson builds
                    // SentimentContentModel items rather than untyped maps.
                    val contentModels = mGson.fromJson<ArrayList<SentimentContentModel>>(jsonModel, object : TypeToken<ArrayList<SentimentContentModel>>() {}.type)
                    attachView.getSentimentContentList(contentModels)
                }
            })
        }
    }
}

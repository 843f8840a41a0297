/*
 * Requests one page of alerts for a teacher and class and passes the decoded list to the attached
 * view, with the isLoadingMore flag carried through unchanged.
 */
package melvelor.teacher.alert.mvp.presenter

import android.content.Context

import com.eldevio.common.mvp.BasePresenter
import com.eldevio.common.mvp.data.XRequestCallBack

import melvelor.teacher.alert.mvp.model.AlertModel
import melvelor.teacher.method.HomePageMethod

import com.google.gson.reflect.TypeToken

class AlertSetPresenter(context: Context) : BasePresenter<IAlertSetView>(context) {

    fun getAlertListV2(teacherId: String?, classId: String?, firstDate: String = "", onePageNum: Int=20, isLoadingMore: Boolean=false){
        val request: String = HomePageMethod.getAlertListV2(teacherId, classId, firstDate, onePageNum)
        // No request is sent while no view is attached.
        if (null != attachView) {
            mIIOModel.getNetRequest(request, object : XRequestCallBack(mContext) {
                override fun onXSuccess(data: String?) {
                    // The anonymous TypeToken keeps the ArrayList element type at runtime so Gson
                    // builds AlertModel objects.
                    val models: ArrayList<AlertModel> = mGson.fromJson(data, object : TypeToken<ArrayList<AlertModel>>() {}.type)
                    attachView.getAlertList(models, isLoadingMore)
                }
            })
        }
    }

}

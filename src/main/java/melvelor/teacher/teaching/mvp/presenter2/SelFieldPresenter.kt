/*
 * Fetches the guide list for an activity, class and grade and delivers it to the attached guide
 * selection view. The GET endpoint comes from TeacherPlanMethod, and the success payload is parsed
 * into a list of FieldModel before the view callback.
 */
package melvelor.teacher.teaching.mvp.presenter2

import android.content.Context

import com.google.gson.reflect.TypeToken
import com.eldevio.common.mvp.BasePresenter
import com.eldevio.common.mvp.data.XRequestCallBack

import melvelor.teacher.teaching.mvp.method.TeacherPlanMethod
import melvelor.teacher.teaching.mvp.model.FieldModel

class SelFieldPresenter : BasePresenter<ITeacherPlanContract.ISelFieldView>,ITeacherPlanContract.ISelFieldPresenter {
    constructor(context: Context) : super(context)

    override fun getGuideListForSelect(activityId: String, classId: String, gradeId: String) {
        val getGuideListForSelect = TeacherPlanMethod.getGuideListForSelect(activityId, classId, gradeId)
        attachView?.let {
            mIIOModel.getNetRequest(getGuideListForSelect,object :XRequestCallBack(mContext){
                override fun onXSuccess(data: String?) {
                    // The TypeToken keeps the generic element type for Gson; a null payload parses
                    // to null, which is passed on as is.
                    val fieldModelSet: ArrayList<FieldModel>? = mGson.fromJson(
                        data,
                        object : TypeToken<ArrayList<FieldModel>>() {}.type
                    )
                    attachView.getGuideListForSelect(fieldModelSet)
                }
            })
        }
    }
}

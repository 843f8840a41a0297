/*
 * Sends a teacher plan activity to the server as JSON, either to add it or to update it, and hands
 * the raw response string to the attached add-plan view. Both methods follow the same path: build
 * the endpoint from TeacherPlanMethod, serialize the model with the shared Gson instance, post it
 * through the base presenter's IO model, and forward the success payload to the matching view
 * callback.
 */
package melvelor.teacher.teaching.mvp.presenter2

import android.content.Context

import com.eldevio.common.mvp.BasePresenter
import com.eldevio.common.mvp.data.XRequestCallBack

import melvelor.teacher.teaching.mvp.method.TeacherPlanMethod
import melvelor.teacher.teaching.mvp.model.AddActivityModel
import melvelor.teacher.teaching.mvp.model.UpdateActivityModel

class AddTeacherPlanPresenter : BasePresenter<ITeacherPlanContract.IAddTeacherPlanView>,ITeacherPlanContract.IAddTeacherPlanPresenter {



    constructor(context: Context) : super(context)

    override fun postAddActivity(addActivityModel: AddActivityModel?) {
        val postAddActivity = TeacherPlanMethod.postAddActivity()
        // No request is sent when no view is attached at call time.
        attachView?.let {
            mIIOModel.postNetJsonRequest(postAddActivity,mGson.toJson(addActivityModel),object : XRequestCallBack(mContext){
                override fun onXSuccess(data: String?) {
                    attachView.postAddActivity(data)
                }
            })
        }
    }

    override fun postUpdateActivity(model: UpdateActivityModel?) {
        val postUpdateActivity = TeacherPlanMethod.postUpdateActivity()
        attachView?.let {
            mIIOModel.postNetJsonRequest(postUpdateActivity,mGson.toJson(model),object : XRequestCallBack(mContext){
                override fun onXSuccess(data: String?) {
                    attachView.postUpdateActivity(data)
                }
            })
        }
    }
}

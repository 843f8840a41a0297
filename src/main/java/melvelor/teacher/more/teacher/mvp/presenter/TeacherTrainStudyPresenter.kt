/*
 * Loads a teacher's training records as a list and deletes a single record by id, passing each
 * reply to the attached view. Both methods skip the request when their id is null and ignore a
 * null reply body.
 */
package melvelor.teacher.more.teacher.mvp.presenter

import android.content.Context

import com.google.gson.reflect.TypeToken
import com.eldevio.common.mvp.BasePresenter
import com.eldevio.common.mvp.data.XRequestCallBack

import melvelor.teacher.more.teacher.mvp.TeacherMethod
import melvelor.teacher.more.teacher.mvp.model.TeacherTrainModel

/**
 * 描述 教师修养 presenter
 */
class TeacherTrainStudyPresenter(context: Context) : BasePresenter<TeacherContract.ITeacherTrainStudyView>(context), TeacherContract.ITeacherTrainStudyPresenter{
    override fun getTeacherTrainList(teacherId: String?) {
        teacherId?.let {
            val url = TeacherMethod.getTeacherTrainList(it)
            mIIOModel.getNetRequest(url, object : XRequestCallBack(){
                override fun onXSuccess(data: String?) {
                    data?.let {
                        // The TypeToken keeps TeacherTrainModel as the element type, so Gson does
                        // not produce plain maps.
                        val obj: ArrayList<TeacherTrainModel> = mGson.fromJson<ArrayList<TeacherTrainModel>>(
                            it,
                            object : TypeToken<ArrayList<TeacherTrainModel>>() {}.getType()
                        )

                        attachView.getTeacherTrainList(obj)
                    }
                }
            })
        }
    }

    override fun postDelTeacherTrain(id: String?) {
        id?.let {
            val url = TeacherMethod.postDelTeacherTrain(it)
            // The id travels only in the URL, so no JSON body is sent. The same id is returned
            // with the reply so the view knows which entry was removed.
            mIIOModel.postNetNoJsonRequest(url, object : XRequestCallBack(){
                override fun onXSuccess(data: String?) {
                    data?.let {
                        attachView.postDelTeacherTrain(it, id)
                    }
                }
            })
        }
    }
}

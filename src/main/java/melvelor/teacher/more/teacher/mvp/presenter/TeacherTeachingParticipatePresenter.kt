/*
 * Loads a teacher's teaching-participation list and deletes single teaching records, handing the
 * results to the attached list view. A null id makes either method a no-op, and the view is called
 * only when a non-null response arrives asynchronously.
 */
package melvelor.teacher.more.teacher.mvp.presenter

import android.content.Context

import com.google.gson.reflect.TypeToken
import com.eldevio.common.mvp.BasePresenter
import com.eldevio.common.mvp.data.XRequestCallBack

import melvelor.teacher.more.teacher.mvp.TeacherMethod
import melvelor.teacher.more.teacher.mvp.model.TeacherTeachingModel

import java.util.ArrayList

class TeacherTeachingParticipatePresenter(context: Context)
    : BasePresenter<TeacherContract.ITeacherTeachingParticipateView>(context),
        TeacherContract.ITeacherTeachingParticipatePresenter{
    override fun getTeacherTeachingList(teacherId: String?) {
        if(null != teacherId){
            val url = TeacherMethod.getTeacherTeachingList(teacherId)
            mIIOModel.getNetRequest(url,object : XRequestCallBack(){
                override fun onXSuccess(data: String?) {
                    if(null != data){
                        // The anonymous TypeToken keeps the element type through erasure, so Gson
                        // builds TeacherTeachingModel items and not generic maps.
                        val list = mGson.fromJson<ArrayList<TeacherTeachingModel>>(data,
                                object : TypeToken<ArrayList<TeacherTeachingModel>>(){

                                }.type)
                        (attachView as TeacherContract.ITeacherTeachingParticipateView).getTeacherTeachingList(list)
                    }
                }
            })
        }
    }

    override fun postDelTeacherTeaching(id: String?) {
        if(null != id){
            val url = TeacherMethod.postDelTeacherTeaching(id)
            // The id goes in the URL and no JSON body is sent; the captured id returns to the view
            // together with the raw response string.
            mIIOModel.postNetNoJsonRequest(url,object : XRequestCallBack(){
                override fun onXSuccess(data: String?) {
                    if(null != data) {
                        attachView.postDelTeacherTeaching(data,id)
                    }
                }
            })
        }
    }
}

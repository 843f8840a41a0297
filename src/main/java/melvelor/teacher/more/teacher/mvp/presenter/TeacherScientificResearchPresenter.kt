/*
 * Loads a teacher's research list from the server and deletes single research records, handing
 * both results to the attached list view. Each method does nothing for a null id and calls the
 * view only when a non-null response arrives in the asynchronous callback.
 */
package melvelor.teacher.more.teacher.mvp.presenter

import android.content.Context

import com.google.gson.reflect.TypeToken
import com.eldevio.common.mvp.BasePresenter
import com.eldevio.common.mvp.data.XRequestCallBack

import melvelor.teacher.more.teacher.mvp.TeacherMethod
import melvelor.teacher.more.teacher.mvp.model.TeacherResearchModel

import java.util.ArrayList

class TeacherScientificResearchPresenter(context: Context) : BasePresenter<TeacherContract.ITeacherScientificResearchView>(context), TeacherContract.ITeacherScientificResearchPresenter {
    override fun getTeacherResearchList(teacherId: String?) {
        if (null != teacherId) {
            val url = TeacherMethod.getTeacherResearchList(teacherId)
            mIIOModel.getNetRequest(url, object : XRequestCallBack() {
                override fun onXSuccess(data: String?) {
                    if (null != data) {
                        // The TypeToken subclass carries the element type through erasure, so Gson
                        // yields TeacherResearchModel items rather than generic maps.
                        val list = mGson.fromJson<ArrayList<TeacherResearchModel>>(data,
                                object : TypeToken<ArrayList<TeacherResearchModel>>() {

                                }.type)
                        (attachView as TeacherContract.ITeacherScientificResearchView).getTeacherResearchList(list)
                    }
                }
            })
        }
    }

    override fun postDelTeacherResearch(id: String?) {
        if (null != id) {
            val url = TeacherMethod.postDelTeacherResearch(id)
            // No JSON body is sent because the id travels in the URL; the same captured id is
            // handed back to the view beside the raw response.
            mIIOModel.postNetNoJsonRequest(url, object : XRequestCallBack() {
                override fun onXSuccess(data: String?) {
                    if (null != data) {
                        attachView.postDelTeacherResearch(data, id)
                    }
                }
            })
        }
    }
}

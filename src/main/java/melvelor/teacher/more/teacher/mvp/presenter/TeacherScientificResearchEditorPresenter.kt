/*
 * Sends teacher research records to the server as JSON, hands the outcome to the attached editor
 * view, and loads the file list for an object id. The online add and update methods pass the raw
 * response string to the view. The offline variants never call the view: they clear the local copy
 * through TeacherInfoSql and broadcast an Event on EventBus instead. Every method builds its URL
 * from TeacherMethod and serialises with the shared Gson instance. Results arrive later in
 * asynchronous callbacks, after the call has returned.
 */
package melvelor.teacher.more.teacher.mvp.presenter

import android.content.Context

import com.google.gson.reflect.TypeToken
import com.eldevio.common.mvp.BasePresenter
import com.eldevio.common.mvp.data.XRequestCallBack
import com.lidroid.xutils.exception.HttpException

import de.greenrobot.event.EventBus

import melvelor.teacher.more.teacher.mvp.Event
import melvelor.teacher.more.teacher.mvp.TeacherMethod
import melvelor.teacher.more.teacher.mvp.model.TeacherInfoFileModel
import melvelor.teacher.more.teacher.mvp.model.TeacherResearchModel
import melvelor.teacher.more.teacher.mvp.sql.TeacherInfoSql

import java.util.ArrayList

/**
 * Sends research records to the server. The postFile* variants upload records that were saved
 * offline and remove their local copy once the server has answered with success.
 */
class TeacherScientificResearchEditorPresenter(context: Context) : BasePresenter<TeacherContract.ITeacherScientificResearchEditorView>(context), TeacherContract.ITeacherScientificResearchEditorPresenter {
    /**
     * A null model sends nothing and the view is never called; otherwise the whole model is
     * serialised to JSON and posted to the add endpoint.
     */
    override fun postAddTeacherResearch(model: TeacherResearchModel?) {
        if (null != model) {
            val url = TeacherMethod.postAddTeacherResearch()
            mIIOModel.postNetJsonRequest(url, mGson.toJson(model), object : XRequestCallBack() {
                override fun onXSuccess(data: String?) {
                    // A null response body is dropped without notice, so the view only hears about
                    // replies that carry text, and it receives that text unparsed.
                    if (null != data) {
                        attachView.postAddTeacherResearch(data)
                    }

                }
            })
        }
    }

    /**
     * 请求添加离线保存的老师科研信息
     */
    fun postFileAddTeacherResearch(model: TeacherResearchModel?, modeId: String) {
        // modeId names the local copy to delete and is not read from the model; a null model sends
        // nothing and leaves the local copy in place.
        if (null != model) {
            val url = TeacherMethod.postAddTeacherResearch()
            // Created before the request for the success callback to delete through.
            val sql = TeacherInfoSql(mContext)
            mIIOModel.postNetJsonRequest(url, mGson.toJson(model), object : XRequestCallBack() {
                override fun onXSuccess(data: String?) {
                    // The local copy is removed on every success callback before the body is
                    // looked at, so a body of "false" or null still deletes it but posts no event.
                    sql.delTeacherResearchModel(modeId)
                    // Only the exact string "true" matches, so "TRUE" or a JSON object does not;
                    // the offline update posts Event(3) rather than the Event(2) posted here.
                    if (data != null && data == "true") {
                        // 通知离线科研信息已添加成功
                        EventBus.getDefault().post(Event(2))
                    }
                }

                override fun onFailure(error: HttpException?, msg: String?) {
                    super.onFailure(error, msg)
                    // A failed request keeps the record, so it is not lost.
                }
            })
        }
    }

    override fun postUpdateTeacherResearch(model: TeacherResearchModel?) {
        if (null != model) {
            val url = TeacherMethod.postUpdateTeacherResearch()
            mIIOModel.postNetJsonRequest(url, mGson.toJson(model), object : XRequestCallBack() {
                override fun onXSuccess(data: String?) {
                    if (null != data) {
                        attachView.postUpdateTeacherResearch(data)
                    }

                }
            })
        }
    }

    /**
     * 请求修改 离线的 老师
     */
    fun postFileUpdateTeacherResearch(model: TeacherResearchModel?, modeId: String) {
        if (null != model) {
            val url = TeacherMethod.postUpdateTeacherResearch()
            val sql = TeacherInfoSql(mContext)
            mIIOModel.postNetJsonRequest(url, mGson.toJson(model), object : XRequestCallBack() {
                override fun onXSuccess(data: String?) {
                    // Same order as the offline add: the local record is deleted first, then the
                    // body is checked against "true".
                    sql.delTeacherResearchModel(modeId)
                    if (data != null && data == "true") {
                        // 通知离线科研信息已修改成功
                        EventBus.getDefault().post(Event(3))
                    }
                }

                override fun onFailure(error: HttpException?, msg: String?) {
                    super.onFailure(error, msg)
                    // As for the offline add, a failed request keeps the record.
                }
            })
        }
    }

    /**
     * A null objectId sends no request; otherwise the file list for that id is fetched with a GET
     * request.
     */
    override fun getFileList(objectId: String?) {
        if (null != objectId) {
            val url = TeacherMethod.getFileList(objectId)
            mIIOModel.getNetRequest(url, object : XRequestCallBack() {
                override fun onXSuccess(data: String?) {
                    if (null != data) {
                        // The anonymous TypeToken subclass keeps the ArrayList element type past
                        // generic erasure, so Gson builds TeacherInfoFileModel objects rather than
                        // maps; a JSON array of two entries yields a two-element list that goes
                        // straight to the view.
                        val list = mGson.fromJson<ArrayList<TeacherInfoFileModel>>(data,
                                object : TypeToken<ArrayList<TeacherInfoFileModel>>() {

                                }.type)
                        (attachView as TeacherContract.ITeacherScientificResearchEditorView).getFileList(list)
                    }
                }
            })
        }
    }
}

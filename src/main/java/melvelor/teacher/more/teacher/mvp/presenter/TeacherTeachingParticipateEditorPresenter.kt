/*
 * Posts teaching-participation records to the server as JSON, hands the outcome to the attached
 * editor view, and loads the file list for an object id. The online add and update methods pass
 * the raw response string to the view. The offline variants delete the local copy through
 * TeacherInfoSql and broadcast on EventBus: Event(4) after an add, Event(5) after an update. Every
 * request runs asynchronously, so the methods return before any callback fires.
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
import melvelor.teacher.more.teacher.mvp.model.TeacherTeachingModel
import melvelor.teacher.more.teacher.mvp.sql.TeacherInfoSql

import java.util.ArrayList

/**
 * 教学参与添加修改的 presenter
 */
class TeacherTeachingParticipateEditorPresenter(context: Context)
    : BasePresenter<TeacherContract.ITeacherTeachingParticipateEditorView>(context)
        , TeacherContract.ITeacherTeachingParticipateEditorPresenter {
    /**
     * A null model sends nothing; otherwise the model is serialised whole to JSON, and a non-null
     * reply is passed to the view unparsed.
     */
    override fun postAddTeacherTeaching(model: TeacherTeachingModel?) {
        if (null != model) {
            val url = TeacherMethod.postAddTeacherTeaching()
            mIIOModel.postNetJsonRequest(url, mGson.toJson(model), object : XRequestCallBack() {
                override fun onXSuccess(data: String?) {
                    if (null != data) {
                        attachView.postAddTeacherTeaching(data)
                    }

                }
            })
        }
    }

    /**
     * 请求添加离线保存的老师教学信息
     */
    fun postFileAddTeacherTeaching(model: TeacherTeachingModel?, modeId: String) {
        // modeId keys the local copy and is not taken from the model; a null model skips both the
        // request and the deletion.
        if (null != model) {
            val url = TeacherMethod.postAddTeacherTeaching()
            // Created before the request for the success callback to delete through.
            val sql = TeacherInfoSql(mContext)
            mIIOModel.postNetJsonRequest(url, mGson.toJson(model), object : XRequestCallBack() {
                override fun onXSuccess(data: String?) {
                    // The deletion runs on every success callback before the body is checked, so a
                    // body of "false" or null also removes the local copy, but without an event.
                    sql.delTeacherTeachingModel(modeId)
                    // Only the exact string "true" posts the event; any other text, even a JSON
                    // true wrapped in an object, does not.
                    if (data != null && data == "true") {
                        // 通知离线教学参与已添加成功
                        EventBus.getDefault().post(Event(4))
                    }
                }

                override fun onFailure(error: HttpException?, msg: String?) {
                    super.onFailure(error, msg)
                    // A failed request keeps the record, so it is not lost.
                }
            })
        }
    }

    override fun postUpdateTeacherTeaching(model: TeacherTeachingModel?) {
        if (null != model) {
            val url = TeacherMethod.postUpdateTeacherTeaching()
            mIIOModel.postNetJsonRequest(url, mGson.toJson(model), object : XRequestCallBack() {
                override fun onXSuccess(data: String?) {
                    if (null != data) {
                        attachView.postUpdateTeacherTeaching(data)
                    }

                }
            })
        }
    }

    /**
     * A null objectId sends no request; otherwise the files for that id are fetched with a GET.
     */
    override fun getFileList(objectId: String?) {
        if (null != objectId) {
            val url = TeacherMethod.getFileList(objectId)
            mIIOModel.getNetRequest(url, object : XRequestCallBack() {
                override fun onXSuccess(data: String?) {
                    if (null != data) {
                        // The TypeToken subclass preserves the list's element type, so a JSON
                        // array becomes TeacherInfoFileModel items for the view rather than maps.
                        val list = mGson.fromJson<ArrayList<TeacherInfoFileModel>>(data,
                                object : TypeToken<ArrayList<TeacherInfoFileModel>>() {

                                }.type)
                        (attachView as TeacherContract.ITeacherTeachingParticipateEditorView).getFileList(list)
                    }
                }
            })
        }
    }

    /**
     * 请求修改 离线的 教学参与
     */
    fun postFileUpdateTeacherTeaching(model: TeacherTeachingModel?, modeId: String) {
        // This mirrors the offline add: the same modeId rule applies, and a null model sends
        // nothing.
        if (null != model) {
            val url = TeacherMethod.postUpdateTeacherTeaching()
            val sql = TeacherInfoSql(mContext)
            mIIOModel.postNetJsonRequest(url, mGson.toJson(model), object : XRequestCallBack() {
                override fun onXSuccess(data: String?) {
                    // The local copy is deleted first on any success callback; only a body of
                    // exactly "true" then posts Event(5).
                    sql.delTeacherTeachingModel(modeId)
                    if (data != null && data == "true") {
                        // 通知离线教学参与已修改成功
                        EventBus.getDefault().post(Event(5))
                    }
                }

                override fun onFailure(error: HttpException?, msg: String?) {
                    super.onFailure(error, msg)
                    // As for the offline add, a failed request keeps the record.
                }
            })
        }
    }
}

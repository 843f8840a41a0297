/*
 * Sends a teacher's training and exchange records to the server, to add or update them, and loads
 * the files attached to an object. Each method does nothing when its key argument is null, turns
 * the model into JSON with mGson, and sends it through mIIOModel with a callback. The contract
 * methods pass the reply to attachView. The two postFile variants instead delete the locally
 * stored copy under modeId through TeacherInfoSql and announce success on EventBus.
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
import melvelor.teacher.more.teacher.mvp.model.TeacherTrainModel
import melvelor.teacher.more.teacher.mvp.sql.TeacherInfoSql

/**
 * 描述 老师 修改，添加 进修，交流实体 presenter
 */
class TeacherTrainStudyEditorPresenter(context: Context) : BasePresenter<TeacherContract.ITeacherTrainStudyEditorView>(context), TeacherContract.ITeacherTrainStudyEditorPresenter{
    /**
     * A null model sends nothing. A non-null reply body goes to the view unparsed, and a null body
     * is dropped.
     */
    override fun postAddTeacherTrain(model: TeacherTrainModel?) {
        model?.let {
            val url = TeacherMethod.postAddTeacherTrain()
            val json = mGson.toJson(model)
            mIIOModel.postNetJsonRequest(url, json, object : XRequestCallBack(mContext){
                override fun onXSuccess(data: String?) {
                    data?.let {
                        attachView.postAddTeacherTrain(it)
                    }
                }
            })
        }
    }

    /**
     * This is not an override, so callers need this concrete class. It sends the same request as
     * postAddTeacherTrain, but reports through TeacherInfoSql and EventBus instead of the view;
     * modeId names the local record to drop.
     */
    fun postFileAddTeacherTrain(model: TeacherTrainModel?, modeId: String) {
        model?.let {
            // The helper is created before the request so that the callback can reach it when the
            // reply arrives.
            val sql = TeacherInfoSql(mContext)
            val url = TeacherMethod.postAddTeacherTrain()
            val json = mGson.toJson(model)
            mIIOModel.postNetJsonRequest(url, json, object : XRequestCallBack(){
                override fun onXSuccess(data: String?) {
                    // The local record for modeId is removed on any reply that reaches here,
                    // whatever its body; a failed request keeps it (see onFailure).
                    sql.delTeacherTrainModel(modeId)
                    // Only the exact body "true" raises Event(0). A body of "false", "TRUE" or
                    // null still deletes the record but posts no event.
                    if(data != null && data == "true"){
                        EventBus.getDefault().post(Event(0))
                    }
                }

                override fun onFailure(error: HttpException?, msg: String?) {
                    super.onFailure(error, msg)
                    // A failed request keeps the record, so it is not lost.
                }
            })
        }
    }

    override fun postUpdateTeacherTrain(model: TeacherTrainModel?) {
        model?.let {
            val url = TeacherMethod.postUpdateTeacherTrain()
            val json = mGson.toJson(model)
            // The id is read before sending and handed back with the reply, so the view can match
            // the reply to the record it updated.
            val trainId = model.id
            mIIOModel.postNetJsonRequest(url, json, object : XRequestCallBack() {
                override fun onXSuccess(data: String?) {
                    data?.let {
                        attachView.postUpdateTeacherTrain(it, trainId)
                    }
                }
            })
        }
    }
    /**
     * A null objectId sends no request, and a null reply body reaches no view.
     */
    override fun getFileList(objectId: String?) {
        objectId?.let {
            val url = TeacherMethod.getFileList(objectId)
            mIIOModel.getNetRequest(url, object : XRequestCallBack(){
                override fun onXSuccess(data: String?) {
                    data?.let {
                        // The anonymous TypeToken keeps the element type, which would otherwise be
                        // lost to erasure, so Gson builds TeacherInfoFileModel objects rather than
                        // maps.
                        val obj: ArrayList<TeacherInfoFileModel> = mGson.fromJson<ArrayList<TeacherInfoFileModel>>(
                                it,
                                object : TypeToken<ArrayList<TeacherInfoFileModel>>() {}.getType()
                        )
                        attachView.getFileList(obj)
                    }
                }
            })
        }
    }

    /**
     * This works like postFileAddTeacherTrain but uses the update URL and posts Event(1) only when
     * the body is exactly "true". The record under modeId is deleted on any reply.
     */
    fun postFileUpdateTeacherTrain(model: TeacherTrainModel?, modeId: String) {
        model?.let {
            val sql = TeacherInfoSql(mContext)
            val url = TeacherMethod.postUpdateTeacherTrain()
            val json = mGson.toJson(model)
            mIIOModel.postNetJsonRequest(url, json, object : XRequestCallBack(){
                override fun onXSuccess(data: String?) {
                    sql.delTeacherTrainModel(modeId)
                    if(data != null && data == "true"){
                        EventBus.getDefault().post(Event(1))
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

/*
 * When nextBusiness runs, it passes the new training record and modeId to
 * TeacherInfoSql.addTeacherTrainModel and queues the files with HttpUploadManage under the
 * 教师信息培训经历 type. It then shows a progress dialog on the editor and uses DelayedFinish, posted on
 * the editor's mHandler, to close the editor 2000 ms later.
 */
package melvelor.teacher.more.teacher.ui

import melvelor.teacher.common.consign.INetConnectListener
import melvelor.teacher.httpupload.HttpUploadManage
import melvelor.teacher.httpupload.UploadResourcesType
import melvelor.teacher.more.teacher.mvp.model.TeacherTrainModel
import melvelor.teacher.more.teacher.mvp.sql.TeacherInfoSql

import com.melvelor.common.UploadFileModel
import java.util.ArrayList

internal class AddTrainStudyNetListener internal constructor(private val editor: TeacherTrainStudyEditorActivity, private val trainModel: TeacherTrainModel, private val modeId: String, private val uploadFileModels: ArrayList<UploadFileModel>) :melvelor.teacher.common.consign.INetConnectListener {
    override fun nextBusiness() {
        val teacherInfoSql = TeacherInfoSql(editor)
        teacherInfoSql.addTeacherTrainModel(trainModel, modeId)
        HttpUploadManage.getInstance(editor).addUploadThread(uploadFileModels, modeId, UploadResourcesType.教师信息培训经历)
        editor.showProgressDialog("正在上传请稍后")
        // The dialog is shown before this post so DelayedFinish has one to close. Closing depends
        // only on the 2000 ms delay, not on the uploads finishing.
        editor.mHandler.postDelayed(DelayedFinish(editor), 2000)
    }
    private class DelayedFinish(private val editor: TeacherTrainStudyEditorActivity) : Runnable {
        override fun run() {
            editor.closeProgressDialog()
            editor.finish()
        }
    }
}

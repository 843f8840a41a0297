/*
 * Follows the same flow as AddTrainStudyNetListener but queues uploads under the 教师信息培训经历修改 type.
 * When nextBusiness runs, it passes the record and modeId to TeacherInfoSql.addTeacherTrainModel,
 * starts the file uploads, shows a progress dialog and finishes the editor 2000 ms later.
 */
package melvelor.teacher.more.teacher.ui

import melvelor.teacher.common.consign.INetConnectListener
import melvelor.teacher.httpupload.HttpUploadManage
import melvelor.teacher.httpupload.UploadResourcesType
import melvelor.teacher.more.teacher.mvp.model.TeacherTrainModel
import melvelor.teacher.more.teacher.mvp.sql.TeacherInfoSql

import com.melvelor.common.UploadFileModel
import java.util.ArrayList

internal class UpdateTrainStudyNetListener(private val editor: TeacherTrainStudyEditorActivity, private val trainModel: TeacherTrainModel, private val modeId: String, private val uploadFileModels: ArrayList<UploadFileModel>) : INetConnectListener {
    override fun nextBusiness() {
        TeacherInfoSql(editor).addTeacherTrainModel(trainModel, modeId)
        HttpUploadManage.getInstance(editor).addUploadThread(uploadFileModels, modeId, UploadResourcesType.教师信息培训经历修改)
        editor.showProgressDialog("正在上传请稍后")
        // Closing depends only on time: after 2000 ms the dialog closes and the editor finishes,
        // whether or not the uploads are done.
        editor.mHandler.postDelayed(DelayedFinish(editor), 2000)
    }
    private class DelayedFinish(private val editor : TeacherTrainStudyEditorActivity) : Runnable {
        override fun run() {
            editor.closeProgressDialog()
            editor.finish()
        }
    }
}

/*
 * Resumes unfinished class anniversary record uploads when an instance is constructed. For the add
 * type and the update type, any pending task id in the local upload store has its cached files
 * re-pathed and queued again on HttpUploadManage.
 */
package melvelor.teacher.year_book_theme.mvp

import android.content.Context

import com.melvelor.common.UploadFileModel

import melvelor.teacher.base.UploadFileSql
import melvelor.teacher.httpupload.HttpUploadManage
import melvelor.teacher.httpupload.UploadResourcesType
import melvelor.teacher.upload.UploadFileServerPath

class YbThemeLintUploadFile(uploadFileSql: UploadFileSql, context: Context) {
    /**
     * 功能描述：检测是否有文件未上传成功，有则重新加入上传。
     */
    init {
        //判断新增班级成长纪念记录在本地是否存在缓存
        val addTaskId = uploadFileSql.getUploadInfoTaskId(UploadResourcesType.新增班级成长纪念记录.ordinal)
        // An empty id means nothing is pending for this type, so no lookup follows.
        if(addTaskId.isNotEmpty()){
            getLocalCacheFile(uploadFileSql,addTaskId,context,UploadResourcesType.新增班级成长纪念记录)
        }
        //判断修改班级成长纪念记录在本地是否存在缓存
        val shareTaskId = uploadFileSql.getUploadInfoTaskId(UploadResourcesType.修改班级成长纪念记录.ordinal)
        if(shareTaskId.isNotEmpty()){
            getLocalCacheFile(uploadFileSql,shareTaskId,context,UploadResourcesType.修改班级成长纪念记录)
        }
    }

    //获取这个班级成长纪念记录本地进行未完成上传的文件
    private fun getLocalCacheFile(uploadFileSql: UploadFileSql,taskId: String,context: Context,resourcesType: UploadResourcesType){
        val fileModels = uploadFileSql.getUploadFileModelSet(taskId)
        if (fileModels.isNotEmpty()) {
            for (model: UploadFileModel in fileModels) {
                model.setCompress(false)
                if (model.isVideo) {
                    // The server path is the prefix plus serverId, a dot and the extension;
                    // serverId abc with extension mp4 gives ANNIVERSARY_VIDEO followed by abc.mp4.
                    model.serverSavePath = UploadFileServerPath.ANNIVERSARY_VIDEO + model.serverId + "." + model.extensionFile
                }else{
                    model.serverSavePath = UploadFileServerPath.ANNIVERSARY_PHOTO + model.serverId + "." + model.extensionFile
                }
            }
            val manage: HttpUploadManage = HttpUploadManage.getInstance(context)
            // The whole set is queued under its original task id and type.
            manage.addUploadThread(fileModels, taskId, resourcesType)
        }
    }
}

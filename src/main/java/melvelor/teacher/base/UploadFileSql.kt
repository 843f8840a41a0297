/*
 * Reads pending upload records from the local SQLite store: the number of files not yet uploaded,
 * the task id stored for an upload type, and the not-yet-uploaded file rows of one task turned
 * into UploadFileModel objects. Each read gets the database from the shared SQLiteDataProxy into
 * the db field, runs one parameterized query, and closes the database through the proxy in
 * finally. When the proxy yields no database, a method returns its empty default (0, empty string
 * or empty list) without querying.
 */
package melvelor.teacher.base

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.melvelor.common.UploadFileModel
import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy

import melvelor.teacher.method.FileUploadMethod

/**
 * 上传文件数据操作
 *
 */
class UploadFileSql(context: Context) {

    //数据库代理
    private val mProxy: SQLiteDataProxy = SQLiteDataProxy.getmProxy(context.applicationContext)
    /**
     * Reassigned at the start of every read; it holds whichever database the proxy last returned.
     */
    private var db: SQLiteDatabase? = null

    /**
     * 获取未上传的缓存文件的数量
     */
    val uploadCacheFileCount: Int
        get() {
            // Stays 0 when no database is available or the query yields no row.
            var result = 0
            db = mProxy.getSqliteDataBase()
            if (null == db) return result
            //查询语句
            var cursor: Cursor? = null
            // Only rows whose isupload is "0" are counted, and the aggregate column is read back
            // by its literal name Count(*).
            cursor = db?.rawQuery("select Count(*) from uploadfileinfo where isupload=?", arrayOf("0"))
            try {
                if (null != cursor) {
                    // A Count(*) query returns a single row, so this loop runs once.
                    while (cursor.moveToNext()) {
                        result = cursor.getInt(cursor.getColumnIndex("Count(*)"))
                    }
                    cursor.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {//关闭数据库连接
                if (mProxy != null) {
                    mProxy.closeSqliteDatabase()
                }
            }
            return result
        }

    /**
     * 根据发表的类型查询
     * 返回 任务id
     */
    fun getUploadInfoTaskId(uploadFileType: Int): String {
        var result = ""
        db = mProxy.getSqliteDataBase()
        if (null == db) return result
        //查询语句
        var cursor: Cursor? = null
        // If several rows share the upload type, each pass overwrites result, so the last row's
        // moodid is returned.
        cursor = db?.rawQuery("select moodid from uploadinfo where uploadtype=?", arrayOf(uploadFileType.toString()))
        try {
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex("moodid"))
                }
                cursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
            //关闭数据库连接
            if (mProxy != null) {
                mProxy.closeSqliteDatabase()
            }
        }
        return result
    }

    /**
     * 根据taskId获取附件数据
     */
    fun getUploadFileModelSet(taskId: String): ArrayList<UploadFileModel> {
        var result = ArrayList<UploadFileModel>()
        db = mProxy.getSqliteDataBase()
        if (null == db) return result
        //查询语句
        var cursor: Cursor? = null
        // Selects only files not yet uploaded whose objectid matches taskId.
        cursor = db?.rawQuery("select * from uploadfileinfo where isupload=? and objectid=?", arrayOf("0", taskId))
        try {
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    val localPath = cursor.getString(cursor.getColumnIndex("localpath")).replace("file://", "")
                    val fileModel = UploadFileModel(localPath)
                    fileModel.serverName = cursor.getString(cursor.getColumnIndex("servername"))
                    fileModel.serverSavePath = cursor.getString(cursor.getColumnIndex("serverpath"))
                    // The row's own id column becomes serverId.
                    fileModel.serverId = cursor.getString(cursor.getColumnIndex("id"))
                    fileModel.fileType = cursor.getInt(cursor.getColumnIndex("filetype"))
                    // isWaitWifi is stored as an integer but handed on in string form, e.g. 1
                    // becomes "1".
                    fileModel.setWaitWifi(cursor.getInt(cursor.getColumnIndex("isWaitWifi")).toString())
                    // Every file of the task gets the same upload url.
                    fileModel.uploadUrl = FileUploadMethod.UploadCarveFileFormatUrl()
                    // filetype is read twice: once as the raw fileType and once as a flag where
                    // only the value 1 marks a video.
                    fileModel.setIsVideo(cursor.getInt(cursor.getColumnIndex("filetype")) == 1)
                    result.add(fileModel)
                }
                cursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
            //关闭数据库连接
            if (mProxy != null) {
                mProxy.closeSqliteDatabase()
            }
        }
        return result
    }

}

/*
 * Stores teacher training, teaching and research records in local SQLite tables keyed by a
 * MOOD_ID, reads them back one record per id, and deletes them along with their rows in the shared
 * uploadfileinfo attachment table. Each save or delete opens the database through SQLiteDataProxy,
 * does all its writes in one transaction and closes the database through the proxy in finally.
 * Saves write the attachment rows first and then the main row, so both commit or roll back
 * together. Reads look up attachments by matching uploadfileinfo.objectid against the same id used
 * for MOOD_ID.
 */
package melvelor.teacher.more.teacher.mvp.sql

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy
import com.eldevio.common.utils.StringNullAdapter

import melvelor.teacher.model.DicModel
import melvelor.teacher.more.teacher.mvp.model.TeacherInfoFileModel
import melvelor.teacher.more.teacher.mvp.model.TeacherResearchModel
import melvelor.teacher.more.teacher.mvp.model.TeacherTeachingModel
import melvelor.teacher.more.teacher.mvp.model.TeacherTrainModel

/**
 * 老师信息数据库操作
 */
class TeacherInfoSql(context: Context) {
    /**
     * Built from the application context; every public method takes its database handle from this
     * proxy and hands it back through closeSqliteDatabase in its finally block.
     */
    private val mProxy: SQLiteDataProxy = SQLiteDataProxy.getmProxy(context.applicationContext)
    /**
     * Holds only the handle of the call in progress; each public method reassigns it before use,
     * and the finally blocks read it again to end a transaction that is still open.
     */
    private var db: SQLiteDatabase? = null

    /**
     * 保存培训
     */
    fun addTeacherTrainModel(teacherTrainModel: TeacherTrainModel?,moodId: String) {
        // A null model is a no-op, so the database is never opened.
        if (teacherTrainModel == null) {
            return
        }
        try {
            val contentValues = ContentValues()
            db = mProxy.sqliteDataBase
            // The transaction spans the attachment inserts and the main insert below.
            db?.beginTransaction()
            val gsonBuilder = GsonBuilder()
            // This Gson is used only for the two DicModel columns, and getTeacherTrainModel builds
            // one with the same adapter to read them back.
            gsonBuilder.registerTypeAdapter(String::class.java, StringNullAdapter())
            val gson = gsonBuilder.create()
            contentValues.put("ID",teacherTrainModel.id)
            contentValues.put("MOOD_ID",moodId)
            contentValues.put("StartDate",teacherTrainModel.startDate)
            contentValues.put("EndDate",teacherTrainModel.endDate)
            contentValues.put("Organization",teacherTrainModel.organization)
            contentValues.put("TeacherId",teacherTrainModel.teacherId)
            contentValues.put("TrainName",teacherTrainModel.trainName)
            // TrainType and TrainWay are stored as JSON text of the whole DicModel, not as plain
            // values.
            contentValues.put("TrainType",gson.toJson(teacherTrainModel.trainType))
            contentValues.put("TrainWay",gson.toJson(teacherTrainModel.trainWay))
            val fileList = teacherTrainModel.fileList
            // A null or empty list writes no uploadfileinfo rows.
            if (fileList != null && fileList.isNotEmpty()) {
                addUploadFileModel(fileList, db)
            }
            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so a
            // failed main insert still lets the attachment rows commit.
            db?.insert("TeacherTrainModel", null, contentValues)
            // Marking success before endTransaction makes it commit; ending without this mark
            // rolls back.
            db?.setTransactionSuccessful()
            db?.endTransaction()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Reached with the transaction open only if something threw before the explicit
            // endTransaction; ending it here without the success mark rolls back the attachment
            // rows too. On the normal path inTransaction() is false, so the transaction is not
            // ended twice.
            if (db?.isOpen == true && db?.inTransaction() == true) db?.endTransaction()
            mProxy.closeSqliteDatabase()
        }
    }

    /**
     * 获取培训
     */
    fun getTeacherTrainModel(taskId: String?): TeacherTrainModel? {
        // Null or empty ids return null without touching the database.
        if (taskId == null || taskId == "") {
            return null
        }
        var teacherTrainModel: TeacherTrainModel? = null
        try {
            db = mProxy.sqliteDataBase
            // Returning here still runs the finally block, so the proxy is closed.
            if (db == null) {
                return null
            }
            val gsonBuilder = GsonBuilder()
            gsonBuilder.registerTypeAdapter(String::class.java, StringNullAdapter())
            val gson = gsonBuilder.create()
            var id:String?=null
            var startDate:String?=null
            var endDate:String?=null
            var organization:String?=null
            var trainType: DicModel?=null
            var trainWay: DicModel?=null
            var teacherId:String?=null
            var trainName:String?=null
            var fileList:ArrayList<TeacherInfoFileModel>?=null
            val cursor = db?.rawQuery("select * from TeacherTrainModel where MOOD_ID=?", arrayOf(taskId))
            if (cursor != null) {
                // Each row overwrites the same variables, so with several rows for one MOOD_ID the
                // last row wins. With no rows the loop never runs.
                while (cursor.moveToNext()) {
                     id = cursor.getString(cursor.getColumnIndex("ID"))
                    startDate = cursor.getString(cursor.getColumnIndex("StartDate"))
                    endDate = cursor.getString(cursor.getColumnIndex("EndDate"))
                    organization = cursor.getString(cursor.getColumnIndex("Organization"))
                    teacherId = cursor.getString(cursor.getColumnIndex("TeacherId"))
                    trainName= cursor.getString(cursor.getColumnIndex("TrainName"))
                    // Gson returns null for a null column value. Malformed JSON throws
                    // JsonSyntaxException, which is caught below and leaves the result null.
                    trainType = gson.fromJson(cursor.getString(cursor.getColumnIndex("TrainType")), DicModel::class.java)
                    trainWay = gson.fromJson(cursor.getString(cursor.getColumnIndex("TrainWay")), DicModel::class.java)
                    // Attachments are looked up by the task id, not by the row's own ID.
                    fileList = getFileModels(taskId, db)
                }
                cursor.close()
            }
            // Built even when no row matched, so a missing record comes back as a model with all
            // fields null rather than as null.
            teacherTrainModel = TeacherTrainModel(id,startDate,endDate,organization,trainType,trainWay,teacherId,trainName,fileList)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        } finally {
            mProxy.closeSqliteDatabase()
        }
        return teacherTrainModel
    }

    /**
     * 获取教学
     */
    fun getTeacherTeachingModel(taskId: String?): TeacherTeachingModel? {
        if (taskId == null || taskId == "") {
            return null
        }
        var teacherTeachingModel: TeacherTeachingModel? = null
        try {
            db = mProxy.sqliteDataBase
            if (db == null) {
                return null
            }
            var id:String?=null
            var startDate:String?=null
            var endDate:String?=null
            var impressions:String?=null
            var content:String?=null
            var teacherId:String?=null
            var teachingName:String?=null
            var fileList:ArrayList<TeacherInfoFileModel>?=null
            val cursor = db?.rawQuery("select * from TeacherTeachingModel where MOOD_ID=?", arrayOf(taskId))
            if (cursor != null) {
                // Same last-row-wins rule as for training records; this table has no JSON columns.
                while (cursor.moveToNext()) {
                    id = cursor.getString(cursor.getColumnIndex("ID"))
                    startDate = cursor.getString(cursor.getColumnIndex("StartDate"))
                    endDate = cursor.getString(cursor.getColumnIndex("EndDate"))
                    content = cursor.getString(cursor.getColumnIndex("Content"))
                    impressions = cursor.getString(cursor.getColumnIndex("Impressions"))
                    teacherId = cursor.getString(cursor.getColumnIndex("TeacherId"))
                    teachingName= cursor.getString(cursor.getColumnIndex("TeachingName"))
                    fileList = getFileModels(taskId, db)
                }
                cursor.close()
            }
            // Here the name is the second constructor argument, while in TeacherTrainModel it
            // comes near the end.
            teacherTeachingModel = TeacherTeachingModel(id,teachingName,startDate,endDate,content,impressions,teacherId,fileList)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        } finally {
            mProxy.closeSqliteDatabase()
        }
        return teacherTeachingModel
    }

    /**
     * 获取科研
     */
    fun getTeacherResearchModel(taskId: String?): TeacherResearchModel? {
        if (taskId == null || taskId == "") {
            return null
        }
        var teacherResearchModel: TeacherResearchModel? = null
        try {
            db = mProxy.sqliteDataBase
            if (db == null) {
                return null
            }
            var id:String?=null
            var startDate:String?=null
            var endDate:String?=null
            var impressions:String?=null
            var content:String?=null
            var teacherId:String?=null
            var researchName:String?=null
            var fileList:ArrayList<TeacherInfoFileModel>?=null
            val cursor = db?.rawQuery("select * from TeacherResearchModel where MOOD_ID=?", arrayOf(taskId))
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    id = cursor.getString(cursor.getColumnIndex("ID"))
                    startDate = cursor.getString(cursor.getColumnIndex("StartDate"))
                    endDate = cursor.getString(cursor.getColumnIndex("EndDate"))
                    content = cursor.getString(cursor.getColumnIndex("Content"))
                    impressions = cursor.getString(cursor.getColumnIndex("Impressions"))
                    teacherId = cursor.getString(cursor.getColumnIndex("TeacherId"))
                    researchName= cursor.getString(cursor.getColumnIndex("ResearchName"))
                    fileList = getFileModels(taskId, db)
                }
                cursor.close()
            }
            // As with teaching, a missing record yields a model with null fields, not null.
            teacherResearchModel = TeacherResearchModel(id,researchName,startDate,endDate,content,impressions,teacherId,fileList)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        } finally {
            mProxy.closeSqliteDatabase()
        }
        return teacherResearchModel
    }

    /**
     * 保存教学
     */
    fun addTeacherTeachingModel(teacherTeachingModel: TeacherTeachingModel?, moodId: String) {
        if (teacherTeachingModel == null) {
            return
        }
        try {
            val contentValues = ContentValues()
            db = mProxy.sqliteDataBase
            // Unlike the training save, no Gson is needed because every column is stored as plain
            // text.
            db?.beginTransaction()
            contentValues.put("ID",teacherTeachingModel.id)
            contentValues.put("MOOD_ID",moodId)
            contentValues.put("StartDate",teacherTeachingModel.startDate)
            contentValues.put("EndDate",teacherTeachingModel.endDate)
            contentValues.put("Content",teacherTeachingModel.content)
            contentValues.put("Impressions",teacherTeachingModel.impressions)
            contentValues.put("TeacherId",teacherTeachingModel.teacherId)
            contentValues.put("TeachingName",teacherTeachingModel.teachingName)
            val fileList = teacherTeachingModel.fileList
            if (fileList != null && fileList.isNotEmpty()) {
                // Runs inside the transaction opened above, before the main insert.
                addUploadFileModel(fileList, db)
            }
            db?.insert("TeacherTeachingModel", null, contentValues)
            db?.setTransactionSuccessful()
            db?.endTransaction()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Rolls back both the attachment rows and the main row if an exception left the
            // transaction open.
            if (db?.isOpen == true && db?.inTransaction() == true) db?.endTransaction()
            mProxy.closeSqliteDatabase()
        }
    }

    /**
     * 保存科研
     */
    fun addTeacherResearchModel(teacherResearchModel: TeacherResearchModel?, moodId: String) {
        if (teacherResearchModel == null) {
            return
        }
        try {
            val contentValues = ContentValues()
            db = mProxy.sqliteDataBase
            // The same transaction pattern as the other two saves.
            db?.beginTransaction()
            contentValues.put("ID",teacherResearchModel.id)
            contentValues.put("MOOD_ID",moodId)
            contentValues.put("StartDate",teacherResearchModel.startDate)
            contentValues.put("EndDate",teacherResearchModel.endDate)
            contentValues.put("Content",teacherResearchModel.content)
            contentValues.put("Impressions",teacherResearchModel.impressions)
            contentValues.put("TeacherId",teacherResearchModel.teacherId)
            contentValues.put("ResearchName",teacherResearchModel.researchName)
            val fileList = teacherResearchModel.fileList
            if (fileList != null && fileList.isNotEmpty()) {
                addUploadFileModel(fileList, db)
            }
            db?.insert("TeacherResearchModel", null, contentValues)
            db?.setTransactionSuccessful()
            db?.endTransaction()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Ends an open transaction without the success mark, so a failure anywhere in the try
            // rolls back all writes of this call.
            if (db?.isOpen == true && db?.inTransaction() == true) db?.endTransaction()
            mProxy.closeSqliteDatabase()
        }
    }

    /**
     * 添加附件
     */
    private fun addUploadFileModel(teacherInfoFileList: List<TeacherInfoFileModel>,db:SQLiteDatabase?) {
        // Callers pass db, which can be null when the proxy returned no database; in that case
        // nothing is written.
        if (db == null) {
            return
        }
        // Inserts one uploadfileinfo row per list entry, in list order. The method opens no
        // transaction of its own and relies on the caller's.
        for (teacherInfoFileModel in teacherInfoFileList) {
            val contentValues = ContentValues()
            contentValues.put("id",teacherInfoFileModel.id)
            // objectid takes the file's dynamicId, while getFileModels finds rows by objectid
            // equal to the record's MOOD_ID, so an attachment is read back with a record only when
            // its dynamicId equals that id.
            contentValues.put("objectid",teacherInfoFileModel.dynamicId)
            contentValues.put("servername",teacherInfoFileModel.fileName)
            contentValues.put("serverpath",teacherInfoFileModel.filePath)
            contentValues.put("filetype",teacherInfoFileModel.fileType)
            contentValues.put("width",teacherInfoFileModel.fileWidth)
            contentValues.put("height",teacherInfoFileModel.fileHeight)
            contentValues.put("size",teacherInfoFileModel.fileSize)
            contentValues.put("duration",teacherInfoFileModel.fileSecond)
            db.insert("uploadfileinfo", null, contentValues)
        }
    }

    /**
     * 获取附件信息集合
     */
    private fun getFileModels(taskId: String, db: SQLiteDatabase?): ArrayList<TeacherInfoFileModel> {
        if (db == null) {
            return ArrayList()
        }
        // Positions are numbered from the cursor's row order, e.g. three matching rows give
        // positions 0, 1 and 2; they are not read from the table.
        var filePosition = 0
        val teacherInfoFileList: ArrayList<TeacherInfoFileModel> = ArrayList()
        // Matches every attachment whose objectid equals taskId, whichever of the three record
        // tables it was saved with.
        val cursor = db.rawQuery("select * from uploadfileinfo where objectid=?", arrayOf(taskId))
        while (cursor.moveToNext()) {
            val fileId = cursor.getString(cursor.getColumnIndex("id"))
            val filePath = cursor.getString(cursor.getColumnIndex("serverpath"))
            val fileName = cursor.getString(cursor.getColumnIndex("servername"))
            val fileType = cursor.getInt(cursor.getColumnIndex("filetype"))
            val fileSize = cursor.getInt(cursor.getColumnIndex("size"))
           val fileSecond = cursor.getInt(cursor.getColumnIndex("duration"))
            val fileWidth = cursor.getInt(cursor.getColumnIndex("width"))
            val fileHeight = cursor.getInt(cursor.getColumnIndex("height"))
            val dynamics = cursor.getString(cursor.getColumnIndex("objectid"))
            // Arguments are positional; the two empty strings fill constructor slots that have no
            // uploadfileinfo column.
            teacherInfoFileList.add(
                TeacherInfoFileModel(
                    fileId,dynamics,fileName,"",filePath,
                    fileType,fileSize,fileSecond,fileWidth,fileHeight,filePosition,""
            ))
            filePosition++
        }
        // The cursor is closed here, but the caller owns the database and closes it.
        cursor.close()
        return teacherInfoFileList
    }

    /**
     * 删除培训
     */
    fun delTeacherTrainModel(taskId: String?) {
        // Null or empty ids return without opening the database.
        if (taskId == null || taskId == "") {
            return
        }
        try {
            db = mProxy.sqliteDataBase
            // Both deletes share one transaction, so the record row and its attachments are
            // removed together or not at all.
            db?.beginTransaction()
            db?.delete("TeacherTrainModel", "MOOD_ID=?", arrayOf(taskId))
            // Deletes every uploadfileinfo row whose objectid equals taskId, including rows that
            // another record type stored under the same id.
            db?.delete("uploadfileinfo", "objectid=?", arrayOf(taskId))
            db?.setTransactionSuccessful()
            db?.endTransaction()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        } finally {
            if (db?.isOpen == true && db?.inTransaction() == true) db?.endTransaction()
            mProxy.closeSqliteDatabase()
        }
    }

    /**
     * 删除教学
     */
    fun delTeacherTeachingModel(taskId: String?) {
        if (taskId == null || taskId == "") {
            return
        }
        try {
            db = mProxy.sqliteDataBase
            db?.beginTransaction()
            db?.delete("TeacherTeachingModel", "MOOD_ID=?", arrayOf(taskId))
            // As with training, attachments are matched by objectid rather than by the record's
            // own ID.
            db?.delete("uploadfileinfo", "objectid=?", arrayOf(taskId))
            db?.setTransactionSuccessful()
            db?.endTransaction()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        } finally {
            // An open transaction here means an exception was thrown, so both deletes are rolled
            // back.
            if (db?.isOpen == true && db?.inTransaction() == true) db?.endTransaction()
            mProxy.closeSqliteDatabase()
        }
    }

    /**
     * 删除科研
     */
    fun delTeacherResearchModel(taskId: String?) {
        if (taskId == null || taskId == "") {
            return
        }
        try {
            db = mProxy.sqliteDataBase
            db?.beginTransaction()
            db?.delete("TeacherResearchModel", "MOOD_ID=?", arrayOf(taskId))
            // Removes this id's attachments in the same transaction as the research row.
            db?.delete("uploadfileinfo", "objectid=?", arrayOf(taskId))
            db?.setTransactionSuccessful()
            db?.endTransaction()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        } finally {
            if (db?.isOpen == true && db?.inTransaction() == true) db?.endTransaction()
            // The proxy is closed on every path, including after an exception.
            mProxy.closeSqliteDatabase()
        }
    }
}

/*
 * Keeps class anniversary records in local SQLite so they can be uploaded later. A save writes the
 * record row, one uploadfileinfo row per photo (filetype 0) or video (filetype 1), and an
 * uploadinfo row naming the upload action, all in one transaction. A read rebuilds the model from
 * the record and its file rows. A delete removes all three kinds of row by the same id. Each
 * public method takes the database from the proxy into the shared db field and hands it back
 * through closeSqliteDatabase in its finally block.
 */
package melvelor.teacher.year_book_theme.mvp

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.google.gson.JsonSyntaxException
import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy

import melvelor.teacher.httpupload.UploadResourcesType
import melvelor.teacher.year_book_theme.mvp.model.AddAnniversaryModel
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryPhotoModel
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryVideoModel

class YearBookThemeSql(context: Context) {

    /**
     * Sql lite 数据代理
     */
    private var mProxy: SQLiteDataProxy = SQLiteDataProxy.getmProxy(context.applicationContext)

    /**
     * 数据库操作类
     */
    private var db: SQLiteDatabase? = null

    /**
     * 将成长纪念写入数据库
     *
     * @param addAnniversaryModel 保存的类
     * @param fromType            操作的类型:添加，修改
     * @return true once the record, its file rows and its upload row are committed; false when a
     * null model writes nothing or a database error rolls all of them back
     */
    fun addAnniversaryModel(addAnniversaryModel: AddAnniversaryModel?, fromType: Int): Boolean {
        // A null model returns false before the database is opened.
        if (addAnniversaryModel == null) {
            return false
        }
        try {
            val cv = ContentValues()
            db = mProxy.sqliteDataBase
            // A single transaction covers the record row, its file rows and its upload row, so
            // they are committed together or rolled back together.
            db?.beginTransaction()
            cv.put("ANNIID", addAnniversaryModel.anniId)
            cv.put("CONTENT", addAnniversaryModel.content)
            cv.put("THEME_NAME", addAnniversaryModel.themeName)
            cv.put("THEME_ID", addAnniversaryModel.themeId)
            cv.put("ANNIDATE", addAnniversaryModel.anniDate)
            cv.put("ANNITITLE", addAnniversaryModel.anniTitle)
            cv.put("TEACHER_ID", addAnniversaryModel.teacherId)
            cv.put("TEACHER_NAME", addAnniversaryModel.teacherName)
            cv.put("IS_MANAGER", addAnniversaryModel.isManager)
            cv.put("CLASS_ID", addAnniversaryModel.classId)

            val photoList = addAnniversaryModel.photoList
            // Empty lists skip the helpers. Both helpers use insertOrThrow, so a failed file-row
            // insert throws into the catch below and rolls back the whole save.
            if (photoList.isNotEmpty()) {
                addAnniversaryPhotoModel(photoList, db, addAnniversaryModel.anniId)
            }
            val videoList = addAnniversaryModel.videoList
            if (videoList.isNotEmpty()) {
                addAnniversaryVideoModel(videoList, db, addAnniversaryModel.anniId)
            }
            // The record row goes in after its file rows. Because all inserts share one
            // transaction, this order does not change what is committed.
            db?.insertOrThrow("AddAnniversaryModel", null, cv)

            //添加的数据库信息
            val cvUpload : ContentValues = ContentValues()
            // Only fromType 1 selects the modify type. Any other value, such as 0 or 2, falls to
            // the add type.
            val uploadType : UploadResourcesType = when(fromType)  {
                //定义了同时用于新增和修改操作，这里使用以下方式进行区别
                1 ->    // 修改
                    UploadResourcesType.修改班级成长纪念记录
                else ->    //新增
                    UploadResourcesType.新增班级成长纪念记录
            }
            // The enum's ordinal is stored, not its name, so reordering the UploadResourcesType
            // constants would change the meaning of rows already saved.
            cvUpload.put("uploadtype", uploadType.ordinal)
            // The anniversary id goes into the moodid column. delAnniversaryModel deletes upload
            // rows by this same column.
            cvUpload.put("moodid", addAnniversaryModel.anniId)
            db?.insertOrThrow("uploadinfo", null, cvUpload)
            // If an exception skips this call, endTransaction in the finally block rolls back
            // every insert above.
            db?.setTransactionSuccessful()
        } catch (e: Exception) {
            // The finally block still runs after this return. It ends the transaction without
            // success, which rolls it back.
            return false
        } finally {
            // The inTransaction check keeps endTransaction from running when beginTransaction
            // never did, for example when the proxy returned no database.
            if (db?.isOpen == true && db?.inTransaction() == true) {
                db?.endTransaction()
            }
            mProxy.closeSqliteDatabase()
        }
        // When the proxy returned null, every db?. call above was skipped and this yields false.
        // Otherwise, after a commit, it yields true.
        return db != null
    }

    /**
     * 批量将成长纪念相册数据写入数据库
     *
     * @param photoList
     * @param db
     */
    private fun addAnniversaryPhotoModel(
        photoList: List<AnniversaryPhotoModel>,
        db: SQLiteDatabase?,
        objectId: String?
    ) {
        // With a null database no rows are written and nothing is thrown.
        db?.let {
            for (model in photoList) {
                val cv = ContentValues()
                cv.put("id", model.photoId)
                cv.put("objectid", objectId)
                cv.put("servername", model.photoName)
                cv.put("serverpath", model.photoPath)
                cv.put("localpath", model.localFilePath)
                // Each new file row starts with isupload 0. A filetype of 0 marks it as a photo
                // for the filtered queries below.
                cv.put("isupload", 0)
                cv.put("width", model.width)
                cv.put("height", model.height)
                cv.put("filetype", 0)
                cv.put("status", model.status)
                it.insertOrThrow("uploadfileinfo", null, cv)
            }
        }
    }

    /**
     * 将成长纪念视频批量写入数据库
     *
     * @param videoList
     * @param db
     * @param objectId
     */
    private fun addAnniversaryVideoModel(
        videoList: List<AnniversaryVideoModel>,
        db: SQLiteDatabase?,
        objectId: String?
    ) {
        db?.let {
            for (model in videoList) {
                val cv = ContentValues()
                cv.put("id", model.videoId)
                cv.put("objectid", objectId)
                cv.put("servername", model.videoName)
                cv.put("serverpath", model.videoPath)
                cv.put("localpath", model.localFilePath)
                cv.put("isupload", 0)
                cv.put("width", model.width)
                cv.put("height", model.height)
                // A filetype of 1 marks a video row. getAnniversaryVideoModels reads only rows
                // with this value.
                cv.put("filetype", 1)
                cv.put("status", model.status)
                it.insertOrThrow("uploadfileinfo", null, cv)
            }
        }
    }

    /**
     * 查询成长纪念本相册列表
     *
     * @param anniId 成长纪念的id
     * @param db     数据库操作类
     * @return
     */
    private fun getAnniversaryPhotoModel(
        anniId: String,
        db: SQLiteDatabase?
    ) : ArrayList<AnniversaryPhotoModel> {
        var photoList = ArrayList<AnniversaryPhotoModel>()
        db?.let {
            var position = 0
            // Both arguments are bound as strings. The "0" selects photo rows for this anniversary
            // id.
            val args = arrayOf(anniId, "0") //照片的文件类型为 0，视频的为1
            val cursor =
                it.rawQuery(
                    "select * from uploadfileinfo where objectid=? and filetype=?",
                    args
                )
            while (cursor.moveToNext()) {
                val photoId = cursor.getString(cursor.getColumnIndex("id"))
                val serverpath = cursor.getString(cursor.getColumnIndex("serverpath"))
                val servername = cursor.getString(cursor.getColumnIndex("servername"))
                val width = cursor.getInt(cursor.getColumnIndex("width"))
                val height = cursor.getInt(cursor.getColumnIndex("height"))
                val status = cursor.getInt(cursor.getColumnIndex("status"))

                // Position numbers the rows 0, 1, 2 in the order the cursor returns them, and the
                // query has no ORDER BY. The two empty string arguments are not filled from any
                // column.
                val anniversaryPhotoModel = AnniversaryPhotoModel(photoId, servername, "", serverpath , "", position++, width, height, status)
                photoList.add(anniversaryPhotoModel)
            }
            cursor.close()
        }
        return photoList
    }

    /**
     * 查询成长纪念本视频列表
     *
     * @param anniId
     * @param db
     * @return
     */
    private fun getAnniversaryVideoModels(
        anniId: String,
        db: SQLiteDatabase?
    ) : ArrayList<AnniversaryVideoModel> {
        var videoList = ArrayList<AnniversaryVideoModel>()
        db?.let {
            var position = 0
            // The "1" selects video rows only, mirroring the "0" used for photos.
            val args = arrayOf(anniId, "1") //照片的文件类型为 0，视频的为1
            val cursor =
                it.rawQuery(
                    "select * from uploadfileinfo where objectid=? and filetype=?",
                    args
                )
            while (cursor.moveToNext()) {
                val videoId = cursor.getString(cursor.getColumnIndex("id"))
                val serverpath = cursor.getString(cursor.getColumnIndex("serverpath"))
                val servername = cursor.getString(cursor.getColumnIndex("servername"))
                val width = cursor.getInt(cursor.getColumnIndex("width"))
                val height = cursor.getInt(cursor.getColumnIndex("height"))
                val status = cursor.getInt(cursor.getColumnIndex("status"))

                // Position is computed as for photos: three matching rows get positions 0, 1 and 2
                // in cursor order.
                val anniversaryVideoModel = AnniversaryVideoModel(videoId, servername, "", serverpath , "", position++, width, height, status)

                videoList.add(anniversaryVideoModel)
            }
            cursor.close()
        }
        return videoList
    }

    /**
     * 获取班级成长纪念本信息
     *
     * @param taskId
     * @return
     */
    fun getAnniversaryModel(taskId: String?): AddAnniversaryModel? {
        // A null or empty id returns null without touching the database.
        if (taskId == null || taskId.isEmpty()) {
            return null
        }
        var addAnniversaryModel: AddAnniversaryModel? = null
        var cursor: Cursor? = null
        try {
            db = mProxy.sqliteDataBase
            // The finally block still runs after this early return and calls closeSqliteDatabase.
            if (db == null) {
                return null
            }
            var addAniId = ""
            var content = ""
            var themeId = ""
            var themeName = ""
            var anniTitle = ""
            var anniDate = ""
            var teacherId = ""
            var teacherName = ""
            var isManager = 0
            var classId = ""
            var photoList : ArrayList<AnniversaryPhotoModel> = ArrayList<AnniversaryPhotoModel>()
            var videoList : ArrayList<AnniversaryVideoModel> = ArrayList<AnniversaryVideoModel>()
            cursor = db?.rawQuery("select * from AddAnniversaryModel where ANNIID=?", arrayOf(taskId))
            if (cursor != null) {
                // When several rows match, the last one's values win. When none match, the
                // defaults remain, and a model with empty strings, isManager 0 and empty lists is
                // returned instead of null.
                while (cursor.moveToNext()) {
                    addAniId = cursor.getString(cursor.getColumnIndex("ANNIID"))
                    content = cursor.getString(cursor.getColumnIndex("CONTENT"))
                    themeId = cursor.getString(cursor.getColumnIndex("THEME_ID"))
                    themeName = cursor.getString(cursor.getColumnIndex("THEME_NAME"))
                    anniDate = cursor.getString(cursor.getColumnIndex("ANNIDATE"))
                    anniTitle = cursor.getString(cursor.getColumnIndex("ANNITITLE"))
                    teacherId = cursor.getString(cursor.getColumnIndex("TEACHER_ID"))
                    teacherName = cursor.getString(cursor.getColumnIndex("TEACHER_NAME"))
                    isManager = cursor.getInt(cursor.getColumnIndex("IS_MANAGER"))
                    classId = cursor.getString(cursor.getColumnIndex("CLASS_ID"))
                    // The file queries run on the same database while the outer cursor is still
                    // open. They use the ANNIID value read from the row, not taskId.
                    photoList = getAnniversaryPhotoModel(addAniId, db)
                    videoList = getAnniversaryVideoModels(addAniId, db)

                }
                cursor.close()
            }
            addAnniversaryModel =
                AddAnniversaryModel(addAniId, content, themeId,
                themeName, anniTitle, anniDate, teacherId, teacherName, isManager, classId, photoList, videoList)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        } finally {
            mProxy.closeSqliteDatabase()
        }
        return addAnniversaryModel
    }

    /**
     * 根据成长纪念的ID，删除对应的数据表
     *
     * @param taskId
     */
    fun delAnniversaryModel(taskId: String?) {
        if (taskId == null || taskId.isEmpty()) {
            return
        }
        try {
            db = mProxy.sqliteDataBase
            // The three deletes share one transaction keyed by the same id: ANNIID in the record
            // table, objectid in the file table and moodid in the upload table.
            db?.beginTransaction()
            db?.delete("AddAnniversaryModel", "ANNIID=?", arrayOf(taskId))
            db?.delete("uploadfileinfo", "objectid=?", arrayOf(taskId))
            db?.delete("uploadinfo", "moodid=?", arrayOf(taskId))
            // Without this call, endTransaction in the finally block discards all three deletes.
            db?.setTransactionSuccessful()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        } finally {
            if (db?.isOpen == true && db?.inTransaction() == true) {
                db?.endTransaction()
            }
            mProxy.closeSqliteDatabase()
        }
    }
}

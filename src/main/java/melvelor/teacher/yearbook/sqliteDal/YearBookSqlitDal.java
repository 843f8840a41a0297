/*
 * Stores and reads local yearbook data in SQLite: class photos, yearbook file entries, per-teacher
 * order numbers, added-file layouts and video covers. Each method gets the database from the
 * shared proxy, runs its insert, query or delete, and on its normal path calls closeSqliteDatabase
 * before returning, so calls need no set-up beyond construction. Writes that span several tables
 * or inserts run in one transaction, so a failure part-way rolls all of them back. Most methods
 * catch and print exceptions, and getters then return whatever they had filled in so far.
 */
package melvelor.teacher.yearbook.sqliteDal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.model.YearBookClassPhotoModel;
import melvelor.teacher.model.YearbookFileModel;
import melvelor.teacher.yearbook.model.AddYBFileModel;
import melvelor.teacher.yearbook.model.TeacherWordLocalModel;
import melvelor.teacher.yearbook.model.VideoCoverModel;

import java.util.ArrayList;

public class YearBookSqlitDal {
    /**
     * Supplies every database handle; each method asks it for the database and then releases it
     * through closeSqliteDatabase.
     */
    private SQLiteDataProxy mProxy;

    public YearBookSqlitDal(Context context) {
        // Takes the proxy for this context from SQLiteDataProxy; apart from db, the class keeps no
        // other state.
        mProxy = SQLiteDataProxy.getmProxy(context);
    }

    /**
     * Reassigned by every method to the handle it has just opened, so after a call it holds the
     * handle from the most recent call; no method reads it between calls.
     */
    public SQLiteDatabase db;

    //添加班级照片
    public void addYearBookClassPhotoModel(YearBookClassPhotoModel yearBookClassPhotoModel, String groupId, String teacherId,
                                           String address, String photoDate, String thumbnail, String fileId) {
        // Inserts one row for the group; only Id comes from the model, the other columns come from
        // the arguments, and ClassId is the globally active class rather than a parameter.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("GroupId", groupId);
            cv.put("Id", yearBookClassPhotoModel.getId());
            cv.put("Address", address);
            cv.put("PhotoDate", photoDate);
            cv.put("Thumbnail", thumbnail);
            cv.put("TeacherId", teacherId);
            cv.put("ClassId", GlobalVariable.getGlobalVariable().getActiveClassId());
            cv.put("FileId", fileId);
            db.insert("YearBookClassPhotoModel", null, cv);
            // The insert commits only when this is reached before endTransaction.
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when a step above throws, so the proxy is asked to close on every path.
            mProxy.closeSqliteDatabase();
        }
    }

    //获取
    public YearBookClassPhotoModel getYearBookUploadFile(String groupId) {
        // Returned even when nothing matches; every field then keeps the value the constructor
        // gave it.
        YearBookClassPhotoModel yearBookClassPhotoModel = new YearBookClassPhotoModel();
        try {
            db = mProxy.getSqliteDataBase();
            String sql = "select * from  YearBookClassPhotoModel u where u.[GroupId]=?";
            Cursor cursor = db.rawQuery(sql, new String[]{groupId});
            // Each matching row overwrites the same model, so with several rows for one group the
            // last row read wins; Thumbnail and GroupId are not filled here.
            while (cursor.moveToNext()) {
                yearBookClassPhotoModel.setId(cursor.getString(cursor.getColumnIndex("Id")));
                yearBookClassPhotoModel.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                yearBookClassPhotoModel.setPhotoDate(cursor.getString(cursor.getColumnIndex("PhotoDate")));
                yearBookClassPhotoModel.setTeacherId(cursor.getString(cursor.getColumnIndex("TeacherId")));
            }
            cursor.close();

            // The group id doubles as the object id of the uploaded file, so this query fetches
            // the upload's server path for the group; again the last row read wins.
            sql = "select u.[serverpath],u.[shootdate] from uploadfileinfo u where u.[objectid]=?";
            cursor = db.rawQuery(sql, new String[]{groupId});
            while (cursor.moveToNext()) {
                yearBookClassPhotoModel.setPhotoPath(cursor.getString(cursor.getColumnIndex("serverpath")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return yearBookClassPhotoModel;
    }

    /**
     * 获取班级照片根据班级Id
     *
     * @param classId 班级Id
     */
    public YearBookClassPhotoModel getYearBookClassPhoto(String teacherId, String classId) {
        // An unmatched class and teacher pair yields a fresh model with default fields.
        YearBookClassPhotoModel yearBookClassPhotoModel = new YearBookClassPhotoModel();
        try {
            db = mProxy.getSqliteDataBase();
            // Filters on both class and teacher, so one class photographed by two teachers gives
            // two separate results.
            String sql = "select * from  YearBookClassPhotoModel u where u.[ClassId]=? and u.[TeacherId]=?";
            Cursor cursor = db.rawQuery(sql, new String[]{classId, teacherId});
            // Unlike getYearBookUploadFile, this reads Thumbnail, GroupId and FileId but no photo
            // path.
            while (cursor.moveToNext()) {
                yearBookClassPhotoModel.setId(cursor.getString(cursor.getColumnIndex("Id")));
                yearBookClassPhotoModel.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                yearBookClassPhotoModel.setPhotoDate(cursor.getString(cursor.getColumnIndex("PhotoDate")));
                yearBookClassPhotoModel.setThumbnail(cursor.getString(cursor.getColumnIndex("Thumbnail")));
                yearBookClassPhotoModel.setTeacherId(cursor.getString(cursor.getColumnIndex("TeacherId")));
                yearBookClassPhotoModel.setGoupId(cursor.getString(cursor.getColumnIndex("GroupId")));
                yearBookClassPhotoModel.setFileId(cursor.getString(cursor.getColumnIndex("FileId")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return yearBookClassPhotoModel;
    }

    //添加文件模型
    public void addYearbookTeacherModel(YearbookFileModel yearbookFileModel, String groupId) {
        // Writes one row; GroupId comes from the argument and TeacherId from the global teacher
        // id, not from the model.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            Log.d("removeyearbook", "保存Id=" + yearbookFileModel.getId());
            ContentValues cv = new ContentValues();
            cv.put("GroupId", groupId);
            cv.put("Id", yearbookFileModel.getId());
            cv.put("ClassId", yearbookFileModel.getClassId());
            cv.put("FileType", yearbookFileModel.getFileType());
            cv.put("Thumbnail", yearbookFileModel.getThumbnail());
            cv.put("AdderId", yearbookFileModel.getAdderId());
            cv.put("OrderNum", yearbookFileModel.getOrderNum());
            cv.put("TeacherId", GlobalVariable.getGlobalVariable().getTeacherId());
            // getYearbookFileModel reads IsCut and IsUpdateVideo back as integers.
            cv.put("IsCut", yearbookFileModel.isCut());
            cv.put("IsUpdateVideo", yearbookFileModel.getIsUpdateVideo());
            db.insert("YearbookFileModel", null, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    public YearbookFileModel getYearbookFileModel(String groupId) {
        // Default model returned when no row matches the group.
        YearbookFileModel yearbookFileModel = new YearbookFileModel();
        try {
            db = mProxy.getSqliteDataBase();
            String sql = "select * from YearbookFileModel u where u.[GroupId]=?";
            Cursor cursor = db.rawQuery(sql, new String[]{groupId});
            // The last matching row wins; Thumbnail is not read here.
            while (cursor.moveToNext()) {
                yearbookFileModel.setId(cursor.getString(cursor.getColumnIndex("Id")));
                yearbookFileModel.setClassId(cursor.getString(cursor.getColumnIndex("ClassId")));
                yearbookFileModel.setFileType(cursor.getInt(cursor.getColumnIndex("FileType")));
                yearbookFileModel.setAdderId(cursor.getString(cursor.getColumnIndex("AdderId")));
                yearbookFileModel.setOrderNum(cursor.getInt(cursor.getColumnIndex("OrderNum")));
                yearbookFileModel.setCut(cursor.getInt(cursor.getColumnIndex("IsCut")));
                yearbookFileModel.setIsUpdateVideo(cursor.getInt(cursor.getColumnIndex("IsUpdateVideo")));
            }
            cursor.close();

            // As in getYearBookUploadFile, the path comes from the upload record whose objectid
            // equals the group id.
            sql = "select u.[serverpath] from uploadfileinfo u where u.[objectid]=?";
            cursor = db.rawQuery(sql, new String[]{groupId});
            while (cursor.moveToNext()) {
                yearbookFileModel.setFilePath(cursor.getString(cursor.getColumnIndex("serverpath")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return yearbookFileModel;
    }


    /**
     * 根据orderNum 和classId 以及teacherId 获取 本地文件
     */
    public YearbookFileModel getLocalYearbookFileModel(int orderNum, String classId, String teacherId) {

        // Default model returned when no row matches all three filters.
        YearbookFileModel yearbookFileModel = new YearbookFileModel();
        try {
            db = mProxy.getSqliteDataBase();
            String sql = "select * from YearbookFileModel u where u.[OrderNum]=? and u.[ClassId]=? and u.[TeacherId]=?";
            // rawQuery takes only string arguments, so orderNum is bound as text; for example, 3
            // is passed as "3".
            Cursor cursor = db.rawQuery(sql, new String[]{orderNum + "", classId, teacherId});
            while (cursor.moveToNext()) {
                yearbookFileModel.setId(cursor.getString(cursor.getColumnIndex("Id")));
                yearbookFileModel.setFileType(cursor.getInt(cursor.getColumnIndex("FileType")));
                yearbookFileModel.setThumbnail(cursor.getString(cursor.getColumnIndex("Thumbnail")));
                yearbookFileModel.setAdderId(cursor.getString(cursor.getColumnIndex("AdderId")));
                yearbookFileModel.setOrderNum(cursor.getInt(cursor.getColumnIndex("OrderNum")));
                // FilePath is filled from the Thumbnail column, so both fields carry the same
                // value here.
                yearbookFileModel.setFilePath(cursor.getString(cursor.getColumnIndex("Thumbnail")));
                yearbookFileModel.setGroupId(cursor.getString(cursor.getColumnIndex("GroupId")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return yearbookFileModel;
    }

    /**
     * 获取本次转入分组标识
     */
    public int getOrderNum(String groupId) {
        // Stays 0 when no row matches, so a result of 0 can also mean the group has no entry.
        int orderNum = 0;
        try {
            db = mProxy.getSqliteDataBase();
            String sql = "select u.[OrderNum] from YearbookFileModel u where u.[GroupId]=?";
            Cursor cursor = db.rawQuery(sql, new String[]{groupId});
            // With several rows for the group, the OrderNum of the last row read is returned.
            while (cursor.moveToNext()) {
                orderNum = cursor.getInt(cursor.getColumnIndex("OrderNum"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return orderNum;
    }

    /**
     * 添加本地焦点分组模型
     */
    public void addTeacherWordLocalModel(int orderNum, String teacherId, String classId) {
        // Inserts one row per call; this method does not check for an existing row with the same
        // values.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("ClassId", classId);
            cv.put("TeacherId", teacherId);
            cv.put("OrderNum", orderNum);
            // The table name is spelled TeacherWorkdLocalModel here and in the matching query and
            // delete, so all three must change together.
            db.insert("TeacherWorkdLocalModel", null, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 获取本地焦点集合
     */
    public ArrayList<TeacherWordLocalModel> getTeacherWordLocalModels(String currentClassId, String currentTeacherId) {
        // An empty list comes back when nothing matches or the query fails.
        ArrayList<TeacherWordLocalModel> models = new ArrayList<>();
        try {
            db = mProxy.getSqliteDataBase();
            String sql = "select * from TeacherWorkdLocalModel u where u.[ClassId]=? and u.[TeacherId]=?";
            Cursor cursor = db.rawQuery(sql, new String[]{currentClassId, currentTeacherId});
            while (cursor.moveToNext()) {
                // Only OrderNum is read into each model; class and teacher are implied by the
                // query filter.
                TeacherWordLocalModel teacherWordLocalModel = new TeacherWordLocalModel();
                teacherWordLocalModel.setOrderNum(cursor.getInt(cursor.getColumnIndex("OrderNum")));
                models.add(teacherWordLocalModel);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }

        return models;
    }

    /**
     * Matches on teacher and order number only, so the matching rows of every class of that
     * teacher are removed.
     */
    public void delTeacherWordLocalModels(String teacherId, int orderNum) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            db.delete("TeacherWorkdLocalModel", "TeacherId=? and OrderNum=?", new String[]{teacherId, orderNum + ""});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // With endTransaction in finally, a delete that throws is rolled back instead of
            // committed.
            db.endTransaction();
            mProxy.closeSqliteDatabase();
        }

    }

    /**
     * 本地删除照片，或者日记
     *
     * @param objectId  objectId
     * @param modelType 本地自定义模型标识
     */
    public void delYearBookFileModel(String objectId, int modelType) {
        // Both deletes share one transaction: both apply, or neither does if either throws.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            // Type 1 is a class photo, matched on FileId, and type 2 is a file entry, matched on
            // Id; in both cases the upload record whose id equals objectId is deleted too.
            if (modelType == 1) {//删除班级照片
                db.delete("YearBookClassPhotoModel", "FileId=?", new String[]{objectId});
                db.delete("uploadfileinfo", "id=?", new String[]{objectId});
            } else if (modelType == 2) {//删除日记
                db.delete("YearbookFileModel", "Id=?", new String[]{objectId});
                db.delete("uploadfileinfo", "id=?", new String[]{objectId});
            }
            // Any other modelType deletes nothing but still commits the empty transaction.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * @param groupId   组GroupId
     * @param modelType 本地自定义模型标识
     */
    public void delYearBookGroupModel(String groupId, int modelType) {
        // Works like delYearBookFileModel but is keyed on the group, whose id serves as the upload
        // task's moodid and the uploaded file's objectid.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            if (modelType == 1) {
                db.delete("YearBookClassPhotoModel", "GroupId=?", new String[]{groupId});
                //根据MoodId删除上传任务列表
                db.delete("uploadinfo", "moodid=?", new String[]{groupId});
                //根据objectid删除已经上传的文件信息
                db.delete("uploadfileinfo", "objectid=?", new String[]{groupId});

            } else if (modelType == 2) {
                db.delete("YearbookFileModel", "GroupId=?", new String[]{groupId});
                //根据MoodId删除上传任务列表
                db.delete("uploadinfo", "moodid=?", new String[]{groupId});
                //根据objectid删除已经上传的文件信息
                db.delete("uploadfileinfo", "objectid=?", new String[]{groupId});
            }
            // Any other modelType deletes nothing; all deletes for types 1 and 2 commit together
            // here.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            mProxy.closeSqliteDatabase();
        }
    }

    public void addYbFileModel(ArrayList<AddYBFileModel> models, String moodId) {
        // A null or empty list returns at once, without opening the database.
        if (null == models || models.size() == 0) return;
        try {
            db = mProxy.getSqliteDataBase();
            // All rows go in one transaction, so a failure rolls back the whole batch.
            db.beginTransaction();
            for (AddYBFileModel model : models) {
                ContentValues cv = new ContentValues();
                cv.put("ADDER_ID", model.getAdderId());
                cv.put("SOURCE_ID", model.getSourceId());
                cv.put("FILE_ID", model.getFileId());
                cv.put("FILE_PATH", model.getFilePath());
                cv.put("FILE_NAME", model.getFileName());
                cv.put("FILE_TYPE", model.getFileType());
                cv.put("FILE_WIDTH", model.getFileWidth());
                cv.put("FILE_HEIGHT", model.getFileHeight());
                cv.put("ORDER_NUM", model.getOrderNum());
                cv.put("LEFT_X", model.getLeftX());
                cv.put("TOP_Y", model.getTopY());
                cv.put("BOOK_ID", model.getBookId());
                // The mood id tags every row, so getAddYbFileModel and delAllAddYBFileModel can
                // find the batch by it.
                cv.put("MOOD_ID", moodId);
                db.insert("AddYBFileModel", null, cv);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * There is no try/catch here, so a query failure propagates to the caller and
     * closeSqliteDatabase below is not reached.
     */
    public ArrayList<AddYBFileModel> getAddYbFileModel(String moodId) {
        ArrayList<AddYBFileModel> models = new ArrayList<>();
        db = mProxy.getSqliteDataBase();
        String sql = "select * from AddYBFileModel where MOOD_ID=?";
        Cursor cursor = db.rawQuery(sql, new String[]{moodId});
        // Builds one model per row, in the order the query returns them; MOOD_ID is not copied
        // back.
        while (cursor.moveToNext()) {
            AddYBFileModel model = new AddYBFileModel();
            model.setAdderId(cursor.getString(cursor.getColumnIndex("ADDER_ID")));
            model.setBookId(cursor.getString(cursor.getColumnIndex("BOOK_ID")));
            model.setFileId(cursor.getString(cursor.getColumnIndex("FILE_ID")));
            model.setFileName(cursor.getString(cursor.getColumnIndex("FILE_NAME")));
            model.setFilePath(cursor.getString(cursor.getColumnIndex("FILE_PATH")));
            model.setFileType(cursor.getInt(cursor.getColumnIndex("FILE_TYPE")));
            model.setFileWidth(cursor.getInt(cursor.getColumnIndex("FILE_WIDTH")));
            model.setFileHeight(cursor.getInt(cursor.getColumnIndex("FILE_HEIGHT")));
            model.setSourceId(cursor.getString(cursor.getColumnIndex("SOURCE_ID")));
            model.setOrderNum(cursor.getInt(cursor.getColumnIndex("ORDER_NUM")));
            model.setLeftX(cursor.getInt(cursor.getColumnIndex("LEFT_X")));
            model.setTopY(cursor.getInt(cursor.getColumnIndex("TOP_Y")));
            models.add(model);
        }
        cursor.close();
        // Reached only when the whole loop succeeds.
        mProxy.closeSqliteDatabase();
        return models;
    }


    public void delAllAddYBFileModel(String moodId) {
        try {
            db = mProxy.getSqliteDataBase();
            // Runs without a transaction; this single delete removes every row for the mood.
            db.delete("AddYBFileModel", "MOOD_ID=?", new String[]{moodId});
            // Both db.close() and the proxy's close run only when the delete succeeds, because
            // they sit inside the try.
            db.close();
            mProxy.closeSqliteDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addVideoCoverModel(VideoCoverModel model, String moodId) {
        // A null model returns at once and writes nothing.
        if (null == model) return;
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("FILE_ID", model.getFileId());
            cv.put("MOOD_ID", moodId);
            cv.put("PHOTO_PATH", model.getPhotoPath());
            cv.put("WIDTH", model.getWidth());
            cv.put("HEIGHT", model.getHeight());
            db.insert("VideoCoverModel", null, cv);
            db.setTransactionSuccessful();
            // Commit and both closing calls sit inside the try; if an earlier step throws, the
            // catch only prints the exception and none of them run.
            db.endTransaction();
            db.close();
            mProxy.closeSqliteDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public VideoCoverModel getVideoCoverModel(String moodId) {
        // Stays null when no cover is stored for the mood, whereas the other single-model getters
        // return an empty model.
        VideoCoverModel model = null;
        try {
            db = mProxy.getSqliteDataBase();
            String sql = "select * from VideoCoverModel where MOOD_ID=?";
            Cursor cursor = db.rawQuery(sql, new String[]{moodId});
            // A new model is made for each row, so with several covers the last row read is
            // returned.
            while (cursor.moveToNext()) {
                model = new VideoCoverModel();
                model.setFileId(cursor.getString(cursor.getColumnIndex("FILE_ID")));
                model.setPhotoPath(cursor.getString(cursor.getColumnIndex("PHOTO_PATH")));
                model.setWidth(cursor.getInt(cursor.getColumnIndex("WIDTH")));
                model.setHeight(cursor.getInt(cursor.getColumnIndex("HEIGHT")));
            }
            cursor.close();
            // Reached only on success; after an exception the proxy is not asked to close.
            mProxy.closeSqliteDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public void delVideoCoverModel(String moodId) {
        try {
            db = mProxy.getSqliteDataBase();
            // Removes every cover row for the mood in a single delete, without a transaction.
            db.delete("VideoCoverModel", "MOOD_ID=?", new String[]{moodId});
            db.close();
            mProxy.closeSqliteDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

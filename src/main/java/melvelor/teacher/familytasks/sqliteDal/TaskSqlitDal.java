/*
 * Stores homework drafts in SQLite, keyed by a group id, across three tables: one AddHomeworkModel
 * row for the main fields, one TaskFileModel row per attachment and one WeekListModel row per week
 * value. addHomeWorkModel writes all three in one transaction, getHomeWorkModel rebuilds the model
 * from them, and delAddHomeworkModel removes them along with matching rows in uploadinfo and
 * uploadfileinfo. Each method opens the database through the shared proxy, reassigns the public db
 * field and closes the database in its finally block.
 */
package melvelor.teacher.familytasks.sqliteDal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.familytasks.mvp.model.AddHomeworkModel;
import melvelor.teacher.familytasks.mvp.model.FileModel;

import java.util.ArrayList;

/**
 * @Description:家庭作业sql数据
 */
public class TaskSqlitDal {

    /**
     * sqlite数据库
     */
    public SQLiteDatabase db;

    /**
     * sqlite数据持久层辅助类
     */
    private SQLiteDataProxy mProxy;

    /**
     * Only the proxy is obtained here; the database itself is opened anew inside each method.
     */
    public TaskSqlitDal(Context context) {
        mProxy = SQLiteDataProxy.getmProxy(context);
    }


    //根据groupId保存添加作业的草稿（作业、附件、循环）
    public void addHomeWorkModel(AddHomeworkModel addHomeworkModel, String groupId) {
        // Lets finally call endTransaction only if beginTransaction was reached; without the flag,
        // a failure while opening the database would call endTransaction with no transaction open.
        boolean inTransaction = false;
        try {
            db = mProxy.getSqliteDataBase();
            // The main row, the attachments and the week rows commit together; any exception skips
            // setTransactionSuccessful, so endTransaction rolls back every insert made so far.
            db.beginTransaction();
            inTransaction = true;
            ContentValues values = new ContentValues();
            // GroupId ties the rows of all three tables together; getHomeWorkModel and
            // delAddHomeworkModel look them up by the same value.
            values.put("GroupId", groupId);
            values.put("Id", addHomeworkModel.getId());
            values.put("Title", addHomeworkModel.getTitle());
            values.put("Content", addHomeworkModel.getContent());
            // IsSingle, IsStatistics and IsPublic are read back with getInt, so they are stored as
            // integers.
            values.put("IsSingle", addHomeworkModel.getIsSingle());
            values.put("StartDate", addHomeworkModel.getStartDate());
            values.put("EndDate", addHomeworkModel.getEndDate());
            values.put("SchoolId", addHomeworkModel.getSchoolId());
            values.put("GradeId", addHomeworkModel.getGradeId());
            values.put("ClassId", addHomeworkModel.getClassId());
            values.put("IsStatistics", addHomeworkModel.getIsStatistics());
            values.put("UnitName", addHomeworkModel.getUnitName());
            values.put("IsPublic", addHomeworkModel.getIsPublic());
            values.put("PushTime", addHomeworkModel.getPushTime());
            values.put("AdderId", addHomeworkModel.getAdderId());
            /**添加附件*/
            if (null != addHomeworkModel.getFileList() && addHomeworkModel.getFileList().size() > 0) {
                for (FileModel fileModel : addHomeworkModel.getFileList()) {
                    ContentValues filevalues = new ContentValues();
                    filevalues.put("GroupId", groupId);
                    filevalues.put("Id", fileModel.getId());
                    filevalues.put("DynamicId", fileModel.getDynamicId());
                    filevalues.put("FileName", fileModel.getFileName());
                    filevalues.put("Thumbnail", fileModel.getThumbnail());
                    filevalues.put("FilePath", fileModel.getFilePath());
                    filevalues.put("FileType", fileModel.getFileType());
                    filevalues.put("FileSize", fileModel.getFileSize());
                    filevalues.put("FileSecond", fileModel.getFileSecond());
                    filevalues.put("FileWidth", fileModel.getFileWidth());
                    filevalues.put("FileHeight", fileModel.getFileHeight());
                    filevalues.put("OrderNum", fileModel.getOrderNum());
                    db.insert("TaskFileModel", null, filevalues);
                }
            }
            /**添加循环*/
            if (null != addHomeworkModel.getWeekList() && addHomeworkModel.getWeekList().size() > 0) {
                // Each week value gets its own row in the OrderNum column; for example, a week
                // list [1, 3, 5] gives three rows with OrderNum 1, 3 and 5 under the same GroupId.
                for (int i = 0; i < addHomeworkModel.getWeekList().size(); i++) {
                    ContentValues weekvalues = new ContentValues();
                    weekvalues.put("GroupId", groupId);
                    weekvalues.put("OrderNum", addHomeworkModel.getWeekList().get(i));
                    db.insert("WeekListModel", null, weekvalues);
                }
            }
            // The main row is inserted last, but it is still inside the transaction, so readers
            // never see it without its attachments and weeks. db.insert signals a rejected row by
            // returning -1 rather than by throwing, and that return value is not checked here.
            db.insert("AddHomeworkModel", null, values);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            // The exception is only printed, so the caller gets no sign that the draft was not
            // saved.
            ex.printStackTrace();
        } finally {
            if (inTransaction) {
                db.endTransaction();
            }
            mProxy.closeSqliteDatabase();
        }
    }

    //根据groupId获取草稿表内信息
    public AddHomeworkModel getHomeWorkModel(String groupId) {
        // Created before the try, so the method never returns null; if no row matches, or any
        // exception occurs, the caller gets a model holding only the values the AddHomeworkModel
        // constructor sets.
        AddHomeworkModel addHomeworkModel = new AddHomeworkModel();
        try {
            db = mProxy.getSqliteDataBase();
            // All three cursors are opened up front, with groupId bound as a query argument.
            Cursor cursor = db.rawQuery("select * from AddHomeworkModel u where u.[GroupId]=?", new String[]{groupId});
            Cursor cursorweek = db.rawQuery("select * from WeekListModel u where u.[GroupId]=?", new String[]{groupId});
            Cursor cursorfile = db.rawQuery("select * from TaskFileModel u where u.[GroupId]=?", new String[]{groupId});
            // If several main rows share a GroupId, later rows overwrite the fields, and because
            // the week and file cursors are used up after the first pass, the second pass sets
            // both lists to empty ones.
            while (cursor.moveToNext()) {
                addHomeworkModel.setId(cursor.getString(cursor.getColumnIndex("Id")));
                addHomeworkModel.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
                addHomeworkModel.setContent(cursor.getString(cursor.getColumnIndex("Content")));
                addHomeworkModel.setIsSingle(cursor.getInt(cursor.getColumnIndex("IsSingle")));
                addHomeworkModel.setStartDate(cursor.getString(cursor.getColumnIndex("StartDate")));
                addHomeworkModel.setEndDate(cursor.getString(cursor.getColumnIndex("EndDate")));
                addHomeworkModel.setSchoolId(cursor.getString(cursor.getColumnIndex("SchoolId")));
                addHomeworkModel.setGradeId(cursor.getString(cursor.getColumnIndex("GradeId")));
                addHomeworkModel.setClassId(cursor.getString(cursor.getColumnIndex("ClassId")));
                addHomeworkModel.setIsStatistics(cursor.getInt(cursor.getColumnIndex("IsStatistics")));
                addHomeworkModel.setUnitName(cursor.getString(cursor.getColumnIndex("UnitName")));
                addHomeworkModel.setIsPublic(cursor.getInt(cursor.getColumnIndex("IsPublic")));
                addHomeworkModel.setPushTime(cursor.getString(cursor.getColumnIndex("PushTime")));
                addHomeworkModel.setAdderId(cursor.getString(cursor.getColumnIndex("AdderId")));
                /**设置循环*/
                ArrayList<Integer> weekarr = new ArrayList<>();
                // Week values come back in the order the query returns them; nothing sorts them.
                while (cursorweek.moveToNext()) {
                    weekarr.add(cursorweek.getInt(cursorweek.getColumnIndex("OrderNum")));
                }
                addHomeworkModel.setWeekList(weekarr);
                /**设置附件*/
                ArrayList<FileModel> filearr = new ArrayList<>();
                while (cursorfile.moveToNext()) {
                    FileModel fileModel = new FileModel();
                    fileModel.setId(cursorfile.getString(cursorfile.getColumnIndex("Id")));
                    fileModel.setDynamicId(cursorfile.getString(cursorfile.getColumnIndex("DynamicId")));
                    fileModel.setFileName(cursorfile.getString(cursorfile.getColumnIndex("FileName")));
                    fileModel.setThumbnail(cursorfile.getString(cursorfile.getColumnIndex("Thumbnail")));
                    fileModel.setFilePath(cursorfile.getString(cursorfile.getColumnIndex("FilePath")));
                    // The numeric file fields are read with getInt, matching the values put in by
                    // addHomeWorkModel.
                    fileModel.setFileType(cursorfile.getInt(cursorfile.getColumnIndex("FileType")));
                    fileModel.setFileSize(cursorfile.getInt(cursorfile.getColumnIndex("FileSize")));
                    fileModel.setFileSecond(cursorfile.getInt(cursorfile.getColumnIndex("FileSecond")));
                    fileModel.setFileWidth(cursorfile.getInt(cursorfile.getColumnIndex("FileWidth")));
                    fileModel.setFileHeight(cursorfile.getInt(cursorfile.getColumnIndex("FileHeight")));
                    fileModel.setOrderNum(cursorfile.getInt(cursorfile.getColumnIndex("OrderNum")));
                    filearr.add(fileModel);
                }
                addHomeworkModel.setFileList(filearr);
            }
            cursorweek.close();
            cursorfile.close();
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return addHomeworkModel;
    }


    //根据GroupId删除添加作业的表数据
    public void delAddHomeworkModel(String groupId) {
        // All five deletes run in one transaction, so a failure in any of them rolls back the
        // others.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            db.delete("AddHomeworkModel", "GroupId=?", new String[]{groupId});
            db.delete("WeekListModel", "GroupId=?", new String[]{groupId});
            db.delete("TaskFileModel", "GroupId=?", new String[]{groupId});
            // Also removes rows in uploadinfo whose moodid, and rows in uploadfileinfo whose
            // objectid, equals this group id.
            db.delete("uploadinfo", "moodid=?", new String[]{groupId});
            db.delete("uploadfileinfo", "objectid=?", new String[]{groupId});
            // A group id with no rows deletes nothing and is not treated as an error.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
            // The database is closed after every call; the next call reopens it through the proxy.
            mProxy.closeSqliteDatabase();
        }
    }

}

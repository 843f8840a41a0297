/*
 * Caches records of a teaching app in a local SQLite database: search history, view points and
 * their updates, remarks and their updates, teaching saves, and the files attached to them. A
 * single shared instance wraps a DBHelper, and the public methods open a readable or writable
 * database into the shared db field, run their statements and call close() in a finally block, so
 * no connection is kept between calls. Attached files sit in the common uploadfileinfo table,
 * linked by objectid to the owning record's key, so a record's add, get and delete methods also
 * write, read or remove those file rows. Database errors are caught and printed, not thrown, so
 * callers learn of a failure only through the returned value.
 */
package melvelor.teacher.teaching.period_teaching.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.eldevio.common.sql.DBHelper;

import melvelor.teacher.teaching.mvp.model.AddDiscussReplyModel;
import melvelor.teacher.teaching.mvp.model.AddRemarkModel;
import melvelor.teacher.teaching.mvp.model.AddViewPointModel;
import melvelor.teacher.teaching.mvp.model.FileDataModel;
import melvelor.teacher.teaching.mvp.model.TeachingSaveModel;
import melvelor.teacher.teaching.mvp.model.UpdateRemarkModel;
import melvelor.teacher.teaching.mvp.model.UpdateViewPointModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is shared by all callers through getInstance, since the constructor is private.
 */
public class EduSqLiteIOUtils {

    private DBHelper mOpenHelper;
    /**
     * The public methods that touch the database reassign this and close() closes it. The private
     * helpers take the handle as a parameter instead, so they work inside the caller's open
     * connection and transaction.
     */
    private SQLiteDatabase db;
    private final Context mContext;
    /**
     * volatile makes a thread that sees a non-null value also see the fully built instance, which
     * the double-checked locking in getInstance needs.
     */
    private static volatile EduSqLiteIOUtils mInstance;

    private EduSqLiteIOUtils(Context context) {
        this.mContext = context;
        init();
    }

    /**
     * The first null check skips the lock once the instance exists, and the second, inside the
     * lock, stops two threads that both passed the first check from each building one. The context
     * is used only on the call that creates the instance, and contexts passed later are ignored.
     */
    public static EduSqLiteIOUtils getInstance(Context context) {
        if (mInstance == null) {
            synchronized (EduSqLiteIOUtils.class) {
                if (mInstance == null) {
                    mInstance = new EduSqLiteIOUtils(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Sets up a new DBHelper bound to the stored context. The constructor calls this once, and
     * because it is public, a later call replaces the helper.
     */
    public void init() {
        mOpenHelper = new DBHelper(mContext);
        mOpenHelper.onOpen(db);
    }

    /**
     * Runs after every public database call. The null checks cover the case where nothing has yet
     * been assigned.
     */
    private void close() {
        if (db != null) {
            db.close();
        }
        if (mOpenHelper != null) {
            mOpenHelper.close();
        }
    }

    /**
     * Writes one TAG row per string, all sharing insertId. A duplicate string gives a duplicate
     * row, and a null list or handle writes nothing. It uses the caller's handle and does not
     * close it.
     */
    private void addTags(ArrayList<String> list, String insertId, SQLiteDatabase db) {
        if (list == null || db == null) {
            return;
        }
        for (String str : list) {
            ContentValues cv = new ContentValues();
            cv.put("ID", insertId);
            cv.put("TAG_STR", str);
            db.insert("TAG", null, cv);
        }
    }

    /**
     * Same pattern as addTags, but for the GRADE table and its GRADE_STR column.
     */
    private void addGrades(ArrayList<String> list, String insertId, SQLiteDatabase db) {
        if (list == null || db == null) {
            return;
        }
        for (String str : list) {
            ContentValues cv = new ContentValues();
            cv.put("ID", insertId);
            cv.put("GRADE_STR", str);
            db.insert("GRADE", null, cv);
        }
    }

    /**
     * Writes one uploadfileinfo row per file, setting objectid to the owner's key so that
     * getPubFileList and the delete methods can find the rows again. It runs inside the caller's
     * transaction, so the file rows commit or roll back with the owning record.
     */
    private void addFileDataModels(ArrayList<FileDataModel> list, String insertId, SQLiteDatabase db) {
        if (list == null || db == null) {
            return;
        }
        for (FileDataModel model : list) {
            ContentValues cv = new ContentValues();
            cv.put("id", model.getId());
            cv.put("objectid", insertId);
            cv.put("servername", model.getFileName());
            cv.put("serverpath", model.getFilePath());
            cv.put("filetype", model.getFileType());
            // The size column holds the file's second count as text. For example, 42 is stored as
            // "42" and getPubFileList parses it back to 42.
            cv.put("size", String.valueOf(model.getFileSecond()));
            db.insert("uploadfileinfo", null, cv);
        }
    }

    /**
     * Loads every file row whose objectid matches, in the order the query returns them. It returns
     * an empty list when none match and null only when no handle is given.
     */
    private List<FileDataModel> getPubFileList(String insertId, SQLiteDatabase db) {
        List<FileDataModel> list = new ArrayList<>();
        if (db == null) {
            return null;
        }
        String sql = "SELECT * FROM uploadfileinfo WHERE objectid =?";
        Cursor mCusor = db.rawQuery(sql, new String[]{insertId});
        while (mCusor.moveToNext()) {
            FileDataModel model = new FileDataModel();
            model.setId(mCusor.getString(mCusor.getColumnIndex("id")));
            model.setFilePath(mCusor.getString(mCusor.getColumnIndex("serverpath")));
            model.setFileName(mCusor.getString(mCusor.getColumnIndex("servername")));
            model.setFileType(mCusor.getInt(mCusor.getColumnIndex("filetype")));
            // The stored text goes through Integer.parseInt, so a null or non-numeric size throws
            // NumberFormatException, which ends the enclosing read in the caller's catch block.
            model.setFileSecond(Integer.parseInt(mCusor.getString(mCusor.getColumnIndex("size"))));
            list.add(model);
        }
        // Only the cursor is closed here, because the database belongs to the caller, who may
        // still be iterating its own cursor.
        mCusor.close();
        return list;
    }

    /**
     * Collects the TAG_STR values stored under the id. It returns an empty list when there are
     * none and null when no handle is given.
     */
    private List<String> getTagList(String id, SQLiteDatabase db) {
        List<String> tagsList = new ArrayList<>();
        if (db == null) {
            return null;
        }
        Cursor mCusor = db.rawQuery("SELECT * FROM TAG WHERE ID=?", new String[]{id});
        while (mCusor.moveToNext()) {
            tagsList.add(mCusor.getString(mCusor.getColumnIndex("TAG_STR")));
        }
        mCusor.close();
        return tagsList;
    }

    /**
     * Collects the GRADE_STR values stored under the id, with the same empty and null results as
     * getTagList.
     */
    private List<String> getGradeList(String id, SQLiteDatabase db) {
        List<String> gradesList = new ArrayList<>();
        if (db == null) {
            return null;
        }
        Cursor mCusor = db.rawQuery("SELECT * FROM GRADE WHERE ID =?", new String[]{id});
        while (mCusor.moveToNext()) {
            gradesList.add(mCusor.getString(mCusor.getColumnIndex("GRADE_STR")));
        }
        mCusor.close();
        return gradesList;
    }

    /**
     * Removes a cached question together with its tags, grades and file rows, all keyed by the
     * same id. An empty or null id returns before any database work.
     */
    public void delAddQuestionModel(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        try {
            db = mOpenHelper.getWritableDatabase();
            db.beginTransaction();
            db.delete("ADD_QUESTION_CACHE", "ID=?", new String[]{id});
            db.delete("TAG", "ID=?", new String[]{id});
            db.delete("GRADE", "ID=?", new String[]{id});
            db.delete("uploadfileinfo", "objectid=?", new String[]{id});
            // endTransaction commits only if the transaction was marked successful first. Without
            // this call, all four deletes would be rolled back.
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    //----------------- Begin 查询 -----------------//

    public boolean isSearchLocal(String searchEntity) {
        // True as soon as at least one SEARCH_RECORD row has exactly this text. It stays false
        // when there is no match or when the query fails.
        boolean flag = false;
        try {
            db = mOpenHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM SEARCH_RECORD WHERE SEARCH=?", new String[]{searchEntity});
            while (cursor.moveToNext()) {
                flag = true;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return flag;
    }

    /**
     * Updates or inserts a search term: an existing term gets its TIME refreshed, otherwise a new
     * row is added. If either argument is empty, nothing is written.
     */
    public void addSearch(String search, String time) {
        if (TextUtils.isEmpty(search) || TextUtils.isEmpty(time)) {
            return;
        }
        // isSearchLocal opens and closes its own connection, so the write below reopens the
        // database afterwards. The check and the write are therefore not one atomic step.
        if (isSearchLocal(search)) {/* 已经存在 更新 */
            try {
                db = mOpenHelper.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("TIME", time);
                // This refreshes TIME on every row holding this term. For example, re-searching
                // "math" with a later time moves it to the front of getSearch.
                db.update("SEARCH_RECORD", cv, "SEARCH=?", new String[]{search});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                close();
            }
        } else {/* 不存在 新增 */
            try {
                db = mOpenHelper.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("SEARCH", search);
                cv.put("TIME", time);
                db.insert("SEARCH_RECORD", null, cv);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                close();
            }
        }
    }

    /**
     * Returns the search terms newest first. The list is empty when none are stored and holds
     * whatever was read before the failure if the query breaks midway.
     */
    public ArrayList<String> getSearch() {
        ArrayList<String> searchList = new ArrayList<>();
        try {
            db = mOpenHelper.getReadableDatabase();
            // SQLite sorts on the stored TIME values, so the format passed to addSearch decides
            // what "newest" means.
            Cursor cursor = db.rawQuery("SELECT * FROM SEARCH_RECORD ORDER BY TIME DESC", null);
            while (cursor.moveToNext()) {
                searchList.add(cursor.getString(cursor.getColumnIndex("SEARCH")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return searchList;
    }

    /**
     * Deletes every row matching the term, in one transaction. An empty term deletes nothing.
     */
    public void delSearch(String searchEntity) {
        if (TextUtils.isEmpty(searchEntity)) {
            return;
        }
        try {
            db = mOpenHelper.getWritableDatabase();
            db.beginTransaction();
            db.delete("SEARCH_RECORD", "SEARCH=?", new String[]{searchEntity});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    public void delSearch() {
        try {
            db = mOpenHelper.getWritableDatabase();
            db.beginTransaction();
            // A null where clause makes delete remove every row, which clears the whole search
            // history.
            db.delete("SEARCH_RECORD", null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }
    //----------------- End 查询 -------------------//

    //----------------- Begin 通用回复 -------------//
    public void addDiscussReplyModel(AddDiscussReplyModel addDiscussReplyModel) {

    }

    public AddDiscussReplyModel selAddDiscussReplyModel(String insertId) {
        // An empty or null id returns null without opening the database.
        if (TextUtils.isEmpty(insertId)) {
            return null;
        }
        AddDiscussReplyModel addConsultModel = null;
        try {
            db = mOpenHelper.getWritableDatabase();
            addConsultModel = new AddDiscussReplyModel();
            String sql = "SELECT * FROM AddDiscussReplyModel WHERE InsertId=?";
            db.rawQuery(sql, new String[]{insertId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return addConsultModel;
    }

    public void delAddDiscussReplyModel(String insertId) {
        try {
            // Returning here still runs the finally block, so close() is called even when no
            // database was opened.
            if (TextUtils.isEmpty(insertId)) {
                return;
            }
            db = mOpenHelper.getWritableDatabase();
            // These two deletes run without a transaction, so each one commits on its own.
            db.delete("AddDiscussReplyModel", "InsertId=?", new String[]{insertId});
            db.delete("uploadfileinfo", "objectid=?", new String[]{insertId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }
    //----------------- End 通用回复 ---------------//

    public void delAddConsultModel(String id) {
        // Removes the cached consult row and its file rows in one transaction. An empty id does
        // nothing.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        try {
            db = mOpenHelper.getWritableDatabase();
            db.beginTransaction();
            db.delete("ADD_CONSULT_CACHE", "ID=?", new String[]{id});
            db.delete("uploadfileinfo", "objectid=?", new String[]{id});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    //----------------- Begin 添加观点 -------------//
    public void addViewPointModel(AddViewPointModel model) {
        // A null model is ignored. Otherwise the view point row and its files are written in one
        // transaction, with the model's ID as the files' objectid.
        if (model == null) {
            return;
        }
        try {
            db = mOpenHelper.getWritableDatabase();
            db.beginTransaction();
            db.insert("ADD_VIEW_POINT_MODEL", null, initViewPointModel(model));
            // The cast needs getFiles to return an ArrayList or null. A null list adds no file
            // rows.
            addFileDataModels((ArrayList<FileDataModel>) model.getFiles(), model.getId(), db);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Maps the model to columns. Note that the TEACHER_ID column receives getTeachingId, and
     * getAddViewPointModel reads it back the same way.
     */
    private ContentValues initViewPointModel(AddViewPointModel addViewPointModel) {
        ContentValues cv = new ContentValues();
        cv.put("ID", addViewPointModel.getId());
        cv.put("ADDER_ID", addViewPointModel.getAdderId());
        cv.put("CONTENT", addViewPointModel.getContent());
        cv.put("TEACHER_ID", addViewPointModel.getTeachingId());
        return cv;
    }

    /**
     * Returns null for an empty id or when no row matches. If several rows share the ID, each loop
     * pass builds a new model, so the last row wins.
     */
    public AddViewPointModel getAddViewPointModel(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        AddViewPointModel addViewPointModel = null;
        try {
            db = mOpenHelper.getReadableDatabase();
            String sql = "SELECT * FROM ADD_VIEW_POINT_MODEL WHERE ID = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{id});
            while (cursor.moveToNext()) {
                addViewPointModel = new AddViewPointModel();
                addViewPointModel.setAdderId(cursor.getString(cursor.getColumnIndex("ADDER_ID")));
                addViewPointModel.setId(cursor.getString(cursor.getColumnIndex("ID")));
                addViewPointModel.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
                addViewPointModel.setTeachingId(cursor.getString(cursor.getColumnIndex("TEACHER_ID")));
                // Runs a second query on the same open handle while this cursor is still open, so
                // the files are loaded before close() shuts the database.
                addViewPointModel.setFiles(getPubFileList(cursor.getString(cursor.getColumnIndex("ID")), db));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return addViewPointModel;
    }

    /**
     * Deletes the view point row and its file rows together, in one transaction.
     */
    public void delAddViewPointModel(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        try {
            db = mOpenHelper.getWritableDatabase();
            db.beginTransaction();
            db.delete("ADD_VIEW_POINT_MODEL", "ID=?", new String[]{id});
            db.delete("uploadfileinfo", "objectid=?", new String[]{id});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }
    //----------------- End 添加观点 ---------------//

    //----------------- Begin 更新观点 -------------//

    public void addUpdateViewPointModel(UpdateViewPointModel model) {
        // Stores only ID and CONTENT, plus the files under that ID, in one transaction. A null
        // model is ignored.
        if (model == null) {
            return;
        }
        try {
            db = mOpenHelper.getWritableDatabase();
            db.beginTransaction();
            db.insert("UPDATE_VIEW_POINT_MODEL", null, initUpdateViewPointModel(model));
            addFileDataModels((ArrayList<FileDataModel>) model.getFiles(), model.getId(), db);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    private ContentValues initUpdateViewPointModel(UpdateViewPointModel model) {
        ContentValues cv = new ContentValues();
        cv.put("ID", model.getId());
        cv.put("CONTENT", model.getContent());
        return cv;
    }

    /**
     * Rebuilds ID, CONTENT and the file list from the last matching row. It returns null when
     * nothing matches.
     */
    public UpdateViewPointModel getUpdateViewPointModel(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        UpdateViewPointModel model = null;
        try {
            db = mOpenHelper.getReadableDatabase();
            String sql = "SELECT * FROM UPDATE_VIEW_POINT_MODEL WHERE ID = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{id});
            while (cursor.moveToNext()) {
                model = new UpdateViewPointModel();
                model.setId(cursor.getString(cursor.getColumnIndex("ID")));
                model.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
                model.setFiles(getPubFileList(cursor.getString(cursor.getColumnIndex("ID")), db));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return model;
    }

    /**
     * Removes the update row and its files in one transaction, so neither is left without the
     * other.
     */
    public void delUpdateViewPointModel(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        try {
            db = mOpenHelper.getWritableDatabase();
            db.beginTransaction();
            db.delete("UPDATE_VIEW_POINT_MODEL", "ID=?", new String[]{id});
            db.delete("uploadfileinfo", "objectid=?", new String[]{id});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    //----------------- End 更新观点 ---------------//

    //----------------- Begin 添加批注 -------------//

    public void addRemarkModel(AddRemarkModel model) {
        // Same flow as addViewPointModel, but for ADD_REMARK_MODEL: the row and its files commit
        // together under the model's ID.
        if (model == null) {
            return;
        }
        try {
            db = mOpenHelper.getWritableDatabase();
            db.beginTransaction();
            db.insert("ADD_REMARK_MODEL", null, initRemarkModel(model));
            addFileDataModels((ArrayList<FileDataModel>) model.getFiles(), model.getId(), db);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Uses the same column layout as initViewPointModel, with getTeachingId going into TEACHER_ID.
     */
    private ContentValues initRemarkModel(AddRemarkModel model) {
        ContentValues cv = new ContentValues();
        cv.put("ID", model.getId());
        cv.put("ADDER_ID", model.getAdderId());
        cv.put("CONTENT", model.getContent());
        cv.put("TEACHER_ID", model.getTeachingId());
        return cv;
    }

    /**
     * Fills the adder, content, teaching id and files from the last matching row. The files are
     * looked up with that row's ID column on the still-open handle.
     */
    public AddRemarkModel getAddRemarkModel(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        AddRemarkModel model = null;
        try {
            db = mOpenHelper.getReadableDatabase();
            String sql = "SELECT * FROM ADD_REMARK_MODEL WHERE ID = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{id});
            while (cursor.moveToNext()) {
                model = new AddRemarkModel();
                model.setAdderId(cursor.getString(cursor.getColumnIndex("ADDER_ID")));
                model.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
                model.setTeachingId(cursor.getString(cursor.getColumnIndex("TEACHER_ID")));
                model.setFiles(getPubFileList(cursor.getString(cursor.getColumnIndex("ID")), db));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return model;
    }

    /**
     * Deletes the remark row and its files in one transaction. An empty id does nothing.
     */
    public void delAddRemarkModel(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        try {
            db = mOpenHelper.getWritableDatabase();
            db.beginTransaction();
            db.delete("ADD_REMARK_MODEL", "ID=?", new String[]{id});
            db.delete("uploadfileinfo", "objectid=?", new String[]{id});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    //----------------- End 添加批注 ---------------//

    //----------------- Begin 更新批注 -------------//

    public void addUpdateRemarkModel(UpdateRemarkModel model) {
        // Stores ID and CONTENT with the files under ID, all in one transaction. A null model is
        // ignored.
        if (model == null) {
            return;
        }
        try {
            db = mOpenHelper.getWritableDatabase();
            db.beginTransaction();
            db.insert("UPDATE_REMARK_MODEL", null, initUpdateRemarkModel(model));
            addFileDataModels((ArrayList<FileDataModel>) model.getFiles(), model.getId(), db);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    private ContentValues initUpdateRemarkModel(UpdateRemarkModel model) {
        ContentValues cv = new ContentValues();
        cv.put("ID", model.getId());
        cv.put("CONTENT", model.getContent());
        return cv;
    }

    /**
     * Restores only CONTENT and the file list. It returns null when no row matches the id.
     */
    public UpdateRemarkModel getUpdateRemarkModel(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        UpdateRemarkModel model = null;
        try {
            db = mOpenHelper.getReadableDatabase();
            String sql = "SELECT * FROM UPDATE_REMARK_MODEL WHERE ID = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{id});
            while (cursor.moveToNext()) {
                model = new UpdateRemarkModel();
                model.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
                model.setFiles(getPubFileList(cursor.getString(cursor.getColumnIndex("ID")), db));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return model;
    }

    /**
     * Removes the remark update and its files together.
     */
    public void delUpdateRemarkModel(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        try {
            db = mOpenHelper.getWritableDatabase();
            db.beginTransaction();
            db.delete("UPDATE_REMARK_MODEL", "ID=?", new String[]{id});
            db.delete("uploadfileinfo", "objectid=?", new String[]{id});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    //----------------- End 更新批注 ---------------//

    //----------------- Begin 教学保存 -------------//

    public void addTeachingSaveModel(TeachingSaveModel model) {
        // Teaching saves are keyed by TASK_ID, so the files' objectid is the task id, not a
        // separate ID field.
        if (model == null) {
            return;
        }
        try {
            db = mOpenHelper.getWritableDatabase();
            db.beginTransaction();
            db.insert("TEACHING_SAVE_MODEL", null, initTeachingSaveModel(model));
            addFileDataModels((ArrayList<FileDataModel>) model.getFiles(), model.getTaskId(), db);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * IS_UPDATE holds the model's getIsUpdate value, which getTeachingSaveModel reads back with
     * getInt.
     */
    private ContentValues initTeachingSaveModel(TeachingSaveModel model) {
        ContentValues cv = new ContentValues();
        cv.put("TASK_ID", model.getTaskId());
        cv.put("TEACH_ARCHIVES_ID", model.getTeachArchivesId());
        cv.put("SUMMARY", model.getSummary());
        cv.put("TEACHING_ID", model.getTeachingId());
        cv.put("IS_UPDATE", model.getIsUpdate());
        return cv;
    }

    /**
     * Returns null for an empty task id or no match. Otherwise the last matching row is rebuilt,
     * with its files looked up by TASK_ID on the open handle.
     */
    public TeachingSaveModel getTeachingSaveModel(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return null;
        }
        TeachingSaveModel model = null;
        try {
            db = mOpenHelper.getReadableDatabase();
            String sql = "SELECT * FROM TEACHING_SAVE_MODEL WHERE TASK_ID = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{taskId});
            while (cursor.moveToNext()) {
                model = new TeachingSaveModel();
                model.setSummary(cursor.getString(cursor.getColumnIndex("SUMMARY")));
                model.setTaskId(cursor.getString(cursor.getColumnIndex("TASK_ID")));
                model.setTeachingId(cursor.getString(cursor.getColumnIndex("TEACHING_ID")));
                model.setTeachArchivesId(cursor.getString(cursor.getColumnIndex("TEACH_ARCHIVES_ID")));
                model.setIsUpdate(cursor.getInt(cursor.getColumnIndex("IS_UPDATE")));
                model.setFiles(getPubFileList(cursor.getString(cursor.getColumnIndex("TASK_ID")), db));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return model;
    }

    /**
     * Deletes the save and its files, matching both by task id, in one transaction.
     */
    public void delTeachingSaveModel(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        try {
            db = mOpenHelper.getWritableDatabase();
            db.beginTransaction();
            db.delete("TEACHING_SAVE_MODEL", "TASK_ID=?", new String[]{taskId});
            db.delete("uploadfileinfo", "objectid=?", new String[]{taskId});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    //----------------- End 教学保存 ---------------//

}

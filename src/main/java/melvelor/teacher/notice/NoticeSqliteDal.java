/*
 * Caches a notice locally in SQLite as one AddNoticeModel row, with its class ids stored as JSON
 * text, plus one uploadfileinfo row per attachment keyed by objectid. Each public method gets the
 * database from SQLiteDataProxy, stores it in the public db field and closes it through the proxy
 * in a finally block. Adding and deleting wrap the notice and file rows in one transaction so both
 * tables commit or roll back together, and reading rebuilds the model with its numbered file list.
 */
package melvelor.teacher.notice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;
import com.eldevio.common.utils.StringNullAdapter;

import melvelor.teacher.notice.mvp.model.AccessoryFileModel;
import melvelor.teacher.notice.mvp.model.AddNoticeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存操作类
 */
public class NoticeSqliteDal {
    private SQLiteDataProxy mProxy;
    /**
     * Reassigned by every public method, so it holds the handle opened by the most recent call.
     */
    public SQLiteDatabase db;

    public NoticeSqliteDal(Context context) {
        // Uses the application context, so the proxy does not hold on to an Activity.
        mProxy = SQLiteDataProxy.getmProxy(context.getApplicationContext());
    }

    /**
     * 添加通知
     *
     * @param model
     */
    public void addNoticeModel(AddNoticeModel model) {
        if (model == null) {
            return;
        }
        // Any exception is printed and swallowed, so the caller cannot tell whether the notice was
        // stored.
        try {
            ContentValues values = new ContentValues();
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try {

            GsonBuilder gsonBuilder = new GsonBuilder();
            // Gson with a custom String adapter serializes the class id list into the
            // CLASS_ID_LIST text column.
            gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
            Gson gson = gsonBuilder.create();
            values.put("NOTICE_ID", model.getNoticeId());
            values.put("TITLE", model.getTitle());
            values.put("CONTENT", model.getContent());
            values.put("SCHOOL_ID", model.getSchoolId());
            values.put("LIMIT_USER", model.getLimitUser());
            values.put("CLASS_ID_LIST", gson.toJson(model.getClassIdList()));
            values.put("TEACHER_ID", model.getTeacherId());
            values.put("IS_COMMENT", model.getIsComment());

            List<AccessoryFileModel> fileList = model.getFileList();
            if (fileList != null && fileList.size() > 0) {
                // File rows are keyed by each file's dynamic id, but getFileModels looks them up
                // by notice id, so the two must match for files to be read back.
                addUploadFileModel(fileList, db);
            }
            db.insert("AddNoticeModel", null, values);
            // Without this call, endTransaction rolls back every insert made since
            // beginTransaction.
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes after every call, so each method opens its own connection.
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 存储文件
     *
     * @param fileList
     * @param database
     */
    private void addUploadFileModel(@NonNull List<AccessoryFileModel> fileList, SQLiteDatabase database) {
        for (AccessoryFileModel model : fileList) {
            ContentValues values = new ContentValues();
            values.put("id", model.getId());
            values.put("objectid", model.getDynamicId());
            values.put("servername", model.getFileName());
            values.put("serverpath", model.getFilePath());
            values.put("filetype", model.getFileType());//文件类型 1:视频
            values.put("width", model.getFileWidth());
            values.put("height", model.getFileHeight());
            values.put("size", model.getFileSize());//文件大小
            values.put("duration", model.getFileSecond());//视频秒数，录音秒数
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, so a rejected row
            // does not abort the transaction.
            database.insert("uploadfileinfo", null, values);
        }
    }

    /**
     * 获取通知
     *
     * @param dynamicId 通知id
     * @return
     */
    public AddNoticeModel getAddNoticeModel(String dynamicId) {
        if (TextUtils.isEmpty(dynamicId)) {
            return null;
        }
        // An empty id returns null, but an id with no matching row returns an empty new model
        // rather than null.
        AddNoticeModel addNoticeModel = null;
        try {
            addNoticeModel = new AddNoticeModel();
            db = mProxy.getSqliteDataBase();
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
            Gson gson = gsonBuilder.create();
            Cursor cursor = db.rawQuery("select * from AddNoticeModel where NOTICE_ID=?", new String[]{dynamicId});
            // If several rows share the id, each later row overwrites the fields set by the one
            // before it.
            while (cursor.moveToNext()) {
                addNoticeModel.setNoticeId(cursor.getString(cursor.getColumnIndex("NOTICE_ID")));
                addNoticeModel.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
                addNoticeModel.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
                addNoticeModel.setTeacherId(cursor.getString(cursor.getColumnIndex("TEACHER_ID")));
                addNoticeModel.setLimitUser(cursor.getInt(cursor.getColumnIndex("LIMIT_USER")));
                addNoticeModel.setIsComment(cursor.getInt(cursor.getColumnIndex("IS_COMMENT")));
                addNoticeModel.setSchoolId(cursor.getString(cursor.getColumnIndex("SCHOOL_ID")));
                // The JSON text is parsed back into a list; malformed JSON throws
                // JsonSyntaxException, and the model built so far is returned.
                List<String> classIdList = gson.fromJson(cursor.getString(cursor.getColumnIndex("CLASS_ID_LIST")), new TypeToken<ArrayList<String>>() {
                }.getType());
                List<AccessoryFileModel> fileModels = getFileModels(dynamicId, db);
                addNoticeModel.setFileList(fileModels);
                addNoticeModel.setClassIdList(classIdList);
            }
            cursor.close();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return addNoticeModel;
    }

    private List<AccessoryFileModel> getFileModels(String dynamicId, SQLiteDatabase database) {
        List<AccessoryFileModel> fileList = new ArrayList<>();
        // Order numbers start at 0 and follow the cursor's row order; the query has no ORDER BY.
        int order = 0;
        String querySql = "select * from uploadfileinfo where objectid=?";
        Cursor cursor = database.rawQuery(querySql, new String[]{dynamicId});
        while (cursor.moveToNext()) {
            AccessoryFileModel model = new AccessoryFileModel();
            model.setId(cursor.getString(cursor.getColumnIndex("id")));
            model.setFilePath(cursor.getString(cursor.getColumnIndex("serverpath")));
            model.setFileName(cursor.getString(cursor.getColumnIndex("servername")));
            model.setFileType(cursor.getInt(cursor.getColumnIndex("filetype")));
            model.setFileSize(cursor.getInt(cursor.getColumnIndex("size")));
            model.setFileSecond(cursor.getInt(cursor.getColumnIndex("duration")));
            model.setFileWidth(cursor.getInt(cursor.getColumnIndex("width")));
            model.setFileHeight(cursor.getInt(cursor.getColumnIndex("height")));
            model.setOrderNum(order);
            order++;
            fileList.add(model);
        }
        cursor.close();
        return fileList;
    }

    /**
     * 删除通知
     *
     * @param dynamicId
     */
    public void delAddNoticeModel(String dynamicId) {
        if (TextUtils.isEmpty(dynamicId)) {
            return;
        }
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try {
            // Both deletes share one transaction, so a notice and its files are removed together
            // or not at all.
            db.delete("AddNoticeModel", "NOTICE_ID=?", new String[]{dynamicId});
            db.delete("uploadfileinfo", "objectid=?", new String[]{dynamicId});
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }
}

/*
 * Stores enrollment drafts in two local SQLite tables through the shared SQLiteDataProxy:
 * addEnrollModel rows keyed by ACTIVITY_ID and updateEnrollModel rows keyed by ENROLL_ID. Each
 * method gets the database from the proxy, does one insert, delete or query, and closes it in a
 * finally block, so no connection is held between calls. Exceptions are printed and swallowed:
 * inserts and deletes fail silently, and lookups return null.
 */
package melvelor.teacher.choose;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.choose.model.AddEnrollModel;
import melvelor.teacher.choose.model.UpdateEnrollModel;

/**
 * 报名数据的本地存储
 */

public class ChooseSqLiteDal {
    private SQLiteDataProxy mProxy;
    /**
     * Reassigned by every method from the proxy. It is only meaningful between getSqliteDataBase
     * and closeSqliteDatabase within one call.
     */
    public SQLiteDatabase db;

    //上下文
    public ChooseSqLiteDal(Context context) {
        mProxy = SQLiteDataProxy.getmProxy(context.getApplicationContext());
    }

    //插入以一个 AddEnrollModel 对象
    public void addEnrollModel(AddEnrollModel addEnrollModel) {
        // A null model returns before the try block, so the database is neither opened nor closed.
        if (addEnrollModel == null) {
            return;
        }

        try {
            ContentValues  cv = new ContentValues();
            db = mProxy.getSqliteDataBase();
            cv.put("ACTIVITY_ID", addEnrollModel.getActivityId());
            cv.put("TEACHER_ID", addEnrollModel.getTeacherId());
            cv.put("SHOW_INTRO", addEnrollModel.getShowIntro());
            cv.put("VIDEO_PATH", addEnrollModel.getVideoPath());
            cv.put("LOCAL_SOURCE_ID", addEnrollModel.getLocalSourceId());
            cv.put("URL", addEnrollModel.getUrl());
            // insert does not replace an existing row by itself. Whether a second row with the
            // same ACTIVITY_ID is kept depends on the table's schema. A failed insert returns -1
            // instead of throwing.
            db.insert("addEnrollModel", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            mProxy.closeSqliteDatabase();
        }
    }

    //插入一个 UpdateEnrollModel 对象
    public void addUpdateEnrollModel(UpdateEnrollModel updateEnrollModel) {
        if (updateEnrollModel == null) {
            return;
        }
        try {
            ContentValues cv = new ContentValues();
            db = mProxy.getSqliteDataBase();

            cv.put("ENROLL_ID", updateEnrollModel.getEnrollId());
            cv.put("SHOW_INTRO", updateEnrollModel.getShowIntro());
            cv.put("VIDEO_PATH", updateEnrollModel.getVideoPath());
            cv.put("THUMBNAIL_PATH", updateEnrollModel.getThumbnailPath());
            cv.put("LOCAL_SOURCE_ID", updateEnrollModel.getLocalSourceId());
            cv.put("URL", updateEnrollModel.getUrl());
            // A null or empty duration is stored as an empty string, so this path never writes
            // null to DURATION.
            cv.put("DURATION", !TextUtils.isEmpty(updateEnrollModel.getDuration()) ? updateEnrollModel.getDuration() : "");
            db.insert("updateEnrollModel", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            mProxy.closeSqliteDatabase();
        }
    }

    //根据id删除 一个 AddEnrollModel 对象
    public void delEnrollModel(String activityId) {
        try {
            // A null or empty id skips the delete, but the finally block still calls
            // closeSqliteDatabase.
            if (!TextUtils.isEmpty(activityId)) {
                db = mProxy.getSqliteDataBase();
                db.delete("addEnrollModel", "ACTIVITY_ID=?", new String[]{activityId});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            mProxy.closeSqliteDatabase();
        }
    }

    //根据id删除一个 UpdateEnrollModel 对象
    public void delUpdateEnrollModel(String enrollId) {
        try {
            if (!TextUtils.isEmpty(enrollId)) {
                db = mProxy.getSqliteDataBase();
                db.delete("updateEnrollModel", "ENROLL_ID=?", new String[]{enrollId});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            mProxy.closeSqliteDatabase();
        }
    }

    //根据activityId查看一个 AddEnrollModel 对象
    public AddEnrollModel selEnrollModel(String activityId) {
        AddEnrollModel addEnrollModel = null;
        try {
            if (!TextUtils.isEmpty(activityId)) {
                db = mProxy.getSqliteDataBase();
                String mysql = "select * from addEnrollModel where ACTIVITY_ID=?";
                Cursor cursor = db.rawQuery(mysql, new String[]{activityId});

                if (cursor != null) {
                    // If several rows match, each loop pass builds a fresh model, so the last row
                    // read is the one returned.
                    while (cursor.moveToNext()) {
                        addEnrollModel = new AddEnrollModel();
                        addEnrollModel.setActivityId(cursor.getString(cursor.getColumnIndex("ACTIVITY_ID")));
                        addEnrollModel.setTeacherId(cursor.getString(cursor.getColumnIndex("TEACHER_ID")));
                        addEnrollModel.setShowIntro(cursor.getString(cursor.getColumnIndex("SHOW_INTRO")));
                        addEnrollModel.setVideoPath(cursor.getString(cursor.getColumnIndex("VIDEO_PATH")));
                        addEnrollModel.setLocalSourceId(cursor.getString(cursor.getColumnIndex("LOCAL_SOURCE_ID")));
                        addEnrollModel.setUrl(cursor.getString(cursor.getColumnIndex("URL")));
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            mProxy.closeSqliteDatabase();
        }
        // null here means the id was empty, no row matched, or an exception was caught.
        return addEnrollModel;
    }

    //根据id查看一个 UpdateEnrollModel 对象
    public UpdateEnrollModel selUpdateEnrollModel(String enrollId) {
        UpdateEnrollModel updateEnrollModel = null;
        try {
            // Same guard as the other lookups: an empty id skips the query and leaves the result
            // null.
            if (!TextUtils.isEmpty(enrollId)) {
                db = mProxy.getSqliteDataBase();
                String mysql = "select * from updateEnrollModel where ENROLL_ID=?";
                Cursor cursor = db.rawQuery(mysql, new String[]{enrollId});

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        updateEnrollModel = new UpdateEnrollModel();
                        updateEnrollModel.setEnrollId(cursor.getString(cursor.getColumnIndex("ENROLL_ID")));
                        updateEnrollModel.setThumbnailPath(cursor.getString(cursor.getColumnIndex("THUMBNAIL_PATH")));
                        updateEnrollModel.setShowIntro(cursor.getString(cursor.getColumnIndex("SHOW_INTRO")));
                        updateEnrollModel.setVideoPath(cursor.getString(cursor.getColumnIndex("VIDEO_PATH")));
                        updateEnrollModel.setDuration(cursor.getString(cursor.getColumnIndex("DURATION")));
                        updateEnrollModel.setLocalSourceId(cursor.getString(cursor.getColumnIndex("LOCAL_SOURCE_ID")));
                        // Unlike AddEnrollModel, this model also restores THUMBNAIL_PATH and
                        // DURATION, matching the columns addUpdateEnrollModel writes.
                        updateEnrollModel.setUrl(cursor.getString(cursor.getColumnIndex("URL")));
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            mProxy.closeSqliteDatabase();
        }
        return updateEnrollModel;
    }

}

/*
 * Stores per-video watch progress in the AddLessonViewModel SQLite table through a shared
 * SQLiteDataProxy. Each method gets the database from the proxy, runs one query or change, and
 * calls closeSqliteDatabase in a finally block. Errors are printed and swallowed, so a failed
 * write has no visible effect on the caller and the reader returns whatever rows it had collected.
 * The save path counts existing rows for a video id first, then updates or inserts.
 */
package melvelor.teacher.v_course;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.v_course.mvp.model.AddLessonViewModel;

import java.util.ArrayList;

public class VCourseSqLiteDAL {

    private SQLiteDataProxy mProxy;
    /**
     * Public, and reassigned from the proxy at the start of every method before use.
     */
    public SQLiteDatabase db;

    public VCourseSqLiteDAL(Context context) {
        mProxy = SQLiteDataProxy.getmProxy(context);
    }

    /**
     * 更新观看进度
     */
    public void addLessonViewModel(AddLessonViewModel videoData) {
        // Null input is ignored without touching the database.
        if (videoData == null) {
            return;
        }
        //查询当前视频记录是否存在
        boolean hasRecord = false;
        try {
            db = mProxy.getSqliteDataBase();
            // The row count for this VIDEO_ID decides update versus insert: the first save for a
            // video inserts, and later saves with the same id overwrite it instead of adding rows.
            Cursor countCursor = db.rawQuery("select Count(*) from AddLessonViewModel where VIDEO_ID=?", new String[]{videoData.getVideoId()});
            while (countCursor.moveToNext()) {
                // The single result column is literally named "Count(*)", matching the expression
                // in the query.
                int count = countCursor.getInt(countCursor.getColumnIndex("Count(*)"));
                if (count > 0) {
                    hasRecord = true;
                } else {
                    hasRecord = false;
                }
            }
            countCursor.close();
            db = mProxy.getSqliteDataBase();
            // Only the write runs inside the transaction, committed by setTransactionSuccessful
            // followed by endTransaction.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("LESSON_ID", videoData.getLessonId());
            values.put("VIDEO_ID", videoData.getVideoId());
            values.put("PLAY_SECOND", videoData.getPlaySecond());
            values.put("LAST_SECOND", videoData.getLastSecond());
            values.put("USER_ID", videoData.getUserId());
            // The update hits every row with this VIDEO_ID and overwrites lesson, user and both
            // second counters.
            if (hasRecord) {
                //有记录 直接更新
                db.update("AddLessonViewModel", values, "VIDEO_ID=?", new String[]{videoData.getVideoId()});
            } else {
                //无记录 直接插入
                db.insert("AddLessonViewModel", null, values);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }


    /**
     * 按视频删除观看进度
     */
    public void delStudyRecord(String videoId) {
        // Null or empty id returns before opening the database.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        try {
            db = mProxy.getSqliteDataBase();//无事物操作
            // A single delete without a transaction removes every row for this video.
            db.delete("AddLessonViewModel", "VIDEO_ID=?",
                    new String[]{videoId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 删除缓存记录
     */
    public void delStudyRecord() {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            // A null where clause deletes every row in the table, for all videos and users.
            db.delete("AddLessonViewModel",null,null);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }


    /**
     * 按照课程删除缓存
     */
    public void delStudyRecordByCourse(String courseId){
        // Null or empty course id returns before opening the database.
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            db.delete("AddLessonViewModel", "COURSE_ID=?",
                    new String[]{courseId});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 获取已学习的视频合集 课程所有视频
     */
    public ArrayList<AddLessonViewModel> getCourseStudyVideoSet() {
        // Returned even after a failure, so it may be empty or partly filled.
        ArrayList<AddLessonViewModel> teacherCourserViewModels = new ArrayList<>();
        try {
            db = mProxy.getSqliteDataBase();//无事物操作
            // No filter: rows for every user and lesson are read.
            Cursor cursor = db.rawQuery("select * from AddLessonViewModel", null);
            while (cursor.moveToNext()) {
                AddLessonViewModel vodVideoModel = new AddLessonViewModel();
                vodVideoModel.setVideoId(cursor.getString(cursor.getColumnIndex("VIDEO_ID")));
                vodVideoModel.setUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));
                vodVideoModel.setLessonId(cursor.getString(cursor.getColumnIndex("LESSON_ID")));
                // Both second counters are read back as int.
                vodVideoModel.setPlaySecond(cursor.getInt(cursor.getColumnIndex("PLAY_SECOND")));
                vodVideoModel.setLastSecond(cursor.getInt(cursor.getColumnIndex("LAST_SECOND")));
                teacherCourserViewModels.add(vodVideoModel);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return teacherCourserViewModels;
    }



}

/*
 * Manages locally stored write-record data keyed by a group id, and a cached list of daily
 * activities. getRecordEdit reads the edit flag of a group's AddRecordModel rows, and deleteRecord
 * clears one group across eight tables in a single transaction. The day-activity methods replace,
 * read and clear DayActivityModel rows together with their FieldList children, whose GroupId
 * equals the ActivityId. Each database method fetches the connection from the shared proxy and
 * closes it through the proxy on exit.
 */
package melvelor.teacher.teachermanage.sqlitedal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.newchat.sqcontrol.dbcontrol.ContactDbControl;
import melvelor.teacher.teachermanage.model.AddRecordModel;
import melvelor.teacher.teachermanage.model.DayActivityModel;

import java.util.ArrayList;

public class RecordDbControl {
    /**
     * Shared proxy; every method that touches the database fetches it here and closes it through
     * this proxy in finally or on early return.
     */
    private SQLiteDataProxy mProxy;
    private Context mContext;
    ContactDbControl dbControl;

    public SQLiteDatabase db;//定义数据库处理对象

    public RecordDbControl(Context context) {
        this.mProxy = SQLiteDataProxy.getmProxy(context);
        this.mContext = context;
        this.dbControl = new ContactDbControl(mContext);
    }

    /**
     * 获取 写的记录 对象
     *
     * @param did
     */
    public AddRecordModel getRecordModel(String did, boolean isAdd) {
        return new AddRecordModel();
    }

    /**
     * 判断是否有编辑信息（以最后一条记录的编辑状态为准）
     *
     * @param did
     * @return false :无编辑信息   true有编辑信息
     */
    public boolean getRecordEdit(String did) {
        boolean falg = false;
        // A null id returns false without querying.
        if (did == null) {
            mProxy.closeSqliteDatabase();
            return falg;
        }
        Cursor cursor = null;
        try {
            db = mProxy.getSqliteDataBase();
            cursor = db.rawQuery("select * from AddRecordModel a where a.[GroupId]=? ", new String[]{did});
            // Only the last row read decides the result: for example, rows with IsEdit 1 then 0
            // give false, rows 0 then 1 give true, and no rows give false.
            while (cursor.moveToNext()) {
                int isStatus = cursor.getInt(cursor.getColumnIndex("IsEdit"));
                if (isStatus == 1) {
                    falg = true;
                } else {
                    falg = false;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return falg;
    }

    /**
     * 删除 写记录
     *
     * @param groupId
     */
    public void deleteRecord(String groupId) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            // All eight deletes sit in one transaction and are committed only after the last one
            // succeeds.
            db.delete("AddRecordModel", "GroupId=?", new String[]{groupId});//删除 添加记录
            db.delete("AddStudentAppraiseModel", "GroupId=?", new String[]{groupId});//删除学生表
            db.delete("LevelModel", "GroupId=?", new String[]{groupId});//删除等级表
            db.delete("TagList", "GroupId=?", new String[]{groupId});//删除标签表
            // The two upload tables key the group under other column names, moodid and objectid.
            db.delete("uploadinfo", "moodid=?", new String[]{groupId});//删除上传文件
            db.delete("uploadfileinfo", "objectid=?", new String[]{groupId});//删除上传文件列表
            db.delete("PubPhotoModel", "GroupId=?", new String[]{groupId});//删除发布相册列表
            db.delete("PubVideoModel", "GroupId=?", new String[]{groupId});//删除发布视频列表
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    public void addDayActivityModel(ArrayList<DayActivityModel> list) {
        try {
            // A null or empty list returns early and keeps the cached activities; any non-empty
            // list replaces both tables entirely.
            if (list == null || list.size() <= 0) {
                return;
            }
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            db.delete("DayActivityModel", null, null);
            db.delete("FieldList", null, null);
            for (DayActivityModel model : list) {
                ContentValues cvs = new ContentValues();
                cvs.put("ActivityId", model.getActivityId());
                cvs.put("ActivityName", model.getActivityName());
                cvs.put("ActivityTypeName", model.getActivityTypeName());
                cvs.put("ActivityTypeStartTime", model.getActivityTypeStartTime());
                cvs.put("ActivityTypeEndTime", model.getActivityTypeEndTime());
                cvs.put("OriginalId", model.getOriginalId());
                if (model.getFieldList() != null) {
                    // Each field id becomes its own FieldList row with GroupId set to the activity
                    // id; for example, activity A with fields f1 and f2 adds two rows with GroupId
                    // A.
                    for (String fieldId : model.getFieldList()) {
                        ContentValues fiCvs = new ContentValues();
                        fiCvs.put("GroupId", model.getActivityId());
                        fiCvs.put("FieldId", fieldId);
                        db.insert("FieldList", null, fiCvs);
                    }
                }
                // The activity row is inserted after its fields, but both are in the same
                // transaction, so the order does not change what is committed.
                db.insert("DayActivityModel", null, cvs);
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
     * 查询日常记录的集合
     *
     * @return list
     */
    public ArrayList<DayActivityModel> getDayActivityModels() {
        ArrayList<DayActivityModel> list = new ArrayList();
        Cursor cursor = null;
        try {
            db = mProxy.getSqliteDataBase();
            // Every activity is read, with one extra FieldList query per activity to collect its
            // field ids.
            cursor = db.rawQuery("select * from DayActivityModel ", null);
            Cursor griCursor = null;
            while (cursor.moveToNext()) {
                DayActivityModel model = new DayActivityModel();
                model.setActivityId(cursor.getString(cursor.getColumnIndex("ActivityId")));
                model.setActivityName(cursor.getString(cursor.getColumnIndex("ActivityName")));
                model.setActivityTypeName(cursor.getString(cursor.getColumnIndex("ActivityTypeName")));
                model.setActivityTypeStartTime(cursor.getString(cursor.getColumnIndex("ActivityTypeStartTime")));
                model.setActivityTypeEndTime(cursor.getString(cursor.getColumnIndex("ActivityTypeEndTime")));
                model.setOriginalId(cursor.getString(cursor.getColumnIndex("OriginalId")));
                griCursor = db.rawQuery("select * from FieldList f where f.[GroupId]=?", new String[]{model.getActivityId()});
                ArrayList<String> strings = new ArrayList<>();
                while (griCursor.moveToNext()) {
                    strings.add(griCursor.getString(griCursor.getColumnIndex("FieldId")));
                }
                // An activity with no FieldList rows gets an empty list, not null.
                model.setFieldList(strings);
                griCursor.close();
                list.add(model);
            }
            if (griCursor != null) {
                griCursor.close();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return list;
    }

    public void deleteDayActivityModels() {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            // Only DayActivityModel rows are cleared. FieldList rows stay until the next
            // addDayActivityModel call with a non-empty list, and getDayActivityModels does not
            // return them because it starts from activity rows.
            db.delete("DayActivityModel", null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    public void addRecordModel(AddRecordModel record, String date, boolean isAdd) {
    }
}

/*
 * Caches a class's appraisal setup and student roster in local SQLite tables and reads them back.
 * Saving wipes AppraiseGroupModel, AppraiseModel and LevelModels and rewrites them as a
 * three-level tree in one transaction, stamping each row with the active class id. Reading
 * rebuilds that tree: items are attached to groups by FieldId and levels to items by
 * AppraiseItemId, all filtered by class. Student rows follow the same pattern of replacing
 * everything, then querying by class. Each data method gets the database from the shared proxy and
 * closes it through the proxy before returning.
 */
package melvelor.teacher.teachermanage.sqlitedal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.model.StudentSignAndDutyModel;
import melvelor.teacher.newchat.sqcontrol.dbcontrol.ContactDbControl;
import melvelor.teacher.teachermanage.model.AppraiseGroupModel;
import melvelor.teacher.teachermanage.model.AppraiseModel;
import melvelor.teacher.teachermanage.model.LevelModel;

import java.util.ArrayList;

public class AppraiseDbControl {
    /**
     * Proxy obtained from the context; every method below fetches the database from it and calls
     * closeSqliteDatabase on each exit path, including early returns and exceptions.
     */
    private SQLiteDataProxy mProxy;
    private Context mContext;
    ContactDbControl dbControl;

    /**
     * Holds whatever database the most recent operation fetched; each method reassigns it before
     * use.
     */
    public SQLiteDatabase db;//定义数据库处理对象

    public AppraiseDbControl(Context context) {
        this.mProxy = SQLiteDataProxy.getmProxy(context);
        this.mContext = context;
        this.dbControl = new ContactDbControl(mContext);
    }

    /**
     * 保存评价分组及其评价项和等级（先清空原有数据）
     *
     * @param list
     */
    public void addAppraiseGroupModel(ArrayList<AppraiseGroupModel> list) {
        // A null list leaves all three tables untouched, but an empty list still clears them,
        // because the deletes run before the loop.
        if (list == null) {
            mProxy.closeSqliteDatabase();
            return;
        }
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();

            // Rows are tagged with the currently active class, not a class carried by the models,
            // so getAppraiseGroupModel finds them only when asked for that same class id.
            String classId = GlobalVariable.getGlobalVariable().getActiveClassId();
            ContentValues cv;
            // The deletes have no condition, so rows saved for any other class are dropped too;
            // after a save the tables hold only the rows of that save.
            db.delete("AppraiseGroupModel", null, null);
            db.delete("AppraiseModel", null, null);
            db.delete("LevelModels", null, null);
            // Example: 2 groups with 3 items each and 4 levels per item produce 2 + 6 + 24 = 32
            // inserts inside the one transaction.
            for (AppraiseGroupModel g : list) {
                cv = new ContentValues();
                cv.put("FieldId", g.getFieldId());
                cv.put("FieldName", g.getFieldName());
                cv.put("ClassId", classId);
                db.insert("AppraiseGroupModel", null, cv);
                if (g.getAppraiseList() != null && g.getAppraiseList().size() > 0) {
                    for (AppraiseModel model : g.getAppraiseList()) {
                        cv = new ContentValues();
                        cv.put("Id", model.getId());
                        cv.put("AppraiseName", model.getAppraiseName());
                        // The item's own FieldId is stored, and reading matches it against the
                        // group's FieldId, so an item whose FieldId differs from its parent group
                        // is read back under a different group or none.
                        cv.put("FieldId", model.getFieldId());
                        cv.put("ClassId", classId);
                        db.insert("AppraiseModel", null, cv);
                        if (model.getLevelList() != null && model.getLevelList().size() > 0) {
                            for (LevelModel level : model.getLevelList()) {
                                cv = new ContentValues();
                                cv.put("Id", level.getId());
                                cv.put("Level", level.getLevel());
                                cv.put("LevelName", level.getLevelName());
                                cv.put("FieldId", level.getFieldId());
                                // AppraiseItemId is the link used when reading, so it must equal
                                // the parent item's Id for the level to come back under that item.
                                cv.put("AppraiseItemId", level.getAppraiseItemId());
                                cv.put("ClassId", classId);
                                db.insert("LevelModels", null, cv);
                            }
                        }
                    }
                }

            }
            // Marking success before endTransaction commits all deletes and inserts together.
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }


    /**
     * 获取班级的评价分组列表（含评价项和等级）
     *
     * @param classId
     */
    public ArrayList<AppraiseGroupModel> getAppraiseGroupModel(String classId) {
        ArrayList<AppraiseGroupModel> list = new ArrayList<>();
        // A null class id returns an empty list without querying.
        if (classId == null) {
            mProxy.closeSqliteDatabase();
            return list;
        }
        Cursor cursor = null;
        try {
            db = mProxy.getSqliteDataBase();
            // Groups are filtered by class only; the loop then issues one item query per group and
            // one level query per item, so N groups with M items in total cost 1 + N + M queries.
            cursor = db.rawQuery("select * from AppraiseGroupModel a where a.[ClassId]=? ", new String[]{classId});
            Cursor lcs = null, lccs = null;
            while (cursor.moveToNext()) {
                AppraiseGroupModel g = new AppraiseGroupModel();
                g.setFieldId(cursor.getString(cursor.getColumnIndex("FieldId")));
                g.setFieldName(cursor.getString(cursor.getColumnIndex("FieldName")));
                ArrayList<AppraiseModel> listModel = new ArrayList<AppraiseModel>();
                // Items are matched on both the class and the group's FieldId.
                lcs = db.rawQuery("select * from AppraiseModel a where a.[ClassId]=? and a.[FieldId]=?", new String[]{classId, g.getFieldId()});
                while (lcs.moveToNext()) {
                    AppraiseModel model = new AppraiseModel();
                    model.setId(lcs.getString(lcs.getColumnIndex("Id")));
                    model.setAppraiseName(lcs.getString(lcs.getColumnIndex("AppraiseName")));
                    model.setFieldId(lcs.getString(lcs.getColumnIndex("FieldId")));
                    // Levels are matched on the class and on the item's Id against AppraiseItemId;
                    // the level's FieldId column plays no part in the match.
                    lccs = db.rawQuery("select * from LevelModels a where a.[ClassId]=? and a.[AppraiseItemId]=?", new String[]{classId, model.getId()});
                    ArrayList<LevelModel> levelList = new ArrayList<LevelModel>();
                    while (lccs.moveToNext()) {
                        LevelModel level = new LevelModel();
                        level.setId(lccs.getString(lccs.getColumnIndex("Id")));
                        // Level is read as an int, matching the INT column that
                        // DbAppraiseGroupCreate declares for LevelModels.
                        level.setLevel(lccs.getInt(lccs.getColumnIndex("Level")));
                        level.setLevelName(lccs.getString(lccs.getColumnIndex("LevelName")));
                        level.setFieldId(lccs.getString(lccs.getColumnIndex("FieldId")));
                        level.setAppraiseItemId(lccs.getString(lccs.getColumnIndex("AppraiseItemId")));
                        levelList.add(level);
                    }
                    // Each nested cursor is closed before the next one is opened, because the same
                    // variables are reused on every iteration.
                    lccs.close();
                    model.setLevelList(levelList);
                    listModel.add(model);
                }
                lcs.close();
                g.setAppraiseList(listModel);
                list.add(g);
            }
            if (lcs != null) {
                lcs.close();
            }
            if (lccs != null) {
                lccs.close();
            }
            cursor.close();
        } catch (Exception e) {
            // On failure the groups finished so far are still returned, and a group that was only
            // partly built is dropped.
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return list;
    }

    /**
     * 添加学生集合信息
     *
     * @param list
     */
    public void addStudentModels(ArrayList<StudentSignAndDutyModel> list) {
        try {
            // A null or empty list returns before touching the table, so the previous roster
            // stays; the finally block still runs the proxy close.
            if (list == null || list.size() <= 0) {
                return;
            }
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            // Every StudentModel row is removed, whatever its class, before the new roster is
            // written.
            db.delete("StudentModel", null, null);
            for (StudentSignAndDutyModel model : list) {
                ContentValues cvs = new ContentValues();
                cvs.put("StudentId", model.getStudentId());
                cvs.put("StudentName", model.getStudentName());
                cvs.put("HeadPhoto", model.getHeadPhoto());
                // The student number goes into StudentNum, which is declared VARCHAR(5) but read
                // back with getInt.
                cvs.put("StudentNum", model.getStudentNo());
                // ClassId comes from the active class, as in addAppraiseGroupModel.
                cvs.put("ClassId", GlobalVariable.getGlobalVariable().getActiveClassId());
                cvs.put("IsAttend", model.getIsAttend());
                db.insert("StudentModel", null, cvs);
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
     * 获取学生集合
     *
     * @param classId
     */
    public ArrayList<StudentSignAndDutyModel> getStudentModel(String classId) {
        ArrayList<StudentSignAndDutyModel> list = new ArrayList<>();
        try {
            db = mProxy.getSqliteDataBase();
            // Only rows stamped with the given class are returned, in the order the query yields
            // them; an exception leaves the rows read so far.
            Cursor cursor = db.rawQuery("select * from StudentModel a where a.[ClassId]=?", new String[]{classId});
            while (cursor.moveToNext()) {
                StudentSignAndDutyModel model = new StudentSignAndDutyModel();
                model.setStudentId(cursor.getString(cursor.getColumnIndex("StudentId")));
                model.setStudentName(cursor.getString(cursor.getColumnIndex("StudentName")));
                model.setHeadPhoto(cursor.getString(cursor.getColumnIndex("HeadPhoto")));
                model.setStudentNo(cursor.getInt(cursor.getColumnIndex("StudentNum")));
                model.setIsAttend(cursor.getInt(cursor.getColumnIndex("IsAttend")));
                list.add(model);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return list;
    }

    /**
     * 获取学生代号
     *
     * @param classId
     * @param studentId
     */
    public int getStudentNo(String classId, String studentId) {
        // 0 is returned when no row matches or the query fails.
        int no = 0;
        try {
            db = mProxy.getSqliteDataBase();
            Cursor cursor = db.rawQuery("select * from StudentModel a where a.[ClassId]=? and a.[StudentId]=?", new String[]{classId, studentId});
            // If several rows match, the last one read wins.
            while (cursor.moveToNext()) {
                no = cursor.getInt(cursor.getColumnIndex("StudentNum"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return no;
    }
}

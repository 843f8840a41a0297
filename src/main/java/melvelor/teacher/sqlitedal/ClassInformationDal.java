/*
 * Caches a teacher's class and class-group choices in the local selectLimitModel table and reads
 * them back in several filtered forms. Each method gets a database handle from the SQLiteDataProxy
 * into the shared db field and gives it back with closeSqliteDatabase in a finally block, so every
 * call opens and closes its own connection and the calls need no set order. addSelectLimitModel
 * replaces one teacher's rows, updateSelectLimitModelSelected moves the IS_CHECK flag to a single
 * SELECT_ID, and the getters map matching rows back into SelectLimitModel objects. Exceptions are
 * printed and swallowed, so callers get whatever was read before the failure, often an empty list
 * or null.
 */
package melvelor.teacher.sqlitedal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.home.mvp.model.SelectLimitModel;

import java.util.ArrayList;

/**
 * 班级信息 Dal
 */

public class ClassInformationDal {
    /**
     * Reassigned at the start of every method from the proxy; it only refers to an open database
     * between that assignment and the closeSqliteDatabase call in the same method.
     */
    private SQLiteDatabase db;
    private SQLiteDataProxy mProxy;

    /**
     * The context is used only to obtain the proxy; no database is opened until a method runs.
     */
    public ClassInformationDal(Context context) {
        mProxy = SQLiteDataProxy.getmProxy(context);
    }

    /**
     * 往本地数据库添加班级信息
     *
     * @param lists     班级信息
     * @param teacherId 老师Id
     */
    public void addSelectLimitModel(ArrayList<SelectLimitModel> lists, String teacherId) {
        try {
            // An empty or null list returns before the delete, so the teacher's existing cached
            // rows stay as they were; delSelectLimitModelCache is the method that clears them.
            if (lists == null || lists.size() == 0) {
                return;
            }
            // With no teacher id the method returns without touching the table, because every row
            // written here is tagged with that id.
            if (TextUtils.isEmpty(teacherId)) {
                return;
            }
            db = mProxy.getSqliteDataBase();
            // The delete and all inserts share one transaction, so the commit at
            // setTransactionSuccessful and endTransaction writes the replacement as one unit.
            db.beginTransaction();
            // Only this teacher's rows are removed: if rows for teachers A and B are cached,
            // saving a list for A leaves B's rows untouched.
            db.delete("selectLimitModel", "TEACHER_ID=?", new String[]{teacherId});
            for (SelectLimitModel item : lists) {
                ContentValues values = new ContentValues();
                values.put("SELECT_ID", item.getSelectId());
                values.put("SELECT_TYPE", item.getSelectType());
                values.put("DISPLAY_NAME", item.getDisplayName());
                values.put("INFO", item.getInfo());
                values.put("IS_SELECTED", item.getIsSelected());
                values.put("GRADE_LEVEL", item.getGradeLevel());
                // IS_CHECK starts with the same getIsSelected value as IS_SELECTED; later only
                // updateSelectLimitModelSelected changes IS_CHECK, so the two columns can differ
                // after that.
                values.put("IS_CHECK", item.getIsSelected());
                // The teacher id comes from the parameter rather than from the item, so every
                // inserted row belongs to the teacher whose rows were just deleted.
                values.put("TEACHER_ID", teacherId);
                values.put("IS_OLD_CLASS", item.getIsOldClass());
                // SQLiteDatabase.insert returns -1 on a failed row instead of throwing, so the
                // loop goes on and the rows that were inserted are still committed.
                db.insert("selectLimitModel", null, values);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /***
     * 获取本地班级信息
     *
     * @param teacherId 老师Id
     * @return 班级信息
     */
    public ArrayList<SelectLimitModel> getSelectLimitModel(String teacherId) {
        // The list is created before any check, so every path returns a non-null list, empty when
        // the id is missing or nothing matches.
        ArrayList<SelectLimitModel> lists = new ArrayList<>();
        if (TextUtils.isEmpty(teacherId)) {
            return lists;
        }
        try {
            db = mProxy.getSqliteDataBase();
            // select * brings back every column, and each field below is read by column name, so
            // the order of columns in the table does not matter.
            Cursor cur = db.rawQuery("select * from selectLimitModel where TEACHER_ID = ?", new String[]{teacherId});
            while (cur.moveToNext()) {
                SelectLimitModel item = new SelectLimitModel();
                item.setSelectId(cur.getString(cur.getColumnIndex("SELECT_ID")));
                item.setSelectType(cur.getInt(cur.getColumnIndex("SELECT_TYPE")));
                item.setDisplayName(cur.getString(cur.getColumnIndex("DISPLAY_NAME")));
                item.setInfo(cur.getString(cur.getColumnIndex("INFO")));
                item.setGradeLevel(cur.getInt(cur.getColumnIndex("GRADE_LEVEL")));
                // Only a stored 1 maps to true; 0 or any other integer maps to false.
                item.setCheck(cur.getInt(cur.getColumnIndex("IS_CHECK")) == 1);
                item.setIsSelected(cur.getInt(cur.getColumnIndex("IS_SELECTED")));
                item.setIsOldClass(cur.getInt(cur.getColumnIndex("IS_OLD_CLASS")));
                lists.add(item);
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return lists;
    }


    /**
     * 通过班级Id更新班级信息表选中的班级
     *
     * @param teacherId       老师Id
     * @param selectedClassId 选中班级的Id
     */
    public void updateSelectLimitModelSelected(String teacherId, String selectedClassId) {
        // Both ids are required, because the two updates below use them together to set one row
        // and clear the rest.
        if (TextUtils.isEmpty(teacherId)) {
            return;
        }
        if (TextUtils.isEmpty(selectedClassId)) {
            return;
        }
        try {
            db = mProxy.getSqliteDataBase();
            // The same ContentValues is reused: the first update sets IS_CHECK to 1 on the chosen
            // class, then put replaces that value with 0 for the second update. For rows A, B and
            // C with B chosen, B ends at 1 and A and C at 0.
            ContentValues values = new ContentValues();
            values.put("IS_CHECK", 1);
            // If selectedClassId matches no row, this update changes nothing while the next one
            // still clears every row of the teacher, which leaves no row checked.
            db.update("selectLimitModel", values, "SELECT_ID=? AND TEACHER_ID=?", new String[]{selectedClassId, teacherId});
            values.put("IS_CHECK", 0);
            // The two updates are separate statements with no transaction, so a failure between
            // them can leave two checked rows for one teacher.
            db.update("selectLimitModel", values, "SELECT_ID!=? AND TEACHER_ID=?", new String[]{selectedClassId, teacherId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }


    /**
     * 通过班级Id获取班级信息
     *
     * @param classId 班级Id
     * @return 班级信息
     */
    public SelectLimitModel getClassInfo(String classId) {
        // An empty class id returns null without opening the database.
        if (TextUtils.isEmpty(classId)) {
            return null;
        }
        SelectLimitModel item = null;
        try {
            db = mProxy.getSqliteDataBase();
            // This query does not filter by teacher, so if several teachers cache the same
            // SELECT_ID, the loop below keeps the last row returned.
            Cursor cur = db.rawQuery("select * from selectLimitModel where SELECT_ID=?", new String[]{classId});
            // A new item is built for each row, so only the last matching row survives; with no
            // match item stays null.
            while (cur.moveToNext()) {
                item = new SelectLimitModel();
                item.setSelectId(cur.getString(cur.getColumnIndex("SELECT_ID")));
                item.setSelectType(cur.getInt(cur.getColumnIndex("SELECT_TYPE")));
                item.setDisplayName(cur.getString(cur.getColumnIndex("DISPLAY_NAME")));
                item.setInfo(cur.getString(cur.getColumnIndex("INFO")));
                item.setGradeLevel(cur.getInt(cur.getColumnIndex("GRADE_LEVEL")));
                item.setCheck(cur.getInt(cur.getColumnIndex("IS_CHECK")) == 1);
                item.setIsSelected(cur.getInt(cur.getColumnIndex("IS_SELECTED")));
                item.setIsOldClass(cur.getInt(cur.getColumnIndex("IS_OLD_CLASS")));
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return item;
    }


    /**
     * 通过老师Id获取老师选中的班级信息
     *
     * @param teacherId 老师Id
     * @return 班级信息
     */
    public SelectLimitModel getSelectLimitModelCheck(String teacherId) {
        if (TextUtils.isEmpty(teacherId)) {
            return null;
        }
        SelectLimitModel item = null;
        try {
            db = mProxy.getSqliteDataBase();
            // Any SELECT_TYPE qualifies here; if several rows carry IS_CHECK 1, the last one
            // returned wins.
            Cursor cur = db.rawQuery("select * from selectLimitModel where IS_CHECK=? AND TEACHER_ID=?", new String[]{"1", teacherId});
            while (cur.moveToNext()) {
                item = new SelectLimitModel();
                item.setSelectId(cur.getString(cur.getColumnIndex("SELECT_ID")));
                item.setSelectType(cur.getInt(cur.getColumnIndex("SELECT_TYPE")));
                item.setDisplayName(cur.getString(cur.getColumnIndex("DISPLAY_NAME")));
                item.setInfo(cur.getString(cur.getColumnIndex("INFO")));
                item.setGradeLevel(cur.getInt(cur.getColumnIndex("GRADE_LEVEL")));
                item.setCheck(cur.getInt(cur.getColumnIndex("IS_CHECK")) == 1);
                item.setIsSelected(cur.getInt(cur.getColumnIndex("IS_SELECTED")));
                item.setIsOldClass(cur.getInt(cur.getColumnIndex("IS_OLD_CLASS")));
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return item;
    }

    /**
     * 通过老师Id获取老师当前选中的信息
     *
     * @param teacherId 老师Id
     * @return 班级信息
     */
    public SelectLimitModel getSelectLimitModelClassSelected(String teacherId) {
        if (TextUtils.isEmpty(teacherId)) {
            return null;
        }
        SelectLimitModel item = null;
        try {
            db = mProxy.getSqliteDataBase();
            // Both flags are bound as the strings "1" and "1" and must match together with the
            // teacher id: the row must be selected and have SELECT_TYPE 1.
            Cursor cur = db.rawQuery("select * from selectLimitModel where IS_SELECTED=? AND SELECT_TYPE=? AND TEACHER_ID=?", new String[]{"1", "1", teacherId});
            // The count is taken before the loop so that the fallback below can tell whether the
            // first query found anything.
            int CheckCount = cur.getCount();
            while (cur.moveToNext()) {
                item = new SelectLimitModel();
                item.setSelectId(cur.getString(cur.getColumnIndex("SELECT_ID")));
                item.setSelectType(cur.getInt(cur.getColumnIndex("SELECT_TYPE")));
                item.setDisplayName(cur.getString(cur.getColumnIndex("DISPLAY_NAME")));
                item.setInfo(cur.getString(cur.getColumnIndex("INFO")));
                item.setGradeLevel(cur.getInt(cur.getColumnIndex("GRADE_LEVEL")));
                item.setCheck(cur.getInt(cur.getColumnIndex("IS_CHECK")) == 1);
                item.setIsSelected(cur.getInt(cur.getColumnIndex("IS_SELECTED")));
                item.setIsOldClass(cur.getInt(cur.getColumnIndex("IS_OLD_CLASS")));
            }
            cur.close();
            // When no row is both selected and of SELECT_TYPE 1, the method falls back to one
            // SELECT_TYPE 1 row of the teacher; if that also finds nothing, null is returned.
            if (CheckCount == 0) {
                // Limit 0,1 means offset 0 and count 1; with no ORDER BY, the row returned is
                // whichever one SQLite yields first.
                Cursor firstCur = db.rawQuery("select * from selectLimitModel where  SELECT_TYPE=? AND TEACHER_ID=? Limit 0,1", new String[]{"1", teacherId});
                while (firstCur.moveToNext()) {
                    item = new SelectLimitModel();
                    item.setSelectId(firstCur.getString(cur.getColumnIndex("SELECT_ID")));
                    item.setSelectType(firstCur.getInt(cur.getColumnIndex("SELECT_TYPE")));
                    item.setDisplayName(firstCur.getString(cur.getColumnIndex("DISPLAY_NAME")));
                    item.setInfo(firstCur.getString(cur.getColumnIndex("INFO")));
                    item.setGradeLevel(firstCur.getInt(cur.getColumnIndex("GRADE_LEVEL")));
                    item.setCheck(firstCur.getInt(cur.getColumnIndex("IS_CHECK")) == 1);
                    item.setIsSelected(firstCur.getInt(cur.getColumnIndex("IS_SELECTED")));
                    item.setIsOldClass(firstCur.getInt(cur.getColumnIndex("IS_OLD_CLASS")));
                }
                firstCur.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return item;
    }

    /**
     * 通过老师Id获取老师当前选中的信息
     *
     * @param teacherId 老师Id
     * @return 班级信息
     */
    public SelectLimitModel getSelectLimitModelClassCheck(String teacherId) {
        if (TextUtils.isEmpty(teacherId)) {
            return null;
        }
        SelectLimitModel item = null;
        try {
            db = mProxy.getSqliteDataBase();
            // Same pattern as getSelectLimitModelClassSelected, but it matches on IS_CHECK, the
            // flag set by updateSelectLimitModelSelected, instead of IS_SELECTED.
            Cursor cur = db.rawQuery("select * from selectLimitModel where IS_CHECK=? AND SELECT_TYPE=?  AND TEACHER_ID=?", new String[]{"1", "1", teacherId});
            int CheckCount = cur.getCount();
            while (cur.moveToNext()) {
                item = new SelectLimitModel();
                item.setSelectId(cur.getString(cur.getColumnIndex("SELECT_ID")));
                item.setSelectType(cur.getInt(cur.getColumnIndex("SELECT_TYPE")));
                item.setDisplayName(cur.getString(cur.getColumnIndex("DISPLAY_NAME")));
                item.setInfo(cur.getString(cur.getColumnIndex("INFO")));
                item.setGradeLevel(cur.getInt(cur.getColumnIndex("GRADE_LEVEL")));
                item.setCheck(cur.getInt(cur.getColumnIndex("IS_CHECK")) == 1);
                item.setIsSelected(cur.getInt(cur.getColumnIndex("IS_SELECTED")));
                item.setIsOldClass(cur.getInt(cur.getColumnIndex("IS_OLD_CLASS")));
            }
            cur.close();
            // The fallback gives a default class: when no SELECT_TYPE 1 row is checked, the first
            // SELECT_TYPE 1 row of the teacher is returned.
            if (CheckCount == 0) {
                Cursor firstCur = db.rawQuery("select * from selectLimitModel where  SELECT_TYPE=? AND TEACHER_ID=? Limit 0,1", new String[]{"1", teacherId});
                while (firstCur.moveToNext()) {
                    item = new SelectLimitModel();
                    item.setSelectId(firstCur.getString(cur.getColumnIndex("SELECT_ID")));
                    item.setSelectType(firstCur.getInt(cur.getColumnIndex("SELECT_TYPE")));
                    item.setDisplayName(firstCur.getString(cur.getColumnIndex("DISPLAY_NAME")));
                    item.setInfo(firstCur.getString(cur.getColumnIndex("INFO")));
                    item.setGradeLevel(firstCur.getInt(cur.getColumnIndex("GRADE_LEVEL")));
                    item.setCheck(firstCur.getInt(cur.getColumnIndex("IS_CHECK")) == 1);
                    item.setIsSelected(firstCur.getInt(cur.getColumnIndex("IS_SELECTED")));
                    item.setIsOldClass(firstCur.getInt(cur.getColumnIndex("IS_OLD_CLASS")));
                }
                firstCur.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return item;
    }

    /**
     * 通过老师Id获取老师选中的班级信息
     *
     * @param teacherId 老师Id
     * @return 班级信息
     */
    public SelectLimitModel getSelectLimitModelClassCheckNoDefault(String teacherId) {
        // Unlike getSelectLimitModelClassCheck there is no fallback: when no SELECT_TYPE 1 row is
        // checked the result is null.
        if (TextUtils.isEmpty(teacherId)) {
            return null;
        }
        SelectLimitModel item = null;
        try {
            db = mProxy.getSqliteDataBase();
            Cursor cur = db.rawQuery("select * from selectLimitModel where IS_CHECK=? AND SELECT_TYPE=? AND TEACHER_ID=?", new String[]{"1", "1", teacherId});
            while (cur.moveToNext()) {
                item = new SelectLimitModel();
                item.setSelectId(cur.getString(cur.getColumnIndex("SELECT_ID")));
                item.setSelectType(cur.getInt(cur.getColumnIndex("SELECT_TYPE")));
                item.setDisplayName(cur.getString(cur.getColumnIndex("DISPLAY_NAME")));
                item.setInfo(cur.getString(cur.getColumnIndex("INFO")));
                item.setGradeLevel(cur.getInt(cur.getColumnIndex("GRADE_LEVEL")));
                item.setCheck(cur.getInt(cur.getColumnIndex("IS_CHECK")) == 1);
                item.setIsSelected(cur.getInt(cur.getColumnIndex("IS_SELECTED")));
                item.setIsOldClass(cur.getInt(cur.getColumnIndex("IS_OLD_CLASS")));
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return item;
    }


    /**
     * 通过老师Id获取老师选中的班级或者班级组信息
     *
     * @param teacherId 老师Id
     * @return 班级信息
     */
    public SelectLimitModel getSelectLimitModelGroupClassCheckNoDefault(String teacherId) {
        if (TextUtils.isEmpty(teacherId)) {
            return null;
        }
        SelectLimitModel item = null;
        try {
            db = mProxy.getSqliteDataBase();
            // SELECT_TYPE is bound to "0" or "1", so a checked row of either type is accepted; if
            // several rows qualify, the last one returned is kept.
            Cursor cur = db.rawQuery("select * from selectLimitModel where IS_CHECK=? AND (SELECT_TYPE=? OR SELECT_TYPE=? ) AND TEACHER_ID=?", new String[]{"1", "0", "1", teacherId});
            while (cur.moveToNext()) {
                item = new SelectLimitModel();
                item.setSelectId(cur.getString(cur.getColumnIndex("SELECT_ID")));
                item.setSelectType(cur.getInt(cur.getColumnIndex("SELECT_TYPE")));
                item.setDisplayName(cur.getString(cur.getColumnIndex("DISPLAY_NAME")));
                item.setInfo(cur.getString(cur.getColumnIndex("INFO")));
                item.setGradeLevel(cur.getInt(cur.getColumnIndex("GRADE_LEVEL")));
                item.setCheck(cur.getInt(cur.getColumnIndex("IS_CHECK")) == 1);
                item.setIsSelected(cur.getInt(cur.getColumnIndex("IS_SELECTED")));
                item.setIsOldClass(cur.getInt(cur.getColumnIndex("IS_OLD_CLASS")));
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return item;
    }

    /***
     * 删除老师的所有班级信息
     * @param teacherId 老师Id
     */
    public void delSelectLimitModelCache(String teacherId) {
        // An empty id returns at once, so the table is never cleared without a teacher filter.
        if (TextUtils.isEmpty(teacherId)) {
            return;
        }
        try {
            db = mProxy.getSqliteDataBase();
            // Deletes this teacher's rows in one statement without a transaction; other teachers'
            // rows stay.
            db.delete("selectLimitModel", "TEACHER_ID=?", new String[]{teacherId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }
}

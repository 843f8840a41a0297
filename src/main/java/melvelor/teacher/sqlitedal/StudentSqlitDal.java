/*
 * Keeps the student roster in the ChildInformation table: one call replaces the whole table, one
 * reads it back as models, and one empties it. Exceptions are printed and not rethrown, so callers
 * get no error signal. Each method takes a handle from the proxy and releases it in finally.
 */
package melvelor.teacher.sqlitedal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.model.StudentListModel;

import java.util.ArrayList;

/**
 * 功能：实现 学生 的 数据操作
 */
public class StudentSqlitDal {
    /**
     * Proxy that supplies and releases the database handle for each call.
     */
    private SQLiteDataProxy mProxy;
    /**
     * Overwritten by each method; holds only the latest handle.
     */
    public SQLiteDatabase db;

    public StudentSqlitDal(Context context) {
        mProxy = SQLiteDataProxy.getmProxy(context);
    }

    /**
     * 添加/更新 学生
     *
     * @param list
     */
    public void addStudentInfo(ArrayList<StudentListModel> list) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            // Clearing first makes the table mirror the given list exactly, so students missing
            // from the list disappear.
            db.delete("ChildInformation", null, null);
            for (StudentListModel studentListModel : list) {
                ContentValues cv = new ContentValues();
                cv.put("studentId", studentListModel.getStudentId());
                cv.put("studentNo", studentListModel.getStudentNo());
                cv.put("studentName", studentListModel.getStudentName());
                cv.put("studentHeader", studentListModel.getStudentHeader());
                cv.put("birthday", studentListModel.getBirthday());
                cv.put("sex", studentListModel.getSex());
                // Concatenating with an empty string stores the flag as text, e.g. 1 becomes "1";
                // getStudentList parses it back with Integer.parseInt.
                cv.put("isRegular", studentListModel.getIsRegular() + "");
                cv.put("isManage", studentListModel.getIsManage());
                db.insert("ChildInformation", null, cv);
            }
            // Marking success before endTransaction is what makes the delete and all inserts
            // commit together.
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 获取学生列表
     *
     * @return
     */
    public ArrayList<StudentListModel> getStudentList() {
        ArrayList<StudentListModel> studentListModels = new ArrayList<StudentListModel>();
        try {
            db = mProxy.getSqliteDataBase();
            StringBuilder sql = new StringBuilder();
            sql.append("select s.[studentId],s.[studentNo],s.[studentName],s.[studentHeader],s.[birthday],s.[sex],s.[isRegular],s.[loginNum],s.[lastLoginDate],s.[isOpen],s.[isManage] from ChildInformation s");
            Cursor c = db.rawQuery(sql.toString(), null);
            while (c.moveToNext()) {
                StudentListModel entity = new StudentListModel();
                entity.setStudentId(c.getString(c.getColumnIndex("studentId")));
                entity.setStudentName(c.getString((c.getColumnIndex("studentName"))));
                entity.setStudentNo(c.getString((c.getColumnIndex("studentNo"))));
                entity.setStudentHeader(c.getString((c.getColumnIndex("studentHeader"))));
                entity.setBirthday(c.getString((c.getColumnIndex("birthday"))));
                entity.setSex(c.getString((c.getColumnIndex("sex"))));
                // Both flags are parsed from text; a null or non-numeric value throws, the loop
                // stops, and the rows added before that row are returned. For example, if the
                // third row's isManage is null, the list holds two students.
                entity.setIsManage(Integer.parseInt(c.getString(c.getColumnIndex("isManage"))));
                entity.setIsRegular(Integer.parseInt(c.getString(c.getColumnIndex("isRegular"))));
                studentListModels.add(entity);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        // After a failure this may be partial or empty rather than null.
        return studentListModels;
    }

    /**
     * 删除全部学生列表
     */
    public void delStudentList() {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            // Removes every row; the transaction makes the delete commit as a single step.
            db.delete("ChildInformation", null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

}

/*
 * Caches the workbook list in the workCollectionSet table and reads it back. A write clears the
 * table and inserts one row per workbook inside a transaction, storing empty strings for null text
 * fields and the student count as text. A read parses that count back to an int. Each call takes a
 * handle from the proxy and releases it in finally, and exceptions are only printed.
 */
package melvelor.teacher.sqlitedal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.model.WorkbookListModel;

import java.util.ArrayList;

/**
 * 功能：实现 作业本 的数据操作
 */

public class WorkCollectionSqliteDal {

    private SQLiteDataProxy mProxy;

    private SQLiteDatabase db;

    /**
     * Table and column names shared by the insert and the query so both use the same spelling.
     */
    private static final String TABLE_NAME = "workCollectionSet";

    private static final String BOOK_ID = "bookId";
    private static final String BOOKE_NAME = "bookName";
    private static final String COVER_IMG = "coverImg";
    private static final String Intro = "intro"; // 作业本介绍
    public WorkCollectionSqliteDal(Context mContext) {
        mProxy = SQLiteDataProxy.getmProxy(mContext);
    }

    /**
     * 添加 作业本 实体类
     *
     * @param list
     */
    public void addCollectionList(ArrayList<WorkbookListModel> list) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            //插入之前，清空表数据
            db.delete(TABLE_NAME, null, null);
            // A null list still lets the preceding delete commit, so it empties the table rather
            // than keeping old data.
            if (list != null) {
                for (WorkbookListModel model : list) {
                    ContentValues cv = new ContentValues();

                    // Null text fields are stored as empty strings, so reads return "" instead of
                    // null for these columns.
                    cv.put(BOOK_ID, model.getBookId() != null ? model.getBookId():"");
                    cv.put(BOOKE_NAME, model.getBookName() != null ? model.getBookName():"");
                    cv.put(COVER_IMG, model.getCoverImg() != null ? model.getCoverImg():"");
                    // Stored as text: 0 gives "0" and 5 gives "5", so rows written here always
                    // hold digits that parse back.
                    cv.put("attendStudentNum", model.getAttendStudentNum() != 0 ? (model.getAttendStudentNum() + ""):"0");

                    //插入
                    db.insert(TABLE_NAME, null, cv);
                }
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
     * 获取 作业本 实体类
     *
     * @return ArrayList<WorkbookListModel>
     */
    public ArrayList<WorkbookListModel> getWorkCollectionList() {
        ArrayList<WorkbookListModel> workbookListModels = new ArrayList<WorkbookListModel>();
        try {
            db = mProxy.getSqliteDataBase();

            StringBuilder sql = new StringBuilder();
            sql.append("select a.[bookId],a.[bookName],a.[coverImg],a.[intro],a.[adderName],a.[attendStudentNum],a.[fileNum],a.[commentNum],a.[addDate] from "+ TABLE_NAME +" a");

            Cursor c = db.rawQuery(sql.toString(), null);
            while (c.moveToNext()) {
                WorkbookListModel entity = new WorkbookListModel();
                entity.setBookId(c.getString(c.getColumnIndex("bookId")));
                entity.setBookName(c.getString((c.getColumnIndex("bookName"))));
                entity.setCoverImg(c.getString((c.getColumnIndex("coverImg"))));
                // Rows from addCollectionList always parse; a null or non-numeric value written
                // any other way throws, ending the loop with only the rows read so far.
                entity.setAttendStudentNum(Integer.parseInt(c.getString(c.getColumnIndex("attendStudentNum"))));

                workbookListModels.add(entity);
            }
            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }

        // May be partial or empty after a failure; never null.
        return workbookListModels;
    }
}

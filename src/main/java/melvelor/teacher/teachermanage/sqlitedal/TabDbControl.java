/*
 * Keeps two local lists of tag strings, one in AddTabModel (AddContent) and one in SearchTabModel
 * (SearchContent), with add, delete-by-text and read operations for each. Writes run in a
 * transaction whose endTransaction sits in an inner finally, so the transaction ends even when the
 * insert or delete throws. Every method closes the database through the shared proxy. Reads return
 * the query's rows in reverse order.
 */
package melvelor.teacher.teachermanage.sqlitedal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.newchat.sqcontrol.dbcontrol.ContactDbControl;

import java.util.ArrayList;
import java.util.Collections;

public class TabDbControl {
    private SQLiteDataProxy mProxy;
    private Context mContext;
    ContactDbControl dbControl;

    public SQLiteDatabase db;//定义数据库处理对象

    public TabDbControl(Context context) {
        this.mProxy = SQLiteDataProxy.getmProxy(context);
        this.mContext = context;
        this.dbControl = new ContactDbControl(mContext);
    }

    /**
     * 删除添加标签
     *
     * @param name
     */
    public void deleteAddTab(String name) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try {
                // Removes every row whose AddContent equals name exactly, so all copies of a
                // repeated tag go at once.
                db.delete("AddTabModel", "AddContent=?", new String[]{name});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 删除搜索标签
     *
     * @param name
     */
    public void deleteSearchTab(String name) {
        try {

            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try {
                // Same exact-match delete as deleteAddTab, applied to the search list.
                db.delete("SearchTabModel", "SearchContent=?", new String[]{name});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 添加搜索标签
     *
     * @param content
     */
    public void addSearchTabs(String content) {

        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try {
                // Unlike addAddTabs, content is not checked for null or empty and is passed to the
                // insert as it is; nothing checks whether the same text already exists.
                ContentValues values = new ContentValues();
                values.put("SearchContent", content);
                db.insert("SearchTabModel", null, values);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 获取搜索标签集合
     *
     * @return list
     */
    public ArrayList<String> getSearchTabs() {
        ArrayList<String> list = new ArrayList<>();

        try {
            db = mProxy.getSqliteDataBase();
            Cursor cursor = db.rawQuery("select * from SearchTabModel ", null);
            try {
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(cursor.getColumnIndex("SearchContent")));
                }
            } finally {
                cursor.close();
            }

            // No ORDER BY is given, so the result is the query's row order turned around.
            if (list.size() > 0) {
                Collections.reverse(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return list;
    }

    /**
     * 添加保存  添加标签
     *
     * @param content
     */
    public void addAddTabs(String content) {
        try {
            // TextUtils.isEmpty is true for null or zero-length text, so such content is never
            // stored in the add list.
            if (TextUtils.isEmpty(content))
                return;
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("AddContent", content);
                db.insert("AddTabModel", null, values);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 获取添加标签集合
     *
     * @return list
     */
    public ArrayList<String> getAddTabs() {
        ArrayList<String> list = new ArrayList<>();

        try {
            db = mProxy.getSqliteDataBase();
            Cursor cursor = db.rawQuery("select * from AddTabModel ", null);
            try {
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(cursor.getColumnIndex("AddContent")));
                }
                // The list is reversed while the cursor is still open, which gives the same
                // ordering rule as getSearchTabs.
                if (list.size() > 0) {
                    Collections.reverse(list);
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return list;
    }

}

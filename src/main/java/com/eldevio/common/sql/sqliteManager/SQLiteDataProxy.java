/*
 * Shares one DBHelper and one open SQLiteDatabase across the app with a reference count. Each
 * getSqliteDataBase must be paired with one closeSqliteDatabase, because the database closes only
 * when the count falls back to zero.
 */
package com.eldevio.common.sql.sqliteManager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.eldevio.common.sql.DBHelper;

/**
 * 数据库访问代理：全局一个DBHelper，打开次数计数，最后一个使用者关闭时才真正关闭数据库
 */
public class SQLiteDataProxy {
    private static SQLiteDataProxy mProxy;
    private final DBHelper mHelper;
    private SQLiteDatabase mDatabase;
    private int mOpenCount;

    private SQLiteDataProxy(Context context) {
        // The helper keeps the application context, so only the first caller's context is used and
        // no Activity is retained.
        mHelper = new DBHelper(context.getApplicationContext());
    }

    public static synchronized SQLiteDataProxy getmProxy(Context context) {
        if (mProxy == null) mProxy = new SQLiteDataProxy(context);
        return mProxy;
    }

    public synchronized SQLiteDatabase getSqliteDataBase() {
        // Reopens when no one holds the database or it was closed elsewhere; otherwise callers
        // share the same instance.
        if (mOpenCount == 0 || mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = mHelper.getWritableDatabase();
        }
        mOpenCount++;
        return mDatabase;
    }

    public synchronized void closeSqliteDatabase() {
        // With two holders, the first close drops the count to 1 and leaves the database open, and
        // the second closes it; extra closes at zero do nothing.
        if (mOpenCount > 0 && --mOpenCount == 0 && mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }
}

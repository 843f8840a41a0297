package melvelor.teacher.sqlitedal.sqliteManager;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

/**
 * SQLiteDatabase 操作接口
 */


public interface ISQLiteOperate {
	
	/**
	 * 列表执行SQL语句
	 * @param list 待执行的语句列表
	 * @return 执行成功后为true,反之为false
	 */
	boolean execSQLList(List<String> list);

	boolean execSQLIgnoreError(List<String> list);
	
	/**
	 * 执行SQL语句
	 * @param sql 待执行的sql语句
	 * @return 执行成功后为true,反之为false
	 */
	boolean execSQL(String sql);

	boolean execSQLs(List<String[]> list);
	
	/**
	 * Arguments follow SQLiteDatabase.insert. nullColumnHack names a column that is set to NULL
	 * when values is empty, because SQLite rejects an insert with no columns.
	 */
	boolean insert(String table, String nullColumnHack, ContentValues values);
	
	/**
	 * 传入无条件sql语句，直接获取查询得到的cursor
	 */
	public Cursor query(String sql);
	
	/**
	 * 传入带条件的sql语句，直接获取查询得到的cursor
	 */
	public Cursor query(String sql, String[] selectionArgs);
	
	/**
	 * 关闭数据库链接
	 */
	public void close();
}

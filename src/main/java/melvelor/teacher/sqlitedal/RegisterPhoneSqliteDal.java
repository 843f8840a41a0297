/*
 * Stores the phone registration info (id, user name and phone number) in the RegisterPhoneNum
 * SQLite table. addRegisterPhone overwrites the table with one entry, and getRegisterPhoneList
 * reads back all of its rows. Each call opens the database from the DBHelper singleton, closes it
 * and the helper before returning, and prints exceptions rather than throwing them.
 */
package melvelor.teacher.sqlitedal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import melvelor.teacher.model.RegisterPhoneModel;

import java.util.ArrayList;
import java.util.List;

public class RegisterPhoneSqliteDal {

	public DBHelper helper;
	public SQLiteDatabase db;

	public RegisterPhoneSqliteDal(Context c) {
		helper = DBHelper.getInstance(c);
		helper.onOpen(db);
	}

	/**
	 * 添加一个幼儿园自动注册的手机端电话信息
	 * 
	 * @param m
	 */
	public void addRegisterPhone(RegisterPhoneModel m) {
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			try {
				// Clearing first means that after a committed call the table holds only the row
				// for m; if an exception occurs, the delete rolls back and the old row stays.
				db.delete("RegisterPhoneNum", null, null);
				ContentValues cv = new ContentValues();
				cv.put("id", m.getId());
				cv.put("userName", m.getUserName());
				cv.put("phoneNum", m.getPhoneNum());
				db.insert("RegisterPhoneNum", null, cv);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			helper.close();
		}
	}

	/**
	 * 取得所有的注册信息
	 */
	public List<RegisterPhoneModel> getRegisterPhoneList() {
		// Returned empty when the table has no rows or the query fails.
		List<RegisterPhoneModel> list = new ArrayList<RegisterPhoneModel>();
		try {
			db = helper.getReadableDatabase();
			StringBuilder strSql = new StringBuilder();
			strSql.append("select r.[id],r.[userName],r.[phoneNum] from RegisterPhoneNum r");

			Cursor c = db.rawQuery(strSql.toString(), null);
			while (c.moveToNext()) {
				RegisterPhoneModel m = new RegisterPhoneModel();
				m.setId(c.getString(c.getColumnIndex("id")));
				m.setUserName(c.getString(c.getColumnIndex("userName")));
				m.setPhoneNum(c.getString(c.getColumnIndex("phoneNum")));
				list.add(m);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			helper.close();
		}
		return list;
	}

}

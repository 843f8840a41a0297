/*
 * Keeps a local copy of class notices in the ClassNotice table, written from either a list of
 * ClassNoticeModel objects or the service-side VectorClassNoticeModel, and read back as a
 * VectorClassNoticeModel. The two bulk writers clear the whole table and insert the new list in
 * one transaction, while addClassNotice and deleteClassNotice change single rows. Each method gets
 * the database from the SQLiteDataProxy into the db field and releases it with closeSqliteDatabase
 * in finally.
 */
package melvelor.teacher.sqlitedal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.model.ClassNoticeModel;
import melvelor.teacher.teacherService.VectorClassNoticeModel;

import java.util.ArrayList;

public class ClassNoticeSqliteDal
{

	/** 数据库代理类*/
	private SQLiteDataProxy mProxy;

	/*** SQLiteDatabase 连接实例 */
	public SQLiteDatabase db;

	/**
	 * The context only serves to obtain the proxy; nothing is opened here.
	 */
	public ClassNoticeSqliteDal(Context context)
	{
		mProxy = SQLiteDataProxy.getmProxy(context);
	}

	/**
	 * 添加通知
     */
	public void addClassNoticeList(ArrayList<ClassNoticeModel> array )
	{
		try
		{
			db = mProxy.getSqliteDataBase();
			db.beginTransaction();
			// endTransaction sits in the inner finally, so the transaction ends even when an
			// insert throws; because setTransactionSuccessful is then skipped, the delete is
			// rolled back and the old notices stay.
			try {
			// A null whereClause removes every notice in the table, not only those of one class.
			db.delete("ClassNotice",null,null);
			// A null array throws here, inside the transaction, so the delete is rolled back and
			// the outer catch prints the error.
			for (ClassNoticeModel item : array)
			{
				ContentValues values = new ContentValues();
				values.put("id", item.getNoticeId());
				values.put("addDate", item.getAddDate());
				values.put("classNameField", item.getClassName());
				values.put("content", item.getContent());
				values.put("isManage", item.getIsManage());
				values.put("senderName", item.getSenderName());
				values.put("showTime", item.getShowTime());
				db.insert("ClassNotice", null, values);
			}
			db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			mProxy.closeSqliteDatabase();
		}
	}

	/**
	 * 添加通知（旧版的SOAP列表）: replaces the whole table like the list above.
	 */
	public void addClassNoticeList(VectorClassNoticeModel array) {
		try {
			db = mProxy.getSqliteDataBase();
			db.beginTransaction();
			try {
			db.delete("ClassNotice", null, null);
			// This overload reads the public fields of the service model directly, and the same
			// seven columns are filled as in the list overload.
			for (melvelor.teacher.teacherService.ClassNoticeModel item : array) {
				ContentValues values = new ContentValues();
				values.put("id", item.noticeId);
				values.put("addDate", item.addDate);
				values.put("classNameField", item.classNameField);
				values.put("content", item.content);
				values.put("isManage", item.isManage);
				values.put("senderName", item.senderName);
				values.put("showTime", item.showTime);
				db.insert("ClassNotice", null, values);
			}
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
	 * 读取保存的通知，按保存的顺序
	 */
	public VectorClassNoticeModel getClassNoticeList() {
		VectorClassNoticeModel list = new VectorClassNoticeModel();
		try {
			db = mProxy.getSqliteDataBase();
			// All null arguments select every column and row with no ORDER BY, so the order is
			// whatever SQLite returns.
			Cursor cursor = db.query("ClassNotice", null, null, null, null, null, null);
			// The cursor is closed in its own finally, so it is released even when a column read
			// throws.
			try {
			while (cursor.moveToNext()) {
				melvelor.teacher.teacherService.ClassNoticeModel item = new melvelor.teacher.teacherService.ClassNoticeModel();
				item.noticeId = cursor.getString(cursor.getColumnIndex("id"));
				item.addDate = cursor.getString(cursor.getColumnIndex("addDate"));
				item.classNameField = cursor.getString(cursor.getColumnIndex("classNameField"));
				item.content = cursor.getString(cursor.getColumnIndex("content"));
				item.isManage = cursor.getInt(cursor.getColumnIndex("isManage"));
				item.senderName = cursor.getString(cursor.getColumnIndex("senderName"));
				item.showTime = cursor.getString(cursor.getColumnIndex("showTime"));
				list.add(item);
			}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mProxy.closeSqliteDatabase();
		}
		// Always non-null; it is empty when the table is empty or the read failed before the first
		// row.
		return list;
	}

	/**
	 * 添加一条通知
	 */
	public void addClassNotice(melvelor.teacher.teacherService.ClassNoticeModel item) {
		// There is no catch here, so a failure reaches the caller after the proxy has been closed
		// in finally.
		try {
			db = mProxy.getSqliteDataBase();
			ContentValues values = new ContentValues();
			values.put("id", item.noticeId);
			values.put("addDate", item.addDate);
			values.put("classNameField", item.classNameField);
			values.put("content", item.content);
			values.put("isManage", item.isManage);
			values.put("senderName", item.senderName);
			values.put("showTime", item.showTime);
			db.insert("ClassNotice", null, values);
		} finally {
			mProxy.closeSqliteDatabase();
		}
	}

	/**
	 * 删除Id为id的通知
	 * @param noticeId 通知Id
     */
	public void deleteClassNotice(String noticeId){
		try
		{
			db = mProxy.getSqliteDataBase();
			db.beginTransaction();
			try {
			// Only the row whose id equals noticeId is deleted; when none matches, nothing changes
			// and the transaction still commits.
			db.delete("ClassNotice","id=?",new String[]{noticeId});
			db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			mProxy.closeSqliteDatabase();
		}
	}
}

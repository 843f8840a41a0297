/*
 * Builds the app's local SQLite tables for search history and for theme, enrollment, discussion,
 * reply, document and notice records. Each static method assembles one CREATE TABLE statement with
 * bracket-quoted names and runs it right away on the caller's open database. No statement uses IF
 * NOT EXISTS, so each may run only against a database that lacks that table. Three method pairs
 * create the same table, so at most one method of each pair can succeed on a given database.
 */
package melvelor.teacher.sqlitedal;

import android.database.sqlite.SQLiteDatabase;

/**
 * SQLite 数据库建表帮助类
 */
public final class DbTableCreate {
	
	/**
	 * Private so the helper is never instantiated; it only holds static methods.
	 */
	private DbTableCreate() {
	}
	
	/**
	 * 创建表 SearchRecord
	 */
	public static void searchRecord(SQLiteDatabase db) {
		// Only SEARCH is NOT NULL and no column is a key, so repeating the same search stores a
		// second identical row.
		String sql = "CREATE TABLE [SearchRecord](\n" +
				"    [SEARCH] TEXT NOT NULL, \n" +
				"    [TIME] VARCHAR, \n" +
				"    [SEARCH_TYPE] INT(2))";
		// Android's execSQL throws SQLException if SearchRecord already exists, so the caller must
		// run this once per database.
		db.execSQL(sql);
	}

	/**
	 * 创建表 AddThemeModel
	 */
	public static void addThemeModel(SQLiteDatabase db) {
		// SQLite does not enforce VARCHAR lengths or INT widths; for example, a 40-character
		// THEME_NAME is stored whole despite VARCHAR(20).
		String sql = "CREATE TABLE [AddThemeModel](\n" +
				"    [THEME_ID] VARCHAR(36), \n" +
				"    [THEME_NAME] VARCHAR(20), \n" +
				"    [THEME_CONTENT] TEXT, \n" +
				"    [ADDER_ID] VARCHAR(36), \n" +
				"    [IS_PUBLISH] INT(1), \n" +
				"    [SCHOOL_ID] VARCHAR(36), \n" +
				"    [USE_TO_GRADE_LEVELS] VARCHAR(50), \n" +
				"    [IS_UPDATE] INT(1))";
		db.execSQL(sql);
	}

	/**
	 * 创建添加活动招生模块
	 */
	public static void createAddEnrollModel(SQLiteDatabase db) {
		// Same statement as updateAddEnrollModel; after either one runs, the other fails because
		// addEnrollModel exists.
		String sql = "CREATE TABLE [addEnrollModel](\n" +
				"    [ACTIVITY_ID] VARCHAR(36), \n" +
				"    [TEACHER_ID] VARCHAR(36), \n" +
				"    [SHOW_INTRO] TXT, \n" +
				"    [VIDEO_PATH] VARCHAR(100), \n" +
				"    [URL] VARCHAR(50), \n" +
				"    [LOCAL_SOURCE_ID] VARCHAR(36))";
		db.execSQL(sql);
	}

	/**
	 * 修改添加活动招生选段
	 */
	public static void updateUpdateEnrollModel(SQLiteDatabase db){
		// Same statement as createUpdateEnrollModel, so both create the one updateEnrollModel
		// table.
		String sql = "CREATE TABLE [updateEnrollModel](\n" +
				"    [ENROLL_ID] VARCHAR(36), \n" +
				"    [SHOW_INTRO] TXT, \n" +
				"    [VIDEO_PATH] VARCHAR(50), \n" +
				"    [THUMBNAIL_PATH] VARCHAR(50), \n" +
				"    [URL] VARCHAR(50), \n" +
				"    [LOCAL_SOURCE_ID] VARCHAR(36), \n" +
				"    [DURATION] VARCHAR(10))";
		db.execSQL(sql);
	}

	/**
	 * 修改添加活动招生选段
	 */
	public static void createUpdateEnrollModel(SQLiteDatabase db){
		// Calling this after updateUpdateEnrollModel on the same database throws, since the table
		// already exists.
		String sql = "CREATE TABLE [updateEnrollModel](\n" +
				"    [ENROLL_ID] VARCHAR(36), \n" +
				"    [SHOW_INTRO] TXT, \n" +
				"    [VIDEO_PATH] VARCHAR(50), \n" +
				"    [THUMBNAIL_PATH] VARCHAR(50), \n" +
				"    [URL] VARCHAR(50), \n" +
				"    [LOCAL_SOURCE_ID] VARCHAR(36), \n" +
				"    [DURATION] VARCHAR(10))";
		db.execSQL(sql);
	}

	/**
	 * 修改添加活动招生选段
	 */
	public static void updateAddEnrollModel(SQLiteDatabase db) {
		// Same statement as createAddEnrollModel, so the same addEnrollModel table results.
		String sql = "CREATE TABLE [addEnrollModel](\n" +
				"    [ACTIVITY_ID] VARCHAR(36), \n" +
				"    [TEACHER_ID] VARCHAR(36), \n" +
				"    [SHOW_INTRO] TXT, \n" +
				"    [VIDEO_PATH] VARCHAR(100), \n" +
				"    [URL] VARCHAR(50), \n" +
				"    [LOCAL_SOURCE_ID] VARCHAR(36))";
		db.execSQL(sql);
	}

	/**
	 * 创建讨论回复本地存储
	 */
	public static void addDiscussReplyModel(SQLiteDatabase db) {
		// No key or NOT NULL column, so replies with the same REPLY_ID can be stored more than
		// once.
		String sql = "CREATE TABLE [AddDiscussReplyModel](\n" +
				"  [REPLY_ID] VARCHAR(36), \n" +
				"  [REPLY_CONTENT] VARCHAR(50), \n" +
				"  [TEACHER_ID] VARCHAR(36), \n" +
				"  [DISCUSS_ID] VARCHAR(36), \n" +
				"  [IS_ANONYMOUS] INT(1))";
		db.execSQL(sql);
	}

	/**
	 * 创建讨论本地存储
	 */
	public static void addDiscussModel(SQLiteDatabase db) {
		String sql = "CREATE TABLE [AddDiscussModel](\n" +
				"  [DISCUSS_ID] VARCHAR(36), \n" +
				"  [DISCUSS_CONTENT] VARCHAR(50), \n" +
				"  [GRADE_LEVEL] VARCHAR(30), \n" +
				"  [SCHOOL_ID] VARCHAR(36), \n" +
				"  [TEACHER_ID] VARCHAR(36), \n" +
				"  [IS_TOP] [INT ](1), \n" +
				"  [TOP_DATE] VARCHAR(15), \n" +
				"  [LIMIT_GROUP_ID_S] VARCHAR(100), \n" +
				"  [IS_PUBLISH] INT(1), \n" +
				"  [IS_UPDATE] INT(1))";
		db.execSQL(sql);
	}

	/**
	 * 创建本地文件模块
	 */
	public static void addDocumentModel(SQLiteDatabase db) {
		// The last two columns share one string line, but the statement still declares twelve
		// columns ending with IS_UPDATE.
		String sql = "CREATE TABLE [AddDocumentModel](\n" +
				"  [DOCUMENT_ID] VARCHAR(36), \n" +
				"  [DOCUMENT_NAME] VARCHAR(20), \n" +
				"  [DOCUMENT_CONTENT] VARCHAR(100), \n" +
				"  [GRADE_LEVEL] VARCHAR(5), \n" +
				"  [IS_NEED_VERIFY] INT(1), \n" +
				"  [IS_NEED_SCORE] INT(1), \n" +
				"  [VISIBLE_RANGE] INT(1), \n" +
				"  [SCHOOL_ID] VARCHAR(36), \n" +
				"  [ADDER_ID] VARCHAR(36), \n" +
				"  [IS_COMPLATED] INT(1), \n" +
				"  [DOCUMENT_TYPE_NAME] VARCHAR(20),[IS_UPDATE] INT(1))";
		db.execSQL(sql);
	}

	/**
	 * 创建添加本地活动通知
     */
	public static void createAddNoticeModel(SQLiteDatabase db){
		// VARCHAR(2000) sets type affinity only, so CONTENT is not cut at 2000 characters.
		String sql = "CREATE TABLE [AddNoticeModel](\n" +
				"  [NOTICE_ID] VARCHAR(36), \n" +
				"  [TITLE] VARCHAR(30), \n" +
				"  [CONTENT] VARCHAR(2000), \n" +
				"  [SCHOOL_ID] VARCHAR(36), \n" +
				"  [LIMIT_USER] INT(2), \n" +
				"  [CLASS_ID_LIST] VARCHAR(30), \n" +
				"  [TEACHER_ID] VARCHAR(36), \n" +
				"  [IS_COMMENT] [INT ](1))";
		db.execSQL(sql);
	}

	/**
	 * 修改添加本地活动通知
	 */
	public static void updateAddNoticeModel(SQLiteDatabase db){
		// Same statement as createAddNoticeModel; only one of the two can succeed per database.
		String sql = "CREATE TABLE [AddNoticeModel](\n" +
				"  [NOTICE_ID] VARCHAR(36), \n" +
				"  [TITLE] VARCHAR(30), \n" +
				"  [CONTENT] VARCHAR(2000), \n" +
				"  [SCHOOL_ID] VARCHAR(36), \n" +
				"  [LIMIT_USER] INT(2), \n" +
				"  [CLASS_ID_LIST] VARCHAR(30), \n" +
				"  [TEACHER_ID] VARCHAR(36), \n" +
				"  [IS_COMMENT] [INT ](1))";
		db.execSQL(sql);
	}
}

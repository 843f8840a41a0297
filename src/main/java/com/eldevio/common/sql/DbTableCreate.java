/*
 * Holds the SQLite schema for the app's local tables as CREATE TABLE statements. Most methods
 * build one SQL string and pass it straight to SQLiteDatabase.execSQL, while the public String
 * constants only hold statements for other code to run. The class keeps no state, never checks
 * whether a table exists and never drops one, so each statement must run only while its table is
 * absent; otherwise SQLite rejects it and execSQL throws. Many create/update pairs build the same
 * table name, and in two pairs the update variant declares fewer columns. No table declares a
 * primary key or UNIQUE constraint, so every table relies on SQLite's implicit rowid and accepts
 * duplicate rows.
 */
package com.eldevio.common.sql;

import android.database.sqlite.SQLiteDatabase;

/**
 * Description :所有版本创建表的SQL
 */
public final class DbTableCreate {

    /**
     * Private and empty so the class, which has only static members, cannot be instantiated from
     * outside.
     */
    private DbTableCreate(){

    }

    /**
     * Creates addEnrollModel with six nullable columns. The statement has no IF NOT EXISTS clause,
     * so execSQL throws an SQLException if the table already exists.
     */
    public static void createAddEnrollModel(SQLiteDatabase db) {
        // SHOW_INTRO is declared TXT, which contains none of SQLite's affinity keywords (INT,
        // CHAR, CLOB, TEXT, BLOB, REAL, FLOA, DOUB), so the column gets NUMERIC affinity and a
        // value such as '42' is stored as the integer 42.
        String sql = "CREATE TABLE [addEnrollModel](\n" +
                "    [ACTIVITY_ID] VARCHAR(36), \n" +
                "    [TEACHER_ID] VARCHAR(36), \n" +
                "    [SHOW_INTRO] TXT, \n" +
                "    [VIDEO_PATH] VARCHAR(100), \n" +
                "    [URL] VARCHAR(50), \n" +
                "    [LOCAL_SOURCE_ID] VARCHAR(36))";
        // Runs the single statement on the caller's handle; this method neither opens nor closes
        // the database and starts no transaction of its own.
        db.execSQL(sql);
    }
    /**
     * Creates updateEnrollModel, which has ENROLL_ID in place of ACTIVITY_ID and TEACHER_ID, and
     * adds THUMBNAIL_PATH and DURATION to the columns of addEnrollModel.
     */
    public static void createUpdateEnrollModel(SQLiteDatabase db) {
        // VARCHAR(50) and VARCHAR(10) only select TEXT affinity; SQLite stores longer strings
        // intact, so a 120-character VIDEO_PATH is accepted here just as under the VARCHAR(100) in
        // addEnrollModel.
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
     * Creates AddNoticeModel; updateAddNoticeModel issues the same statement, so only one of the
     * two can succeed against a database unless the table is dropped between them.
     */
    public static void createAddNoticeModel(SQLiteDatabase db) {
        // '[INT ](1)' is a bracketed type name that still contains INT, so IS_COMMENT gets INTEGER
        // affinity like the INT(1) columns; the trailing space and the 1 do not affect storage.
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
     * Only holds the statement; nothing in this class executes it, so a caller has to pass it to
     * execSQL. The trailing semicolon just ends the single statement.
     */
    public static final String ADD_REMARK_MODEL = "CREATE TABLE [ADD_REMARK_MODEL](\n" +
            "  [ID] VARCHAR(36), \n" +
            "  [TEACHER_ID] VARCHAR(36), \n" +
            "  [CONTENT] VARCHAR(50), \n" +
            "  [ADDER_ID] VARCHAR(36));";

    /**
     * Pairs with ADD_REMARK_MODEL but keeps only ID and CONTENT, without TEACHER_ID and ADDER_ID.
     */
    public static final String UPDATE_REMARK_MODEL = "CREATE TABLE [UPDATE_REMARK_MODEL](\n" +
            "  [ID] VARCHAR(36), \n" +
            "  [CONTENT] VARCHAR(50));";

    /**
     * IS_UPDATE has INTEGER affinity and no CHECK constraint, so any integer, not only 0 or 1, can
     * be stored in it.
     */
    public static final String TEACHING_SAVE_MODEL = "CREATE TABLE [TEACHING_SAVE_MODEL](\n" +
            "  [TEACHING_ID] VARCHAR(36), \n" +
            "  [SUMMARY] VARCHAR(50), \n" +
            "  [TEACH_ARCHIVES_ID] VARCHAR(36), \n" +
            "  [TASK_ID] VARCHAR(36), \n" +
            "  [IS_UPDATE] INT(1));";

    /**
     * Same four columns as ADD_REMARK_MODEL but with ADDER_ID and TEACHER_ID swapped, which
     * matters to any INSERT that supplies values without a column list.
     */
    public static final String ADD_VIEW_POINT_MODEL = "CREATE TABLE [ADD_VIEW_POINT_MODEL](\n" +
            "  [ID] VARCHAR(36), \n" +
            "  [ADDER_ID] VARCHAR(36), \n" +
            "  [CONTENT] VARCHAR(50), \n" +
            "  [TEACHER_ID] VARCHAR(36));\n";

    /**
     * The table name is quoted with double quotes rather than brackets; SQLite accepts both as
     * identifier quoting, so the table is named UPDATE_VIEW_POINT_MODEL either way.
     */
    public static final String UPDATE_VIEW_POINT_MODEL = "CREATE TABLE \"UPDATE_VIEW_POINT_MODEL\"(\n" +
            "  [ID] VARCHAR(36), \n" +
            "  [CONTENT] VARCHAR(50));";

    /**
     * Issues the same CREATE TABLE as createAddNoticeModel, so it also throws when AddNoticeModel
     * already exists; the table must be absent before this runs.
     */
    public static void updateAddNoticeModel(SQLiteDatabase db) {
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
     * Same schema as createAddEnrollModel, including the TXT column and the VARCHAR(100)
     * VIDEO_PATH; if both paths should yield one table shape, an edit to either string has to be
     * copied to the other.
     */
    public static void updateAddEnrollModel(SQLiteDatabase db) {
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
     * Same statement as createUpdateEnrollModel; running it while updateEnrollModel exists makes
     * execSQL throw.
     */
    public static void updateUpdateEnrollModel(SQLiteDatabase db) {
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
     * Creates AddDocumentModel with twelve columns, five of them INT(1) and the rest TEXT-affinity
     * strings, none constrained to be non-null.
     */
    public static void addDocumentModel(SQLiteDatabase db) {
        // The last two fragments join without a newline, giving 'VARCHAR(20),[IS_UPDATE]';
        // whitespace between column definitions is optional, so the statement parses the same.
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
                "  [DOCUMENT_TYPE_NAME] VARCHAR(20)," +
                "[IS_UPDATE] INT(1))";
        db.execSQL(sql);
    }

    /**
     * Creates AddDiscussModel with ten columns; IS_TOP uses the bracketed '[INT ](1)' type, which
     * still resolves to INTEGER affinity.
     */
    public static void addDiscussModel(SQLiteDatabase db) {
        // TOP_DATE has TEXT affinity, so comparisons on it are string comparisons: '9' sorts after
        // '10'.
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
     * Creates AddDiscussReplyModel; DISCUSS_ID has the same VARCHAR(36) declaration as in
     * AddDiscussModel, but no FOREIGN KEY ties the two tables, so deleting a discussion row leaves
     * reply rows untouched.
     */
    public static void addDiscussReplyModel(SQLiteDatabase db) {
        String sql = "CREATE TABLE [AddDiscussReplyModel](\n" +
                "  [REPLY_ID] VARCHAR(36), \n" +
                "  [REPLY_CONTENT] VARCHAR(50), \n" +
                "  [TEACHER_ID] VARCHAR(36), \n" +
                "  [DISCUSS_ID] VARCHAR(36), \n" +
                "  [IS_ANONYMOUS] INT(1))";
        db.execSQL(sql);
    }

    /**
     * SearchRecord is the only table in this class with a NOT NULL constraint: an insert without
     * SEARCH fails with a constraint error, while TIME and SEARCH_TYPE may be null.
     */
    public static void searchRecord(SQLiteDatabase db) {
        // TIME is a bare VARCHAR with no length, which SQLite also maps to TEXT affinity, the same
        // as the sized VARCHAR columns.
        String sql = "CREATE TABLE [SearchRecord](\n" +
                "    [SEARCH] TEXT NOT NULL, \n" +
                "    [TIME] VARCHAR, \n" +
                "    [SEARCH_TYPE] INT(2))";
        db.execSQL(sql);
    }

    /**
     * THEME_CONTENT is declared TEXT and THEME_NAME VARCHAR(20); both get TEXT affinity, so they
     * differ only in declared type name.
     */
    public static void addThemeModel(SQLiteDatabase db) {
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
     * 创建添加班级图片
     *
     * @param db
     */
    public static void createYearBookClassPhotoModel(SQLiteDatabase db) {
        // Builds the ten-column YearBookClassPhotoModel; ClassId, FileId and WHScale appear only
        // here, not in updateYearBookClassPhotoModel. DOUBLE(3) contains DOUB, so WHScale gets
        // REAL affinity and a value like 1.5 is stored as a float, with the 3 placing no limit on
        // precision.
        String sql = "CREATE TABLE [YearBookClassPhotoModel] ([GroupId] CHAR(50)," +
                "[Id] CHAR(50), " +
                "[Address] VARCHAR(50), " +
                "[PhotoDate] VARCHAR(50), " +
                "[Thumbnail] VARCHAR(200)," +
                "[PhotoPath] VARCHAR(200), " +
                "[TeacherId] VARCHAR(50)," +
                "[ClassId] VARCHAR(50)," +
                "[FileId] VARCHAR(50)," +
                "[WHScale] DOUBLE(3))";
        db.execSQL(sql);
    }

    /**
     * Builds YearBookClassPhotoModel with only the first seven columns of
     * createYearBookClassPhotoModel; whichever method runs fixes the table's shape, and a query
     * naming ClassId, FileId or WHScale fails with 'no such column' on a table built here.
     */
    public static void updateYearBookClassPhotoModel(SQLiteDatabase db) {
        String sql = "CREATE TABLE [YearBookClassPhotoModel] ([GroupId] CHAR(50)," +
                "[Id] CHAR(50), " +
                "[Address] VARCHAR(50), " +
                "[PhotoDate] VARCHAR(50), " +
                "[Thumbnail] VARCHAR(200)," +
                "[PhotoPath] VARCHAR(200), " +
                "[TeacherId] VARCHAR(50))";
        db.execSQL(sql);
    }

    /**
     * 创建添加文件
     *
     * @param db
     */
    public static void createYearbookFileModel(SQLiteDatabase db) {
        // Builds the eleven-column YearbookFileModel, with TeacherId, IsCut and IsUpdateVideo
        // beyond the eight of updateYearbookFileModel. OrderNum is INT(1), but the width is not
        // enforced, so a value of 12 stores normally.
        String sql = "CREATE TABLE [YearbookFileModel] ([GroupId] CHAR(50)," +
                "[Id] CHAR(50), " +
                "[ClassId] VARCHAR(50), " +
                "[FileType] INT(1), " +
                "[FilePath] VARCHAR(200)," +
                "[Thumbnail] VARCHAR(200), " +
                "[AdderId] VARCHAR(50)," +
                "[OrderNum] INT(1)," +
                "[TeacherId] VARCHAR(50)," +
                "[IsCut] INT(1)," +
                "[IsUpdateVideo] INT(1))";
        db.execSQL(sql);
    }

    /**
     * Builds the eight-column YearbookFileModel without the three trailing columns of
     * createYearbookFileModel, and throws like the other variants if the table already exists.
     */
    public static void updateYearbookFileModel(SQLiteDatabase db) {
        String sql = "CREATE TABLE [YearbookFileModel] ([GroupId] CHAR(50)," +
                "[Id] CHAR(50), " +
                "[ClassId] VARCHAR(50), " +
                "[FileType] INT(1), " +
                "[FilePath] VARCHAR(200)," +
                "[Thumbnail] VARCHAR(200), " +
                "[AdderId] VARCHAR(50)," +
                "[OrderNum] INT(1))";
        db.execSQL(sql);
    }

    /**
     * 创建老师风采添加内容
     *
     * @param db
     */
    public static void createTeacherWordLocal(SQLiteDatabase db) {
        // The table is named TeacherWorkdLocalModel, and queries must use that exact spelling. It
        // has four columns and no id column, so rows are told apart only by their values or rowid.
        String sql = "CREATE TABLE [TeacherWorkdLocalModel] ([Thumbnail] VARCHAR(200)," +
                "[ClassId] VARCHAR(50), " +
                "[TeacherId] VARCHAR(50)," +
                "[OrderNum] INT(1))";
        db.execSQL(sql);
    }

    /**
     * Same four-column statement as createTeacherWordLocal.
     */
    public static void updateTeacherWordLocal(SQLiteDatabase db) {
        String sql = "CREATE TABLE [TeacherWorkdLocalModel] ([Thumbnail] VARCHAR(200)," +
                "[ClassId] VARCHAR(50), " +
                "[TeacherId] VARCHAR(50)," +
                "[OrderNum] INT(1))";
        db.execSQL(sql);
    }

    /**
     * 创建老师风采编辑信息
     *
     * @param db
     */
    public static void createUpdateYearbookPhotoModel(SQLiteDatabase db) {
        // GroupId is CHAR(50), which SQLite gives TEXT affinity just like VARCHAR; IsVideo is an
        // INT(1) column with INTEGER affinity.
        String sql = "CREATE TABLE [UpdateYearbookPhotoModel] ([GroupId] CHAR(50)," +
                "[FileId] VARCHAR(50)," +
                "[IsVideo] INT(1), " +
                "[PhotoPath] VARCHAR(200)," +
                "[ClassId] VARCHAR(50), " +
                "[TeacherId] VARCHAR(50))";
        db.execSQL(sql);
    }

    /**
     * Same statement as createUpdateYearbookPhotoModel.
     */
    public static void updateUpdateYearbookPhotoModel(SQLiteDatabase db) {
        String sql = "CREATE TABLE [UpdateYearbookPhotoModel] ([GroupId] CHAR(50)," +
                "[FileId] VARCHAR(50)," +
                "[IsVideo] INT(1), " +
                "[PhotoPath] VARCHAR(200)," +
                "[ClassId] VARCHAR(50), " +
                "[TeacherId] VARCHAR(50))";
        db.execSQL(sql);
    }

    //创建老师新增作业
    public static void createAddHomeworkModel(SQLiteDatabase db) {
        // Builds the fifteen-column AddHomeworkModel. StartDate, EndDate and PushTime are text, so
        // date comparisons in SQL work only when the stored strings sort in date order.
        String sql = "CREATE TABLE [AddHomeworkModel] ([GroupId] CHAR(50)," +
                "[Id] CHAR(50), " +
                "[Title] VARCHAR(50), " +
                "[Content] VARCHAR(2000), " +
                "[IsSingle] INT(1)," +
                "[StartDate] VARCHAR(50), " +
                "[EndDate] VARCHAR(50)," +
                "[SchoolId] VARCHAR(50)," +
                "[GradeId] VARCHAR(50)," +
                "[ClassId] VARCHAR(50)," +
                "[IsStatistics] INT(1)," +
                "[UnitName] VARCHAR(50), " +
                "[IsPublic] INT(1)," +//是否课前或者课后
                "[PushTime] VARCHAR(20)," +
                "[AdderId] VARCHAR(50))";
        db.execSQL(sql);
    }

    /**
     * Same fifteen-column statement as createAddHomeworkModel, inline comment included; if both
     * should produce one table, the two strings have to be edited together.
     */
    public static void updateAddHomeworkModel(SQLiteDatabase db) {
        String sql = "CREATE TABLE [AddHomeworkModel] ([GroupId] CHAR(50)," +
                "[Id] CHAR(50), " +
                "[Title] VARCHAR(50), " +
                "[Content] VARCHAR(2000), " +
                "[IsSingle] INT(1)," +
                "[StartDate] VARCHAR(50), " +
                "[EndDate] VARCHAR(50)," +
                "[SchoolId] VARCHAR(50)," +
                "[GradeId] VARCHAR(50)," +
                "[ClassId] VARCHAR(50)," +
                "[IsStatistics] INT(1)," +
                "[UnitName] VARCHAR(50), " +
                "[IsPublic] INT(1)," +//是否课前或者课后
                "[PushTime] VARCHAR(20)," +
                "[AdderId] VARCHAR(50))";
        db.execSQL(sql);
    }

    //创建老师新增作业关联的周
    public static void createHomeworkWeekListModel(SQLiteDatabase db) {
        // The table name is WeekListModel, without the word Homework that both creating methods
        // carry, so queries must use WeekListModel; it stores only GroupId and OrderNum.
        String sql = "CREATE TABLE [WeekListModel] ([GroupId] CHAR(50)," +
                "[OrderNum] INT(1))";
        db.execSQL(sql);
    }

    /**
     * Same two-column statement as createHomeworkWeekListModel.
     */
    public static void updateHomeworkWeekListModel(SQLiteDatabase db) {
        String sql = "CREATE TABLE [WeekListModel] ([GroupId] CHAR(50)," +
                "[OrderNum] INT(1))";
        db.execSQL(sql);
    }

    //创建老师新增任务相关的文件信息
    public static void createTaskFileModel(SQLiteDatabase db) {
        // Builds the twelve-column TaskFileModel. FileSize and FileSecond are INT(10), yet SQLite
        // integers hold any 64-bit value, so a size of 3,000,000,000 fits despite the width.
        String sql = "CREATE TABLE [TaskFileModel] ([GroupId] CHAR(50)," +
                "[Id] CHAR(50), " +
                "[DynamicId] VARCHAR(50), " +
                "[FileName] VARCHAR(50), " +
                "[Thumbnail] VARCHAR(200)," +
                "[FilePath] VARCHAR(200), " +
                "[FileType] INT(1)," +
                "[FileSize] INT(10)," +
                "[FileSecond] INT(10)," +
                "[FileWidth] INT(5)," +
                "[FileHeight] INT(5)," +
                "[OrderNum] INT(2))";
        db.execSQL(sql);
    }

    /**
     * Same twelve-column statement as createTaskFileModel.
     */
    public static void updateTaskFileModel(SQLiteDatabase db) {
        String sql = "CREATE TABLE [TaskFileModel] ([GroupId] CHAR(50)," +
                "[Id] CHAR(50), " +
                "[DynamicId] VARCHAR(50), " +
                "[FileName] VARCHAR(50), " +
                "[Thumbnail] VARCHAR(200)," +
                "[FilePath] VARCHAR(200), " +
                "[FileType] INT(1)," +
                "[FileSize] INT(10)," +
                "[FileSecond] INT(10)," +
                "[FileWidth] INT(5)," +
                "[FileHeight] INT(5)," +
                "[OrderNum] INT(2))";
        db.execSQL(sql);
    }

    /**
     * 创建公告列表
     *
     * @param db
     */
    public static void createNoticeDynamicModel(SQLiteDatabase db) {
        // Builds the seventeen-column NoticeDynamicModel; GOOD_LIST shares a line with IS_MANAGE,
        // which is still a valid column list. GOOD_NUM, COMMENT_NUM and VIEW_COUNT are INT(4), but
        // counts above 9999 still store.
        String sql = "CREATE TABLE [NoticeDynamicModel](\n" +
                "  [DYNAMIC_ID] VARCHAR(36), \n" +
                "  [NOTICE_ID] VARCHAR(36), \n" +
                "  [SENDER_ID] VARCHAR(36), \n" +
                "  [SENDER_NAME] VARCHAR, \n" +
                "  [SENDER_PHOTO] VARCHAR, \n" +
                "  [TITLE] VARCHAR, \n" +
                "  [CONTENT] VARCHAR, \n" +
                "  [SHOW_TIME] VARCHAR, \n" +
                "  [REMARK] VARCHAR, \n" +
                "  [GOOD_NUM] INT(4), \n" +
                "  [COMMENT_NUM] INT(4), \n" +
                "  [ADD_DATE] VARCHAR, \n" +
                "  [IS_ALLOW_COMMENT] INT(1), \n" +
                "  [IS_GOOD] INT(1), \n" +
                "  [VIEW_COUNT] INT(4), \n" +
                "  [IS_MANAGE] INT(1),[GOOD_LIST] VARCHAR)";
        db.execSQL(sql);
    }

    /**
     * Same seventeen-column statement as createNoticeDynamicModel.
     */
    public static void updateNoticeDynamicModel(SQLiteDatabase db) {
        String sql = "CREATE TABLE [NoticeDynamicModel](\n" +
                "  [DYNAMIC_ID] VARCHAR(36), \n" +
                "  [NOTICE_ID] VARCHAR(36), \n" +
                "  [SENDER_ID] VARCHAR(36), \n" +
                "  [SENDER_NAME] VARCHAR, \n" +
                "  [SENDER_PHOTO] VARCHAR, \n" +
                "  [TITLE] VARCHAR, \n" +
                "  [CONTENT] VARCHAR, \n" +
                "  [SHOW_TIME] VARCHAR, \n" +
                "  [REMARK] VARCHAR, \n" +
                "  [GOOD_NUM] INT(4), \n" +
                "  [COMMENT_NUM] INT(4), \n" +
                "  [ADD_DATE] VARCHAR, \n" +
                "  [IS_ALLOW_COMMENT] INT(1), \n" +
                "  [IS_GOOD] INT(1), \n" +
                "  [VIEW_COUNT] INT(4), \n" +
                "  [IS_MANAGE] INT(1),[GOOD_LIST] VARCHAR)";
        db.execSQL(sql);
    }


    /**
     * Lower-case 'create table' works because SQLite keywords are case-insensitive. The twelve
     * columns are TaskFileModel's file fields in upper snake case, without GroupId and with
     * FILE_DYNAMIC_TYPE added.
     */
    public static void createAccessoryDynamicModel(SQLiteDatabase db) {
        String sql = "create table [AccessoryDynamicModel](\n" +
                "       [ID] VARCHAR(36),\n" +
                "       [FILE_DYNAMIC_TYPE] INT(2),\n" +
                "        [DYNAMIC_ID] VARCHAR(36),\n" +
                "        [FILE_NAME] VARCHAR,\n" +
                "        [THUMBNAIL] VARCHAR,\n" +
                "        [FILE_PATH] VARCHAR,\n" +
                "        [FILE_TYPE] INT(2),\n" +
                "        [FILE_SIZE] INT,\n" +
                "        [FILE_SECOND] INT,\n" +
                "        [FILE_WIDTH] INT,\n" +
                "        [FILE_HEIGHT] INT,\n" +
                "        [ORDER_NUM] INT(3))";
        db.execSQL(sql);
    }

    /**
     * Same statement as createAccessoryDynamicModel.
     */
    public static void updateAccessoryDynamicModel(SQLiteDatabase db) {
        String sql = "create table [AccessoryDynamicModel](\n" +
                "       [ID] VARCHAR(36),\n" +
                "       [FILE_DYNAMIC_TYPE] INT(2),\n" +
                "        [DYNAMIC_ID] VARCHAR(36),\n" +
                "        [FILE_NAME] VARCHAR,\n" +
                "        [THUMBNAIL] VARCHAR,\n" +
                "        [FILE_PATH] VARCHAR,\n" +
                "        [FILE_TYPE] INT(2),\n" +
                "        [FILE_SIZE] INT,\n" +
                "        [FILE_SECOND] INT,\n" +
                "        [FILE_WIDTH] INT,\n" +
                "        [FILE_HEIGHT] INT,\n" +
                "        [ORDER_NUM] INT(3))";
        db.execSQL(sql);
    }


    //记录中添加更新被观察学生信息
    public static void createRecordModel(SQLiteDatabase db) {
        // Builds the ten-column AddRecordModel, ending in the INT(1) columns IsShareToParent and
        // IsEdit; ActivityDate is declared VARCHAR(200) and holds text.
        String sql = "CREATE TABLE [AddRecordModel] ([GroupId] CHAR(50)," +
                "[Id] CHAR(50), " +
                "[ActivityId] VARCHAR(50), " +
                "[ActivityDate] VARCHAR(200), " +
                "[RecordContent] VARCHAR(300)," +
                "[TeacherNote] VARCHAR(1000), " +
                "[ClassId] VARCHAR(50)," +
                "[TeacherId] VARCHAR(50)," +
                "[IsShareToParent] INT(1)," +
                "[IsEdit] INT(1))";
        db.execSQL(sql);
    }

    //创建添加学生信息
    public static void createStudentAppraiseModel(SQLiteDatabase db) {
        // Pairs a GroupId with a StudentId; with no unique constraint the same pair can be
        // inserted twice and both rows remain.
        String sql = "CREATE TABLE [AddStudentAppraiseModel] ([GroupId] CHAR(50), " +
                "[StudentId] VARCHAR(50))";
        db.execSQL(sql);
    }

    //创建添加评语维度信息
    public static void createLevelModel(SQLiteDatabase db) {
        // LevelModel has GroupId, StudentId and a 200-wide LevelName, unlike LevelModels from
        // createLevelModels, which has ClassId instead; the names differ by one letter but the
        // columns differ.
        String sql = "CREATE TABLE [LevelModel] ([GroupId] CHAR(50), [Id] VARCHAR(50)," +
                "[Level] INT(2)," +
                "[LevelName] VARCHAR(200)," +
                "[FieldId] VARCHAR(50)," +
                "[AppraiseItemId] VARCHAR(50)," +
                "[StudentId] VARCHAR(50))";
        db.execSQL(sql);
    }

    //创建标签信息
    public static void createTagList(SQLiteDatabase db) {
        // One Tag column per row under a GroupId, so a group with three tags needs three rows.
        String sql = "CREATE TABLE [TagList] ([GroupId] CHAR(50), [Tag] VARCHAR(100))";
        db.execSQL(sql);
    }

    //创建时间内的活动
    public static void createDayActivityModel(SQLiteDatabase db) {
        // ActivityId is CHAR(50), which SQLite does not pad to 50 characters; the start and end
        // times are VARCHAR(200) text.
        String sql = "CREATE TABLE [DayActivityModel] ([ActivityId] CHAR(50), [ActivityName] VARCHAR(100)," +
                "[ActivityTypeName] VARCHAR(100)," +
                "[ActivityTypeStartTime] VARCHAR(200)," +
                "[ActivityTypeEndTime] VARCHAR(200)," +
                "[OriginalId] VARCHAR(50))";
        db.execSQL(sql);
    }

    //添加发布记录图片
    public static void createPubPhotoModel(SQLiteDatabase db) {
        // PubPhotoModel and PubVideoModel share one seven-column layout, differing only in
        // PhotoName/VideoName and PhotoPath/Mp4Url.
        String sql = "CREATE TABLE [PubPhotoModel] ([GroupId] CHAR(50)," +
                "[Id] CHAR(50), " +
                "[PhotoName] VARCHAR(100),"
                + "[Thumbnail] VARCHAR(200),"
                + "[PhotoPath] VARCHAR(200),"
                + "[IsManage] INT(1), "
                + "[OrderNum] INT(2))";
        db.execSQL(sql);
    }

    //添加发布记录视频
    public static void createPubVideoModel(SQLiteDatabase db) {
        // Mirror of PubPhotoModel; OrderNum is INT(2), but any integer can be stored.
        String sql = "CREATE TABLE [PubVideoModel] ([GroupId] CHAR(50)," +
                "[Id] CHAR(50), " +
                "[VideoName] VARCHAR(100),"
                + "[Thumbnail] VARCHAR(200),"
                + "[Mp4Url] VARCHAR(200),"
                + "[IsManage] INT(1), "
                + "[OrderNum] INT(2))";
        db.execSQL(sql);
    }

    //创建搜索标签
    public static void createSearchTabModel(SQLiteDatabase db) {
        // A one-column table with no primary key or UNIQUE, so storing the same SearchContent
        // twice yields two rows; any de-duplication has to happen in the inserting code.
        String sql = "CREATE TABLE [SearchTabModel] ([SearchContent] VARCHAR(50))";
        db.execSQL(sql);
    }

    //创建添加标签
    public static void createAddTabModel(SQLiteDatabase db) {
        // Same single-column shape as SearchTabModel, under the table AddTabModel and column
        // AddContent.
        String sql = "CREATE TABLE [AddTabModel] ([AddContent] VARCHAR(50))";
        db.execSQL(sql);
    }

    //创建被观察学生本地标签照片
    public static void createAppraiseStudentPhoto(SQLiteDatabase db) {
        // Tag is VARCHAR(200), twice the declared width of the Tag column in TagList, though
        // neither width is enforced.
        String sql = "CREATE TABLE [AppraiseStudentPhotoList] ([GroupId] VARCHAR(50), [Tag] VARCHAR(200))";
        db.execSQL(sql);
    }

    //创建场域ID信息
    public static void createFieldList(SQLiteDatabase db) {
        // GroupId here is VARCHAR(50) rather than the CHAR(50) used in most GroupId columns; both
        // give TEXT affinity, so stored values behave the same.
        String sql = "CREATE TABLE [FieldList] ([GroupId] VARCHAR(50), [FieldId] VARCHAR(50))";
        db.execSQL(sql);
    }

    //创建被关联的家长或者学生信息
    public static void createRelationStudentList(SQLiteDatabase db) {
        // The whole column list sits on one line; DataType is the only integer column among the
        // four.
        String sql = "CREATE TABLE [RelationStudentList] ([GroupId] VARCHAR(50),[StudentId] VARCHAR(50), [StudentName] VARCHAR(50),[DataType] INT(1))";
        db.execSQL(sql);
    }

    // 创建本地化评语信息中的纬度信息
    public static void createAppraiseGroupModel(SQLiteDatabase db) {
        // AppraiseGroupModel, AppraiseModel and LevelModels all carry FieldId and ClassId, through
        // which their rows can be matched in joins; no foreign keys enforce that match.
        String sql = "CREATE TABLE [AppraiseGroupModel] ([FieldId] VARCHAR(50),[FieldName] VARCHAR(50),[ClassId] VARCHAR(50))";
        db.execSQL(sql);
    }

    // 创建本地化评语信息中的启示，期待等信息
    public static void createAppraiseList(SQLiteDatabase db) {
        // Four TEXT-affinity columns: Id, AppraiseName, FieldId and ClassId.
        String sql = "CREATE TABLE [AppraiseModel] ([Id] VARCHAR(50),[AppraiseName] VARCHAR(50),[FieldId] VARCHAR(50),[ClassId] VARCHAR(50))";
        db.execSQL(sql);
    }

    // 创建具体评语列表  例如正确率，独立性，合作性等信息
    public static void createLevelModels(SQLiteDatabase db) {
        // Level is INT(1) here but INT(2) in LevelModel; both have INTEGER affinity and neither
        // width limits the value.
        String sql = "CREATE TABLE [LevelModels] ([Id] VARCHAR(50),[Level] INT(1),[LevelName] VARCHAR(50),[FieldId] VARCHAR(50),[AppraiseItemId] VARCHAR(50),[ClassId] VARCHAR(50))";
        db.execSQL(sql);
    }

    // 创建学生列表信息
    public static void createStudentModel(SQLiteDatabase db) {
        // StudentNum is VARCHAR(5), so a number stored as the string '007' keeps its leading zeros
        // and sorts by characters rather than by numeric value.
        String sql = "CREATE TABLE [StudentModel] ([StudentId] VARCHAR(50),[StudentName] VARCHAR(50),[HeadPhoto] VARCHAR(200),[StudentNum] VARCHAR(5),[ClassId] VARCHAR(50),[IsAttend] INT(1))";
        db.execSQL(sql);
    }

    // 创建班级群聊列表信息
    public static void createChatRoomList(SQLiteDatabase db) {
        // Builds the thirteen-column ChatRoomListModel; ExchangeName is declared INT(1) while
        // RouteKey is CHAR(50), so ExchangeName values that look numeric are stored as integers.
        String sql = "CREATE TABLE [ChatRoomListModel] ([Id] CHAR(50), [ChatRoomName] VARCHAR(50), [Logo] VARCHAR(200), [GroupType] INT(1),[IsAdmin] INT(1),"
                + " [ExchangeName] INT(1),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[Type] INT(1),[MemberCount] INT(3),[UserId] CHAR(50),[IsAate] INT(1),[ClassId] CHAR(50))";
        db.execSQL(sql);
    }

    // 创建最近使用的群聊列表信息
    public static void createLastChatRoomList(SQLiteDatabase db) {
        // ChatLastRoomListModel repeats the ChatRoomListModel columns minus Type and adds SendTime
        // as VARCHAR(60); SendTime is text, so ordering rows by it is string ordering.
        String sql = "CREATE TABLE [ChatLastRoomListModel] ([Id] CHAR(50), [ChatRoomName] VARCHAR(50), [Logo] VARCHAR(200), [GroupType] INT(1),[IsAdmin] INT(1),"
                + " [ExchangeName] INT(1),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[MemberCount] INT(3),[SendTime]  VARCHAR(60),[UserId] CHAR(50),[IsAate] INT(1),[ClassId] CHAR(50))";
        db.execSQL(sql);
    }

    // 创建学生 家长群聊列表信息
    public static void createStudentChatRoomList(SQLiteDatabase db) {
        // ChatStudentListModel declares Id as CHAR(36) instead of CHAR(50), keeps Type, adds
        // SendTime and has no ClassId, for thirteen columns.
        String sql = "CREATE TABLE [ChatStudentListModel] ([Id] CHAR(36), [ChatRoomName] VARCHAR(50), [Logo] VARCHAR(200), [GroupType] INT(1),[IsAdmin] INT(1),"
                + " [ExchangeName] INT(1),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[Type] INT(1),[MemberCount] INT(3),[UserId] CHAR(50),[IsAate] INT(1),[SendTime]  VARCHAR(60))";
        db.execSQL(sql);
    }

    // 创建联系人列表信息
    public static void createContactModelList(SQLiteDatabase db) {
        // The three concatenated fragments each end at a comma, so they join into one column list;
        // ExchangeName is INT(2) here against INT(1) in the chat room tables, both INTEGER
        // affinity.
        String sql = "CREATE TABLE [ContactModel] ([Id] CHAR(50), [ContactName] VARCHAR(50), [HeadPhoto] VARCHAR(200), [PhoneNumber] CHAR(36),[IsTeacher] INT(1),"
                + " [DepartmentName] VARCHAR(30),[ClassName] VARCHAR(20),[ClassPositionName] VARCHAR(20),[ExchangeName] INT(2),[RouteKey] CHAR(50),"
                + "[IsDontDisturb] INT(1),[IsClass] INT(1),[Type] INT(1),[TeacherCount] INT(3),[StudentId] CHAR(36),[RelationId] CHAR(36),[UserId] CHAR(50))";
        db.execSQL(sql);
    }

    // 创建会话 聊天列表信息
    public static void createChatModelList(SQLiteDatabase db) {
        // MessageModel has twenty-one columns. UtcTimestamp is INT(50) with INTEGER affinity, so a
        // 13-digit millisecond count fits in SQLite's 64-bit integer whatever the declared width.
        String sql = "CREATE TABLE [MessageModel] ([GroupId] CHAR(50),[Id] CHAR(36), [SenderId] CHAR(36), [SenderName] VARCHAR(50), [SenderHeader] VARCHAR(200),"
                + "[ReceiveId] CHAR(36),[ReceiveName] VARCHAR(40),[MessageType] INT(1),[MessageContent] VARCHAR(200),[FileUrl] VARCHAR(200),"
                + "[Thumbnail] VARCHAR(200),[VoiceLength] INT(100),[ContentType] INT(1),[SendTime]  VARCHAR(60),[UtcTimestamp]  INT(50),[UserId] CHAR(36),[IsRead] INT(1),[ReceiveRouteKey] CHAR(50),[SenderRouteKey] CHAR(50),[IsAate] INT(1),[IsDel] INT(1))";
        db.execSQL(sql);
    }

    // 创建群员信息列表信息
    public static void createGroupMemberList(SQLiteDatabase db) {
        // GroupMemberModel has ContactModel's person columns plus GroupId, IsAdmin and GroupType,
        // without IsClass, Type and TeacherCount, and declares Id as CHAR(36) instead of CHAR(50).
        String sql = "CREATE TABLE [GroupMemberModel] ([GroupId] CHAR(50),[Id] CHAR(36), [ContactName] VARCHAR(50), [HeadPhoto] VARCHAR(200), [PhoneNumber] CHAR(36),[IsTeacher] INT(1),"
                + " [DepartmentName] VARCHAR(30),[ClassName] VARCHAR(20),[ClassPositionName] VARCHAR(20),[StudentId] CHAR(36),[ExchangeName] INT(2),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),"
                + "[IsAdmin] INT(1),[GroupType] INT(1),[RelationId] CHAR(36),[UserId] CHAR(50))";
        db.execSQL(sql);
    }

    //创建年刊相关文件信息
    public static void createAddYBFileModel(SQLiteDatabase db) {
        // Columns such as LEFT_X, TOP_Y and ORDER_NUM are bare INT; bare INT and INT(n) both give
        // INTEGER affinity, so the missing widths change nothing.
        String sql = "create table [AddYBFileModel](" +
                "[FILE_ID] VARCHAR(36)," +
                "[MOOD_ID] VARCHAR(36)," +
                "[SOURCE_ID] VARCHAR(36)," +
                "[BOOK_ID] VARCHAR(36)," +
                "[FILE_NAME] VARCHAR," +
                "[FILE_TYPE] INT," +
                "[FILE_PATH] VARCHAR," +
                "[FILE_WIDTH] INT," +
                "[FILE_HEIGHT] INT," +
                "[ORDER_NUM] INT," +
                "[LEFT_X] INT," +
                "[TOP_Y] INT," +
                "[ADDER_ID] VARCHAR(36))";
        db.execSQL(sql);
    }

    //创建新增讲记录
    public static void createAddRecordV2Model(SQLiteDatabase db) {
        // OBS_TIME is declared LONG, which matches none of SQLite's affinity keywords, so it gets
        // NUMERIC affinity: an integer stays an integer and numeric text is converted to a number.
        String sql = "create table [AddRecordV2Model](" +
                "[TASK_ID] varchar(36)," +
                "[ID] VARCHAR(36)," +
                "[OBS_NAME] VARCHAR," +
                "[WEEK_ACTIVITY_ID] VARCHAR(36)," +
                "[OBS_TIME] LONG," +
                "[TEACHER_ID] VARCHAR(36)," +
                "[CLASS_ID] VARCHAR(36)," +
                "[OBS_CONTENT] VARCHAR," +
                "[ANALYSIS_EVALUATION] VARCHAR," +
                "[SUPPORT_STRATEGY] VARCHAR," +
                "[IS_PUBLISH] INT)";
        db.execSQL(sql);
    }

    /**
     * OBS_ID has the same VARCHAR(36) declaration as in GuideTargetModel; BIRTHDAY is free text
     * and STUDENT_NO a bare INT.
     */
    public static void createObsStudentModel(SQLiteDatabase db) {
        String sql = "create table [ObsStudentModel](" +
                "[OBS_ID] varchar(36)," +
                "[STUDENT_ID] VARCHAR(36)," +
                "[STUDENT_NAME] VARCHAR," +
                "[HEAD_PHOTO] VARCHAR," +
                "[BIRTHDAY] VARCHAR," +
                "[STUDENT_NO] INT)";
        db.execSQL(sql);
    }

    /**
     * The three *_ORDER_NUM columns are INT, so they sort numerically and 10 follows 9, unlike the
     * text columns beside them.
     */
    public static void createGuideTargetModel(SQLiteDatabase db) {
        String sql = "create table [GuideTargetModel](" +
                "[OBS_ID] varchar(36)," +
                "[ID] VARCHAR(36)," +
                "[FIELD_NAME] VARCHAR," +
                "[FIELD_SHORT_NAME] VARCHAR," +
                "[FIELD_ORDER_NUM] INT," +
                "[TYPE_NAME] VARCHAR," +
                "[TYPE_ORDER_NUM] INT," +
                "[TARGET_NAME] VARCHAR," +
                "[TARGET_ORDER_NUM] INT," +
                "[SHORT_NAME] VARCHAR," +
                "[FIELD_COLOR] VARCHAR)";
        db.execSQL(sql);
    }

    //创建视频封面
    public static void videoCoverModel_33_34(SQLiteDatabase db) {
        // Five columns; WIDTH and HEIGHT are bare INT with INTEGER affinity, FILE_ID and MOOD_ID
        // VARCHAR(36) text.
        String sql = "create table [VideoCoverModel](" +
                "[FILE_ID] VARCHAR(36)," +
                "[MOOD_ID] VARCHAR(36)," +
                "[PHOTO_PATH] VARCHAR," +
                "[WIDTH] INT," +
                "[HEIGHT] INT)";
        db.execSQL(sql);
    }

    /**
     * Mixes upper-case ID and MOOD_ID with mixed-case names such as StartDate; SQLite matches
     * column names case-insensitively, so a query naming startdate still finds it.
     */
    public static void teacherTrainModel_34_35(SQLiteDatabase db) {
        String sql = "create table [TeacherTrainModel](" +
                "[ID] VARCHAR(36)," +
                "[MOOD_ID] VARCHAR(36)," +
                "[StartDate] VARCHAR," +
                "[EndDate] VARCHAR," +
                "[Organization] VARCHAR," +
                "[TeacherId] VARCHAR," +
                "[TrainName] VARCHAR," +
                "[TrainType] VARCHAR," +
                "[TrainWay] VARCHAR)";
        db.execSQL(sql);
    }

    public static void teacherTeachingModel_34_35(SQLiteDatabase db) {
        // '[TeachingName]VARCHAR' has no space after the bracket; the closing bracket ends the
        // identifier, so the type VARCHAR is still read.
        String sql = "create table [TeacherTeachingModel](" +
                "[ID] VARCHAR(36)," +
                "[MOOD_ID] VARCHAR(36)," +
                "[StartDate] VARCHAR," +
                "[EndDate] VARCHAR," +
                "[TeacherId] VARCHAR," +
                "[TeachingName]VARCHAR," +
                "[Content] VARCHAR," +
                "[Impressions] VARCHAR)";
        db.execSQL(sql);
    }

    public static void teacherResearchModel_34_35(SQLiteDatabase db) {
        // Same columns as TeacherTeachingModel except ResearchName, with Impressions and Content
        // in swapped order, which matters to any INSERT that supplies values without column names.
        String sql = "create table [TeacherResearchModel](" +
                "[ID] VARCHAR(36)," +
                "[MOOD_ID] VARCHAR(36)," +
                "[StartDate] VARCHAR," +
                "[EndDate] VARCHAR," +
                "[TeacherId] VARCHAR," +
                "[ResearchName] VARCHAR," +
                "[Impressions] VARCHAR," +
                "[Content] VARCHAR)";
        db.execSQL(sql);
    }

    //添加纪念日表
    public static void addAnniversaryModel_35_36(SQLiteDatabase db) {
        // Ten columns, of which IS_MANAGER is the only integer one; ANNIDATE is text, so comparing
        // dates in SQL compares strings.
        String sql = "create table [AddAnniversaryModel] ([ANNIID] VARCHAR(36)," +
                "[CONTENT] VARCHAR," +
                "[THEME_ID] VARCHAR(36)," +
                "[THEME_NAME] VARCHAR," +
                "[ANNIDATE] VARCHAR," +
                "[ANNITITLE] VARCHAR," +
                "[TEACHER_ID] VARCHAR(36), " +
                "[TEACHER_NAME] VARCHAR," +
                "[IS_MANAGER] INT(1)," +
                "[CLASS_ID] VARCHAR(36))";
        db.execSQL(sql);
    }

    /**
     * Description：添加选择范围表
     */
    public static final String SELECT_LIMIT_MODEL = "CREATE TABLE [selectLimitModel] (\n" +
            " [SELECT_ID] VARCHAR(36),\n" +
            " [SELECT_TYPE] INT(2),\n" +
            " [DISPLAY_NAME] VARCHAR,\n" +
            " [INFO] VARCHAR,\n" +
            " [IS_SELECTED] INT(1),\n" +
            " [GRADE_LEVEL] INT(1),\n" +
            " [IS_CHECK] INT(1), \n" +
            " [TEACHER_ID] VARCHAR(36), \n" +
            " [IS_OLD_CLASS] INT(1))";

    /**
     * Held as a string and not executed in this class; IS_UPDATE is an INT(1) column with INTEGER
     * affinity.
     */
    public static final String ADD_DYNAMIC_ALBUM_MODEL = "CREATE TABLE [AddDynamicAlbumModel](\n" +
            "    [ID] VARCHAR(36), \n" +
            "    [TITLE] VARCHAR, \n" +
            "    [ALBUM_INFO] VARCHAR, \n" +
            "    [TEMPLATE_ID] VARCHAR(36), \n" +
            "    [CLASS_ID] VARCHAR(36), \n" +
            "    [TEACHER_ID] VARCHAR(36), \n" +
            "    [IS_UPDATE] INT(1))";

    /**
     * DYNAMIC_ALBUM_ID has the same VARCHAR(36) declaration as the ID of AddDynamicAlbumModel, but
     * no foreign key links the two; ORDER_NUM is INT(3) and not limited by that width.
     */
    public static final String ADD_D_A_PHOTO_MODEL = "CREATE TABLE [AddDAPhotoModel](\n" +
            "    [ID] VARCHAR(36), \n" +
            "    [DYNAMIC_ALBUM_ID] VARCHAR(36), \n" +
            "    [PHOTO_PATH] VARCHAR, \n" +
            "    [THUMBNAIL] VARCHAR, \n" +
            "    [ORDER_NUM] INT(3))";

    /**
     * Description：新增云课表
     */
    public static final String ADD_LESSON_VIEW_MODEL = "CREATE TABLE [AddLessonViewModel]([LESSON_ID] VARCHAR(36)," +
            "[VIDEO_ID] VARCHAR(36)," +
            "[PLAY_SECOND] INT," +
            "[LAST_SECOND] INT," +
            "[USER_ID] VARCHAR(36))";

    /**
     * C_A_ADD_MOOD_MODEL and C_A_UPDATE_MOOD_MODEL declare identical column lists under the tables
     * CAAddMoodModel and CAUpdateMoodModel.
     */
    public static final String C_A_ADD_MOOD_MODEL = "CREATE TABLE [CAAddMoodModel](\n" +
            "    [MOOD_ID] VARCHAR(36), \n" +
            "    [CONTENT] VARCHAR, \n" +
            "    [ALBUM_ID] VARCHAR(36), \n" +
            "    [ACTIVITY_ID] VARCHAR(36), \n" +
            "    [ACTIVITY_NAME] VARCHAR, \n" +
            "    [ACTIVITY_TIME] VARCHAR, \n" +
            "    [TEACHER_ID] VARCHAR(36), \n" +
            "    [CLASS_ID] VARCHAR(36), \n" +
            "    [IS_SHARE_TO_PARENT] INT(1))";

    /**
     * The table is named CAAddModelPhotoModel, so queries must use that name as written; STATUS is
     * INT(2).
     */
    public static final String C_A_ADD_MOOD_PHOTO_MODEL = "CREATE TABLE [CAAddModelPhotoModel](\n" +
            "    [PHOTO_ID] VARCHAR(36), \n" +
            "    [MOOD_ID] VARCHAR(36), \n" +
            "    [PHOTO_NAME] VARCHAR, \n" +
            "    [PHOTO_PATH] VARCHAR, \n" +
            "    [ORDER_NUM] INT(3), \n" +
            "    [WIDTH] INT, \n" +
            "    [HEIGHT] INT, \n" +
            "    [STATUS] INT(2))";

    /**
     * Same layout as the photo table with VIDEO_* names in place of PHOTO_*, including the INT(2)
     * STATUS column.
     */
    public static final String C_A_ADD_MOOD_VIDEO_MODEL = "CREATE TABLE [CAAddModelVideoModel](\n" +
            "    [VIDEO_ID] VARCHAR(36), \n" +
            "    [MOOD_ID] VARCHAR(36), \n" +
            "    [VIDEO_NAME] VARCHAR, \n" +
            "    [VIDEO_PATH] VARCHAR, \n" +
            "    [ORDER_NUM] INT(3), \n" +
            "    [WIDTH] INT, \n" +
            "    [HEIGHT] INT, \n" +
            "    [STATUS] INT(2))";

    /**
     * Not run by this class; executing it while CAUpdateMoodModel already exists fails like every
     * other CREATE TABLE here.
     */
    public static final String C_A_UPDATE_MOOD_MODEL = "CREATE TABLE [CAUpdateMoodModel](\n" +
            "    [MOOD_ID] VARCHAR(36), \n" +
            "    [CONTENT] VARCHAR, \n" +
            "    [ALBUM_ID] VARCHAR(36), \n" +
            "    [ACTIVITY_ID] VARCHAR(36), \n" +
            "    [ACTIVITY_NAME] VARCHAR, \n" +
            "    [ACTIVITY_TIME] VARCHAR, \n" +
            "    [TEACHER_ID] VARCHAR(36), \n" +
            "    [CLASS_ID] VARCHAR(36), \n" +
            "    [IS_SHARE_TO_PARENT] INT(1))";

}

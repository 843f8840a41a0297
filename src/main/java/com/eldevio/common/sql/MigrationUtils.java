/*
 * Applies step-by-step SQLite schema changes to one database handle, with one public method per
 * version step. Each step runs fixed CREATE TABLE, ALTER TABLE ADD and DROP TABLE statements
 * through execSQL, or passes the handle to DbTableCreate helpers. The methods share only the
 * handle given to the constructor and keep no other state. Order matters, because several steps
 * alter tables that only an earlier step here creates: MIGRATION_12_13 adds columns to
 * WorkbookFile from MIGRATION_6_7, and MIGRATION_18_19 alters four chat tables from
 * MIGRATION_17_18. No inline statement uses IF NOT EXISTS or IF EXISTS, so repeating one of them,
 * or running it on a schema that lacks its source table, makes execSQL throw.
 */
package com.eldevio.common.sql;

import android.database.sqlite.SQLiteDatabase;

/**
 * Final and without static state; each instance works only on the database passed to it.
 */
public final class MigrationUtils  {
    /**
     * Every migration writes through this handle; the class never opens, closes or replaces it, so
     * the caller owns it and must keep it open and writable while migrations run.
     */
    private final SQLiteDatabase db;

    /**
     * Stores the handle without checking it, so a null one surfaces only as a NullPointerException
     * on the first migration call.
     */
    public MigrationUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * SQLite 数据库变更从 1 到 2 版本
     */
    public void MIGRATION_1_2() {
        //这里创建新表
        db.execSQL("CREATE TABLE [CommunicationPictureInfo] ([id] CHAR(36),[adderId] CHAR(36),[communicationType] INT(2), [content] VARCHAR(2000), [photoPath] VARCHAR(200),[receiveId] VARCHAR(36), [sendId] VARCHAR(36),[isupload] INT(2))");
        // Here and in every later statement, the lengths in CHAR(36), VARCHAR(800) and INT(2) are
        // not enforced by SQLite; the type name only picks the column affinity, so CHAR and
        // VARCHAR give TEXT and INT gives INTEGER.
        db.execSQL("CREATE TABLE [ChatPictureInfo] ([id] CHAR(36),[fileId] CHAR(36),[servername] VARCHAR(30),[filename] VARCHAR(300),[serverpath] VARCHAR(300),[localpath] VARCHAR(300),[latitude] VARCHAR(800),[longitude] varcHAR(800), [shootdate] VARCHAR(300),[objectid] CHAR(36),[fileType] INT(2),[uploadTpye] INT(2))");
    }

    /**
     * fileInfo must already exist, since ALTER TABLE fails on a missing table.
     */
    public void MIGRATION_2_3( ) {
        //为已存在的表添加新字段
        db.execSQL(" ALTER  TABLE [fileInfo]  ADD [signTotalNum] INT(10)");
        // SQLite's ALTER TABLE ADD takes one column per statement, so each new column needs its
        // own execSQL; rows already in fileInfo get NULL in the new columns because no DEFAULT is
        // given.
        db.execSQL(" ALTER  TABLE [fileInfo]  ADD [signTodayNum] INT(10)");

        //添加新表
        db.execSQL("CREATE TABLE [HomeArticleInfo] ( [articleId] CHAR(36),  [author] VARCHAR(40),  [banner] VARCHAR(300),[summary] VARCHAR(300),[thumbnail] VARCHAR(300),[title] VARCHAR(100))");
        // HomeDynamic receives five more columns in MIGRATION_22_23, so that step depends on this
        // one having run.
        db.execSQL("CREATE TABLE [HomeDynamic] ([id] CHAR(36), [addDate] DATE, [commentNum] INT, [content] VARCHAR(500), [dynamicTitle] VARCHAR(200), [dynamicType] INT(1), [isComment] INT(1), [isManage] INT(1), [isPraise] INT(1), [praiseCount] INT, [senderId] VARCHAR(36), [senderName] VARCHAR(40), [senderPhoto] VARCHAR(200), [showStatus] INT(1))");
        // EducationArticleInfo is dropped again in MIGRATION_4_5; on a database without it, that
        // DROP TABLE throws.
        db.execSQL("CREATE TABLE [EducationArticleInfo] ( [articleId] CHAR(36),  [author] VARCHAR(40),  [banner] VARCHAR(300),[summary] VARCHAR(300),[thumbnail] VARCHAR(300),[title] VARCHAR(100))");
    }

    /**
     * FoodInfo has no primary key or unique index, so the schema does not reject duplicate ids.
     */
    public void MIGRATION_3_4( ) {
        //添加新表
        db.execSQL("CREATE TABLE [FoodInfo] ([id] CHAR(36), [displayName] VARCHAR(100),[dynamicId] CHAR(36),[foodTag] INT(2))");
    }

    /**
     * The four statements touch different tables, but the DROP removes EducationArticleInfo with
     * all its rows, and nothing copies them into EducationNews.
     */
    public void MIGRATION_4_5( ) {
        //为已存在的表添加新字段
        db.execSQL("ALTER TABLE [uploadinfo] ADD [semesterId] CHAR(36);");
        //删表
        db.execSQL("DROP TABLE [EducationArticleInfo];");
        //创建新表
        db.execSQL("CREATE TABLE [EducationNews] ([TitleId] CHAR(36),[NewsId] CHAR(36),[Title] VARCHAR(200), [Summary] VARCHAR(500),[Banner] VARCHAR(200), [CoverImg] VARCHAR(500),[NewsStyle] INT(2),[CommentNum] INT(200),[NewsUrl] VARCHAR(200),[ActiveDate] VARCHAR(36));");
        db.execSQL("CREATE TABLE [EducationTitle] ([Id] CHAR(36),[DisplayName] VARCHAR(200), [Tag] VARCHAR(500));");
    }

    public void MIGRATION_5_6( ) {
        //创建新表
        db.execSQL("CREATE TABLE [YearBookChildVideo] ([Id] CHAR(36),[GroupId] CHAR(36), [ClassId] CHAR(36),[SemesterId] CHAR(36),[VideoName] VARCHAR(100),[VideoPath] VARCHAR(200),[StudentId] CHAR(36),[UserId] CHAR(36))");
    }

    /**
     * WorkbookFile starts with nine columns; MIGRATION_12_13 adds intro and orderNum and
     * MIGRATION_16_17 adds isEdit, so all three exist only after both later steps.
     */
    public void MIGRATION_6_7( ) {
        //创建新表
        db.execSQL("CREATE TABLE [WorkbookFile] ([id] CHAR(36),[bookId] CHAR(36), [studentId] CHAR(36),[fileName] CHAR(100),[filePath] VARCHAR(200),[fileType] INT(1),[adderId] CHAR(36),[moodId] CHAR(36),[resourcesType] INT(2))");
    }

    /**
     * The notice table and its file table share a noticeId text column but no foreign key, so
     * removing a notice row leaves its file rows in place.
     */
    public void MIGRATION_7_8( ) {
        //创建新表
        db.execSQL("CREATE TABLE [AddClassNotice] ([noticeId] CHAR(36),[title] CHAR(100), [content] CHAR(500),[classId] CHAR(36),[teacherId] VARCHAR(36),[isComment] INT(1),[moodId] CHAR(36),[resourcesType] INT(2))");
        db.execSQL("CREATE TABLE [AddNoticeFileModel] ([id] CHAR(36),[noticeId] CHAR(36), [fileName] CHAR(200),[filePath] CHAR(200),[fileType] INT(1),[orderNum] INT(2),[moodId] CHAR(36))");
    }

    /**
     * unReadNum is CHAR(5) and so has TEXT affinity; it compares as text, for example '10' sorts
     * before '9'.
     */
    public void MIGRATION_8_9( ) {
        //创建新表
        db.execSQL("CREATE TABLE [CommunicationTeacher] ([groupId] VARCHAR(36), [hxId] VARCHAR(40),[chatRoomName] VARCHAR(50), [logo] VARCHAR(200),[unReadNum] CHAR(5))");
    }

    /**
     * Old studentInfo rows are discarded rather than copied into ChildInformation, and the DROP
     * throws if studentInfo does not exist.
     */
    public void MIGRATION_9_10( ) {
        //删表
        db.execSQL("DROP TABLE [studentInfo];");
        //创建新表
        db.execSQL("CREATE TABLE [ChildInformation]([studentId] VARCHAR(36),[studentNo] VARCHAR(4),[studentName] VARCHAR(50),[studentHeader] VARCHAR(200),[birthday] VARCHAR(8),[sex] CHAR(2),[isRegular] CHAR(2),[loginNum] CHAR(2),[lastLoginDate] VARCHAR(40),[isOpen] CHAR(2),[isManage] CHAR(2))");
    }

    /**
     * Like the other inline tables, UserInfo has no key, so inserting the same userId twice stores
     * two rows.
     */
    public void MIGRATION_10_11( ) {
        //创建新表
        db.execSQL("CREATE TABLE [UserInfo] ([userId] CHAR(36),[userName] VARCHAR(50),[userPhone] CHAR(11),[userPhoto] VARCHAR(200),[userAccount] VARCHAR(20),[userPwd] VARCHAR(20))");
    }

    /**
     * The dropped classinfo and the new classInfor are different names, and no rows are carried
     * across.
     */
    public void MIGRATION_11_12( ) {
        //删表
        db.execSQL("DROP TABLE [classinfo]");
        //创建新表
        db.execSQL("CREATE TABLE [classInfor]([className] VARCHR(36),[classId] VARCHAR(36),[schoolId] VARCHR(36),[schoolName] VARCHAR(36),[startDate] VARCHAR(20),[endDate] VARCHAR(20),[yearId] VARCHAR(36),[yearName] VARCHAR(20),[isActive] INT(2),[isFirst] INT(2),[gradeLevel] INT(2),[teacherId] VARCHR(36))");
    }

    /**
     * Alters WorkbookFile from MIGRATION_6_7, so that step must already have run on this database.
     */
    public void MIGRATION_12_13( ) {
        //修改表结构并创建新表
        db.execSQL("ALTER TABLE [WorkbookFile] ADD [intro] VARCHAR(220)");
        // orderNum is CHAR(3) with TEXT affinity, so ORDER BY compares text: '10' comes before
        // '2'.
        db.execSQL("ALTER TABLE [WorkbookFile] ADD [orderNum] CHAR(3)");
        db.execSQL("CREATE TABLE [workCollectionSet]([bookId] CHAR(36),[bookName] CHAR(30),[coverImg] VARCHAR(200),[intro] VARCHAR(150),[attendStudentNum] CHAR(5),[fileNum] VARCHAR(10),[commentNum] CHAR(5),[adderName] VARCHAR(20),[addDate] VARCHAR(25))");
    }

    /**
     * EducationNews exists only from MIGRATION_4_5 onward; existing news rows get NULL in viewNum.
     */
    public void MIGRATION_13_14( ) {
        //为已存在的表添加新字段
        db.execSQL("ALTER TABLE [EducationNews] ADD [viewNum] VARCHAR(20)");
    }

    /**
     * AddSectionModel rows point to a blog through blogId, which no constraint checks.
     */
    public void MIGRATION_14_15( ) {
        //创建新表
        db.execSQL("CREATE TABLE [AddBlogModel] ([groupId] CHAR(36),[id] CHAR(36),[title] VARCHAR(30),[sourceType] INT(1),[templateId] CHAR(36),[coverImg] VARCHAR(200),[schoolId] CHAR(36),[classId] CHAR(36),[adderId] CHAR(36),[musicPath] VARCHAR(200),[isEdit] INT(1))");
        db.execSQL("CREATE TABLE [AddSectionModel] ([groupId] CHAR(36),[id] CHAR(36),[blogId] CHAR(36),[sourceType] INT(1),[content] VARCHAR(250),[filePath] VARCHAR(200),[orderNum] INT(3))");
    }

    /**
     * AddExamShareModel later gains isSharePaper in MIGRATION_19_20.
     */
    public void MIGRATION_15_16( ) {
        //创建新表
        db.execSQL("CREATE TABLE [AddExamShareModel] ([groupId] CHAR(36),[id] CHAR(36),[content] VARCHAR(500),[teacherPaperId] CHAR(36),[teacherId] CHAR(36))");
    }

    /**
     * WorkbookFile, uploadfileinfo, ClassPhotos and ClassVideos must already exist. This method
     * opens no transaction, so if one ALTER throws, the statements before it stay applied unless a
     * surrounding transaction is rolled back.
     */
    public void MIGRATION_16_17( ) {
        //修改表结构
        db.execSQL("ALTER TABLE [WorkbookFile] ADD [isEdit] INT(1)");
        db.execSQL("ALTER TABLE [uploadfileinfo] ADD [isWaitWifi] CHAR(1)");

        //创建表结构
        db.execSQL("CREATE TABLE [AddWorkbookModel] ([groupId] CHAR(36),[bookId] CHAR(36), [bookName] CHAR(36),[intro] CHAR(120),[coverImg] VARCHAR(200),[typeName] VARCHAR(10),[classId] CHAR(36),[teacherId] CHAR(36),[startDate] DATE ,[isEdit] INT(1))");
        // FLOAT gives REAL affinity; existing photo rows read NULL for both new dimensions.
        db.execSQL("ALTER TABLE [ClassPhotos] ADD [photoWidth] FLOAT");
        db.execSQL("ALTER TABLE [ClassPhotos] ADD [photoHeight] FLOAT");
        // ClassVideos receives the same two columns, also named photoWidth and photoHeight.
        db.execSQL("ALTER TABLE [ClassVideos] ADD [photoWidth] FLOAT");
        db.execSQL("ALTER TABLE [ClassVideos] ADD [photoHeight] FLOAT");
        // LinkModel and PraiseUserNameList key rows by dynamicId text, so one dynamicId can own
        // many rows in each.
        db.execSQL("CREATE TABLE [LinkModel] ([dynamicId] CHAR(36), [linkTitle] VARCHAR(200), [linkLogo] VARCHAR(200), [linkUrl] VARCHAR(200))");
        db.execSQL("CREATE TABLE [PraiseUserNameList] ([dynamicId] CHAR(36), [praiseUserName] VARCHAR(50))");
    }

    /**
     * Creates six chat tables; MIGRATION_18_19 and MIGRATION_20_21 add columns to several of them,
     * so both depend on this step.
     */
    public void MIGRATION_17_18( ) {
        //创建新表
        db.execSQL("CREATE TABLE [ChatRoomListModel] ([Id] CHAR(50), [ChatRoomName] VARCHAR(50), [Logo] VARCHAR(200), [GroupType] INT(1),[IsAdmin] INT(1), [ExchangeName] INT(1),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[Type] INT(1),[MemberCount] INT(3),[UserId] CHAR(50))");
        // Same columns as ChatRoomListModel, but Id is CHAR(36) instead of CHAR(50); since lengths
        // are not enforced, both accept the same values.
        db.execSQL("CREATE TABLE [ChatStudentListModel] ([Id] CHAR(36), [ChatRoomName] VARCHAR(50), [Logo] VARCHAR(200), [GroupType] INT(1),[IsAdmin] INT(1), [ExchangeName] INT(1),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[Type] INT(1),[MemberCount] INT(3),[UserId] CHAR(50))");
        db.execSQL("CREATE TABLE [ContactModel] ([Id] CHAR(50), [ContactName] VARCHAR(50), [HeadPhoto] VARCHAR(200), [PhoneNumber] CHAR(36),[IsTeacher] INT(1), [DepartmentName] VARCHAR(30),[ClassName] VARCHAR(20),[ClassPositionName] VARCHAR(20),[ExchangeName] INT(2),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[IsClass] INT(1),[Type] INT(1),[TeacherCount] INT(3),[StudentId] CHAR(36),[RelationId] CHAR(36),[UserId] CHAR(50))");
        // UtcTimestamp has INTEGER affinity, so it can hold a 64-bit value, while SendTime beside
        // it is text.
        db.execSQL("CREATE TABLE [MessageModel] ([GroupId] CHAR(50),[Id] CHAR(36), [SenderId] CHAR(36), [SenderName] VARCHAR(50), [SenderHeader] VARCHAR(200),[ReceiveId] CHAR(36),[ReceiveName] VARCHAR(40),[MessageType] INT(1),[MessageContent] VARCHAR(200),[FileUrl] VARCHAR(200),[Thumbnail] VARCHAR(200),[VoiceLength] INT(100),[ContentType] INT(1),[SendTime]  VARCHAR(60),[UtcTimestamp]  INT(50),[UserId] CHAR(36),[IsRead] INT(1),[ReceiveRouteKey] CHAR(50),[SenderRouteKey] CHAR(50))");
        db.execSQL("CREATE TABLE [GroupMemberModel] ([GroupId] CHAR(50),[Id] CHAR(36), [ContactName] VARCHAR(50), [HeadPhoto] VARCHAR(200), [PhoneNumber] CHAR(36),[IsTeacher] INT(1), [DepartmentName] VARCHAR(30),[ClassName] VARCHAR(20),[ClassPositionName] VARCHAR(20),[StudentId] CHAR(36),[ExchangeName] INT(2),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[IsAdmin] INT(1),[GroupType] INT(1),[RelationId] CHAR(36),[UserId] CHAR(50))");
        // ChatRoomListModel's columns without Type and with SendTime added.
        db.execSQL("CREATE TABLE [ChatLastRoomListModel] ([Id] CHAR(50), [ChatRoomName] VARCHAR(50), [Logo] VARCHAR(200), [GroupType] INT(1),[IsAdmin] INT(1), [ExchangeName] INT(1),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[MemberCount] INT(3),[SendTime]  VARCHAR(60),[UserId] CHAR(50))");
    }

    public void MIGRATION_18_19( ) {
        //修改表结构
        db.execSQL("ALTER TABLE [ChatStudentListModel] ADD [SendTime]  VARCHAR(60)");
        // Of the tables from MIGRATION_17_18, all except ContactModel and GroupMemberModel get
        // IsAate from these four statements.
        db.execSQL("ALTER TABLE [ChatStudentListModel] ADD [IsAate] INT(1)");
        db.execSQL("ALTER TABLE [ChatRoomListModel] ADD [IsAate] INT(1)");
        db.execSQL("ALTER TABLE [ChatLastRoomListModel] ADD [IsAate] INT(1)");
        db.execSQL("ALTER TABLE [MessageModel] ADD [IsAate] INT(1)");
        // Existing messages get NULL in IsDel, not 0, so a filter such as IsDel = 0 does not match
        // them.
        db.execSQL("ALTER TABLE [MessageModel] ADD [IsDel] INT(1)");
    }

    public void MIGRATION_19_20( ) {
        //修改表结构
        db.execSQL("ALTER TABLE [AddExamShareModel] ADD [isSharePaper] INT(1)");
    }

    /**
     * Both ALTERs need the room-list tables from MIGRATION_17_18; the five creates that follow are
     * independent of them.
     */
    public void MIGRATION_20_21( ) {
        //修改表结构
        db.execSQL("ALTER TABLE [ChatRoomListModel] ADD [ClassId] CHAR(50)");
        db.execSQL("ALTER TABLE [ChatLastRoomListModel] ADD [ClassId] CHAR(50)");
        //创建表结构
        db.execSQL("CREATE TABLE [LevelModel] ([GroupId] CHAR(50), [Id] VARCHAR(50),[Level] INT(2),[LevelName] VARCHAR(200),[FieldId] VARCHAR(50),[AppraiseItemId] VARCHAR(50),[StudentId] VARCHAR(50))");
        // AddRecordModel gains IsEdit in MIGRATION_21_22, and DayActivityModel below gains
        // OriginalId in MIGRATION_22_23.
        db.execSQL("CREATE TABLE [AddRecordModel] ([GroupId] CHAR(50),[Id] CHAR(50), [ActivityId] VARCHAR(50), [ActivityDate] VARCHAR(200), [RecordContent] VARCHAR(300),[TeacherNote] VARCHAR(1000), [ClassId] VARCHAR(50),[TeacherId] VARCHAR(50),[IsShareToParent] INT(1))");
        // Two-column tables pair a GroupId with one value per row, so a group with three tags
        // needs three TagList rows.
        db.execSQL("CREATE TABLE [AddStudentAppraiseModel] ([GroupId] CHAR(50), [StudentId] VARCHAR(50))");
        db.execSQL("CREATE TABLE [TagList] ([GroupId] CHAR(50), [Tag] VARCHAR(100))");
        db.execSQL("CREATE TABLE [DayActivityModel] ([ActivityId] CHAR(50), [ActivityName] VARCHAR(100),[ActivityTypeName] VARCHAR(100),[ActivityTypeStartTime] VARCHAR(200),[ActivityTypeEndTime] VARCHAR(200))");
    }

    /**
     * Creates six tables and then alters AddRecordModel, which MIGRATION_20_21 created.
     */
    public void MIGRATION_21_22( ) {
        //创建新表
        db.execSQL("CREATE TABLE [AppraiseGroupModel] ([FieldId] VARCHAR(50),[FieldName] VARCHAR(50),[ClassId] VARCHAR(50))");
        db.execSQL("CREATE TABLE [AppraiseModel] ([Id] VARCHAR(50),[AppraiseName] VARCHAR(50),[FieldId] VARCHAR(50),[ClassId] VARCHAR(50))");
        // LevelModels is a separate table from LevelModel in MIGRATION_20_21; it carries ClassId
        // where that table carries GroupId and StudentId.
        db.execSQL("CREATE TABLE [LevelModels] ([Id] VARCHAR(50),[Level] INT(1),[LevelName] VARCHAR(50),[FieldId] VARCHAR(50),[AppraiseItemId] VARCHAR(50),[ClassId] VARCHAR(50))");
        // StudentModel gains IsAttend in MIGRATION_22_23.
        db.execSQL("CREATE TABLE [StudentModel] ([StudentId] VARCHAR(50),[StudentName] VARCHAR(50),[HeadPhoto] VARCHAR(200),[StudentNum] VARCHAR(5),[ClassId] VARCHAR(50))");
        // PubPhotoModel and the video table below both gain OrderNum in MIGRATION_27_28.
        db.execSQL("CREATE TABLE [PubPhotoModel] ([GroupId] CHAR(50),[Id] CHAR(50), [PhotoName] VARCHAR(100),[Thumbnail] VARCHAR(200),[PhotoPath] VARCHAR(200),[IsManage] INT(1))");
        db.execSQL("CREATE TABLE [PubVideoModel] ([GroupId] CHAR(50),[Id] CHAR(50), [VideoName] VARCHAR(100),[Thumbnail] VARCHAR(200),[Mp4Url] VARCHAR(200),[IsManage] INT(1))");
        db.execSQL("ALTER TABLE [AddRecordModel] ADD [IsEdit] INT(1)");
    }
    /**
     * Alters tables from three earlier steps: HomeDynamic from MIGRATION_2_3, DayActivityModel
     * from MIGRATION_20_21 and StudentModel from MIGRATION_21_22.
     */
    public void MIGRATION_22_23( ) {
        //创建新表
        db.execSQL("CREATE TABLE [SearchTabModel] ([SearchContent] VARCHAR(50))");
        // SearchTabModel and AddTabModel each have one text column and no key, so saving the same
        // text twice stores two rows.
        db.execSQL("CREATE TABLE [AddTabModel] ([AddContent] VARCHAR(50))");
        // Existing HomeDynamic rows read NULL in all five new columns, including type and
        // isShareToParent.
        db.execSQL("ALTER TABLE [HomeDynamic] ADD [activityId] VARCHAR(40)");
        db.execSQL("ALTER TABLE [HomeDynamic] ADD [appraiseStudentNum] INT(2)");
        db.execSQL("ALTER TABLE [HomeDynamic] ADD [note] VARCHAR(2000)");
        db.execSQL("ALTER TABLE [HomeDynamic] ADD [isShareToParent] INT(1)");
        db.execSQL("ALTER TABLE [HomeDynamic] ADD [type] INT(1)");
        db.execSQL("CREATE TABLE [AppraiseStudentPhotoList] ([GroupId] VARCHAR(50), [Tag] VARCHAR(200))");
        db.execSQL("ALTER TABLE [DayActivityModel] ADD [OriginalId] VARCHAR(50)");
        db.execSQL("CREATE TABLE [FieldList] ([GroupId] VARCHAR(50), [FieldId] VARCHAR(50))");
        db.execSQL("ALTER TABLE [StudentModel] ADD [IsAttend] INT(1)");
    }

    public void MIGRATION_23_24( ) {
        //创建新表
        db.execSQL("CREATE TABLE [RelationStudentList] ([GroupId] VARCHAR(50),[StudentId] VARCHAR(50), [StudentName] VARCHAR(50),[DataType] INT(1))");
    }

    /**
     * Each helper receives this same handle, so its changes land in this database in the order
     * listed.
     */
    public void MIGRATION_24_25( ) {
        //修改表结构
        DbTableCreate.updateYearBookClassPhotoModel(db);
        DbTableCreate.updateYearbookFileModel(db);
        DbTableCreate.updateTeacherWordLocal(db);
    }

    public void MIGRATION_25_26( ) {
        //修改表结构
        DbTableCreate.createAddEnrollModel(db);
        DbTableCreate.createUpdateEnrollModel(db);
    }

    /**
     * YearBookClassPhotoModel and YearbookFileModel must exist before this runs, or the first
     * failing ALTER throws.
     */
    public void MIGRATION_26_27( ) {
        //修改表结构
        db.execSQL("ALTER TABLE [YearBookClassPhotoModel] ADD [ClassId] VARCHAR(50)");
        db.execSQL("ALTER TABLE [YearBookClassPhotoModel] ADD [FileId] VARCHAR(50)");
        // DOUBLE(3) gives REAL affinity; the 3 limits neither digits nor precision.
        db.execSQL("ALTER TABLE [YearBookClassPhotoModel] ADD [WHScale] DOUBLE(3)");

        db.execSQL("ALTER TABLE [YearbookFileModel] ADD [TeacherId] VARCHAR(50)");
        db.execSQL("ALTER TABLE [YearbookFileModel] ADD [IsCut] INT(1)");
        db.execSQL("ALTER TABLE [YearbookFileModel] ADD [IsUpdateVideo] INT(1)");
    }

    /**
     * Alters PubPhotoModel and PubVideoModel from MIGRATION_21_22 and uploadfileinfo, then hands
     * the rest to eleven DbTableCreate helpers.
     */
    public void MIGRATION_27_28( ) {
        //修改表结构
        db.execSQL("ALTER TABLE [PubPhotoModel] ADD [OrderNum] INT(2)");
        db.execSQL("ALTER TABLE [PubVideoModel] ADD [OrderNum] INT(2)");

        // width and height are VARCHAR(10) and hold text, while size and duration use INTEGER
        // affinity.
        db.execSQL("ALTER TABLE [uploadfileinfo] ADD [width] VARCHAR(10)");
        db.execSQL("ALTER TABLE [uploadfileinfo] ADD  [height] VARCHAR(10)");
        db.execSQL("ALTER TABLE [uploadfileinfo] ADD  [size] INTEGER");
        db.execSQL("ALTER TABLE [uploadfileinfo] ADD [duration] INTEGER");

        // From here the step delegates to DbTableCreate with the same handle, strictly in the
        // order written.
        DbTableCreate.createAddNoticeModel(db);
        DbTableCreate.addDocumentModel(db);

        DbTableCreate.addDiscussModel(db);
        DbTableCreate.addDiscussReplyModel(db);

        DbTableCreate.searchRecord(db);

        DbTableCreate.addThemeModel(db);
        DbTableCreate.updateAddHomeworkModel(db);
        DbTableCreate.updateHomeworkWeekListModel(db);
        DbTableCreate.updateTaskFileModel(db);
        DbTableCreate.updateNoticeDynamicModel(db);
        DbTableCreate.updateAccessoryDynamicModel(db);
    }

    /**
     * Each CREATE TABLE is built as a multi-line string; the embedded newlines and a trailing
     * semicolon do not stop execSQL from running the single statement.
     */
    public void MIGRATION_28_29( ) {
        // Column names here are uppercase with underscores; SQLite matches identifiers
        // case-insensitively, so queries may use any case.
        String ADD_VIEW_POINT_MODEL = "CREATE TABLE [ADD_VIEW_POINT_MODEL](\n" +
                "  [ID] VARCHAR(36), \n" +
                "  [ADDER_ID] VARCHAR(36), \n" +
                "  [CONTENT] VARCHAR(50), \n" +
                "  [TEACHER_ID] VARCHAR(36));\n";
        db.execSQL(ADD_VIEW_POINT_MODEL);

        // Double quotes and square brackets both quote identifiers in SQLite, so this table is
        // named UPDATE_VIEW_POINT_MODEL, just as bracketed names carry no brackets.
        String UPDATE_VIEW_POINT_MODEL="CREATE TABLE \"UPDATE_VIEW_POINT_MODEL\"(\n" +
                "  [ID] VARCHAR(36), \n" +
                "  [CONTENT] VARCHAR(50));";
        db.execSQL(UPDATE_VIEW_POINT_MODEL);

        // Same four columns as ADD_VIEW_POINT_MODEL in a different order, so code that reads by
        // position must follow each table's own order.
        String ADD_REMARK_MODEL="CREATE TABLE [ADD_REMARK_MODEL](\n" +
                "  [ID] VARCHAR(36), \n" +
                "  [TEACHER_ID] VARCHAR(36), \n" +
                "  [CONTENT] VARCHAR(50), \n" +
                "  [ADDER_ID] VARCHAR(36));" ;
        db.execSQL(ADD_REMARK_MODEL);

        String UPDATE_REMARK_MODEL="CREATE TABLE [UPDATE_REMARK_MODEL](\n" +
                "  [ID] VARCHAR(36), \n" +
                "  [CONTENT] VARCHAR(50));" ;
        db.execSQL(UPDATE_REMARK_MODEL);


        // IS_UPDATE has INTEGER affinity; AddDynamicAlbumModel below uses the same flag column.
        String TEACHING_SAVE_MODEL="CREATE TABLE [TEACHING_SAVE_MODEL](\n" +
                "  [TEACHING_ID] VARCHAR(36), \n" +
                "  [SUMMARY] VARCHAR(50), \n" +
                "  [TEACH_ARCHIVES_ID] VARCHAR(36), \n" +
                "  [TASK_ID] VARCHAR(36), \n" +
                "  [IS_UPDATE] INT(1));";
        db.execSQL(TEACHING_SAVE_MODEL);


        // A bare VARCHAR, as in TITLE and ALBUM_INFO, still gets TEXT affinity and accepts text of
        // any length.
        String AddDynamicAlbumModel = "CREATE TABLE [AddDynamicAlbumModel](\n" +
                "    [ID] VARCHAR(36), \n" +
                "    [TITLE] VARCHAR, \n" +
                "    [ALBUM_INFO] VARCHAR, \n" +
                "    [TEMPLATE_ID] VARCHAR(36), \n" +
                "    [CLASS_ID] VARCHAR(36), \n" +
                "    [TEACHER_ID] VARCHAR(36), \n" +
                "    [IS_UPDATE] INT(1))";
        db.execSQL(AddDynamicAlbumModel);

        // ORDER_NUM is INT, so photos within one DYNAMIC_ALBUM_ID sort numerically.
        String AddDAPhotoModel = "CREATE TABLE [AddDAPhotoModel](\n" +
                "    [ID] VARCHAR(36), \n" +
                "    [DYNAMIC_ALBUM_ID] VARCHAR(36), \n" +
                "    [PHOTO_PATH] VARCHAR, \n" +
                "    [THUMBNAIL] VARCHAR, \n" +
                "    [ORDER_NUM] INT(3))";
        db.execSQL(AddDAPhotoModel);

        // CAAddMoodModel and CAUpdateMoodModel have identical columns and differ only in table
        // name.
        String CAAddMoodModel = "CREATE TABLE [CAAddMoodModel](\n" +
                "    [MOOD_ID] VARCHAR(36), \n" +
                "    [CONTENT] VARCHAR, \n" +
                "    [ALBUM_ID] VARCHAR(36), \n" +
                "    [ACTIVITY_ID] VARCHAR(36), \n" +
                "    [ACTIVITY_NAME] VARCHAR, \n" +
                "    [ACTIVITY_TIME] VARCHAR, \n" +
                "    [TEACHER_ID] VARCHAR(36), \n" +
                "    [CLASS_ID] VARCHAR(36), \n" +
                "    [IS_SHARE_TO_PARENT] INT(1))";
        db.execSQL(CAAddMoodModel);


        String CAUpdateMoodModel = "CREATE TABLE [CAUpdateMoodModel](\n" +
                "    [MOOD_ID] VARCHAR(36), \n" +
                "    [CONTENT] VARCHAR, \n" +
                "    [ALBUM_ID] VARCHAR(36), \n" +
                "    [ACTIVITY_ID] VARCHAR(36), \n" +
                "    [ACTIVITY_NAME] VARCHAR, \n" +
                "    [ACTIVITY_TIME] VARCHAR, \n" +
                "    [TEACHER_ID] VARCHAR(36), \n" +
                "    [CLASS_ID] VARCHAR(36), \n" +
                "    [IS_SHARE_TO_PARENT] INT(1))";
        db.execSQL(CAUpdateMoodModel);

        // WIDTH and HEIGHT are INT here, unlike the FLOAT dimensions added to ClassPhotos in
        // MIGRATION_16_17.
        String CAAddModelPhotoModel = "CREATE TABLE [CAAddModelPhotoModel](\n" +
                "    [PHOTO_ID] VARCHAR(36), \n" +
                "    [MOOD_ID] VARCHAR(36), \n" +
                "    [PHOTO_NAME] VARCHAR, \n" +
                "    [PHOTO_PATH] VARCHAR, \n" +
                "    [ORDER_NUM] INT(3), \n" +
                "    [WIDTH] INT, \n" +
                "    [HEIGHT] INT, \n" +
                "    [STATUS] INT(2))";
        db.execSQL(CAAddModelPhotoModel);

        String CAAddModelVideoModel = "CREATE TABLE [CAAddModelVideoModel](\n" +
                "    [VIDEO_ID] VARCHAR(36), \n" +
                "    [MOOD_ID] VARCHAR(36), \n" +
                "    [VIDEO_NAME] VARCHAR, \n" +
                "    [VIDEO_PATH] VARCHAR, \n" +
                "    [ORDER_NUM] INT(3), \n" +
                "    [WIDTH] INT, \n" +
                "    [HEIGHT] INT, \n" +
                "    [STATUS] INT(2))";
        // This step creates eleven tables, each in its own execSQL; an exception on a later one
        // leaves the earlier ones created unless a surrounding transaction is rolled back.
        db.execSQL(CAAddModelVideoModel);
    }

    /**
     * IS_SELECTED, IS_CHECK and IS_OLD_CLASS have INTEGER affinity and stay NULL until written.
     */
    public void MIGRATION_29_30( ) {
        db.execSQL("CREATE TABLE [selectLimitModel] (\n" +
                " [SELECT_ID] VARCHAR(36),\n" +
                " [SELECT_TYPE] INT(2),\n" +
                " [DISPLAY_NAME] VARCHAR,\n" +
                " [INFO] VARCHAR,\n" +
                " [IS_SELECTED] INT(1),\n" +
                " [GRADE_LEVEL] INT(1),\n" +
                " [IS_CHECK] INT(1), \n" +
                " [TEACHER_ID] VARCHAR(36), \n" +
                " [IS_OLD_CLASS] INT(1))");
    }

    public void MIGRATION_30_31( ) {
        // PLAY_SECOND and LAST_SECOND are plain INT, so they compare numerically.
        db.execSQL("CREATE TABLE [AddLessonViewModel]([LESSON_ID] VARCHAR(36),[VIDEO_ID] VARCHAR(36),[PLAY_SECOND] INT,[LAST_SECOND] INT,[USER_ID] VARCHAR(36))");
    }

    public void MIGRATION_31_32( ) {
        /**
         * 修改表结构
         */
        DbTableCreate.createAddYBFileModel(db);
    }

    /**
     * The two ALTERs need uploadfileinfo, which MIGRATION_16_17 and MIGRATION_27_28 also alter.
     */
    public void MIGRATION_32_33( ) {
        /**
         * 修改表结构
         */
        DbTableCreate.createAddRecordV2Model(db);
        DbTableCreate.createObsStudentModel(db);
        DbTableCreate.createGuideTargetModel(db);

        // Existing rows read NULL in both EXTENSION and ORDER_NUM.
        db.execSQL("ALTER TABLE [uploadfileinfo] ADD [EXTENSION] VARCHAR");
        db.execSQL("ALTER TABLE [uploadfileinfo] ADD [ORDER_NUM] INT");

    }

    /**
     * The highest step here; it only hands the handle to a DbTableCreate helper.
     */
    public void MIGRATION_33_34( ) {
        /**
         * 创建视频封面表
         */
        DbTableCreate.videoCoverModel_33_34(db);
    }
}

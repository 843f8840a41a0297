/*
 * Holds one schema-upgrade step for each version pair from 1→2 through 35→36, each a static
 * Migration built with its start and end version and a migrate method that runs SQL on the
 * SQLiteDatabase it is given. Each step creates tables, drops tables or appends columns with ALTER
 * TABLE ADD, and some steps pass the same database to DbTableCreate methods instead of inline SQL.
 * The steps share no state except the schema: many later steps alter tables that an earlier step
 * created, so a database must pass through every step in ascending order, skipping none. None of
 * the inline statements use IF EXISTS or IF NOT EXISTS, so each step expects the schema exactly as
 * the previous step left it.
 */
package com.eldevio.common.sql;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

/**
 * Room数据库版本更新 Migration 编写集中处理类
 */
public class MigrationHelper {
    /**
     * 将数据库从版本1迁移到版本2
     */
    public static Migration Migration_1_2 = new Migration(1, 2) {
        // Creates two tables with no primary key or unique constraint; SQLite gives each row an
        // implicit rowid, so two rows with the same id can coexist. CREATE TABLE throws
        // SQLException if the name already exists, and the statements after a failing one in this
        // method do not run.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // 聊天的照片表
            database.execSQL("CREATE TABLE [CommunicationPictureInfo] ([id] CHAR(36),[adderId] CHAR(36),[communicationType] INT(2), [content] VARCHAR(2000), [photoPath] VARCHAR(200),[receiveId] VARCHAR(36), [sendId] VARCHAR(36),[isupload] INT(2))");
            // 聊天的照片表
            database.execSQL("CREATE TABLE [ChatPictureInfo] ([id] CHAR(36),[fileId] CHAR(36),[servername] VARCHAR(30),[filename] VARCHAR(300),[serverpath] VARCHAR(300),[localpath] VARCHAR(300),[latitude] VARCHAR(800),[longitude] varcHAR(800), [shootdate] VARCHAR(300),[objectid] CHAR(36),[fileType] INT(2),[uploadTpye] INT(2))");
        }
    };
    /**
     * 将数据库从版本2迁移到版本3
     */
    public static Migration Migration_2_3 = new Migration(2, 3) {
        // Appends two columns to fileInfo, which no step in this class creates, so it must already
        // exist at version 2. With no DEFAULT given, existing rows read NULL in each new column.
        // HomeDynamic is extended again in Migration_22_23, and EducationArticleInfo is dropped in
        // Migration_4_5, so both names must stay as written.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // 更新 fileInfo 表
            database.execSQL(" ALTER  TABLE [fileInfo]  ADD [signTotalNum] INT(10)");
            // 更新 fileInfo 表
            database.execSQL(" ALTER  TABLE [fileInfo]  ADD [signTodayNum] INT(10)");

            // 创建首页的文章轮播表
            database.execSQL("CREATE TABLE [HomeArticleInfo] ( [articleId] CHAR(36),  [author] VARCHAR(40),  [banner] VARCHAR(300),[summary] VARCHAR(300),[thumbnail] VARCHAR(300),[title] VARCHAR(100))");

            // 添加首页动态表
            database.execSQL("CREATE TABLE [HomeDynamic] ([id] CHAR(36), [addDate] DATE, [commentNum] INT, [content] VARCHAR(500), [dynamicTitle] VARCHAR(200), [dynamicType] INT(1), [isComment] INT(1), [isManage] INT(1), [isPraise] INT(1), [praiseCount] INT, [senderId] VARCHAR(36), [senderName] VARCHAR(40), [senderPhoto] VARCHAR(200), [showStatus] INT(1))");

            //创建教育
            database.execSQL("CREATE TABLE [EducationArticleInfo] ( [articleId] CHAR(36),  [author] VARCHAR(40),  [banner] VARCHAR(300),[summary] VARCHAR(300),[thumbnail] VARCHAR(300),[title] VARCHAR(100))");

        }
    };

    /**
     * 将数据库从版本3迁移到版本4
     */
    public static Migration Migration_3_4 = new Migration(3, 4) {
        // INT(2) only gives the column INTEGER affinity in SQLite; the (2) does not cap values at
        // two digits, so 12345 is stored as given.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // foodInfo
            database.execSQL("CREATE TABLE [FoodInfo] ([id] CHAR(36), [displayName] VARCHAR(100),[dynamicId] CHAR(36),[foodTag] INT(2))");
        }
    };

    /**
     * 将数据库从版本4迁移到版本5
     */
    public static Migration Migration_4_5 = new Migration(4, 5) {
        // Adds semesterId to uploadinfo, then drops EducationArticleInfo from Migration_2_3 and
        // creates EducationNews in its place. No rows are copied across, so the old table's data
        // is lost. DROP TABLE without IF EXISTS throws when the table is absent, so a database
        // that never ran Migration_2_3 fails here, before either CREATE runs.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // 学期id
            database.execSQL("ALTER TABLE [uploadinfo] ADD [semesterId] CHAR(36);");

            // 教育 -- 数据表
            // 先删除原有的
            database.execSQL("DROP TABLE [EducationArticleInfo];");
            // 在重新创建
            database.execSQL("CREATE TABLE [EducationNews] ([TitleId] CHAR(36),[NewsId] CHAR(36),[Title] VARCHAR(200), [Summary] VARCHAR(500),[Banner] VARCHAR(200), [CoverImg] VARCHAR(500),[NewsStyle] INT(2),[CommentNum] INT(200),[NewsUrl] VARCHAR(200),[ActiveDate] VARCHAR(36));");

            // 教育页面的，顶部navigation数据表
            database.execSQL("CREATE TABLE [EducationTitle] ([Id] CHAR(36),[DisplayName] VARCHAR(200), [Tag] VARCHAR(500));");

        }
    };

    /**
     * 将数据库从版本5迁移到版本6
     */
    public static Migration Migration_5_6 = new Migration(5, 6) {
        // CHAR(36) only sets TEXT affinity; SQLite does not enforce the length, so a 40-character
        // id is stored whole, not truncated.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // 创建成长册的宝贝视频表
            database.execSQL("CREATE TABLE [YearBookChildVideo] ([Id] CHAR(36),[GroupId] CHAR(36), [ClassId] CHAR(36),[SemesterId] CHAR(36),[VideoName] VARCHAR(100),[VideoPath] VARCHAR(200),[StudentId] CHAR(36),[UserId] CHAR(36))");
        }
    };

    /**
     * 将数据库从版本6迁移到版本7
     */
    public static Migration Migration_6_7 = new Migration(6, 7) {
        // Creates WorkbookFile, which Migration_12_13 and Migration_16_17 later extend by name, so
        // those steps depend on this table existing.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // 作品集的数据库
            database.execSQL("CREATE TABLE [WorkbookFile] ([id] CHAR(36),[bookId] CHAR(36), [studentId] CHAR(36),[fileName] CHAR(100),[filePath] VARCHAR(200),[fileType] INT(1),[adderId] CHAR(36),[moodId] CHAR(36),[resourcesType] INT(2))");
        }
    };

    /**
     * 将数据库从版本【7】迁移到版本【8】
     */
    public static Migration Migration_7_8 = new Migration(7, 8) {
        // Creates two notice tables that are linked only through a shared noticeId value; there is
        // no foreign key, so file rows whose notice is gone are not removed.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // 班级通知的数据库
            database.execSQL("CREATE TABLE [AddClassNotice] ([noticeId] CHAR(36),[title] CHAR(100), [content] CHAR(500),[classId] CHAR(36),[teacherId] VARCHAR(36),[isComment] INT(1),[moodId] CHAR(36),[resourcesType] INT(2))");
            // orderNum is INT(2), which gives INTEGER affinity, so ordering by it is numeric and
            // 10 sorts after 9.
            database.execSQL("CREATE TABLE [AddNoticeFileModel] ([id] CHAR(36),[noticeId] CHAR(36), [fileName] CHAR(200),[filePath] CHAR(200),[fileType] INT(1),[orderNum] INT(2),[moodId] CHAR(36))");
        }
    };

    /**
     * 将数据库从版本【8】迁移到版本【9】
     */
    public static Migration Migration_8_9 = new Migration(8, 9) {
        // unReadNum is CHAR(5) with TEXT affinity, so a count written as 10 is stored as the text
        // '10' and compares below '9' unless a query casts it to INTEGER.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // 聊天——通讯录——老师表
            database.execSQL("CREATE TABLE [CommunicationTeacher] ([groupId] VARCHAR(36), [hxId] VARCHAR(40),[chatRoomName] VARCHAR(50), [logo] VARCHAR(200),[unReadNum] CHAR(5))");
        }
    };

    /**
     * 将数据库从版本【9】迁移到版本【10】
     */
    public static Migration Migration_9_10 = new Migration(9, 10) {
        // Drops studentInfo without copying its rows into ChildInformation, so existing student
        // rows are discarded. The DROP throws if studentInfo is absent, which also stops the
        // CREATE after it.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // 删除原来的studentInfo的表
            database.execSQL("DROP TABLE [studentInfo];");
            // 创建小孩信息表
            database.execSQL("CREATE TABLE [ChildInformation]([studentId] VARCHAR(36),[studentNo] VARCHAR(4),[studentName] VARCHAR(50),[studentHeader] VARCHAR(200),[birthday] VARCHAR(8),[sex] CHAR(2),[isRegular] CHAR(2),[loginNum] CHAR(2),[lastLoginDate] VARCHAR(40),[isOpen] CHAR(2),[isManage] CHAR(2))");
        }
    };

    /**
     * 将数据库从版本【10】迁移到版本【11】
     */
    public static Migration Migration_10_11 = new Migration(10, 11) {
        // userPhone is CHAR(11) with TEXT affinity, so a phone number such as 0123456789 keeps its
        // leading zero, which an INTEGER column would drop.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // 用户信息表
            database.execSQL("CREATE TABLE [UserInfo] ([userId] CHAR(36),[userName] VARCHAR(50),[userPhone] CHAR(11),[userPhoto] VARCHAR(200),[userAccount] VARCHAR(20),[userPwd] VARCHAR(20))");
        }
    };

    /**
     * 将数据库从版本【11】迁移到版本【12】
     */
    public static Migration Migration_11_12 = new Migration(11, 12) {
        // Drops classinfo and creates classInfor; the spellings differ, so these are separate
        // tables and no rows carry over. If the DROP throws because classinfo is absent, the new
        // table is never created.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // 1.删除class旧表
            database.execSQL("DROP TABLE [classinfo]");
            // 2.重新创建新表
            database.execSQL("CREATE TABLE [classInfor]([className] VARCHR(36),[classId] VARCHAR(36),[schoolId] VARCHR(36),[schoolName] VARCHAR(36),[startDate] VARCHAR(20),[endDate] VARCHAR(20),[yearId] VARCHAR(36),[yearName] VARCHAR(20),[isActive] INT(2),[isFirst] INT(2),[gradeLevel] INT(2),[teacherId] VARCHR(36))");
        }
    };

    /**
     * 将数据库从版本【12】迁移到版本【13】
     */
    public static Migration Migration_12_13 = new Migration(12, 13) {
        // Extends WorkbookFile from Migration_6_7 and adds workCollectionSet. ALTER TABLE ADD
        // throws on a column name that already exists, so this step cannot run twice on the same
        // database.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // 1.作品集数据库添加的字段
            database.execSQL("ALTER TABLE [WorkbookFile] ADD [intro] VARCHAR(220)");
            // orderNum is CHAR(3) here, so it has TEXT affinity and sorts as text: '10' comes
            // before '9' unless cast.
            database.execSQL("ALTER TABLE [WorkbookFile] ADD [orderNum] CHAR(3)");
            // 2.作品集的设置表
            database.execSQL("CREATE TABLE [workCollectionSet]([bookId] CHAR(36),[bookName] CHAR(30),[coverImg] VARCHAR(200),[intro] VARCHAR(150),[attendStudentNum] CHAR(5),[fileNum] VARCHAR(10),[commentNum] CHAR(5),[adderName] VARCHAR(20),[addDate] VARCHAR(25))");
        }
    };

    /**
     * 将数据库从版本【13】迁移到版本【14】
     */
    public static Migration Migration_13_14 = new Migration(13, 14) {
        // Appends viewNum to EducationNews, created in Migration_4_5; the column is VARCHAR, so
        // counts are stored as text and rows older than this step read NULL.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            database.execSQL("ALTER TABLE [EducationNews] ADD [viewNum] VARCHAR(20)");
        }
    };

    /**
     * 将数据库从版本【14】迁移到版本【15】
     */
    public static Migration Migration_14_15 = new Migration(14, 15) {
        // Creates an album table and its content table; AddSectionModel points to an album only
        // through its blogId value, with no constraint. Its orderNum column has INTEGER affinity.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // 1.1.创建专辑信息表
            database.execSQL("CREATE TABLE [AddBlogModel] ([groupId] CHAR(36),[id] CHAR(36),[title] VARCHAR(30),[sourceType] INT(1),[templateId] CHAR(36),[coverImg] VARCHAR(200),[schoolId] CHAR(36),[classId] CHAR(36),[adderId] CHAR(36),[musicPath] VARCHAR(200),[isEdit] INT(1))");
            // 1.2创建专辑的内容信息表
            database.execSQL("CREATE TABLE [AddSectionModel] ([groupId] CHAR(36),[id] CHAR(36),[blogId] CHAR(36),[sourceType] INT(1),[content] VARCHAR(250),[filePath] VARCHAR(200),[orderNum] INT(3))");
        }
    };

    /**
     * 将数据库从版本【15】迁移到版本【16】
     */
    public static Migration Migration_15_16 = new Migration(15, 16) {
        // Creates AddExamShareModel, which Migration_19_20 later extends with isSharePaper.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // 考试分享
            database.execSQL("CREATE TABLE [AddExamShareModel] ([groupId] CHAR(36),[id] CHAR(36),[content] VARCHAR(500),[teacherPaperId] CHAR(36),[teacherId] CHAR(36))");
        }
    };

    /**
     * 1.WorkbookFile 表添加字段 isEdit
     * 2.uploadfileinfo表添加字段
     * 3.添加作品集的相关数据表
     * 将数据库从版本【16】迁移到版本【17】
     */
    public static Migration Migration_16_17 = new Migration(16, 17) {
        // Runs its statements in the written order. uploadfileinfo, ClassPhotos and ClassVideos
        // are not created by any inline statement here, so they must exist beforehand; a failing
        // ALTER skips every CREATE after it. The DATE column in AddWorkbookModel gets NUMERIC
        // affinity in SQLite.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            //1.WorkbookFile 表添加字段 isEdit
            database.execSQL("ALTER TABLE [WorkbookFile] ADD [isEdit] INT(1)");

            //2.uploadfileinfo表添加字段 isWaitWifi
            database.execSQL("ALTER TABLE [uploadfileinfo] ADD [isWaitWifi] CHAR(1)");

            //3.创建作品集的数据表
            database.execSQL("CREATE TABLE [AddWorkbookModel] ([groupId] CHAR(36),[bookId] CHAR(36), [bookName] CHAR(36),[intro] CHAR(120),[coverImg] VARCHAR(200),[typeName] VARCHAR(10),[classId] CHAR(36),[teacherId] CHAR(36),[startDate] DATE ,[isEdit] INT(1))");

            //4.ClassPhotos 和 ClassVideos 表添加字段
            database.execSQL("ALTER TABLE [ClassPhotos] ADD [photoWidth] FLOAT");
            // FLOAT gives REAL affinity, so a width written as 1080 reads back as 1080.0; existing
            // rows read NULL.
            database.execSQL("ALTER TABLE [ClassPhotos] ADD [photoHeight] FLOAT");
            // ClassVideos receives the same photoWidth and photoHeight column names as
            // ClassPhotos, so the two tables share those names.
            database.execSQL("ALTER TABLE [ClassVideos] ADD [photoWidth] FLOAT");
            database.execSQL("ALTER TABLE [ClassVideos] ADD [photoHeight] FLOAT");

            //5.创建连接的数据库模型
            database.execSQL("CREATE TABLE [LinkModel] ([dynamicId] CHAR(36), [linkTitle] VARCHAR(200), [linkLogo] VARCHAR(200), [linkUrl] VARCHAR(200))");

            //6.创建点赞用户列表
            database.execSQL("CREATE TABLE [PraiseUserNameList] ([dynamicId] CHAR(36), [praiseUserName] VARCHAR(50))");
        }
    };

    /**
     * 将数据库从版本【17】迁移到版本【18】
     */
    public static Migration Migration_17_18 = new Migration(17, 18) {
        // Each CREATE string is built in a local and run immediately. Migration_18_19 and
        // Migration_20_21 alter ChatRoomListModel, ChatStudentListModel, ChatLastRoomListModel and
        // MessageModel by name, so those later steps require these names unchanged.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            //1.创建聊天群的列表-老师群
            String myChatSaTe = "CREATE TABLE [ChatRoomListModel] ([Id] CHAR(50), [ChatRoomName] VARCHAR(50), [Logo] VARCHAR(200), [GroupType] INT(1),[IsAdmin] INT(1), [ExchangeName] INT(1),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[Type] INT(1),[MemberCount] INT(3),[UserId] CHAR(50))";
            // Id is CHAR(50) here but CHAR(36) in ChatStudentListModel; SQLite ignores both
            // lengths, so the two tables accept the same values.
            database.execSQL(myChatSaTe);

            //2.创建聊天群的列表--学生群
            String chatStudentList = "CREATE TABLE [ChatStudentListModel] ([Id] CHAR(36), [ChatRoomName] VARCHAR(50), [Logo] VARCHAR(200), [GroupType] INT(1),[IsAdmin] INT(1), [ExchangeName] INT(1),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[Type] INT(1),[MemberCount] INT(3),[UserId] CHAR(50))";
            database.execSQL(chatStudentList);

            //3.机构通讯录
            String contact = "CREATE TABLE [ContactModel] ([Id] CHAR(50), [ContactName] VARCHAR(50), [HeadPhoto] VARCHAR(200), [PhoneNumber] CHAR(36),[IsTeacher] INT(1), [DepartmentName] VARCHAR(30),[ClassName] VARCHAR(20),[ClassPositionName] VARCHAR(20),[ExchangeName] INT(2),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[IsClass] INT(1),[Type] INT(1),[TeacherCount] INT(3),[StudentId] CHAR(36),[RelationId] CHAR(36),[UserId] CHAR(50))";
            // ExchangeName is INT(2) here and INT(1) in the chat list tables; both get INTEGER
            // affinity, so they store values identically.
            database.execSQL(contact);

            //4.MessageModel
            String messageModel = "CREATE TABLE [MessageModel] ([GroupId] CHAR(50),[Id] CHAR(36), [SenderId] CHAR(36), [SenderName] VARCHAR(50), [SenderHeader] VARCHAR(200),[ReceiveId] CHAR(36),[ReceiveName] VARCHAR(40),[MessageType] INT(1),[MessageContent] VARCHAR(200),[FileUrl] VARCHAR(200),[Thumbnail] VARCHAR(200),[VoiceLength] INT(100),[ContentType] INT(1),[SendTime]  VARCHAR(60),[UtcTimestamp]  INT(50),[UserId] CHAR(36),[IsRead] INT(1),[ReceiveRouteKey] CHAR(50),[SenderRouteKey] CHAR(50))";
            // UtcTimestamp is INT(50), which gets INTEGER affinity and holds any 64-bit signed
            // value, so a 13-digit millisecond count fits; the (50) has no effect.
            database.execSQL(messageModel);

            //5.GroupMemberModel
            String groupMemberModel = "CREATE TABLE [GroupMemberModel] ([GroupId] CHAR(50),[Id] CHAR(36), [ContactName] VARCHAR(50), [HeadPhoto] VARCHAR(200), [PhoneNumber] CHAR(36),[IsTeacher] INT(1), [DepartmentName] VARCHAR(30),[ClassName] VARCHAR(20),[ClassPositionName] VARCHAR(20),[StudentId] CHAR(36),[ExchangeName] INT(2),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[IsAdmin] INT(1),[GroupType] INT(1),[RelationId] CHAR(36),[UserId] CHAR(50))";
            // Rows carry GroupId with no uniqueness on GroupId and Id, so the same member can
            // appear in many groups, or more than once in one group.
            database.execSQL(groupMemberModel);

            //6.ChatLastRoomListModel
            String chatLastRoomListModel = "CREATE TABLE [ChatLastRoomListModel] ([Id] CHAR(50), [ChatRoomName] VARCHAR(50), [Logo] VARCHAR(200), [GroupType] INT(1),[IsAdmin] INT(1), [ExchangeName] INT(1),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[MemberCount] INT(3),[SendTime]  VARCHAR(60),[UserId] CHAR(50))";
            // Has the columns of ChatRoomListModel without Type and with SendTime, which is
            // VARCHAR and stored as text.
            database.execSQL(chatLastRoomListModel);
        }
    };


    /**
     * 将数据库从版本【18】迁移到版本【19】
     */
    public static Migration Migration_18_19 = new Migration(18, 19) {
        // Appends columns to four tables from Migration_17_18. SQLite's ALTER TABLE ADD takes one
        // column per statement, which is why MessageModel needs two statements; existing rows read
        // NULL in every new column.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // 1.1学生群的列表添加字段--最后聊天--@我的
            database.execSQL("ALTER TABLE [ChatStudentListModel] ADD [SendTime]  VARCHAR(60)");
            database.execSQL("ALTER TABLE [ChatStudentListModel] ADD [IsAate] INT(1)");
            // 1.2群的列表的--老师群--@我的
            database.execSQL("ALTER TABLE [ChatRoomListModel] ADD [IsAate] INT(1)");
            // 1.3最后入群信息列表--@我的
            database.execSQL("ALTER TABLE [ChatLastRoomListModel] ADD [IsAate] INT(1)");
            // 1.4聊天信息表——@我的
            database.execSQL("ALTER TABLE [MessageModel] ADD [IsAate] INT(1)");
            // 1.5聊天信息表--删除单个消息
            database.execSQL("ALTER TABLE [MessageModel] ADD [IsDel] INT(1)");
        }
    };

    /**
     * 将数据库从版本【19】迁移到版本【20】
     */
    public static Migration Migration_19_20 = new Migration(19, 20) {
        // Extends AddExamShareModel from Migration_15_16; rows saved before this step read NULL
        // for isSharePaper, not 0.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // 考试分享表添加 isSharePaper 字段
            database.execSQL("ALTER TABLE [AddExamShareModel] ADD [isSharePaper] INT(1)");
        }
    };

    /**
     * 将数据库从版本【20】迁移到版本【21】
     */
    public static Migration Migration_20_21 = new Migration(20, 21) {
        // Adds ClassId to two chat tables from Migration_17_18, then creates five record and
        // appraisal tables. AddRecordModel is altered in Migration_21_22 and DayActivityModel in
        // Migration_22_23, so both later steps depend on this one.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // 1.1 老师群列表表添加 ClassId
            database.execSQL("ALTER TABLE [ChatRoomListModel] ADD [ClassId] CHAR(50)");
            // 1.2 最新聊天消息的群表
            database.execSQL("ALTER TABLE [ChatLastRoomListModel] ADD [ClassId] CHAR(50)");
            // 1.3 评价项目中的档次list
            database.execSQL("CREATE TABLE [LevelModel] ([GroupId] CHAR(50), [Id] VARCHAR(50),[Level] INT(2),[LevelName] VARCHAR(200),[FieldId] VARCHAR(50),[AppraiseItemId] VARCHAR(50),[StudentId] VARCHAR(50))");
            // 1.4 添加记录
            database.execSQL("CREATE TABLE [AddRecordModel] ([GroupId] CHAR(50),[Id] CHAR(50), [ActivityId] VARCHAR(50), [ActivityDate] VARCHAR(200), [RecordContent] VARCHAR(300),[TeacherNote] VARCHAR(1000), [ClassId] VARCHAR(50),[TeacherId] VARCHAR(50),[IsShareToParent] INT(1))");
            // 1.5 添加记录的对象的 StudentId
            database.execSQL("CREATE TABLE [AddStudentAppraiseModel] ([GroupId] CHAR(50), [StudentId] VARCHAR(50))");
            // 1.6 添加记录的标签
            database.execSQL("CREATE TABLE [TagList] ([GroupId] CHAR(50), [Tag] VARCHAR(100))");
            // 1.7 日常活动
            database.execSQL("CREATE TABLE [DayActivityModel] ([ActivityId] CHAR(50), [ActivityName] VARCHAR(100),[ActivityTypeName] VARCHAR(100),[ActivityTypeStartTime] VARCHAR(200),[ActivityTypeEndTime] VARCHAR(200))");
        }
    };

    /**
     * 将数据从版本【21】迁移到版本【22】
     */
    public static Migration Migration_21_22 = new Migration(21, 22) {
        // Creates six tables, then alters AddRecordModel at the end. That ALTER needs
        // Migration_20_21 to have run, and if it throws, the six tables created before it remain.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // 班级日志评价中提供
            database.execSQL("CREATE TABLE [AppraiseGroupModel] ([FieldId] VARCHAR(50),[FieldName] VARCHAR(50),[ClassId] VARCHAR(50))");
            database.execSQL("CREATE TABLE [AppraiseModel] ([Id] VARCHAR(50),[AppraiseName] VARCHAR(50),[FieldId] VARCHAR(50),[ClassId] VARCHAR(50))");
            // LevelModels is a separate table from LevelModel in Migration_20_21; it carries
            // ClassId where LevelModel carries GroupId and StudentId.
            database.execSQL("CREATE TABLE [LevelModels] ([Id] VARCHAR(50),[Level] INT(1),[LevelName] VARCHAR(50),[FieldId] VARCHAR(50),[AppraiseItemId] VARCHAR(50),[ClassId] VARCHAR(50))");
            // StudentNum is VARCHAR(5) and stored as text; this table gains IsAttend in
            // Migration_22_23.
            database.execSQL("CREATE TABLE [StudentModel] ([StudentId] VARCHAR(50),[StudentName] VARCHAR(50),[HeadPhoto] VARCHAR(200),[StudentNum] VARCHAR(5),[ClassId] VARCHAR(50))");

            // 班级动态班级相册展示用
            database.execSQL("CREATE TABLE [PubPhotoModel] ([GroupId] CHAR(50),[Id] CHAR(50), [PhotoName] VARCHAR(100),[Thumbnail] VARCHAR(200),[PhotoPath] VARCHAR(200),[IsManage] INT(1))");

            // 班级动态班级视频展示用
            database.execSQL("CREATE TABLE [PubVideoModel] ([GroupId] CHAR(50),[Id] CHAR(50), [VideoName] VARCHAR(100),[Thumbnail] VARCHAR(200),[Mp4Url] VARCHAR(200),[IsManage] INT(1))");

            // Uses none of the tables created above in this step; it only needs AddRecordModel
            // from Migration_20_21.
            database.execSQL("ALTER TABLE [AddRecordModel] ADD [IsEdit] INT(1)");
        }
    };

    /**
     * 将数据从版本【22】迁移到版本【23】
     */
    public static Migration Migration_22_23 = new Migration(22, 23) {
        // Mixes new tables with columns on HomeDynamic (Migration_2_3), DayActivityModel
        // (Migration_20_21) and StudentModel (Migration_21_22). If one of those tables is missing,
        // the first ALTER that names it throws, after the statements before it have already run.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // 创建搜索消息的记录表
            database.execSQL("CREATE TABLE [SearchTabModel] ([SearchContent] VARCHAR(50))");
            // 添加消息界面的记录表
            database.execSQL("CREATE TABLE [AddTabModel] ([AddContent] VARCHAR(50))");

            // HomeDynamic表上
            database.execSQL("ALTER TABLE [HomeDynamic] ADD [activityId] VARCHAR(40)");
            // Five columns are added in five statements, one per ALTER as SQLite requires;
            // HomeDynamic rows from before this step read NULL in all five.
            database.execSQL("ALTER TABLE [HomeDynamic] ADD [appraiseStudentNum] INT(2)");
            database.execSQL("ALTER TABLE [HomeDynamic] ADD [note] VARCHAR(2000)");
            database.execSQL("ALTER TABLE [HomeDynamic] ADD [isShareToParent] INT(1)");
            database.execSQL("ALTER TABLE [HomeDynamic] ADD [type] INT(1)");

            // Stores one Tag per row against a GroupId, so the tag list for a group is every row
            // that shares that GroupId.
            database.execSQL("CREATE TABLE [AppraiseStudentPhotoList] ([GroupId] VARCHAR(50), [Tag] VARCHAR(200))");

            // Existing DayActivityModel rows read NULL for OriginalId until something writes it.
            database.execSQL("ALTER TABLE [DayActivityModel] ADD [OriginalId] VARCHAR(50)");

            // Same one-value-per-row layout as AppraiseStudentPhotoList, holding FieldId values
            // against a GroupId.
            database.execSQL("CREATE TABLE [FieldList] ([GroupId] VARCHAR(50), [FieldId] VARCHAR(50))");
            // StudentModel表
            database.execSQL("ALTER TABLE [StudentModel] ADD [IsAttend] INT(1)");
        }
    };

    /**
     * 将数据从版本【23】迁移到版本【24】
     */
    public static Migration Migration_23_24 = new Migration(23, 24) {
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // One row per student under a GroupId, with DataType as an INTEGER-affinity column.
            database.execSQL("CREATE TABLE [RelationStudentList] ([GroupId] VARCHAR(50),[StudentId] VARCHAR(50), [StudentName] VARCHAR(50),[DataType] INT(1))");
        }
    };

    /**
     * 将数据从版本【24】迁移到版本【25】
     */
    public static Migration Migration_24_25 = new Migration(24, 25) {
        // Passes the same database to three DbTableCreate methods, which run in the written order;
        // if one throws, the ones after it do not run.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            DbTableCreate.updateYearBookClassPhotoModel(database);
            DbTableCreate.updateYearbookFileModel(database);
            // 更新教师留言表
            DbTableCreate.updateTeacherWordLocal(database);
        }
    };

    /**
     * 将数据从版本【25】迁移到版本【26】
     */
    public static Migration Migration_25_26 = new Migration(25, 26) {
        // Two DbTableCreate calls in sequence; if the first throws, the second does not run.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // 添加报名
            DbTableCreate.createAddEnrollModel(database);
            DbTableCreate.createUpdateEnrollModel(database);
        }
    };

    /**
     * 将数据从版本【26】迁移到版本【27】
     */
    public static Migration Migration_26_27 = new Migration(26, 27) {
        // Appends columns to YearBookClassPhotoModel and YearbookFileModel, which no inline
        // statement in this class creates, so both must exist before this step runs.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            database.execSQL("ALTER TABLE [YearBookClassPhotoModel] ADD [ClassId] VARCHAR(50)");
            database.execSQL("ALTER TABLE [YearBookClassPhotoModel] ADD [FileId] VARCHAR(50)");
            // DOUBLE(3) gives REAL affinity and the (3) does not limit precision, so a ratio such
            // as 1.7777 is stored in full.
            database.execSQL("ALTER TABLE [YearBookClassPhotoModel] ADD [WHScale] DOUBLE(3)");

            // Three columns go to YearbookFileModel in three statements; existing rows read NULL
            // in each.
            database.execSQL("ALTER TABLE [YearbookFileModel] ADD [TeacherId] VARCHAR(50)");
            database.execSQL("ALTER TABLE [YearbookFileModel] ADD [IsCut] INT(1)");
            database.execSQL("ALTER TABLE [YearbookFileModel] ADD [IsUpdateVideo] INT(1)");
        }
    };

    /**
     * 将数据从版本【27】迁移到版本【28】
     */
    public static Migration Migration_27_28 = new Migration(27, 28) {
        // Adds OrderNum to the two media tables from Migration_21_22, extends uploadfileinfo, then
        // runs eleven DbTableCreate methods in order.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            database.execSQL("ALTER TABLE [PubPhotoModel] ADD [OrderNum] INT(2)");
            database.execSQL("ALTER TABLE [PubVideoModel] ADD [OrderNum] INT(2)");

            // width and height are VARCHAR, so a value written as 1080 is stored as the text
            // '1080'; size and duration below are INTEGER and keep numeric values.
            database.execSQL("ALTER TABLE [uploadfileinfo] ADD [width] VARCHAR(10)");
            database.execSQL("ALTER TABLE [uploadfileinfo] ADD  [height] VARCHAR(10)");
            // The extra space after ADD is only whitespace to SQL and does not change the
            // statement.
            database.execSQL("ALTER TABLE [uploadfileinfo] ADD  [size] INTEGER");
            database.execSQL("ALTER TABLE [uploadfileinfo] ADD [duration] INTEGER");

            // These eleven calls share one database; if one throws, none after it in this step
            // runs.
            DbTableCreate.createAddNoticeModel(database);
            DbTableCreate.addDocumentModel(database);
            DbTableCreate.addDiscussModel(database);
            DbTableCreate.addDiscussReplyModel(database);
            DbTableCreate.searchRecord(database);
            DbTableCreate.addThemeModel(database);
            DbTableCreate.updateAddHomeworkModel(database);
            DbTableCreate.updateHomeworkWeekListModel(database);
            DbTableCreate.updateTaskFileModel(database);
            DbTableCreate.updateNoticeDynamicModel(database);
            DbTableCreate.updateAccessoryDynamicModel(database);
        }
    };

    /**
     * 将数据从版本【28】迁移到版本【29】
     */
    public static Migration Migration_28_29 = new Migration(28, 29) {
        // Creates eleven tables from multi-line strings; the embedded newlines are whitespace to
        // SQLite.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // The string ends with a semicolon and newline after the closing parenthesis; a single
            // statement with a trailing semicolon is accepted.
            database.execSQL("CREATE TABLE [ADD_VIEW_POINT_MODEL](\n" +
                    "  [ID] VARCHAR(36), \n" +
                    "  [ADDER_ID] VARCHAR(36), \n" +
                    "  [CONTENT] VARCHAR(50), \n" +
                    "  [TEACHER_ID] VARCHAR(36));\n");
            // Uses double quotes instead of brackets; SQLite treats both as identifier quoting, so
            // the table is named UPDATE_VIEW_POINT_MODEL without quotes.
            database.execSQL("CREATE TABLE \"UPDATE_VIEW_POINT_MODEL\"(\n" +
                    "  [ID] VARCHAR(36), \n" +
                    "  [CONTENT] VARCHAR(50));");
            // Mirrors the view-point pair: the add table carries TEACHER_ID and ADDER_ID, while
            // UPDATE_REMARK_MODEL below holds only ID and CONTENT.
            database.execSQL("CREATE TABLE [ADD_REMARK_MODEL](\n" +
                    "  [ID] VARCHAR(36), \n" +
                    "  [TEACHER_ID] VARCHAR(36), \n" +
                    "  [CONTENT] VARCHAR(50), \n" +
                    "  [ADDER_ID] VARCHAR(36));");
            database.execSQL("CREATE TABLE [UPDATE_REMARK_MODEL](\n" +
                    "  [ID] VARCHAR(36), \n" +
                    "  [CONTENT] VARCHAR(50));");
            // IS_UPDATE is INT(1) with INTEGER affinity; the (1) does not limit its values.
            database.execSQL("CREATE TABLE [TEACHING_SAVE_MODEL](\n" +
                    "  [TEACHING_ID] VARCHAR(36), \n" +
                    "  [SUMMARY] VARCHAR(50), \n" +
                    "  [TEACH_ARCHIVES_ID] VARCHAR(36), \n" +
                    "  [TASK_ID] VARCHAR(36), \n" +
                    "  [IS_UPDATE] INT(1));");

            // VARCHAR with no length still gives TEXT affinity, and the lengths on other columns
            // are not enforced, so both forms store text the same way.
            database.execSQL("CREATE TABLE [AddDynamicAlbumModel](\n" +
                    "    [ID] VARCHAR(36), \n" +
                    "    [TITLE] VARCHAR, \n" +
                    "    [ALBUM_INFO] VARCHAR, \n" +
                    "    [TEMPLATE_ID] VARCHAR(36), \n" +
                    "    [CLASS_ID] VARCHAR(36), \n" +
                    "    [TEACHER_ID] VARCHAR(36), \n" +
                    "    [IS_UPDATE] INT(1))");

            // Photos reach their album only through the DYNAMIC_ALBUM_ID value; no foreign key
            // ties them to AddDynamicAlbumModel.
            database.execSQL("CREATE TABLE [AddDAPhotoModel](\n" +
                    "    [ID] VARCHAR(36), \n" +
                    "    [DYNAMIC_ALBUM_ID] VARCHAR(36), \n" +
                    "    [PHOTO_PATH] VARCHAR, \n" +
                    "    [THUMBNAIL] VARCHAR, \n" +
                    "    [ORDER_NUM] INT(3))");

            // Has the same nine columns in the same order as CAUpdateMoodModel below, so an INSERT
            // ... SELECT * between the two lines up column for column.
            database.execSQL("CREATE TABLE [CAAddMoodModel](\n" +
                    "    [MOOD_ID] VARCHAR(36), \n" +
                    "    [CONTENT] VARCHAR, \n" +
                    "    [ALBUM_ID] VARCHAR(36), \n" +
                    "    [ACTIVITY_ID] VARCHAR(36), \n" +
                    "    [ACTIVITY_NAME] VARCHAR, \n" +
                    "    [ACTIVITY_TIME] VARCHAR, \n" +
                    "    [TEACHER_ID] VARCHAR(36), \n" +
                    "    [CLASS_ID] VARCHAR(36), \n" +
                    "    [IS_SHARE_TO_PARENT] INT(1))");

            // Any column change here leaves it out of step with CAAddMoodModel unless both are
            // changed.
            database.execSQL("CREATE TABLE [CAUpdateMoodModel](\n" +
                    "    [MOOD_ID] VARCHAR(36), \n" +
                    "    [CONTENT] VARCHAR, \n" +
                    "    [ALBUM_ID] VARCHAR(36), \n" +
                    "    [ACTIVITY_ID] VARCHAR(36), \n" +
                    "    [ACTIVITY_NAME] VARCHAR, \n" +
                    "    [ACTIVITY_TIME] VARCHAR, \n" +
                    "    [TEACHER_ID] VARCHAR(36), \n" +
                    "    [CLASS_ID] VARCHAR(36), \n" +
                    "    [IS_SHARE_TO_PARENT] INT(1))");

            // Has the same eight-column shape as CAAddModelVideoModel, with PHOTO_ prefixes where
            // that table uses VIDEO_.
            database.execSQL("CREATE TABLE [CAAddModelPhotoModel](\n" +
                    "    [PHOTO_ID] VARCHAR(36), \n" +
                    "    [MOOD_ID] VARCHAR(36), \n" +
                    "    [PHOTO_NAME] VARCHAR, \n" +
                    "    [PHOTO_PATH] VARCHAR, \n" +
                    "    [ORDER_NUM] INT(3), \n" +
                    "    [WIDTH] INT, \n" +
                    "    [HEIGHT] INT, \n" +
                    "    [STATUS] INT(2))");

            // WIDTH and HEIGHT are INT with INTEGER affinity, unlike the REAL-affinity photoWidth
            // columns added in Migration_16_17.
            database.execSQL("CREATE TABLE [CAAddModelVideoModel](\n" +
                    "    [VIDEO_ID] VARCHAR(36), \n" +
                    "    [MOOD_ID] VARCHAR(36), \n" +
                    "    [VIDEO_NAME] VARCHAR, \n" +
                    "    [VIDEO_PATH] VARCHAR, \n" +
                    "    [ORDER_NUM] INT(3), \n" +
                    "    [WIDTH] INT, \n" +
                    "    [HEIGHT] INT, \n" +
                    "    [STATUS] INT(2))");
        }
    };



    /**
     * 将数据从版本【29】迁移到版本【30】
     */
    public static Migration Migration_29_30 = new Migration(29, 30) {
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // SQLite matches table names case-insensitively, so SELECTLIMITMODEL in a query refers
            // to this same selectLimitModel table.
            database.execSQL("CREATE TABLE [selectLimitModel] (\n" +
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
    };

    /**
     * 将数据从版本【30】迁移到版本【31】
     */
    public static Migration Migration_30_31 = new Migration(30, 31) {
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // PLAY_SECOND and LAST_SECOND are plain INT columns with INTEGER affinity.
            database.execSQL("CREATE TABLE [AddLessonViewModel]([LESSON_ID] VARCHAR(36),[VIDEO_ID] VARCHAR(36),[PLAY_SECOND] INT,[LAST_SECOND] INT,[USER_ID] VARCHAR(36))");
        }
    };

    /**
     * 将数据从版本【31】迁移到版本【32】
     */
    public static Migration Migration_31_32 = new Migration(31, 32) {
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // Passes the database to a single DbTableCreate method and does nothing else.
            DbTableCreate.createAddYBFileModel(database);
        }
    };


    /**
     * 将数据从版本【32】迁移到版本【33】
     */
    public static Migration Migration_32_33 = new Migration(32, 33) {
        // Runs three DbTableCreate methods before the two ALTERs on uploadfileinfo; if a helper
        // throws, the columns below are not added.
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            DbTableCreate.createAddRecordV2Model(database);
            DbTableCreate.createObsStudentModel(database);
            DbTableCreate.createGuideTargetModel(database);

            // uploadfileinfo already has columns from Migration_16_17 and Migration_27_28; SQLite
            // compares column names case-insensitively, so an existing column called extension or
            // order_num would make these ALTERs throw.
            database.execSQL("ALTER TABLE [uploadfileinfo] ADD [EXTENSION] VARCHAR");
            database.execSQL("ALTER TABLE [uploadfileinfo] ADD [ORDER_NUM] INT");
        }
    };

    /**
     * 将数据从版本【33】迁移到版本【34】
     */
    public static Migration Migration_33_34 = new Migration(33, 34) {
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // A single DbTableCreate call; its name carries the same version pair as this step.
            DbTableCreate.videoCoverModel_33_34(database);
        }
    };

    /**
     * 将数据从版本【34】迁移到版本【35】
     */
    public static Migration Migration_34_35 = new Migration(34, 35) {
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            // Three DbTableCreate methods run in this order, and a throw in one skips the rest.
            DbTableCreate.teacherTrainModel_34_35(database);
            DbTableCreate.teacherTeachingModel_34_35(database);
            DbTableCreate.teacherResearchModel_34_35(database);
        }
    };

    /**
     * 将数据从版本【35】迁移到版本【36】
     */
    public static Migration Migration_35_36 = new Migration(35, 36) {
        @Override
        public void migrate(@NonNull SQLiteDatabase database) {
            DbTableCreate.addAnniversaryModel_35_36(database);
            // Runs after the helper above, so if that helper throws, this column is not added.
            // Because column names are case-insensitive, an existing column called STATUS would
            // make this ALTER throw.
            database.execSQL("ALTER TABLE [uploadfileinfo] ADD [status] INT(1)");
        }
    };

}

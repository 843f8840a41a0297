/*
 * Keeps one shared SQLiteOpenHelper for the app's local SQLite file and defines that file's whole
 * schema. A fresh install goes through onCreate, which builds every table at the current version
 * in one pass. It uses inline CREATE TABLE statements and static helper classes that write through
 * the same SQLiteDatabase handle. A file with a lower stored version goes through onUpgrade
 * instead, which replays numbered steps, oldest first, until it reaches the same shape. A schema
 * change therefore has to appear twice, once in onCreate and once as an upgrade step, and callers
 * reach the helper only through getInstance.
 */
package melvelor.teacher.sqlitedal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import melvelor.teacher.familytasks.sqliteDal.DbTaskTableCreate;
import melvelor.teacher.newchat.sqcontrol.dbcontrol.ChatDbCreate;
import melvelor.teacher.teachermanage.sqlitedal.DbAppraiseGroupCreate;
import melvelor.teacher.teachermanage.sqlitedal.DbRecordCreate;
import melvelor.teacher.yearbook.sqliteDal.DbYearBookCreate;

/**
 * The private constructor and the lazily filled static field make this a process-wide singleton,
 * so every caller shares one helper and the one SQLiteDatabase it opens and caches.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Schema version passed to SQLiteOpenHelper. When the file's stored version is lower, the
     * framework calls onUpgrade with this value as newVersion. Because onUpgrade numbers its steps
     * by their distance from newVersion, raising this value shifts which old version reaches each
     * case unless every case is renumbered. For example, at 30 case 1 is the 29-to-30 step, but at
     * 31 that same case 1 would run for a 30-to-31 upgrade.
     */
    private static int CurrentVersion=30;

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * helper; without it, another thread could read a non-null reference before the constructor
     * has finished.
     */
    private static volatile DBHelper mDbHelper;
    /**
     * Only the context from the very first call is used; later calls return the existing helper
     * and ignore their argument.
     */
    public static DBHelper getInstance(Context context){
        // Unsynchronized fast path: once the helper exists, callers return it without taking the
        // class lock.
        if(mDbHelper == null){
            synchronized (DBHelper.class){
                // Checked again under the lock because two threads can both pass the outer check;
                // the second one to enter must reuse the instance the first built rather than
                // create a second helper.
                if(mDbHelper==null){
                    // Building the helper does not open the file; SQLiteOpenHelper creates or
                    // upgrades it lazily on the first getReadableDatabase or getWritableDatabase
                    // call.
                    mDbHelper = new DBHelper(context);
                }
            }
        }
        return mDbHelper;
    }
    private DBHelper(Context context) {
        // Fixed file name in the app's database directory and a null cursor factory, so queries
        // get the default cursor. The version argument decides on first open whether onCreate,
        // onUpgrade or neither runs.
        super(context, "teacherDB.db", null, CurrentVersion);
    }

    /**
     * Runs only when the file has no schema yet (stored version 0), inside a transaction that
     * SQLiteOpenHelper opens. If any statement throws, all creation is rolled back and the version
     * stays 0, so the next open starts again from scratch. Tables created here must already carry
     * every column that later upgrade steps add with ALTER TABLE, because a fresh install never
     * passes through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Square brackets are SQLite's quoted-identifier syntax. SQLite derives each column's
        // affinity from its type name and ignores the number in parentheses, so CHAR(36) or INT(2)
        // enforce no length or range; a 50-character string fits in [name], and 1000 fits in
        // [isactive].
        db.execSQL("CREATE TABLE [classinfo] ([id] CHAR(36), [name] CHAR(36)," +
                " [startdate] varcHAR(20),[enddate] VARCHAR(20),[isactive] INT(2), [schoolid] CHAR(36));");
        //创建通信文件首页信息表
        db.execSQL("CREATE TABLE [fileInfo] ([photoTodayNum] INT(10),[activityTodayNum] INT(10), [activityTotalNum] INT(10), " +
                "[goodTodayNum] INT(10),[goodTotalNum] INT(10), [photoTotalNum] INT(10), [videoTodayNum] INT(10), [videoTotalNum] INT(10)," +
                "[signTotalNum] INT(10),[signTodayNum] INT(10))");
        //创建Banner表
        db.execSQL("CREATE TABLE [advertise] ( [id] CHAR(36),  [name] VARCHAR(40),  [bannerPath] VARCHAR(300),[pageUrl] VARCHAR(300))");
        // [semesterId] is last because case 26 of onUpgrade appends it with ALTER TABLE, which
        // always adds at the end. Listing it last here keeps fresh and upgraded files with the
        // same column order.
        db.execSQL("CREATE TABLE [uploadinfo] ([id] CHAR(36), [content] VARCHAR(400)," +
                "[adddate] VARCHAR(20),[uploadtype] INT(2), [classid] CHAR(36), [albumid] CHAR(36), [moodid] CHAR(36), [teacherid] CHAR(36),[isblog] INT(2),[semesterId] CHAR(36));");
        //创建待上传文件表
        db.execSQL("CREATE TABLE [uploadfileinfo](\n" +
                "  [id] CHAR(36), \n" +
                "  [servername] VARCHAR(30), \n" +
                "  [filename] VARCHAR(300), \n" +
                "  [serverpath] VARCHAR(300), \n" +
                "  [localpath] VARCHAR(300), \n" +
                "  [latitude] VARCHAR(800), \n" +
                "  [longitude] varcHAR(800), \n" +
                "  [shootdate] VARCHAR(300), \n" +
                "  [objectid] CHAR(36), \n" +
                "  [filetype] INT(2), \n" +
                "  [isupload] BOOL(2), \n" +
                "  [content] VARCHAR(400), \n" +
                "  [isWaitWifi] CHAR(1), \n" +
                "  [width] VARCHAR(10), \n" +
                "  [height] VARCHAR(10), \n" +
                "  [size] INTEGER, \n" +
                "  [duration] INTEGER)");
        //创建班级活动信息
        db.execSQL("CREATE TABLE [classactivityinfo] ([id] CHAR(36), [name] VARCHAR(400), " +
                "[classid] CHAR(36),[teacherid] CHAR(36), [isupload] INT(2))");
        //创建待上传活动集内容
        db.execSQL("CREATE TABLE [classactivitylistinfo] ([id] CHAR(36), [activityid] CHAR(36), [content] VARCHAR(400), " +
                "[orderby] INT(3), [photourl] VARCHAR(100), [localpath] VARCHAR(100), [isphoto] INT(2),[isupload] INT(2))");

        //班级动态
        db.execSQL("CREATE TABLE [classblog] ([id] CHAR(36), [addDate] DATE, [commentNum] INT, " +
                "[content] VARCHAR(500), [dynamicTitle] VARCHAR(200), [dynamicType] INT(1), " +
                "[isComment] INT(1), [isManage] INT(1), [isPraise] INT(1), [praiseCount] INT, " +
                "[senderId] VARCHAR(36), [senderName] VARCHAR(40), [senderPhoto] VARCHAR(200), " +
                "[showStatus] INT(1))");
        // Shares the fourteen-column layout of [classblog] above and [ClassActivity] below; rows
        // are kept in separate tables, so a change to one layout does not carry over to the
        // others.
        db.execSQL("CREATE TABLE [classAlbumVideo] ([id] CHAR(36), [addDate] DATE, [commentNum] INT, " +
                "[content] VARCHAR(500), [dynamicTitle] VARCHAR(200), [dynamicType] INT(1), " +
                "[isComment] INT(1), [isManage] INT(1), [isPraise] INT(1), [praiseCount] INT, " +
                "[senderId] VARCHAR(36), [senderName] VARCHAR(40), [senderPhoto] VARCHAR(200), " +
                "[showStatus] INT(1))");
        //班级相册
        db.execSQL("CREATE TABLE [albumInfo] ( [id] CHAR(36),   [albumName] VARCHAR(40),  [description] VARBINARY(2000)," +
                "  [photoCount] INT,[videoCount] INT, [coverUrl] VARCHAR(200),[isManage] INT(1) );");
        //班级相册照片列表
        db.execSQL("CREATE TABLE [ClassPhotos] ([id] CHAR(36), [AlbumId] CHAR(36), " +
                "[dynamicId] CHAR(36),[addDate] DATE, [description] VARCHAR(2000), " +
                "[isFavorite] INT(1), [isManage] INT(1), [photoName] VARCHAR(40), [photoPath] VARCHAR(200), " +
                "[thumbnail] VARCHAR(200),[photoWidth] FLOAT,[photoHeight] FLOAT)");
        //班级相册视频列表
        db.execSQL("CREATE TABLE [ClassVideos] ([id] CHAR(36), [AlbumId] CHAR(36), " +
                "[dynamicId] CHAR(36), [addDate] DATE, [description] VARCHAR(2000), " +
                "[isFavorite] INT(1), [isManage] INT(1), [mp4Url] VARCHAR(200), [thumbnail] VARCHAR(200), " +
                "[videoName] VARCHAR(40),[photoWidth] FLOAT,[photoHeight] FLOAT)");

        //通信列表
        db.execSQL("CREATE TABLE [CommunicationList] ([studentId] CHAR(36), [studentName] VARCHAR(40), " +
                "[headerPhoto] VARCHAR(200), [addDate] DATE, [content] VARCHAR(500), [showTime] DATE, " +
                "[unReadNum] INT)");
        //学生通信
        db.execSQL("CREATE TABLE [StudentCommunicationList] ([studentId] CHAR(36), [addDate] DATE, " +
                "[communicationId] CHAR(36), [content] VARCHAR(1000), [isManage] INT(1), " +
                "[isTeacher] INT(1), [photoUrl] VARCHAR(200), [senderId] CHAR(36), [senderName] VARCHAR(40), " +
                "[senderPhoto] VARCHAR(200), [showTime] DATE)");
        //班级活动
        db.execSQL("CREATE TABLE [ClassActivity] ([id] CHAR(36), [addDate] DATE, [commentNum] INT, " +
                "[content] VARCHAR(500), [dynamicTitle] VARCHAR(200), [dynamicType] INT(1), " +
                "[isComment] INT(1), [isManage] INT(1), [isPraise] INT(1), [praiseCount] INT, " +
                "[senderId] VARCHAR(36), [senderName] VARCHAR(40), [senderPhoto] VARCHAR(200), " +
                "[showStatus] INT(1))");
        //班级通知
        db.execSQL("CREATE TABLE [ClassNotice] ([id] CHAR(36), [addDate] DATE, " +
                "[classNameField] CHAR(36), [content] VARCHAR(1000), [isManage] INT(1), " +
                "[senderName] VARCHAR(40), [showTime] DATE)");
        //文章表
        db.execSQL("CREATE TABLE [ArticleInfo] ([id] CHAR(36),[addDate] DATE," +
                "[adderName] VARCHAR(40), [coverImg] VARCHAR(200), [gradeLevel] INT(3)," +
                "[title] VARCHAR(200), [typeId] VARCHAR(36), [typeName] VARCHAR(40), [viewNum] INT(10))");
        //通信图片
        db.execSQL("CREATE TABLE [CommunicationPictureInfo] ([id] CHAR(36),[adderId] CHAR(36)," +
                "[communicationType] INT(2), [content] VARCHAR(2000), [photoPath] VARCHAR(200)," +
                "[receiveId] VARCHAR(36), [sendId] VARCHAR(36),[isupload] INT(2))");

        //聊天内容图片
        db.execSQL("CREATE TABLE [ChatPictureInfo] ([id] CHAR(36),[fileId] CHAR(36),[servername] VARCHAR(30)," +
                "[filename] VARCHAR(300),[serverpath] VARCHAR(300),[localpath] VARCHAR(300)," +
                "[latitude] VARCHAR(800),[longitude] varcHAR(800), [shootdate] VARCHAR(300)," +
                "[objectid] CHAR(36),[fileType] INT(2),[uploadTpye] INT(2))");
        //首页文章表
        db.execSQL("CREATE TABLE [HomeArticleInfo] ( [articleId] CHAR(36),  [author] VARCHAR(40)," +
                "  [banner] VARCHAR(300),[summary] VARCHAR(300),[thumbnail] VARCHAR(300)," +
                "[title] VARCHAR(100))");
        //首页动态表
        db.execSQL("CREATE TABLE [HomeDynamic] ([id] CHAR(36), [addDate] DATE, [commentNum] INT, " +
                "[content] VARCHAR(500), [dynamicTitle] VARCHAR(200), [dynamicType] INT(1), " +
                "[isComment] INT(1), [isManage] INT(1), [isPraise] INT(1), [praiseCount] INT, " +
                "[senderId] VARCHAR(36), [senderName] VARCHAR(40), [senderPhoto] VARCHAR(200), " +
                "[showStatus] INT(1),[activityId] VARCHAR(40),[appraiseStudentNum] INT(2),[note] VARCHAR(2000)," +
                "[isShareToParent] INT(1),[type] INT(1))");
        //新闻
        db.execSQL("CREATE TABLE [EducationNews] ([TitleId] CHAR(36),[NewsId] CHAR(36),[Title] VARCHAR(200), [Summary] VARCHAR(500)," +
                "[Banner] VARCHAR(200), [CoverImg] VARCHAR(500),[NewsStyle] INT(2),[CommentNum] INT(200),[NewsUrl] VARCHAR(200),[ActiveDate] VARCHAR(36),[viewNum] VARCHAR(20));");
        //新闻标题
        db.execSQL("CREATE TABLE [EducationTitle] ([Id] CHAR(36),[DisplayName] VARCHAR(200), [Tag] VARCHAR(500));");


        // Same statement as case 27 of onUpgrade, which adds this table to files upgraded from
        // version 3.
        db.execSQL("CREATE TABLE [FoodInfo] ([id] CHAR(36), [displayName] VARCHAR(100),[dynamicId] CHAR(36),[foodTag] INT(2))");
        //视频
        db.execSQL("CREATE TABLE [YearBookChildVideo] ([Id] CHAR(36),[GroupId] CHAR(36), [ClassId] CHAR(36)," +
                "[SemesterId] CHAR(36),[VideoName] VARCHAR(100),[VideoPath] VARCHAR(200),[StudentId] CHAR(36),[UserId] CHAR(36))");
        // Equals the case 24 table plus [intro] and [orderNum] from case 18 and [isEdit] from case
        // 14. Because the loop runs case 18 before case 14, upgraded files get the columns in
        // exactly this order.
        db.execSQL("CREATE TABLE [WorkbookFile] ([id] CHAR(36),[bookId] CHAR(36), [studentId] CHAR(36),[fileName] CHAR(100)" +
                ",[filePath] VARCHAR(200),[fileType] INT(1),[adderId] CHAR(36),[moodId] CHAR(36),[resourcesType] INT(2),[intro] VARCHAR(220),[orderNum] CHAR(3),[isEdit] INT(1))");

        // Counts such as [attendStudentNum], [fileNum] and [commentNum] are declared CHAR or
        // VARCHAR, which gives them TEXT affinity. Numbers stored here come back as strings and
        // compare as text, so "10" sorts before "9". Same statement as case 18.
        db.execSQL("CREATE TABLE [workCollectionSet]([bookId] CHAR(36),[bookName] CHAR(30),[coverImg] VARCHAR(200),[intro] VARCHAR(150)," +
                "[attendStudentNum] CHAR(5),[fileNum] VARCHAR(10),[commentNum] CHAR(5),[adderName] VARCHAR(20),[addDate] VARCHAR(25))");

        // Same as case 23, which also creates the next table; the two tables share the [noticeId]
        // and [moodId] columns.
        db.execSQL("CREATE TABLE [AddClassNotice] ([noticeId] CHAR(36),[title] CHAR(100), [content] CHAR(500),[classId] CHAR(36),[teacherId] VARCHAR(36)," +
                "[isComment] INT(1),[moodId] CHAR(36),[resourcesType] INT(2))");
        db.execSQL("CREATE TABLE [AddNoticeFileModel] ([id] CHAR(36),[noticeId] CHAR(36), [fileName] CHAR(200),[filePath] CHAR(200),[fileType] INT(1)," +
                "[orderNum] INT(2),[moodId] CHAR(36))");
        // Same as case 22. [unReadNum] is CHAR(5) and so holds text, not an integer.
        db.execSQL("CREATE TABLE [CommunicationTeacher] ([groupId] VARCHAR(36), [hxId] VARCHAR(40)," +
                "[chatRoomName] VARCHAR(50), [logo] VARCHAR(200),[unReadNum] CHAR(5))");


        // Same as case 21, where older files get this table right after their [studentInfo] table
        // is dropped.
        db.execSQL("CREATE TABLE [ChildInformation]([studentId] VARCHAR(36),[studentNo] VARCHAR(4),[studentName] VARCHAR(50),[studentHeader] " +
                "VARCHAR(200),[birthday] VARCHAR(8),[sex] CHAR(2),[isRegular] CHAR(2),[loginNum] CHAR(2),[lastLoginDate] VARCHAR(40)," +
                "[isOpen] CHAR(2),[isManage] CHAR(2))");
        // Same as case 20 of onUpgrade.
        db.execSQL("CREATE TABLE [UserInfo] ([userId] CHAR(36),[userName] VARCHAR(50),[userPhone] CHAR(11),[userPhoto] " +
                "VARCHAR(200),[userAccount] VARCHAR(20),[userPwd] VARCHAR(20))");
        // Same as case 19, where older files get this table after their [classinfo] table is
        // dropped. The fresh path still creates [classinfo] at the top of this method, so both
        // names exist in new files.
        db.execSQL("CREATE TABLE [classInfor]([className] VARCHR(36),[classId] VARCHAR(36),[schoolId] VARCHR(36),[schoolName] VARCHAR(36)," +
                "[startDate] VARCHAR(20),[endDate] VARCHAR(20),[yearId] VARCHAR(36),[yearName] VARCHAR(20),[isActive] INT(2)," +
                "[isFirst] INT(2),[gradeLevel] INT(2),[teacherId] VARCHR(36))");
        // Same as case 16, which creates this table together with [AddSectionModel] in the next
        // statement.
        db.execSQL("CREATE TABLE [AddBlogModel] ([groupId] CHAR(36),[id] CHAR(36),[title] VARCHAR(30),[sourceType] INT(1),[templateId] " +
                "CHAR(36),[coverImg] VARCHAR(200),[schoolId] CHAR(36),[classId] CHAR(36),[adderId] CHAR(36),[musicPath] VARCHAR(200),[isEdit] INT(1))");
        db.execSQL("CREATE TABLE [AddSectionModel] ([groupId] CHAR(36),[id] CHAR(36),[blogId] CHAR(36),[sourceType] INT(1),[content] " +
                "VARCHAR(250),[filePath] VARCHAR(200),[orderNum] INT(3))");
        //添加作业区分试卷
        db.execSQL("CREATE TABLE [AddExamShareModel] ([groupId] CHAR(36),[id] CHAR(36),[content] VARCHAR(500),[teacherPaperId] CHAR(36),[teacherId] CHAR(36)," +
                "[isSharePaper] INT(1))");
        // This table and [PraiseUserNameList] are also created in case 14; both are keyed by a
        // [dynamicId] column.
        db.execSQL("CREATE TABLE [LinkModel] ([dynamicId] CHAR(36), [linkTitle] VARCHAR(200), " +
                "[linkLogo] VARCHAR(200), [linkUrl] VARCHAR(200))");
        db.execSQL("CREATE TABLE [PraiseUserNameList] ([dynamicId] CHAR(36), [praiseUserName] VARCHAR(50))");
        // Same as the [AddWorkbookModel] statement in case 14.
        db.execSQL("CREATE TABLE [AddWorkbookModel] ([groupId] CHAR(36),[bookId] CHAR(36), [bookName] CHAR(36),[intro] CHAR(120),[coverImg] VARCHAR(200),[typeName] VARCHAR(10)" +
                ",[classId] CHAR(36),[teacherId] CHAR(36),[startDate] DATE ,[isEdit] INT(1))");
        // ChatDbCreate helpers build the chat tables on the same handle, inside the creation
        // transaction. On the upgrade path, case 13 instead creates [ChatRoomListModel],
        // [ChatStudentListModel], [ContactModel], [MessageModel], [GroupMemberModel] and
        // [ChatLastRoomListModel] inline, and cases 12 and 10 then add columns to them.
        ChatDbCreate.createChatRoomList(db);
        ChatDbCreate.createStudentChatRoomList(db);
        ChatDbCreate.createContactModelList(db);
        ChatDbCreate.createChatModelList(db);
        ChatDbCreate.createGroupMemberList(db);
        ChatDbCreate.createLastChatRoomList(db);
        // The fully qualified name selects a different DbTableCreate from the unqualified one used
        // further down. With no matching import, that unqualified name resolves to a class in this
        // package.
        com.eldevio.common.sql.DbTableCreate.createLevelModel(db);
        com.eldevio.common.sql.DbTableCreate.createRecordModel(db);
        com.eldevio.common.sql.DbTableCreate.createStudentAppraiseModel(db);
        com.eldevio.common.sql.DbTableCreate.createTagList(db);
        com.eldevio.common.sql.DbTableCreate.createDayActivityModel(db);

        // For older files, case 9 creates [AppraiseGroupModel], [AppraiseModel], [LevelModels] and
        // [StudentModel] inline instead, and case 8 then appends [IsAttend] to [StudentModel].
        DbAppraiseGroupCreate.createAppraiseGroupModel(db);
        DbAppraiseGroupCreate.createAppraiseList(db);
        DbAppraiseGroupCreate.createLevelModel(db);
        DbAppraiseGroupCreate.createStudentModel(db);
        // Upgraded files get [PubPhotoModel] and [PubVideoModel] from case 9 and then an
        // [OrderNum] column on each from case 3.
        com.eldevio.common.sql.DbTableCreate.createPubPhotoModel(db);
        com.eldevio.common.sql.DbTableCreate.createPubVideoModel(db);
        // On the upgrade path, case 8 creates [SearchTabModel], [AddTabModel],
        // [AppraiseStudentPhotoList] and [FieldList] inline, and case 7 creates
        // [RelationStudentList].
        com.eldevio.common.sql.DbTableCreate.createSearchTabModel(db);
        com.eldevio.common.sql.DbTableCreate.createAddTabModel(db);
        com.eldevio.common.sql.DbTableCreate.createAppraiseStudentPhoto(db);
        com.eldevio.common.sql.DbTableCreate.createFieldList(db);
        com.eldevio.common.sql.DbTableCreate.createRelationStudentList(db);

        // For older files, case 6 calls the matching update helpers for these three, and case 4
        // then appends columns to [YearBookClassPhotoModel] and [YearbookFileModel].
        com.eldevio.common.sql.DbTableCreate.createYearBookClassPhotoModel(db);
        com.eldevio.common.sql.DbTableCreate.createYearbookFileModel(db);
        com.eldevio.common.sql.DbTableCreate.createTeacherWordLocal(db);

        // These resolve to the DbTableCreate in this package; case 5 makes the same two calls for
        // files upgraded from version 25.
        DbTableCreate.createAddEnrollModel(db);
        DbTableCreate.createUpdateEnrollModel(db);

        // Case 3 repeats these six calls word for word, so a change to any of them affects both
        // fresh and upgraded files.
        DbTableCreate.createAddNoticeModel(db);
        DbTableCreate.addDocumentModel(db);
        DbTableCreate.addDiscussModel(db);
        DbTableCreate.addDiscussReplyModel(db);
        DbTableCreate.searchRecord(db);
        DbTableCreate.addThemeModel(db);
        // Here the create methods run; case 3 calls the update methods of the same class for these
        // five models.
        com.eldevio.common.sql.DbTableCreate.createAddHomeworkModel(db);
        com.eldevio.common.sql.DbTableCreate.createHomeworkWeekListModel(db);
        com.eldevio.common.sql.DbTableCreate.createTaskFileModel(db);
        com.eldevio.common.sql.DbTableCreate.createNoticeDynamicModel(db);
        com.eldevio.common.sql.DbTableCreate.createAccessoryDynamicModel(db);

        // The statements from here through [CAAddModelVideoModel] are copied exactly into case 2,
        // so any edit must be made in both places.
        db.execSQL("CREATE TABLE [ADD_VIEW_POINT_MODEL](\n" +
                "  [ID] VARCHAR(36), \n" +
                "  [ADDER_ID] VARCHAR(36), \n" +
                "  [CONTENT] VARCHAR(50), \n" +
                "  [TEACHER_ID] VARCHAR(36));\n");
        // Double quotes are standard SQL identifier quoting, which SQLite treats the same as the
        // brackets used elsewhere.
        db.execSQL("CREATE TABLE \"UPDATE_VIEW_POINT_MODEL\"(\n" +
                "  [ID] VARCHAR(36), \n" +
                "  [CONTENT] VARCHAR(50));");
        db.execSQL("CREATE TABLE [ADD_REMARK_MODEL](\n" +
                "  [ID] VARCHAR(36), \n" +
                "  [TEACHER_ID] VARCHAR(36), \n" +
                "  [CONTENT] VARCHAR(50), \n" +
                "  [ADDER_ID] VARCHAR(36));");
        db.execSQL("CREATE TABLE [UPDATE_REMARK_MODEL](\n" +
                "  [ID] VARCHAR(36), \n" +
                "  [CONTENT] VARCHAR(50));");
        db.execSQL("CREATE TABLE [TEACHING_SAVE_MODEL](\n" +
                "  [TEACHING_ID] VARCHAR(36), \n" +
                "  [SUMMARY] VARCHAR(50), \n" +
                "  [TEACH_ARCHIVES_ID] VARCHAR(36), \n" +
                "  [TASK_ID] VARCHAR(36), \n" +
                "  [IS_UPDATE] INT(1));");
        // A bare VARCHAR with no length still gets TEXT affinity, the same as VARCHAR(36).
        db.execSQL("CREATE TABLE [AddDynamicAlbumModel](\n" +
                "    [ID] VARCHAR(36), \n" +
                "    [TITLE] VARCHAR, \n" +
                "    [ALBUM_INFO] VARCHAR, \n" +
                "    [TEMPLATE_ID] VARCHAR(36), \n" +
                "    [CLASS_ID] VARCHAR(36), \n" +
                "    [TEACHER_ID] VARCHAR(36), \n" +
                "    [IS_UPDATE] INT(1))");
        // [DYNAMIC_ALBUM_ID] and [ORDER_NUM] hold each photo's album row and its position; nothing
        // here enforces either.
        db.execSQL("CREATE TABLE [AddDAPhotoModel](\n" +
                "    [ID] VARCHAR(36), \n" +
                "    [DYNAMIC_ALBUM_ID] VARCHAR(36), \n" +
                "    [PHOTO_PATH] VARCHAR, \n" +
                "    [THUMBNAIL] VARCHAR, \n" +
                "    [ORDER_NUM] INT(3))");
        db.execSQL("CREATE TABLE [CAAddMoodModel](\n" +
                "    [MOOD_ID] VARCHAR(36), \n" +
                "    [CONTENT] VARCHAR, \n" +
                "    [ALBUM_ID] VARCHAR(36), \n" +
                "    [ACTIVITY_ID] VARCHAR(36), \n" +
                "    [ACTIVITY_NAME] VARCHAR, \n" +
                "    [ACTIVITY_TIME] VARCHAR, \n" +
                "    [TEACHER_ID] VARCHAR(36), \n" +
                "    [CLASS_ID] VARCHAR(36), \n" +
                "    [IS_SHARE_TO_PARENT] INT(1))");
        db.execSQL("CREATE TABLE [CAUpdateMoodModel](\n" +
                "    [MOOD_ID] VARCHAR(36), \n" +
                "    [CONTENT] VARCHAR, \n" +
                "    [ALBUM_ID] VARCHAR(36), \n" +
                "    [ACTIVITY_ID] VARCHAR(36), \n" +
                "    [ACTIVITY_NAME] VARCHAR, \n" +
                "    [ACTIVITY_TIME] VARCHAR, \n" +
                "    [TEACHER_ID] VARCHAR(36), \n" +
                "    [CLASS_ID] VARCHAR(36), \n" +
                "    [IS_SHARE_TO_PARENT] INT(1))");
        // This table and the video table below have the same layout apart from their name and path
        // columns, and both carry the [MOOD_ID] found in [CAAddMoodModel].
        db.execSQL("CREATE TABLE [CAAddModelPhotoModel](\n" +
                "    [PHOTO_ID] VARCHAR(36), \n" +
                "    [MOOD_ID] VARCHAR(36), \n" +
                "    [PHOTO_NAME] VARCHAR, \n" +
                "    [PHOTO_PATH] VARCHAR, \n" +
                "    [ORDER_NUM] INT(3), \n" +
                "    [WIDTH] INT, \n" +
                "    [HEIGHT] INT, \n" +
                "    [STATUS] INT(2))");
        db.execSQL("CREATE TABLE [CAAddModelVideoModel](\n" +
                "    [VIDEO_ID] VARCHAR(36), \n" +
                "    [MOOD_ID] VARCHAR(36), \n" +
                "    [VIDEO_NAME] VARCHAR, \n" +
                "    [VIDEO_PATH] VARCHAR, \n" +
                "    [ORDER_NUM] INT(3), \n" +
                "    [WIDTH] INT, \n" +
                "    [HEIGHT] INT, \n" +
                "    [STATUS] INT(2))");
        // Same statement as case 1 of onUpgrade.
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

    /**
     * Called by SQLiteOpenHelper when the stored version is below CurrentVersion, inside one
     * transaction. A throwing statement rolls back every step already run in this call and leaves
     * the old version stored, so the next open retries the whole upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
     {
            // Returns without touching the schema when newVersion does not exceed oldVersion. The
            // framework itself only calls this method when the stored version is lower.
            if (newVersion <= oldVersion) {
                return;
            }
            // i counts down from the version gap to 1, so a case number is a distance from
            // newVersion rather than a version, and larger-numbered cases run first. With
            // newVersion 30, case k moves the schema from version 30−k to 31−k. For example,
            // stored version 27 gives a gap of 3, so cases 3, 2 and 1 run in that order: 27→28,
            // 28→29, then 29→30.
            for (int i = newVersion - oldVersion; i >= 1; i--) {
                // A gap above 29 matches no case, so those iterations do nothing. Stored version 1
                // gives a gap of 29 and runs every case from 29 down to 1; version 0 never reaches
                // this point because it goes through onCreate.
                switch (i) {
                    // Step 29→30. CREATE TABLE without IF NOT EXISTS throws if the table is
                    // already present, and DROP TABLE in later cases throws if it is absent;
                    // either way the upgrade transaction is rolled back.
                    case 1:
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
                        // Each break is required: without one, a Java switch falls through into
                        // the next case's statements, so this step would also run case 2's CREATE
                        // statements and fail on tables that already exist.
                        break;
                    // Step 28→29: the same nine tables onCreate builds from [ADD_VIEW_POINT_MODEL]
                    // through [CAAddModelVideoModel], with identical statements.
                    case 2:
                        db.execSQL("CREATE TABLE [ADD_VIEW_POINT_MODEL](\n" +
                                "  [ID] VARCHAR(36), \n" +
                                "  [ADDER_ID] VARCHAR(36), \n" +
                                "  [CONTENT] VARCHAR(50), \n" +
                                "  [TEACHER_ID] VARCHAR(36));\n");
                        db.execSQL("CREATE TABLE \"UPDATE_VIEW_POINT_MODEL\"(\n" +
                                "  [ID] VARCHAR(36), \n" +
                                "  [CONTENT] VARCHAR(50));");
                        db.execSQL("CREATE TABLE [ADD_REMARK_MODEL](\n" +
                                "  [ID] VARCHAR(36), \n" +
                                "  [TEACHER_ID] VARCHAR(36), \n" +
                                "  [CONTENT] VARCHAR(50), \n" +
                                "  [ADDER_ID] VARCHAR(36));");
                        db.execSQL("CREATE TABLE [UPDATE_REMARK_MODEL](\n" +
                                "  [ID] VARCHAR(36), \n" +
                                "  [CONTENT] VARCHAR(50));");
                        db.execSQL("CREATE TABLE [TEACHING_SAVE_MODEL](\n" +
                                "  [TEACHING_ID] VARCHAR(36), \n" +
                                "  [SUMMARY] VARCHAR(50), \n" +
                                "  [TEACH_ARCHIVES_ID] VARCHAR(36), \n" +
                                "  [TASK_ID] VARCHAR(36), \n" +
                                "  [IS_UPDATE] INT(1));");
                        db.execSQL("CREATE TABLE [AddDynamicAlbumModel](\n" +
                                "    [ID] VARCHAR(36), \n" +
                                "    [TITLE] VARCHAR, \n" +
                                "    [ALBUM_INFO] VARCHAR, \n" +
                                "    [TEMPLATE_ID] VARCHAR(36), \n" +
                                "    [CLASS_ID] VARCHAR(36), \n" +
                                "    [TEACHER_ID] VARCHAR(36), \n" +
                                "    [IS_UPDATE] INT(1))");
                        db.execSQL("CREATE TABLE [AddDAPhotoModel](\n" +
                                "    [ID] VARCHAR(36), \n" +
                                "    [DYNAMIC_ALBUM_ID] VARCHAR(36), \n" +
                                "    [PHOTO_PATH] VARCHAR, \n" +
                                "    [THUMBNAIL] VARCHAR, \n" +
                                "    [ORDER_NUM] INT(3))");
                        db.execSQL("CREATE TABLE [CAAddMoodModel](\n" +
                                "    [MOOD_ID] VARCHAR(36), \n" +
                                "    [CONTENT] VARCHAR, \n" +
                                "    [ALBUM_ID] VARCHAR(36), \n" +
                                "    [ACTIVITY_ID] VARCHAR(36), \n" +
                                "    [ACTIVITY_NAME] VARCHAR, \n" +
                                "    [ACTIVITY_TIME] VARCHAR, \n" +
                                "    [TEACHER_ID] VARCHAR(36), \n" +
                                "    [CLASS_ID] VARCHAR(36), \n" +
                                "    [IS_SHARE_TO_PARENT] INT(1))");
                        db.execSQL("CREATE TABLE [CAUpdateMoodModel](\n" +
                                "    [MOOD_ID] VARCHAR(36), \n" +
                                "    [CONTENT] VARCHAR, \n" +
                                "    [ALBUM_ID] VARCHAR(36), \n" +
                                "    [ACTIVITY_ID] VARCHAR(36), \n" +
                                "    [ACTIVITY_NAME] VARCHAR, \n" +
                                "    [ACTIVITY_TIME] VARCHAR, \n" +
                                "    [TEACHER_ID] VARCHAR(36), \n" +
                                "    [CLASS_ID] VARCHAR(36), \n" +
                                "    [IS_SHARE_TO_PARENT] INT(1))");
                        db.execSQL("CREATE TABLE [CAAddModelPhotoModel](\n" +
                                "    [PHOTO_ID] VARCHAR(36), \n" +
                                "    [MOOD_ID] VARCHAR(36), \n" +
                                "    [PHOTO_NAME] VARCHAR, \n" +
                                "    [PHOTO_PATH] VARCHAR, \n" +
                                "    [ORDER_NUM] INT(3), \n" +
                                "    [WIDTH] INT, \n" +
                                "    [HEIGHT] INT, \n" +
                                "    [STATUS] INT(2))");
                        db.execSQL("CREATE TABLE [CAAddModelVideoModel](\n" +
                                "    [VIDEO_ID] VARCHAR(36), \n" +
                                "    [MOOD_ID] VARCHAR(36), \n" +
                                "    [VIDEO_NAME] VARCHAR, \n" +
                                "    [VIDEO_PATH] VARCHAR, \n" +
                                "    [ORDER_NUM] INT(3), \n" +
                                "    [WIDTH] INT, \n" +
                                "    [HEIGHT] INT, \n" +
                                "    [STATUS] INT(2))");
                        break;
                    // Step 27→28. Case 14 has already added [isWaitWifi] earlier in the loop, so
                    // after these four ALTERs [uploadfileinfo] ends with isWaitWifi, width,
                    // height, size, duration, the same order onCreate declares. [PubPhotoModel]
                    // and [PubVideoModel] come from case 9, which runs earlier for gaps of 9 or
                    // more.
                    case 3:
                        db.execSQL("ALTER TABLE [PubPhotoModel] ADD [OrderNum] INT(2)");
                        db.execSQL("ALTER TABLE [PubVideoModel] ADD [OrderNum] INT(2)");
                        db.execSQL("ALTER TABLE [uploadfileinfo] ADD [width] VARCHAR(10)");
                        db.execSQL("ALTER TABLE [uploadfileinfo] ADD  [height] VARCHAR(10)");
                        db.execSQL("ALTER TABLE [uploadfileinfo] ADD  [size] INTEGER");
                        db.execSQL("ALTER TABLE [uploadfileinfo] ADD [duration] INTEGER");
                        // The same six same-package creation calls onCreate makes.
                        DbTableCreate.createAddNoticeModel(db);
                        DbTableCreate.addDocumentModel(db);
                        DbTableCreate.addDiscussModel(db);
                        DbTableCreate.addDiscussReplyModel(db);
                        DbTableCreate.searchRecord(db);
                        DbTableCreate.addThemeModel(db);
                        // Update methods of the fully qualified DbTableCreate, in place of the
                        // create methods onCreate calls for the same five models.
                        com.eldevio.common.sql.DbTableCreate.updateAddHomeworkModel(db);
                        com.eldevio.common.sql.DbTableCreate.updateHomeworkWeekListModel(db);
                        com.eldevio.common.sql.DbTableCreate.updateTaskFileModel(db);
                        com.eldevio.common.sql.DbTableCreate.updateNoticeDynamicModel(db);
                        com.eldevio.common.sql.DbTableCreate.updateAccessoryDynamicModel(db);
                        break;
                    // Step 26→27. It runs after case 6, which has already called the update
                    // helpers for these two yearbook tables; these ALTERs then append their extra
                    // columns.
                    case 4:
                        db.execSQL("ALTER TABLE [YearBookClassPhotoModel] ADD [ClassId] VARCHAR(50)");
                        db.execSQL("ALTER TABLE [YearBookClassPhotoModel] ADD [FileId] VARCHAR(50)");
                        db.execSQL("ALTER TABLE [YearBookClassPhotoModel] ADD [WHScale] DOUBLE(3)");
                        db.execSQL("ALTER TABLE [YearbookFileModel] ADD [TeacherId] VARCHAR(50)");
                        db.execSQL("ALTER TABLE [YearbookFileModel] ADD [IsCut] INT(1)");
                        db.execSQL("ALTER TABLE [YearbookFileModel] ADD [IsUpdateVideo] INT(1)");
                        break;
                    // Step 25→26: adds the two enroll tables through the same calls onCreate
                    // makes.
                    case 5:
                        DbTableCreate.createAddEnrollModel(db);
                        DbTableCreate.createUpdateEnrollModel(db);
                        break;
                    // Step 24→25: runs before case 4 in the same loop, so the columns case 4
                    // appends land after whatever these helpers produce.
                    case 6:
                        com.eldevio.common.sql.DbTableCreate.updateYearBookClassPhotoModel(db);
                        com.eldevio.common.sql.DbTableCreate.updateYearbookFileModel(db);
                        com.eldevio.common.sql.DbTableCreate.updateTeacherWordLocal(db);
                        break;
                    // Step 23→24: creates the table onCreate builds through
                    // createRelationStudentList.
                    case 7:
                        db.execSQL("CREATE TABLE [RelationStudentList] ([GroupId] VARCHAR(50),[StudentId] VARCHAR(50), [StudentName] VARCHAR(50),[DataType] INT(1))");
                        break;
                    // Step 22→23. [HomeDynamic], created by case 28 with fourteen columns, gets
                    // the five remaining columns here, appended in the order onCreate lists them.
                    // [StudentModel] comes from case 9 and [DayActivityModel] from case 10, both
                    // run earlier in the loop for large enough gaps.
                    case 8:
                        db.execSQL("CREATE TABLE [SearchTabModel] ([SearchContent] VARCHAR(50))");
                        db.execSQL("CREATE TABLE [AddTabModel] ([AddContent] VARCHAR(50))");
                        db.execSQL("ALTER TABLE [HomeDynamic] ADD [activityId] VARCHAR(40)");
                        db.execSQL("ALTER TABLE [HomeDynamic] ADD [appraiseStudentNum] INT(2)");
                        db.execSQL("ALTER TABLE [HomeDynamic] ADD [note] VARCHAR(2000)");
                        db.execSQL("ALTER TABLE [HomeDynamic] ADD [isShareToParent] INT(1)");
                        db.execSQL("ALTER TABLE [HomeDynamic] ADD [type] INT(1)");
                        db.execSQL("CREATE TABLE [AppraiseStudentPhotoList] ([GroupId] VARCHAR(50), [Tag] VARCHAR(200))");
                        db.execSQL("ALTER TABLE [DayActivityModel] ADD [OriginalId] VARCHAR(50)");
                        db.execSQL("CREATE TABLE [FieldList] ([GroupId] VARCHAR(50), [FieldId] VARCHAR(50))");
                        db.execSQL("ALTER TABLE [StudentModel] ADD [IsAttend] INT(1)");
                        break;
                    // Step 21→22: creates the appraise and media tables. The final ALTER targets
                    // [AddRecordModel], which case 10 created earlier in the loop.
                    case 9:
                        db.execSQL("CREATE TABLE [AppraiseGroupModel] ([FieldId] VARCHAR(50),[FieldName] VARCHAR(50),[ClassId] VARCHAR(50))");
                        db.execSQL("CREATE TABLE [AppraiseModel] ([Id] VARCHAR(50),[AppraiseName] VARCHAR(50),[FieldId] VARCHAR(50),[ClassId] VARCHAR(50))");
                        db.execSQL("CREATE TABLE [LevelModels] ([Id] VARCHAR(50),[Level] INT(1),[LevelName] VARCHAR(50),[FieldId] VARCHAR(50),[AppraiseItemId] VARCHAR(50),[ClassId] VARCHAR(50))");
                        db.execSQL("CREATE TABLE [StudentModel] ([StudentId] VARCHAR(50),[StudentName] VARCHAR(50),[HeadPhoto] VARCHAR(200),[StudentNum] VARCHAR(5),[ClassId] VARCHAR(50))");
                        db.execSQL("CREATE TABLE [PubPhotoModel] ([GroupId] CHAR(50),[Id] CHAR(50), [PhotoName] VARCHAR(100),[Thumbnail] VARCHAR(200),[PhotoPath] VARCHAR(200),[IsManage] INT(1))");
                        db.execSQL("CREATE TABLE [PubVideoModel] ([GroupId] CHAR(50),[Id] CHAR(50), [VideoName] VARCHAR(100),[Thumbnail] VARCHAR(200),[Mp4Url] VARCHAR(200),[IsManage] INT(1))");
                        db.execSQL("ALTER TABLE [AddRecordModel] ADD [IsEdit] INT(1)");

                        break;
                    // Step 20→21. The two ALTERs add [ClassId] to chat tables created by case 13.
                    // [LevelModel] created here is a separate table from [LevelModels] in case 9.
                    case 10:
                        db.execSQL("ALTER TABLE [ChatRoomListModel] ADD [ClassId] CHAR(50)");
                        db.execSQL("ALTER TABLE [ChatLastRoomListModel] ADD [ClassId] CHAR(50)");
                        db.execSQL("CREATE TABLE [LevelModel] ([GroupId] CHAR(50), [Id] VARCHAR(50),[Level] INT(2),[LevelName] VARCHAR(200),[FieldId] VARCHAR(50),[AppraiseItemId] VARCHAR(50),[StudentId] VARCHAR(50))");
                        db.execSQL("CREATE TABLE [AddRecordModel] ([GroupId] CHAR(50),[Id] CHAR(50), [ActivityId] VARCHAR(50), [ActivityDate] VARCHAR(200), [RecordContent] VARCHAR(300),[TeacherNote] VARCHAR(1000), [ClassId] VARCHAR(50),[TeacherId] VARCHAR(50),[IsShareToParent] INT(1))");
                        db.execSQL("CREATE TABLE [AddStudentAppraiseModel] ([GroupId] CHAR(50), [StudentId] VARCHAR(50))");
                        db.execSQL("CREATE TABLE [TagList] ([GroupId] CHAR(50), [Tag] VARCHAR(100))");
                        db.execSQL("CREATE TABLE [DayActivityModel] ([ActivityId] CHAR(50), [ActivityName] VARCHAR(100),[ActivityTypeName] VARCHAR(100),[ActivityTypeStartTime] VARCHAR(200),[ActivityTypeEndTime] VARCHAR(200))");
                        break;
                    // Step 19→20: appends [isSharePaper] to the table case 15 created, giving the
                    // column order onCreate declares for [AddExamShareModel].
                    case 11:
                        db.execSQL("ALTER TABLE [AddExamShareModel] ADD [isSharePaper] INT(1)");
                        break;
                    // Step 18→19: adds columns to three of the chat tables from case 13 and to
                    // [MessageModel]. The odd name [IsAate] must be used exactly as spelled here.
                    case 12:
                        db.execSQL("ALTER TABLE [ChatStudentListModel] ADD [SendTime]  VARCHAR(60)");
                        db.execSQL("ALTER TABLE [ChatStudentListModel] ADD [IsAate] INT(1)");

                        db.execSQL("ALTER TABLE [ChatRoomListModel] ADD [IsAate] INT(1)");
                        db.execSQL("ALTER TABLE [ChatLastRoomListModel] ADD [IsAate] INT(1)");

                        db.execSQL("ALTER TABLE [MessageModel] ADD [IsAate] INT(1)");
                        db.execSQL("ALTER TABLE [MessageModel] ADD [IsDel] INT(1)");
                        break;
                    // Step 17→18: creates the six chat tables inline. Cases 12 and 10 run later in
                    // the loop and extend several of them.
                    case 13:
                        db.execSQL("CREATE TABLE [ChatRoomListModel] ([Id] CHAR(50), [ChatRoomName] VARCHAR(50), [Logo] VARCHAR(200), [GroupType] INT(1),[IsAdmin] INT(1), [ExchangeName] INT(1),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[Type] INT(1),[MemberCount] INT(3),[UserId] CHAR(50))");
                        db.execSQL("CREATE TABLE [ChatStudentListModel] ([Id] CHAR(36), [ChatRoomName] VARCHAR(50), [Logo] VARCHAR(200), [GroupType] INT(1),[IsAdmin] INT(1), [ExchangeName] INT(1),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[Type] INT(1),[MemberCount] INT(3),[UserId] CHAR(50))");
                        db.execSQL("CREATE TABLE [ContactModel] ([Id] CHAR(50), [ContactName] VARCHAR(50), [HeadPhoto] VARCHAR(200), [PhoneNumber] CHAR(36),[IsTeacher] INT(1), [DepartmentName] VARCHAR(30),[ClassName] VARCHAR(20),[ClassPositionName] VARCHAR(20),[ExchangeName] INT(2),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[IsClass] INT(1),[Type] INT(1),[TeacherCount] INT(3),[StudentId] CHAR(36),[RelationId] CHAR(36),[UserId] CHAR(50))");
                        db.execSQL("CREATE TABLE [MessageModel] ([GroupId] CHAR(50),[Id] CHAR(36), [SenderId] CHAR(36), [SenderName] VARCHAR(50), [SenderHeader] VARCHAR(200),[ReceiveId] CHAR(36),[ReceiveName] VARCHAR(40),[MessageType] INT(1),[MessageContent] VARCHAR(200),[FileUrl] VARCHAR(200),[Thumbnail] VARCHAR(200),[VoiceLength] INT(100),[ContentType] INT(1),[SendTime]  VARCHAR(60),[UtcTimestamp]  INT(50),[UserId] CHAR(36),[IsRead] INT(1),[ReceiveRouteKey] CHAR(50),[SenderRouteKey] CHAR(50))");
                        db.execSQL("CREATE TABLE [GroupMemberModel] ([GroupId] CHAR(50),[Id] CHAR(36), [ContactName] VARCHAR(50), [HeadPhoto] VARCHAR(200), [PhoneNumber] CHAR(36),[IsTeacher] INT(1), [DepartmentName] VARCHAR(30),[ClassName] VARCHAR(20),[ClassPositionName] VARCHAR(20),[StudentId] CHAR(36),[ExchangeName] INT(2),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[IsAdmin] INT(1),[GroupType] INT(1),[RelationId] CHAR(36),[UserId] CHAR(50))");
                        db.execSQL("CREATE TABLE [ChatLastRoomListModel] ([Id] CHAR(50), [ChatRoomName] VARCHAR(50), [Logo] VARCHAR(200), [GroupType] INT(1),[IsAdmin] INT(1), [ExchangeName] INT(1),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[MemberCount] INT(3),[SendTime]  VARCHAR(60),[UserId] CHAR(50))");
                        break;
                    // Step 16→17. [WorkbookFile] already has [intro] and [orderNum] from case 18
                    // by now, so [isEdit] becomes its last column, as in onCreate.
                    case 14:
                        db.execSQL("ALTER TABLE [WorkbookFile] ADD [isEdit] INT(1)");
                        db.execSQL("ALTER TABLE [uploadfileinfo] ADD [isWaitWifi] CHAR(1)");
                        db.execSQL("CREATE TABLE [AddWorkbookModel] ([groupId] CHAR(36),[bookId] CHAR(36), [bookName] CHAR(36),[intro] CHAR(120),[coverImg] VARCHAR(200),[typeName] VARCHAR(10)" +
                                ",[classId] CHAR(36),[teacherId] CHAR(36),[startDate] DATE ,[isEdit] INT(1))");
                        db.execSQL("ALTER TABLE [ClassPhotos] ADD [photoWidth] FLOAT");
                        db.execSQL("ALTER TABLE [ClassPhotos] ADD [photoHeight] FLOAT");
                        db.execSQL("ALTER TABLE [ClassVideos] ADD [photoWidth] FLOAT");
                        db.execSQL("ALTER TABLE [ClassVideos] ADD [photoHeight] FLOAT");
                        db.execSQL("CREATE TABLE [LinkModel] ([dynamicId] CHAR(36), [linkTitle] VARCHAR(200), " +
                                "[linkLogo] VARCHAR(200), [linkUrl] VARCHAR(200))");
                        db.execSQL("CREATE TABLE [PraiseUserNameList] ([dynamicId] CHAR(36), [praiseUserName] VARCHAR(50))");
                        break;
                    // Step 15→16: creates [AddExamShareModel] without [isSharePaper], which case
                    // 11 appends later.
                    case 15:
                        db.execSQL("CREATE TABLE [AddExamShareModel] ([groupId] CHAR(36),[id] CHAR(36),[content] VARCHAR(500),[teacherPaperId] CHAR(36),[teacherId] CHAR(36))");
                        break;
                    // Step 14→15: creates the same two blog tables onCreate builds.
                    case 16:
                        db.execSQL("CREATE TABLE [AddBlogModel] ([groupId] CHAR(36),[id] CHAR(36),[title] VARCHAR(30),[sourceType] INT(1),[templateId] " +
                                "CHAR(36),[coverImg] VARCHAR(200),[schoolId] CHAR(36),[classId] CHAR(36),[adderId] CHAR(36),[musicPath] VARCHAR(200),[isEdit] INT(1))");
                        db.execSQL("CREATE TABLE [AddSectionModel] ([groupId] CHAR(36),[id] CHAR(36),[blogId] CHAR(36),[sourceType] INT(1),[content] " +
                                "VARCHAR(250),[filePath] VARCHAR(200),[orderNum] INT(3))");
                        break;
                    // Step 13→14: [EducationNews] comes from case 26 for larger gaps, and this
                    // appends the [viewNum] column that onCreate already declares.
                    case 17:
                        db.execSQL("ALTER TABLE [EducationNews] ADD [viewNum] VARCHAR(20)");
                        break;
                    // Step 12→13: extends the [WorkbookFile] table that case 24 created, and
                    // creates [workCollectionSet] with the same statement onCreate uses.
                    case 18:
                        db.execSQL("ALTER TABLE [WorkbookFile] ADD [intro] VARCHAR(220)");
                        db.execSQL("ALTER TABLE [WorkbookFile] ADD [orderNum] CHAR(3)");
                        db.execSQL("CREATE TABLE [workCollectionSet]([bookId] CHAR(36),[bookName] CHAR(30),[coverImg] VARCHAR(200),[intro] VARCHAR(150)," +
                                "[attendStudentNum] CHAR(5),[fileNum] VARCHAR(10),[commentNum] CHAR(5),[adderName] VARCHAR(20),[addDate] VARCHAR(25))");
                        break;
                    // Step 11→12: replaces [classinfo] with [classInfor]. Any rows in the old
                    // table are discarded, and the new table starts empty.
                    case 19:
                        db.execSQL("DROP TABLE [classinfo]");
                        db.execSQL("CREATE TABLE [classInfor]([className] VARCHR(36),[classId] VARCHAR(36),[schoolId] VARCHR(36),[schoolName] VARCHAR(36)," +
                                "[startDate] VARCHAR(20),[endDate] VARCHAR(20),[yearId] VARCHAR(36),[yearName] VARCHAR(20),[isActive] INT(2)," +
                                "[isFirst] INT(2),[gradeLevel] INT(2),[teacherId] VARCHR(36))");
                        break;
                    // Step 10→11: creates [UserInfo] with the same columns onCreate declares.
                    case 20:
                        db.execSQL("CREATE TABLE [UserInfo] ([userId] CHAR(36),[userName] VARCHAR(50),[userPhone] CHAR(11),[userPhoto] " +
                                "VARCHAR(200),[userAccount] VARCHAR(20),[userPwd] VARCHAR(20))");
                        break;
                    // Step 9→10: drops [studentInfo] and creates [ChildInformation] in its place;
                    // data in the dropped table is not carried over.
                    case 21:
                        db.execSQL("DROP TABLE [studentInfo];");
                        db.execSQL("CREATE TABLE [ChildInformation]([studentId] VARCHAR(36),[studentNo] VARCHAR(4),[studentName] VARCHAR(50),[studentHeader] VARCHAR(200),[birthday] " +
                                "VARCHAR(8),[sex] CHAR(2),[isRegular] CHAR(2),[loginNum] CHAR(2),[lastLoginDate] VARCHAR(40)," +
                                "[isOpen] CHAR(2),[isManage] CHAR(2))");
                        break;
                    // Step 8→9: creates [CommunicationTeacher].
                    case 22:
                        db.execSQL("CREATE TABLE [CommunicationTeacher] ([groupId] VARCHAR(36), [hxId] VARCHAR(40)," +
                                "[chatRoomName] VARCHAR(50), [logo] VARCHAR(200),[unReadNum] CHAR(5))");
                        break;

                    // Step 7→8: creates the two notice tables that share [noticeId].
                    case 23:
                        db.execSQL("CREATE TABLE [AddClassNotice] ([noticeId] CHAR(36),[title] CHAR(100), [content] CHAR(500),[classId] CHAR(36),[teacherId] VARCHAR(36)," +
                                "[isComment] INT(1),[moodId] CHAR(36),[resourcesType] INT(2))");
                        db.execSQL("CREATE TABLE [AddNoticeFileModel] ([id] CHAR(36),[noticeId] CHAR(36), [fileName] CHAR(200),[filePath] CHAR(200),[fileType] INT(1)," +
                                "[orderNum] INT(2),[moodId] CHAR(36))");
                        break;
                    // Step 6→7: creates [WorkbookFile] with nine columns. Cases 18 and 14 then add
                    // the remaining three.
                    case 24:
                        db.execSQL("CREATE TABLE [WorkbookFile] ([id] CHAR(36),[bookId] CHAR(36), [studentId] CHAR(36),[fileName] CHAR(100)" +
                                ",[filePath] VARCHAR(200),[fileType] INT(1),[adderId] CHAR(36),[moodId] CHAR(36),[resourcesType] INT(2))");
                        break;
                    // Step 5→6: creates [YearBookChildVideo].
                    case 25:
                        db.execSQL("CREATE TABLE [YearBookChildVideo] ([Id] CHAR(36),[GroupId] CHAR(36), [ClassId] CHAR(36)," +
                                "[SemesterId] CHAR(36),[VideoName] VARCHAR(100),[VideoPath] VARCHAR(200),[StudentId] CHAR(36),[UserId] CHAR(36))");
                        break;
                    // Step 4→5. For gaps of 28 or more, [EducationArticleInfo] was created by case
                    // 28 earlier in the same loop and is dropped here. [EducationNews] is created
                    // without [viewNum], which case 17 appends later.
                    case 26:
                        db.execSQL("ALTER TABLE [uploadinfo] ADD [semesterId] CHAR(36);");
                        db.execSQL("DROP TABLE [EducationArticleInfo];");
                        db.execSQL("CREATE TABLE [EducationNews] ([TitleId] CHAR(36),[NewsId] CHAR(36),[Title] VARCHAR(200), [Summary] VARCHAR(500)," +
                                "[Banner] VARCHAR(200), [CoverImg] VARCHAR(500),[NewsStyle] INT(2),[CommentNum] INT(200),[NewsUrl] VARCHAR(200),[ActiveDate] VARCHAR(36));");
                        //新闻标题
                        db.execSQL("CREATE TABLE [EducationTitle] ([Id] CHAR(36),[DisplayName] VARCHAR(200), [Tag] VARCHAR(500));");
                        break;
                    // Step 3→4: creates [FoodInfo].
                    case 27:
                        db.execSQL("CREATE TABLE [FoodInfo] ([id] CHAR(36), [displayName] VARCHAR(100),[dynamicId] CHAR(36),[foodTag] INT(2))");
                        break;
                    // Step 2→3. The two ALTERs append the sign counters that onCreate lists last
                    // in [fileInfo]. [HomeDynamic] is created here with fourteen columns and grows
                    // to nineteen in case 8, and [EducationArticleInfo] exists only until case 26
                    // drops it.
                    case 28:
                        db.execSQL(" ALTER  TABLE [fileInfo]  ADD [signTotalNum] INT(10)");
                        db.execSQL(" ALTER  TABLE [fileInfo]  ADD [signTodayNum] INT(10)");
                        //创建首页文章表
                        db.execSQL("CREATE TABLE [HomeArticleInfo] ( [articleId] CHAR(36),  [author] VARCHAR(40)," +
                                "  [banner] VARCHAR(300),[summary] VARCHAR(300),[thumbnail] VARCHAR(300)," +
                                "[title] VARCHAR(100))");
                        //创建首页动态表
                        db.execSQL("CREATE TABLE [HomeDynamic] ([id] CHAR(36), [addDate] DATE, [commentNum] INT, " +
                                "[content] VARCHAR(500), [dynamicTitle] VARCHAR(200), [dynamicType] INT(1), " +
                                "[isComment] INT(1), [isManage] INT(1), [isPraise] INT(1), [praiseCount] INT, " +
                                "[senderId] VARCHAR(36), [senderName] VARCHAR(40), [senderPhoto] VARCHAR(200), " +
                                "[showStatus] INT(1))");
                        db.execSQL("CREATE TABLE [EducationArticleInfo] ( [articleId] CHAR(36),  [author] VARCHAR(40)," +
                                "  [banner] VARCHAR(300),[summary] VARCHAR(300),[thumbnail] VARCHAR(300)," +
                                "[title] VARCHAR(100))");
                        break;
                    // Step 1→2, the oldest step, so it runs first whenever the stored version is
                    // 1; it creates the two picture tables with the same statements as onCreate.
                    case 29:
                        db.execSQL("CREATE TABLE [CommunicationPictureInfo] ([id] CHAR(36),[adderId] CHAR(36)," +
                                "[communicationType] INT(2), [content] VARCHAR(2000), [photoPath] VARCHAR(200)," +
                                "[receiveId] VARCHAR(36), [sendId] VARCHAR(36),[isupload] INT(2))");
                        db.execSQL("CREATE TABLE [ChatPictureInfo] ([id] CHAR(36),[fileId] CHAR(36),[servername] VARCHAR(30)," +
                                "[filename] VARCHAR(300),[serverpath] VARCHAR(300),[localpath] VARCHAR(300)," +
                                "[latitude] VARCHAR(800),[longitude] varcHAR(800), [shootdate] VARCHAR(300)," +
                                "[objectid] CHAR(36),[fileType] INT(2),[uploadTpye] INT(2))");
                        break;
                }
            }
        }
    }
}

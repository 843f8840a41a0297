/*
 * Builds the app's whole local SQLite schema in one pass. onCreate runs a fixed sequence of CREATE
 * TABLE statements against the database it is given. It mixes inline SQL with calls to
 * DbTableCreate helpers, and each helper receives that same handle. None of the inline statements
 * says IF NOT EXISTS, so the method expects an empty database: the first table that already exists
 * makes execSQL throw, and every statement after it is skipped. The inline tables declare no
 * primary keys, foreign keys or constraints, so their relative order carries no dependency between
 * them.
 */
package com.eldevio.common.sql;

import android.database.sqlite.SQLiteDatabase;

/**
 * The class holds only static code, and onCreate is its one entry point; the caller supplies a
 * writable database. SQLite matches table names without regard to case, so classinfo and
 * classInfor are separate tables only because they differ beyond case; a new table whose name
 * matched an existing one in another case would fail. Each column's affinity follows its declared
 * type text. VARCHAR and CHAR give TEXT, INT(n) and INTEGER give INTEGER, and FLOAT gives REAL.
 * DATE, BOOL(2) and VARBINARY match none of SQLite's keywords and get NUMERIC, so a string "42"
 * written to uploadfileinfo.isupload is read back as the integer 42. The lengths in parentheses
 * are never enforced.
 */
public final class DbCreateTableUtils {
	
	/**
	 * The constructor is private and empty, so the class cannot be instantiated and all use goes
	 * through the static onCreate.
	 */
	private DbCreateTableUtils() {
		
	}
	
	// 创建表
	public static void onCreate(SQLiteDatabase db){
		
		//班级信息表
		db.execSQL("CREATE TABLE [classinfo] ("
			+ "[id] CHAR(36), [name] CHAR(36), [startdate] varcHAR(20),"
			+ "[enddate] VARCHAR(20),[isactive] INT(2), [schoolid] CHAR(36));");

		
		//文件信息统计表
		db.execSQL("CREATE TABLE [fileInfo] ("
		+ "[photoTodayNum] INT(10),"
		+ "[activityTodayNum] INT(10), "
		+ "[activityTotalNum] INT(10), "
		+ "[goodTodayNum] INT(10),"
		+ "[goodTotalNum] INT(10), "
		+ "[photoTotalNum] INT(10), "
		+ "[videoTodayNum] INT(10), "
		+ "[videoTotalNum] INT(10),"
		+ "[signTotalNum] INT(10),"
		+ "[signTodayNum] INT(10))");


		
		//广告条表
		db.execSQL("CREATE TABLE [advertise] ( "
			+ "[id] CHAR(36),  "
			+ "[name] VARCHAR(40),  "
			+ "[bannerPath] VARCHAR(300),"
			+ "[pageUrl] VARCHAR(300))");
		
		
		//上传纪录信息表
		db.execSQL("CREATE TABLE [uploadinfo] ("
			+ "[id] CHAR(36), [content] VARCHAR(400),[adddate] VARCHAR(20),"
			+ "[uploadtype] INT(2), [classid] CHAR(36), [albumid] CHAR(36), [moodid] CHAR(36), [teacherid] CHAR(36),"
			+ "[isblog] INT(2),[semesterId] CHAR(36));");
		
		//上传文件信息表
		db.execSQL("CREATE TABLE [uploadfileinfo](\n"
			+ "  [id] CHAR(36), \n"
			+ "  [servername] VARCHAR(30), \n"
			+ "  [filename] VARCHAR(300), \n"
			+ "  [serverpath] VARCHAR(300), \n"
			+ "  [localpath] VARCHAR(300), \n"
			+ "  [latitude] VARCHAR(800), \n"
			+ "  [longitude] varcHAR(800), \n"
			+ "  [shootdate] VARCHAR(300), \n"
			+ "  [objectid] CHAR(36), \n"
			+ "  [filetype] INT(2), \n"
			+ "  [isupload] BOOL(2), \n"
			+ "  [content] VARCHAR(400), \n"
			+ "  [isWaitWifi] CHAR(1), \n"
			+ "  [width] VARCHAR(10), \n"
			+ "  [height] VARCHAR(10), \n"
			+ "  [size] INTEGER, \n"
			+ "  [duration] INTEGER,"
			+ "[EXTENSION] VARCHAR,"
			+ "[ORDER_NUM] INT,"
			+ "[status] INT(1))");
		
		//班级活动表
		db.execSQL("CREATE TABLE [classactivityinfo] ("
			+ "[id] CHAR(36), [name] VARCHAR(400), [classid] CHAR(36),[teacherid] CHAR(36), [isupload] INT(2))");

		//班级活动列表
		db.execSQL("CREATE TABLE [classactivitylistinfo] ("
			+ "[id] CHAR(36), [activityid] CHAR(36), [content] VARCHAR(400), [orderby] INT(3), "
			+ "[photourl] VARCHAR(100), [localpath] VARCHAR(100), [isphoto] INT(2),[isupload] INT(2))");
		
		//班级动态
		db.execSQL("CREATE TABLE [classblog] ("
			+ "[id] CHAR(36), "
			+ "[addDate] DATE, "
			+ "[commentNum] INT, "
			+ "[content] VARCHAR(500), "
			+ "[dynamicTitle] VARCHAR(200), "
			+ "[dynamicType] INT(1), "
			+ "[isComment] INT(1), "
			+ "[isManage] INT(1), "
			+ "[isPraise] INT(1), "
			+ "[praiseCount] INT, "
			+ "[senderId] VARCHAR(36), "
			+ "[senderName] VARCHAR(40), "
			+ "[senderPhoto] VARCHAR(200), "
			+ "[showStatus] INT(1))");
		
		//班级相册
		db.execSQL("CREATE TABLE [classAlbumVideo] ("
			+ "[id] CHAR(36), "
			+ "[addDate] DATE, "
			+ "[commentNum] INT, "
			+ "[content] VARCHAR(500), "
			+ "[dynamicTitle] VARCHAR(200), "
			+ "[dynamicType] INT(1), "
			+ "[isComment] INT(1), "
			+ "[isManage] INT(1), "
			+ "[isPraise] INT(1), "
			+ "[praiseCount] INT, "
			+ "[senderId] VARCHAR(36), "
			+ "[senderName] VARCHAR(40), "
			+ "[senderPhoto] VARCHAR(200), "
			+ "[showStatus] INT(1))");
		
		//相册信息表
		db.execSQL("CREATE TABLE [albumInfo] ( "
			+ "[id] CHAR(36),   "
			+ "[albumName] VARCHAR(40),  "
			+ "[description] VARBINARY(2000),  "
			+ "[photoCount] INT,"
			+ "[videoCount] INT, "
			+ "[coverUrl] VARCHAR(200),"
			+ "[isManage] INT(1) );");
		
		//相册照片信息表
		db.execSQL("CREATE TABLE [ClassPhotos] ("
			+ "[id] CHAR(36), "
			+ "[AlbumId] CHAR(36), "
			+ "[dynamicId] CHAR(36),"
			+ "[addDate] DATE, "
			+ "[description] VARCHAR(2000), "
			+ "[isFavorite] INT(1), "
			+ "[isManage] INT(1), "
			+ "[photoName] VARCHAR(40), "
			+ "[photoPath] VARCHAR(200), "
			+ "[thumbnail] VARCHAR(200),"
			+ "[photoWidth] FLOAT,"
			+ "[photoHeight] FLOAT)");
		
		//相册视频信息表
		db.execSQL("CREATE TABLE [ClassVideos] ("
			+ "[id] CHAR(36), "
			+ "[AlbumId] CHAR(36), "
			+ "[dynamicId] CHAR(36), "
			+ "[addDate] DATE, "
			+ "[description] VARCHAR(2000), "
			+ "[isFavorite] INT(1), "
			+ "[isManage] INT(1), "
			+ "[mp4Url] VARCHAR(200), "
			+ "[thumbnail] VARCHAR(200), "
			+ "[videoName] VARCHAR(40),"
			+ "[photoWidth] FLOAT,"
			+ "[photoHeight] FLOAT)");
		
		//园信通对话信息表
		db.execSQL("CREATE TABLE [CommunicationList] ("
			+ "[studentId] CHAR(36), "
			+ "[studentName] VARCHAR(40), "
			+ "[headerPhoto] VARCHAR(200), "
			+ "[addDate] DATE, "
			+ "[content] VARCHAR(500), "
			+ "[showTime] DATE, "
			+ "[unReadNum] INT)");
		
		//园信通班级对话详细信息表
		db.execSQL("CREATE TABLE [StudentCommunicationList] ("
			+ "[studentId] CHAR(36), "
			+ "[addDate] DATE, "
			+ "[communicationId] CHAR(36), "
			+ "[content] VARCHAR(1000), "
			+ "[isManage] INT(1), "
			+ "[isTeacher] INT(1), "
			+ "[photoUrl] VARCHAR(200), "
			+ "[senderId] CHAR(36), "
			+ "[senderName] VARCHAR(40), "
			+ "[senderPhoto] VARCHAR(200), "
			+ "[showTime] DATE)");
		
		//班级活动信息表
		db.execSQL("CREATE TABLE [ClassActivity] ("
			+ "[id] CHAR(36), "
			+ "[addDate] DATE, "
			+ "[commentNum] INT, "
			+ "[content] VARCHAR(500), "
			+ "[dynamicTitle] VARCHAR(200), "
			+ "[dynamicType] INT(1), "
			+ "[isComment] INT(1), "
			+ "[isManage] INT(1), "
			+ "[isPraise] INT(1), "
			+ "[praiseCount] INT, "
			+ "[senderId] VARCHAR(36), "
			+ "[senderName] VARCHAR(40), "
			+ "[senderPhoto] VARCHAR(200), "
			+ "[showStatus] INT(1))");
		
		//班级通知信息表
		db.execSQL("CREATE TABLE [ClassNotice] ("
			+ "[id] CHAR(36), "
			+ "[addDate] DATE, "
			+ "[classNameField] CHAR(36), "
			+ "[content] VARCHAR(1000), "
			+ "[isManage] INT(1), "
			+ "[senderName] VARCHAR(40), "
			+ "[showTime] DATE)");
		
		//育教文章表
		db.execSQL("CREATE TABLE [ArticleInfo] ("
				+ "[id] CHAR(36),"
				+ "[addDate] DATE,"
				+ "[adderName] VARCHAR(40), "
				+ "[coverImg] VARCHAR(200), "
				+ "[gradeLevel] INT(3),"
				+ "[title] VARCHAR(200), "
				+ "[typeId] VARCHAR(36), "
				+ "[typeName] VARCHAR(40), " 
				+ "[viewNum] INT(10))" );
		
		//园信通图片信息表,发送位置,语音
		db.execSQL("CREATE TABLE [CommunicationPictureInfo] (" 
				+ "[id] CHAR(36),"
				+ "[adderId] CHAR(36),"
				+ "[communicationType] INT(2), "
				+ "[content] VARCHAR(2000), "
				+ "[photoPath] VARCHAR(200),"
				+ "[receiveId] VARCHAR(36), "
				+ "[sendId] VARCHAR(36),"
				+ "[isupload] INT(2))");
		
		//游戏聊天图片信息表
		db.execSQL("CREATE TABLE [ChatPictureInfo] ("
				+ "[id] CHAR(36),"
				+ "[fileId] CHAR(36),"
				+ "[servername] VARCHAR(30),"
				+ "[filename] VARCHAR(300),"
				+ "[serverpath] VARCHAR(300),"
				+ "[localpath] VARCHAR(300),"
				+ "[latitude] VARCHAR(800),"
				+ "[longitude] varcHAR(800), "
				+ "[shootdate] VARCHAR(300),"
				+ "[objectid] CHAR(36),"
				+ "[fileType] INT(2),"
				+ "[uploadTpye] INT(2))");
		
		//首页活动表
		db.execSQL("CREATE TABLE [HomeArticleInfo] ( "
				+ "[articleId] CHAR(36),  "
				+ "[author] VARCHAR(40),  "
				+ "[banner] VARCHAR(300),"
				+ "[summary] VARCHAR(300),"
				+ "[thumbnail] VARCHAR(300),"
				+ "[title] VARCHAR(100))");
		//首页动态列表表
		db.execSQL("CREATE TABLE [HomeDynamic] ("
				+ "[id] CHAR(36), "
				+ "[addDate] DATE, "
				+ "[commentNum] INT, "
				+ "[content] VARCHAR(500), "
				+ "[dynamicTitle] VARCHAR(200), "
				+ "[dynamicType] INT(1), "
				+ "[isComment] INT(1), "
				+ "[isManage] INT(1), "
				+ "[isPraise] INT(1), "
				+ "[praiseCount] INT, "
				+ "[senderId] VARCHAR(36), "
				+ "[senderName] VARCHAR(40), "
				+ "[senderPhoto] VARCHAR(200), "
				+ "[showStatus] INT(1),"
				+ "[activityId] VARCHAR(40),"
				+ "[appraiseStudentNum] INT(2),"
				+ "[note] VARCHAR(2000),"
				+ "[isShareToParent] INT(1),"
				+ "[type] INT(1))");
		
		//头条新闻的标题和短文
		db.execSQL("CREATE TABLE [EducationNews] ("
				+ "[TitleId] CHAR(36),"
				+ "[NewsId] CHAR(36),"
				+ "[Title] VARCHAR(200), "
				+ "[Summary] VARCHAR(500),"
				+ "[Banner] VARCHAR(200), "
				+ "[CoverImg] VARCHAR(500),"
				+ "[NewsStyle] INT(2),"
				+ "[CommentNum] INT(200),"
				+ "[NewsUrl] VARCHAR(200),"
				+ "[ActiveDate] VARCHAR(36),"
				+ "[viewNum] VARCHAR(20));");
		
		//类别的标题和内容
		db.execSQL("CREATE TABLE [EducationTitle] ("
				+ "[Id] CHAR(36),"
				+ "[DisplayName] VARCHAR(200), "
				+ "[Tag] VARCHAR(500));" );
	
		
		
		//食谱表
		db.execSQL("CREATE TABLE [FoodInfo] ("
				+ "[id] CHAR(36), "
				+ "[displayName] VARCHAR(100),"
				+ "[dynamicId] CHAR(36),"
				+ "[foodTag] INT(2))");
		

		//添加儿童视频表
		db.execSQL("CREATE TABLE [YearBookChildVideo] ("
				+ "[Id] CHAR(36),"
				+ "[GroupId] CHAR(36), "
				+ "[ClassId] CHAR(36),"
				+ "[SemesterId] CHAR(36),"
				+ "[VideoName] VARCHAR(100),"
				+ "[VideoPath] VARCHAR(200),"
				+ "[StudentId] CHAR(36),"
				+ "[UserId] CHAR(36))");
		
		//作品集子页面
		db.execSQL("CREATE TABLE [WorkbookFile] ("
				+ "[id] CHAR(36),"
				+ "[bookId] CHAR(36), "
				+ "[studentId] CHAR(36),"
				+ "[fileName] CHAR(100),"
				+ "[filePath] VARCHAR(200),"
				+ "[fileType] INT(1),"
				+ "[adderId] CHAR(36),"
				+ "[moodId] CHAR(36),"
				+ "[resourcesType] INT(2),"
				+ "[intro] VARCHAR(220),"
				+ "[orderNum] CHAR(3),"
				+ "[isEdit] INT(1))");
		
		//作品集列表
		db.execSQL("CREATE TABLE [workCollectionSet]("
				+ "[bookId] CHAR(36),"
				+ "[bookName] CHAR(30),"
				+ "[coverImg] VARCHAR(200),"
				+ "[intro] VARCHAR(150),"
				+ "[attendStudentNum] CHAR(5),"
				+ "[fileNum] VARCHAR(10),"
				+ "[commentNum] CHAR(5),"
				+ "[adderName] VARCHAR(20),"
				+ "[addDate] VARCHAR(25))");
		
		//家长收件箱
		db.execSQL("CREATE TABLE [AddClassNotice] ("
				+ "[noticeId] CHAR(36),"
				+ "[title] CHAR(100), "
				+ "[content] CHAR(500),"
				+ "[classId] CHAR(36),"
				+ "[teacherId] VARCHAR(36),"
				+ "[isComment] INT(1),"
				+ "[moodId] CHAR(36),"
				+ "[resourcesType] INT(2))");
		
		
		//家长收件箱
		db.execSQL("CREATE TABLE [AddNoticeFileModel] ("
				+ "[id] CHAR(36),"
				+ "[noticeId] CHAR(36), "
				+ "[fileName] CHAR(200),"
				+ "[filePath] CHAR(200),"
				+ "[fileType] INT(1),"
				+ "[orderNum] INT(2),"
				+ "[moodId] CHAR(36))");
		
		//房间表
		db.execSQL("CREATE TABLE [CommunicationTeacher] ("
				+ "[groupId] VARCHAR(36), "
				+ "[hxId] VARCHAR(40),"
				+ "[chatRoomName] VARCHAR(50), "
				+ "[logo] VARCHAR(200)," 
				+ "[unReadNum] CHAR(5))");
		
		//孩子信息表
		db.execSQL("CREATE TABLE [ChildInformation]("
				+ "[studentId] VARCHAR(36),"
				+ "[studentNo] VARCHAR(4),"
				+ "[studentName] VARCHAR(50),"
				+ "[studentHeader] VARCHAR(200),"
				+ "[birthday] VARCHAR(8),"
				+ "[sex] CHAR(2),"
				+ "[isRegular] CHAR(2)," 
				+ "[loginNum] CHAR(2),"
				+ "[lastLoginDate] VARCHAR(40),"
				+ "[isOpen] CHAR(2),"
				+ "[isManage] CHAR(2))");
		
		//用户信息表
		db.execSQL("CREATE TABLE [UserInfo] ("
				+ "[userId] CHAR(36),"
				+ "[userName] VARCHAR(50),"
				+ "[userPhone] CHAR(11),"
				+ "[userPhoto] VARCHAR(200),"
				+ "[userAccount] VARCHAR(20),"
				+ "[userPwd] VARCHAR(20))");
		
		//所在班级信息表
		db.execSQL("CREATE TABLE [classInfor]("
				+ "[className] VARCHAR(36),"
				+ "[classId] VARCHAR(36),"
				+ "[schoolId] VARCHAR(36),"
				+ "[schoolName] VARCHAR(36),"
				+ "[startDate] VARCHAR(20),"
				+ "[endDate] VARCHAR(20),"
				+ "[yearId] VARCHAR(36),"
				+ "[yearName] VARCHAR(20),"
				+ "[isActive] INT(2),"
				+ "[isFirst] INT(2),"  //是否第一次返回
				+ "[gradeLevel] INT(2),"
				+ "[teacherId] VARCHAR(36))");

		//微课
		db.execSQL("CREATE TABLE [AddBlogModel] ("
				+ "[groupId] CHAR(36),"
				+ "[id] CHAR(36),"
				+ "[title] VARCHAR(30),"
				+ "[sourceType] INT(1),"
				+ "[templateId] CHAR(36),"
				+ "[coverImg] VARCHAR(200),"
				+ "[schoolId] CHAR(36),"
				+ "[classId] CHAR(36),"
				+ "[adderId] CHAR(36)," 
				+ "[musicPath] VARCHAR(200),"
				+ "[isEdit] INT(1))");
		
		//微课-添加文件
		db.execSQL("CREATE TABLE [AddSectionModel] ("
				+ "[groupId] CHAR(36),"
				+ "[id] CHAR(36),"
				+ "[blogId] CHAR(36),"
				+ "[sourceType] INT(1),"
				+ "[content] VARCHAR(250),"
				+ "[filePath] VARCHAR(200),"
				+ "[orderNum] INT(3))");
		

		//试卷分享
		db.execSQL("CREATE TABLE [AddExamShareModel] ("
				+ "[groupId] CHAR(36),"
				+ "[id] CHAR(36),"
				+ "[content] VARCHAR(500),"
				+ "[teacherPaperId] CHAR(36),"
				+ "[teacherId] CHAR(36),"
				+ "[isSharePaper] INT(1))");
		
		//链接内容
		db.execSQL("CREATE TABLE [LinkModel] ("
				+ "[dynamicId] CHAR(36), "
				+ "[linkTitle] VARCHAR(200), "
				+ "[linkLogo] VARCHAR(200), "
				+ "[linkUrl] VARCHAR(200))");
		
		//点赞人的名字
		db.execSQL("CREATE TABLE [PraiseUserNameList] ("
				+ "[dynamicId] CHAR(36), "
				+ "[praiseUserName] VARCHAR(50))");
		
		//作品集
		db.execSQL("CREATE TABLE [AddWorkbookModel] ("
				+ "[groupId] CHAR(36),"
				+ "[bookId] CHAR(36), "
				+ "[bookName] CHAR(36),"
				+ "[intro] CHAR(120),"
				+ "[coverImg] VARCHAR(200),"
				+ "[typeName] VARCHAR(10),"
				+ "[classId] CHAR(36),"
				+ "[teacherId] CHAR(36),"
				+ "[startDate] DATE ," 
				+ "[isEdit] INT(1))");
		
		//创建本地聊天房间表
		DbTableCreate.createChatRoomList(db);
		
		//创建本地园信通对话班级表
		DbTableCreate.createStudentChatRoomList(db);
		
		//创建本地联系人和通讯录信息表
		DbTableCreate.createContactModelList(db);
		
		//创建本地聊天记录信息表
		DbTableCreate.createChatModelList(db);
		
		//创建多人组成员信息表
		DbTableCreate.createGroupMemberList(db);
		
		//创建本地园信通最后一条消息记录信息表
		DbTableCreate.createLastChatRoomList(db);

		//创建发布评价分组表
		DbTableCreate.createLevelModel(db);

		//创建发布评价成员表
		DbTableCreate.createRecordModel(db);

		//创建发布评价默认评语表
		DbTableCreate.createStudentAppraiseModel(db);

		//创建发布评价默认标签表
		DbTableCreate.createTagList(db);

		//创建日常表现列表表
		DbTableCreate.createDayActivityModel(db);

		//创建日常表现分组表
		DbTableCreate.createAppraiseGroupModel(db);

		//创建我的评价列表表
		DbTableCreate.createAppraiseList(db);

		//创建我的评价详细分组表
		DbTableCreate.createLevelModels(db);

		//创建我的评价详细班级列表表
		DbTableCreate.createStudentModel(db);

		//创建发布照片表
		DbTableCreate.createPubPhotoModel(db);

		//创建发布视频表
		DbTableCreate.createPubVideoModel(db);

		//创建搜索记录表
		DbTableCreate.createSearchTabModel(db);

		//创建添加tab表
		DbTableCreate.createAddTabModel(db);

		//创建学生最后发布评价本地数据表
		DbTableCreate.createAppraiseStudentPhoto(db);
		
		//创建发布文章成长印记信息表
		DbTableCreate.createFieldList(db);

		//创建选择学生列表表
		DbTableCreate.createRelationStudentList(db);

		//创建纪念册班级照片表
		DbTableCreate.createYearBookClassPhotoModel(db);

		//创建学生添加视频上传表
		DbTableCreate.createYearbookFileModel(db);

		//创建新班级说说列表表
		DbTableCreate.createTeacherWordLocal(db);

		//创建新签到点模型表
		DbTableCreate.createAddEnrollModel(db);

		//创建签到签退的更新表
		DbTableCreate.createUpdateEnrollModel(db);

		//创建添加班级通知表
		DbTableCreate.createAddNoticeModel(db);

		//创建添加班级论坛-文档的表
		DbTableCreate.addDocumentModel(db);

		//创建添加班级论坛-讨论的表
		DbTableCreate.addDiscussModel(db);

		//创建添加班级论坛-回复的表
		DbTableCreate.addDiscussReplyModel(db);

		//创建添加班级搜索的表
		DbTableCreate.searchRecord(db);

		//创建添加班级论坛主题的表
		DbTableCreate.addThemeModel(db);

		//创建添加班级作业的表
		DbTableCreate.createAddHomeworkModel(db);

		//创建添加班级作业按周查看表
		DbTableCreate.createHomeworkWeekListModel(db);

		//创建添加班级作业附件表
		DbTableCreate.createTaskFileModel(db);

		//添加班级通知动态表
		DbTableCreate.createNoticeDynamicModel(db);

		//添加班级动态附件表
		DbTableCreate.createAccessoryDynamicModel(db);

		//组织风采-观点评价
		db.execSQL("CREATE TABLE [ADD_VIEW_POINT_MODEL](\n"
				+ "  [ID] VARCHAR(36), \n"
				+ "  [ADDER_ID] VARCHAR(36), \n"
				+ "  [CONTENT] VARCHAR(50), \n"
				+ "  [TEACHER_ID] VARCHAR(36));\n");

		//修改班级风采内容表
		db.execSQL("CREATE TABLE \"UPDATE_VIEW_POINT_MODEL\"(\n"
				+ "  [ID] VARCHAR(36), \n"
				+ "  [CONTENT] VARCHAR(50));" );

		//添加班级风采表
		db.execSQL("CREATE TABLE [ADD_REMARK_MODEL](\n"
				+ "  [ID] VARCHAR(36), \n"
				+ "  [TEACHER_ID] VARCHAR(36), \n"
				+ "  [CONTENT] VARCHAR(50), \n"
				+ "  [ADDER_ID] VARCHAR(36));" );

		//修改班级风采内容表
		db.execSQL("CREATE TABLE [UPDATE_REMARK_MODEL](\n"
				+ "  [ID] VARCHAR(36), \n"
				+ "  [CONTENT] VARCHAR(50));" );

		//教学反思保存
		db.execSQL("CREATE TABLE [TEACHING_SAVE_MODEL](\n"
				+ "  [TEACHING_ID] VARCHAR(36), \n"
				+ "  [SUMMARY] VARCHAR(50), \n"
				+ "  [TEACH_ARCHIVES_ID] VARCHAR(36), \n"
				+ "  [TASK_ID] VARCHAR(36), \n"
				+ "  [IS_UPDATE] INT(1));" );

		//添加动态相册的表
		db.execSQL("CREATE TABLE [AddDynamicAlbumModel](\n"
				+ "    [ID] VARCHAR(36), \n"
				+ "    [TITLE] VARCHAR, \n"
				+ "    [ALBUM_INFO] VARCHAR, \n"
				+ "    [TEMPLATE_ID] VARCHAR(36), \n"
				+ "    [CLASS_ID] VARCHAR(36), \n"
				+ "    [TEACHER_ID] VARCHAR(36), \n"
				+ "    [IS_UPDATE] INT(1))");

		//添加动态相册照片的表
		db.execSQL("CREATE TABLE [AddDAPhotoModel](\n"
				+ "    [ID] VARCHAR(36), \n"
				+ "    [DYNAMIC_ALBUM_ID] VARCHAR(36), \n"
				+ "    [PHOTO_PATH] VARCHAR, \n"
				+ "    [THUMBNAIL] VARCHAR, \n"
				+ "    [ORDER_NUM] INT(3))");

		//添加班级动态表
		db.execSQL("CREATE TABLE [CAAddMoodModel](\n"
				+ "    [MOOD_ID] VARCHAR(36), \n"
				+ "    [CONTENT] VARCHAR, \n"
				+ "    [ALBUM_ID] VARCHAR(36), \n"
				+ "    [ACTIVITY_ID] VARCHAR(36), \n"
				+ "    [ACTIVITY_NAME] VARCHAR, \n"
				+ "    [ACTIVITY_TIME] VARCHAR, \n"
				+ "    [TEACHER_ID] VARCHAR(36), \n"
				+ "    [CLASS_ID] VARCHAR(36), \n"
				+ "    [IS_SHARE_TO_PARENT] INT(1))");

		//修改班级动态表
		db.execSQL("CREATE TABLE [CAUpdateMoodModel](\n"
				+ "    [MOOD_ID] VARCHAR(36), \n"
				+ "    [CONTENT] VARCHAR, \n"
				+ "    [ALBUM_ID] VARCHAR(36), \n"
				+ "    [ACTIVITY_ID] VARCHAR(36), \n"
				+ "    [ACTIVITY_NAME] VARCHAR, \n"
				+ "    [ACTIVITY_TIME] VARCHAR, \n"
				+ "    [TEACHER_ID] VARCHAR(36), \n"
				+ "    [CLASS_ID] VARCHAR(36), \n"
				+ "    [IS_SHARE_TO_PARENT] INT(1))");

		//添加班级动态照片表
		db.execSQL("CREATE TABLE [CAAddModelPhotoModel](\n"
				+ "    [PHOTO_ID] VARCHAR(36), \n"
				+ "    [MOOD_ID] VARCHAR(36), \n"
				+ "    [PHOTO_NAME] VARCHAR, \n"
				+ "    [PHOTO_PATH] VARCHAR, \n"
				+ "    [ORDER_NUM] INT(3), \n"
				+ "    [WIDTH] INT, \n"
				+ "    [HEIGHT] INT, \n"
				+ "    [STATUS] INT(2))");

		//添加班级动态视频表
		db.execSQL("CREATE TABLE [CAAddModelVideoModel](\n"
				+ "    [VIDEO_ID] VARCHAR(36), \n"
				+ "    [MOOD_ID] VARCHAR(36), \n"
				+ "    [VIDEO_NAME] VARCHAR, \n"
				+ "    [VIDEO_PATH] VARCHAR, \n"
				+ "    [ORDER_NUM] INT(3), \n"
				+ "    [WIDTH] INT, \n"
				+ "    [HEIGHT] INT, \n"
				+ "    [STATUS] INT(2))");

		//选择范围表
		db.execSQL("CREATE TABLE [selectLimitModel] (\n"
				+ " [SELECT_ID] VARCHAR(36),\n"
				+ " [SELECT_TYPE] INT(2),\n"
				+ " [DISPLAY_NAME] VARCHAR,\n"
				+ " [INFO] VARCHAR,\n"
				+ " [IS_SELECTED] INT(1),\n"
				+ " [GRADE_LEVEL] INT(1),\n"
				+ " [IS_CHECK] INT(1), \n"
				+ " [TEACHER_ID] VARCHAR(36), \n"
				+ " [IS_OLD_CLASS] INT(1))");

		//课程视频观看记录表
		db.execSQL("CREATE TABLE [AddLessonViewModel]("
				+ "[LESSON_ID] VARCHAR(36),"
				+ "[VIDEO_ID] VARCHAR(36),"
				+ "[PLAY_SECOND] INT,"
				+ "[LAST_SECOND] INT,"
				+ "[USER_ID] VARCHAR(36))" );

		//新建用于添加班级纪念册的表
		DbTableCreate.createAddYBFileModel(db);

		// This helper call, like every DbTableCreate call in the method, gets the same database
		// handle. It runs only after every statement above it has succeeded. Because execSQL
		// throws on a failed statement, an error here or earlier leaves all tables after this
		// point missing. Whether the tables already created stay depends on whether the caller
		// wrapped onCreate in a transaction.
		DbTableCreate.createAddRecordV2Model(db);

		//新创建本地观察记录表
		DbTableCreate.createObsStudentModel(db);

		//新创建指引目标记录表
		DbTableCreate.createGuideTargetModel(db);

		//新增名师console视频封面地址（实现功能作用域本地视频地址）
		DbTableCreate.videoCoverModel_33_34(db);

		//新增名师console留存参训记录
		DbTableCreate.teacherTrainModel_34_35(db);

		//新增名师console教学成果、分组集体活动、集体教研的本地表
		DbTableCreate.teacherTeachingModel_34_35(db);
		// This call and the one before it share the comment above and run back to back. No value
		// from any call in this method is used, and the method returns nothing. The only sign that
		// the full schema exists is that onCreate returns without throwing.
		DbTableCreate.teacherResearchModel_34_35(db);

		//新增添加纪念日本地数据
		DbTableCreate.addAnniversaryModel_35_36(db);

	}
}

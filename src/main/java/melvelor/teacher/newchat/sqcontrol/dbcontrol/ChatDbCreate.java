/*
 * Creates the local SQLite tables of the chat module: room lists, recent rooms, student rooms,
 * contacts, messages and group members. Each static method runs one CREATE TABLE statement on the
 * database passed in, so the caller chooses when and in what order to build them. No statement
 * uses IF NOT EXISTS, so calling a method on a database that already has that table throws an
 * SQLException. These calls therefore belong where the database is first created.
 */
package melvelor.teacher.newchat.sqcontrol.dbcontrol;

import android.database.sqlite.SQLiteDatabase;

/**
 * 功能描述：数据库创建表类
 */

public class ChatDbCreate {
    //创建聊天页面相关群聊列表
    public static void createChatRoomList(SQLiteDatabase db) {
        // No column is a primary key or unique, so duplicate Ids are accepted. Bracketed names are
        // quoted identifiers, and SQLite uses declared types only for affinity, so sizes such as
        // CHAR(50) or INT(1) are not enforced.
        db.execSQL("CREATE TABLE [ChatRoomListModel] ([Id] CHAR(50), [ChatRoomName] VARCHAR(50), [Logo] VARCHAR(200), [GroupType] INT(1),[IsAdmin] INT(1), [ExchangeName] INT(1),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[Type] INT(1),[MemberCount] INT(3),[UserId] CHAR(50),[IsAate] INT(1),[ClassId] CHAR(50))");
    }

    //创建聊天页面最近群聊列表
    public static void createLastChatRoomList(SQLiteDatabase db) {
        // Same columns as ChatRoomListModel except that Type is dropped and SendTime is added as
        // text.
        db.execSQL("CREATE TABLE [ChatLastRoomListModel] ([Id] CHAR(50), [ChatRoomName] VARCHAR(50), [Logo] VARCHAR(200), [GroupType] INT(1),[IsAdmin] INT(1), [ExchangeName] INT(1),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[MemberCount] INT(3),[SendTime]  VARCHAR(60),[UserId] CHAR(50),[IsAate] INT(1),[ClassId] CHAR(50))");
    }

    //创建聊天页面相关学生列表
    public static void createStudentChatRoomList(SQLiteDatabase db) {
        // Room-style columns again, without ClassId but with SendTime; Id is declared CHAR(36)
        // here rather than CHAR(50).
        db.execSQL("CREATE TABLE [ChatStudentListModel] ([Id] CHAR(36), [ChatRoomName] VARCHAR(50), [Logo] VARCHAR(200), [GroupType] INT(1),[IsAdmin] INT(1), [ExchangeName] INT(1),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[Type] INT(1),[MemberCount] INT(3),[UserId] CHAR(50),[IsAate] INT(1),[SendTime]  VARCHAR(60))");
    }
    //联系人model
    public static void createContactModelList(SQLiteDatabase db) {
        // ExchangeName is INT(2) here but INT(1) in the room tables, which makes no difference
        // under SQLite type affinity.
        db.execSQL("CREATE TABLE [ContactModel] ([Id] CHAR(50), [ContactName] VARCHAR(50), [HeadPhoto] VARCHAR(200), [PhoneNumber] CHAR(36),[IsTeacher] INT(1), [DepartmentName] VARCHAR(30),[ClassName] VARCHAR(20),[ClassPositionName] VARCHAR(20),[ExchangeName] INT(2),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[IsClass] INT(1),[Type] INT(1),[TeacherCount] INT(3),[StudentId] CHAR(36),[RelationId] CHAR(36),[UserId] CHAR(50))");
    }
    //消息model
    public static void createChatModelList(SQLiteDatabase db) {
        // UtcTimestamp has integer affinity while SendTime has text affinity, so ordering by
        // UtcTimestamp compares numbers and ordering by SendTime compares strings.
        db.execSQL("CREATE TABLE [MessageModel] ([GroupId] CHAR(50),[Id] CHAR(36), [SenderId] CHAR(36), [SenderName] VARCHAR(50), [SenderHeader] VARCHAR(200),[ReceiveId] CHAR(36),[ReceiveName] VARCHAR(40),[MessageType] INT(1),[MessageContent] VARCHAR(200),[FileUrl] VARCHAR(200),[Thumbnail] VARCHAR(200),[VoiceLength] INT(100),[ContentType] INT(1),[SendTime]  VARCHAR(60),[UtcTimestamp]  INT(50),[UserId] CHAR(36),[IsRead] INT(1),[ReceiveRouteKey] CHAR(50),[SenderRouteKey] CHAR(50),[IsAate] INT(1),[IsDel] INT(1))");
    }
    //群成员model
    public static void createGroupMemberList(SQLiteDatabase db) {
        // GroupId ties each row to a group, and nothing stops the same Id from appearing in
        // several groups or twice in one.
        db.execSQL("CREATE TABLE [GroupMemberModel] ([GroupId] CHAR(50),[Id] CHAR(36), [ContactName] VARCHAR(50), [HeadPhoto] VARCHAR(200), [PhoneNumber] CHAR(36),[IsTeacher] INT(1), [DepartmentName] VARCHAR(30),[ClassName] VARCHAR(20),[ClassPositionName] VARCHAR(20),[StudentId] CHAR(36),[ExchangeName] INT(2),[RouteKey] CHAR(50),[IsDontDisturb] INT(1),[IsAdmin] INT(1),[GroupType] INT(1),[RelationId] CHAR(36),[UserId] CHAR(50))");
    }
}

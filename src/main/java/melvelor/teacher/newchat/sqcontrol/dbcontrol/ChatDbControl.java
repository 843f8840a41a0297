/*
 * Each public method gets the database from the shared SQLiteDataProxy, does its reads or writes,
 * and closes it in finally, so no method leaves it open for the next. Room rows are scoped by the
 * current teacher id from GlobalVariable, which is read at call time; message queries take the
 * user id as an argument. roomValues and readRoom map room columns, and messageValues and
 * readMessage map message columns, so a new column needs a change in both the writer and the
 * reader.
 */
package melvelor.teacher.newchat.sqcontrol.dbcontrol;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.newchat.model.ChatRoomListModel;
import melvelor.teacher.newchat.model.E_Chat_Type;
import melvelor.teacher.newchat.model.MessageModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Local cache of the chat rooms (ChatRoomListModel, ChatLastRoomListModel, ChatStudentListModel)
 * and messages (MessageModel) of the tables ChatDbCreate makes. A message's GroupId is the route
 * key of its conversation: the group's, or in a single chat the other party's. Like
 * ContactDbControl, every method opens the database through the proxy and closes it in finally;
 * exceptions are printed, so callers see an empty list or null.
 */
public class ChatDbControl {
    /**
     * Both tables hold room rows with Id and RouteKey; updates and deletes that must reach both
     * the room list and the recent list loop over these two.
     */
    private static final String[] ROOM_TABLES = {"ChatRoomListModel", "ChatLastRoomListModel"};
    private SQLiteDataProxy mProxy;
    /**
     * Holds the database opened by the most recent call; every method reassigns it on entry.
     */
    public SQLiteDatabase db;

    public ChatDbControl(Context context) {
        mProxy = SQLiteDataProxy.getmProxy(context);
    }

    /** The current teacher's class-student rooms. */
    public ArrayList<ChatRoomListModel> getStudentListModel() {
        ArrayList<ChatRoomListModel> list = new ArrayList<>();
        try {
            db = mProxy.getSqliteDataBase();
            // Only the current teacher's rows are read; a teacher id with no rows yields an empty
            // list.
            Cursor cursor = db.rawQuery("select * from ChatStudentListModel a where a.[UserId]=?",
                    new String[]{GlobalVariable.getGlobalVariable().getTeacherId()});
            while (cursor.moveToNext()) list.add(readRoom(cursor));
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return list;
    }

    /** Replaces the current teacher's class-student rooms with this list. */
    public void addClassStudentModels(ArrayList<ChatRoomListModel> list) {
        String userId = GlobalVariable.getGlobalVariable().getTeacherId();
        try {
            db = mProxy.getSqliteDataBase();
            // The delete and the inserts run in one transaction: if any step throws,
            // endTransaction runs without setTransactionSuccessful and the old rows come back, so
            // the table is never left half replaced. An empty list just clears the teacher's rows.
            db.beginTransaction();
            try {
                db.delete("ChatStudentListModel", "UserId=?", new String[]{userId});
                for (ChatRoomListModel m : list) db.insert("ChatStudentListModel", null, roomValues(m, userId));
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

    /** Adds rooms of the given Type to the room list, replacing a stored room of the same id. */
    public void addCustomRoomListModel(ArrayList<ChatRoomListModel> models, int type) {
        String userId = GlobalVariable.getGlobalVariable().getTeacherId();
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try {
                for (ChatRoomListModel m : models) {
                    ContentValues values = roomValues(m, userId);
                    // The type argument overrides the model's own Type that roomValues wrote.
                    values.put("Type", type);
                    // A delete and then an insert on Id and UserId work as a replace; if models
                    // repeats an id, the last copy stays.
                    db.delete("ChatRoomListModel", "Id=? and UserId=?", new String[]{m.getId(), userId});
                    db.insert("ChatRoomListModel", null, values);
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

    /** The stored room with this id, or null. */
    public ChatRoomListModel getSignleChatRoomModel(String groupId) {
        ChatRoomListModel model = null;
        try {
            db = mProxy.getSqliteDataBase();
            // Matched by Id only; when several rows share that id, the first row the cursor
            // returns is read.
            Cursor cursor = db.rawQuery("select * from ChatRoomListModel a where a.[Id]=?", new String[]{groupId});
            if (cursor.moveToFirst()) model = readRoom(cursor);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return model;
    }

    /** Removes the room with this route key from the room list and the recent list. */
    public void delNoticeLastChatRoomList(String routeKey) {
        try {
            db = mProxy.getSqliteDataBase();
            // Not in a transaction: if the second delete throws, the first one stays done.
            for (String table : ROOM_TABLES) db.delete(table, "RouteKey=?", new String[]{routeKey});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    public void updateCustomGroupName(String groupId, String groupName) {
        ContentValues values = new ContentValues();
        values.put("ChatRoomName", groupName);
        // Renames the room in both room tables, matching rows by Id for every user.
        updateRooms(groupId, values);
    }

    public void updateCustomIsAdmin(String groupId, boolean isAdmin) {
        ContentValues values = new ContentValues();
        values.put("IsAdmin", isAdmin ? 1 : 0);
        // Stored as 1 or 0, the encoding readRoom reads back.
        updateRooms(groupId, values);
    }

    private void updateRooms(String groupId, ContentValues values) {
        try {
            db = mProxy.getSqliteDataBase();
            for (String table : ROOM_TABLES) db.update(table, values, "Id=?", new String[]{groupId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Stores a received or sent message for userId. isUp says it came from someone else, so in a
     * single chat its conversation is the sender's route key, else the receiver's.
     */
    public void addSingleChatModel(MessageModel model, String userId, boolean isRead, boolean isUp) {
        try {
            db = mProxy.getSqliteDataBase();
            ContentValues values = messageValues(model);
            // Compares the message type with the single-chat value of E_Chat_Type.
            boolean single = model.getMessageType() == E_Chat_Type.单聊.getType();
            // Example: in a single chat, an incoming message from route key A is filed under A and
            // an outgoing one to B under B, so both sides of one conversation share a GroupId;
            // other chat types always use the receiver key.
            values.put("GroupId", single && isUp ? model.getSenderRouteKey() : model.getReceiveRouteKey());
            values.put("UserId", userId);
            values.put("IsRead", isRead ? 1 : 0);
            db.insert("MessageModel", null, values);
            ContentValues time = new ContentValues();
            time.put("SendTime", model.getSendTime());
            // Moves the recent-list entry's SendTime to this message's, matching it by the GroupId
            // just chosen; when no entry matches, nothing changes.
            db.update("ChatLastRoomListModel", time, "RouteKey=? and UserId=?", new String[]{values.getAsString("GroupId"), userId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /** Rewrites the stored message of the same id (e.g. a withdrawn one) with this model's content. */
    public void updateChatMessage(MessageModel model) {
        try {
            db = mProxy.getSqliteDataBase();
            ContentValues values = messageValues(model);
            // Id is used only as the match key, so dropping it keeps the update from rewriting
            // that column; rows of every user with this id are changed.
            values.remove("Id");
            db.update("MessageModel", values, "Id=?", new String[]{model.getId()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /** The newest message of a conversation, or null. */
    public MessageModel getLastMessage(String routeKey, int exchangeName, String userId) {
        // Offset 0 with a count of 1 takes the first row of the newest-first page.
        ArrayList<MessageModel> list = getChatListModel(routeKey, exchangeName, userId, 0, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    /** A page of a conversation's messages, newest first: count of them after the first start. */
    public ArrayList<MessageModel> getChatListModel(String groupId, int exchangeName, String userId, int start, int count) {
        ArrayList<MessageModel> list = new ArrayList<>();
        try {
            db = mProxy.getSqliteDataBase();
            // Rows with IsDel 1 are hidden, and a null IsDel counts as 0. Paging example: start 20
            // with count 20 returns the 21st to 40th newest messages, and a start past the end
            // returns an empty list.
            Cursor cursor = db.rawQuery("select * from MessageModel a where a.[GroupId]=? and a.[UserId]=? and ifnull(a.[IsDel],0)=0"
                    + " order by a.[UtcTimestamp] desc limit ? offset ?", new String[]{groupId, userId, count + "", start + ""});
            while (cursor.moveToNext()) list.add(readMessage(cursor));
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return list;
    }

    /** Deletes the messages whose ids are the map's keys. */
    public void delHistory(HashMap<String, String> map) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try {
                // Only the keys are read. The deletes commit together or, if one throws, none of
                // them is kept.
                for (String id : map.keySet()) db.delete("MessageModel", "Id=?", new String[]{id});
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

    /** Empties the local chat store: rooms and messages of every user. */
    public void signOut() {
        try {
            db = mProxy.getSqliteDataBase();
            // A null where clause deletes every row of each table, for all users.
            for (String table : new String[]{"ChatRoomListModel", "ChatLastRoomListModel", "ChatStudentListModel", "MessageModel"})
                db.delete(table, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Builds the room row for the given user; booleans go in as 1 or 0.
     */
    private static ContentValues roomValues(ChatRoomListModel m, String userId) {
        ContentValues values = new ContentValues();
        values.put("Id", m.getId());
        values.put("ChatRoomName", m.getChatRoomName());
        values.put("Logo", m.getLogo());
        values.put("GroupType", m.getGroupType());
        values.put("IsAdmin", m.getIsAdmin() ? 1 : 0);
        values.put("ExchangeName", m.getExchangeName());
        values.put("RouteKey", m.getRouteKey());
        values.put("IsDontDisturb", m.getIsDontDisturb() ? 1 : 0);
        values.put("Type", m.getType());
        values.put("MemberCount", m.getMemberCount());
        values.put("UserId", userId);
        values.put("IsAate", m.isAateYou() ? 1 : 0);
        return values;
    }

    /**
     * Columns are looked up by name, so reading does not depend on column order; a stored 1 means
     * true and any other value false.
     */
    private static ChatRoomListModel readRoom(Cursor c) {
        ChatRoomListModel m = new ChatRoomListModel();
        m.setId(c.getString(c.getColumnIndex("Id")));
        m.setChatRoomName(c.getString(c.getColumnIndex("ChatRoomName")));
        m.setLogo(c.getString(c.getColumnIndex("Logo")));
        m.setGroupType(c.getInt(c.getColumnIndex("GroupType")));
        m.setIsAdmin(c.getInt(c.getColumnIndex("IsAdmin")) == 1);
        m.setExchangeName(c.getInt(c.getColumnIndex("ExchangeName")));
        m.setRouteKey(c.getString(c.getColumnIndex("RouteKey")));
        m.setIsDontDisturb(c.getInt(c.getColumnIndex("IsDontDisturb")) == 1);
        m.setType(c.getInt(c.getColumnIndex("Type")));
        m.setMemberCount(c.getInt(c.getColumnIndex("MemberCount")));
        m.setAateYou(c.getInt(c.getColumnIndex("IsAate")) == 1);
        return m;
    }

    /**
     * Fills every message column except GroupId, UserId and IsRead, which addSingleChatModel adds
     * itself.
     */
    private static ContentValues messageValues(MessageModel m) {
        ContentValues values = new ContentValues();
        values.put("Id", m.getId());
        values.put("SenderId", m.getSenderId());
        values.put("SenderName", m.getSenderName());
        values.put("SenderHeader", m.getSenderHeader());
        values.put("ReceiveId", m.getReceiveId());
        values.put("ReceiveName", m.getReceiveName());
        values.put("MessageType", m.getMessageType());
        values.put("MessageContent", m.getMessageContent());
        values.put("FileUrl", m.getFileUrl());
        values.put("Thumbnail", m.getThumbnail());
        values.put("VoiceLength", m.getVoiceLength());
        values.put("ContentType", m.getContentType());
        values.put("SendTime", m.getSendTime());
        values.put("UtcTimestamp", m.getUtcTimestamp());
        values.put("ReceiveRouteKey", m.getReceiveRouteKey());
        values.put("SenderRouteKey", m.getSenderRouteKey());
        values.put("IsAate", m.isAateYou() ? 1 : 0);
        values.put("IsDel", m.isDel() ? 1 : 0);
        return values;
    }

    private static MessageModel readMessage(Cursor c) {
        MessageModel m = new MessageModel();
        m.setId(c.getString(c.getColumnIndex("Id")));
        m.setSenderId(c.getString(c.getColumnIndex("SenderId")));
        m.setSenderName(c.getString(c.getColumnIndex("SenderName")));
        m.setSenderHeader(c.getString(c.getColumnIndex("SenderHeader")));
        m.setReceiveId(c.getString(c.getColumnIndex("ReceiveId")));
        m.setReceiveName(c.getString(c.getColumnIndex("ReceiveName")));
        m.setMessageType(c.getInt(c.getColumnIndex("MessageType")));
        m.setMessageContent(c.getString(c.getColumnIndex("MessageContent")));
        m.setFileUrl(c.getString(c.getColumnIndex("FileUrl")));
        m.setThumbnail(c.getString(c.getColumnIndex("Thumbnail")));
        m.setVoiceLength(c.getInt(c.getColumnIndex("VoiceLength")));
        m.setContentType(c.getInt(c.getColumnIndex("ContentType")));
        m.setSendTime(c.getString(c.getColumnIndex("SendTime")));
        // UtcTimestamp, the column getChatListModel orders by, is read back as a double.
        m.setUtcTimestamp(c.getDouble(c.getColumnIndex("UtcTimestamp")));
        m.setReceiveRouteKey(c.getString(c.getColumnIndex("ReceiveRouteKey")));
        m.setSenderRouteKey(c.getString(c.getColumnIndex("SenderRouteKey")));
        m.setAateYou(c.getInt(c.getColumnIndex("IsAate")) == 1);
        m.setDel(c.getInt(c.getColumnIndex("IsDel")) == 1);
        return m;
    }
}

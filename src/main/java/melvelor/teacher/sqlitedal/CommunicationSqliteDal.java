/*
 * Caches the teacher's chat-room list in the CommunicationTeacher table. addCommunicationList
 * replaces every row inside one transaction, getChatCommunications reads the rows back into
 * ChatRoomListModel objects, and DelecteChatTable empties the table. Each call gets the database
 * from the SQLiteDataProxy into the public db field and closes it through the proxy in finally.
 */
package melvelor.teacher.sqlitedal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.model.ChatRoomListModel;

import java.util.ArrayList;

/**
 * 好友列表本地数据库DAL
 */
public class CommunicationSqliteDal {

    /*** SQLiteDatabase 连接实例 */
    public SQLiteDatabase db;
    /** 数据库代理类*/
    private SQLiteDataProxy mProxy;

    /**
     * The context is used only to obtain the proxy.
     */
    public CommunicationSqliteDal(Context context) {
        mProxy = SQLiteDataProxy.getmProxy(context);
    }

    /**
     * 添加好友列表到本地数据库
     */
    public void addCommunicationList(ArrayList<ChatRoomListModel> array) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            // With endTransaction in this finally, an exception during the inserts rolls back the
            // delete, so the previous list is kept.
            try {
            db.delete("CommunicationTeacher", null, null);
            for (ChatRoomListModel item : array) {
                ContentValues values = new ContentValues();
                values.put("groupId", item.getId());
                values.put("hxId", item.getHXId());
                values.put("chatRoomName", item.getChatRoomName());
                values.put("logo", item.getLogo());
                // The unread count is stored as text, e.g. 3 becomes "3", and
                // getChatCommunications parses it back into an int.
                values.put("unReadNum", item.getUnReadNum() + "");
                db.insert("CommunicationTeacher", null, values);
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
     * 获取本地好联系人列表
     */
    public ArrayList<ChatRoomListModel> getChatCommunications() {
        ArrayList<ChatRoomListModel> lists = new ArrayList<ChatRoomListModel>();
        try {
            db = mProxy.getSqliteDataBase();
            StringBuilder strSql = new StringBuilder();
            strSql.append("select");
            // The columns are listed by name with square-bracket identifier quoting, which SQLite
            // accepts.
            strSql.append(" c.[groupId] , c.[hxId] , c.[chatRoomName] , c.[logo] ,");
            strSql.append(" c.[unReadNum] ");
            strSql.append(" from");
            strSql.append(" CommunicationTeacher c");
            Cursor cur = db.rawQuery(strSql.toString(), null);
            while (cur.moveToNext()) {
                ChatRoomListModel item = new ChatRoomListModel();
                item.setId(cur.getString(cur.getColumnIndex("groupId")));
                item.setHXId(cur.getString(cur.getColumnIndex("hxId")));
                item.setChatRoomName(cur.getString(cur.getColumnIndex("chatRoomName")));
                item.setLogo(cur.getString(cur.getColumnIndex("logo")));
                String unReadNum = cur.getString(cur.getColumnIndex("unReadNum"));
                // A null or non-numeric value makes parseInt throw NumberFormatException, which
                // ends the loop in the outer catch; rooms already added are still returned.
                item.setUnReadNum(Integer.parseInt(unReadNum));
                lists.add(item);
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        // Never null; it is empty when nothing is cached or the first row failed.
        return lists;
    }

    /**
     * 删除好友列表
     */
    public void DelecteChatTable() {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try {
                // Removes every cached room inside a transaction, which commits only when the
                // delete completes.
                db.delete("CommunicationTeacher", null, null);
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
}

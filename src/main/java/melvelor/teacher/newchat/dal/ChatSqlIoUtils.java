package melvelor.teacher.newchat.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.ChatUserModel;
import melvelor.teacher.newchat.model.MsgModel;

import java.util.ArrayList;

/**
 * 封装了对SQL数据库进行操作的一些方法
 */
public class ChatSqlIoUtils {
    /**
     * One shared instance runs all chat reads and writes over the single connection set up in
     * init. Exceptions are printed and swallowed: reads return empty, 0, false or null, and writes
     * simply stop.
     */
    private static volatile ChatSqlIoUtils mInstance = null;//单例对象

    private Context mContext;//上下文

    private ChatSqLiteOpenHelper mOpenHelper;

    private SQLiteDatabase db;

    private ChatSqlIoUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取单例对象
     */
    public static ChatSqlIoUtils getInstance(@NonNull Context mContext) {
        // Only the first call builds the instance.
        if (mInstance == null) {
            synchronized (ChatSqlIoUtils.class) {
                // The application context is kept because the singleton outlives any Activity that
                // first asks for it. Contexts passed on later calls are ignored.
                if (mInstance == null) {
                    mInstance = new ChatSqlIoUtils(mContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }
    public void init(){
        mOpenHelper = ChatSqLiteOpenHelper.getInstance(mContext);
        mOpenHelper.onOpen(db);
        // Every other method reads db directly, and none of them opens it. So init must run once
        // before any read or write. Until then db is null: queries throw inside their try blocks
        // and return their empty default, and the insert helpers return without writing.
        db = mOpenHelper.getWritableDatabase();
    }

    /**
     * 批量插入消息，已存在的消息则更新
     */
    public void insertMessags(ArrayList<MsgModel> msgModels){
        if(msgModels == null || msgModels.size() == 0){
            return;
        }
        try{
            for(MsgModel model:msgModels){
                // Each message costs a lookup plus a write, and there is no transaction. If one
                // message throws, for example a null element, the loop stops and the messages
                // before it stay written.
                if(isMsgThereLocal(model.getMsgId())){
                    addToLocalMsg(model,db,true);
                }else{
                    addToLocalMsg(model,db,false);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            // close() has an empty body, so the connection opened in init stays open for the life
            // of the singleton. Every finally block in this class relies on that. If close() ever
            // closed db, the next call on this shared instance would fail, because only init opens
            // it.
            close();
        }
    }

    /**
     * 私有化方法
     * @param isUpdate 是否更新
     */
    private void addToLocalMsg(MsgModel msgModel, SQLiteDatabase db,boolean isUpdate){
        if(msgModel == null){
            return;
        }
        if(db == null){
            return;
        }
        // IS_VOICE_PLAY is left out of these values. An update keeps the played flag set by
        // updateMsgVoiceIsPlay, and an insert leaves the column at its table default. Every other
        // column, IS_READ included, is overwritten on update.
        ContentValues contentValues = new ContentValues();
        contentValues.put("MSG_ID",msgModel.getMsgId());
        contentValues.put("MSG_TYPE",msgModel.getMsgType());//消息的类型（文本，语音，图片、视频等）
        contentValues.put("TO_USER_ID",msgModel.getToUserId());
        contentValues.put("TO_STUDENT_ID",msgModel.getToStudentId());
        contentValues.put("CONTENT_TYPE",msgModel.getContentType());//内容类型(文本，逻辑类型）
        contentValues.put("MSG_CONTENT",msgModel.getMsgContent());
        contentValues.put("FILE_URL",msgModel.getFileUrl());//文件地址
        contentValues.put("THUMBNAIL",msgModel.getThumbnail());//存储缩略图
        contentValues.put("FILE_SECOND",msgModel.getFileSecond());//语音/视频时间
        contentValues.put("FILE_SIZE",msgModel.getFileSize());//文件大小
        contentValues.put("FROM_USER_ID",msgModel.getFromUserId());//用户Id
        contentValues.put("FROM_STUDENT_ID",msgModel.getFromStudentId());
        contentValues.put("IS_READ",msgModel.getIsRead());//是否阅读过
        contentValues.put("IS_ADTE_YOU",msgModel.getIsAdteYou());
        contentValues.put("MSG_DATE",msgModel.getMsgDate());//接受的时间
        contentValues.put("GROUP_ID",msgModel.getToGroupId());
        contentValues.put("TIMESTAMP",msgModel.getTimestamp());
        contentValues.put("LOCAL_MSG_TYPE",msgModel.getLocalMsgType());
        contentValues.put("IS_MINE_WITHDRAW",msgModel.getIsWithDraw());
        contentValues.put("PACKET_ID",msgModel.getPacketId());
        contentValues.put("SERVER_ARC",msgModel.getServerAckCode());
        if(isUpdate){
            // The update matches by MSG_ID only, so every row with that id is rewritten.
            db.update("MsgTable",contentValues,"MSG_ID=?",new String[]{msgModel.getMsgId()});
        }else{
            db.insert("MsgTable",null,contentValues);
        }
    }

    /**
     * 公共查询方法
     * @param msgId 消息Id
     */
    public boolean isMsgThereLocal(String msgId){
        boolean isThere = false;
        try{
            // A null msgId makes the argument binding throw. The catch then returns false, so the
            // caller goes on to insert.
            Cursor cursor  = db.rawQuery("SELECT MSG_ID FROM MsgTable WHERE MSG_ID=?",new String[]{msgId});
            // Any row at all sets the flag; the value read is not used.
            while (cursor.moveToNext()){
                isThere = true;
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
        return isThere;
    }

    /**
     * 在分发消息的时候，插入一条消息到数据库中
     * @param msgModel MsgModel
     */
    public void insertMessage(MsgModel msgModel){
        if(msgModel == null){
            return;
        }
        try {
            if(isMsgThereLocal(msgModel.getMsgId())){
                addToLocalMsg(msgModel,db,true);
            }else{
                addToLocalMsg(msgModel,db,false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 更改消息的阅读状态
     * @param fromUserId    发送者Id
     * @param fromStudentId 发送者学生Id
     * @param toUserId      接收者Id
     * @param toStudentId   接收者学生Id
     * @param groupId       群Id
     * @param isGroup       是否是群
     */
    public void updateMsgIsRead(String fromUserId,String fromStudentId,String toUserId,String toStudentId,String groupId,boolean isGroup){
        try{
            if(isGroup){
                if(TextUtils.isEmpty(groupId)){
                    return;
                }
            }else{
                if(TextUtils.isEmpty(toUserId)||TextUtils.isEmpty(fromUserId)){
                    return;
                }
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("IS_READ",1);//修改数据库阅读状态
            if(isGroup){
                // For a group, every message with this GROUP_ID is marked read, whoever sent it.
                db.update("MsgTable",contentValues,"GROUP_ID=?",new String[]{groupId});
            }else if(!TextUtils.isEmpty(toStudentId)||!TextUtils.isEmpty(fromStudentId)){
                if(TextUtils.isEmpty(toStudentId)){
                    db.update("MsgTable",contentValues,"FROM_USER_ID=? AND FROM_STUDENT_ID=? AND TO_USER_ID=?",
                            new String[]{fromUserId,fromStudentId,toUserId});
                }else if(TextUtils.isEmpty(fromStudentId)){
                    db.update("MsgTable",contentValues,"FROM_USER_ID=?  AND TO_USER_ID=? AND TO_STUDENT_ID=?",
                            new String[]{fromUserId,toUserId,toStudentId});
                }else{
                    // All four ids must match, so messages carrying other student ids of the same
                    // two users stay unread.
                    db.update("MsgTable",contentValues,
                            "FROM_USER_ID=? AND FROM_STUDENT_ID=? AND TO_USER_ID=? AND TO_STUDENT_ID=?",
                            new String[]{fromUserId,fromStudentId,toUserId,toStudentId});
                }
            }else{
                // This branch runs when both student ids are empty. It marks every message
                // sent from fromUserId to toUserId, whatever student ids those messages carry.
                // Messages in the other direction are untouched.
                db.update("MsgTable",contentValues,"FROM_USER_ID=? AND TO_USER_ID=?",new String[]{fromUserId,toUserId});
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
    }

    /**
     * 更改消息为消息撤回
     * @param msgId 消息Id
     */
    public boolean updateMsgWithDraw(String msgId){
        if(TextUtils.isEmpty(msgId)){
            return false;
        }
        // true means no exception was thrown. It stays true when no row has this msgId.
        boolean isSuccess = true;
        try{
            ContentValues contentValues = new ContentValues();
            contentValues.put("IS_MINE_WITHDRAW",1);
            db.update("MsgTable",contentValues,"MSG_ID=?",new String[]{msgId});
        }catch (Exception e){
            e.printStackTrace();
            isSuccess = false;
        }
        finally {
            close();
        }
        return isSuccess;
    }

    /**
     * 清除两个人消息记录
     * @param myId 自己的用户ID
     * @param toId toId
     * @param isGroup 是否是群
     */
    public void delMsgs(String myId,String toId,boolean isGroup){
        if(!isGroup){
            if(TextUtils.isEmpty(toId)){
                return;
            }
            if(TextUtils.isEmpty(myId)){
                return;
            }
        }else{
            if(TextUtils.isEmpty(toId)){
                return;
            }
        }
        try {
            if(isGroup){
                // This removes the group's messages from every sender. The chat row in ChatTable
                // is untouched.
                db.delete("MsgTable","GROUP_ID=?",new String[]{toId});
            }else{
                // Both directions between the two users are matched, with myId and toId bound in
                // mirrored order.
                db.delete("MsgTable",
                        "(FROM_USER_ID=? AND TO_USER_ID=?) OR (FROM_USER_ID=? AND TO_USER_ID=?)",
                        new String[]{myId,toId,toId,myId});
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
    }

    /**
     * 撤回消息
     * @param msgId 消息Id
     */
    public void widthDrawMsgs(String msgId, String content){
        try {
            // An empty msgId changes nothing. content is stored as given, null included.
            if(!TextUtils.isEmpty(msgId)){
                ContentValues contentValues = new ContentValues();
                contentValues.put("MSG_CONTENT",content);
                contentValues.put("MSG_TYPE",1);
                db.update("MsgTable",contentValues,"MSG_ID=?",new String[]{msgId});
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
    }

    /**
     * 根据用戶Id获取小于某一时间戳的消息
     * @param groupId          聊天Id
     * @param isGroup          是否是群
     * @param timestamp        小于某一时间戳
     */
    public ArrayList<MsgModel> getLocalMsgs(String userId, String toUserId,String groupId, boolean isGroup,double timestamp){
        ArrayList<MsgModel> msgModels = new ArrayList<>();
        try{
            Cursor cursor ;
            if(isGroup){
                if(TextUtils.isEmpty(groupId)){
                    return msgModels;
                }
                // This is paging: it returns the 20 newest messages strictly older than timestamp,
                // newest first. Example: with messages at timestamps 1 to 30 and timestamp = 26,
                // it returns 25 down to 6; passing 6 next returns 5 down to 1. The bound is the
                // text of the double, which Double.toString writes in exponent form from 10^7
                // upward, for example 1.6E12.
                cursor = db.rawQuery("SELECT * FROM MsgTable WHERE GROUP_ID=? AND TIMESTAMP<? ORDER BY TIMESTAMP DESC LIMIT 0,20",new String[]{groupId,""+timestamp});
                while (cursor.moveToNext()){
                    try {
                        MsgModel msgModel = getMsg(cursor);
                        msgModels.add(msgModel);
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }else{
                if(TextUtils.isEmpty(userId)||TextUtils.isEmpty(toUserId)){
                    return msgModels;
                }
                // The outer parentheses keep both directions of the conversation inside one OR, so
                // TIMESTAMP < ? applies to both of them. Without them, AND would bind only to the
                // second pair.
                cursor = db.rawQuery("SELECT * FROM MsgTable " +
                        "WHERE  ((TO_USER_ID=?" +
                        " AND FROM_USER_ID=?) OR (TO_USER_ID=? AND FROM_USER_ID=?)) AND TIMESTAMP<? ORDER BY TIMESTAMP DESC LIMIT 0,20",new String[]{userId,toUserId,toUserId,userId,""+timestamp});
                if(cursor == null){
                    return msgModels;
                }
                while (cursor.moveToNext()){
                    try {
                        MsgModel msgModel = getMsg(cursor);
                        msgModels.add(msgModel);
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
        return msgModels;
    }

    /**
     * 根据userId查找最后的一条消息
     * @param groupId          聊天Id
     * @param isGroup          是否是群
     */
    public synchronized MsgModel getLocalMsg(String userId,String toUserId, String groupId, boolean isGroup){
        MsgModel msgModel = null;
        try{
            Cursor cursor;
            if(isGroup){
                if(TextUtils.isEmpty(groupId)){
                    return null;
                }
                // Returns the newest message of the group, or null when the group has none.
                cursor = db.rawQuery("SELECT * FROM MsgTable WHERE GROUP_ID=? ORDER BY TIMESTAMP DESC LIMIT 0,1",new String[]{groupId});
                while (cursor.moveToNext()){
                    try {
                        msgModel = getMsg(cursor);
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }else{
                if(TextUtils.isEmpty(userId)||TextUtils.isEmpty(toUserId)){
                    return null;
                }
                // This matches both directions of the conversation. DESC with LIMIT 0,1 yields at
                // most the newest row, so the loop assigns at most once.
                cursor = db.rawQuery("SELECT * FROM MsgTable WHERE  (TO_USER_ID=?" +
                        "  AND FROM_USER_ID=?) OR (TO_USER_ID=? AND FROM_USER_ID=?) ORDER BY TIMESTAMP DESC  LIMIT 0,1",new String[]{userId,toUserId,toUserId,userId});
                if(cursor == null){
                    return null;
                }
                while (cursor.moveToNext()){
                    try {
                        msgModel = getMsg(cursor);
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }
            return msgModel;
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
        return msgModel;
    }

    /**
     * 根据userId查找最后的一条他人发给我的消息
     * @param groupId          聊天Id
     * @param isGroup          是否是群
     */
    public synchronized MsgModel getLocalReceiveMsg(String userId, String toUserId, String groupId, boolean isGroup){
        MsgModel msgModel = null;
        try{
            Cursor cursor;
            if(isGroup){
                if(TextUtils.isEmpty(groupId)){
                    return null;
                }
                cursor = db.rawQuery("SELECT * FROM MsgTable WHERE GROUP_ID=? AND LOCAL_MSG_TYPE = 1 ORDER BY TIMESTAMP DESC LIMIT 0,1",new String[]{groupId});
                while (cursor.moveToNext()){
                    try {
                        msgModel = getMsg(cursor);
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }else{
                if(TextUtils.isEmpty(userId)||TextUtils.isEmpty(toUserId)){
                    return null;
                }
                // The outer parentheses make LOCAL_MSG_TYPE = 1 apply to both directions. Only
                // rows with that value are returned, so the newest row of any other type is
                // skipped.
                cursor = db.rawQuery("SELECT * FROM MsgTable WHERE  ((TO_USER_ID=?" +
                        "  AND FROM_USER_ID=?) OR (TO_USER_ID=?AND FROM_USER_ID=? )) " +
                        " AND LOCAL_MSG_TYPE = 1 ORDER BY TIMESTAMP DESC  LIMIT 0,1",new String[]{userId,toUserId,toUserId,userId});
                if(cursor == null){
                    return null;
                }
                while (cursor.moveToNext()){
                    try {
                        msgModel = getMsg(cursor);
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }
            return msgModel;
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
        return msgModel;
    }


    /**
     * 根据userId查找最后的一条消息的时间戳
     * @param groupId          聊天Id
     * @param isGroup          是否是群
     */
    public double getLocalMsgTimeStamp(String chatTo, String chatToSid, String from, String fromSid, String groupId, boolean isGroup){
        // 0 stands for no message, missing ids and a failed query alike. Callers cannot tell these
        // apart from a stored timestamp of 0.
        double timestamp = 0;
        try{
            Cursor cursor;
            if(isGroup){
                if(TextUtils.isEmpty(groupId)){
                    return 0;
                }
                cursor = db.rawQuery("SELECT TIMESTAMP FROM MsgTable WHERE GROUP_ID=? ORDER BY TIMESTAMP DESC LIMIT 0,1",new String[]{groupId});
                while (cursor.moveToNext()){
                    try {
                        timestamp = cursor.getDouble(cursor.getColumnIndex("TIMESTAMP"));
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }else{
                // chatToSid is not checked here. A null value makes the argument binding throw,
                // and the catch turns that into 0.
                if(TextUtils.isEmpty(from)||TextUtils.isEmpty(chatTo)|| TextUtils.isEmpty(fromSid)){
                    return 0;
                }
                // Each side must match both its user id and its student id. The arguments are
                // bound in order: first the pair where from is the receiver, then the pair where
                // from is the sender.
                cursor = db.rawQuery("SELECT TIMESTAMP FROM MsgTable WHERE" +
                        " (TO_USER_ID=? AND  TO_STUDENT_ID=? AND FROM_USER_ID=? AND FROM_STUDENT_ID=?) " +
                        "OR (TO_USER_ID=? AND  TO_STUDENT_ID=? AND FROM_USER_ID=? AND FROM_STUDENT_ID=?)" +
                        " ORDER BY TIMESTAMP DESC  LIMIT 0,1",new String[]{from,fromSid,chatTo,chatToSid,chatTo,chatToSid,from,fromSid});
                while (cursor.moveToNext()){
                    try {
                        timestamp = cursor.getDouble(cursor.getColumnIndex("TIMESTAMP"));
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }
            return timestamp;
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
        return timestamp;
    }

    /**
     * 获得未读取的消息数量
     * @param userId 群聊时为群Id，单聊时为接收者Id
     * @param isGroup 是否是群
     */
    public synchronized int getNoReadingMsgCount(String userId,String myId,boolean isGroup){
        int count = 0;
        try{
            Cursor cursor ;
            if(isGroup){
                if(TextUtils.isEmpty(userId)){
                    return 0;
                }
                // count(*) always yields exactly one row, so the loop assigns once. The column is
                // looked up by the literal name count(*).
                cursor = db.rawQuery("SELECT count(*) FROM  MsgTable WHERE GROUP_ID =? AND IS_READ = 0",new String[]{userId});
                while (cursor.moveToNext()){
                    count = cursor.getInt(cursor.getColumnIndex("count(*)"));
                }
                cursor.close();
            }else{
                if(TextUtils.isEmpty(userId)||TextUtils.isEmpty(myId)){
                    return 0;
                }
                // myId is bound to FROM_USER_ID and userId to TO_USER_ID, so this counts unread
                // messages sent by myId to userId. Swapping the arguments counts the other
                // direction.
                cursor = db.rawQuery("SELECT count(*) FROM MsgTable WHERE FROM_USER_ID=? AND TO_USER_ID=? AND IS_READ=0",new String[]{myId,userId});
                while (cursor.moveToNext()){
                    count = cursor.getInt(cursor.getColumnIndex("count(*)"));
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
        return count;
    }

    /**
     * 获取当前未读消息的总条数
     * @param userId userId
     * @return int
     */
    public int getNoReadingMsgCount(String userId) {
        int count = 0;
        try {
            Cursor cursor ;
            if (TextUtils.isEmpty(userId) ){
                return 0;
            }
            // AND binds tighter than OR, so the filter reads IS_READ = 0 AND (GROUP_ID is one of
            // this user's chats OR (FROM_USER_ID is one of this user's chats AND TO_USER_ID =
            // userId)). Group messages count whoever sent them. One-to-one messages count only
            // when they are addressed to userId.
            cursor = db.rawQuery("select  count(*) from MsgTable " +
                            " where IS_READ = 0 " +
                            "AND (GROUP_ID IN (select  DISTINCT  CHAT_ID from ChatTable where USER_ID=?) " +
                            "or FROM_USER_ID IN (select  DISTINCT CHAT_ID from ChatTable  where USER_ID=?) " +
                            "AND TO_USER_ID=?)"
                    , new String[]{userId, userId, userId});
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("count(*)"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return count;
    }

    public int getStudentNoReadingMsgCount(String userId) {
        int count = 0;
        try {
            Cursor cursor;
            if (TextUtils.isEmpty(userId)) {
                return 0;
            }
            // A message counts once for each joined ChatTable row with this USER_ID. Duplicate
            // chat rows for one user would count it more than once.
            cursor = db.rawQuery("select count(1) from MsgTable m inner join ChatTable c " +
                    "where m.GROUP_ID = c.CHAT_ID and c.USER_ID=? and m.IS_READ = 0 " +
                    "and c.GROUP_TYPE= 2 and c.IS_GROUP=1", new String[]{userId});
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("count(1)"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return count;
    }

    /**
     * 根据游标获取MsgModel
     * @param cursor 存储消息信息的游标
     */
    private synchronized MsgModel getMsg(Cursor cursor) throws NullPointerException{
        // Callers catch this per row, so only that row is skipped.
        if(cursor == null){
            throw new NullPointerException("cursor 游标为空");
        }
        MsgModel msgModel = new MsgModel();
        // Every column read here must be in the result set. All callers select * from MsgTable.
        msgModel.setMsgId(cursor.getString(cursor.getColumnIndex("MSG_ID")));
        msgModel.setMsgType(cursor.getInt(cursor.getColumnIndex("MSG_TYPE")));
        msgModel.setToUserId(cursor.getString(cursor.getColumnIndex("TO_USER_ID")));
        msgModel.setToStudentId(cursor.getString(cursor.getColumnIndex("TO_STUDENT_ID")));
        msgModel.setContentType(cursor.getInt(cursor.getColumnIndex("CONTENT_TYPE")));
        msgModel.setMsgContent(cursor.getString(cursor.getColumnIndex("MSG_CONTENT")));
        msgModel.setFileUrl(cursor.getString(cursor.getColumnIndex("FILE_URL")));
        msgModel.setThumbnail(cursor.getString(cursor.getColumnIndex("THUMBNAIL")));
        msgModel.setFileSecond(cursor.getInt(cursor.getColumnIndex("FILE_SECOND")));
        msgModel.setFileSize(cursor.getInt(cursor.getColumnIndex("FILE_SIZE")));
        msgModel.setFromUserId(cursor.getString(cursor.getColumnIndex("FROM_USER_ID")));
        msgModel.setFromStudentId(cursor.getString(cursor.getColumnIndex("FROM_STUDENT_ID")));
        msgModel.setIsRead( cursor.getInt(cursor.getColumnIndex("IS_READ")));
        msgModel.setIsAdteYou(cursor.getInt(cursor.getColumnIndex("IS_ADTE_YOU")));
        msgModel.setMsgDate(cursor.getString(cursor.getColumnIndex("MSG_DATE")));
        msgModel.setLocalMsgType(cursor.getInt(cursor.getColumnIndex("LOCAL_MSG_TYPE")));
        msgModel.setToGroupId(cursor.getString(cursor.getColumnIndex("GROUP_ID")));
        msgModel.setTimestamp(cursor.getDouble(cursor.getColumnIndex("TIMESTAMP")));
        // Only the value 1 counts as played, so NULL or 0 reads as not played. This column is
        // written only by updateMsgVoiceIsPlay.
        msgModel.setPlay(cursor.getInt(cursor.getColumnIndex("IS_VOICE_PLAY"))==1);
        msgModel.setIsWithDraw(cursor.getInt(cursor.getColumnIndex("IS_MINE_WITHDRAW")));
        msgModel.setPacketId(cursor.getString(cursor.getColumnIndex("PACKET_ID")));
        msgModel.setServerAckCode(cursor.getInt(cursor.getColumnIndex("SERVER_ARC")));
        return msgModel;
    }

    /**
     * 添加聊天，先清除固定聊天
     * @param chatList 聊天列表
     */
    public void insertChats(ArrayList<ChatInfoModel> chatList){
        // A null or empty list returns before the delete, so fixed chats survive when nothing is
        // passed.
        if(chatList == null || chatList.size() == 0){
            return;
        }
        try{
            // Fixed chats are removed before the loop, so the existence check below finds them
            // absent and inserts them fresh. A fixed chat missing from chatList is gone afterwards
            // for every USER_ID, not only for the one in the list.
            db.delete("ChatTable","IS_FIXED = ?",new String[]{"1"});
            for(ChatInfoModel chatInfoModel:chatList){
                // A null chat id throws here. The catch ends the loop, leaving earlier chats
                // written and the fixed chats already deleted.
                if(isChatThereLocal(chatInfoModel.getChatId().trim(),chatInfoModel.getSelfUserId())){
                    addToLocalChat(chatInfoModel,db,true);
                }else{
                    addToLocalChat(chatInfoModel,db,false);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
    }




    /**
     * 添加聊天信息
     * @param chatInfoModel ChatInfoModel
     */
    public void insertChat(ChatInfoModel chatInfoModel){
        if(chatInfoModel == null){
            return;
        }
        try{
            if(isChatThereLocal(chatInfoModel.getChatId().trim(),chatInfoModel.getSelfUserId())){
                addToLocalChat(chatInfoModel,db,true);
            }else{
                addToLocalChat(chatInfoModel,db,false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
    }

    /**
     * 添加或更新聊天
     * @param chatInfoModel ChatInfoModel
     */
    private void addToLocalChat(ChatInfoModel chatInfoModel, SQLiteDatabase db
            , boolean isUpdate){
        if(chatInfoModel == null){
            return;
        }
        if(db == null){
            return;
        }
        ContentValues contentValues = new ContentValues();
        // The chat id is trimmed for storage. USER_ID is stored as given and, together with
        // CHAT_ID, identifies a chat row.
        contentValues.put("CHAT_ID",chatInfoModel.getChatId().trim());
        contentValues.put("CHAT_STUDENT_ID",chatInfoModel.getChatStudentId());
        contentValues.put("USER_ID",chatInfoModel.getSelfUserId());
        // STUDENT_ID is always stored empty, on insert and on update.
        contentValues.put("STUDENT_ID","");//关联学生
        contentValues.put("CHAT_NAME",chatInfoModel.getChatName());//聊天名称
        contentValues.put("CHAT_LOGO",chatInfoModel.getChatLogo());//聊天Logo
        contentValues.put("IS_GROUP",chatInfoModel.getIsGroup());//是否是群
        contentValues.put("IS_FIXED",chatInfoModel.getIsFixed());//是否是固定聊天
        contentValues.put("IS_QUIET",chatInfoModel.getIsQuiet());//是否免打扰
        contentValues.put("IS_ADMIN",chatInfoModel.getIsAdmin());//是否是管理员
        contentValues.put("GROUP_TYPE",chatInfoModel.getGroupType());
        // IS_DEL is not among the values. An update keeps a chat's deleted flag, and only
        // recoveryChatIsDel clears it.
        if(isUpdate){
            // This matches on CHAT_ID and USER_ID, the same pair that isChatThereLocal checks.
            db.update("ChatTable",contentValues,"CHAT_ID=? AND USER_ID=?",
                    new String[]{chatInfoModel.getChatId().trim(),chatInfoModel.getSelfUserId()});
        }else{
            db.insert("ChatTable",null,contentValues);
        }
    }

    /**
     * 查询本地是否有已经存在的聊天
     *
     * @param chatId 对应的Id，群聊是组Id，单聊是对应对方的Id
     */
    public boolean isChatThereLocal(String chatId, String selfUserId){
        if(TextUtils.isEmpty(chatId)){
            return false;
        }
        boolean isThere = false;
        try{
            // A null selfUserId makes the argument binding throw. The result is then false, and
            // the caller inserts a new row.
            Cursor cursor  = db.rawQuery("SELECT CHAT_ID FROM ChatTable WHERE CHAT_ID=? AND USER_ID=?",
                    new String[]{chatId,selfUserId});
            while (cursor.moveToNext()){
                isThere = true;
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
        return isThere;
    }

    /**
     * 查询聊天是否已被删除
     * @param chatId 聊天Id
     * @return boolean
     */
    public boolean isChatThereLocalDel(String chatId,String myid){
        if(TextUtils.isEmpty(chatId)){
            return false;
        }
        boolean isThere = false;
        try{
            Cursor cursor  = db.rawQuery("SELECT CHAT_ID FROM ChatTable WHERE CHAT_ID=? AND USER_ID=? " +
                    " AND IS_DEL = 1",new String[]{chatId,myid});
            while (cursor.moveToNext()){
                isThere = true;
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
        return isThere;
    }

    /**
     * 恢复已删除的聊天
     * @param chatId 聊天Id
     */
    public void recoveryChatIsDel(String chatId,String myid) {
        if(TextUtils.isEmpty(chatId)){
            return;
        }
        try{
            ContentValues contentValues = new ContentValues();
            contentValues.put("IS_DEL",0);
            // Clears the flag for this user's row only.
            db.update("ChatTable",contentValues,"CHAT_ID=? AND USER_ID=?",
                    new String[]{chatId,myid});
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
    }

    /**
     * 从本地数据库中获取所有的聊天
     * @return ArrayList ChatInfoModel
     */
    public ArrayList<ChatInfoModel> getLocalChats(){
        ArrayList<ChatInfoModel> chatInfoModels = new ArrayList<>();
        try{
            Cursor cursor;
            // Returns all chats of every user, deleted ones included.
            cursor = db.rawQuery("SELECT * FROM ChatTable",null);
            while (cursor.moveToNext()){
                try {
                    ChatInfoModel chatInfoModel = getChatModel(cursor);
                    chatInfoModels.add(chatInfoModel);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
        return chatInfoModels;
    }

    /**
     * 获取ChatModel
     * @param cursor Cursor
     */
    private ChatInfoModel getChatModel(Cursor cursor) throws NullPointerException{
        if(cursor == null){
            throw new NullPointerException("cursor 游标为空");
        }
        ChatInfoModel chatInfoModel = new ChatInfoModel();
        chatInfoModel.setChatId(cursor.getString(cursor.getColumnIndex("CHAT_ID")));
        chatInfoModel.setChatStudentId(cursor.getString(cursor.getColumnIndex("CHAT_STUDENT_ID")));
        chatInfoModel.setSelfUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));
        chatInfoModel.setChatName(cursor.getString(cursor.getColumnIndex("CHAT_NAME")));
        chatInfoModel.setChatLogo(cursor.getString(cursor.getColumnIndex("CHAT_LOGO")));
        chatInfoModel.setGroupType(cursor.getInt(cursor.getColumnIndex("GROUP_TYPE")));
        chatInfoModel.setIsAdmin(cursor.getInt(cursor.getColumnIndex("IS_ADMIN")));
        chatInfoModel.setIsQuiet(cursor.getInt(cursor.getColumnIndex("IS_QUIET")));
        chatInfoModel.setIsGroup(cursor.getInt(cursor.getColumnIndex("IS_GROUP")));//是否是群
        chatInfoModel.setIsFixed(cursor.getInt(cursor.getColumnIndex("IS_FIXED")));
        return chatInfoModel;
    }

    /**
     * 删除聊天信息
     * @param chatId 聊天对应的ID(群聊是组ID，单聊是他人Id)
     */
    public void delChatModel(String chatId,String currentUserId){
        if(TextUtils.isEmpty(chatId)){
            return;
        }
        if(TextUtils.isEmpty(currentUserId)){
            return;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("IS_READ",1);//修改数据库阅读状态
            // Marking the chat's messages read first uses the same two conditions as the total
            // unread count. A deleted chat therefore stops adding to that count, even though its
            // messages stay in MsgTable.
            db.update("MsgTable",contentValues,"GROUP_ID=? OR " +
                            "(FROM_USER_ID=? AND TO_USER_ID=?)"
                    ,new String[]{chatId,chatId,currentUserId});
            ContentValues contentValues1 = new ContentValues();
            contentValues1.put("IS_DEL",1);
            // This is a soft delete. The row stays and is hidden by the IS_DEL = 0 filters, and
            // isChatThereLocalDel and recoveryChatIsDel work on this flag. This statement matches
            // CHAT_ID alone, so it flags the chat for every USER_ID, while recovery clears it for
            // one user only.
            db.update("ChatTable",contentValues1,"CHAT_ID=?",new String[]{chatId});
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
    }

    /**
     * 更新消息免打扰
     * @param chatId 聊天Id
     * @param isQuiet 是否免打扰
     */
    public void updateQuietChat(String chatId,int isQuiet){
        if(TextUtils.isEmpty(chatId)){
            return;
        }
        try{
            ContentValues contentValues = new ContentValues();
            contentValues.put("IS_QUIET",isQuiet);
            // CHAT_ID alone is matched, so the setting changes for every USER_ID that has this
            // chat.
            db.update("ChatTable",contentValues,"CHAT_ID=?",new String[]{chatId});
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
    }

    /**
     * 更新聊天的头像
     * @param chatId 聊天Id
     * @param chatLogo logo
     * @param name 名称
     */
    public void updateChatLogo(String chatId,String chatLogo,String name){
        // All three values must be non-empty. A call with only a new logo or only a new name
        // changes nothing.
        if(TextUtils.isEmpty(chatId)||TextUtils.isEmpty(chatLogo)||TextUtils.isEmpty(name)){
            return;
        }
        try{
            ContentValues contentValues = new ContentValues();
            contentValues.put("CHAT_LOGO",chatLogo);
            contentValues.put("CHAT_NAME",name);
            // This matches CHAT_ID alone, across every user's row for the chat.
            db.update("ChatTable",contentValues,"CHAT_ID=?",new String[]{chatId});
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
    }

    /**
     * 更新聊天的名字
     * @param chatId 聊天Id
     * @param name 聊天名称
     */
    public void updateChatName(String chatId,String name){
        if(TextUtils.isEmpty(chatId)||TextUtils.isEmpty(name)){
            return;
        }
        try{
            ContentValues contentValues = new ContentValues();
            contentValues.put("CHAT_NAME",name);
            // This matches CHAT_ID alone, across every user's row for the chat.
            db.update("ChatTable",contentValues,"CHAT_ID=?",new String[]{chatId});
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
    }

    /**
     * 根据类型获取聊天model
     * @param isFixed 0 对应 普通聊天 1 对于固定聊天
     * @param userId userId
     */
    public ArrayList<ChatInfoModel> getLocalChats(int isFixed, String userId){
        ArrayList<ChatInfoModel> chatInfoModels = new ArrayList<>();
        if(TextUtils.isEmpty(userId)){
            return chatInfoModels;
        }
        try{
            Cursor cursor ;
            String sqlStr = null;
            // Only 0 and 1 build a query. Any other value leaves sqlStr null, skips the query, and
            // the method returns null. An empty userId or a failed query returns an empty list
            // instead.
            if(isFixed==0){
                sqlStr = "SELECT * FROM ChatTable WHERE IS_FIXED=0 AND IS_DEL = 0 AND USER_ID=?";
            }else if(isFixed == 1){
                sqlStr = "SELECT * FROM ChatTable WHERE IS_FIXED=1 AND IS_DEL = 0 AND USER_ID=?";
            }
            if(!TextUtils.isEmpty(sqlStr)){
                cursor = db.rawQuery(sqlStr,new String[]{userId});
                while (cursor.moveToNext()){
                    try {
                        ChatInfoModel chatInfoModel =  getChatModel(cursor);
                        chatInfoModels.add(chatInfoModel);
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
                cursor.close();
                return chatInfoModels;
            }
        }catch (Exception e){
            e.printStackTrace();
            return chatInfoModels;
        }
        finally {
            close();
        }
        return null;
    }

    /**
     * 判断群聊中，是否存在该用户
     * @param userId userId
     * @return boolean
     */
    public boolean isGroupUserThereLocal(String userId){
        if(TextUtils.isEmpty(userId)){
            return false;
        }
        boolean isThere = false;
        try{
            // GroupUserTable is checked by USER_ID only, with no group id.
            Cursor cursor  = db.rawQuery("SELECT USER_ID FROM GroupUserTable WHERE USER_ID=?",new String[]{userId});
            while (cursor.moveToNext()){
                isThere = true;
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
        return isThere;
    }

    /**
     * 更新聊天管理权限
     * @param chatId 聊天Id
     * @param isAdmin 是否是管理员
     */
    public void updateChatAdmin(String chatId,int isAdmin){
        if(TextUtils.isEmpty(chatId)){
            return;
        }
        try{
            ContentValues contentValues = new ContentValues();
            contentValues.put("IS_ADMIN",isAdmin);
            // This matches CHAT_ID alone, so the admin flag changes for every user's row of the
            // chat.
            db.update("ChatTable",contentValues,"CHAT_ID=?",new String[]{chatId});
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
    }

    /**
     * 添加好友和用户的关联
     * @param chatUserModel 聊天用户
     */
    public void addLocalChatUserModel(ChatUserModel chatUserModel, String chatId){
        if(chatUserModel == null){
            close();
            return;
        }
        try {
            if(isChatUserThereLocal(chatUserModel.getChatUserId())){
                addLocalContactTable(db,chatUserModel,true, chatId);
            }else{
                addLocalContactTable(db,chatUserModel,false, chatId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
    }

    /**
     * 添加关联
     * @param db SQL
     * @param model ChatUserModel
     */
    private void addLocalContactTable(SQLiteDatabase db,ChatUserModel model,
                                      boolean isUpdate, String chatId){
        if(db == null || model ==null){
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("USER_ID",model.getChatUserId());
        contentValues.put("STUDENT_ID",model.getChatStudentId());
        contentValues.put("USER_NAME",model.getUserName());
        contentValues.put("USER_PHOTO",model.getUserPhoto());
        contentValues.put("PHONE",model.getPhone());
        contentValues.put("USER_TYPE",model.getUserType());
        contentValues.put("DESCRIPTION",model.getDescription());
        contentValues.put("IS_OWNER",model.getIsOwner());
        contentValues.put("IS_SELF_CLASS",model.getIsSelfClass());
        // An empty chatId leaves CHAT_ID out. An update then keeps the contact's previous CHAT_ID,
        // and an insert leaves it at the column default.
        if(!TextUtils.isEmpty(chatId)) {
            contentValues.put("CHAT_ID", chatId);
        }
        if(isUpdate){
            // The upsert goes by USER_ID alone. A contact saved under a second chatId moves to it
            // instead of gaining a second row.
            db.update("ContactTable",contentValues,"USER_ID=?",
                    new String[]{model.getChatUserId()});
        }else{
            db.insert("ContactTable",null,contentValues);
        }
    }

    /**
     * 判断用户是否在数据库中已经存在
     * @param userId userId
     * @return boolean
     */
    public boolean isChatUserThereLocal(String userId) {
        if(TextUtils.isEmpty(userId)){
            return false;
        }
        boolean isThere = false;
        try{
            Cursor cursor  = db.rawQuery("SELECT USER_ID FROM ContactTable WHERE USER_ID=?",new String[]{userId});
            while (cursor.moveToNext()){
                isThere = true;
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
        return isThere;
    }

    /**
     * 查询联系人数据
     * @return ArrayList
     */
    public ArrayList<ChatUserModel> getLocalChatUserModel(){
        ArrayList<ChatUserModel> chatUserModels = new ArrayList<>();
        try{
            // USER_TYPE = ? gives 1 where the comparison holds and 0 otherwise, so DESC puts those
            // contacts first. The order within each part is not fixed.
            Cursor cursor = db.rawQuery("select * from ContactTable ORDER BY USER_TYPE =? desc",new String[]{"1"});
            while (cursor.moveToNext()){
                ChatUserModel chatUserModel = new ChatUserModel();
                chatUserModel.setChatUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));
                chatUserModel.setChatStudentId(cursor.getString(cursor.getColumnIndex("STUDENT_ID")));
                chatUserModel.setUserName(cursor.getString(cursor.getColumnIndex("USER_NAME")));
                chatUserModel.setUserPhoto(cursor.getString(cursor.getColumnIndex("USER_PHOTO")));
                chatUserModel.setIsOwner(cursor.getInt(cursor.getColumnIndex("IS_OWNER")));
                chatUserModel.setUserType(cursor.getInt(cursor.getColumnIndex("USER_TYPE")));
                chatUserModel.setDescription(cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
                chatUserModel.setPhone(cursor.getString(cursor.getColumnIndex("PHONE")));
                chatUserModel.setIsSelfClass(cursor.getInt(cursor.getColumnIndex("IS_SELF_CLASS")));
                chatUserModels.add(chatUserModel);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
        return chatUserModels;
    }

    /**
     * 查询联系人数据
     * @return ArrayList
     */
    public ArrayList<ChatUserModel> getLocalChatUserModels(String chatId){
        ArrayList<ChatUserModel> chatUserModels = new ArrayList<>();
        if(TextUtils.isEmpty(chatId)){
            return chatUserModels;
        }
        try{
            Cursor cursor = db.rawQuery("select * from ContactTable where CHAT_ID=?",new String[]{chatId});
            while (cursor.moveToNext()){
                ChatUserModel chatUserModel = new ChatUserModel();
                chatUserModel.setChatUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));
                chatUserModel.setChatStudentId(cursor.getString(cursor.getColumnIndex("STUDENT_ID")));
                chatUserModel.setUserName(cursor.getString(cursor.getColumnIndex("USER_NAME")));
                chatUserModel.setUserPhoto(cursor.getString(cursor.getColumnIndex("USER_PHOTO")));
                chatUserModel.setIsOwner(cursor.getInt(cursor.getColumnIndex("IS_OWNER")));
                chatUserModel.setUserType(cursor.getInt(cursor.getColumnIndex("USER_TYPE")));
                chatUserModel.setDescription(cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
                chatUserModel.setPhone(cursor.getString(cursor.getColumnIndex("PHONE")));
                chatUserModel.setIsSelfClass(cursor.getInt(cursor.getColumnIndex("IS_SELF_CLASS")));
                // The row's CHAT_ID is stored in selfUserId.
                chatUserModel.setSelfUserId(cursor.getString(cursor.getColumnIndex("CHAT_ID")));
                chatUserModels.add(chatUserModel);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
        return chatUserModels;
    }

    /**
     * 查询联系人数据
     * @return ChatUserModel
     */
    public ChatUserModel getLocalChatUserModel(String userId){
        ChatUserModel chatUserModel = null;
        if(TextUtils.isEmpty(userId)){
            return chatUserModel;
        }
        try{
            Cursor cursor = db.rawQuery("select * from ContactTable where USER_ID =?",new String[]{userId});
            // If several rows match, the last one read wins. USER_TYPE is not read here, unlike in
            // the list queries.
            while (cursor.moveToNext()){
                chatUserModel = new ChatUserModel();
                chatUserModel.setChatUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));
                chatUserModel.setChatStudentId(cursor.getString(cursor.getColumnIndex("STUDENT_ID")));
                chatUserModel.setUserName(cursor.getString(cursor.getColumnIndex("USER_NAME")));
                chatUserModel.setUserPhoto(cursor.getString(cursor.getColumnIndex("USER_PHOTO")));
                chatUserModel.setIsOwner(cursor.getInt(cursor.getColumnIndex("IS_OWNER")));
                chatUserModel.setDescription(cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
                chatUserModel.setPhone(cursor.getString(cursor.getColumnIndex("PHONE")));
                chatUserModel.setIsSelfClass(cursor.getInt(cursor.getColumnIndex("IS_SELF_CLASS")));
                chatUserModel.setSelfUserId(cursor.getString(cursor.getColumnIndex("CHAT_ID")));
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
        return chatUserModel;
    }

    /**
     * 根据Id查找对应的聊天信息
     * @return ChatInfoModel
     */
    public ChatInfoModel getLocalChat(String chatId){
        if(TextUtils.isEmpty(chatId)){
            return null;
        }
        ChatInfoModel chatInfoModel = null;
        try{
            Cursor cursor;
            // There is no USER_ID filter, so with rows for several users the last one read is
            // returned. Only rows not flagged deleted are seen.
            cursor = db.rawQuery("SELECT * FROM ChatTable WHERE CHAT_ID=? AND IS_DEL = 0",new String[]{chatId});
            while (cursor.moveToNext()){
                try {
                    chatInfoModel = getChatModel(cursor);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
        return chatInfoModel;
    }

    /**
     * 获取聊天的名称
     * @param chatId 聊天Id
     * @return 聊天名字
     */
    public String getLocalChatName(String chatId){
        // "" covers an empty id as well as a missing or deleted chat.
        if(TextUtils.isEmpty(chatId)){
            return "";
        }
        String chatName = "";
        try{
            Cursor cursor;
            cursor = db.rawQuery("SELECT CHAT_NAME FROM ChatTable WHERE CHAT_ID=? AND IS_DEL = 0"
                    ,new String[]{chatId});
            while (cursor.moveToNext()){
                try {
                    chatName = cursor.getString(cursor.getColumnIndex("CHAT_NAME"));
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
        return chatName ;
    }

    /**
     * 更新音频播放的状态为已播放
     * @param msgId 消息的Id
     */
    public void updateMsgVoiceIsPlay(String msgId){
        if(TextUtils.isEmpty(msgId)){
            return;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("IS_VOICE_PLAY",1);
            // addToLocalMsg never writes this column, so upserting the message again later keeps
            // the played state.
            db.update("MsgTable",contentValues,"MSG_ID=?",new String[]{msgId});
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
    }

    /**
     * 更新头像名字
     * @param chatId 聊天Id
     * @param chatLogo 聊天头像
     * @param name 用户名字
     */
    public void updateChatUser(String chatId, String chatLogo,String name) {
        if(TextUtils.isEmpty(chatId)||TextUtils.isEmpty(chatLogo)||TextUtils.isEmpty(name)){
            return;
        }
        try{
            ContentValues contentValues = new ContentValues();
            contentValues.put("USER_PHOTO",chatLogo);
            contentValues.put("USER_NAME",name);
            db.update("ContactTable",contentValues,"USER_ID=?",new String[]{chatId});
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
    }

    /**
     * 查询最近消息的用户
     * @param groupId 群Id
     */
    public ArrayList<ChatUserModel> getLatelyGroupMsgChilds(String groupId){
        ArrayList<ChatUserModel> chatUserModels = new ArrayList<>();
        try {
            // Only contacts who have sent a message in this group are returned, at most 10 and one
            // per USER_ID. A null groupId throws at binding and yields an empty list.
            Cursor cursor = db.rawQuery("select * from ContactTable c inner join MsgTable m " +
                    "where  c.USER_ID = m.FROM_USER_ID  and m.GROUP_ID =? " +
                    "group by c.USER_ID order by  max(m.TIMESTAMP)  desc LIMIT 0,10",new String[]{groupId});
            if(cursor!=null){
                while (cursor.moveToNext()){
                    ChatUserModel chatUserModel = new ChatUserModel();
                    chatUserModel.setChatUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));
                    chatUserModel.setChatStudentId(cursor.getString(cursor.getColumnIndex("STUDENT_ID")));
                    chatUserModel.setUserName(cursor.getString(cursor.getColumnIndex("USER_NAME")));
                    chatUserModel.setUserPhoto(cursor.getString(cursor.getColumnIndex("USER_PHOTO")));
                    chatUserModel.setIsOwner(cursor.getInt(cursor.getColumnIndex("IS_OWNER")));
                    chatUserModel.setUserType(cursor.getInt(cursor.getColumnIndex("USER_TYPE")));
                    chatUserModel.setDescription(cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
                    chatUserModel.setPhone(cursor.getString(cursor.getColumnIndex("PHONE")));
                    chatUserModel.setIsSelfClass(cursor.getInt(cursor.getColumnIndex("IS_SELF_CLASS")));
                    chatUserModels.add(chatUserModel);
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            close();
        }
        return chatUserModels ;
    }


    /**
     * 更新消息的发送状态
     * @param packetId packetId
     * @param ack ack
     */
    public boolean updateMsgSendStatus(String packetId, int ack){
        boolean isSuccess = false;
        if(TextUtils.isEmpty(packetId)){
            return isSuccess;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("SERVER_ARC",ack);
            db.update("MsgTable",contentValues,"PACKET_ID=?",new String[]{packetId});
            // This is set once update returns, so true means the statement ran, not that a row
            // with this packet id existed.
            isSuccess = true;
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
        return isSuccess;
    }

    /**
     * 根据消息Id更新packetId和发送状态
     * @param msgId 消息Id
     * @param packetId packetId
     * @param ack ack
     */
    public boolean updateMsgSendSdkResult(String msgId, String packetId, int ack) {
        boolean isSuccess = false;
        if(TextUtils.isEmpty(msgId)){
            return isSuccess;
        }
        try {

            ContentValues contentValues = new ContentValues();
            // A null or empty packetId is stored as "". updateMsgSendStatus never matches such a
            // row, because it returns early on an empty packet id.
            contentValues.put("PACKET_ID", TextUtils.isEmpty(packetId) ? "" : packetId);
            contentValues.put("SERVER_ARC",ack);
            db.update("MsgTable",contentValues,"MSG_ID=?",new String[]{msgId});
            isSuccess = true;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            close();
        }
        return isSuccess;
    }

    /**
     * 查询最近消息的用户
     * @param groupId 群Id
     */
    public ArrayList<ChatUserModel> getLatelyNoGroupMsgChilds(String groupId){
        ArrayList<ChatUserModel> chatUserModels = new ArrayList<>();
        try {
            // A contact is included when the group has at least one message and none of them is
            // from that contact. A group with no messages gives an empty list. GROUP BY lists each
            // contact once.
            Cursor cursor = db.rawQuery("select * from ContactTable c inner join MsgTable m " +
                    "where  not exists (select 1 from MsgTable x where x.GROUP_ID = m.GROUP_ID and x.FROM_USER_ID = c.USER_ID)  and m.GROUP_ID = ? " +
                    "group by c.USER_ID "
                    ,new String[]{groupId});
            if(cursor!=null){
                while (cursor.moveToNext()){
                    ChatUserModel chatUserModel = new ChatUserModel();
                    chatUserModel.setChatUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));
                    chatUserModel.setChatStudentId(cursor.getString(cursor.getColumnIndex("STUDENT_ID")));
                    chatUserModel.setUserName(cursor.getString(cursor.getColumnIndex("USER_NAME")));
                    chatUserModel.setUserPhoto(cursor.getString(cursor.getColumnIndex("USER_PHOTO")));
                    chatUserModel.setIsOwner(cursor.getInt(cursor.getColumnIndex("IS_OWNER")));
                    chatUserModel.setUserType(cursor.getInt(cursor.getColumnIndex("USER_TYPE")));
                    chatUserModel.setDescription(cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
                    chatUserModel.setPhone(cursor.getString(cursor.getColumnIndex("PHONE")));
                    chatUserModel.setIsSelfClass(cursor.getInt(cursor.getColumnIndex("IS_SELF_CLASS")));
                    chatUserModels.add(chatUserModel);
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            close();
        }
        return chatUserModels ;
    }

    /**
     * 数据库连接保持打开，此处不做关闭
     */
    private void close(){
    }
}

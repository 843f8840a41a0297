/*
 * Turns incoming MIMC chat traffic into stored messages, chat rows and EventBus notifications for
 * the UI. ChatBinder receives SDK callbacks and posts them as Handler messages; MyHandler routes
 * each message by its what code to a handler method on the service. Those methods decode each JSON
 * payload into a MsgModel, write it through ChatSqlIoUtils, and fetch missing chat or user details
 * over HTTP. They then post EventData so other screens refresh. EventBus also delivers application
 * pause and resume events, which tear down the binder or log it in again.
 */
package melvelor.teacher.newchat;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCServerAck;

import de.greenrobot.event.EventBus;

import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.method.ChatMethod;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.ChatUserModel;
import melvelor.teacher.newchat.model.MsgModel;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.LinkedList;

public class ChatService extends Service{
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the service, which is
     * the main thread when Android creates it, so every message routed below is handled there one
     * at a time.
     */
    private Handler mHandler = new MyHandler(this);
    /**
     * One Gson instance is shared by both receive loops. It is assigned in onCreate before the
     * binder exists, so no Handler message can arrive before parsing is ready.
     */
    private Gson mGson;
    /**
     * Stays null if the ChatBinder constructor throws in onCreate; the lifecycle and event methods
     * check for null, but getBinder and onBind return it as is.
     */
    private ChatBinder mBinder;

    public ChatBinder getBinder() {
        return mBinder;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns the same instance that getBinder exposes, so in-process callers and bound
        // clients share one binder and one MIMC session.
        return mBinder;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The greenrobot EventBus used here finds onEventMainThread by its name, so this
        // registration is what wires up the pause and resume handling. It must be paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        mGson = new Gson();

        try {
            // The binder gets the Handler so it can hand SDK callbacks back to this service.
            // getServerMiToken starts the login at once. If it throws, mBinder is still set, and a
            // later resume event retries whenever isLogin reports false.
            mBinder = new ChatBinder(this,mHandler);
            mBinder.getServerMiToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The start intent is not read; the service does its work from onCreate and through the
        // binder.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * EventBus calls this on the main thread for every posted EventData, including the ones this
     * service posts itself; those fall through to default. Pause calls destroyAll but keeps
     * mBinder, so resume can reuse that same object and log in again only when isLogin returns
     * false.
     */
    public void onEventMainThread(EventData eventData) {
        String str = eventData.getStrNet();
        switch (str) {
            case "typeApplicationPuse":
                if (mBinder != null) {
                    mBinder.destroyAll();
                }
                break;
            case "typeApplicationResumed":
                try {
                    if (mBinder != null && !mBinder.isLogin()) {
                        mBinder.getServerMiToken();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first stops further pause and resume events from reaching a destroyed
        // service before the binder is torn down.
        EventBus.getDefault().unregister(this);
        if (mBinder != null) {
            mBinder.destroyAll();
        }
    }

    /**
     * Static with a weak reference, so messages still queued after onDestroy do not keep the
     * service alive. handleMessage simply drops them once the service has been collected.
     */
    private static class MyHandler extends Handler {
        WeakReference<Service> mWeakReference;

        MyHandler(Service service) {
            mWeakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatService chatService = ((ChatService)mWeakReference.get());
            if (chatService == null) return;
            // The code in msg.what fixes the type of msg.obj: 0 and 2 carry a list of single-chat
            // messages, 1 and 3 a list of group messages, 4 a server ack and 5 one timed-out
            // message. The casts are unchecked, so the sender must pair each code with the
            // matching object.
            switch (msg.what) {
                case 0:
                    LinkedList<MIMCMessage> mimcMessages = (LinkedList<MIMCMessage>) msg.obj;
                    chatService.initMimcMessage(mimcMessages);
                    break;
                case 2:
                    LinkedList<MIMCMessage> mimcupMessages = (LinkedList<MIMCMessage>) msg.obj;
                    chatService.updateMimcMessage(mimcupMessages);
                    break;
                case 1:
                    LinkedList<MIMCGroupMessage> groupMimcMessages = (LinkedList<MIMCGroupMessage>) msg.obj;
                    chatService.initMimcGroupMessage(groupMimcMessages);
                    break;
                case 3:
                    LinkedList<MIMCGroupMessage> groupUpMimcMessages = (LinkedList<MIMCGroupMessage>) msg.obj;
                    chatService.updateMimcGroupMessage(groupUpMimcMessages);
                    break;
                case 5:
                    MIMCMessage mimcTomeOutessages =  (MIMCMessage) msg.obj;
                    chatService.initMsgTimeOut(mimcTomeOutessages);
                    break;
                case 4:
                    MIMCServerAck serverAck =  (MIMCServerAck) msg.obj;
                    chatService.initMIMCServerAck(serverAck);
                    break;
                default:
                    break;
            }
        }
    }

    private void initMsgTimeOut(MIMCMessage mimcMessage) {
        if (mimcMessage == null) {
            return;
        }
        // The timed-out message is forwarded unchanged, so listeners can match it against the
        // message they sent.
        EventBus.getDefault().post(new EventData(mimcMessage,"TYPE_SEND_MSG_TIME_OUT"));
    }

    private void initMIMCServerAck(MIMCServerAck mimcServerAck) {
        if (mimcServerAck == null) {
            return;
        }
        String str = mimcServerAck.getDesc();
        // Acks are forwarded only when the description is exactly "MSG_CHECK_ACCEPT"; an empty or
        // different description is dropped silently.
        if (!TextUtils.isEmpty(str)) {
            if (str.equals("MSG_CHECK_ACCEPT")) {
                EventBus.getDefault().post(new EventData(mimcServerAck,"TYPE_CHAT_LINE_SEND_STATUS"));
            }
        }
    }

    /**
     * 接收群聊消息
     * @param mimcGroupMessages
     */
    private synchronized void initMimcGroupMessage(final LinkedList<MIMCGroupMessage> mimcGroupMessages) {
        // Handles one batch of group messages. Any message with a non-empty bizType is skipped.
        // The payload bytes are decoded with the platform default charset and parsed as MsgModel
        // JSON. The unread total is posted once, after the whole batch.
        try {
            for (MIMCGroupMessage message : mimcGroupMessages) {
                // This inner catch handles only JsonSyntaxException, so a malformed payload skips
                // just that one message and the loop continues.
                try {
                if (!TextUtils.isEmpty(message.getBizType())) {
                    continue;
                }
                byte[] arr = message.getPayload();
                String data = new String(arr);
                MsgModel msgModel = mGson.fromJson(data,MsgModel.class);
                // The sender always comes from the MIMC account, which overrides any sender field
                // in the payload.
                msgModel.setFromUserId(message.getFromAccount());
                transforTimestamp(msgModel);
                msgModel.setIsGroup(1);
                msgModel.setIsRead(0);
                // Every group message starts out as group, unread and ack code 100 before the type
                // checks. Types 1 to 8 then switch isRead to 1, so only type 0 chat messages are
                // stored unread. Types outside 0 to 8 are parsed but never stored.
                msgModel.setServerAckCode(100);
                if (msgModel.getMsgType() == 0) {
                    initGroupMsg(msgModel);
                } else if (msgModel.getMsgType() == 1) {
                    msgModel.setIsRead(1);
                    withdrawMsg(msgModel);
                } else if (msgModel.getMsgType() == 3 || msgModel.getMsgType() == 2) {//加入群聊
                    msgModel.setIsRead(1);
                    addChat(msgModel);
                } else if (msgModel.getMsgType() == 4) {//被管理员剔除
                    msgModel.setIsRead(1);
                    delGroupUser(msgModel);
                } else if (msgModel.getMsgType() == 5) {//退出群聊
                    msgModel.setIsRead(1);
                    signOutGroup(msgModel);
                } else if (msgModel.getMsgType() == 6) {//删除群聊
                    msgModel.setIsRead(1);
                    dissolutionGroup(msgModel);
                } else if (msgModel.getMsgType() == 7) {//群名修改
                    msgModel.setIsRead(1);
                    modifyGroupName(msgModel);
                } else if (msgModel.getMsgType() == 8) {//设置管理员
                    msgModel.setIsRead(1);
                    initGroupAdmin(msgModel);
                }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            // The count is read for the current teacher id after all inserts, and posted as a
            // MyEventModel of type 44 with the count in index.
            int num = ChatSqlIoUtils.getInstance(this).getNoReadingMsgCount(GlobalVariable.getGlobalVariable().getTeacherId());
            MyEventModel myEventModel = new MyEventModel();
            myEventModel.setType(44);
            myEventModel.setIndex(num);
            EventBus.getDefault().post(myEventModel);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the notice first, then marks the group's chat row through updateChatAdmin with the
     * value 1, and finally tells listeners which group changed.
     */
    private void initGroupAdmin(MsgModel msgModel) {
        // 存储数据
        ChatSqlIoUtils.getInstance(this).insertMessage(msgModel);
        // 局部更新会话的群主
        ChatSqlIoUtils.getInstance(this).updateChatAdmin(msgModel.getToGroupId(),1);
        EventBus.getDefault().post(new EventData(msgModel.getToGroupId(), "TYPE_L_GROUP_ADMIN"));
    }

    private void modifyGroupName(MsgModel msgModel) {
        // 存储数据
        ChatSqlIoUtils.getInstance(this).insertMessage(msgModel);
        // 局部更新会话的群名字
        String content = msgModel.getMsgContent();
        // “xxx“”为”XXX“"
        if (!TextUtils.isEmpty(content)) {
            // The new name is whatever follows the first "为" in the notice, trimmed. For example,
            // content "A改群名为 新群" gives index 4, then 5, so substring yields " 新群" and trim stores
            // "新群". Without a "为" no name is written, but the refresh event below is still posted.
            int index = content.indexOf("为");
            if (index != -1) {
                index = index + 1;
                String name = content.substring(index,content.length());
                ChatSqlIoUtils.getInstance(this).updateChatName(msgModel.getToGroupId(),name.trim());
            }
        }
        // 发送刷新群名称
        EventBus.getDefault().post(new EventData(msgModel.getToGroupId(), "TYPE_L_CHAT_CHANGE_NAME"));
    }

    /**
     * Needs a logged-in teacher id; without one, nothing is stored or posted. A chat that exists
     * locally is restored from the deleted state, so the dissolution notice has a visible
     * conversation to appear in.
     */
    private void dissolutionGroup(MsgModel msgModel) {
        try {
            String userId = GlobalVariable.getGlobalVariable().getTeacherId();
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            // 存储数据
            ChatSqlIoUtils.getInstance(this).insertMessage(msgModel);
            // 已经有数据，则直接显示出来
            if (ChatSqlIoUtils.getInstance(this).isChatThereLocal(msgModel.getToGroupId(),userId)) {
                ChatSqlIoUtils.getInstance(this).recoveryChatIsDel(msgModel.getToGroupId(),userId);
            }

            // 刷新会话页面用户的群会话
            EventBus.getDefault().post(new EventData(msgModel.getToGroupId(), "TYPE_DISSOLVE_CHAT"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other group notices, this one needs no teacher id. It always stores the notice
     * and posts both refresh events for the group.
     */
    private void signOutGroup(MsgModel msgModel) {
        // 存储数据
        ChatSqlIoUtils.getInstance(this).insertMessage(msgModel);
        // 通知聊天页面更新
        EventBus.getDefault().post(new EventData(msgModel.getToGroupId(), "TYPE_CHAT_LIST_UPDATE"));
        // 通知聊天记录页面更新
        EventBus.getDefault().post(new EventData(msgModel.getToGroupId(), "TYPE_L_USER_OUT_CHAT"));
    }

    /**
     * The EXT entry "Remove" lists the ids of removed members. If the current teacher is among
     * them, the local chat is deleted and the notice is not stored. Otherwise, or when EXT is
     * empty, the notice is stored and the member list refreshes. For example, with Remove
     * ["7","9"] and teacher "9", the match at index 1 deletes the chat.
     */
    private void delGroupUser(MsgModel msgModel) {
        try {
            String userId = GlobalVariable.getGlobalVariable().getTeacherId();
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            boolean isUser = false;
            if (msgModel.getEXT() == null || msgModel.getEXT().size() == 0) {

            } else {
                String[] ds = (String[]) msgModel.getEXT().get("Remove");
                for (int i = 0; i < ds.length; i++) {
                    if (userId.equals(ds[i])) {
                        isUser = true;
                        ChatSqlIoUtils.getInstance(this).delChatModel(msgModel.getToGroupId(),userId);
                        // 刷新会话页面用户的群会话
                        EventBus.getDefault().post(new EventData(msgModel.getToGroupId(), "TYPE_DISSOLVE_CHAT"));
                        break;
                    }
                }
            }
            if (!isUser) {
                // 存储数据,不是当前用户
                ChatSqlIoUtils.getInstance(this).insertMessage(msgModel);
                // 通知聊天记录页面更新
                EventBus.getDefault().post(new EventData(msgModel.getToGroupId(), "TYPE_L_DEL_CHAT_USER"));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the join notice before anything else. If the group's chat row is missing, it is
     * fetched asynchronously, and the three refresh events fire only after that row is inserted.
     * If the row exists, it is restored when marked deleted, and the list and member refreshes are
     * posted at once.
     */
    private void addChat(final MsgModel msgModel) {
        try {
            String userId = GlobalVariable.getGlobalVariable().getTeacherId();
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            // 存储数据
            ChatSqlIoUtils.getInstance(this).insertMessage(msgModel);
            if (!ChatSqlIoUtils.getInstance(this).isChatThereLocal(msgModel.getToGroupId(),userId)) {
                //获取会话信息
                String url = ChatMethod.getChatGroupInfo(msgModel.getToGroupId(),userId);
                // The callback runs after this method returns, possibly after later messages in
                // the batch. It reads msgModel through the captured final parameter.
                new HttpUtil().sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        HttpResultModel httpResultModel = new HttpResultModel(responseInfo.result);
                        // Only a response status of 1 is parsed. onFailure does nothing, so the
                        // chat stays missing until the next message for this group triggers the
                        // lookup again.
                        if (httpResultModel.getResponseStatus() == 1) {
                            Gson gson1 = new Gson();
                            ChatInfoModel chatInfoModel = gson1.fromJson(httpResultModel.getData(),ChatInfoModel.class);
                            if (chatInfoModel != null) {
                                //更新聊天信息
                                ChatSqlIoUtils.getInstance(ChatService.this).insertChat(chatInfoModel);
                                // 刷新会话页面会话的聊天状态
                                EventBus.getDefault().post(new EventData(chatInfoModel.getChatId(), "TYPE_CHAT_ADD"));
                                // 更新会话列表信息
                                EventBus.getDefault().post(new EventData(msgModel.getToGroupId(), "TYPE_CHAT_LIST_UPDATE"));
                                // 通知聊天页面更新
                                EventBus.getDefault().post(new EventData(msgModel.getToGroupId(), "TYPE_CHAT_MSG_UPDATE"));
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
            } else {

                if (ChatSqlIoUtils.getInstance(this).isChatThereLocalDel(msgModel.getToGroupId(),userId)) {
                    ChatSqlIoUtils.getInstance(this).recoveryChatIsDel(msgModel.getToGroupId(),userId);
                    // 刷新会话页面会话的聊天状态
                    EventBus.getDefault().post(new EventData(msgModel.getToGroupId(), "TYPE_CHAT_ADD"));
                }
                // 消息发送会话位置
                EventBus.getDefault().post(new EventData(msgModel.getToGroupId(), "TYPE_CHAT_LIST_UPDATE"));
                //发送通知刷新群组成员
                EventBus.getDefault().post(new EventData(msgModel.getToGroupId(), "TYPE_CHAT_ADD_GROUP_USER"));


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息撤回
     * @param msgModel
     */
    private void withdrawMsg(MsgModel msgModel) {
        // A withdrawal is applied only if the original message id is already stored locally;
        // otherwise it is ignored. The withdrawal record is then written with insertMessage under
        // that same message id, and listeners get both the group id and the full model.
        if (!ChatSqlIoUtils.getInstance(this).isMsgThereLocal(msgModel.getMsgId())) {
            return;
        }
        ChatSqlIoUtils.getInstance(this).insertMessage(msgModel);
        // 修改消息列表最后一条消息
        EventBus.getDefault().post(new EventData(msgModel.getToGroupId(), "TYPE_CHAT_LIST_UPDATE"));
        // 修改聊天的消息
        EventBus.getDefault().post(new EventData(msgModel, "TYPE_WITHDRAW_CHAT_MSG"));

    }

    /**
     * 转换时间戳
     * @param msgModel
     */
    private void transforTimestamp(MsgModel msgModel) {
        // Parses msgDate in the "yyyy-MM-dd HH:mm:ss" pattern into epoch milliseconds. An empty
        // date, or any parse failure, leaves the timestamp as the payload set it, because the
        // exception is only printed.
        try {
            if (!TextUtils.isEmpty(msgModel.getMsgDate())) {
                Date date = DateUtil.stringtoDate(msgModel.getMsgDate(),"yyyy-MM-dd HH:mm:ss");
                msgModel.setTimestamp(date.getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 重处理群聊
     * @param msgModel
     */
    private void initGroupMsg(MsgModel msgModel) {
        // Needs a logged-in teacher id. Local type 0 marks a message sent by this teacher, and 1 a
        // message from anyone else.
        try {
            String userId = GlobalVariable.getGlobalVariable().getTeacherId();
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            if (msgModel.getFromUserId().equals(userId)) { // 是否是该用户发送的
                msgModel.setLocalMsgType(0);
            } else {
                msgModel.setLocalMsgType(1);
            }
            // 是否有艾特
            if (msgModel.getEXT() == null || msgModel.getEXT().size() == 0) {

            } else {
                // "Ate"
                String[] ag = (String[]) msgModel.getEXT().get("Ate");
                // The EXT entry "Ate" lists mentioned user ids. The null check in the loop
                // condition lets a missing entry count as no mention. For example, Ate ["5","9"]
                // with teacher "9" sets isAdteYou to 1 at index 1.
                for (int i = 0; ag != null && i < ag.length; i++) {
                    if (userId.equals(ag[i])) {
                        msgModel.setIsAdteYou(1);
                        break;
                    }
                }
            }



            // 存储数据
            ChatSqlIoUtils.getInstance(this).insertMessage(msgModel);
            // 如果会话用户不存在则更新个人信息
            if (!ChatSqlIoUtils.getInstance(this).isChatUserThereLocal(msgModel.getFromUserId())) {
                //获取用户信息
                String url = ChatMethod.getChatUserBasicInfo(msgModel.getFromUserId(),msgModel.getFromStudentId());
                // 先获取用户的信息
                new HttpUtil().sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
                    // Adds the sender's fetched profile to the local user table for this group.
                    // Until that happens, the stored message has no cached sender profile, and a
                    // failed fetch is not retried here.
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        HttpResultModel httpResultModel = new HttpResultModel(responseInfo.result);
                        if (httpResultModel.getResponseStatus() == 1) {
                            // 获取该用户的信息
                            Gson gson1 = new Gson();
                            ChatUserModel chatUserModel = gson1.fromJson(httpResultModel.getData(),ChatUserModel.class);
                            if (chatUserModel != null) {
                                // 插入会话用户
                                ChatSqlIoUtils.getInstance(ChatService.this).addLocalChatUserModel(chatUserModel,msgModel.getToGroupId());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
            } else {
                // For a sender already known, the logo and name carried in this message overwrite
                // the cached profile, so renames show up on the next message.
                ChatSqlIoUtils.getInstance(this).updateChatUser(msgModel.getFromUserId(),msgModel.getFromUserLogo(),msgModel.getFromUserName());
            }

            // 更新消息时间和最后一条消息---------如果会话被删除则恢复
            if (!ChatSqlIoUtils.getInstance(this).isChatThereLocal(msgModel.getToGroupId(),userId)) {
                //获取会话信息
                String url = ChatMethod.getChatGroupInfo(msgModel.getToGroupId(),userId);
                // Same chat-recovery path as addChat. The message was stored before this request,
                // so the refresh events from the callback can already find it in the database.
                new HttpUtil().sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        HttpResultModel httpResultModel = new HttpResultModel(responseInfo.result);
                        if (httpResultModel.getResponseStatus() == 1) {
                            Gson gson1 = new Gson();
                            ChatInfoModel chatInfoModel = gson1.fromJson(httpResultModel.getData(),ChatInfoModel.class);
                            if (chatInfoModel != null) {
                                //更新聊天信息
                                ChatSqlIoUtils.getInstance(ChatService.this).insertChat(chatInfoModel);
                                // 刷新会话页面会话的聊天状态
                                EventBus.getDefault().post(new EventData(chatInfoModel.getChatId(), "TYPE_CHAT_ADD"));
                                // 更新会话列表信息
                                EventBus.getDefault().post(new EventData(msgModel.getToGroupId(), "TYPE_CHAT_LIST_UPDATE"));
                                // 通知聊天页面更新
                                EventBus.getDefault().post(new EventData(msgModel.getToGroupId(), "TYPE_CHAT_MSG_UPDATE"));
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
            } else {
                // An existing chat is restored from the deleted state first, so the list and
                // message refreshes below show it again.
                if (ChatSqlIoUtils.getInstance(this).isChatThereLocalDel(msgModel.getToGroupId(),userId)) {
                    ChatSqlIoUtils.getInstance(this).recoveryChatIsDel(msgModel.getToGroupId(),userId);
                    // 刷新会话页面会话的聊天状态
                    EventBus.getDefault().post(new EventData(msgModel.getToGroupId(), "TYPE_CHAT_ADD"));
                }
                // 消息发送会话位置
                EventBus.getDefault().post(new EventData(msgModel.getToGroupId(), "TYPE_CHAT_LIST_UPDATE"));
                // 通知聊天页面更新
                EventBus.getDefault().post(new EventData(msgModel.getToGroupId(), "TYPE_CHAT_MSG_UPDATE"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理消息
     * @param mimcMessages
     */
    private synchronized void initMimcMessage(LinkedList<MIMCMessage> mimcMessages) {

        // Handles one batch of single-chat messages. Any message with a non-empty bizType is
        // skipped, and every other payload is parsed as MsgModel JSON. Sender and recipient always
        // come from the MIMC accounts. The catch for each message covers any Exception, so one bad
        // message skips only itself.
        try {
            for (MIMCMessage message: mimcMessages) {
                try {
                if (!TextUtils.isEmpty(message.getBizType())) {
                    continue;
                }
                byte[] arr = message.getPayload();
                String data = new String(arr);
                MsgModel msgModel = mGson.fromJson(data,MsgModel.class);
                msgModel.setIsRead(0);
                transforTimestamp(msgModel);
                msgModel.setFromUserId(message.getFromAccount());
                msgModel.setToUserId(message.getToAccount());
                msgModel.setServerAckCode(100);
                // Type 1 is a withdrawal and goes through withdrawMsg. Every other type is treated
                // as a received message, with local type 1.
                if (msgModel.getMsgType() == 1) {

                    withdrawMsg(msgModel);
                } else {
                    msgModel.setLocalMsgType(1);//默认属于接收
                    try {
                        String userId = GlobalVariable.getGlobalVariable().getTeacherId();
                        // With a known teacher id, the message is stored only if it is addressed
                        // to that teacher. With no teacher id, it is stored as is.
                        if (!TextUtils.isEmpty(userId)) {
                            inserSingletMsg(msgModel,userId);
                        } else {
                            // 存储数据
                            ChatSqlIoUtils.getInstance(this).insertMessage(msgModel);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 会话是否存在，不存在则获取
                    if (!ChatSqlIoUtils.getInstance(this).isChatThereLocal(msgModel.getFromUserId(),msgModel.getToUserId())) {
                        //获取会话信息
                        String url = ChatMethod.getChatInfo(msgModel.getFromUserId(),msgModel.getFromStudentId(),msgModel.getToUserId());
                        new HttpUtil().sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                HttpResultModel httpResultModel = new HttpResultModel(responseInfo.result);
                                if (httpResultModel.getResponseStatus() == 1) {
                                    Gson gson1 = new Gson();
                                    ChatInfoModel chatInfoModel = gson1.fromJson(httpResultModel.getData(),ChatInfoModel.class);
                                    if (chatInfoModel != null) {
                                        //更新聊天信息
                                        ChatSqlIoUtils.getInstance(ChatService.this).insertChat(chatInfoModel);
                                        // 刷新会话页面会话的聊天状态
                                        EventBus.getDefault().post(new EventData(chatInfoModel.getChatId(), "TYPE_CHAT_ADD"));
                                        // 更新会话列表信息
                                        EventBus.getDefault().post(new EventData(chatInfoModel.getChatId(), "TYPE_CHAT_LIST_UPDATE"));
                                        // 通知聊天页面更新
                                        EventBus.getDefault().post(new EventData(chatInfoModel.getChatId(), "TYPE_CHAT_MSG_UPDATE"));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {

                            }
                        });
                    } else {
                        if (ChatSqlIoUtils.getInstance(this).isChatThereLocalDel(msgModel.getFromUserId(),msgModel.getToUserId())) {
                            ChatSqlIoUtils.getInstance(this).recoveryChatIsDel(msgModel.getFromUserId(),msgModel.getToUserId());
                            EventBus.getDefault().post(new EventData(msgModel.getFromUserId(), "TYPE_CHAT_ADD"));
                        }
                        // For an existing chat, the logo and name from this message refresh the
                        // conversation row before listeners are told.
                        ChatSqlIoUtils.getInstance(this).updateChatLogo(msgModel.getFromUserId(),msgModel.getFromUserLogo(),msgModel.getFromUserName());
                        // 通知聊天菜单更新
                        EventBus.getDefault().post(new EventData(msgModel.getFromUserId(), "TYPE_CHAT_LIST_UPDATE"));
                        // 通知聊天界面更新
                        EventBus.getDefault().post(new EventData(msgModel.getFromUserId(), "TYPE_CHAT_MSG_UPDATE"));
                    }
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The unread total for the current teacher is read once per batch, after every insert,
            // and posted as a type 44 MyEventModel.
            int num = ChatSqlIoUtils.getInstance(this).getNoReadingMsgCount(GlobalVariable.getGlobalVariable().getTeacherId());
            MyEventModel myEventModel = new MyEventModel();
            myEventModel.setType(44);
            myEventModel.setIndex(num);
            EventBus.getDefault().post(myEventModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null model or an empty user id stores nothing.
     */
    private void inserSingletMsg(MsgModel msgModel, String userId) {
        if (msgModel == null || TextUtils.isEmpty(userId)) {
            return;
        }
        // Drops messages addressed to someone else. For example, with teacher "12" and toUserId
        // "34", nothing is stored.
        if (!msgModel.getToUserId().equals(userId)) {
            return;
        }
        // 存储数据
        ChatSqlIoUtils.getInstance(this).insertMessage(msgModel);
    }

    /**
     * 更新消息
     * @param mimcMessages
     */
    private synchronized void updateMimcMessage(LinkedList<MIMCMessage> mimcMessages) {}
    /**
     * 更新群聊消息
     * @param mimcMessages
     */
    private synchronized void updateMimcGroupMessage(LinkedList<MIMCGroupMessage> mimcMessages) {}
}

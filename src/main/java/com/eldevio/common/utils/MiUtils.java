/*
 * Keeps one process-wide registry of Xiaomi MIMC user sessions, keyed by a caller-chosen uuid, and
 * turns SDK callbacks into Android Handler messages. Callers register a session with init(uuid),
 * then call login, then use the send and unlimited-group methods, which look the session up by
 * uuid. Each public method returns quietly, or returns "", when the uuid is empty or was never
 * passed to init. SDK events go to two optional Handlers: mHandler gets one-to-one, group, ack,
 * timeout and online-status events, and tCHandler gets one-to-one and unlimited-group traffic. The
 * login flag and the token are shared by every registered session.
 */
package com.eldevio.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eldevio.common.UnlimitedHandlerModel;
import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCMessageHandler;
import com.xiaomi.mimc.MIMCOnlineStatusListener;
import com.xiaomi.mimc.MIMCRtsCallHandler;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.MIMCTokenFetcher;
import com.xiaomi.mimc.MIMCUnlimitedGroupHandler;
import com.xiaomi.mimc.MIMCUser;
import com.xiaomi.mimc.common.MIMCConstant;
import com.xiaomi.mimc.data.LaunchedResponse;
import com.xiaomi.mimc.data.RtsChannelType;
import com.xiaomi.mimc.data.RtsDataType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiUtils {

    // 小米AppId
    private long miAppId = 0L;
    /**
     * A single flag for all sessions. login sets it to true before any connection result arrives,
     * the online-status listener then overwrites it with the real state, and destroy or destroyAll
     * clears it.
     */
    private boolean isLogin;
    // 小米凭证
    private String miToken = "";
    // 上下文
    private Context mContext;
    // 小米工具类
    private static volatile MiUtils mInstance;
    // 小米登陆的用户集合
    private HashMap<String, MIMCUser> mMiHashMap = new HashMap<>();
    // 消息Handler
    private Handler mHandler;
    // 不限流群消息Handler
    private Handler tCHandler;

    /**
     * getInstance always passes the application context, so the singleton does not keep an
     * Activity alive.
     */
    private MiUtils(Context context) {
        mContext = context;
    }

    /**
     * 获取用户是否登陆
     * @return
     */
    public boolean isLogin() {
        return isLogin;
    }

    /**
     * 设置小米token
     * @param miToken
     */
    public void setMiToken(String miToken) {
        // MiTokenFetcher reads this field whenever the SDK asks for a token, so the value set most
        // recently at that moment is the one used.
        this.miToken = miToken;
    }

    /**
     * 获取小米AppId
     * @return
     */
    public long getMiAppId() {
        return miAppId;
    }

    /**
     * Receives the unlimited-group events and also a copy of every one-to-one message batch. While
     * it is null, those events are dropped.
     */
    public void settCHandler(Handler handler) {
        tCHandler = handler;
    }

    /**
     * Double-checked locking on the volatile field builds the instance once. The context from the
     * first call is the one that is kept, and later context arguments are ignored.
     */
    public static MiUtils getInstance(Context context) {
        if (null == mInstance) {
            synchronized (MiUtils.class) { //同步锁
                if (null == mInstance) {
                    mInstance = new MiUtils(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * 设置消息handler
     * @param handler
     */
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * 初始化小米服务
     * @param uuid
     */
    synchronized public void init(String uuid) {
        // Empty uuids are ignored, so no session is keyed by "".
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        // A uuid that is already registered keeps its existing session, so callbacks are never
        // registered twice for the same uuid.
        if (mMiHashMap.containsKey(uuid)) {
            return;
        }
        // The app's private files directory is handed to the SDK as the storage path for this
        // session.
        MIMCUser mimcUser = MIMCUser.newInstance(miAppId, uuid, mContext.getFilesDir().getAbsolutePath());
        // All callbacks are attached before the session is stored, so login cannot run on a
        // session that has no token fetcher or listeners yet.
        mimcUser.registerTokenFetcher(new MiTokenFetcher());
        mimcUser.registerOnlineStatusListener(new MiOnlineStatusListener());
        mimcUser.registerMessageHandler(new MiMessageHandler());
        mimcUser.registerUnlimitedGroupHandler(new MiUnlimitedGroupHandler());
        mimcUser.registerRtsCallHandler(new MiCRtsCallHandler());
        mMiHashMap.put(uuid, mimcUser);
    }

    /**
     * 用户登陆
     * @param mUUid 用户登陆的id
     * @param token 用户登陆的凭证
     */
    synchronized public void login(String mUUid, String token) {
        if (TextUtils.isEmpty(mUUid)) {
            return;
        }
        // Only sessions created by init can log in. An unknown uuid leaves isLogin unchanged.
        if (mMiHashMap.containsKey(mUUid)) {
            MIMCUser miUser = mMiHashMap.get(mUUid);
            if (miUser != null) {
                miUser.login();
            }
            // The flag is set as soon as login is requested. Its real value arrives later through
            // MiOnlineStatusListener.statusChange.
            isLogin = true;
        }
    }

    /**
     * 登出所有已登陆的用户
     */
    public void logoutAll() {
        // Logs every session out but keeps it in the map, so login can be called again later
        // without another init.
        if (mMiHashMap.size() > 0) {
            for (Map.Entry<String, MIMCUser> stringMIMCUserEntry : mMiHashMap.entrySet()) {
                MIMCUser miUser = stringMIMCUserEntry.getValue();
                if (miUser != null) {
                    miUser.logout();
                }
            }
        }
    }

    /**
     * 登出一个已登陆的用户
     * @param uuid
     */
    public void logout(String uuid) {
        // The session stays registered after logout. Only destroy removes it.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        if (mMiHashMap.containsKey(uuid)) {
            MIMCUser miUser = mMiHashMap.get(uuid);
            if (miUser != null) {
                miUser.logout();
            }
        }
    }

    /**
     * 注销所有的用户
     */
    public void destroyAll() {
        // Destroys every session and empties the map. When the map is already empty, isLogin is
        // left as it is.
        if (mMiHashMap.size() > 0) {
            for (Map.Entry<String, MIMCUser> stringMIMCUserEntry : mMiHashMap.entrySet()) {
                MIMCUser miUser = stringMIMCUserEntry.getValue();
                if (miUser != null) {
                    miUser.destroy();
                }
            }
            // Clearing the map after the loop avoids changing it during iteration. After this,
            // each uuid needs init again before use.
            mMiHashMap.clear();
            isLogin = false;
        }
    }

    /**
     * 注销指定的用户
     * @param uuid
     */
    public void destroy(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        if (mMiHashMap.containsKey(uuid)) {
            MIMCUser miUser = mMiHashMap.get(uuid);
            if (miUser != null) {
                miUser.destroy();
            }
            mMiHashMap.remove(uuid);
            // Clears the shared flag even when other uuids are still registered.
            isLogin = false;
        }
    }

    /**
     * 发送消息·
     * @param uuid
     * @param toAccount
     * @param payload
     * @return
     */
    public String sendMsg(String uuid, String toAccount, byte[] payload) {
        // Convenience overload that always asks the SDK to store the message (isStore = true).
        return sendMsg(uuid, toAccount, payload, true);
    }

    /**
     * 发送消息
     * @param uuid
     * @param toAccount
     * @param bizType
     * @param payload
     * @return
     */
    public String sendMsg(String uuid, String toAccount, String bizType, byte[] payload) {
        // Returns the SDK's result string for the sent message, or "" when the uuid is empty or
        // unregistered. The bizType overload leaves the storage choice to the SDK.
        if (TextUtils.isEmpty(uuid)) {
            return "";
        }
        if (mMiHashMap.containsKey(uuid)) {
            MIMCUser miUser = mMiHashMap.get(uuid);
            if (miUser != null) {
                return miUser.sendMessage(toAccount, payload, bizType);
            }
        }
        return "";
    }

    /**
     * 发送实时消息
     * @param uuid
     * @param toAccount
     * @param payload
     * @param isStore
     * @return
     */
    public String sendMsg(String uuid, String toAccount, byte[] payload, boolean isStore) {
        // Same lookup as the other overloads. Callers can tell that nothing was sent when the
        // result is "".
        if (TextUtils.isEmpty(uuid)) {
            return "";
        }
        if (mMiHashMap.containsKey(uuid)) {
            MIMCUser miUser = mMiHashMap.get(uuid);
            if (miUser != null) {
                return miUser.sendMessage(toAccount, payload, isStore);
            }
        }
        return "";
    }

    /**
     * 发送消息·
     * @param uuid
     * @param topicId
     * @param payload
     * @return
     */
    public String sendGroupMsg(String uuid, long topicId, byte[] payload) {
        // Defaults isStore to true and then goes through the four-argument overload.
        return sendGroupMsg(uuid, topicId, payload, true);
    }

    /**
     * 发送消息
     * @param uuid
     * @param topicId
     * @param payload
     * @param isStore
     * @return
     */
    public String sendGroupMsg(String uuid, long topicId, byte[] payload, boolean isStore) {
        // Uses the fixed bizType "0", so the group chain ends up as sendGroupMsg(uuid, topicId,
        // payload, "0", isStore).
        return sendGroupMsg(uuid, topicId, payload, "0", isStore);
    }

    /**
     * 发送群消息
     * @param uuid
     * @param topicId
     * @param payload
     * @param bizType
     * @param isStore
     * @return
     */
    public String sendGroupMsg(String uuid, long topicId, byte[] payload, String bizType, boolean isStore) {
        if (TextUtils.isEmpty(uuid)) {
            return "";
        }
        if (mMiHashMap.containsKey(uuid)) {
            MIMCUser miUser = mMiHashMap.get(uuid);
            if (miUser != null) {
                return miUser.sendGroupMessage(topicId, payload, bizType, isStore);
            }
        }
        return "";
    }

    /**
     * 发送不限流群消息
     * @param uuid
     * @param topicId
     * @param payload
     * @param bizType
     * @param isStore
     * @return
     */
    public String sendUnlimitedGroupMsg(String uuid, long topicId, byte[] payload, String bizType, boolean isStore) {
        // Unlimited-group messages come back to this app through handleUnlimitedGroupMessage on
        // tCHandler, not through mHandler.
        if (TextUtils.isEmpty(uuid)) {
            return "";
        }
        if (mMiHashMap.containsKey(uuid)) {
            MIMCUser miUser = mMiHashMap.get(uuid);
            if (miUser != null) {
                return miUser.sendUnlimitedGroupMessage(topicId, payload, bizType, isStore);
            }
        }
        return "";
    }

    /**
     * 创建不限流群
     * @param uuid
     * @param name
     * @param extra
     */
    public void createUnlimitedGroup(String uuid, String name, Object extra) {
        // Returns nothing. The result arrives later as tCHandler message 4 with an
        // UnlimitedHandlerModel whose last argument is 0.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        if (mMiHashMap.containsKey(uuid)) {
            MIMCUser miUser = mMiHashMap.get(uuid);
            if (miUser != null) {
                miUser.createUnlimitedGroup(name, extra);
            }
        }
    }

    /**
     * 加入不限流群
     * @param uuid
     * @param topicId
     * @param extra
     */
    public String joinUnlimitedGroup(String uuid, long topicId, Object extra) {
        // The returned string comes straight from the SDK. The final outcome arrives later through
        // handleJoinUnlimitedGroup (model type 1).
        if (TextUtils.isEmpty(uuid)) {
            return "";
        }
        if (mMiHashMap.containsKey(uuid)) {
            MIMCUser miUser = mMiHashMap.get(uuid);
            if (miUser != null) {
                return miUser.joinUnlimitedGroup(topicId, extra);
            }
        }
        return "";
    }

    public String quitUnlimitedGroup(String uuid, long topicId, Object extra) {
        // The outcome arrives later through handleQuitUnlimitedGroup as tCHandler message 4 with
        // model type 2.
        if (TextUtils.isEmpty(uuid)) {
            return "";
        }
        if (mMiHashMap.containsKey(uuid)) {
            MIMCUser miUser = mMiHashMap.get(uuid);
            if (miUser != null) {
                return miUser.quitUnlimitedGroup(topicId, extra);
            }
        }
        return "";
    }

    /**
     * 解散不限流群
     * @param uuid
     * @param topicId
     * @param extra
     */
    public void dismissUnlimitedGroup(String uuid, long topicId, Object extra) {
        // The outcome arrives later through handleDismissUnlimitedGroup (model type 3).
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        if (mMiHashMap.containsKey(uuid)) {
            MIMCUser miUser = mMiHashMap.get(uuid);
            if (miUser != null) {
                miUser.dismissUnlimitedGroup(topicId, extra);
            }
        }
    }

    /**
     * 小米凭证·
     */
    private class MiTokenFetcher implements MIMCTokenFetcher {
        @Override
        public String fetchToken() throws Exception {
            // Returns whatever setMiToken stored last. Before that call it returns the initial "".
            return miToken;
        }
    }

    /**
     * 小米网络连接监听
     */
    private class MiOnlineStatusListener implements MIMCOnlineStatusListener {
        @Override
        public void statusChange(MIMCConstant.OnlineStatus onlineStatus, String errType, String errReason, String errDescription) {
            // Every status change overwrites the shared flag, so it is true only while the latest
            // reported state is ONLINE.
            isLogin = MIMCConstant.OnlineStatus.ONLINE == onlineStatus;
            if (mHandler != null) {
                // Message code 6 on mHandler carries the status in arg1: 1 for ONLINE and 0 for
                // any other state. The error strings are not forwarded.
                Message message = mHandler.obtainMessage(6);
                message.arg1 = onlineStatus == MIMCConstant.OnlineStatus.ONLINE ? 1 : 0;
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * 小米消息接收
     */
    private class MiMessageHandler implements MIMCMessageHandler {
        @Override
        public void handleMessage(List<MIMCMessage> packets) {
            // One-to-one batches go to both Handlers with code 0, and the same List object is set
            // as obj on both messages.
            if (mHandler != null) {
                Message message = mHandler.obtainMessage(0);
                message.obj = packets;
                mHandler.sendMessage(message);
            }
            if (tCHandler != null) {
                Message message = tCHandler.obtainMessage(0);
                message.obj = packets;
                tCHandler.sendMessage(message);
            }
        }

        @Override
        public void handleGroupMessage(List<MIMCGroupMessage> packets) {
            // Ordinary group batches go only to mHandler, with code 1.
            if (mHandler != null) {
                Message message = mHandler.obtainMessage(1);
                message.obj = packets;
                mHandler.sendMessage(message);
            }
        }

        @Override
        public void handleUnlimitedGroupMessage(List<MIMCGroupMessage> packets) {
            // Unlimited-group batches use code 1 on tCHandler, the same number mHandler uses for
            // ordinary groups. The two codes are told apart only by which Handler receives them.
            if (tCHandler != null) {
                Message message = tCHandler.obtainMessage(1);
                message.obj = packets;
                tCHandler.sendMessage(message);
            }
        }

        @Override
        public void handleServerAck(MIMCServerAck serverAck) {
            if (mHandler != null) {
                // Code 4 on mHandler carries the raw MIMCServerAck for the receiver to match
                // against the id returned by a send.
                Message message = mHandler.obtainMessage(4);
                message.obj = serverAck;
                mHandler.sendMessage(message);
            }
        }

        @Override
        public void handleSendMessageTimeout(MIMCMessage message) {
            if (mHandler != null) {
                // One-to-one and group timeouts both use code 5. The receiver has to check the
                // type of obj to tell them apart.
                Message message1 = mHandler.obtainMessage(5);
                message1.obj = message;
                mHandler.sendMessage(message1);
            }
        }

        @Override
        public void handleSendGroupMessageTimeout(MIMCGroupMessage groupMessage) {
            if (mHandler != null) {
                Message message = mHandler.obtainMessage(5);
                message.obj = groupMessage;
                mHandler.sendMessage(message);
            }
        }

        @Override
        public void handleSendUnlimitedGroupMessageTimeout(MIMCGroupMessage unlimitedGroupMessage) {}

    }

    /**
     * 小米不限流群操作回调
     */
    private class MiUnlimitedGroupHandler implements MIMCUnlimitedGroupHandler {

        @Override
        public void handleCreateUnlimitedGroup(long topicId, String topicName, boolean success, String errMsg, Object context) {
            if (tCHandler != null) {
                // Every unlimited-group result uses code 4 on tCHandler. The model's last argument
                // gives the operation (0 create, 1 join, 2 quit, 3 dismiss). The create callback
                // has no numeric code, so success becomes 0 and failure becomes 1.
                UnlimitedHandlerModel model = new UnlimitedHandlerModel(topicId, topicName, success ? 0 : 1, errMsg, context, 0);
                Message message = tCHandler.obtainMessage(4);
                message.obj = model;
                tCHandler.sendMessage(message);
            }
        }

        @Override
        public void handleJoinUnlimitedGroup(long topicId, int code, String errMsg, Object context) {
            if (tCHandler != null) {
                // Join, quit and dismiss pass the SDK's code through unchanged, and an empty topic
                // name because their callbacks do not supply one.
                UnlimitedHandlerModel model = new UnlimitedHandlerModel(topicId, "", code, errMsg, context, 1);
                Message message = tCHandler.obtainMessage(4);
                message.obj = model;
                tCHandler.sendMessage(message);
            }
        }

        @Override
        public void handleQuitUnlimitedGroup(long topicId, int code, String errMsg, Object context) {
            if (tCHandler != null) {
                UnlimitedHandlerModel model = new UnlimitedHandlerModel(topicId, "", code, errMsg, context, 2);
                Message message = tCHandler.obtainMessage(4);
                message.obj = model;
                tCHandler.sendMessage(message);
            }
        }

        @Override
        public void handleDismissUnlimitedGroup(long topicId, int code, String errMsg, Object context) {
            if (tCHandler != null) {
                UnlimitedHandlerModel model = new UnlimitedHandlerModel(topicId, "", code, errMsg, context, 3);
                Message message = tCHandler.obtainMessage(4);
                message.obj = model;
                tCHandler.sendMessage(message);
            }
        }

    }

    /**
     * 小米音视频实现回调·
     */
    private static class MiCRtsCallHandler implements MIMCRtsCallHandler {
        /**
         * Registered for every session so the SDK has a call handler. Each callback ignores its
         * arguments, and onLaunched hands null back to the SDK.
         */
        @Override
        public LaunchedResponse onLaunched(String s, String s1, long l, byte[] bytes) {
            return null;
        }

        @Override
        public void onAnswered(long l, boolean b, String s) {

        }

        @Override
        public void onData(long l, String s, String s1, byte[] bytes, RtsDataType rtsDataType, RtsChannelType rtsChannelType) {

        }

        @Override
        public void onSendDataSuccess(long l, int i, Object o) {

        }

        @Override
        public void onSendDataFailure(long l, int i, Object o) {

        }

        @Override
        public void onClosed(long l, String s) {

        }
    }
}

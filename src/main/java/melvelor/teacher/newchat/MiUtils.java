/*
 * Wraps the MIMC messaging SDK as a process-wide singleton that keeps one MIMCUser per account
 * string in a map. Callers get the instance, set a Handler, call init(account) to create the user
 * and register its callbacks, and then call login(account). sendMsg and sendGroupMsg look up that
 * same map and return the SDK's result string, or "" when the account is empty or was never
 * initialised. SDK callbacks for messages, acks, timeouts and online-status changes are posted to
 * the one shared Handler as Messages with what codes 0, 1, 4, 5 and 6. The logout and destroy
 * methods act on one account or on every account in the map.
 */
package melvelor.teacher.newchat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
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

import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.method.HttpResultModel;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.model.ChatUserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MiUtils {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile MiUtils mInstance;
    /**
     * Holds the application context from getInstance; it supplies the SDK's files directory and
     * the database helper's context.
     */
    private Context mContext;
    /**
     * Every forwarded SDK callback goes through this Handler; while it is null, those callbacks
     * post nothing.
     */
    private Handler mHandler;
    private long miAppId = 2882303761517589866L;
    /**
     * Returned by MiTokenFetcher whenever the SDK asks for a token; it stays empty until
     * setMiToken is called.
     */
    private String miToken = "";
    /**
     * Keyed by account: init adds entries, destroy removes one, and destroyAll clears them all.
     */
    private HashMap<String,MIMCUser> mMiHashMap = new HashMap<>();
    /**
     * Set to true by login and by an ONLINE status change; set to false by any other status, by
     * destroy and by destroyAll.
     */
    private boolean isLogin;
    private MiUtils(Context context){
        mContext = context;
    }
    public boolean isLogin(){
        return isLogin;
    }
    public void setMiToken(String token){
        miToken = token;
    }
    public long getMiAppId(){
        return miAppId;
    }
    /**
     * Read only by getChatUserModel.
     */
    private HashMap<String,ChatUserModel> mLoginUserHashMap = new HashMap<>();
    /**
     * Returns null for a null or empty account and for any account not present in the map.
     */
    public ChatUserModel getChatUserModel(String toAccount){
        if(TextUtils.isEmpty(toAccount)){
            return null;
        }
        if(mLoginUserHashMap.containsKey(toAccount)){
            return mLoginUserHashMap.get(toAccount);
        }
        return null;
    }

    /**
     * The context argument is used only on the first call, and later calls ignore it; taking the
     * application context keeps the singleton from holding on to an Activity.
     */
    public static MiUtils getInstance(Context context){
        if (mInstance == null) {
            synchronized (MiUtils.class) {
                if (mInstance == null) {
                    mInstance = new MiUtils(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }
    public void setHandler(Handler handler){
        this.mHandler = handler;
    }
    /**
     * Synchronized with login so that two threads cannot both create a user for the same account.
     * Calling it again for a known account does nothing, so the first user and its handlers are
     * kept.
     */
    public synchronized void init(String account){
        if(TextUtils.isEmpty(account)){
            return;
        }

        if(mMiHashMap.containsKey(account)){
            return;
        }
        // The SDK is given the app's private files directory as its storage path.
        MIMCUser mMIMCUser = MIMCUser.newInstance(miAppId,account,mContext.getFilesDir().getAbsolutePath());
        mMIMCUser.registerTokenFetcher(new MiTokenFetcher());
        mMIMCUser.registerOnlineStatusListener(new MiOnlineStatusListener());
        mMIMCUser.registerMessageHandler(new MiMessageHandler());
        mMIMCUser.registerUnlimitedGroupHandler(new MiUnlimitedGroupHandler());
        mMIMCUser.registerRtsCallHandler(new MiCRtsCallHandler());
        // The user is stored only after all five handlers are registered, so login never finds a
        // user without callbacks.
        mMiHashMap.put(account,mMIMCUser);

    }


    /**
     * Runs an authorised GET request. When the response status is 1, it parses data as a JSON
     * array of ChatUserModel and writes each model to the local chat database with "" as the
     * second argument. Failures, other statuses and empty lists leave the database unchanged.
     */
    private void getChatUserModels(String url){
        new HttpUtil().sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel resultModel = new HttpResultModel(responseInfo.result);
                if(resultModel.getResponseStatus() == 1){
                    ArrayList<ChatUserModel> models = new Gson().fromJson(resultModel.getData(),new TypeToken<ArrayList<ChatUserModel>>(){}.getType());
                    if(models != null && models.size() > 0){
                        for(ChatUserModel model : models){
                            ChatSqlIoUtils.getInstance(mContext).addLocalChatUserModel(model,"");
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    /**
     * Only accounts already passed to init can log in; for an unknown account nothing happens and
     * isLogin stays as it was. isLogin turns true at once, before the SDK reports any status, and
     * the status listener may overwrite it later.
     */
    public synchronized void login(String account, String tesdp){
        if(TextUtils.isEmpty(account)){
            return;
        }
        if(mMiHashMap.containsKey(account)){
            MIMCUser mMIMCUser = mMiHashMap.get(account);
            if(mMIMCUser != null){
                mMIMCUser.login();
            }
            isLogin = true;
        }
    }
    /**
     * Logs out every user but leaves each one in the map, so login can still find them without
     * another init. isLogin is not changed here.
     */
    public void logoutAll(){
        if(mMiHashMap.size() > 0){
            Set<Map.Entry<String,MIMCUser>> kv = mMiHashMap.entrySet();
            for(Map.Entry<String,MIMCUser> entry : kv){
                MIMCUser user  = entry.getValue();
                if(user != null){
                    user.logout();
                }
            }
        }
    }
    /**
     * appId is looked up as the account key that init stored.
     */
    public void logout(String appId){
        if(TextUtils.isEmpty(appId)){
            return;
        }
        if(mMiHashMap.containsKey(appId)){
            MIMCUser mMIMCUser = mMiHashMap.get(appId);
            if(mMIMCUser != null){
                mMIMCUser.logout();
            }
        }
    }
    /**
     * isLogin is reset only when the map held at least one user.
     */
    public void destroyAll(){
        if(mMiHashMap.size() > 0){
            Set<Map.Entry<String,MIMCUser>> kv = mMiHashMap.entrySet();
            for(Map.Entry<String,MIMCUser> entry : kv){
                MIMCUser user  = entry.getValue();
                if(user != null){
                    user.destroy();
                }
            }
            // The map is cleared after the loop because removing entries while iterating its
            // entrySet would throw ConcurrentModificationException.
            mMiHashMap.clear();
            isLogin = false;
        }
    }
    /**
     * isLogin becomes false even if other accounts remain in the map.
     */
    public void destroy(String appId){
        if(TextUtils.isEmpty(appId)){
            return;
        }
        if(mMiHashMap.containsKey(appId)){
            MIMCUser mMIMCUser = mMiHashMap.get(appId);
            if(mMIMCUser != null){
                mMIMCUser.destroy();
            }
            mMiHashMap.remove(appId);
            isLogin = false;
        }
    }

    /**
     * Messages are sent with canStore set to true.
     */
    public String sendMsg(String account,String toAccount,byte[] payload){
        return sendMsg(account,toAccount,payload,true);
    }

    /**
     * toAccount and payload are passed to the SDK unchecked, and its return value is handed back
     * to the caller.
     */
    public String sendMsg(String account,String toAccount,byte[] payload,boolean canStore){
        if(TextUtils.isEmpty(account)){
            return "";
        }
        if(mMiHashMap.containsKey(account)){
            MIMCUser mMIMCUser = mMiHashMap.get(account);
            if(mMIMCUser != null){
                return mMIMCUser.sendMessage(toAccount,payload,canStore);
            }
        }
        return "";
    }

    /**
     * The overloads fall through with canStore true and then bizType "0" to the full version.
     */
    public String sendGroupMsg(String account,long topicId,byte[] payload){
        return sendGroupMsg(account,topicId,payload,true);
    }

    public String sendGroupMsg(String account,long topicId,byte[] payload,boolean canStore){
        return sendGroupMsg(account,topicId,payload,"0",canStore);
    }

    public String sendGroupMsg(String account,long topicId,byte[] payload,String bizType,boolean canStore){
        if(TextUtils.isEmpty(account)){
            return "";
        }
        if(mMiHashMap.containsKey(account)){
            MIMCUser mMIMCUser = mMiHashMap.get(account);
            if(mMIMCUser != null){
                return mMIMCUser.sendGroupMessage(topicId,payload,bizType,canStore);
            }
        }
        return "";
    }

    /**
     * Each callback wraps its argument in a Message and posts it to mHandler, which moves the work
     * from the SDK's callback thread onto the Handler's looper. Single and group send timeouts
     * share what code 5, so the receiver must check the type of obj to tell them apart.
     */
    private class MiMessageHandler implements MIMCMessageHandler{

        @Override
        public void handleMessage(List<MIMCMessage> packets) {
            if(mHandler != null){
                Message message = mHandler.obtainMessage(0);
                message.obj = packets;
                mHandler.sendMessage(message);
            }
        }

        @Override
        public void handleGroupMessage(List<MIMCGroupMessage> packets) {
            if(mHandler != null){
                Message message = mHandler.obtainMessage(1);
                message.obj = packets;
                mHandler.sendMessage(message);
            }
        }

        @Override
        public void handleServerAck(MIMCServerAck serverAck) {
            if(mHandler != null){
                Message message = mHandler.obtainMessage(4);
                message.obj = serverAck;
                mHandler.sendMessage(message);
            }
        }

        @Override
        public void handleSendMessageTimeout(MIMCMessage message) {
            if(mHandler != null){
                Message message1 = mHandler.obtainMessage(5);
                message1.obj = message;
                mHandler.sendMessage(message1);
            }
        }

        @Override
        public void handleSendGroupMessageTimeout(MIMCGroupMessage gmessage) {
            if(mHandler != null){
                Message message1 = mHandler.obtainMessage(5);
                message1.obj = gmessage;
                mHandler.sendMessage(message1);
            }
        }

        /**
         * Timeouts for unlimited groups are ignored.
         */
        @Override
        public void handleSendUnlimitedGroupMessageTimeout(MIMCGroupMessage packet) {

        }

        /**
         * Unlimited-group messages are not forwarded to the Handler.
         */
        @Override
        public void handleUnlimitedGroupMessage(List<MIMCGroupMessage> packets) {

        }
    }

    /**
     * Every real-time call callback is a no-op, and onLaunched returns null.
     */
    private class MiCRtsCallHandler implements MIMCRtsCallHandler{

        @Override
        public LaunchedResponse onLaunched(String fromAccount, String fromResource, long callId, byte[] appContent) {
            return null;
        }

        @Override
        public void onAnswered(long callId, boolean accepted, String description) {

        }

        @Override
        public void onClosed(long callId, String reason) {

        }

        @Override
        public void onData(long callId, String fromAccount, String resource, byte[] data, RtsDataType dataType, RtsChannelType channelType) {
        }

        @Override
        public void onSendDataSuccess(long callId, int tinyId, Object userInfo) {

        }

        @Override
        public void onSendDataFailure(long callId, int errCode, Object userInfo) {

        }
    }
    /**
     * The results of creating, joining, quitting or dismissing an unlimited group are ignored.
     */
    private class MiUnlimitedGroupHandler implements MIMCUnlimitedGroupHandler{
        public void handleCreateUnlimitedGroup(long topicId, String account, boolean result, String errMsg, Object context){

        }
        public void handleJoinUnlimitedGroup(long topicId,int code,String errMsg, Object context){

        }
        public void handleQuitUnlimitedGroup(long topicId, int code, String errMsg, Object context){

        }
        public void handleDismissUnlimitedGroup(long topicId, int code, String errMsg, Object context){

        }
    }
    private class MiOnlineStatusListener implements MIMCOnlineStatusListener{

        @Override
        public void statusChange(MIMCConstant.OnlineStatus status, String errType, String errReason, String errDescription) {
            // isLogin is updated only when a Handler is set, because the assignment sits inside
            // this null check.
            if(mHandler != null){
                Message message = mHandler.obtainMessage(6);
                // arg1 is 1 for ONLINE and 0 for any other status, for example OFFLINE gives 0.
                message.arg1 = MIMCConstant.OnlineStatus.ONLINE == status? 1:0;
                isLogin = MIMCConstant.OnlineStatus.ONLINE == status;
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * Reads miToken each time the SDK calls it, so a token set after init but before the SDK asks
     * is still the one returned.
     */
    private class MiTokenFetcher implements MIMCTokenFetcher{
        @Override
        public String fetchToken() throws Exception {
            return miToken;
        }
    }
}

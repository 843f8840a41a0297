/*
 * Exposes the chat operations of ChatBinderInterface through an Android Binder. Nearly every
 * method forwards to the MiUtils instance fetched for the stored context on each call. init passes
 * the stored handler to that instance before initializing it with the user id. getServerMiToken is
 * the only method with its own logic. It requests a token for the current teacher and, on a
 * success status, stores the token, then calls init and login in that order.
 */
package melvelor.teacher.newchat;

import android.content.Context;
import android.os.Binder;
import android.os.Handler;
import android.text.TextUtils;

import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.MiUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.newchat.method.ChatMethod;

public class ChatBinder extends Binder implements ChatBinderInterface {
    private Context mContext;
    private Handler mHandler;

    public ChatBinder(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    @Override
    public void init(String userId) {
        MiUtils.getInstance(mContext).setHandler(mHandler);
        MiUtils.getInstance(mContext).init(userId);
    }

    @Override
    public boolean isLogin() {
        return MiUtils.getInstance(mContext).isLogin();
    }

    @Override
    public String sendMsg(String toUserUid, String msgType, byte[] msgValue) {
        return MiUtils.getInstance(mContext).sendMsg(toUserUid, msgType, msgValue);
    }

    @Override
    public String sendMsg(String toUserUid, String msgType, byte[] msgValue, boolean checkFriend) {
        return MiUtils.getInstance(mContext).sendMsg(toUserUid, msgType, msgValue, checkFriend);
    }

    @Override
    public String sendGroupMsg(String toUserUid, long groupID, byte[] msgValue) {
        return MiUtils.getInstance(mContext).sendGroupMsg(toUserUid, groupID, msgValue);
    }

    @Override
    public String sendGroupMsg(String toUserUid, long groupID, byte[] msgValue, boolean checkFriend) {
        return MiUtils.getInstance(mContext).sendGroupMsg(toUserUid, groupID, msgValue, checkFriend);
    }

    @Override
    public String sendGroupMsg(String toUserUid, long groupID, byte[] msgValue, String msgType, boolean checkFriend) {
        return MiUtils.getInstance(mContext).sendGroupMsg(toUserUid, groupID, msgValue, msgType, checkFriend);
    }

    @Override
    public void login(String phoneKey, String miToken) {
        MiUtils.getInstance(mContext).login(phoneKey, miToken);
    }

    @Override
    public void logOut(String userId) {
        MiUtils.getInstance(mContext).logout(userId);
    }

    @Override
    public void destroy(String userId) {
        MiUtils.getInstance(mContext).destroy(userId);
    }

    @Override
    public void logOutAll() {
        MiUtils.getInstance(mContext).logoutAll();
    }

    @Override
    public void destroyAll() {
        MiUtils.getInstance(mContext).destroyAll();
    }

    @Override
    public long getMiAppId() {
        return MiUtils.getInstance(mContext).getMiAppId();
    }

    @Override
    public void setMiToken(String miToken) {
        MiUtils.getInstance(mContext).setMiToken(miToken);
    }

    /**
     * 从服务器获取token，成功后初始化并登录
     */
    @Override
    public void getServerMiToken() throws Exception {
        // Declared final so the callback can use it. The id read here, when the request starts, is
        // the one later passed to init and login.
        final String userId = GlobalVariable.getGlobalVariable().getTeacherId();
        String url = ChatMethod.getMiToken(userId);
        // With no URL, nothing is requested, so no token is stored and no init or login follows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpUtil httpUtil = new HttpUtil();
        // The request is asynchronous, so this method returns before any token arrives. Callers
        // cannot assume the user is logged in afterwards.
        httpUtil.sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel resultModel = new HttpResultModel(responseInfo.result);
                // Only status 1 counts as success. Any other status, or a failed request
                // (onFailure is empty), leaves the token and login state untouched.
                if (resultModel.getResponseStatus() == 1) {
                    MiUtils.getInstance(mContext).setMiToken(resultModel.getData());
                    init(userId);
                    // login gets the user id in the phoneKey position and an empty miToken. The
                    // fetched token reaches MiUtils only through setMiToken above.
                    login(userId, "");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}

package com.tencent.liteav.liveroom;

import android.content.Context;
import android.os.Binder;
import android.os.Handler;

import com.eldevio.common.utils.MiUtils;

/**
 * Binder of TcChatService: hands the service's handler to MiUtils as the live-room handler (direct,
 * group and unlimited-group events arrive there) and forwards the live room's group calls.
 */
public class TcChatBinderImpl extends Binder {
    private final Context mContext;

    public TcChatBinderImpl(Context context, Handler handler) {
        mContext = context;
        MiUtils.getInstance(context).settCHandler(handler);
    }

    public void createUnlimitedGroup(String userId, String name) {
        MiUtils.getInstance(mContext).createUnlimitedGroup(userId, name, null);
    }

    public String joinUnlimitedGroup(String userId, long topicId) {
        return MiUtils.getInstance(mContext).joinUnlimitedGroup(userId, topicId, null);
    }

    public String quitUnlimitedGroup(String userId, long topicId) {
        return MiUtils.getInstance(mContext).quitUnlimitedGroup(userId, topicId, null);
    }

    public void dismissUnlimitedGroup(String userId, long topicId) {
        MiUtils.getInstance(mContext).dismissUnlimitedGroup(userId, topicId, null);
    }

    public String sendGroupMsg(String userId, long topicId, byte[] payload, String bizType) {
        return MiUtils.getInstance(mContext).sendUnlimitedGroupMsg(userId, topicId, payload, bizType, false);
    }
}

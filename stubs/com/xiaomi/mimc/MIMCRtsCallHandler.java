// Stand-in for the Xiaomi MIMC SDK (com.xiaomi.mimc), an IM cloud service; see MIMCUser. Calls (RTS) never ring here.
package com.xiaomi.mimc;

import com.xiaomi.mimc.data.LaunchedResponse;
import com.xiaomi.mimc.data.RtsChannelType;
import com.xiaomi.mimc.data.RtsDataType;

public interface MIMCRtsCallHandler {
    LaunchedResponse onLaunched(String fromAccount, String fromResource, long callId, byte[] appContent);

    void onAnswered(long callId, boolean accepted, String description);

    void onClosed(long callId, String reason);

    void onData(long callId, String fromAccount, String resource, byte[] data, RtsDataType dataType, RtsChannelType channelType);

    void onSendDataSuccess(long callId, int dataId, Object context);

    void onSendDataFailure(long callId, int dataId, Object context);
}

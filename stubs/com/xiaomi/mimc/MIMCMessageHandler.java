// Stand-in for the Xiaomi MIMC SDK (com.xiaomi.mimc), an IM cloud service; see MIMCUser.
package com.xiaomi.mimc;

import java.util.List;

public interface MIMCMessageHandler {
    void handleMessage(List<MIMCMessage> packets);

    void handleGroupMessage(List<MIMCGroupMessage> packets);

    void handleUnlimitedGroupMessage(List<MIMCGroupMessage> packets);

    void handleServerAck(MIMCServerAck serverAck);

    void handleSendMessageTimeout(MIMCMessage message);

    void handleSendGroupMessageTimeout(MIMCGroupMessage message);

    void handleSendUnlimitedGroupMessageTimeout(MIMCGroupMessage message);
}

// Stand-in for the Xiaomi MIMC SDK (com.xiaomi.mimc), an IM cloud service; see MIMCUser.
package com.xiaomi.mimc;

/** The relay's answer to a send: the message's packet id and "MSG_CHECK_ACCEPT" once it was taken. */
public class MIMCServerAck {
    private final String packetId, desc;

    MIMCServerAck(String packetId, String desc) {
        this.packetId = packetId;
        this.desc = desc;
    }

    public String getPacketId() {
        return packetId;
    }

    public String getDesc() {
        return desc;
    }
}

// Stand-in for the Xiaomi MIMC SDK (com.xiaomi.mimc), an IM cloud service; see MIMCUser.
package com.xiaomi.mimc;

/** A message to one account. */
public class MIMCMessage {
    private final String packetId, fromAccount, toAccount, bizType;
    private final byte[] payload;

    MIMCMessage(String packetId, String fromAccount, String toAccount, byte[] payload, String bizType) {
        this.packetId = packetId;
        this.fromAccount = fromAccount;
        this.toAccount = toAccount;
        this.payload = payload;
        this.bizType = bizType;
    }

    public String getPacketId() {
        return packetId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getToAccount() {
        return toAccount;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getBizType() {
        return bizType;
    }
}

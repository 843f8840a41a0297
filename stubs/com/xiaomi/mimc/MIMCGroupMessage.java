// Stand-in for the Xiaomi MIMC SDK (com.xiaomi.mimc), an IM cloud service; see MIMCUser.
package com.xiaomi.mimc;

/** A message to a group (topic), normal or unlimited. */
public class MIMCGroupMessage {
    private final String fromAccount, bizType;
    private final byte[] payload;

    MIMCGroupMessage(String fromAccount, byte[] payload, String bizType) {
        this.fromAccount = fromAccount;
        this.payload = payload;
        this.bizType = bizType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getBizType() {
        return bizType;
    }
}

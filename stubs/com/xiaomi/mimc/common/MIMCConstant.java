// Stand-in for the Xiaomi MIMC SDK (com.xiaomi.mimc), an IM cloud service; see MIMCUser.
package com.xiaomi.mimc.common;

public class MIMCConstant {
    public enum OnlineStatus {ONLINE, OFFLINE}
}

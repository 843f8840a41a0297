/*
 * Lists the two group kinds, fixed and self-built, with codes 0 and 1 from getType, and maps an
 * exact constant name back to its constant.
 */
package melvelor.teacher.newchat.model;

/**
 * 聊天的群组类型
 */

public enum E_Chat_GroupType {
    //群组类型：0 固定群组 1自建群组
    固定群组(0),
    自建群组(1);

    private int type;

    E_Chat_GroupType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * 从String 转成 enum
     */
    public static E_Chat_GroupType fromToString(String type) {
        // Unknown text returns null, and a null argument throws NullPointerException from the
        // switch.
        switch (type) {
            case "固定群组":
                return 固定群组;
            case "自建群组":
                return 自建群组;
            default:
                return null;
        }
    }
}

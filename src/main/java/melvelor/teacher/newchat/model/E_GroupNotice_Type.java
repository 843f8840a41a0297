/*
 * Lists five group notice kinds (joining a new group, being removed, becoming group admin, group
 * dissolved and group renamed) with codes 0 to 4 from getType, and converts an exact constant name
 * back to its constant.
 */
package melvelor.teacher.newchat.model;

public enum E_GroupNotice_Type {
    // 加入新群(0) 被移除(1) 成为群管(2) 解散群组(3) 修改群组名称(4)
    加入新群(0),
    被移除(1),
    成为群管(2),
    解散群组(3),
    修改群组名称(4);

    private int type;

    E_GroupNotice_Type(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }


    /**
     * 从String 转成 enum
     */
    public static E_GroupNotice_Type fromToString(String type) {
        // Only exact constant names match; anything else returns null, and a null argument throws
        // NullPointerException from the String switch.
        switch (type) {
            case "加入新群":
                return 加入新群;
            case "被移除":
                return 被移除;
            case "成为群管":
                return 成为群管;
            case "解散群组":
                return 解散群组;
            case "修改群组名称":
                return 修改群组名称;
            default:
                return null;
        }
    }
}

/*
 * Lists six chat kinds, from the kindergarten group down to one-to-one chat, with codes 0 to 5 in
 * declaration order. These codes match the chat-type list written on ChatInfoModel.GroupType.
 */
package melvelor.teacher.newchat.model;

/**
 * 聊天的类型
 */

public enum E_Chat_Type {
    // 0幼儿园群组聊天  1班级群组聊天   2班级教师群组聊天  3班级学生群组聊天  4自建群组聊天  5单聊
    幼儿园群组聊天(0),
    班级群组聊天(1),
    班级教师群组聊天(2),
    班级学生群组聊天(3),
    自建群组聊天(4),
    单聊(5);

    private int type;

    E_Chat_Type(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }


    /**
     * 从String 转成 enum
     */
    public static E_Chat_Type fromToString(String type) {
        // Works like valueOf on the exact constant name, except that an unknown name gives null
        // instead of IllegalArgumentException; null input still throws NullPointerException.
        switch (type) {
            case "幼儿园群组聊天":
                return 幼儿园群组聊天;
            case "班级群组聊天":
                return 班级群组聊天;
            case "班级教师群组聊天":
                return 班级教师群组聊天;
            case "班级学生群组聊天":
                return 班级学生群组聊天;
            case "自建群组聊天":
                return 自建群组聊天;
            case "单聊":
                return 单聊;
            default:
                return null;
        }
    }
}

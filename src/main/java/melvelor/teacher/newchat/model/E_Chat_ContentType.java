/*
 * Lists three message content kinds (text, image and voice) with int codes 0, 1 and 2 from
 * getType, and maps a constant's exact Chinese name back to the constant.
 */
package melvelor.teacher.newchat.model;

/**
 * 内容类型
 */

public enum E_Chat_ContentType {
    文字(0),
    图片(1),
    语音(2);

    private int type;

    E_Chat_ContentType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * 从String 转成 enum
     */
    public static E_Chat_ContentType fromToString(String type) {
        // Matching is exact. An unknown string returns null, and a null argument throws
        // NullPointerException from the String switch.
        switch (type) {
            case "文字":
                return 文字;
            case "图片":
                return 图片;
            case "语音":
                return 语音;
            default:
                return null;
        }
    }
}

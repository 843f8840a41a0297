/*
 * Holds the fixed Chinese menu labels for chat message actions: copy, delete this message, recall,
 * resend, and switching audio between the earpiece and the speaker.
 */
package melvelor.teacher.newchat.type;

/**
 * 常量数据
 */
public class EaseChatConstant {
    public static final String COPY = "复制";
    // 删除
    public static final String DELETELISTCHAT = "删除本条消息";
    // 撤回
    public static final String WITHDRAW = "撤回";
    // 再发一次
    public static final String AGAGIN_SEND = "重新发送";

    public static final String RECEIVER_MODE = "使用听筒模式";

    public static final String SPEAKER_MODE = "使用扬声器模式";


}

/*
 * Groups related integer and string constants into nested annotation types that the compiler
 * discards, so callers use them as plain constants such as ChatAnnotationUtils.msgType.MSG_SEND.
 * Several groups reuse the same numbers, so a value has meaning only together with its group.
 */
package melvelor.teacher.newchat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description: 注解
 */
public class ChatAnnotationUtils {
    @Retention(RetentionPolicy.SOURCE)
    public @interface chatAnnotation {
        int MSG_TXT = 0;    //文字
        int MSG_IMG = 1;    //图片
        int MSG_VIDEO = 2;  //视频
        int MSG_VOICE = 3;  //语音
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface msgType {
        int MSG_SEND = 0;       //发送消息
        int MSG_WITHDRAW = 1;   //撤回消息
        int INVITATION_ADD_GROUP = 2;//邀请加入该组群
        int ADD_NEW_GROUP = 3;//新建组群
        int DEL_CHILD_GROUP = 4;//移除组群成员
        int SIGN_OUT_GROUP = 5;//退出组群
        int DISSOLUTION_GROUP = 6; //解散该组
        int MODIFY_GROUP_NAME = 7; //修改组名
        int GROUP_ADMIN = 8; //组管理员指定
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface chatMessage {
        /**
         * MSG_WITHDRAW has the value 1 both here and in msgType, so a withdraw code reads the same
         * in either group.
         */
        int MSG_RECEIVE = 0;    //单聊群聊通用接收消息状态
        int MSG_WITHDRAW = 1;   //撤回消息
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface localMsgType {
        /**
         * The direction codes differ from chatMessage: receive is 1 here but 0 there.
         */
        int MSG_SEND = 0;       //发送消息
        int MSG_RECEIVE = 1;    //接收消息
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface msgSendStatus {
        int SEND_SUCCESS = 0;   //成功
        int SEND_FAIL = 1;      //失败
        int SEND_WAIT = 2;      //等待
        int SEND_PROGRESS = 3;  //正在发送
    }

    /**
     * 显示聊天列表类型来着
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface groupType {
        int BUILD_GROUP = 0; //创建的群聊分类里的群
        int CLASS_GROUP = 1; //班级加入的群
        int TEACHER_CONSULT_GROUP = 2; //教研的群
        int PARENT_GROUP = 3; //范围试用权限的群
        int CLASS_TEACHER_GROUP = 4; //班级的老师群
    }

    /**
     * 语音播放
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface msgModifyType {
        /**
         * Each value is the same text as its constant name, so these are compared as strings, not
         * numbers.
         */
        String PLAY_VOICE = "PLAY_VOICE";
        String STOP_VOICE = "STOP_VOICE";
    }

}

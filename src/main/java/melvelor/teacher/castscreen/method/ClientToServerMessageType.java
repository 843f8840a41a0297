package melvelor.teacher.castscreen.method;

/**
 * Function:客户端发送服务端的消息的类型
 *
 */
public enum ClientToServerMessageType {
    /**
     * The ordinal of SendClientInfo is 0, not the 1 used by MessageType.
     */
    SendClientInfo,//发送客户端信息
    SendFile,//发送要传输的文件
    StartScreen,//开始录屏
    EndScreen,//结束录屏
    RemoteControl //远程控制

}

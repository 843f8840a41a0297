/*
 * Lists server-to-client message kinds with explicit int codes, which are the values kept in
 * ServerToClientMessage's type field.
 */
package melvelor.teacher.castscreen.method;

/**
 * Function:服务端发送客户端的消息的类型
 *
 */
public enum ServerToClientMessageType {
    SendServerInfo(0),//发送服务端信息
    SendControlType(1),//设置控制类型
    SendHeartbeat(2);//心跳信息

    private int type;

    ServerToClientMessageType(int type){
        this.type = type;
    }
    public int getType(){
        return type;
    }

    /**
     * Maps a code to its constant; for example 2 returns SendHeartbeat, and any value outside 0 to
     * 2 throws IllegalArgumentException.
     */
    public static ServerToClientMessageType parse(int type){
        switch (type){
            case 0:
                return SendServerInfo;
            case 1:
                return SendControlType;
            case 2 :
                return SendHeartbeat;

            default:
                throw new IllegalArgumentException("没有相匹配的枚举字段");

        }
    }
}

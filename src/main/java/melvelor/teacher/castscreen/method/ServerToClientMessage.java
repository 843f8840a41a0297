/*
 * Message the server sends to a client: an int type code plus the inherited text content, in the
 * same shape as ClientToServerMessage.
 */
package melvelor.teacher.castscreen.method;

/**
 * Function:服务端向客户端发送信息
 *
 */
public class ServerToClientMessage extends TransferMessage {
    /**
     * Codes match ServerToClientMessageType.getType, so
     * ServerToClientMessageType.parse(getMessageType()) gives the constant, and a code outside 0
     * to 2 throws.
     */
    private int MessageType;//0.传服务端信息1.设置控制类型2.发送心跳

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    @Override
    public String getMessageContent() {
        return MessageContent;
    }

    @Override
    public void setMessageContent(String messageContent) {
        MessageContent = messageContent;
    }

    @Override
    public String toString() {
        return "ServerToClientMessage{" +
                "MessageType=" + MessageType +
                "MessageContent" + MessageContent +
                '}';
    }
}

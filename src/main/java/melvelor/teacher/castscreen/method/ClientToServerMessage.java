/*
 * Message a client sends to the server. It holds an int type code next to the text content
 * inherited from TransferMessage, with accessors for both.
 */
package melvelor.teacher.castscreen.method;

/**
 * Function:客户端发送Service消息
 *
 */
public class ClientToServerMessage extends TransferMessage {
    /**
     * Codes start at 1, but ClientToServerMessageType ordinals start at 0, so converting between
     * them needs an offset of one.
     */
    private int MessageType;//1.客户端信息,2.传输文件,3.开始录屏,4.停止录屏，5.远程控制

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
        return "ClientToServerMessage{" +
                "MessageType=" + MessageType +
                "MessageContent" + MessageContent +
                '}';
    }

}

/*
 * Plain Serializable record of one chat push: the sender and the receiver, each with an id, a name
 * and a route key, plus a sender avatar value and an integer ExchangeName. The class declares no
 * serialVersionUID, so the JVM derives one from the class shape. Adding, removing or retyping a
 * field changes it and makes older serialized instances fail to deserialize. Every method is a
 * plain getter or setter.
 */
package melvelor.teacher.newchat.model;

import java.io.Serializable;

public class PushChatModel implements Serializable {
    private int ExchangeName;
    private String SenderId;//发送者ID
    private String SenderName;//发送者名称
    private String SenderHeader;//发送者头像
    private String SenderRouteKey;//发送者标识
    private String ReceiveId;//接收者ID
    private String ReceiveName;//接收者名称
    private String ReceiveRouteKey;//接收者标识

    public int getExchangeName() {
        return ExchangeName;
    }

    public void setExchangeName(int exchangeName) {
        ExchangeName = exchangeName;
    }

    public String getSenderId() {
        return SenderId;
    }

    public void setSenderId(String senderId) {
        SenderId = senderId;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public String getSenderHeader() {
        return SenderHeader;
    }

    public void setSenderHeader(String senderHeader) {
        SenderHeader = senderHeader;
    }

    public String getSenderRouteKey() {
        return SenderRouteKey;
    }

    public void setSenderRouteKey(String senderRouteKey) {
        SenderRouteKey = senderRouteKey;
    }

    public String getReceiveId() {
        return ReceiveId;
    }

    public void setReceiveId(String receiveId) {
        ReceiveId = receiveId;
    }

    public String getReceiveName() {
        return ReceiveName;
    }

    public void setReceiveName(String receiveName) {
        ReceiveName = receiveName;
    }

    public String getReceiveRouteKey() {
        return ReceiveRouteKey;
    }

    public void setReceiveRouteKey(String receiveRouteKey) {
        ReceiveRouteKey = receiveRouteKey;
    }
}

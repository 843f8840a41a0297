/*
 * Holds the reply to a phone verification code request as a code ID plus a numeric send status,
 * each stored exactly as set.
 */
package melvelor.teacher.model;

public class SendPhoneCodeModel {
    /**
     * 获取验证码ID
     */
    public void setCodeId(String value) {
        this.CodeId = value;
    }

    private String CodeId;

    public String getCodeId() {
        return this.CodeId;
    }

    /**
     * 发送状态（0：未发送，1：发送成功，2：用户在60s内已发送过，3：发送失败）
     */
    public void setSendStatus(int value) {
        this.SendStatus = value;
    }

    /**
     * Until setSendStatus is called this int is 0, which the status list above reads as not sent.
     */
    private int SendStatus;

    public int getSendStatus() {
        return this.SendStatus;
    }

}

/*
 * Represents one chat message as exchanged with the server, plus some client-only display state.
 * Identity, names, ids, route keys, type codes, content, media urls and times are plain fields,
 * each set and read on its own. Nothing keeps SendTime and UtcTimestamp in step, and nothing
 * checks that the int codes fall in their documented ranges. The EXT map and the flags after the
 * server fields default to null or false, while upload progress starts at -1. The class is
 * Serializable, and every field type is itself serializable.
 */
package melvelor.teacher.newchat.model;

import java.io.Serializable;
import java.util.HashMap;

public class MessageModel implements Serializable {
    private String Id;//消息Id
    private String SenderId;//发送方Id
    private String SenderName;//		String		发送方名字
    private String ReceiveId	;//	String		接收方Id
    private String ReceiveName;//		String		接收方名字
    private String ReceiveRouteKey;//		String		接收方路由
    private String SenderRouteKey;//		String		发送方路由
    private int  MessageType	;//	Int		信息类型  消息类型（1 个人  2 群组   3 讨论组）
    private String MessageContent;//	String		消息内容
    private String FileUrl;//	String		图片和语音的Url路径
    private String Thumbnail;//	String		缩略图路径
    private int VoiceLength	;//	Int		语音长度
    private int ContentType;//		int		消息类型（1 文字   2 图片   3 语音  4 位置）
    private String SendTime;//		string		发送时间 yyyy-MM-dd HH:mm:ss 格式
    /**
     * Kept separate from SendTime; setting one does not update the other.
     */
    private double UtcTimestamp;//		double		Utc 时间戳
    private String SenderHeader;//		string		发送者头像路径(访问路径)
    //扩展字段
    private String intervalTime;//时间间隔
    //上传进度
    private int uploadProgress = -1;
    //选择框时候展示
    private boolean isSelect;
    /**
     * Maps a key to a string array; it is null until setEXT is called, and it is stored and
     * returned by reference, not copied.
     */
    private HashMap<String, String[]> EXT;
    private boolean isAateYou;
    /**
     * This flag and isAateYou both start false and change only through their setters.
     */
    private boolean isDel;

    /**
     * No-argument constructor; every field keeps its Java default except uploadProgress.
     */
    public MessageModel() {
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return this.Id;
    }

    public void setSenderId(String SenderId) {
        this.SenderId = SenderId;
    }

    public String getSenderId() {
        return this.SenderId;
    }

    public void setSenderName(String SenderName) {
        this.SenderName = SenderName;
    }

    public String getSenderName() {
        return this.SenderName;
    }

    public void setReceiveId(String ReceiveId) {
        this.ReceiveId = ReceiveId;
    }

    public String getReceiveId() {
        return this.ReceiveId;
    }

    public void setReceiveName(String ReceiveName) {
        this.ReceiveName = ReceiveName;
    }

    public String getReceiveName() {
        return this.ReceiveName;
    }

    /**
     * Stored unchecked, the same as ContentType.
     */
    public void setMessageType(int MessageType) {
        this.MessageType = MessageType;
    }

    public int getMessageType() {
        return this.MessageType;
    }

    public void setMessageContent(String MessageContent) {
        this.MessageContent = MessageContent;
    }

    public String getMessageContent() {
        return this.MessageContent;
    }

    public void setFileUrl(String FileUrl) {
        this.FileUrl = FileUrl;
    }

    public String getFileUrl() {
        return this.FileUrl;
    }

    public void setThumbnail(String Thumbnail) {
        this.Thumbnail = Thumbnail;
    }

    public String getThumbnail() {
        return this.Thumbnail;
    }

    public void setVoiceLength(int VoiceLength) {
        this.VoiceLength = VoiceLength;
    }

    public int getVoiceLength() {
        return this.VoiceLength;
    }

    /**
     * Any int is stored; values outside the codes listed at the field are not rejected.
     */
    public void setContentType(int ContentType) {
        this.ContentType = ContentType;
    }

    public int getContentType() {
        return this.ContentType;
    }

    public void setSendTime(String SendTime) {
        this.SendTime = SendTime;
    }

    public String getSendTime() {
        return this.SendTime;
    }

    public void setUtcTimestamp(double UtcTimestamp) {
        this.UtcTimestamp = UtcTimestamp;
    }

    public double getUtcTimestamp() {
        return this.UtcTimestamp;
    }

    public String getSenderHeader() {
        return SenderHeader;
    }

    public void setSenderHeader(String senderHeader) {
        SenderHeader = senderHeader;
    }

    public String getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(String intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getReceiveRouteKey() {
        return ReceiveRouteKey;
    }

    public void setReceiveRouteKey(String receiveRouteKey) {
        ReceiveRouteKey = receiveRouteKey;
    }

    public String getSenderRouteKey() {
        return SenderRouteKey;
    }

    public void setSenderRouteKey(String senderRouteKey) {
        SenderRouteKey = senderRouteKey;
    }

    public HashMap<String, String[]> getEXT() {
        return EXT;
    }

    public void setEXT(HashMap<String, String[]> EXT) {
        this.EXT = EXT;
    }

    public boolean isAateYou() {
        return isAateYou;
    }

    public void setAateYou(boolean aateYou) {
        isAateYou = aateYou;
    }
    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }
}

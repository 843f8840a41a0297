/*
 * Holds one chat message, private or group, with its text or file data, sender and receiver
 * identities, delivery, read, recall and upload state, and playback flags, and lets it be passed
 * between Android components as a Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order and with matching types, because a Parcel is read back by
 * position. CREATOR is how the platform reaches that constructor. Apart from the Parcel code,
 * every member is a plain getter or setter with no checks.
 */
package melvelor.teacher.newchat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class MsgModel implements Parcelable {
    private String MsgId;//消息ID*
    private int MsgType;//消息类型：群聊、一对一,1:个人、2:班级
    private String ToUserId;//发送的用户ID
    private String ToStudentId;//发送的学生ID*
    private int ContentType;//文件类型     1：文字2：图片3：语音4：视频9：原创视频20：红包
    private String MsgContent;//消息内容*
    private String FileUrl;//文件地址*
    private String Thumbnail;//缩略图
    private int FileSecond;//长度
    private long AddId;
    private int FileSize;//文件大小
    private String FromUserId;//发送者ID*
    private String FromStudentId;//发送者学生ID
    private String FromUserName;//发送者用户名*
    private String FromUserLogo;//发送者头像*
    private int IsSend;//发送状态 0：发送中1：发送失败2：已发送
    private int IsRead;//阅读状态
    private int IsGroup;//是否群消息
    private int localMsgType;//本地判断类型：群通知类型
    private String MsgDate;
    private String ToGroupId;//群ID
    private int IsAdteYou;//@我标记
    /**
     * Keys map to arrays of strings. HashMap and String arrays are both Serializable, which is
     * what lets writeToParcel store this map with writeSerializable.
     */
    private HashMap<String, String[]> EXT;//扩展字段
    private String period;//播放用的
    private boolean isPlay;//是否播放
    private double timestamp;
    /**
     * The -1 only holds for instances built with the no-arg constructor; the Parcel constructor
     * overwrites it with whatever value was written.
     */
    private int uploadProgress=-1;//上传进度
    /**
     * The 106 likewise applies only to new instances; a copy rebuilt from a Parcel takes the
     * written value.
     */
    private int serverAckCode=106;//服务器回执：报错返回
    private int isWithDraw;//服务器回执：撤回
    private String MsgSeq;//序列ID
    private String packetId;
    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }
    public int getServerAckCode() {
        return serverAckCode;
    }

    public void setServerAckCode(int serverAckCode) {
        this.serverAckCode = serverAckCode;
    }
    public String getMsgSeq() {
        return MsgSeq;
    }

    public void setMsgSeq(String msgSeq) {
        MsgSeq = msgSeq;
    }
    public int getIsWithDraw() {
        return isWithDraw;
    }

    public void setIsWithDraw(int isWithDraw) {
        this.isWithDraw = isWithDraw;
    }
    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }
    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    public int getMsgType() {
        return MsgType;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    public String getToUserId() {
        return ToUserId;
    }

    public void setToUserId(String toUserId) {
        ToUserId = toUserId;
    }

    public String getToStudentId() {
        return ToStudentId;
    }

    public void setToStudentId(String toStudentId) {
        ToStudentId = toStudentId;
    }

    public int getContentType() {
        return ContentType;
    }

    public void setContentType(int contentType) {
        ContentType = contentType;
    }

    public String getMsgContent() {
        return MsgContent;
    }

    public void setMsgContent(String msgContent) {
        MsgContent = msgContent;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public int getFileSecond() {
        return FileSecond;
    }

    public void setFileSecond(int fileSecond) {
        FileSecond = fileSecond;
    }

    public long getAddId() {
        return AddId;
    }

    public void setAddId(long addId) {
        AddId = addId;
    }

    public int getFileSize() {
        return FileSize;
    }

    public void setFileSize(int fileSize) {
        FileSize = fileSize;
    }

    public String getFromUserId() {
        return FromUserId;
    }

    public void setFromUserId(String fromUserId) {
        FromUserId = fromUserId;
    }

    public String getFromStudentId() {
        return FromStudentId;
    }

    public void setFromStudentId(String fromStudentId) {
        FromStudentId = fromStudentId;
    }

    public String getFromUserName() {
        return FromUserName;
    }

    public void setFromUserName(String fromUserName) {
        FromUserName = fromUserName;
    }

    public String getFromUserLogo() {
        return FromUserLogo;
    }

    public void setFromUserLogo(String fromUserLogo) {
        FromUserLogo = fromUserLogo;
    }

    public int getIsSend() {
        return IsSend;
    }

    public void setIsSend(int isSend) {
        IsSend = isSend;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }

    public int getIsGroup() {
        return IsGroup;
    }

    public void setIsGroup(int isGroup) {
        IsGroup = isGroup;
    }

    public int getLocalMsgType() {
        return localMsgType;
    }

    public void setLocalMsgType(int localMsgType) {
        this.localMsgType = localMsgType;
    }

    public String getMsgDate() {
        return MsgDate;
    }

    public void setMsgDate(String msgDate) {
        MsgDate = msgDate;
    }

    public String getToGroupId() {
        return ToGroupId;
    }

    public void setToGroupId(String toGroupId) {
        ToGroupId = toGroupId;
    }

    public int getIsAdteYou() {
        return IsAdteYou;
    }

    public void setIsAdteYou(int isAdteYou) {
        IsAdteYou = isAdteYou;
    }

    /**
     * Returns the stored map itself, not a copy, so a caller's changes to it or to its arrays
     * change this message.
     */
    public HashMap<String, String[]> getEXT() {
        return EXT;
    }

    /**
     * Keeps the caller's map by reference, so later changes to that map show up in this message.
     */
    public void setEXT(HashMap<String, String[]> EXT) {
        this.EXT = EXT;
    }
    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }
    public double getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Every field keeps its Java default except uploadProgress (-1) and serverAckCode (106), which
     * come from their initializers.
     */
    public MsgModel() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. A field added to the class must
     * go in at the same position in both methods, or every later value is read from the wrong
     * slot. Strings written as null come back as null.
     */
    protected MsgModel(Parcel in) {
        MsgId = in.readString();
        MsgType = in.readInt();
        ToUserId = in.readString();
        ToStudentId = in.readString();
        ContentType = in.readInt();
        MsgContent = in.readString();
        FileUrl = in.readString();
        Thumbnail = in.readString();
        FileSecond = in.readInt();
        AddId = in.readLong();
        FileSize = in.readInt();
        FromUserId = in.readString();
        FromStudentId = in.readString();
        FromUserName = in.readString();
        FromUserLogo = in.readString();
        IsSend = in.readInt();
        IsRead = in.readInt();
        IsGroup = in.readInt();
        localMsgType = in.readInt();
        MsgDate = in.readString();
        ToGroupId = in.readString();
        IsAdteYou = in.readInt();
        // readSerializable returns Object, so this cast is unchecked. A map written as null reads
        // back as null.
        EXT = (HashMap<String, String[]>) in.readSerializable();
        period = in.readString();
        // Any nonzero byte counts as true, matching the 1 or 0 written for isPlay.
        isPlay = in.readByte() != 0;
        timestamp = in.readDouble();
        uploadProgress = in.readInt();
        isWithDraw = in.readInt();
        MsgSeq = in.readString();
        packetId = in.readString();
        // serverAckCode is declared before several of these fields but travels last in the Parcel,
        // so its read must stay after packetId.
        serverAckCode = in.readInt();
    }

    /**
     * The platform uses this to rebuild MsgModel objects and arrays from a Parcel. newArray
     * returns an array of nulls of the given size.
     */
    public static final Creator<MsgModel> CREATOR = new Creator<MsgModel>() {
        @Override
        public MsgModel createFromParcel(Parcel in) {
            return new MsgModel(in);
        }

        @Override
        public MsgModel[] newArray(int size) {
            return new MsgModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the Parcel layout that the Parcel constructor reads
        // back, field by field.
        dest.writeString(MsgId);
        dest.writeInt(MsgType);
        dest.writeString(ToUserId);
        dest.writeString(ToStudentId);
        dest.writeInt(ContentType);
        dest.writeString(MsgContent);
        dest.writeString(FileUrl);
        dest.writeString(Thumbnail);
        dest.writeInt(FileSecond);
        dest.writeLong(AddId);
        dest.writeInt(FileSize);
        dest.writeString(FromUserId);
        dest.writeString(FromStudentId);
        dest.writeString(FromUserName);
        dest.writeString(FromUserLogo);
        dest.writeInt(IsSend);
        dest.writeInt(IsRead);
        dest.writeInt(IsGroup);
        dest.writeInt(localMsgType);
        dest.writeString(MsgDate);
        dest.writeString(ToGroupId);
        dest.writeInt(IsAdteYou);
        // The whole map and its arrays go through Java serialization in this one call;
        // readSerializable in the Parcel constructor reverses it.
        dest.writeSerializable(EXT);
        dest.writeString(period);
        // isPlay is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isPlay ? 1 : 0));
        dest.writeDouble(timestamp);
        dest.writeInt(uploadProgress);
        dest.writeInt(isWithDraw);
        dest.writeString(MsgSeq);
        dest.writeString(packetId);
        dest.writeInt(serverAckCode);
    }
}

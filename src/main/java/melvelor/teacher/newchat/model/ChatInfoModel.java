/*
 * Holds one entry of the chat list: the chat's ids, display name and logo, several 0/1 int flags,
 * an order number, the latest message and an unread count. The entry can travel through an Android
 * Parcel and can be sorted. writeToParcel and the Parcel constructor move eleven fields in one
 * fixed order, while compareTo puts entries with newer messages first. The message and unread
 * count are not in the parcel, so a copy rebuilt through CREATOR has a null message and an unread
 * count of 0, and it sorts as if its timestamp were 0.
 */
package melvelor.teacher.newchat.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatInfoModel implements Parcelable, Comparable<ChatInfoModel> {


    /**
     * 聊天ID
     */
    private String ChatId;

    /**
     * 如果是单聊，则是学生ID
     */
    private String ChatStudentId;
    /**
     * 登录者ID
     */
    private String SelfUserId;

    /**
     * 聊天界面，如果是单聊则是学生姓名，如果是群聊则是群名
     */
    private String ChatName;

    /**
     * 聊天界面，单聊为学生头像，群聊为群头像
     */
    private String ChatLogo;

    /**
     * 是否是群聊：1 是  0 不是
     */
    private int IsGroup;

    /**
     * 群组类型：0 固定群组 1自建群组   聊天类型：0幼儿园群组聊天 1班级群组聊天 2 班级教师群组聊天 3班级学生群组聊天  4自建群组聊天 5单聊
     */
    private int GroupType;

    /**
     * 是否固定：1是 0 否
     */
    private int IsFixed;

    /**
     * 是否开启免打扰：1是 0 否
     */
    private int IsQuiet;

    /**
     * 是否是管理员：1是 0 否
     */
    private int IsAdmin;

    /**
     * 排序，最补充的放到最前面 值量最大的
     */
    private int OrderNum;

    /**
     * 消息
     */
    private MsgModel mMsgModel;

    public MsgModel getMsgModel() {
        return mMsgModel;
    }

    public void setMsgModel(MsgModel msgModel) {
        mMsgModel = msgModel;
    }

    /**
     * 未读消息的数量
     */
    private int noReadNum;

    public int getNoReadNum() {
        return noReadNum;
    }

    public void setNoReadNum(int noReadNum) {
        this.noReadNum = noReadNum;
    }

    public String getChatId() {
        return ChatId;
    }

    public void setChatId(String ChatId) {
        this.ChatId = ChatId;
    }

    public String getChatStudentId() {
        return ChatStudentId;
    }

    public void setChatStudentId(String ChatStudentId) {
        this.ChatStudentId = ChatStudentId;
    }

    public String getSelfUserId() {
        return SelfUserId;
    }

    public void setSelfUserId(String SelfUserId) {
        this.SelfUserId = SelfUserId;
    }

    public String getChatName() {
        return ChatName;
    }

    public void setChatName(String ChatName) {
        this.ChatName = ChatName;
    }

    public String getChatLogo() {
        return ChatLogo;
    }

    public void setChatLogo(String ChatLogo) {
        this.ChatLogo = ChatLogo;
    }

    public int getIsGroup() {
        return IsGroup;
    }

    public void setIsGroup(int IsGroup) {
        this.IsGroup = IsGroup;
    }

    public int getGroupType() {
        return GroupType;
    }

    public void setGroupType(int GroupType) {
        this.GroupType = GroupType;
    }

    public int getIsFixed() {
        return IsFixed;
    }

    public void setIsFixed(int IsFixed) {
        this.IsFixed = IsFixed;
    }

    public int getIsQuiet() {
        return IsQuiet;
    }

    public void setIsQuiet(int IsQuiet) {
        this.IsQuiet = IsQuiet;
    }

    public int getIsAdmin() {
        return IsAdmin;
    }

    public void setIsAdmin(int IsAdmin) {
        this.IsAdmin = IsAdmin;
    }

    /**
     * OrderNum plays no part in compareTo, which orders entries only by message timestamp.
     */
    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int OrderNum) {
        this.OrderNum = OrderNum;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first and ints after; the Parcel constructor must read the same types in
        // exactly this order, or every later field is read from the wrong position.
        dest.writeString(this.ChatId);
        dest.writeString(this.ChatStudentId);
        dest.writeString(this.SelfUserId);
        dest.writeString(this.ChatName);
        dest.writeString(this.ChatLogo);
        dest.writeInt(this.IsGroup);
        dest.writeInt(this.GroupType);
        dest.writeInt(this.IsFixed);
        dest.writeInt(this.IsQuiet);
        dest.writeInt(this.IsAdmin);
        dest.writeInt(this.OrderNum);
    }

    /**
     * Declared explicitly because adding the Parcel constructor removes Java's default no-arg
     * constructor; Strings start as null and ints as 0.
     */
    public ChatInfoModel() {
    }

    /**
     * Reads fields back in the order writeToParcel wrote them; mMsgModel and noReadNum keep their
     * defaults of null and 0.
     */
    protected ChatInfoModel(Parcel in) {
        this.ChatId = in.readString();
        this.ChatStudentId = in.readString();
        this.SelfUserId = in.readString();
        this.ChatName = in.readString();
        this.ChatLogo = in.readString();
        this.IsGroup = in.readInt();
        this.GroupType = in.readInt();
        this.IsFixed = in.readInt();
        this.IsQuiet = in.readInt();
        this.IsAdmin = in.readInt();
        this.OrderNum = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<ChatInfoModel> CREATOR = new Parcelable.Creator<ChatInfoModel>() {
        @Override
        public ChatInfoModel createFromParcel(Parcel source) {
            return new ChatInfoModel(source);
        }

        @Override
        public ChatInfoModel[] newArray(int size) {
            return new ChatInfoModel[size];
        }
    };

    @Override
    public int compareTo(ChatInfoModel chatInfoModel) {
        //如果为null
        double currentTimestamp = getMsgModel() == null ? 0 : getMsgModel().getTimestamp();
        // An entry with no message counts as timestamp 0, so it sorts after any entry with a
        // positive timestamp.
        double targetTimestamp = chatInfoModel.getMsgModel() == null ? 0 : chatInfoModel.getMsgModel().getTimestamp();
        // The arguments are swapped to sort in descending order. For example, with this entry at
        // 100 and the other at 200, Double.compare(200, 100) returns 1, so this entry goes after
        // the newer one; equal timestamps return 0.
        return Double.compare(targetTimestamp, currentTimestamp);
    }
}

/*
 * Holds one row of the chat room list: name, logo, group type, admin and do-not-disturb flags,
 * ids, member count, unread count, latest message and a mention flag. A row can also act as a
 * container, since three lists of the same type (all, last and top) let one instance carry nested
 * rows. An int type field holds the row-kind code. All state is private and reached through plain
 * accessors with no checks.
 */
package melvelor.teacher.newchat.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serialization reaches the three nested lists, each holding more ChatRoomListModel, and the
 * MessageModel field. Writing an instance throws NotSerializableException if a non-null
 * MessageModel is not Serializable.
 */
public class ChatRoomListModel implements Serializable {

    /**
     * 聊天室名称
     */
    private String ChatRoomName;

    /**
     * 群组头像
     */
    private String Logo;

    /**
     * 0 固定群组 1自建群组
     */
    private int GroupType;

    /**
     * 是否为管理员
     */
    private boolean IsAdmin;

    /**
     * 成员Id
     */
    private String Id;

    /**
     * 1幼儿园群组聊天  2班级群组聊天   3班级教师群组聊天  4班级学生群组聊天  5自建群组聊天  6单聊 7回执消息  8通知消息 9个人消息
     */
    private int ExchangeName;
    /**
     * 聊天Id
     */
    private String RouteKey;
    /**
     * 是否开启免打扰
     */
    private boolean IsDontDisturb;

    /**
     * 是否被@
     */
    private boolean isAateYou;

    /**
     * 全部列表
     */
    private ArrayList<ChatRoomListModel> mListModels;
    /**
     * 最后的列表
     */
    private ArrayList<ChatRoomListModel> mLastModels;
    /**
     * 置顶的列表
     */
    private ArrayList<ChatRoomListModel> mTopListModels;
    /**
     * 类型： 0：日常消息  1：系统通知 ，2.二级菜单部分
     */
    private int type;

    /**
     * 成员数量
     */
    private int MemberCount;
    /**
     * 未读消息
     */
    private int unReadNum;

    /**
     * 消息
     */
    private MessageModel mModel;

    public void setChatRoomName(String ChatRoomName) {
        this.ChatRoomName = ChatRoomName;
    }

    public String getChatRoomName() {
        return ChatRoomName;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public String getLogo() {
        return Logo;
    }

    public void setGroupType(int GroupType) {
        this.GroupType = GroupType;
    }

    public int getGroupType() {
        return GroupType;
    }


    public void setIsAdmin(boolean IsAdmin) {
        this.IsAdmin = IsAdmin;
    }

    public boolean getIsAdmin() {
        return IsAdmin;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }

    public void setExchangeName(int ExchangeName) {
        this.ExchangeName = ExchangeName;
    }

    /**
     * The kind code is kept as a bare int; this list adds codes 7 to 9 to the 1-to-6 codes used by
     * the other models, and no range is enforced.
     */
    public int getExchangeName() {
        return ExchangeName;
    }

    public void setRouteKey(String RouteKey) {
        this.RouteKey = RouteKey;
    }

    public String getRouteKey() {
        return RouteKey;
    }

    public void setIsDontDisturb(boolean IsDontDisturb) {
        this.IsDontDisturb = IsDontDisturb;
    }

    public boolean getIsDontDisturb() {
        return IsDontDisturb;
    }

    /**
     * The three list accessors store and return the caller's ArrayList by reference without
     * copying, so edits through either side are seen by both. Unset lists are null, not empty.
     */
    public ArrayList<ChatRoomListModel> getListModels() {
        return mListModels;
    }

    public void setListModels(ArrayList<ChatRoomListModel> listModels) {
        mListModels = listModels;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMemberCount() {
        return MemberCount;
    }

    public void setMemberCount(int memberCount) {
        MemberCount = memberCount;
    }

    /**
     * The accessor names differ from the field: getMessageModel and setMessageModel read and write
     * mModel.
     */
    public MessageModel getMessageModel() {
        return mModel;
    }

    public void setMessageModel(MessageModel messageModel) {
        mModel = messageModel;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public ArrayList<ChatRoomListModel> getLastModels() {
        return mLastModels;
    }

    public void setLastModels(ArrayList<ChatRoomListModel> lastModels) {
        mLastModels = lastModels;
    }

    public ArrayList<ChatRoomListModel> getTopListModels() {
        return mTopListModels;
    }

    public void setTopListModels(ArrayList<ChatRoomListModel> topListModels) {
        mTopListModels = topListModels;
    }

    /**
     * The mention flag uses bean-style isAateYou and setAateYou, unlike IsAdmin and IsDontDisturb,
     * which use getIs and setIs names; it starts false.
     */
    public boolean isAateYou() {
        return isAateYou;
    }

    public void setAateYou(boolean aateYou) {
        isAateYou = aateYou;
    }
}

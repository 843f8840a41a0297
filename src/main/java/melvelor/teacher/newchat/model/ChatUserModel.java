/*
 * Holds one member of a group chat's user list: ids, user type, name, class, department,
 * same-class flag, photo, phone, description, owner flag, and two UI flags for selection and
 * pinning. It plugs into BaseIndexPinyinBean by returning UserName from getTarget and by asking
 * for pinyin only when the member is not pinned. It also implements Parcelable: writeToParcel
 * writes all fourteen of its own fields in one fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that order.
 */
package melvelor.teacher.newchat.model;

import android.os.Parcel;
import android.os.Parcelable;

import melvelor.teacher.newchat.common.BaseIndexPinyinBean;

/**
 * 用于群组聊天的用户列表
 */

public class ChatUserModel extends BaseIndexPinyinBean implements Parcelable {

    /**
     * 聊天Id
     */
    private String ChatUserId;
    /**
     * 聊天对应学生Id
     */
    private String ChatStudentId;

    /**
     * 用户类型:0老师 1家长   2自建群组成员
     */
    private int UserType;

    /**
     * 用户姓名
     */
    private String UserName;

    /**
     * 用户班级
     */
    private String ClassName;


    /**
     * 用户科室
     */
    private String DepartmentName;

    /**
     * 是否为同班级:0否 1是
     */
    private int IsSelfClass;

    /**
     * 用户头像
     */
    private String UserPhoto;

    /**
     * 手机号
     */
    private String Phone;

    /**
     * 家长描述（孩童与自己的关系:幼儿姓名-关系  如：多子多福-妈妈）
     */
    private String Description;


    private String SelfUserId;

    /**
     * 是否是群主
     */
    private int IsOwner;

    /**
     * 是否选中
     */
    private boolean isSel;


    /**
     * 是否是置顶
     */
    private boolean isTop;

    /**
     * isTop and isSel both start false and are both written to the parcel, so a pinned or selected
     * member keeps those flags after a parcel round trip.
     */
    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public String getChatUserId() {
        return ChatUserId;
    }

    public void setChatUserId(String ChatUserId) {
        this.ChatUserId = ChatUserId;
    }

    public String getChatStudentId() {
        return ChatStudentId;
    }

    public void setChatStudentId(String ChatStudentId) {
        this.ChatStudentId = ChatStudentId;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }

    public int getIsSelfClass() {
        return IsSelfClass;
    }

    public void setIsSelfClass(int IsSelfClass) {
        this.IsSelfClass = IsSelfClass;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String UserPhoto) {
        this.UserPhoto = UserPhoto;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getSelfUserId() {
        return SelfUserId;
    }

    public void setSelfUserId(String SelfUserId) {
        this.SelfUserId = SelfUserId;
    }

    public int getIsOwner() {
        return IsOwner;
    }

    public void setIsOwner(int IsOwner) {
        this.IsOwner = IsOwner;
    }

    /**
     * Supplies UserName as the indexed text; a null UserName is passed on as null.
     */
    @Override
    public String getTarget() {
        return UserName;
    }

    /**
     * A pinned member returns false, telling the base class that no pinyin is needed; calling
     * setTop changes this answer at once.
     */
    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout, with strings and ints interleaved and then the two
        // booleans. The Parcel constructor must read the same types in the same sequence, or later
        // fields come back shifted.
        dest.writeString(this.ChatUserId);
        dest.writeString(this.ChatStudentId);
        dest.writeInt(this.UserType);
        dest.writeString(this.UserName);
        dest.writeString(this.ClassName);
        dest.writeString(this.DepartmentName);
        dest.writeInt(this.IsSelfClass);
        dest.writeString(this.UserPhoto);
        dest.writeString(this.Phone);
        dest.writeString(this.Description);
        dest.writeString(this.SelfUserId);
        dest.writeInt(this.IsOwner);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isSel ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
    }

    /**
     * Declared explicitly because the Parcel constructor below would otherwise remove the default
     * one; all fields start at null, 0 or false.
     */
    public ChatUserModel() {
    }

    protected ChatUserModel(Parcel in) {
        this.ChatUserId = in.readString();
        this.ChatStudentId = in.readString();
        this.UserType = in.readInt();
        this.UserName = in.readString();
        this.ClassName = in.readString();
        this.DepartmentName = in.readString();
        this.IsSelfClass = in.readInt();
        this.UserPhoto = in.readString();
        this.Phone = in.readString();
        this.Description = in.readString();
        this.SelfUserId = in.readString();
        this.IsOwner = in.readInt();
        // Any nonzero byte reads as true, which matches the 1 or 0 written by writeToParcel.
        this.isSel = in.readByte() != 0;
        this.isTop = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild instances. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<ChatUserModel> CREATOR = new Parcelable.Creator<ChatUserModel>() {
        @Override
        public ChatUserModel createFromParcel(Parcel source) {
            return new ChatUserModel(source);
        }

        @Override
        public ChatUserModel[] newArray(int size) {
            return new ChatUserModel[size];
        }
    };
}

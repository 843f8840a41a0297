/*
 * Describes a chat group: its Id, name, creator's Id, logo and member list, each behind a plain
 * getter and setter with no checks. The class is Serializable, and the member list holds
 * ContactModel, which also declares Serializable.
 */
package melvelor.teacher.newchat.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AddGroupModel implements Serializable {

    /**
     * 群组Id
     */
    private String Id;

    /**
     * 群组名称
     */
    private String GroupName;

    /**
     * 群组创建者Id
     */
    private String CreateUserId;


    /**
     * 群组头像
     */
    private String Logo;

    /**
     * 群成员列表
     */
    private ArrayList<ContactModel> GroupMembers;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setCreateUserId(String CreateUserId) {
        this.CreateUserId = CreateUserId;
    }

    public String getCreateUserId() {
        return CreateUserId;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public String getLogo() {
        return Logo;
    }

    /**
     * The list is stored by reference and not copied, and getGroupMembers returns that same list,
     * so later changes the caller makes to it show up in this model; a null list stays null.
     */
    public void setGroupMembers(ArrayList<ContactModel> GroupMembers) {
        this.GroupMembers = GroupMembers;
    }

    public ArrayList<ContactModel> getGroupMembers() {
        return GroupMembers;
    }

}

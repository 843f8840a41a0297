/*
 * Plain holder for one group change. The accessors store and return values without checks, so an
 * empty string and null stay distinct and neither is filled in here.
 */
package melvelor.teacher.newchat.model;

import java.util.List;

public class GroupUpdateModel {
    private String GroupId;//群组Id
    private String GroupName;//群组名字
    private String NewOwnerId;//更换后的群组拥有者Id(退出群组及解散群组时传空字符串)
    private String UserId;//移出群组的用户Id(除移出群组外传空字符串)
    /**
     * Held by reference: setUserList stores the caller's list and getUserList returns that same
     * list, so later edits to it show up here.
     */
    private List<ChatUserModel> UserList;//群组成员列表

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getNewOwnerId() {
        return NewOwnerId;
    }

    public void setNewOwnerId(String newOwnerId) {
        NewOwnerId = newOwnerId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public List<ChatUserModel> getUserList() {
        return UserList;
    }

    public void setUserList(List<ChatUserModel> userList) {
        UserList = userList;
    }

}

/*
 * Carries a group id, the ContactModel entries involved, and a flag for leaving the group itself.
 * The list is stored and returned by reference, not copied.
 */
package melvelor.teacher.newchat.model;

import java.util.ArrayList;

public class RemoveMemberModel {

    private String GroupId;//群ID
    private ArrayList<ContactModel> GroupMembers;//成员
    private boolean IsRemoveGroup;//退出群聊

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupMembers(ArrayList<ContactModel> groupMembers) {
        GroupMembers = groupMembers;
    }

    public ArrayList<ContactModel> getGroupMembers() {
        return GroupMembers;
    }

    public void setIsRemoveGroup(boolean isRemoveGroup) {
        IsRemoveGroup = isRemoveGroup;
    }

    public boolean getIsRemoveGroup() {
        return IsRemoveGroup;
    }
}

/*
 * Holds a success flag and a group name, both set and read through plain accessors with no other
 * logic.
 */
package melvelor.teacher.newchat.model;

public class ReturnGroupModel {
  private boolean IsSuccess;
  private String GroupName;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }
}

/*
 * Holds one permission change for a group: which permission type, and whether it is granted. Both
 * are int codes described in the class comment.
 */
package melvelor.teacher.teaching.mvp.model;

/**
 * mUserId string 当前用户id
 * GroupId	string
 * 课程计划id
 * PermissionType	int
 * 0-接收、1-发布、2-进度、3-留言、4-点评
 * HasPermission	int
 * 0-没有权限、1-有权限
 */

public class UpdateGroupPermissionModel {

    /**
     * GroupId : xxxxxxxxx
     * PermissionType : 0
     * HasPermission : 0
     */

    private String GroupId;
    /**
     * The setters store any int. Nothing here keeps PermissionType within the listed codes or
     * HasPermission to 0 or 1, and a new instance starts at 0 for both.
     */
    private int PermissionType;
    private int HasPermission;

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String GroupId) {
        this.GroupId = GroupId;
    }

    public int getPermissionType() {
        return PermissionType;
    }

    public void setPermissionType(int PermissionType) {
        this.PermissionType = PermissionType;
    }

    public int getHasPermission() {
        return HasPermission;
    }

    public void setHasPermission(int HasPermission) {
        this.HasPermission = HasPermission;
    }
}

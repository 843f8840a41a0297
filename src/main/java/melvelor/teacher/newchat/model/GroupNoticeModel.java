/*
 * Holds a group id and name with an int notice type code. The fields are public, so callers may
 * bypass the accessors, and the class is Serializable with only String and int state.
 */
package melvelor.teacher.newchat.model;

import java.io.Serializable;

/**
 * 添加班级、群组 通知
 */
public class GroupNoticeModel implements Serializable {
    public String GroupName;
    public String GroupId;
    public int NoticeType;  //0 不处理  1添加班级 2邀请进群 3通知移除群组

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

    public int getNoticeType() {
        return NoticeType;
    }

    public void setNoticeType(int noticeType) {
        NoticeType = noticeType;
    }
}

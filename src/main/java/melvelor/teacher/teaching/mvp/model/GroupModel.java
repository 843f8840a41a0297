/*
 * Holds one group's id, name and logo strings, a TeacherNum count, a list of TeacherListModel and
 * an int selType. The accessors store and return values, including the list reference, exactly as
 * given.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.List;

public class GroupModel {

    public int getSelType() {
        return selType;
    }

    public void setSelType(int selType) {
        this.selType = selType;
    }

    /**
     * Defaults to 0; nothing here limits it to a fixed set of values.
     */
    private int selType;//选中状态

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getGroupLogo() {
        return GroupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        GroupLogo = groupLogo;
    }

    public int getTeacherNum() {
        return TeacherNum;
    }

    public void setTeacherNum(int teacherNum) {
        TeacherNum = teacherNum;
    }

    public List<TeacherListModel> getTeacherList() {
        return TeacherList;
    }

    public void setTeacherList(List<TeacherListModel> teacherList) {
        TeacherList = teacherList;
    }

    private String Id;
    private String GroupName;
    private String GroupLogo;
    /**
     * Stored apart from TeacherList, so nothing here keeps it equal to the list's size.
     */
    private int TeacherNum;
    private List<TeacherListModel> TeacherList;
}

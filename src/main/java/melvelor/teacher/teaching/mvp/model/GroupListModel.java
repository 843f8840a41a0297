/*
 * Pairs a list of GroupModel with a list of TeacherListModel; both are stored and returned by
 * reference and stay null until their setters run.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.List;

public class GroupListModel {

    public List<GroupModel> getGroupList() {
        return GroupList;
    }

    public void setGroupList(List<GroupModel> groupList) {
        GroupList = groupList;
    }

    public List<TeacherListModel> getTeacherList() {
        return TeacherList;
    }

    public void setTeacherList(List<TeacherListModel> teacherList) {
        TeacherList = teacherList;
    }

    private List<GroupModel> GroupList;
    private List<TeacherListModel> TeacherList;
}

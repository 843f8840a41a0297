/*
 * Groups observation list items under one group name, such as records that share a time period,
 * with ObsList holding the items in that group.
 */
package melvelor.teacher.observation.mvp.model;

import java.util.List;

/**
 * 描述：按时间分
 */
public class ObsGroupModel {
    private String GroupName;
    private List<ObsListModel> ObsList;

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public List<ObsListModel> getObsList() {
        return ObsList;
    }

    public void setObsList(List<ObsListModel> obsList) {
        ObsList = obsList;
    }
}

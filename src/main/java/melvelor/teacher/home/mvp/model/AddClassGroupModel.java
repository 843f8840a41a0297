/*
 * Holds a class group's id, name, creator id and the DicModel list of classes it follows, with
 * plain getters and setters and no validation. The list setter stores the reference it is given,
 * so later changes to that list show through this object.
 */
package melvelor.teacher.home.mvp.model;

import melvelor.teacher.model.DicModel;

import java.util.List;

public class AddClassGroupModel {
    private String Id;
    private String GroupName;
    private String CreatorId;
    private List<DicModel> FollowClassList;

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

    public String getCreatorId() {
        return CreatorId;
    }

    public void setCreatorId(String creatorId) {
        CreatorId = creatorId;
    }

    public List<DicModel> getFollowClassList() {
        return FollowClassList;
    }

    public void setFollowClassList(List<DicModel> followClassList) {
        FollowClassList = followClassList;
    }
}

/*
 * Plain holder of four values, each read and written through its own getter and setter, with no
 * logic of its own.
 */
package melvelor.teacher.teaching.mvp.model;

public class AddFollowModel {
    private String Id;
    private String FollowId;
    /**
     * An int code whose allowed values are not fixed in this class, so callers decide what each
     * number means.
     */
    private int FollowType;
    private String AdderId;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFollowId() {
        return FollowId;
    }

    public void setFollowId(String followId) {
        FollowId = followId;
    }

    public int getFollowType() {
        return FollowType;
    }

    public void setFollowType(int followType) {
        FollowType = followType;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }
}

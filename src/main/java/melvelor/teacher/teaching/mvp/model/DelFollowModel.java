/*
 * Pairs a follower ID with the ID of the followed teacher as Strings. Both are null until set, and
 * the setters accept them without checks.
 */
package melvelor.teacher.teaching.mvp.model;

public class DelFollowModel {

    private String FollowId;//粉丝ID
    private String TeacherId;//被关注的老师ID

    public String getFollowId() {
        return FollowId;
    }

    public void setFollowId(String followId) {
        FollowId = followId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }
}

/*
 * Describes a change to one item of a teacher's profile: which teacher, which item as an int code,
 * and the new value as text.
 */
package melvelor.teacher.more.teacher.mvp.model;

public class UpdateTeacherInfoModel {

    private String TeacherId;     //教师Id
    private int UpdateType;       //修改项
    /**
     * A string whatever kind of item UpdateType selects; an UpdateType that is never set stays 0.
     */
    private String UpdateContent;

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public int getUpdateType() {
        return UpdateType;
    }

    public void setUpdateType(int updateType) {
        UpdateType = updateType;
    }

    public String getUpdateContent() {
        return UpdateContent;
    }

    public void setUpdateContent(String updateContent) {
        UpdateContent = updateContent;
    }
}

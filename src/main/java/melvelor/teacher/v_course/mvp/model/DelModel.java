/*
 * Pairs the id of a record to delete with the id of the user deleting it. The only constructor
 * takes both values, and declaring it removes Java's default no-argument constructor.
 */
package melvelor.teacher.v_course.mvp.model;

public class DelModel {

    /**
     * 记录id
     */
    private String ObjectId;
    /**
     * 删除者id
     */
    private String DelById;

    public String getObjectId() {
        return ObjectId;
    }

    public void setObjectId(String objectId) {
        ObjectId = objectId;
    }

    public String getDelById() {
        return DelById;
    }

    public void setDelById(String delById) {
        DelById = delById;
    }

    public DelModel(String objectId, String delById) {
        ObjectId = objectId;
        DelById = delById;
    }
}

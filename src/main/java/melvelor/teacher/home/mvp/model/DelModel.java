/*
 * Pairs the id of the object to delete with the id of the person deleting it, as plain get/set
 * fields.
 */
package melvelor.teacher.home.mvp.model;

public class DelModel {
    /**
     * 对应ID
     */
    private String ObjectId;

    /**
     * 删除人id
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
}

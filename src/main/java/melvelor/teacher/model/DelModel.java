/*
 * Pairs the id of an object to delete with the id of whoever deletes it; both are plain strings
 * stored as given.
 */
package melvelor.teacher.model;

public class DelModel {
    private String ObjectId;//要被删除的对象Id
    private String DelById;//删除人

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

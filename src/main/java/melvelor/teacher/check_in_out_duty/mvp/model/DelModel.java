/*
 * Pairs the id of the object to delete with the id of whoever deletes it, as two plain String
 * fields with accessors.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

public class DelModel {

    private String ObjectId;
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

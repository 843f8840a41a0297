/*
 * Pairs the ID of an object to delete with the ID of the user deleting it, as two Strings that
 * stay null until set.
 */
package melvelor.teacher.teaching.mvp.model;

public class DelModel {

    private String ObjectId;//删除对象ID
    private String DelById;		//删除人ID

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

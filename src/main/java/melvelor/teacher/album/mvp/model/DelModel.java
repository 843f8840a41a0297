/*
 * Holds two string ids, ObjectId and DelById. Each is returned exactly as last set and is null
 * until then.
 */
package melvelor.teacher.album.mvp.model;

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

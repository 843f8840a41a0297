/*
 * Plain holder for the data of one like, as the field notes describe: the liked object, the sender
 * of the post and the current user.
 */
package melvelor.teacher.teaching.mvp.model;

public class AddGoodModel {
    /**
     *  点赞的对象ID
     */
    private String ObjectId;
    /**
     * 动态发布者的ID
     */
    private String ObjectSenderId;
    /**
     * 当前登录用户ID
     */
    private String TeacherId;
    /**
     * The only field without a note. It is an int whose allowed values are not defined in this
     * class, and it is 0 until set.
     */
    private int DynamicType;

    public String getObjectId() {
        return ObjectId;
    }

    public void setObjectId(String objectId) {
        ObjectId = objectId;
    }

    public String getObjectSenderId() {
        return ObjectSenderId;
    }

    public void setObjectSenderId(String objectSenderId) {
        ObjectSenderId = objectSenderId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public int getDynamicType() {
        return DynamicType;
    }

    public void setDynamicType(int dynamicType) {
        DynamicType = dynamicType;
    }
}

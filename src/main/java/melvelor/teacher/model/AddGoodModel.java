/*
 * Records a like on a dynamic post: which post, its type, its creator and the teacher who liked
 * it.
 */
package melvelor.teacher.model;

public class AddGoodModel {
    //动态ID
    private String ObjectId;
    //动态类型
    private int DynamicType;
    //动态创建者Id
    private String ObjectSenderId;
    //点赞者ID
    private String TeacherId;
    public void setObjectId(String objectId){
        this.ObjectId = objectId;
    }
    public String getObjectId(){
        return this.ObjectId;
    }

    public void setObjectSenderId(String objectSenderId){
        this.ObjectSenderId = objectSenderId;
    }
    public String getObjectSenderId(){
        return this.ObjectSenderId;
    }

    public void setTeacherId(String teacherId){
        this.TeacherId = teacherId;
    }
    public String getTeacherId(){
        return this.TeacherId;
    }

    public void setDynamicType(int DynamicType){
        // The parameter has the same name as the field, so the this. qualifier is what assigns the
        // field. Without it, the parameter would be assigned to itself.
        this.DynamicType = DynamicType;
    }
    public int getDynamicType(){
        return this.DynamicType;
    }
}

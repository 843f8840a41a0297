/*
 * Stores a class id, a teacher id, an order number and a thumbnail string as plain fields with
 * get/set pairs and no logic. Unset Strings are null and OrderNum defaults to 0.
 */
package melvelor.teacher.yearbook.model;

public class TeacherWordLocalModel {
    private String  ClassId    ;
    private String  TeacherId    ;
    private int  OrderNum    ;
    private String  Thumbnail    ;



    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }
}

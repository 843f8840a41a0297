/*
 * Holds one manager's id, name, head photo and phone, the element type of
 * DayPersonalAttendDetailModel's manager list. It has only getters and setters, and every field is
 * null until set.
 */
package melvelor.teacher.more.attendance.mvp.model;

public class AttendGroupMangerModel {
    //老师id
    private String TeacherId;
    //老师名称
    private String TeacherName;
    //头像
    private String HeadPhoto;
    //手机号码
    private String Phone;

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}

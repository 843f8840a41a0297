/*
 * Holds a teacher id, name, head photo and class name, all as strings. The getters and setters
 * keep values as given, and with no constructor that takes them, all four are null until set.
 */
package melvelor.teacher.teaching.mvp.model;

public class SelectTeacherModel {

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

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    private String TeacherId;
    private String TeacherName;
    private String HeadPhoto;
    private String ClassName;
}

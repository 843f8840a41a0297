/*
 * Overview row for one class: its name, an info text, the int flag IsArrangeWrok, and one
 * teacher's id, name, head photo and phone number. It has only getters and setters, with no
 * derived values.
 */
package melvelor.teacher.home.mvp.model;

public class ClassOverviewDataModel {
    private String ClassName;
    private String Info;
    /**
     * An int rather than a boolean; it reads 0 until something sets it, and this class does not
     * limit which values it may hold.
     */
    private int IsArrangeWrok;
    private String TeacherId;
    private String TeacherName;
    private String HeadPhoto;
    /**
     * Kept as a String so leading zeros or a plus sign survive unchanged.
     */
    private String PhoneNumber;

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

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public int getIsArrangeWrok() {
        return IsArrangeWrok;
    }

    public void setIsArrangeWrok(int isArrangeWrok) {
        IsArrangeWrok = isArrangeWrok;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }
}

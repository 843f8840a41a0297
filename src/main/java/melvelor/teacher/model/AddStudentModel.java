/*
 * Mutable holder for a new student record: id, number, name, sex, birthday and photo. Sex and
 * Birthday are kept as raw strings, so no format or range is checked here. The setters come before
 * their getters, but they behave the same as plain accessors.
 */
package melvelor.teacher.model;

/**
 * 新增学生
 */
public class AddStudentModel {
    private String StudentId;
    /**
     * StudentNo is a primitive int: an unset value reads 0, and leading zeros from any textual
     * number cannot be kept.
     */
    private int StudentNo;
    private String StudentName;
    private String Sex;
    private String Birthday;
    private String StudentPhoto;

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentNo(int studentNo) {
        StudentNo = studentNo;
    }

    public int getStudentNo() {
        return StudentNo;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getSex() {
        return Sex;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setStudentPhoto(String studentPhoto) {
        StudentPhoto = studentPhoto;
    }

    public String getStudentPhoto() {
        return StudentPhoto;
    }
}

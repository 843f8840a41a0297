package melvelor.teacher.more.teacher.mvp.model;

/**
 * Carries only id, name and sex. Fields that are never set stay null.
 */
public class UpdateTeacherBaseInfoModel {
    private String TeacherId;
    private String TeacherName;
    private String  Sex;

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

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) { this.Sex = sex; }
}

/*
 * Collects the basic-profile fields a teacher edits, together with a TeacherId. Choice fields such
 * as Education, TeachTitle, Certificate and Cadre are held as DicModel, the same type
 * TeacherInfoModel uses for them. Only TeacherId, TeacherName and Sex have getters; the other
 * fields can be set but not read back through this class.
 */
package melvelor.teacher.more.teacher.mvp.model;

import melvelor.teacher.model.DicModel;

/**
 * Carries the fields of the edit screen under the names TeacherInfoModel reads them by. Fields that
 * are never set stay null.
 */
public class UpdateTeacherBaseInfoModel {
    /**
     * TeacherInfoModel carries no TeacherId, so this value cannot be copied from that model.
     */
    private String TeacherId;
    private String TeacherName;
    private String  Sex;
    private String Birthday;
    private String TeachingDate;
    private DicModel Education;
    private String GraduationSchool;
    private String Major;
    private DicModel TeachTitle;
    private DicModel Certificate;
    private DicModel Cadre;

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

    public void setBirthday(String birthday) { this.Birthday = birthday; }

    public void setTeachingDate(String teachingDate) { this.TeachingDate = teachingDate; }

    public void setEducation(DicModel education) { this.Education = education; }

    public void setGraduationSchool(String graduationSchool) { this.GraduationSchool = graduationSchool; }

    public void setMajor(String major) { this.Major = major; }

    public void setTeachTitle(DicModel teachTitle) { this.TeachTitle = teachTitle; }

    public void setCertificate(DicModel certificate) { this.Certificate = certificate; }

    public void setCadre(DicModel cadre) { this.Cadre = cadre; }
}

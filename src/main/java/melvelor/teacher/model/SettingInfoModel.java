/*
 * Bundles the values a settings screen reads in one object: the teacher's name, photo and phone,
 * the app version, a service line and a help page address. Each pair of accessors stores or
 * returns one field as given, with no checks or conversion.
 */
package melvelor.teacher.model;

public class SettingInfoModel {
    /**
     * 教师名称
     */
    public void setTeacherName(String value) {
        this.TeacherName = value;
    }

    private String TeacherName;

    public String getTeacherName() {
        return this.TeacherName;
    }

    /**
     * 教师头像
     */
    public void setTeacherPhoto(String value) {
        this.TeacherPhoto = value;
    }

    private String TeacherPhoto;

    public String getTeacherPhoto() {
        return this.TeacherPhoto;
    }

    /**
     * This pair has no doc comment like its neighbours; it stores the phone string untouched, with
     * no format or length check.
     */
    public void setTeacherPhone(String value) {
        this.TeacherPhone = value;
    }

    private String TeacherPhone;

    public String getTeacherPhone() {
        return this.TeacherPhone;
    }

    /**
     * 版本号
     */
    public void setVersionNum(int value) {
        this.VersionNum = value;
    }

    /**
     * The int version and VersionName below are set separately, so nothing here keeps the number
     * and its display text in step.
     */
    private int VersionNum;

    public int getVersionNum() {
        return this.VersionNum;
    }

    /**
     * 版本号名称
     */
    public void setVersionName(String value) {
        this.VersionName = value;
    }

    private String VersionName;

    public String getVersionName() {
        return this.VersionName;
    }

    /**
     * 服务热线
     */
    public void setServicePhone(String value) {
        this.ServicePhone = value;
    }

    private String ServicePhone;

    public String getServicePhone() {
        return this.ServicePhone;
    }

    /**
     * 帮助链接地址
     */
    public void setHelpPageUrl(String value) {
        this.HelpPageUrl = value;
    }

    private String HelpPageUrl;

    public String getHelpPageUrl() {
        return this.HelpPageUrl;
    }

}

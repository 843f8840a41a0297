/*
 * Holds a school's name, logo, background and info strings plus an int CanManange. The getters and
 * setters store and return each value unchanged, and every field is null or 0 until set.
 */
package melvelor.teacher.teaching.mvp.model;

/**
 * Class Name: HomePageDataModel
 * Package: melvelor.teacher.teaching.mvp.model
 * Description:主页资料对象
 */
public class HomePageDataModel {


    private String SchoolName;

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getSchoolLogo() {
        return SchoolLogo;
    }

    public void setSchoolLogo(String schoolLogo) {
        SchoolLogo = schoolLogo;
    }

    public String getSchoolBackground() {
        return SchoolBackground;
    }

    public void setSchoolBackground(String schoolBackground) {
        SchoolBackground = schoolBackground;
    }

    public String getSchoolInfo() {
        return SchoolInfo;
    }

    public void setSchoolInfo(String schoolInfo) {
        SchoolInfo = schoolInfo;
    }

    public int getCanManange() {
        return CanManange;
    }

    public void setCanManange(int canManange) {
        CanManange = canManange;
    }

    private String SchoolLogo;
    private String SchoolBackground;
    private String SchoolInfo;

    /**
     * Kept as an int rather than a boolean, so any check on it is numeric; it defaults to 0.
     */
    private int CanManange;
}

/*
 * Plain mutable holder for three string fields, exposed through getters and setters. It does not
 * implement Parcelable, and every field stays null until its setter is called.
 */
package melvelor.teacher.teaching.mvp.model;

public class TeachGroupMemberModel {

    /**
     * ShowInfo :
     * SchoolName :
     * SchoolId : c40813fb-7147-4f55-ba7a-330655d32c5f
     */

    private String SchoolId;
    private String SchoolName;
    private String ShowInfo;

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getShowInfo() {
        return ShowInfo;
    }

    public void setShowInfo(String showInfo) {
        ShowInfo = showInfo;
    }
}

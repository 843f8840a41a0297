/*
 * One student row in an overview list: student id, name, head photo, info text, a leave record id
 * and an int CanShowDetail flag, with plain getters and setters.
 */
package melvelor.teacher.home.mvp.model;

/**
 * 学生概览
 */
public class StudentOverviewDataModel {
    /**
     * An int, not a boolean; it reads 0 until set, and this class does not decide which values
     * allow a detail view.
     */
    private int CanShowDetail;
    /**
     * Stored beside the student id so a leave entry can point to its record; it stays null for
     * rows where it was never set.
     */
    private String LeaveRecordId;
    private String StudentId;
    private String StudentName;
    private String HeadPhoto;
    private String Info;

    public String getLeaveRecordId() {
        return LeaveRecordId;
    }

    public void setLeaveRecordId(String leaveRecordId) {
        LeaveRecordId = leaveRecordId;
    }

    public int getCanShowDetail() {
        return CanShowDetail;
    }

    public void setCanShowDetail(int canShowDetail) {
        CanShowDetail = canShowDetail;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }
}

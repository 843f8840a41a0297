/*
 * Holds one student's row in attendance statistics: ID, number, name, the count of full-attendance
 * days and the count of days actually signed. The two counts are separate ints with no link
 * between them here.
 */
package melvelor.teacher.model;

public class StudentSignStatisticsModel {
    /**
     * 学生ID
     */
    public void setStudentId(String value) {
        this.StudentId = value;
    }

    private String StudentId;

    public String getStudentId() {
        return this.StudentId;
    }

    /**
     * 学号
     */
    public void setStudentNo(int value) {
        this.StudentNo = value;
    }

    /**
     * An int here, so a student number with a leading zero, such as "007", would be stored as 7.
     */
    private int StudentNo;

    public int getStudentNo() {
        return this.StudentNo;
    }

    /**
     * 姓名
     */
    public void setStudentName(String value) {
        this.StudentName = value;
    }

    private String StudentName;

    public String getStudentName() {
        return this.StudentName;
    }

    /**
     * 满勤天数
     */
    public void setFullAttendNum(int value) {
        this.FullAttendNum = value;
    }

    /**
     * Set on its own; this class does not check it against ActualAttendNum or compute either
     * value.
     */
    private int FullAttendNum;

    public int getFullAttendNum() {
        return this.FullAttendNum;
    }

    /**
     * 实际打卡天数
     */
    public void setActualAttendNum(int value) {
        this.ActualAttendNum = value;
    }

    private int ActualAttendNum;

    public int getActualAttendNum() {
        return this.ActualAttendNum;
    }

}

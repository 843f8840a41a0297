/*
 * Mutable holder for one attendance entry: a date, morning and afternoon start and end times, an
 * int status and a display status text, all set and read without checks.
 */
package melvelor.teacher.model;

public class AttendInfoModel {

    /**
     * 考勤时间
     */
    private String AttendDate;

    /**
     * 上午开始时间
     */
    private String AMStartTime;

    /**
     * 上午结束时间
     */
    private String AMEndTime;

    /**
     * 下午开始时间
     */
    private String PMStartTime;

    /**
     * 下午结束时间
     */
    private String PMEndTime;

    /**
     * Status and DisplayStatus are set independently. Nothing here derives the text from the int
     * or keeps the two in step, and an unset Status reads 0.
     */
    private int Status;

    /**
     * 考勤状态
     */
    private String DisplayStatus;

    public void setAttendDate(String attendDate) {
        this.AttendDate = attendDate;
    }

    public String getAttendDate() {
        return AttendDate;
    }

    /**
     * The parameter shares the field's name, so this. is needed; without it the parameter would be
     * assigned to itself and the field would stay null. The same holds for the other time setters.
     */
    public void setAMStartTime(String AMStartTime) {
        this.AMStartTime = AMStartTime;
    }

    public String getAMStartTime() {
        return AMStartTime;
    }

    public void setAMEndTime(String AMEndTime) {
        this.AMEndTime = AMEndTime;
    }

    public String getAMEndTime() {
        return AMEndTime;
    }

    public void setPMStartTime(String PMStartTime) {
        this.PMStartTime = PMStartTime;
    }

    public String getPMStartTime() {
        return PMStartTime;
    }

    public void setPMEndTime(String PMEndTime) {
        this.PMEndTime = PMEndTime;
    }

    public String getPMEndTime() {
        return PMEndTime;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    public int getStatus() {
        return Status;
    }

    public void setDisplayStatus(String displayStatus) {
        this.DisplayStatus = displayStatus;
    }

    public String getDisplayStatus() {
        return DisplayStatus;
    }
}

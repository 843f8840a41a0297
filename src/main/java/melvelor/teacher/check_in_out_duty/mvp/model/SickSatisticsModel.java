/*
 * Plain holder pairing a leave reason string with an integer sick count, both set and read through
 * plain accessors; StudentAttendStatisticsModel keeps a list of these.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

public class SickSatisticsModel {
    private String LeaveReason;
    private int SickCount;

    public String getLeaveReason() {
        return LeaveReason;
    }

    public void setLeaveReason(String leaveReason) {
        LeaveReason = leaveReason;
    }

    public int getSickCount() {
        return SickCount;
    }

    public void setSickCount(int sickCount) {
        SickCount = sickCount;
    }
}

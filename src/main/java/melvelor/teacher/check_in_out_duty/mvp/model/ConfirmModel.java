/*
 * Pairs a leave id with a teacher id as one mutable value object.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

public class ConfirmModel {

    private String LeaveId;
    private String TeacherId;

    /**
     * The only constructor takes both ids, so an instance cannot be created empty. The setters
     * still allow either value to be replaced later.
     */
    public ConfirmModel(String leaveId, String teacherId) {
        LeaveId = leaveId;
        TeacherId = teacherId;
    }

    public String getLeaveId() {
        return LeaveId;
    }

    public void setLeaveId(String leaveId) {
        LeaveId = leaveId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }
}

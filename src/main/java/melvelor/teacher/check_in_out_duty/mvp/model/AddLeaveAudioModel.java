/*
 * Pairs a leave record id with one TeacherAudioModel audio file through plain getters and setters,
 * with no checks on either value.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

public class AddLeaveAudioModel {

    private String LeaveId;
    private TeacherAudioModel AudioFile;

    public String getLeaveId() {
        return LeaveId;
    }

    public void setLeaveId(String leaveId) {
        LeaveId = leaveId;
    }

    public TeacherAudioModel getAudioFile() {
        return AudioFile;
    }

    public void setAudioFile(TeacherAudioModel audioFile) {
        AudioFile = audioFile;
    }
}

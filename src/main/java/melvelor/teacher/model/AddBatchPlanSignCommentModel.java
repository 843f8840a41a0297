/*
 * Carries one comment for a class plan: text content, a voice recording path and its length in
 * seconds, and the teacher id. The class only stores these values.
 */
package melvelor.teacher.model;

public class AddBatchPlanSignCommentModel {
    private String ClassPlanId;
    private String Content;
    private String VoicePath;
    /**
     * An int that reads 0 until set, so an unset duration and an explicit zero-second recording
     * look the same.
     */
    private int VoiceSecond;
    private String TeacherId;

    public String getClassPlanId() {
        return ClassPlanId;
    }

    public void setClassPlanId(String classPlanId) {
        ClassPlanId = classPlanId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getVoicePath() {
        return VoicePath;
    }

    public void setVoicePath(String voicePath) {
        VoicePath = voicePath;
    }

    public int getVoiceSecond() {
        return VoiceSecond;
    }

    public void setVoiceSecond(int voiceSecond) {
        VoiceSecond = voiceSecond;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }
}

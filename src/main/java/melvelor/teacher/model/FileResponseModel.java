/*
 * Carries a file-upload reply: a success flag, a StartOffset and a message. It also has two voice
 * fields that the sample reply lacks. All members are plain accessors.
 */
package melvelor.teacher.model;

public class FileResponseModel {

    /**
     * IsSuccess : true
     * StartOffset : 80000
     * Msg : 该文件已经上传过
     */

    private boolean IsSuccess;
    /**
     * StartOffset is an int, so it holds at most 2,147,483,647.
     */
    private int StartOffset;
    private String Msg;
    private String voiceLocalPath;
    private int voiceLocalTimer;

    /**
     * The getter is named isIsSuccess because the field name already starts with Is.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public int getStartOffset() {
        return StartOffset;
    }

    public void setStartOffset(int StartOffset) {
        this.StartOffset = StartOffset;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getVoiceLocalPath() {
        return voiceLocalPath;
    }

    public void setVoiceLocalPath(String voiceLocalPath) {
        this.voiceLocalPath = voiceLocalPath;
    }

    public int getVoiceLocalTimer() {
        return voiceLocalTimer;
    }

    public void setVoiceLocalTimer(int voiceLocalTimer) {
        this.voiceLocalTimer = voiceLocalTimer;
    }
}

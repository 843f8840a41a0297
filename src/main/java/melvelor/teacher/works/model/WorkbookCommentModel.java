/*
 * Serializable holder for a comment shown on a workbook file: the text, an optional voice clip
 * path with its length, and the teacher's name. WorkbookFileModel keeps one of these as its
 * CommentInfo, so this class must stay Serializable for that class to serialize.
 */
package melvelor.teacher.works.model;

import java.io.Serializable;

public class WorkbookCommentModel implements Serializable{
    private String Id;
    private String Content;
    private String VoicePath;
    /**
     * Length of the voice clip; it stays 0 when never set.
     */
    private int VoiceSecond;
    private String TeacherName;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getContent() {
        return Content;
    }

    public void setVoicePath(String VoicePath) {
        this.VoicePath = VoicePath;
    }

    public String getVoicePath() {
        return VoicePath;
    }

    public void setVoiceSecond(int VoiceSecond) {
        this.VoiceSecond = VoiceSecond;
    }

    public int getVoiceSecond() {
        return VoiceSecond;
    }

    public void setTeacherName(String TeacherName) {
        this.TeacherName = TeacherName;
    }

    public String getTeacherName() {
        return TeacherName;
    }
}

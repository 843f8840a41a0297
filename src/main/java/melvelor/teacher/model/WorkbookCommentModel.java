/*
 * Holds a comment: an id, text content, a voice clip path with an int VoiceSecond beside it, and a
 * teacher name, as serializable plain data.
 */
package melvelor.teacher.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so it is derived from the class shape. WorkbookPageListModel
 * embeds this type, so member changes here also affect reading back serialized page entries.
 */
public class WorkbookCommentModel implements Serializable{
    private String Id;
    private String Content;
    private String VoicePath;
    /**
     * Reads 0 when unset. A comment with no voice clip leaves VoicePath null and this at 0.
     */
    private int VoiceSecond;
    private String TeacherName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }
}

/*
 * Mutable holder for one comment on a sign record: the ids of the comment, sign, teacher and
 * parent comment, text content, a reply user name, and an optional voice clip given as a path plus
 * a length in seconds. Every accessor is a plain get or set with no checks.
 */
package melvelor.teacher.model;

/**
 * 计划标记评论
 */
public class AddPlanSignCommentModel {
    private String CommentId;
    private String SignId;

    private String ReplayUsername;
    private String TeacherId;
    private String Content;
    /**
     * ParentId is stored like any other string; nothing here ties it to an existing CommentId or
     * rejects a value equal to this comment's own id.
     */
    private String ParentId;
    private String VoicePath;
    /**
     * VoiceSecond is a primitive int, so it reads 0 when no voice clip was set, and nothing checks
     * that it is non-negative or agrees with VoicePath.
     */
    private int VoiceSecond;

    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getSignId() {
        return SignId;
    }

    public void setSignId(String signId) {
        SignId = signId;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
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

    public String getReplayUsername() {
        return ReplayUsername;
    }

    public void setReplayUsername(String replayUsername) {
        ReplayUsername = replayUsername;
    }
}

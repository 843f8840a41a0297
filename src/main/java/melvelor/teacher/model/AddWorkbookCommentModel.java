/*
 * Mutable holder for one comment on a workbook entry: the ids of the comment, book, student and
 * teacher, text content, an optional voice clip path with its length in seconds, and an add date.
 * Every field is a plain get/set pair with no checks.
 */
package melvelor.teacher.model;

/**
 * 新增作品集评论
 */
public class AddWorkbookCommentModel {
    private String Id;
    private String BookId;
    private String StudentId;
    private String Content;
    private String VoicePath;
    /**
     * VoiceSecond reads 0 when unset; nothing ties it to VoicePath being present.
     */
    private int VoiceSecond;
    private String TeacherId;
    /**
     * AddDate is a raw string, so whatever format the caller sets is passed on unchanged; no
     * parsing happens here.
     */
    private String AddDate;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String bookId) {
        BookId = bookId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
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

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }
}

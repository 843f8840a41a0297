/*
 * Carries one review of a note: the note id, a teacher id, an int score and the review text, as a
 * plain bean.
 */
package melvelor.teacher.teaching.mvp.model;

/**
 * mUserId	string
当前用户id		true
NoteId	string
批阅总结的id		true
Score	int
评分星级
		true
VerifyContent	string
批阅内容
		true
 */

public class VerifyNoteModel {
    private String NoteId;
    /**
     * TeacherId is not among the fields listed in the class comment and is null until setTeacherId
     * is called. Score defaults to 0 and is not range-checked.
     */
    private String TeacherId;
    private int Score;
    private String VerifyContent;

    public String getNoteId() {
        return NoteId;
    }

    public void setNoteId(String noteId) {
        NoteId = noteId;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public String getVerifyContent() {
        return VerifyContent;
    }

    public void setVerifyContent(String verifyContent) {
        VerifyContent = verifyContent;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }
}
